/*
 * Opens InviteFriendsSelectorActivity for a logged-in user, or shows the login-required
 * InformationDialog otherwise. Unlike the drawer invite handler, it leaves the drawer as it is
 * after starting the activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;
import com.valvaren.mwb.activities.SearchActivity;

public final class SearchInviteSelectorClickListener implements View.OnClickListener {
  private SearchActivity activity;

  public SearchInviteSelectorClickListener(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void onClick(View view) {
    if (!activity.loggedIn) {
      new InformationDialog(SearchActivity.toContext(activity), activity.getString(R.string.login_required_title), activity.getString(R.string.login_required_text), true).show();
    }
    else {
      activity.startActivity(new Intent(SearchActivity.toContext(activity), InviteFriendsSelectorActivity.class));
    }
  }
}
