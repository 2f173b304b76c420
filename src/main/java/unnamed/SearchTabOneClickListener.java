/*
 * Click handler that switches the search activity to tab 1 through selectTab. This is the same tab
 * the search toggle selects from tab 0.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.SearchActivity;

public final class SearchTabOneClickListener implements View.OnClickListener {
  private SearchActivity activity;

  public SearchTabOneClickListener(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void onClick(View view) {
    SearchActivity.selectTab(activity, 1);
  }
}
