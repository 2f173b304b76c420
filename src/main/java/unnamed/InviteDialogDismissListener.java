package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;

final class InviteDialogDismissListener implements DialogInterface.OnDismissListener {
   private InviteUserClickListener parent;
   private View view;

   InviteDialogDismissListener(InviteUserClickListener parent, View view) {
      super();
      this.parent = parent;
      this.view = view;
   }

   /**
    * Replays the original row click after the login dialog closes, whether or not login succeeded.
    */
   @Override public final void onDismiss(DialogInterface dialog) {
      InviteFriendsSelectorActivity.getItemClickListener(parent.activity).onClick(view);
   }
}
