package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.ProfileActivity;
import com.valvaren.mwb.activities.UserInfoActivity;

public final class UserInfoClickListener implements View.OnClickListener {
	private ProfileActivity activity;

	public UserInfoClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The tag must be a WishRowHolder with a user; its id goes to UserInfoActivity as "ID",
		// and no result is awaited.
		WishRowHolder holder = (WishRowHolder) v.getTag();
		Intent intent = new Intent(ProfileActivity.asContext(activity), UserInfoActivity.class);
		intent.putExtra("ID", holder.user.id);
		activity.startActivity(intent);
	}

}
