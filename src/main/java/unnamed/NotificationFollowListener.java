/*
 * Handles a tap on a notification row's follow icon. It sends a FollowUser message for the row's
 * user, sets that user's pending follow type to complete, redraws the list and shows a
 * confirmation toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.NotificationActivity;

final class NotificationFollowListener implements View.OnClickListener {

	private NotificationAdapter adapter;

	NotificationFollowListener(NotificationAdapter notificationAdapter) {
		this.adapter = notificationAdapter;
	}

	@Override
	public final void onClick(View view) {
		// The icon's tag is the row holder set in NotificationAdapter.getView.
		NotificationViewHolder holder = (NotificationViewHolder) view.getTag();
		adapter.activity.sendMessage(ServiceAction.FollowUser, holder.item.user);
		holder.item.user.setPendingFollowType("complete");
		NotificationActivity.getAdapter(adapter.activity).notifyDataSetChanged();
		Toast.makeText(adapter.activity.getBaseContext(), R.string.user_added_to_your_friend_list, Toast.LENGTH_LONG).show();

	}

}
