/*
 * When run, shows the profile activity's inactive top-bar labels and then its active ones, using
 * the activity given to the constructor.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.ProfileActivity;

public final class ShowPanelsRunnable3 implements Runnable {
	private ProfileActivity activity;

	public ShowPanelsRunnable3(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ProfileActivity.getTopBarInactiveLabels(activity).setVisibility(View.VISIBLE);
		ProfileActivity.getTopBarActiveLabels(activity).setVisibility(View.VISIBLE);
	}
}
