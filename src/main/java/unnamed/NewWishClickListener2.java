/*
 * Click handler that opens NewWishActivity from the profile screen it holds, ignoring which view
 * was clicked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.NewWishActivity;
import com.valvaren.mwb.activities.ProfileActivity;

public final class NewWishClickListener2 implements View.OnClickListener {
	private ProfileActivity activity;

	public NewWishClickListener2(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Plain start with no extras and no request code, unlike NewWishForResultClickListener,
		// which opens the same screen.
		activity.startActivity(new Intent(ProfileActivity.asContext(activity), NewWishActivity.class));
	}
}
