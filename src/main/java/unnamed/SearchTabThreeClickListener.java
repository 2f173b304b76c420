/*
 * Click handler that switches the search activity to tab 3 through selectTab. The clicked view is
 * not used.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.SearchActivity;

public final class SearchTabThreeClickListener implements View.OnClickListener {
  private SearchActivity activity;

  public SearchTabThreeClickListener(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void onClick(View view) {
    SearchActivity.selectTab(activity, 3);
  }
}
