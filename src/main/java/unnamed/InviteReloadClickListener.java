/*
 * Handles the reload button by calling the activity's cancelSearchOf, the same call
 * InviteSwitchClickListener makes while a search is running.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;

public final class InviteReloadClickListener implements View.OnClickListener {
   private InviteFriendsSelectorActivity activity;

   public InviteReloadClickListener(InviteFriendsSelectorActivity activity) {
      super();
      this.activity = activity;
   }

   @Override public final void onClick(View view) {
      InviteFriendsSelectorActivity.cancelSearchOf(activity);
   }
}
