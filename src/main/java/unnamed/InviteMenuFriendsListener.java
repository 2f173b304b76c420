package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.FriendsActivity;
import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;

public final class InviteMenuFriendsListener implements View.OnClickListener {
   private InviteFriendsSelectorActivity activity;

   public InviteMenuFriendsListener(InviteFriendsSelectorActivity activity) {
      super();
      this.activity = activity;
   }

   /**
    * Friends' wishes require login. Logged-out users get an information dialog;
    * otherwise the screen opens and the drawer is closed after the start.
    */
   @Override public final void onClick(View view) {
      if (!activity.loggedIn) {
         new InformationDialog(InviteFriendsSelectorActivity.getActivity(activity), activity.getString(R.string.login_required_title), activity.getString(R.string.login_required_text),
               true).show();
      } else {
         activity.startActivity(new Intent(InviteFriendsSelectorActivity.getActivity(activity), FriendsActivity.class));
         InviteFriendsSelectorActivity.closeDrawerOf(activity);
      }
   }
}
