/*
 * Handles the want button on a wish row, with separate paths for the wish's owner and for other
 * users. The owner marks an unfinished wish as done at once, but needs to confirm before undoing a
 * completed one. Another user adds a want at once, but needs to confirm before removing one. Taps
 * are ignored while the wish's override was updated less than 3000 ms ago. After adding a want, a
 * user with no stored email is asked for one.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.valvaren.mwb.MWBApplication;
import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.WishListActivity;

final class WishWantClickListener4 implements View.OnClickListener {

	/**
	 * Package-visible so the confirm and email callbacks can reach the activity through this
	 * listener.
	 */
	final WishListAdapter4 adapter;
	
    WishWantClickListener4(WishListAdapter4 adapter) {
    	this.adapter = adapter;
    }
	
	@Override
	public void onClick(View v) {
		Wish wish = (Wish) v.getTag();
		if (wish.owner.id == User.currentUserId) {
			// The owner path ignores the pending flag. An override updated 2000 ms ago blocks the
			// tap; one updated 3500 ms ago lets it through.
			if (wish.override == null || System.currentTimeMillis() - wish.override.updatedAt > 3000) {
				if (!wish.isIComplete()) {
					adapter.activity.sendMessage(ServiceAction.ToggleWishHave, wish);
					Toast.makeText(WishListActivity.getContext(adapter.activity), R.string.wish_fulfilled, Toast.LENGTH_LONG).show();
				} else {
					ConfirmationDialog dialog = new ConfirmationDialog(WishListActivity.getContext(adapter.activity),
						WishListActivity.getContext(adapter.activity).getString(R.string.clean),
						WishListActivity.getContext(adapter.activity).getString(R.string.return_to_unfulfilled_list),
						WishListActivity.getContext(adapter.activity).getString(R.string.yes),
						new WishFulfilledConfirmListener(this, wish));
					dialog.show();
				}
			}
		} else {
			// && binds tighter than ||, so this passes when there is no override, or when the
			// override is older than 3000 ms and not pending.
			if (wish.override == null || System.currentTimeMillis() - wish.override.updatedAt > 3000 && !wish.override.pending) {
				if (wish.isIWant()) {
					ConfirmationDialog dialog = new ConfirmationDialog(WishListActivity.getContext(adapter.activity),
						WishListActivity.getContext(adapter.activity).getString(R.string.clean),
						WishListActivity.getContext(adapter.activity).getString(R.string.are_you_sure_to_clean_the_wish),
						WishListActivity.getContext(adapter.activity).getString(R.string.yes),
						new WishUnwantConfirmListener2(this, wish));
					dialog.show();
				} else {
					adapter.activity.sendMessage(ServiceAction.ToggleWishWant, wish);
					Toast.makeText(WishListActivity.getContext(adapter.activity), R.string.wish_added, Toast.LENGTH_LONG).show();
					// The email prompt opens with allowEmpty true, so saving an empty field still
					// reaches the callback.
					if (!((MWBApplication) adapter.activity.getApplication()).hasEmail()) {
						EditStringDialog emailDialog = new EditStringDialog(WishListActivity.getContext(adapter.activity), 
							WishListActivity.getContext(adapter.activity).getString(R.string.email),
							WishListActivity.getContext(adapter.activity).getString(R.string.please_add_this_email_hint), "", true,
							new EmailSaveListener(this));
						emailDialog.show();
					}
				}
			}
		}
	}
	
}
