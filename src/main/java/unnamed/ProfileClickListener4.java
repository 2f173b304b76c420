/*
 * Forwards a tap to the presenter's openProfile, which shows the wish owner's profile when a wish
 * is loaded.
 */
package unnamed;

import android.view.View;

final class ProfileClickListener4 implements View.OnClickListener {
    private WishDetailsAdapter adapter;

    ProfileClickListener4(WishDetailsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.wishDetails.openProfile();
    }
}
