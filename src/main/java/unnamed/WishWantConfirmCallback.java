/*
 * Confirm callback for the dialog shown on the user's own already complete wish; on confirm it
 * sends ToggleWishWant for that wish and shows the wish_added toast.
 */
package unnamed;

import android.widget.Toast;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.FriendsActivity;

final class WishWantConfirmCallback implements ConfirmCallback {
   private WishWantClickListener parent;
   private Wish wish;

   WishWantConfirmCallback(WishWantClickListener parent, Wish wish) {
      super();
      this.parent = parent;
      this.wish = wish;
   }

   @Override public final void onConfirm() {
      parent.adapter.activity.sendMessage(ServiceAction.ToggleWishWant, wish);
      Toast.makeText(FriendsActivity.getActivityContext(parent.adapter.activity), R.string.wish_added, Toast.LENGTH_LONG).show();
   }
}
