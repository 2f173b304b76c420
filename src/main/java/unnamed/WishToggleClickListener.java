/*
 * Passes the row's want and have buttons to the presenter's toggleWish, which either adds the wish
 * right away or asks before removing it, and disables those buttons.
 */
package unnamed;

import android.view.View;

final class WishToggleClickListener implements View.OnClickListener {
    private WishDetailsAdapter adapter;
    private WishDetailsViewHolder views;

    WishToggleClickListener(WishDetailsAdapter adapter, WishDetailsViewHolder views) {
        this.adapter = adapter;
        this.views = views;
    }

    @Override
    public final void onClick(View v) {
        adapter.wishDetails.toggleWish(views.wantButtonButton, views.haveButtonButton);
    }
}
