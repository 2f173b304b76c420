/*
 * Opens the search screen from the profile drawer and closes the drawer, with no login check.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.ProfileActivity;
import com.valvaren.mwb.activities.SearchActivity;

public final class ProfileSearchListener implements View.OnClickListener {

	private ProfileActivity activity;

	public ProfileSearchListener(ProfileActivity profileActivity) {
		this.activity = profileActivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(ProfileActivity.asContext(activity), SearchActivity.class);
		activity.startActivity(intent);
		// The drawer closes after the search screen is started.
		ProfileActivity.closeDrawer(activity);
	}

}
