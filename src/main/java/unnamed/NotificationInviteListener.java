/*
 * Opens the invite friends selector from the notification drawer when logged in, then closes the
 * drawer; a logged-out user gets a login-required dialog and the drawer stays open.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;
import com.valvaren.mwb.activities.NotificationActivity;

public final class NotificationInviteListener implements View.OnClickListener {

	private NotificationActivity activity;

	public NotificationInviteListener(NotificationActivity notificationActivity) {
		this.activity = notificationActivity;
	}

	@Override
	public final void onClick(View view) {
		// The loggedIn field is read at click time, so a login during the screen's life takes
		// effect on the next tap.
		if (!activity.loggedIn) {
			new InformationDialog(NotificationActivity.getActivity(activity),
				activity.getString(R.string.login_required_title),
				activity.getString(R.string.login_required_text), true).show();
		} else {
			activity.startActivity(new Intent(NotificationActivity.getActivity(activity), InviteFriendsSelectorActivity.class));
			NotificationActivity.closeDrawerOf(activity);
		}
	}
}
