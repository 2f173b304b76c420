/*
 * Opens the details screen for a wish row. It reads the row's current wish, asks the service to
 * load its details, then starts WishDetailsActivity with the wish id under "ID" and request code
 * 73284.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.FriendsActivity;
import com.valvaren.mwb.activities.WishDetailsActivity;

final class WishDetailsClickListener implements View.OnClickListener {
   private WishListAdapter adapter;
   private View view;

   WishDetailsClickListener(WishListAdapter adapter, View view) {
      super();
      this.adapter = adapter;
      this.view = view;
   }

   @Override public final void onClick(View view) {
      // The holder is read from the stored row view at click time, so a recycled row opens
      // whichever wish it was last bound to.
      final FriendsActivity.WishPairItemHolder holder = (FriendsActivity.WishPairItemHolder) this.view.getTag();
      final Wish wish = holder.wish;
      adapter.activity.sendMessage(ServiceAction.LoadWishDetails, Long.valueOf(wish.wishId));
      final Intent intent = new Intent(FriendsActivity.getActivityContext(adapter.activity), WishDetailsActivity.class);
      intent.putExtra("ID", wish.wishId);
      adapter.activity.startActivityForResult(intent, 73284);
   }
}
