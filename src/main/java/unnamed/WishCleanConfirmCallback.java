/*
 * Confirm callback for the dialog that asks whether to clear a wanted wish; on confirm it sends
 * ToggleWishWant for that wish through the list's activity.
 */
package unnamed;

final class WishCleanConfirmCallback implements ConfirmCallback {
   private WishWantClickListener parent;
   private Wish wish;

   WishCleanConfirmCallback(WishWantClickListener parent, Wish wish) {
      super();
      this.parent = parent;
      this.wish = wish;
   }

   @Override public final void onConfirm() {
      parent.adapter.activity.sendMessage(ServiceAction.ToggleWishWant, wish);
   }
}
