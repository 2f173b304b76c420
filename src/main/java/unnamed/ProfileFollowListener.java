/*
 * Follows the user of a profile list row on click. It sends FollowUser, sets the user's pending
 * follow type to sended, redraws the list through the activity's adapter and shows a toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.ProfileActivity;

public final class ProfileFollowListener implements View.OnClickListener {

	private ProfileActivity activity;

	public ProfileFollowListener(ProfileActivity profileActivity) {
		this.activity = profileActivity;
	}

	@Override
	public final void onClick(View view) {
		// The clicked view's tag must be a ProfileUserRowHolder carrying a user.
		ProfileUserRowHolder holder = (ProfileUserRowHolder) view.getTag();
		activity.sendMessage(ServiceAction.FollowUser, holder.user);
		// sended here differs from the complete that NotificationFollowListener sets for the same
		// FollowUser action.
		holder.user.setPendingFollowType("sended");
		ProfileActivity.getAdapter(activity).notifyDataSetChanged();
		Toast.makeText(ProfileActivity.asContext(activity), R.string.user_added_to_your_friend_list, Toast.LENGTH_LONG).show();
	}

}
