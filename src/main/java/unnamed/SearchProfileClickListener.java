/*
 * Drawer click on the search screen. For a logged-in user it opens ProfileActivity with no ID
 * extra and closes the drawer. Otherwise it shows the login-required InformationDialog and stays
 * on the current screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.ProfileActivity;
import com.valvaren.mwb.activities.SearchActivity;

public final class SearchProfileClickListener implements View.OnClickListener {
  private SearchActivity activity;

  public SearchProfileClickListener(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void onClick(View view) {
    if (!activity.loggedIn) {
      new InformationDialog(SearchActivity.toContext(activity), activity.getString(R.string.login_required_title), activity.getString(R.string.login_required_text), true).show();
    }
    else {
      // No extra is attached here, unlike the tag click that passes a user ID.
      Intent intent = new Intent(SearchActivity.toContext(activity), ProfileActivity.class);
      activity.startActivity(intent);
      SearchActivity.closeDrawer(activity);
    }
  }
}
