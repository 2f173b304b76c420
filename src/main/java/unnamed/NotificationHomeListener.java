/*
 * Returns from the notification screen to MainActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.MainActivity;
import com.valvaren.mwb.activities.NotificationActivity;

public final class NotificationHomeListener implements View.OnClickListener {

	private NotificationActivity activity;

	public NotificationHomeListener(NotificationActivity notificationActivity) {
		this.activity = notificationActivity;
	}

	@Override
	public final void onClick(final View view) {
		Intent intent = new Intent(NotificationActivity.getActivity(activity), MainActivity.class);
		// With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
		// activities above it are finished, instead of a new copy being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

}
