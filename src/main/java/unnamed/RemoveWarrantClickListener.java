/*
 * Forwards a tap to the presenter's removeWarrant, which sends a RemoveWarrant message and shows a
 * toast.
 */
package unnamed;

import android.view.View;

final class RemoveWarrantClickListener implements View.OnClickListener {
    private WishDetailsAdapter adapter;

    RemoveWarrantClickListener(WishDetailsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.wishDetails.removeWarrant();
    }
}
