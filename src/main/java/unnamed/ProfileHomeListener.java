/*
 * Handles the profile drawer's home entry according to the intent that opened this activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.ProfileActivity;

public final class ProfileHomeListener implements View.OnClickListener {

	private ProfileActivity activity;

	public ProfileHomeListener(ProfileActivity profileActivity) {
		this.activity = profileActivity;
	}

	@Override
	public final void onClick(final View view) {
		// With no ID extra it only closes the drawer; with one, it starts a new ProfileActivity
		// whose intent carries no ID extra.
		if (!activity.getIntent().hasExtra("ID")) {
			ProfileActivity.closeDrawer(activity);
		} else {
			Intent intent = new Intent(ProfileActivity.asContext(activity), ProfileActivity.class);
			activity.startActivity(intent);
		}
	}

}
