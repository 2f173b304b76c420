/*
 * Builds the picture-source popup for the new-wish screen, anchored to the header title view. The
 * gallery entry is always added; the camera and list entries depend on conditions. Each entry gets
 * a small listener that reaches back to the activity through this object.
 */
package unnamed;

import android.os.Environment;
import android.view.View;
import android.widget.PopupMenu;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.NewWishActivity;

import java.io.File;

public final class PicturePopupClickListener implements View.OnClickListener {
    /**
     * Package-visible so the Gallery, Camera and List menu listeners can reach the activity
     * through their owner.
     */
    final NewWishActivity activity;

    public PicturePopupClickListener(NewWishActivity newWishActivity) {
        this.activity = newWishActivity;
    }

    @Override
    public final void onClick(View view) {
        boolean hasPictureFolder = true;
        PopupMenu popupMenu = new PopupMenu(this.activity, NewWishActivity.getHeaderTitle(this.activity));
        popupMenu.getMenu().add(R.string.select_picture_from_gallery).setOnMenuItemClickListener(new GalleryMenuItemListener(this));
        // The camera entry appears only if the Pictures/valvaRen folder exists or can be
        // created.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "valvaRen");
        // mkdirs runs only when the folder is missing. If creating it fails, the flag drops to
        // false.
        if (!(file.exists() || file.mkdirs())) {
            hasPictureFolder = false;
        }
        if (hasPictureFolder) {
            popupMenu.getMenu().add(R.string.take_picture).setOnMenuItemClickListener(new CameraMenuItemListener(this));
        }
        // The list entry is offered only when image URLs or suggested wishes are non-empty. These
        // are the same lists the next and previous buttons cycle through.
        if ((NewWishActivity.getImageUrls(this.activity) != null && NewWishActivity.getImageUrls(this.activity).size() > 0) || (NewWishActivity.getSuggestedWishes(this.activity) != null && NewWishActivity.getSuggestedWishes(this.activity).size() > 0)) {
            popupMenu.getMenu().add(R.string.select_picture_from_list).setOnMenuItemClickListener(new ListMenuItemListener(this));
        }
        popupMenu.show();
    }
}
