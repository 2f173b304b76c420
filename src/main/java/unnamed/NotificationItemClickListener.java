/*
 * Handles a tap on a notification row. A row with a wish asks the service for that wish's details,
 * rate-limited by the activity's last load time; a row without one opens the user's profile. In
 * both cases an unread item is then marked read, both locally and through a service message.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.NotificationActivity;
import com.valvaren.mwb.activities.ProfileActivity;

final class NotificationItemClickListener implements View.OnClickListener {

	private NotificationAdapter adapter;

	NotificationItemClickListener(NotificationAdapter notificationAdapter) {
		this.adapter = notificationAdapter;
	}

	@Override
	public final void onClick(View view) {
		NotificationViewHolder holder = (NotificationViewHolder) view.getTag();
		if (holder.item.wish != null) {
			long rightNow = System.currentTimeMillis();
			// A tap within 2000 ms of the last wish load loads nothing.
			if (rightNow - NotificationActivity.getLastWishLoadTime(adapter.activity) > 2000) {
				// The time and the selected item are stored before the message goes out. For
				// example, with the last load at 10000, a tap at 11500 gives 1500 and is skipped,
				// while a tap at 12001 loads.
				NotificationActivity.setLastWishLoadTime(adapter.activity, rightNow);
				NotificationActivity.setSelectedItem(adapter.activity, holder.item);
				adapter.activity.sendMessage(ServiceAction.LoadWishDetails, Long.valueOf(holder.item.wish.wishId));
			}
		} else {
			Intent intent = new Intent(NotificationActivity.getActivity(adapter.activity), ProfileActivity.class);
			intent.putExtra("ID", holder.item.user.id);
			// The profile screen's result returns to the activity under request code 24286.
			adapter.activity.startActivityForResult(intent, 24286);
		}
		// The local flag is set first, so a second tap on the same item sends no second
		// MarkNotificationRead; the 0.7 alpha matches the adapter's read styling.
		if (!holder.item.read) {
			holder.item.read = true;
			adapter.activity.sendMessage(ServiceAction.MarkNotificationRead, Long.valueOf(holder.item.id));
			view.setAlpha(0.7f);
		}
	}

}
