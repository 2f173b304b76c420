package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;
import com.valvaren.mwb.model.Model;

final class InviteDialogDismissListener implements DialogInterface.OnDismissListener {
   private InviteUserClickListener parent;
   private View view;

   InviteDialogDismissListener(InviteUserClickListener parent, View view) {
      super();
      this.parent = parent;
      this.view = view;
   }

   /**
    * Replays the original row click after the login dialog closes with a saved token, so the invite
    * goes on; closed without one, the attempt ends and the progress is hidden.
    */
   @Override public final void onDismiss(DialogInterface dialog) {
      if (parent.activity.getSharedPreferences(Model.PREFS_NAME, Context.MODE_PRIVATE).contains("VKINTOKEN")) {
         InviteFriendsSelectorActivity.getItemClickListener(parent.activity).onClick(view);
      } else {
         parent.activity.hideProgress();
      }
   }
}
