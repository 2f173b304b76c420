/*
 * Removes the new-wish screen's source link on click: the URL is set to null first, then the
 * activity's views are refreshed so the removed link no longer shows.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.NewWishActivity;

public final class ClearLinkClickListener implements View.OnClickListener {
    private NewWishActivity activity;

    public ClearLinkClickListener(NewWishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NewWishActivity.setSourceUrl(activity, null);
        NewWishActivity.refreshViews(activity);
    }
}
