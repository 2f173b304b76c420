/*
 * Scrolls the invite list back to its first row by selecting position 0 on the activity's list
 * view.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;

public final class InviteScrollTopClickListener implements View.OnClickListener {
   private InviteFriendsSelectorActivity activity;

   public InviteScrollTopClickListener(InviteFriendsSelectorActivity activity) {
      super();
      this.activity = activity;
   }

   @Override public final void onClick(View view) {
      InviteFriendsSelectorActivity.getListView(activity).setSelection(0);
   }
}
