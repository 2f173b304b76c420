/*
 * Drawer click on the search screen. For a logged-in user it opens InviteFriendsSelectorActivity
 * and closes the drawer. Otherwise it shows the login-required InformationDialog and nothing else
 * happens.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;
import com.valvaren.mwb.activities.SearchActivity;

public final class SearchInviteClickListener implements View.OnClickListener {
  private SearchActivity activity;

  public SearchInviteClickListener(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void onClick(View view) {
    if (!activity.loggedIn) {
      new InformationDialog(SearchActivity.toContext(activity), activity.getString(R.string.login_required_title), activity.getString(R.string.login_required_text), true).show();
    }
    else {
      activity.startActivity(new Intent(SearchActivity.toContext(activity), InviteFriendsSelectorActivity.class));
      // The drawer closes only on the logged-in path.
      SearchActivity.closeDrawer(activity);
    }
  }
}
