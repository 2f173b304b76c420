/*
 * Stores the text entered in the tags dialog as the activity's tags and refreshes the views. The
 * activity comes from the owning TagsClickListener.
 */
package unnamed;

import com.valvaren.mwb.activities.NewWishActivity;

final class TagsCallback implements EmailCallback {
    private TagsClickListener owner;

    TagsCallback(TagsClickListener tagsClickListener) {
        this.owner = tagsClickListener;
    }

    @Override
    public final void onTextEntered(String tags) {
        NewWishActivity.setTags(this.owner.activity, tags);
        NewWishActivity.refreshViews(this.owner.activity);
    }
}
