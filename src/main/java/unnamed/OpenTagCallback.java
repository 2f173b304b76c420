/*
 * Receives a tag string and, through the presenter, opens the wish list filtered by that tag.
 */
package unnamed;

final class OpenTagCallback implements StringCallback {
    private WishDetailsAdapter adapter;

    OpenTagCallback(WishDetailsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onResult(String result) {
        adapter.wishDetails.openWishListByTag(result);
    }
}
