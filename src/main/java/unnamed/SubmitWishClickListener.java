/*
 * Sends the new-wish form to the service as a CreateWish message with fourteen arguments, then
 * shows a progress view and a long toast. With no existing wish, it builds a new wish. This
 * requires a non-empty title plus an image URL or local image, or else a chosen suggestion. With
 * an existing wish, it sends the same layout, led by that wish's id. Both paths do nothing while
 * isEdited returns true.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.NewWishActivity;

public final class SubmitWishClickListener implements View.OnClickListener {
    private NewWishActivity activity;

    public SubmitWishClickListener(NewWishActivity newWishActivity) {
        this.activity = newWishActivity;
    }

    @Override
    public final void onClick(View view) {
        if (NewWishActivity.getWish(this.activity) == null) {
            // A chosen suggestion is enough by itself: it passes even with an empty title and no
            // image set.
            if (!NewWishActivity.isEdited(this.activity) && ((NewWishActivity.getWishTitle(this.activity) != null && NewWishActivity.getWishTitle(this.activity).length() > 0 && (NewWishActivity.getImageUrl(this.activity) != null || NewWishActivity.getLocalImagePath(this.activity) != null)) || NewWishActivity.getSuggestedWish(this.activity) != null)) {
                // Image precedence is the suggestion's image, then the local path prefixed with
                // _local_, then the remote URL. For example, a local path /x.jpg is sent as
                // _local_/x.jpg.
                Object imageSource = NewWishActivity.getSuggestedWish(this.activity) != null ? NewWishActivity.getSuggestedWish(this.activity).image : NewWishActivity.getLocalImagePath(this.activity) != null ? "_local_".concat(String.valueOf(NewWishActivity.getLocalImagePath(this.activity))) : NewWishActivity.getImageUrl(this.activity);
                Object[] wishArgs = new Object[14];
                // Slot 0 holds the wish id, null for a new wish. The update branch puts the
                // existing id in the same slot, so both arrays must keep the same order.
                wishArgs[0] = null;
                wishArgs[1] = NewWishActivity.getWishTitle(this.activity);
                wishArgs[2] = imageSource;
                wishArgs[3] = NewWishActivity.getDescription(this.activity);
                wishArgs[4] = NewWishActivity.getTags(this.activity);
                wishArgs[5] = NewWishActivity.getPrice(this.activity);
                wishArgs[6] = NewWishActivity.getCurrencyCode(this.activity);
                wishArgs[7] = NewWishActivity.getSourceUrl(this.activity);
                wishArgs[8] = Integer.valueOf(NewWishActivity.getWishType(this.activity));
                wishArgs[9] = Boolean.valueOf(NewWishActivity.isPublicWish(this.activity));
                wishArgs[10] = NewWishActivity.getCollectionId(this.activity);
                wishArgs[11] = NewWishActivity.getWishId(this.activity);
                // Slot 12 carries the chosen suggestion's parentId, or null when no suggestion is
                // chosen.
                wishArgs[12] = NewWishActivity.getSuggestedWish(this.activity) != null ? Long.valueOf(NewWishActivity.getSuggestedWish(this.activity).parentId) : null;
                wishArgs[13] = Boolean.valueOf(NewWishActivity.isWantMode(this.activity));
                this.activity.sendMessage(ServiceAction.CreateWish, wishArgs);
                NewWishActivity.getProgressView(this.activity).setVisibility(View.VISIBLE);
                Toast.makeText(this.activity.getBaseContext(), R.string.creating_wish, Toast.LENGTH_LONG).show();
            }
        } else if (!NewWishActivity.isEdited(this.activity)) {
            // Updates skip the title and image check and ignore any suggestion. The local path
            // still wins over the URL, and slot 12 takes the existing wish's parentId.
            this.activity.sendMessage(ServiceAction.CreateWish, new Object[]{Long.valueOf(NewWishActivity.getWish(this.activity).wishId), NewWishActivity.getWishTitle(this.activity), NewWishActivity.getLocalImagePath(this.activity) != null ? "_local_".concat(String.valueOf(NewWishActivity.getLocalImagePath(this.activity))) : NewWishActivity.getImageUrl(this.activity), NewWishActivity.getDescription(this.activity), NewWishActivity.getTags(this.activity), NewWishActivity.getPrice(this.activity), NewWishActivity.getCurrencyCode(this.activity), NewWishActivity.getSourceUrl(this.activity), Integer.valueOf(NewWishActivity.getWishType(this.activity)), Boolean.valueOf(NewWishActivity.isPublicWish(this.activity)), NewWishActivity.getCollectionId(this.activity), NewWishActivity.getWishId(this.activity), Long.valueOf(NewWishActivity.getWish(this.activity).parentId), Boolean.valueOf(NewWishActivity.isWantMode(this.activity))});
            NewWishActivity.getProgressView(this.activity).setVisibility(View.VISIBLE);
            Toast.makeText(this.activity.getBaseContext(), R.string.creating_wish, Toast.LENGTH_LONG).show();
        }
    }
}
