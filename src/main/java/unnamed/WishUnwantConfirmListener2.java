/*
 * After the user confirms removing their want, sends the wish with the ToggleWishWant action
 * through the list activity.
 */
package unnamed;

final class WishUnwantConfirmListener2 implements ConfirmCallback {

	private WishWantClickListener4 clickListener;
	private Wish wish;
	
	WishUnwantConfirmListener2(WishWantClickListener4 listener, Wish wish) {
		this.clickListener = listener;
		this.wish = wish;
	}
	
	@Override
	public void onConfirm() {
		clickListener.adapter.activity.sendMessage(ServiceAction.ToggleWishWant, wish);
	}

}
