package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.SearchActivity;

public final class UsersLoadPostRunnable implements Runnable {
  private SearchActivity activity;

  public UsersLoadPostRunnable(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void run() {
    // Shows the grid once another page of user results is in the adapter.
    SearchActivity.getGridView(activity).setVisibility(View.VISIBLE);
  }
}
