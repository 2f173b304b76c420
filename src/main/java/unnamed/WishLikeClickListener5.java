/*
 * Toggles the like on the wish stored as the like button's tag and shows a short toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.WishListActivity;

final class WishLikeClickListener5 implements View.OnClickListener {

	private WishListAdapter4 adapter;
	
    WishLikeClickListener5(WishListAdapter4 adapter) {
    	this.adapter = adapter;
    }
	
	@Override
	public void onClick(View v) {
		Wish wish = (Wish) v.getTag();
		// The liked state is read before the toggle is sent, so the toast names the action taken:
		// a liked wish shows the unlike text.
		boolean isLiked = wish.isLiked();
		adapter.activity.sendMessage(ServiceAction.ToggleWishLike, wish);
		Toast.makeText(WishListActivity.getContext(adapter.activity), isLiked ? R.string.unlike : R.string.like, Toast.LENGTH_SHORT).show(); 
	}
	
}
