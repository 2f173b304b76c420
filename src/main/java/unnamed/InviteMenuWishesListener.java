/*
 * Click handler that goes from the invite selector back to MainActivity, with no login check and
 * without closing the drawer.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;
import com.valvaren.mwb.activities.MainActivity;

public final class InviteMenuWishesListener implements View.OnClickListener {
   private InviteFriendsSelectorActivity activity;

   public InviteMenuWishesListener(InviteFriendsSelectorActivity activity) {
      super();
      this.activity = activity;
   }

   @Override public final void onClick(View view) {
      Intent intent = new Intent(InviteFriendsSelectorActivity.getActivity(activity), MainActivity.class);
      // With CLEAR_TOP, if MainActivity is already in the task, every screen above it is finished
      // rather than stacking another screen on top.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      activity.startActivity(intent);
   }
}
