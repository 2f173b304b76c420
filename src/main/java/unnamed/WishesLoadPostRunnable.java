package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.SearchActivity;

public final class WishesLoadPostRunnable implements Runnable {
  private SearchActivity activity;

  public WishesLoadPostRunnable(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void run() {
    // Shows the grid once another page of wish results is in the adapter.
    SearchActivity.getGridView(activity).setVisibility(View.VISIBLE);
  }
}
