/*
 * Runs once the user confirms clearing a wish they want from another user's list. It sends the
 * same ToggleWishWant message that added the wish, so toggling removes it.
 */
package unnamed;

final class WishCleanConfirmCallback2 implements ConfirmCallback {
    private WishWantClickListener2 parent;
	private Wish wish;

    WishCleanConfirmCallback2(WishWantClickListener2 wishWantClickListener2, Wish wish) {
        this.parent = wishWantClickListener2;
		this.wish = wish;
    }

    @Override
    public final void onConfirm() {
        parent.adapter.activity.sendMessage(ServiceAction.ToggleWishWant, wish);
    }
}
