/*
 * Receives the text entered in the short-description dialog, stores it as the activity's
 * description and refreshes the views to show it.
 */
package unnamed;

import com.valvaren.mwb.activities.NewWishActivity;

final class ShortDescriptionCallback implements EmailCallback {
    private ShortDescriptionClickListener owner;

    ShortDescriptionCallback(ShortDescriptionClickListener shortDescriptionClickListener) {
        this.owner = shortDescriptionClickListener;
    }

    @Override
    public final void onTextEntered(String description) {
        NewWishActivity.setDescription(this.owner.activity, description);
        NewWishActivity.refreshViews(this.owner.activity);
    }
}
