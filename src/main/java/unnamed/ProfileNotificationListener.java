/*
 * Opens the notification screen from the profile drawer and closes the drawer when logged in;
 * otherwise it shows a login-required dialog.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.NotificationActivity;
import com.valvaren.mwb.activities.ProfileActivity;

public final class ProfileNotificationListener implements View.OnClickListener {

	private ProfileActivity activity;

	public ProfileNotificationListener(ProfileActivity profileActivity) {
		this.activity = profileActivity;
	}

	@Override
	public final void onClick(final View view) {
		// The login check reads the activity's loggedIn field at click time.
		if (!activity.loggedIn) {
			new InformationDialog(ProfileActivity.asContext(activity),
				activity.getString(R.string.login_required_title),
				activity.getString(R.string.login_required_text), true).show();

		} else {
			activity.startActivity(new Intent(ProfileActivity.asContext(activity), NotificationActivity.class));
			ProfileActivity.closeDrawer(activity);
		}
	}
}
