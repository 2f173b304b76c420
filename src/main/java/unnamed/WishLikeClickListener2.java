/*
 * Toggles the like on a wish from the grid. The wish comes from the button's tag, which
 * WishListAdapter2.getView refreshes on each bind.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.MainActivity;

final class WishLikeClickListener2 implements View.OnClickListener {
    private WishListAdapter2 adapter;

    WishLikeClickListener2(WishListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Wish wish = (Wish) view.getTag();
        // The state is read before the toggle is sent, so the toast names the action taken: a
        // liked wish shows the unlike text.
        boolean wasLiked = wish.isLiked();
        adapter.activity.sendMessage(ServiceAction.ToggleWishLike, wish);
        Toast.makeText(MainActivity.getContext(adapter.activity), wasLiked ? R.string.unlike : R.string.like, Toast.LENGTH_SHORT).show();
    }
}
