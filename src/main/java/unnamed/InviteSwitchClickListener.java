/*
 * Toggles the invite search: a click cancels a running search and otherwise starts one, with both
 * the state and the actions held by the activity.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;

public final class InviteSwitchClickListener implements View.OnClickListener {
   private InviteFriendsSelectorActivity activity;

   public InviteSwitchClickListener(InviteFriendsSelectorActivity activity) {
      super();
      this.activity = activity;
   }

   @Override public final void onClick(View view) {
      final boolean isSearching = InviteFriendsSelectorActivity.isSearching(activity);
      if (isSearching) {
         InviteFriendsSelectorActivity.cancelSearchOf(activity);
      } else {
         InviteFriendsSelectorActivity.startSearch(activity);
      }
   }
}
