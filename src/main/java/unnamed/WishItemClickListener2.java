/*
 * Handles a click on a wish tile in the profile list. A tile holding a real wish loads that wish
 * and opens its details page. An "add more" tile opens the new-wish screen. It reads the tile's
 * state from the WishPairItemHolder that WishListAdapter3 stores in the view's tag and refreshes
 * on every bind.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.NewWishActivity;
import com.valvaren.mwb.activities.ProfileActivity;
import com.valvaren.mwb.activities.WishDetailsActivity;

final class WishItemClickListener2 implements View.OnClickListener {
	private WishListAdapter3 adapter;
	private View view;

	WishItemClickListener2(WishListAdapter3 adapter, View view) {
		this.adapter = adapter;
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		// The holder is read from the view saved at construction rather than from v;
		// setupWishPairListeners passes the same tile view for both.
		final ProfileActivity.WishPairItemHolder holder = 
				(ProfileActivity.WishPairItemHolder) this.view.getTag();
		final Wish wish = holder.wish;
		
		// Position 0 marks a tile bound to a real wish; any other value is the WishRowType of an
		// "add more" tile, set in WishListAdapter3.getView.
		if (holder.position == 0){
			// Opens wish details page
			adapter.activity.sendMessage(ServiceAction.LoadWishDetails, wish.wishId);
			
			Intent detailsIntent = new Intent(ProfileActivity.asContext(adapter.activity), WishDetailsActivity.class);
			detailsIntent.putExtra("ID", wish.wishId);
			adapter.activity.startActivityForResult(detailsIntent, 73284);
		} else {
			// Opens the new wish screen
			Intent newWishIntent = new Intent(ProfileActivity.asContext(adapter.activity), NewWishActivity.class);
			// The row type is shifted down by one before being passed, so a row type of n opens
			// the new-wish screen with type id n - 1.
			newWishIntent.putExtra("ADD_WISH_TYPE_ID", holder.position - 1);
			adapter.activity.startActivityForResult(newWishIntent, 73284);
			Toast.makeText(ProfileActivity.asContext(adapter.activity), R.string.new_wish, Toast.LENGTH_LONG).show();
		}
	}

}
