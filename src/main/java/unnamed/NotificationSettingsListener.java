/*
 * Opens the settings screen from the notification drawer for a logged-in user and closes the
 * drawer; a logged-out user gets a login-required dialog instead.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.NotificationActivity;
import com.valvaren.mwb.activities.SettingsActivity;

public final class NotificationSettingsListener implements View.OnClickListener {

	private NotificationActivity activity;

	public NotificationSettingsListener(NotificationActivity notificationActivity) {
		this.activity = notificationActivity;
	}

	@Override
	public final void onClick(View view) {
		// A logged-out tap starts nothing and leaves the drawer open.
		if (!activity.loggedIn) {
			new InformationDialog(NotificationActivity.getActivity(activity),
				activity.getString(R.string.login_required_title),
				activity.getString(R.string.login_required_text), true).show();
		} else {
			activity.startActivity(new Intent(NotificationActivity.getActivity(activity), SettingsActivity.class));
			NotificationActivity.closeDrawerOf(activity);
		}
	}
}
