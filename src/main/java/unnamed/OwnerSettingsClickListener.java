/*
 * Opens SettingsActivity from the profile screen for logged-in users and then closes the drawer;
 * guests get a login-required dialog instead.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.ProfileActivity;
import com.valvaren.mwb.activities.SettingsActivity;

public final class OwnerSettingsClickListener implements View.OnClickListener {

	private ProfileActivity activity;
	public OwnerSettingsClickListener(ProfileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// A guest sees the InformationDialog and returns early, so neither settings opens nor the
		// drawer closes.
		if(!activity.loggedIn) {
			(new InformationDialog(ProfileActivity.asContext(activity),
					activity.getString(R.string.login_required_title),
					activity.getString(R.string.login_required_text), true)).show();
			return;
		}
		Intent i = new Intent(ProfileActivity.asContext(activity), SettingsActivity.class);
		// True when this profile was started without an "ID" extra, the form used for the owner's
		// own profile, since OpenProfileClickListener always adds one.
		i.putExtra("OPENED_FROM_OWNER_PROFILE_EXTRA", !activity.getIntent().hasExtra("ID"));
		activity.startActivity(i);
		// Runs after startActivity, so the drawer closes only on the path that actually opens
		// settings.
		ProfileActivity.closeDrawer(activity);
	}

}
