package unnamed;

import com.valvaren.mwb.activities.NewWishActivity;

/**
 * Stores the entered tags, then refreshes the views to show them.
 */
final class TagsCallback implements EmailCallback {
    private TagsClickListener owner;

    TagsCallback(TagsClickListener tagsClickListener) {
        this.owner = tagsClickListener;
    }

    @Override
    public final void onTextEntered(String str) {
        NewWishActivity.setTags(this.owner.activity, str);
        NewWishActivity.refreshViews(this.owner.activity);
    }
}
