package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.MainActivity;
import com.valvaren.mwb.activities.MainActivity$WishPairItemHolder;
import com.valvaren.mwb.activities.WishListActivity;

/**
 * Opens the wish list of the favorite collection whose row was clicked.
 */
public final class TabClickListener implements View.OnClickListener {
    private MainActivity activity;

    public TabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The tag is the row's holder, whose favorite is the collection bound to the row.
        MainActivity$WishPairItemHolder holder = (MainActivity$WishPairItemHolder) view.getTag();
        Intent intent = new Intent(MainActivity.getContext(activity), WishListActivity.class);
        intent.putExtra("TYPE", 1);
        intent.putExtra("ID", holder.favorite.id);
        activity.startActivity(intent);
    }
}
