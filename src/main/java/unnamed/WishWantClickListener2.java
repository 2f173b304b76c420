/*
 * Handles the want button on a grid wish, with separate paths for the owner and for other users.
 * The wish comes from the button's tag set by WishListAdapter2. Each path ignores clicks while the
 * wish's override changed within the last 3000 ms. Path outcomes are a direct toggle with a toast,
 * or a confirmation dialog whose callback sends the change.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.valvaren.mwb.MWBApplication;
import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.MainActivity;

final class WishWantClickListener2 implements View.OnClickListener {
	final WishListAdapter2 adapter;

	WishWantClickListener2(WishListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		Wish wish = (Wish) view.getTag();
		// Owner path: a not-yet-complete wish is marked had at once, and a complete one needs
		// confirmation to be returned.
		if (wish.owner.id == User.currentUserId) {
			// Example: an override updated 2000 ms ago blocks the click, and one updated 4000 ms
			// ago allows it. The owner path does not check pending.
			if (wish.override == null || System.currentTimeMillis() - wish.override.updatedAt > 3000) {
				if (!wish.isIComplete())
				{
					adapter.activity.sendMessage(ServiceAction.ToggleWishHave, wish);
					Toast.makeText(MainActivity.getContext(adapter.activity), R.string.wish_fulfilled, Toast.LENGTH_LONG).show();
				}
				else
				{
					new ConfirmationDialog(MainActivity.getContext(adapter.activity), MainActivity.getContext(adapter.activity).getString(R.string.clean), MainActivity.getContext(adapter.activity).getString(R.string.return_to_unfulfilled_list), MainActivity.getContext(adapter.activity).getString(R.string.yes), new WishReturnConfirmCallback(this, wish)).show();
				}
			}
		} else if (wish.override == null || System.currentTimeMillis() - wish.override.updatedAt > 3000 && !wish.override.pending) {
			if (wish.isIWant()) {
				new ConfirmationDialog(MainActivity.getContext(adapter.activity), MainActivity.getContext(adapter.activity).getString(R.string.clean), MainActivity.getContext(adapter.activity).getString(R.string.are_you_sure_to_clean_the_wish), MainActivity.getContext(adapter.activity).getString(R.string.yes), new WishCleanConfirmCallback2(this, wish)).show();
			} else {
				adapter.activity.sendMessage(ServiceAction.ToggleWishWant, wish);
				Toast.makeText(MainActivity.getContext(adapter.activity), R.string.wish_added, Toast.LENGTH_LONG).show();
				// After the first want is sent, users with no saved email are prompted for one;
				// EmailSavedCallback saves the entry.
				if (!((MWBApplication) adapter.activity.getApplication()).hasEmail()) {
					new EditStringDialog(MainActivity.getContext(adapter.activity), MainActivity.getContext(adapter.activity).getString(R.string.email), MainActivity.getContext(adapter.activity).getString(R.string.please_add_this_email_hint), "", true, new EmailSavedCallback(this)).show();
				}
			}
		}
	}
}
