/*
 * Forwards a click to the listener returned by the activity's getItemClickListener, passing the
 * same view, so this button acts like a click on that listener.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;

public final class InviteButtonDelegateClickListener implements View.OnClickListener {
   private InviteFriendsSelectorActivity activity;

   public InviteButtonDelegateClickListener(InviteFriendsSelectorActivity activity) {
      super();
      this.activity = activity;
   }

   @Override public final void onClick(View view) {
      InviteFriendsSelectorActivity.getItemClickListener(activity).onClick(view);
   }
}
