/*
 * Makes the profile grid visible when run; since this changes a view, it has to run on the UI
 * thread.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.ProfileActivity;

public final class ProfileShowViewRunnable implements Runnable {

	private ProfileActivity activity;

	public ProfileShowViewRunnable(ProfileActivity profileActivity) {
		this.activity = profileActivity;
	}

	@Override
	public void run() {
		ProfileActivity.getGridView(activity).setVisibility(View.VISIBLE);
	}

}
