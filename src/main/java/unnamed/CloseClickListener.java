/*
 * Closes the wish list screen on tap by finishing the activity it was built with; the tapped view
 * is ignored.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.WishListActivity;

public final class CloseClickListener implements View.OnClickListener {
    private WishListActivity activity;

    public CloseClickListener(WishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
