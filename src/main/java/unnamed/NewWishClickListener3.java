/*
 * Starts the new-wish screen for the list's current collection, passing its id as the COL_ID
 * extra, then shows a long new_wish toast.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.NewWishActivity;
import com.valvaren.mwb.activities.WishListActivity;

public final class NewWishClickListener3 implements View.OnClickListener {
    private WishListActivity activity;

    public NewWishClickListener3(WishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The activity is started without a request code, so no result comes back to the list,
        // unlike in NewWishRequestClickListener.
        final Intent i = new Intent(activity, NewWishActivity.class);
        i.putExtra("COL_ID", WishListActivity.getCollectionId(activity));
        activity.startActivity(i);
        Toast.makeText(WishListActivity.getContext(activity),
                R.string.new_wish, Toast.LENGTH_LONG).show();
    }
}
