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
            float dimension = this.activity.getResources().getDimension(R.dimen.newWishTopBarHeight);
            float height = (float) NewWishActivity.getImageSection(this.activity).getHeight();
            if (verticalOffset < 0) {
                // Offsets can arrive negative while collapsing; only the distance matters.
                verticalOffset = -verticalOffset;
            }
            // Move the header views at half the scroll speed, stopping once the top bar is reached
            float f = (float) verticalOffset;
            // Example: section 300, top bar 56, offset 100 gives 50; any offset past 244 gives
            // 122.
            if (f > height - dimension) {
                translationY = (height - dimension) / 2.0f;
            } else {
                translationY = f / 2.0f;
            }
            NewWishActivity.getAvatar(this.activity).setTranslationY(translationY);
            NewWishActivity.getLeftBar(this.activity).setTranslationY(translationY);
            NewWishActivity.getRightBar(this.activity).setTranslationY(translationY);
            NewWishActivity.getImageProcessingView(this.activity).setTranslationY(translationY);
        }
    }
}
