/*
 * Popup-menu callback that drops the locally chosen image by setting the activity's local image
 * path to null, then refreshes the views so they no longer show that file.
 */
package unnamed;

import android.view.MenuItem;

import com.valvaren.mwb.activities.NewWishActivity;

final class ListMenuItemListener implements MenuItem.OnMenuItemClickListener {
    private PicturePopupClickListener owner;

    ListMenuItemListener(PicturePopupClickListener picturePopupClickListener) {
        this.owner = picturePopupClickListener;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        NewWishActivity.setLocalImagePath(this.owner.activity, null);
        NewWishActivity.refreshViews(this.owner.activity);
        return false;
    }
}
