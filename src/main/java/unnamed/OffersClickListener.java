/*
 * Forwards a tap to the presenter's openLikers, which opens the users list of the wish's likers
 * (TYPE 0).
 */
package unnamed;

import android.view.View;

final class OffersClickListener implements View.OnClickListener {
    private WishDetailsAdapter adapter;

    OffersClickListener(WishDetailsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override public final void onClick(View v) {
        adapter.wishDetails.openLikers();
    }
}
