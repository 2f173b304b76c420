/*
 * Stores the text from the wish-name dialog as the wish title and copies it straight into the
 * header title view, without refreshing the other views.
 */
package unnamed;

import com.valvaren.mwb.activities.NewWishActivity;

final class WishNameCallback implements EmailCallback {
    private WishNameClickListener owner;

    WishNameCallback(WishNameClickListener wishNameClickListener) {
        this.owner = wishNameClickListener;
    }

    @Override
    public final void onTextEntered(String title) {
        NewWishActivity.setWishTitle(this.owner.activity, title);
        NewWishActivity.getHeaderTitle(this.owner.activity).setText(NewWishActivity.getWishTitle(this.owner.activity));
    }
}
