/*
 * Forwards a tap to the presenter's openWebsite, which opens the wish's source URL in a viewing
 * app.
 */
package unnamed;

import android.view.View;

final class WebsiteClickListener implements View.OnClickListener {
    private WishDetailsAdapter adapter;

    WebsiteClickListener(WishDetailsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.wishDetails.openWebsite();
    }
}
