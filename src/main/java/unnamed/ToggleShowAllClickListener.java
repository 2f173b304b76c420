/*
 * Flips the presenter's show-all flag, then tells the adapter its data changed so that the list
 * redraws.
 */
package unnamed;

import android.view.View;

final class ToggleShowAllClickListener implements View.OnClickListener {
    private WishDetailsAdapter adapter;

    ToggleShowAllClickListener(WishDetailsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override public final void onClick(View v) {
        adapter.wishDetails.toggleShowAll();
        adapter.notifyDataSetChanged();
    }
}
