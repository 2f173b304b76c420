/*
 * Session status callback that InviteUserClickListener passes when it opens a Facebook session for
 * a row with no linked user. When the session reaches OPENED, it builds a requests dialog that
 * invites that row's external user, with the join message and title taken from the activity's
 * strings.
 */
package unnamed;

import android.os.Bundle;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;
import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;

final class FacebookSessionCallback2 implements Session.StatusCallback {
   private InviteUserClickListener parent;
   private InviteRowHolder row;

   FacebookSessionCallback2(InviteUserClickListener parent, InviteRowHolder row) {
      super();
      this.parent = parent;
      this.row = row;
   }

   @Override public final void call(Session session, SessionState state, Exception e) {
      if (state == SessionState.OPENED) {
         final Bundle params = new Bundle();
         params.putString("message", parent.activity.getString(R.string.join_message));
         params.putString("title", parent.activity.getString(R.string.join));
         // Prepending "" turns the numeric id into the string the "to" parameter needs, so 42
         // becomes "42".
         params.putString("to", "" + row.externalUser.id);

         final WebDialog.OnCompleteListener listener = new FacebookRequestDialogListener(this);
         new WebDialog.RequestsDialogBuilder(InviteFriendsSelectorActivity.getActivity(parent.activity), Session.getActiveSession(), params)
               .setOnCompleteListener(listener).build().show();
      } else if (state == SessionState.CLOSED_LOGIN_FAILED) {

      } else if (state == SessionState.CLOSED) {

      }
   }
}
