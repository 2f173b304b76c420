/*
 * Runs when the user confirms removing a wish in toggleWish's dialog. It disables the two passed
 * buttons and sends ToggleWishWant for the presenter's wish. It closes the screen when the current
 * user owns that wish.
 */
package unnamed;

import android.view.View;

final class DeleteWishConfirm implements ConfirmCallback {
    private WishDetailsPresenterImpl presenter;
    private View firstView;
    private View secondView;

    DeleteWishConfirm(WishDetailsPresenterImpl presenter, View firstView, View secondView) {
        this.presenter = presenter;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public final void onConfirm() {
        firstView.setEnabled(false);
        secondView.setEnabled(false);
        presenter.activity.sendMessage(ServiceAction.ToggleWishWant, presenter.wish);

        if (presenter.wish.owner.id == User.currentUserId) {
            presenter.activity.finish();
        }
    }
}
