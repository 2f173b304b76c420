/*
 * Opens the details screen for the wish in a tapped list row. It first asks the service to load
 * that wish's details, then starts the details activity for a result, with the wish id as the ID
 * extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.WishDetailsActivity;
import com.valvaren.mwb.activities.WishListActivity;

final class WishItemClickListener3 implements View.OnClickListener {

	private WishListAdapter4 adapter;
	private View view;

    WishItemClickListener3(WishListAdapter4 adapter, View view) {
    	this.adapter = adapter;
    	this.view = view;
    }
    
    @Override
    public void onClick(View v) {
    	// The wish is read from the row's holder at click time rather than captured at
    	// construction, because a recycled row gets a new wish on each bind.
    	WishListActivity.WishPairItemHolder item = (WishListActivity.WishPairItemHolder) view.getTag();
        Wish wish = item.wish;
        
        adapter.activity.sendMessage(ServiceAction.LoadWishDetails, Long.valueOf(wish.wishId));
        
        Intent intent = new Intent(WishListActivity.getContext(adapter.activity), WishDetailsActivity.class);
        intent.putExtra("ID", wish.wishId);
        adapter.activity.startActivityForResult(intent, 73284);
    }
    
}
