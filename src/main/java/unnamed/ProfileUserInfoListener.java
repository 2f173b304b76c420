/*
 * Opens UserInfoActivity for the profile's user and passes that user's id as the ID extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.ProfileActivity;
import com.valvaren.mwb.activities.UserInfoActivity;

public final class ProfileUserInfoListener implements View.OnClickListener {

	private ProfileActivity activity;

	public ProfileUserInfoListener(ProfileActivity profileActivity) {
		this.activity = profileActivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(ProfileActivity.asContext(activity), UserInfoActivity.class);
		// The id is read at click time, so it follows whichever user the profile shows at that
		// moment.
		intent.putExtra("ID", ProfileActivity.getProfileUser(activity).id);
		activity.startActivity(intent);
	}

}
