/*
 * Forwards a tap to the presenter's openWanters, which opens the users list of people who want the
 * wish (TYPE 1).
 */
package unnamed;

import android.view.View;

final class SupportersClickListener implements View.OnClickListener {
    private WishDetailsAdapter adapter;

    SupportersClickListener(WishDetailsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.wishDetails.openWanters();
    }
}
