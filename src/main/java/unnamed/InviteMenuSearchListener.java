/*
 * Drawer item of the invite-friends screen; the click reaches the screen only through the activity
 * it was built with and that activity's static getActivity and closeDrawerOf helpers.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;
import com.valvaren.mwb.activities.SearchActivity;

public final class InviteMenuSearchListener implements View.OnClickListener {
   /**
    * Set once by the constructor and kept for every later click.
    */
   private InviteFriendsSelectorActivity activity;

   public InviteMenuSearchListener(InviteFriendsSelectorActivity activity) {
      super();
      this.activity = activity;
   }

   /**
    * Search has no login check. It opens directly and then closes the drawer.
    */
   @Override public final void onClick(View view) {
      // The search screen is started before the drawer is closed.
      activity.startActivity(new Intent(InviteFriendsSelectorActivity.getActivity(activity), SearchActivity.class));
      InviteFriendsSelectorActivity.closeDrawerOf(activity);
   }
}
