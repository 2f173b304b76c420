/*
 * Moves to the next candidate picture on the new-wish screen, wrapping around at the end, then
 * refreshes the views.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.NewWishActivity;

public final class NextItemClickListener implements View.OnClickListener {
    private NewWishActivity activity;

    public NextItemClickListener(NewWishActivity newWishActivity) {
        this.activity = newWishActivity;
    }

    @Override
    public final void onClick(View view) {
        // Image URLs take priority: suggestions are cycled only when the URL list is null or
        // empty. When both lists are empty, only the refresh runs.
        if (NewWishActivity.getImageUrls(this.activity) == null || NewWishActivity.getImageUrls(this.activity).size() <= 0) {
            if (NewWishActivity.getSuggestedWishes(this.activity) != null && NewWishActivity.getSuggestedWishes(this.activity).size() > 0) {
                // The modulo wraps the index. For example, index 2 of 3 suggestions becomes
                // (2+1)%3 = 0.
                NewWishActivity.setSuggestionIndex(this.activity, (NewWishActivity.getSuggestionIndex(this.activity) + 1) % NewWishActivity.getSuggestedWishes(this.activity).size());
            }
        } else {
            NewWishActivity.setImageIndex(this.activity, (NewWishActivity.getImageIndex(this.activity) + 1) % NewWishActivity.getImageUrls(this.activity).size());
        }
        NewWishActivity.refreshViews(this.activity);
    }
}
