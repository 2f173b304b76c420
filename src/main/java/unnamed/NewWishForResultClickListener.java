/*
 * Click handler that opens NewWishActivity and expects a result back on the profile screen it
 * holds.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.NewWishActivity;
import com.valvaren.mwb.activities.ProfileActivity;

public final class NewWishForResultClickListener implements View.OnClickListener {
	private ProfileActivity activity;

	public NewWishForResultClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent(ProfileActivity.asContext(activity), NewWishActivity.class);
		// 73284 comes back as the requestCode of the activity's onActivityResult, marking the
		// reply as coming from this launch.
		activity.startActivityForResult(i, 73284);
	}

}
