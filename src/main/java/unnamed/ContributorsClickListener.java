/*
 * Forwards a tap to the presenter's openHavers, which opens the users list of people who have the
 * wish (TYPE 2).
 */
package unnamed;

import android.view.View;

final class ContributorsClickListener implements View.OnClickListener {
    private WishDetailsAdapter adapter;

    ContributorsClickListener(WishDetailsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override public final void onClick(View v) {
        adapter.wishDetails.openHavers();
    }
}
