/*
 * Popup-menu callback that starts picking from the gallery through
 * NewWishActivity.pickPhotoFromGallery, on the activity of its owning PicturePopupClickListener,
 * and returns false so the click stays unconsumed.
 */
package unnamed;

import android.view.MenuItem;

import com.valvaren.mwb.activities.NewWishActivity;

final class GalleryMenuItemListener implements MenuItem.OnMenuItemClickListener {
    private PicturePopupClickListener owner;

    GalleryMenuItemListener(PicturePopupClickListener picturePopupClickListener) {
        this.owner = picturePopupClickListener;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        NewWishActivity.pickPhotoFromGallery(this.owner.activity);
        return false;
    }
}
