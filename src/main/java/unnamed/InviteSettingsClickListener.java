/*
 * Settings entry on the invite screen. A user who is not logged in gets an information dialog
 * asking them to log in, and a logged-in user is sent to SettingsActivity, after which the drawer
 * is closed.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;
import com.valvaren.mwb.activities.SettingsActivity;

public final class InviteSettingsClickListener implements View.OnClickListener {
   private InviteFriendsSelectorActivity activity;

   public InviteSettingsClickListener(InviteFriendsSelectorActivity activity) {
      super();
      this.activity = activity;
   }

   @Override public final void onClick(View view) {
      // loggedIn is read at click time, so logging in while on this screen takes effect on the
      // next tap.
      if (!activity.loggedIn) {
         new InformationDialog(InviteFriendsSelectorActivity.getActivity(activity), activity.getString(R.string.login_required_title), activity.getString(R.string.login_required_text),
               true).show();
      } else {
         activity.startActivity(new Intent(InviteFriendsSelectorActivity.getActivity(activity), SettingsActivity.class));
         InviteFriendsSelectorActivity.closeDrawerOf(activity);
      }
   }
}
