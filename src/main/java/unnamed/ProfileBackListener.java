/*
 * Routes a click on the profile screen's back control to the activity's own onBackPressed, so it
 * behaves like the system back key.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.ProfileActivity;

public final class ProfileBackListener implements View.OnClickListener {

	private ProfileActivity activity;

	public ProfileBackListener(ProfileActivity profileActivity) {
		this.activity = profileActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}
}
