/*
 * Opens an EditStringDialog prefilled with the current wish title, using the wish-name string as
 * both title and prompt. The result returns through WishNameCallback via this package-visible
 * activity field.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.NewWishActivity;

public final class WishNameClickListener implements View.OnClickListener {
    final NewWishActivity activity;

    public WishNameClickListener(NewWishActivity newWishActivity) {
        this.activity = newWishActivity;
    }

    @Override
    public final void onClick(View view) {
        new EditStringDialog(this.activity, this.activity.getString(R.string.wish_name), this.activity.getString(R.string.wish_name), NewWishActivity.getWishTitle(this.activity), false, new WishNameCallback(this)).show();
    }
}
