package unnamed;

import android.widget.AbsListView;

import com.valvaren.mwb.activities.MainActivity;

/**
 * Requests the next page of the selected tab once the grid is scrolled to its end. Favorites
 * (tab 2) are not paged.
 */
public final class WishGridScrollListener implements AbsListView.OnScrollListener {
    private MainActivity activity;

    public WishGridScrollListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The stored value is the last seen end of the visible range, so each position sends at
        // most one request.
        if (firstVisibleItem + visibleItemCount == MainActivity.getLastVisiblePosition(activity)) {
            return;
        }
        MainActivity.setLastVisiblePosition(activity, firstVisibleItem + visibleItemCount);

        // The last item is visible, so load the next page if the tab has more.
        if (totalItemCount > 1 && firstVisibleItem + visibleItemCount == totalItemCount) {
            if (MainActivity.getSelectedTab(activity) == 1) {
                if (MainActivity.isFriendsAvailable(activity)) {
                    if (MainActivity.hasMoreFriendsWishes(activity)) {
                        // Arguments: next page, requester, first loaded wishId (null when empty),
                        // cursor, collection filter.
                        activity.sendMessage(ServiceAction.GetFriendsWishes, new Object[]{MainActivity.getFriendsPage(activity) + 1, MainActivity.class,
                                MainActivity.getFriendsWishes(activity).size() == 0 ? null : MainActivity.getFriendsWishes(activity).get(0).wishId,
                                MainActivity.getFriendsCursor(activity), MainActivity.getCollectionId(activity)});
                    }
                } else if (MainActivity.hasMorePopularWishes(activity)) {
                    activity.sendMessage(ServiceAction.GetPopularWishes, new Object[]{MainActivity.getPopularPage(activity) + 1,
                            MainActivity.getPopularWishes(activity).size() == 0 ? null : MainActivity.getPopularWishes(activity).get(0).wishId,
                            MainActivity.getPopularCursor(activity), MainActivity.getCollectionId(activity)});
                }
            } else if (MainActivity.getSelectedTab(activity) == 3) {
                if (MainActivity.hasMoreFreshWishes(activity)) {
                    activity.sendMessage(ServiceAction.GetFreshWishes, new Object[]{MainActivity.getFreshPage(activity) + 1,
                            MainActivity.getFreshWishes(activity).size() == 0 ? null : MainActivity.getFreshWishes(activity).get(0).wishId,
                            MainActivity.getFreshCursor(activity), MainActivity.getCollectionId(activity)});
                }
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // A fling turns smooth scrolling to the new page on, a touch scroll turns it off, and idle
        // leaves it unchanged.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            MainActivity.setSmoothScroll(activity, true);
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            MainActivity.setSmoothScroll(activity, false);
        }
    }
}
