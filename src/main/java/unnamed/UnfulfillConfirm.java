/*
 * Runs when the user confirms, in toggleFulfilled's dialog, returning a wish to the unfulfilled
 * list. It sends ToggleWishWant for the presenter's wish and shows the wish_added toast.
 */
package unnamed;

import android.widget.Toast;

import com.valvaren.mwb.R;

final class UnfulfillConfirm implements ConfirmCallback {
    private WishDetailsPresenterImpl presenter;

    UnfulfillConfirm(WishDetailsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onConfirm() {
        presenter.activity.sendMessage(ServiceAction.ToggleWishWant, presenter.wish);
        Toast.makeText(presenter.activity, R.string.wish_added, Toast.LENGTH_LONG).show();
    }
}
