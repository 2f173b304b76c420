/*
 * Runs after the owner confirms the prompt shown for an already completed wish. It sends the wish
 * with the ToggleWishWant action through the list activity and shows the long wish-added toast.
 */
package unnamed;

import android.widget.Toast;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.WishListActivity;

final class WishFulfilledConfirmListener implements ConfirmCallback {

	private WishWantClickListener4 clickListener;
	private Wish wish;
	
	WishFulfilledConfirmListener(WishWantClickListener4 listener, Wish wish) {
		this.clickListener = listener;
		this.wish = wish;
	}
	
	@Override
	public void onConfirm() {
		clickListener.adapter.activity.sendMessage(ServiceAction.ToggleWishWant, wish);
		Toast.makeText(WishListActivity.getContext(clickListener.adapter.activity), R.string.wish_added, Toast.LENGTH_LONG).show();
	}

}
