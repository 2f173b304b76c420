/*
 * Click handler that switches the profile activity to main tab 1, which ProfileScrollListener
 * pages as the want and have wish lists.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.ProfileActivity;

public final class Tab1ClickListener implements View.OnClickListener {
	private ProfileActivity activity;

	public Tab1ClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ProfileActivity.selectMainTab(activity, 1);
	}
}
