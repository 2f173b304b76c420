/*
 * Runs a pull-to-refresh on the profile screen: it shows the spinner, dims the grid to 0.3 alpha,
 * then asks the activity to reset its content.
 */
package unnamed;

import com.valvaren.mwb.activities.ProfileActivity;

public final class ProfileRefreshListener implements RefreshListener2 {

	private ProfileActivity activity;

	public ProfileRefreshListener(ProfileActivity profileActivity) {
		this.activity = profileActivity;
	}

	@Override
	public final void onRefresh() {
		ProfileActivity.getRefreshLayout(activity).setRefreshing(true);
		ProfileActivity.getGridView(activity).setAlpha(0.3f);
		ProfileActivity.triggerReset(activity);
	}

}
