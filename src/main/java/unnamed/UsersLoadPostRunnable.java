package unnamed;

import com.valvaren.mwb.activities.SearchActivity;

public final class UsersLoadPostRunnable implements Runnable {
  private SearchActivity activity;

  public UsersLoadPostRunnable(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void run() {
    // 0 is View.VISIBLE; shows the grid once another page of user results is in the adapter.
    SearchActivity.getGridView(activity).setVisibility(0);
  }
}
