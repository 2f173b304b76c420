/*
 * Callback that receives a price, a currency code and a public flag and copies them onto the
 * activity of its owning WishOptionsClickListener.
 */
package unnamed;

import com.valvaren.mwb.activities.NewWishActivity;

final class NewWishFormListener implements PriceChosenListener {
    private WishOptionsClickListener owner;

    NewWishFormListener(WishOptionsClickListener wishOptionsClickListener) {
        this.owner = wishOptionsClickListener;
    }

    @Override
    public final void onPriceChosen(String price, String currencyCode, boolean isPublic) {
        NewWishActivity.setPublic(this.owner.activity, isPublic);
        NewWishActivity.setPrice(this.owner.activity, price);
        NewWishActivity.setCurrencyCode(this.owner.activity, currencyCode);
        // One refresh after all three setters means the views redraw once, with price, currency
        // and visibility already consistent.
        NewWishActivity.refreshViews(this.owner.activity);
    }
}
