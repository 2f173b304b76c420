/*
 * Loads the next page of a wish list when the user scrolls to its last row, and tracks whether the
 * list should auto-scroll. onScroll sends a GetWishesByTag or GetWishesByCollection message
 * through the activity. It reads the paging state (last visible position, last loaded page, next
 * cursor and loaded wishes) through the activity's static accessors.
 */
package unnamed;

import android.widget.AbsListView;

import com.valvaren.mwb.activities.WishListActivity;

public final class WishListScrollListener implements AbsListView.OnScrollListener {
    private WishListActivity activity;

    public WishListScrollListener(WishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onScroll fires many times for the same position; comparing the end of the visible range
        // with the stored one lets only a changed position trigger a request.
        if (firstVisibleItem + visibleItemCount != WishListActivity.getLastVisiblePosition(activity)) {
            WishListActivity.setLastVisiblePosition(activity, firstVisibleItem + visibleItemCount);

            // Check if there are more elements:
            if (WishListActivity.canLoadMore(activity)) {
                // Example: first row 10, 5 rows visible and 15 in total give 10 + 5 = 15, so the
                // last row is in view and page lastLoadedPage + 1 is requested; lists of one row
                // or none never load.
                if (totalItemCount > 1 && firstVisibleItem + visibleItemCount == totalItemCount) {
                    // The last item is visible, so load the next page.
                    if (WishListActivity.getType(activity) == 0) {
                        // The request also carries the first loaded wish's id, or null for an
                        // empty list, together with the next cursor.
                        activity.sendMessage(ServiceAction.GetWishesByTag,
                                new Object[]{WishListActivity.getLastLoadedPage(activity) + 1,
                                WishListActivity.getTag(activity),
                                WishListActivity.getWishes(activity).size() == 0 ? null
                                        : ((Wish) WishListActivity.getWishes(activity).get(0)).wishId,
                                WishListActivity.getNextCursor(activity)});
                    } else {
                        // Other list types page by collection, sending its keyword, user id and
                        // id, which are looked up from the collection id.
                        activity.sendMessage(ServiceAction.GetWishesByCollection,
                                new Object[]{WishListActivity.getLastLoadedPage(activity) + 1,
                                WishCollection.findById(WishListActivity.getCollectionId(activity)).keyword,
                                WishCollection.findById(WishListActivity.getCollectionId(activity)).userId,
                                WishCollection.findById(WishListActivity.getCollectionId(activity)).id,
                                WishListActivity.getWishes(activity).size() == 0 ? null
                                        : ((Wish) WishListActivity.getWishes(activity).get(0)).wishId,
                                WishListActivity.getNextCursor(activity)});
                    }
                }
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // A fling turns auto-scroll on and a touch drag turns it off; the idle state leaves it
        // unchanged.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            WishListActivity.setAutoScroll(activity, true);
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            WishListActivity.setAutoScroll(activity, false);
        }
    }
}
