/*
 * Toggles the like on a wish when its like button is clicked and shows a toast naming the
 * requested change. The wish comes from the button's tag, which WishListAdapter3 sets on every
 * bind.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.ProfileActivity;

final class WishLikeClickListener3 implements View.OnClickListener {
	private WishListAdapter3 adapter;

	WishLikeClickListener3(WishListAdapter3 wishListAdapter3) {
		adapter = wishListAdapter3;
	}
	
	@Override
	public void onClick(View view) {
		final Wish wish = (Wish) view.getTag();
		// The liked state is read before the message is sent, so the toast names the change being
		// requested: a liked wish shows unlike, an unliked one shows like.
		boolean wasLiked = wish.isLiked();
		adapter.activity.sendMessage(ServiceAction.ToggleWishLike, wish);
		Toast.makeText(ProfileActivity.asContext(adapter.activity), 
				wasLiked ? R.string.unlike : R.string.like, 
				Toast.LENGTH_SHORT).show();
	}
	
}
