/*
 * Handles the want button on a wish row and reads the wish from the button tag. On the user's own
 * wish it marks the wish as had, or asks first and then sends ToggleWishWant when the wish is
 * already complete. On others' wishes it adds the want directly, or asks before clearing an
 * existing one. Taps within 3000 ms of the wish's last override change are ignored, and adding a
 * want prompts for an e-mail when none is saved.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.valvaren.mwb.MWBApplication;
import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.FriendsActivity;

final class WishWantClickListener implements View.OnClickListener {
   /**
    * Package-private so that the confirm and e-mail callbacks built here can reach the activity
    * through it.
    */
   final WishListAdapter adapter;

   WishWantClickListener(WishListAdapter adapter) {
      super();
      this.adapter = adapter;
   }

   @Override public final void onClick(View view) {
      final Wish wish = (Wish) view.getTag();
      if (wish.owner.id == User.currentUserId) {
         // If the override was updated 2000 ms ago the tap does nothing; at 3500 ms it goes
         // through.
         if (wish.override == null || System.currentTimeMillis() - wish.override.updatedAt > 3000) {
            if (!wish.isIComplete()) {
               adapter.activity.sendMessage(ServiceAction.ToggleWishHave, wish);
               Toast.makeText(FriendsActivity.getActivityContext(adapter.activity), R.string.wish_fulfilled, Toast.LENGTH_LONG).show();
            } else {
               // Confirming this dialog runs WishWantConfirmCallback, which sends ToggleWishWant
               // and shows the wish_added toast.
               final ConfirmCallback callback = new WishWantConfirmCallback(this, wish);
               new ConfirmationDialog(FriendsActivity.getActivityContext(adapter.activity), FriendsActivity.getActivityContext(adapter.activity).getString(R.string.clean),
                     FriendsActivity.getActivityContext(adapter.activity).getString(R.string.return_to_unfulfilled_list),
                     FriendsActivity.getActivityContext(adapter.activity).getString(R.string.yes), callback).show();
            }
         }
      } else {
         // && binds tighter than ||. With no override the tap goes through; otherwise the change
         // must be over 3000 ms old and not in progress. The owner branch above does not check
         // pending.
         if (wish.override == null || System.currentTimeMillis() - wish.override.updatedAt > 3000 && !wish.override.pending) {
            if (wish.isIWant()) {
               // An already wanted wish is cleared only after asking; WishCleanConfirmCallback
               // sends the toggle only on confirm.
               final ConfirmCallback callback = new WishCleanConfirmCallback(this, wish);
               new ConfirmationDialog(FriendsActivity.getActivityContext(adapter.activity), FriendsActivity.getActivityContext(adapter.activity).getString(R.string.clean),
                     FriendsActivity.getActivityContext(adapter.activity).getString(R.string.are_you_sure_to_clean_the_wish),
                     FriendsActivity.getActivityContext(adapter.activity).getString(R.string.yes), callback).show();
            } else {
               adapter.activity.sendMessage(ServiceAction.ToggleWishWant, wish);
               Toast.makeText(FriendsActivity.getActivityContext(adapter.activity), R.string.wish_added, Toast.LENGTH_LONG).show();

               // Ask for an e-mail if none is saved yet
               final MWBApplication app = (MWBApplication) adapter.activity.getApplication();
               if (!app.hasEmail()) {
                  // EmailInputCallback saves and sends the entered address; the prompt comes after
                  // the toggle is sent, so the want goes out whether or not an address is given.
                  final EmailCallback callback = new EmailInputCallback(this);
                  // Show dialog with 'email' edit text.
                  final String title = FriendsActivity.getActivityContext(adapter.activity).getString(R.string.email);
                  final String hint = FriendsActivity.getActivityContext(adapter.activity).getString(R.string.please_add_this_email_hint);
                  new EditStringDialog(FriendsActivity.getActivityContext(adapter.activity), title, hint, "", true, callback).show();
               }
            }
         }
      }
   }
}
