package unnamed;

import com.valvaren.mwb.activities.SearchActivity;

public final class SearchShowSecondPanelRunnable implements Runnable {
  private SearchActivity activity;

  public SearchShowSecondPanelRunnable(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void run() {
    // 0 is View.VISIBLE; shows the grid again after a search has hidden it.
    SearchActivity.getGridView(activity).setVisibility(0);
  }
}
