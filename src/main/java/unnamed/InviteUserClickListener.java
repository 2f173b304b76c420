/*
 * Handles taps on invite rows and reads the row's holder from the view tag. A row whose external
 * contact maps to a known user gets a follow request, unless one is already sent or complete.
 * Otherwise the invite goes out by the activity's view mode: a Facebook requests dialog for mode
 * 1, a VK invite for mode 2 (after a login dialog if no token is saved), and an e-mail invite for
 * any other mode.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.BaseActivity;
import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;
import com.valvaren.mwb.model.Model;

public final class InviteUserClickListener implements View.OnClickListener {
   /**
    * Package-private so that FacebookSessionCallback2 and InviteDialogDismissListener can reach
    * the activity through this listener.
    */
   final InviteFriendsSelectorActivity activity;

   public InviteUserClickListener(InviteFriendsSelectorActivity activity) {
      super();
      this.activity = activity;
   }

   @Override public final void onClick(View view) {
      InviteRowHolder holder = (InviteRowHolder) view.getTag();

      User contact = User.fromSocialContact(holder.externalUser);
      String followType = (null != contact) ? contact.getFollowType() : null;
      if (contact != null) {
         // Follows already requested or finished are skipped, so repeated taps send no second
         // FollowUser.
         if ("sended".equals(followType) || "complete".equals(followType)) {
            return;
         }
         activity.sendMessage(ServiceAction.FollowUser, contact);
         // Marking the contact "sended" before the redraw makes the row redraw with the pending
         // state and makes the check above drop any further taps.
         contact.setPendingFollowType("sended");
         InviteFriendsSelectorActivity.getAdapter(activity).notifyDataSetChanged();
         Toast.makeText(activity.getBaseContext(), R.string.user_added_to_your_friend_list,
               Toast.LENGTH_LONG).show();
      } else {
         // Facebook
         if (InviteFriendsSelectorActivity.getViewMode(activity) == 1) {
            final FacebookSessionCallback2 callback = new FacebookSessionCallback2(this, holder);
            BaseActivity.openFacebookSession(InviteFriendsSelectorActivity.getActivity(activity), true, callback, BaseActivity.readPermissions,
                  true, false);
         }
         // VK: invite directly if a token is saved, otherwise show the login dialog.
         else if (InviteFriendsSelectorActivity.getViewMode(activity) == 2) {
            // Progress is shown before the token check; on the login path the dismiss listener
            // hides it again if no token was saved.
            activity.showProgress();
            if (activity.getSharedPreferences(Model.PREFS_NAME, Context.MODE_PRIVATE).contains("VKINTOKEN")) {
               activity.sendMessage(ServiceAction.InviteVkUser, Long.valueOf(holder.externalUser.id));
               Toast.makeText(activity.getBaseContext(), R.string.invitation_sending,
                     Toast.LENGTH_SHORT).show();
            } else {
               final VkLoginDialog dialog = new VkLoginDialog(InviteFriendsSelectorActivity.getActivity(activity));
               // On dismiss the same click is replayed if login saved a token, so the invite goes on.
               dialog.setOnDismissListener(new InviteDialogDismissListener(this, view));
               dialog.show();
            }
         }
         // E-mail
         else {
            // The e-mail path sends the holder's external e-mail address straight to the service,
            // with no login step.
            activity.showProgress();
            activity.sendMessage(ServiceAction.InviteEmailUser, holder.externalUser.email);
            Toast.makeText(activity.getBaseContext(), R.string.invitation_sending,
                  Toast.LENGTH_SHORT).show();
         }
      }
   }
}
