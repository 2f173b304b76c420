/*
 * On tap, disables the row's like button, then asks the presenter to toggle the like on the wish,
 * which sends the request and shows a toast.
 */
package unnamed;

import android.view.View;

final class WishLikeClickListener4 implements View.OnClickListener {
    private WishDetailsAdapter adapter;
    private WishDetailsViewHolder views;

    WishLikeClickListener4(WishDetailsAdapter adapter, WishDetailsViewHolder views) {
        this.adapter = adapter;
        this.views = views;
    }

    @Override
    public final void onClick(View v) {
        views.likeButtonButton.setEnabled(false);
        adapter.wishDetails.toggleWishLike();
    }
}
