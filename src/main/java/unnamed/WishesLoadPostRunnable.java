package unnamed;

import com.valvaren.mwb.activities.SearchActivity;

public final class WishesLoadPostRunnable implements Runnable {
  private SearchActivity activity;

  public WishesLoadPostRunnable(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void run() {
    // 0 is View.VISIBLE; shows the grid once another page of wish results is in the adapter.
    SearchActivity.getGridView(activity).setVisibility(0);
  }
}
