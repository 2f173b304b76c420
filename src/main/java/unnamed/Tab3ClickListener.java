/*
 * Click handler that selects main tab 3, the collection tab, where ProfileScrollListener pages
 * only the not-in-collection wishes.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.ProfileActivity;

public final class Tab3ClickListener implements View.OnClickListener {
	private ProfileActivity activity;

	public Tab3ClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ProfileActivity.selectMainTab(activity, 3);
	}
}
