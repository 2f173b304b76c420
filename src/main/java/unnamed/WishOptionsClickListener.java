/*
 * Opens the price dialog for the new wish, seeded with the activity's current price, currency code
 * and public flag. The dialog reports back through a NewWishFormListener that holds this listener.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.NewWishActivity;

public final class WishOptionsClickListener implements View.OnClickListener {
	/**
	 * Package-visible so code holding this listener can reach the activity.
	 */
	final NewWishActivity activity;

    public WishOptionsClickListener(NewWishActivity activity) {
		this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        new PickPriceDialog(activity, NewWishActivity.getPrice(activity), NewWishActivity.getCurrencyCode(activity), NewWishActivity.isPublicWish(activity), new NewWishFormListener(this)).show();
    }
}
