/*
 * Popup-menu callback that starts a camera capture through NewWishActivity.takePhoto, using the
 * activity held by the PicturePopupClickListener that created it.
 */
package unnamed;

import android.view.MenuItem;

import com.valvaren.mwb.activities.NewWishActivity;

final class CameraMenuItemListener implements MenuItem.OnMenuItemClickListener {
    private PicturePopupClickListener owner;

    CameraMenuItemListener(PicturePopupClickListener picturePopupClickListener) {
        this.owner = picturePopupClickListener;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        NewWishActivity.takePhoto(this.owner.activity);
        return false;
    }
}
