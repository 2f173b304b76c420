/*
 * Closes the notification screen's drawer on click through NotificationActivity.closeDrawerOf, and
 * starts no other screen.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.NotificationActivity;

public final class NotificationBackListener implements View.OnClickListener {

	private NotificationActivity activity;

	public NotificationBackListener(NotificationActivity notificationActivity) {
		this.activity = notificationActivity;
	}

	@Override
	public final void onClick(View view) {
		NotificationActivity.closeDrawerOf(activity);
	}

}
