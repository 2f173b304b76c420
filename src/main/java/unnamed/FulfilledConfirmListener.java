/*
 * Runs when the user confirms the dialog raised for their own fulfilled wish: it sends
 * ToggleWishWant for that wish through the profile activity and shows the wish_added toast.
 */
package unnamed;

import android.widget.Toast;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.ProfileActivity;

final class FulfilledConfirmListener implements ConfirmCallback {
	private WishWantClickListener3 parent;
	private Wish wish;

	FulfilledConfirmListener(WishWantClickListener3 parent, Wish wish) {
		this.parent = parent;
		this.wish = wish;
	}

	@Override
	public void onConfirm() {
		parent.adapter.activity.sendMessage(ServiceAction.ToggleWishWant, wish);
		Toast.makeText(ProfileActivity.asContext(parent.adapter.activity), R.string.wish_added, Toast.LENGTH_LONG).show();
	}
	
} // FulfilledConfirmListener
