/*
 * Click handler that opens InviteFriendsSelectorActivity from the profile screen it was built
 * with, without reading the clicked view.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;
import com.valvaren.mwb.activities.ProfileActivity;

public final class InviteFriendsClickListener3 implements View.OnClickListener {
	private ProfileActivity activity;

	public InviteFriendsClickListener3(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// ProfileActivity.asContext supplies the Context for the explicit intent, with no extras
		// and no result awaited.
		activity.startActivity(new Intent(ProfileActivity.asContext(activity),
				InviteFriendsSelectorActivity.class));
	}
}
