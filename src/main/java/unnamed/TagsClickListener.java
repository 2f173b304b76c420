/*
 * Opens an EditStringDialog that uses the tags string as both title and prompt, prefilled with the
 * current tags. TagsCallback writes the result back through this package-visible activity field.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.NewWishActivity;

public final class TagsClickListener implements View.OnClickListener {
    final NewWishActivity activity;

    public TagsClickListener(NewWishActivity newWishActivity) {
        this.activity = newWishActivity;
    }

    @Override
    public final void onClick(View view) {
        new EditStringDialog(this.activity, this.activity.getString(R.string.tags), this.activity.getString(R.string.tags), NewWishActivity.getTags(this.activity), true, new TagsCallback(this)).show();
    }
}
