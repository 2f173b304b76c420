package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.SearchActivity;

public final class ResultPostRunnable implements Runnable {
  private SearchActivity activity;

  public ResultPostRunnable(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void run() {
    // Shows the grid once a new search result is in the adapter.
    SearchActivity.getGridView(activity).setVisibility(View.VISIBLE);
  }
}
