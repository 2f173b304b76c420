/*
 * Opens the new-wish screen for the current collection, passing its id as the COL_ID extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.NewWishActivity;
import com.valvaren.mwb.activities.WishListActivity;

public final class NewWishRequestClickListener implements View.OnClickListener {
    private WishListActivity activity;

    public NewWishRequestClickListener(WishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final Intent i = new Intent(activity, NewWishActivity.class);
        i.putExtra("COL_ID", WishListActivity.getCollectionId(activity));
        // Started for a result, so the list activity's onActivityResult receives the outcome under
        // request code 73284.
        activity.startActivityForResult(i, 73284);
    }
}
