/*
 * Runs when the user confirms removing another user's wish from their wants, sending
 * ToggleWishWant for that wish through the profile activity.
 */
package unnamed;

final class WishUnwantConfirmListener implements ConfirmCallback {
	private WishWantClickListener3 parent;
	private Wish wish;

	WishUnwantConfirmListener(WishWantClickListener3 parent, Wish wish) {
		this.parent = parent;
		this.wish = wish;
	}
	
	@Override
	public void onConfirm() {
		parent.adapter.activity.sendMessage(ServiceAction.ToggleWishWant, wish);
	}
	
} // WishUnwantConfirmListener
