/*
 * Opens the details screen for a tapped wish row. It reads the wish from the row's holder tag,
 * which WishListAdapter2 sets.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.MainActivity;
import com.valvaren.mwb.activities.MainActivity$WishPairItemHolder;
import com.valvaren.mwb.activities.WishDetailsActivity;

final class WishItemClickListener implements View.OnClickListener {
	private WishListAdapter2 adapter;
	private View itemView;

	WishItemClickListener(WishListAdapter2 adapter, View itemView) {
		this.adapter = adapter;
		this.itemView = itemView;
	}

	@Override
	public final void onClick(View view) {
		Wish wish = ((MainActivity$WishPairItemHolder) itemView.getTag()).wish;
		// The details load is requested from the service before the details activity is started
		// with the wish id.
		adapter.activity.sendMessage(ServiceAction.LoadWishDetails, Long.valueOf(wish.wishId));
		Intent intent = new Intent(MainActivity.getContext(adapter.activity), WishDetailsActivity.class);
		intent.putExtra("ID", wish.wishId);
		// The result returns to the main activity's onActivityResult under this request code.
		adapter.activity.startActivityForResult(intent, 73284);
	}
}
