/*
 * Switches the invite screen into mode 2, the VK list. It hides the selector background, shows the
 * list and the search button, and points both the full and the filtered user lists at the VK users
 * before the adapter redraws.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;

public final class InviteModeTwoClickListener implements View.OnClickListener {
   private InviteFriendsSelectorActivity activity;

   public InviteModeTwoClickListener(InviteFriendsSelectorActivity activity) {
      super();
      this.activity = activity;
   }

   @Override public final void onClick(View view) {
      // Mode 2: VK
      InviteFriendsSelectorActivity.setViewMode(activity, 2);
      InviteFriendsSelectorActivity.getSelectorBgHolder(activity).setVisibility(View.INVISIBLE);
      InviteFriendsSelectorActivity.getListView(activity).setVisibility(View.VISIBLE);
      InviteFriendsSelectorActivity.getSearchButton(activity).setVisibility(View.VISIBLE);
      // Filtered users are set from all users only after all users changes, so both hold the VK
      // list; mode 2 makes row clicks send VK invites or ask for a VK login.
      InviteFriendsSelectorActivity.setAllUsers(activity, InviteFriendsSelectorActivity.getVkUsers(activity));
      InviteFriendsSelectorActivity.setFilteredUsers(activity, InviteFriendsSelectorActivity.getAllUsers(activity));
      InviteFriendsSelectorActivity.getAdapter(activity).notifyDataSetChanged();
   }
}
