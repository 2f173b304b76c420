/*
 * Opens the search screen from the notification drawer and closes the drawer, with no login check.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.NotificationActivity;
import com.valvaren.mwb.activities.SearchActivity;

public final class NotificationSearchListener implements View.OnClickListener {

	private NotificationActivity activity;

	public NotificationSearchListener(NotificationActivity notificationActivity) {
		this.activity = notificationActivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(NotificationActivity.getActivity(activity), SearchActivity.class);
		activity.startActivity(intent);
		// As in the other drawer listeners, the drawer is closed after the screen is started.
		NotificationActivity.closeDrawerOf(activity);
	}
}
