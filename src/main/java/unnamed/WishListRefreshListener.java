/*
 * Restarts loading for the selected tab when the user pulls to refresh. It shows the refresh
 * spinner, dims the grid, resets the tab's paging state and asks the service for the first page,
 * filtered by the current collection id.
 */
package unnamed;

import com.valvaren.mwb.activities.MainActivity;

public final class WishListRefreshListener implements RefreshListener2 {
    private MainActivity activity;

    public WishListRefreshListener(MainActivity activity) {
		this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        MainActivity.getSwipeRefresh(activity).setRefreshing(true);
		// The grid stays dimmed while loading. Tab values other than 1, 2 or 3 get this visual
		// state but send no request.
		MainActivity.getGridView(activity).setAlpha(0.3f);
        if (MainActivity.getSelectedTab(activity) == 1) {
            if (MainActivity.isFriendsAvailable(activity)) {
                // Page -1 plus the +1 below requests page 0, and cursor 0 starts from the
                // beginning. The reset must happen before the message is built, which reads them
                // back.
                MainActivity.resetFriendsPage(activity, -1);
                MainActivity.resetFriendsCursor(activity, 0L);
                // The friends request carries the activity class as an extra argument that the
                // other wish requests do not.
                activity.sendMessage(ServiceAction.GetFriendsWishes, new Object[]{Integer.valueOf(MainActivity.getFriendsPage(activity) + 1), MainActivity.class, null, Long.valueOf(MainActivity.getFriendsCursor(activity)), MainActivity.getCollectionId(activity)});
            } else {
                MainActivity.resetPopularPage(activity, -1);
                MainActivity.resetPopularCursor(activity, 0L);
                activity.sendMessage(ServiceAction.GetPopularWishes, new Object[]{Integer.valueOf(MainActivity.getPopularPage(activity) + 1), null, Long.valueOf(MainActivity.getPopularCursor(activity)), MainActivity.getCollectionId(activity)});
            }
        } else if (MainActivity.getSelectedTab(activity) == 3) {
            MainActivity.resetFreshPage(activity, -1);
            MainActivity.resetFreshCursor(activity, 0L);
            activity.sendMessage(ServiceAction.GetFreshWishes, new Object[]{Integer.valueOf(MainActivity.getFreshPage(activity) + 1), null, Long.valueOf(MainActivity.getFreshCursor(activity)), MainActivity.getCollectionId(activity)});
        } 
		else if (MainActivity.getSelectedTab(activity) == 2) {
			// Favorites have no paging state here; the whole set is requested again.
			activity.sendMessage(ServiceAction.GetFavorites, null);
		}
    }
}
