/*
 * Drawer item that stands for the invite-friends selector itself, on that screen's own menu. It
 * starts no screen and needs no login check.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;

public final class InviteMenuInviteListener implements View.OnClickListener {
   private InviteFriendsSelectorActivity activity;

   public InviteMenuInviteListener(InviteFriendsSelectorActivity activity) {
      super();
      this.activity = activity;
   }

   /**
    * This screen's own menu item only closes the drawer.
    */
   @Override public final void onClick(View view) {
      InviteFriendsSelectorActivity.closeDrawerOf(activity);
   }
}
