/*
 * When run, sets the grid view of the profile activity it was built with to VISIBLE; nothing else
 * changes.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.ProfileActivity;

public final class ShowViewRunnable10 implements Runnable {
	private ProfileActivity activity;

	public ShowViewRunnable10(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ProfileActivity.getGridView(activity).setVisibility(View.VISIBLE);
	}
}
