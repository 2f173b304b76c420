/*
 * Selects sub-tab 2 within whichever main tab the profile shows: main tab 1 maps to the wish
 * sub-tabs, 2 to the user sub-tabs, and any other value to the collection sub-tabs.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.ProfileActivity;

public final class ProfileTabTwoListener implements View.OnClickListener {

	private ProfileActivity activity;

	public ProfileTabTwoListener(ProfileActivity profileActivity) {
		this.activity = profileActivity;
	}

	@Override
	public final void onClick(View view) {
		if (ProfileActivity.getMainTab(activity) == 1) {
			ProfileActivity.selectWishSubTab(activity, 2);
		} else if (ProfileActivity.getMainTab(activity) == 2) {
			ProfileActivity.selectUserSubTab(activity, 2);
		} else {
			ProfileActivity.selectCollectionSubTab(activity, 2);
		}
	}
}
