/*
 * Ties photo picking to the new-wish screen's busy state. onPhotoStarted shows the processing view
 * and marks the screen edited. Each end callback, cancel or pick, clears that mark and hides the
 * view again, and a pick also swaps the wish image for the local file.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.NewWishActivity;

import java.io.File;

public final class PhotoPickerListener implements ActivityCallback {
    private NewWishActivity activity;

    public PhotoPickerListener(NewWishActivity newWishActivity) {
        this.activity = newWishActivity;
    }

    @Override
    public final void onPhotoCancelled() {
        NewWishActivity.setEdited(activity, false);
        NewWishActivity.getImageProcessingView(activity).setVisibility(View.GONE);
    }

    @Override
    public final void onPhotoPicked(File file) {
        // The remote image URL is cleared before the local path is set, so the picked photo takes
        // the place of any web image.
        NewWishActivity.clearImageUrl(activity, null);
        NewWishActivity.setLocalImagePath(activity, file.getAbsolutePath());
        // Views are refreshed after both image fields change, so they render the new local image.
        NewWishActivity.refreshViews(activity);
        NewWishActivity.setEdited(activity, false);
        NewWishActivity.getImageProcessingView(activity).setVisibility(View.GONE);
    }

    @Override
    public final void onPhotoStarted() {
        NewWishActivity.getImageProcessingView(activity).setVisibility(View.VISIBLE);
        NewWishActivity.setEdited(activity, true);
    }
}
