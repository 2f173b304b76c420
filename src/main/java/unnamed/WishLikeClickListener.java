/*
 * Like button handler: it reads the wish that getView stored in the button's tag, sends
 * ToggleWishLike, and shows a toast that names the new state.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.FriendsActivity;

final class WishLikeClickListener implements View.OnClickListener {
   private WishListAdapter adapter;

   WishLikeClickListener(WishListAdapter adapter) {
      super();
      this.adapter = adapter;
   }

   @Override public final void onClick(View view) {
      final Wish wish = (Wish) view.getTag();
      // Read before the toggle is sent, so a wish that is liked now shows the "unlike" toast and
      // an unliked one shows "like".
      final boolean isDislike = wish.isLiked();
      adapter.activity.sendMessage(ServiceAction.ToggleWishLike, wish);
      Toast.makeText(FriendsActivity.getActivityContext(adapter.activity), isDislike ? R.string.unlike : R.string.like, Toast.LENGTH_SHORT).show();
   }
}
