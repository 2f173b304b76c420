package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.SearchActivity;
import com.valvaren.mwb.activities.WishDetailsActivity;

/**
 * Opens details for the wish result bound to the tile at click time. It reads the holder on each
 * click because the tile may have been recycled.
 */
final class SearchResultClickListener implements View.OnClickListener {

	private SearchAdapter adapter;
	private View view;

	SearchResultClickListener(SearchAdapter adapter, View view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		Wish wish = ((SearchActivity.WishPairItemHolder) view.getTag()).wish;

		// Asks the service to load details before the details screen starts. Request code 73284
		// makes the search grid redraw on return.
		adapter.activity.sendMessage(ServiceAction.LoadWishDetails, Long.valueOf(wish.wishId));

		Intent intent = new Intent(SearchActivity.toContext(adapter.activity), WishDetailsActivity.class);
		intent.putExtra("ID", wish.wishId);
		adapter.activity.startActivityForResult(intent, 73284);
	}

}
