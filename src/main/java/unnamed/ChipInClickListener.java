/*
 * Forwards a tap on its view to the wish details presenter's chipIn, which it reaches through the
 * adapter's wishDetails field.
 */
package unnamed;

import android.view.View;

final class ChipInClickListener implements View.OnClickListener {
    private WishDetailsAdapter adapter;

    ChipInClickListener(WishDetailsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.wishDetails.chipIn();
    }
}
