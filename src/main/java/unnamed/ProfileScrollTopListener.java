/*
 * Scrolls the profile grid back to its first item on click; setSelection(0) jumps there without a
 * scroll animation.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.ProfileActivity;

public final class ProfileScrollTopListener implements View.OnClickListener {

	private ProfileActivity activity;

	public ProfileScrollTopListener(final ProfileActivity profileActivity) {
		this.activity = profileActivity;
	}

	@Override
	public final void onClick(View view) {
		ProfileActivity.getGridView(activity).setSelection(0);
	}

}
