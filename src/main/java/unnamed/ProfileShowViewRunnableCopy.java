package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.ProfileActivity;

/**
 * Same body as ProfileShowViewRunnable. A change to one is not carried over to the other.
 */
public final class ProfileShowViewRunnableCopy implements Runnable {

	private ProfileActivity activity;

	public ProfileShowViewRunnableCopy(ProfileActivity profileActivity) {
		this.activity = profileActivity;
	}

	@Override
	public void run() {
		ProfileActivity.getGridView(activity).setVisibility(View.VISIBLE);
	}

}
