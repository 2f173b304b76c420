package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.ProfileActivity;
import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;

public final class InviteMenuProfileListener implements View.OnClickListener {
   private InviteFriendsSelectorActivity activity;

   public InviteMenuProfileListener(InviteFriendsSelectorActivity activity) {
      super();
      this.activity = activity;
   }

   /**
    * The profile requires login. Logged-out users get an information dialog;
    * otherwise the screen opens and the drawer is closed after the start.
    */
   @Override public final void onClick(View view) {
      if (!activity.loggedIn) {
         new InformationDialog(InviteFriendsSelectorActivity.getActivity(activity), activity.getString(R.string.login_required_title), activity.getString(R.string.login_required_text),
               true).show();
      } else {
         activity.startActivity(new Intent(InviteFriendsSelectorActivity.getActivity(activity), ProfileActivity.class));
         InviteFriendsSelectorActivity.closeDrawerOf(activity);
      }
   }
}
