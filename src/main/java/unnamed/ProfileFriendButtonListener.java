/*
 * Acts on the profile header's friend button according to the shown user's follow type. For me it
 * opens the new wish screen for a result; for sended or complete it unfollows; for any other value
 * it follows. The unfollow and follow paths each set a pending type and disable the header button.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.NewWishActivity;
import com.valvaren.mwb.activities.ProfileActivity;

public final class ProfileFriendButtonListener implements View.OnClickListener {

	private ProfileActivity activity;

	public ProfileFriendButtonListener(ProfileActivity profileActivity) {
		this.activity = profileActivity;
	}

	@Override
	public final void onClick(final View view) {
		String status = ProfileActivity.getProfileUser(activity).getFollowType();
		if (status.equals("me")) {
			Intent intent = new Intent(ProfileActivity.asContext(activity), NewWishActivity.class);
			// The new wish screen's result comes back under request code 73284.
			activity.startActivityForResult(intent, 73284);
			Toast.makeText(ProfileActivity.asContext(activity), R.string.new_wish, Toast.LENGTH_LONG).show();
		} else if (status.equals("sended") || status.equals("complete")) {
			activity.sendMessage(ServiceAction.UnfollowUser, ProfileActivity.getProfileUser(activity));
			// After an unfollow, the pending type is cleared to an empty string, which a later tap
			// treats as not followed.
			ProfileActivity.getProfileUser(activity).setPendingFollowType("");
			// Disabling the button blocks repeat taps; nothing in this listener enables it again.
			ProfileActivity.getHeaderRightButton(activity).setEnabled(false);
			Toast.makeText(ProfileActivity.asContext(activity), R.string.user_deleted_from_your_friend_list, Toast.LENGTH_LONG).show();
		} else {
			activity.sendMessage(ServiceAction.FollowUser, ProfileActivity.getProfileUser(activity));
			// A follow marks the pending type as sended, so a later tap takes the unfollow path.
			ProfileActivity.getProfileUser(activity).setPendingFollowType("sended");
			ProfileActivity.getHeaderRightButton(activity).setEnabled(false);
			Toast.makeText(ProfileActivity.asContext(activity), R.string.user_added_to_your_friend_list, Toast.LENGTH_LONG).show();
		}
	}

}
