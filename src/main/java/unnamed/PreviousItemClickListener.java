/*
 * Steps back to the previous candidate picture, wrapping from the first to the last, then
 * refreshes the views.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.NewWishActivity;

public final class PreviousItemClickListener implements View.OnClickListener {
    private NewWishActivity activity;

    public PreviousItemClickListener(NewWishActivity newWishActivity) {
        this.activity = newWishActivity;
    }

    @Override
    public final void onClick(View view) {
        // As in NextItemClickListener, image URLs are cycled when present, otherwise suggestions.
        // When both are empty, only the refresh runs.
        if (NewWishActivity.getImageUrls(this.activity) == null || NewWishActivity.getImageUrls(this.activity).size() <= 0) {
            if (NewWishActivity.getSuggestedWishes(this.activity) != null && NewWishActivity.getSuggestedWishes(this.activity).size() > 0) {
                // Adding the size before the modulo keeps the result non-negative, because Java's
                // % keeps the sign. Index 0 of 4 gives (0-1+4)%4 = 3, not -1.
                NewWishActivity.setSuggestionIndex(this.activity, ((NewWishActivity.getSuggestionIndex(this.activity) - 1) + NewWishActivity.getSuggestedWishes(this.activity).size()) % NewWishActivity.getSuggestedWishes(this.activity).size());
            }
        } else {
            NewWishActivity.setImageIndex(this.activity, ((NewWishActivity.getImageIndex(this.activity) - 1) + NewWishActivity.getImageUrls(this.activity).size()) % NewWishActivity.getImageUrls(this.activity).size());
        }
        NewWishActivity.refreshViews(this.activity);
    }
}
