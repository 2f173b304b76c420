/*
 * Click handler that calls the search activity's onBackPressed, so it acts like the system back
 * key.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.SearchActivity;

public final class SearchBackClickListener implements View.OnClickListener {
  private SearchActivity activity;

  public SearchBackClickListener(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void onClick(View view) {
    activity.onBackPressed();
  }
}
