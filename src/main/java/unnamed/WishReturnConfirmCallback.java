/*
 * Runs when the owner confirms returning a completed wish to the unfulfilled list. It sends
 * ToggleWishWant for that wish and shows the long wish-added toast.
 */
package unnamed;

import android.widget.Toast;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.MainActivity;

final class WishReturnConfirmCallback implements ConfirmCallback {
	private WishWantClickListener2 parent;
	private Wish wish;

	WishReturnConfirmCallback(WishWantClickListener2 parent, Wish wish) {
		this.parent = parent;
		this.wish = wish;
	}

	@Override
	public final void onConfirm() {
		parent.adapter.activity.sendMessage(ServiceAction.ToggleWishWant, wish);
		Toast.makeText(MainActivity.getContext(parent.adapter.activity), R.string.wish_added, Toast.LENGTH_LONG).show();
	}
}
