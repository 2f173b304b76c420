/*
 * Click handler that selects main tab 2, the tab ProfileScrollListener pages as the friend and
 * follower user lists.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.ProfileActivity;

public final class Tab2ClickListener implements View.OnClickListener {
	private ProfileActivity activity;

	public Tab2ClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ProfileActivity.selectMainTab(activity, 2);
	}
}
