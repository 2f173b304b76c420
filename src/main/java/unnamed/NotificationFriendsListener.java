/*
 * Opens the friends screen from the notification drawer for a logged-in user; otherwise it shows a
 * login-required dialog.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.FriendsActivity;
import com.valvaren.mwb.activities.NotificationActivity;

public final class NotificationFriendsListener implements View.OnClickListener {

	private NotificationActivity activity;

	public NotificationFriendsListener(NotificationActivity notificationActivity) {
		this.activity = notificationActivity;
	}

	@Override
	public final void onClick(View view) {
		// On the logged-out path nothing is started and the drawer stays open.
		if (!activity.loggedIn) {
			new InformationDialog(NotificationActivity.getActivity(activity),
				activity.getString(R.string.login_required_title),
				activity.getString(R.string.login_required_text), true).show();
		} else {
			Intent intent = new Intent(NotificationActivity.getActivity(activity), FriendsActivity.class);
			activity.startActivity(intent);
			// The drawer closes only after the friends screen has been started.
			NotificationActivity.closeDrawerOf(activity);

		}
	}
}
