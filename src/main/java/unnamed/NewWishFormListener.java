package unnamed;

import com.valvaren.mwb.activities.NewWishActivity;

/**
 * Copies the choices from the wish form into the activity that owns this listener.
 */
final class NewWishFormListener implements PriceChosenListener {
    private WishOptionsClickListener owner;

    NewWishFormListener(WishOptionsClickListener wishOptionsClickListener) {
        this.owner = wishOptionsClickListener;
    }

    @Override
    public final void onPriceChosen(String str, String str2, boolean z) {
        NewWishActivity.setPublic(this.owner.activity, z);
        NewWishActivity.setPrice(this.owner.activity, str);
        NewWishActivity.setCurrencyCode(this.owner.activity, str2);
        // Views refresh once, after visibility, price and currency are all set.
        NewWishActivity.refreshViews(this.owner.activity);
    }
}
