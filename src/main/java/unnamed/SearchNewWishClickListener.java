/*
 * Click handler that opens NewWishActivity from search. Unlike the drawer items, it has no login
 * check and does not close the drawer.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.NewWishActivity;
import com.valvaren.mwb.activities.SearchActivity;

public final class SearchNewWishClickListener implements View.OnClickListener {
  private SearchActivity activity;

  public SearchNewWishClickListener(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void onClick(View view) {
    activity.startActivity(new Intent(SearchActivity.toContext(activity), NewWishActivity.class));
  }
}
