/*
 * On a pull-to-refresh, it keeps the refresh spinner showing, dims the notification list to 30%
 * opacity, and has the activity reload the list from the start.
 */
package unnamed;

import com.valvaren.mwb.activities.NotificationActivity;

public final class NotificationRefreshListener implements RefreshListener2 {
    private NotificationActivity activity;

    public NotificationRefreshListener(NotificationActivity notificationActivity) {
        this.activity = notificationActivity;
    }

    @Override
    public final void onRefresh() {
        NotificationActivity.getRefreshLayout(this.activity).setRefreshing(true);
        NotificationActivity.getListView(this.activity).setAlpha(0.3f);
        NotificationActivity.reloadFromStartOf(this.activity);
    }
}
