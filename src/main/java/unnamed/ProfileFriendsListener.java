/*
 * Opens the friends screen from the profile drawer and closes the drawer when logged in; a
 * logged-out user gets a login-required dialog and stays on this screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.FriendsActivity;
import com.valvaren.mwb.activities.ProfileActivity;

public final class ProfileFriendsListener implements View.OnClickListener {

	private ProfileActivity activity;

	public ProfileFriendsListener(ProfileActivity profileActivity) {
		this.activity = profileActivity;
	}

	@Override
	public final void onClick(final View view) {
		if (!activity.loggedIn) {
			new InformationDialog(ProfileActivity.asContext(activity),
				activity.getString(R.string.login_required_title),
				activity.getString(R.string.login_required_text), true).show();
		} else {
			Intent intent = new Intent(ProfileActivity.asContext(activity), FriendsActivity.class);
			activity.startActivity(intent);
			// The drawer closes only after the friends screen is started.
			ProfileActivity.closeDrawer(activity);
		}
	}

}
