/*
 * Click handler that switches to tab 2 through selectTab. This is the tab whose scrolling to the
 * end loads more user pages.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.SearchActivity;

public final class SearchTabTwoClickListener implements View.OnClickListener {
  private SearchActivity activity;

  public SearchTabTwoClickListener(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void onClick(View view) {
    SearchActivity.selectTab(activity, 2);
  }
}
