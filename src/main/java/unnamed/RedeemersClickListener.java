/*
 * Forwards a tap to the presenter's openBackers, which opens the users list of the wish's backers
 * (TYPE 3).
 */
package unnamed;

import android.view.View;

final class RedeemersClickListener implements View.OnClickListener {
    private WishDetailsAdapter adapter;

    RedeemersClickListener(WishDetailsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.wishDetails.openBackers();
    }
}
