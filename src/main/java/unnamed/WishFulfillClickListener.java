/*
 * On tap, disables the bound row's want and have buttons, then asks the presenter to toggle
 * whether the wish is fulfilled.
 */
package unnamed;

import android.view.View;

final class WishFulfillClickListener implements View.OnClickListener {
    private WishDetailsAdapter adapter;
    private WishDetailsViewHolder views;

    WishFulfillClickListener(WishDetailsAdapter adapter, WishDetailsViewHolder views) {
        this.adapter = adapter;
        this.views = views;
    }

    @Override
    public final void onClick(View v) {
        views.wantButtonButton.setEnabled(false);
        views.haveButtonButton.setEnabled(false);
        adapter.wishDetails.toggleFulfilled();
    }
}
