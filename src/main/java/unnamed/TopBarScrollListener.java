/*
 * Shifts the avatar, the left and right bars and the image-processing view downward as the image
 * section scrolls, driven by vertical offsets delivered through OffsetListener.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.NewWishActivity;

public final class TopBarScrollListener implements OffsetListener {
    private NewWishActivity activity;

    public TopBarScrollListener(NewWishActivity newWishActivity) {
        this.activity = newWishActivity;
    }

    @Override
    public final void onOffsetChanged(int verticalOffset) {
        float translationY;
        // While the section is hidden, the header views keep their
        // last offset.
        if (NewWishActivity.getImageSection(this.activity).getVisibility() == View.VISIBLE) {
            float topBarHeight = this.activity.getResources().getDimension(R.dimen.newWishTopBarHeight);
            float height = NewWishActivity.getImageSection(this.activity).getHeight();
            if (verticalOffset < 0) {
                // The sign is dropped, so offsets of -120 and 120 move the views by the same
                // amount.
                verticalOffset = -verticalOffset;
            }
            // Move the header views at half the scroll speed, stopping once the top bar is reached
            float distance = verticalOffset;
            // Example: with a section height of 600 and a top bar of 100, an offset of 300 gives
            // 150, while an offset of 700 exceeds 500 and caps at 250.
            if (distance > height - topBarHeight) {
                translationY = (height - topBarHeight) / 2.0f;
            } else {
                translationY = distance / 2.0f;
            }
            // All four views get the same value, so they stay aligned with one another.
            NewWishActivity.getAvatar(this.activity).setTranslationY(translationY);
            NewWishActivity.getLeftBar(this.activity).setTranslationY(translationY);
            NewWishActivity.getRightBar(this.activity).setTranslationY(translationY);
            NewWishActivity.getImageProcessingView(this.activity).setTranslationY(translationY);
        }
    }
}
