/*
 * Opens a wish list screen for the wish collection stored as the clicked view's tag, passing TYPE
 * 1 and the collection's id as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.ProfileActivity;
import com.valvaren.mwb.activities.WishListActivity;

public final class ProfileWishListListener implements View.OnClickListener {

	private ProfileActivity activity;

	public ProfileWishListListener(ProfileActivity profileActivity) {
		this.activity = profileActivity;
	}

	@Override
	public final void onClick(View view) {
		// The tag must be a WishCollection; any other tag fails the cast.
		WishCollection wishList = (WishCollection) view.getTag();
		Intent intent = new Intent(ProfileActivity.asContext(activity), WishListActivity.class);
		intent.putExtra("TYPE", 1);
		intent.putExtra("ID", wishList.id);
		activity.startActivity(intent);
	}
}
