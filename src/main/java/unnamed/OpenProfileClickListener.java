/*
 * Click handler for user rows that opens another ProfileActivity for the user stored in the
 * clicked row's holder.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.ProfileActivity;

public final class OpenProfileClickListener implements View.OnClickListener {
	private ProfileActivity activity;

	public OpenProfileClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The view's tag must be a ProfileUserRowHolder with a non-null user.
		ProfileUserRowHolder holder = (ProfileUserRowHolder) v.getTag();
		Intent i = new Intent(ProfileActivity.asContext(activity), ProfileActivity.class);
		// Because "ID" is set here, the opened profile is not treated as the owner's own; see
		// OwnerSettingsClickListener.
		i.putExtra("ID", holder.user.id);
		// Request code 0 identifies this launch in onActivityResult.
		activity.startActivityForResult(i, 0);
	}

}
