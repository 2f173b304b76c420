/*
 * Forwards a tap to the presenter's cycleSortMode, which switches between RATING and PRICE and
 * reloads the offers.
 */
package unnamed;

import android.view.View;

final class SortModeClickListener implements View.OnClickListener {
    private WishDetailsAdapter adapter;

    SortModeClickListener(WishDetailsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.wishDetails.cycleSortMode();
    }
}
