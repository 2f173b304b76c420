/*
 * Wraps the activity's comment bar visibility update in a Runnable, so it can run later, for
 * example when posted to a view or handler.
 */
package unnamed;

import com.valvaren.mwb.activities.WishDetailsActivity;

public final class WishDetailsReloadRunnable implements Runnable {
    private WishDetailsActivity activity;

    private WishDetailsReloadRunnable(WishDetailsActivity activity) {
        this.activity = activity;
    }

    public WishDetailsReloadRunnable(WishDetailsActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void run() {
        WishDetailsActivity.updateCommentBarVisibility(activity);
    }
}
