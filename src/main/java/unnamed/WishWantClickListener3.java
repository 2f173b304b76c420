/*
 * Handles the want button on a wish tile. The wish comes from the button's tag, set by
 * WishListAdapter3 on every bind. On the current user's own wish it toggles the "have" state. On
 * another user's wish it adds or removes it from the user's wants. Removal and un-fulfilling go
 * through a confirmation dialog, while the other changes are sent at once with a toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.valvaren.mwb.MWBApplication;
import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.ProfileActivity;

final class WishWantClickListener3 implements View.OnClickListener {
	/**
	 * Package-visible so the confirmation and email callbacks can reach the adapter's activity
	 * through this listener.
	 */
	final WishListAdapter3 adapter;

	WishWantClickListener3(WishListAdapter3 wishListAdapter3) {
		adapter = wishListAdapter3;
	}
	
	@Override
	public void onClick(View view) {
		final Wish wish = (Wish) view.getTag();
		
		// Ownership is decided by comparing the owner id with the current user id, the same test
		// the adapter uses to choose the want button icon.
		if (wish.owner.id == User.currentUserId) {
			// Taps are ignored for 3000 ms after the wish's override was last updated. For
			// example, a tap 2500 ms after updatedAt does nothing, while one at 3500 ms goes
			// through.
			if (wish.override == null || System.currentTimeMillis() - wish.override.updatedAt > 3000) {
				if (!wish.isIComplete()) {
					// User wants to make not-fulfilled Wish fulfilled.
					adapter.activity.sendMessage(ServiceAction.ToggleWishHave, wish);
					Toast.makeText(ProfileActivity.asContext(adapter.activity), R.string.wish_fulfilled, Toast.LENGTH_LONG).show();
				} else {
					// User wants to make fulfilled Wish non-fulfilled.
					ConfirmationDialog dialog = new ConfirmationDialog(
							ProfileActivity.asContext(adapter.activity), 
							ProfileActivity.asContext(adapter.activity).getString(R.string.clean), 
							ProfileActivity.asContext(adapter.activity).getString(R.string.return_to_unfulfilled_list), 
							ProfileActivity.asContext(adapter.activity).getString(R.string.yes), 
							new FulfilledConfirmListener(this, wish));
					// The toggle is not sent here; FulfilledConfirmListener sends its message only
					// if the user confirms.
					dialog.show();
				}
			}
		} else {
			// && binds tighter than ||. pending is checked only when an override exists, and
			// only together with the 3000 ms window.
			if (wish.override == null || System.currentTimeMillis() - wish.override.updatedAt > 3000 && !wish.override.pending) {
				// User wants to add/remove Wish
				if (wish.isIWant()) {
					// User wants to remove Wish from his wishes
					ConfirmationDialog dialog = new ConfirmationDialog(
							ProfileActivity.asContext(adapter.activity), 
							ProfileActivity.asContext(adapter.activity).getString(R.string.clean), 
							ProfileActivity.asContext(adapter.activity).getString(R.string.are_you_sure_to_clean_the_wish), 
							ProfileActivity.asContext(adapter.activity).getString(R.string.yes), 
							new WishUnwantConfirmListener(this, wish));
					dialog.show();
				} else {
					// User wants to add Wish to his wishes
					adapter.activity.sendMessage(ServiceAction.ToggleWishWant, wish);
					// Adding a wish also prompts for an email when the application has none saved.
					// The prompt starts empty, and EmailInputListener stores and sends whatever
					// the user enters.
					Toast.makeText(ProfileActivity.asContext(adapter.activity), R.string.wish_added, Toast.LENGTH_LONG).show();
					if (!((MWBApplication) adapter.activity.getApplication()).hasEmail()) {
						EditStringDialog dialog = new EditStringDialog(
								ProfileActivity.asContext(adapter.activity), 
								ProfileActivity.asContext(adapter.activity).getString(R.string.email), 
								ProfileActivity.asContext(adapter.activity).getString(R.string.please_add_this_email_hint), 
								"", 
								true, 
								new EmailInputListener(this));
						dialog.show();
					}
				}
			}
		}
	}
	
}
