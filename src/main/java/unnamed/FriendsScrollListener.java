package unnamed;

import android.widget.AbsListView;

import com.valvaren.mwb.activities.FriendsActivity;

/**
 * Loads the next page of friends' wishes when the grid is scrolled to its end, and tracks whether
 * scrolling comes from a fling.
 */
public final class FriendsScrollListener implements AbsListView.OnScrollListener {
    private FriendsActivity activity;

    public FriendsScrollListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The stored value is the last seen end of the visible range, so the work runs only when
        // that end moves.
        if (firstVisibleItem + visibleItemCount != FriendsActivity.getLastVisiblePosition(activity)) {
            FriendsActivity.setLastVisiblePosition(activity, firstVisibleItem + visibleItemCount);

            if (FriendsActivity.hasMore(activity)) {
                // The last item is visible, so load the next page.
                if (totalItemCount > 1 && firstVisibleItem + visibleItemCount == totalItemCount) {
                    // Same order as the activity's first request: page, requesting class, null,
                    // last wish id, collection id (null for all).
                    activity.sendMessage(ServiceAction.GetFriendsWishes, new Object[]{FriendsActivity.getPageIndex(activity) + 1, FriendsActivity.class, null,
                            FriendsActivity.getLastWishId(activity), FriendsActivity.getSelectedCollectionId(activity)});
                }
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // A fling turns scrolling after load on, a touch scroll turns it off, and idle leaves it
        // unchanged.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            FriendsActivity.setScrollAfterLoad(activity, true);
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            FriendsActivity.setScrollAfterLoad(activity, false);
        }
    }
}
