/*
 * Opens an EditStringDialog that uses the short-description string as both title and prompt,
 * prefilled with the current description. The entered text returns through
 * ShortDescriptionCallback.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.NewWishActivity;

public final class ShortDescriptionClickListener implements View.OnClickListener {
    final NewWishActivity activity;

    public ShortDescriptionClickListener(NewWishActivity newWishActivity) {
        this.activity = newWishActivity;
    }

    @Override
    public final void onClick(View view) {
        new EditStringDialog(this.activity, this.activity.getString(R.string.short_description), this.activity.getString(R.string.short_description), NewWishActivity.getDescription(this.activity), true, new ShortDescriptionCallback(this)).show();
    }
}
