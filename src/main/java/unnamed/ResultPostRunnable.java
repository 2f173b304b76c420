package unnamed;

import com.valvaren.mwb.activities.SearchActivity;

public final class ResultPostRunnable implements Runnable {
  private SearchActivity activity;

  public ResultPostRunnable(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void run() {
    // 0 is View.VISIBLE; shows the grid once a new search result is in the adapter.
    SearchActivity.getGridView(activity).setVisibility(0);
  }
}
