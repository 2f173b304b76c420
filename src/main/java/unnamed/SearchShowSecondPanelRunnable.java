package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.SearchActivity;

public final class SearchShowSecondPanelRunnable implements Runnable {
  private SearchActivity activity;

  public SearchShowSecondPanelRunnable(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void run() {
    // Shows the grid again after a search has hidden it.
    SearchActivity.getGridView(activity).setVisibility(View.VISIBLE);
  }
}
