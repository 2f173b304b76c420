/*
 * Returns from the profile screen to MainActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.MainActivity;
import com.valvaren.mwb.activities.ProfileActivity;

public final class ProfileMainListener implements View.OnClickListener {

	private ProfileActivity activity;

	public ProfileMainListener(ProfileActivity profileActivity) {
		this.activity = profileActivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(ProfileActivity.asContext(activity), MainActivity.class);
		// CLEAR_TOP finishes the activities above an existing MainActivity in the task rather than
		// stacking another copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
