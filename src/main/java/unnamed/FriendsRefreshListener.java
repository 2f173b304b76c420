package unnamed;

import com.valvaren.mwb.activities.FriendsActivity;

public final class FriendsRefreshListener implements RefreshListener2 {

    private FriendsActivity activity;

    public FriendsRefreshListener(FriendsActivity friendsActivity) {
        this.activity = friendsActivity;
    }

    @Override
    public final void onRefresh() {
        FriendsActivity.getSwipeRefresh(activity).setRefreshing(true);
        // The grid is dimmed to 0.3 alpha and the spinner is started before the reload; the first
        // page's reply undoes both.
        FriendsActivity.getGridView(activity).setAlpha(0.3f);
        FriendsActivity.reloadWishes(activity);
    }

}
