/*
 * Click handler that only closes the search activity's drawer, with no login check and no
 * navigation.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.SearchActivity;

public final class SearchHidePanelClickListener implements View.OnClickListener {
  private SearchActivity activity;

  public SearchHidePanelClickListener(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void onClick(View view) {
    SearchActivity.closeDrawer(activity);
  }
}
