package unnamed;

import android.widget.AbsListView;

import com.valvaren.mwb.activities.NotificationActivity;

public final class NotificationScrollListener implements AbsListView.OnScrollListener {
    private NotificationActivity activity;

    public NotificationScrollListener(NotificationActivity notificationActivity) {
        this.activity = notificationActivity;
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
        // i + i2 is the position just past the last visible row; acting only when it changes
        // avoids repeat requests.
        if (i + i2 != NotificationActivity.getLastVisiblePosition(this.activity)) {
            NotificationActivity.setLastVisiblePosition(this.activity, i + i2);
            // Example: rows 15 to 19 of 20 visible gives 20, so page + 1 is requested if more
            // exist.
            if (i3 > 1 && i + i2 == i3 && NotificationActivity.hasMoreOf(this.activity)) {
                this.activity.sendMessage(ServiceAction.GetNotificationsList, new Object[]{Integer.valueOf(NotificationActivity.getPage(this.activity) + 1)});
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
        // 2 is a fling and 1 a touch scroll; idle (0) leaves the flag as it is.
        if (i == 2) {
            NotificationActivity.setScrollToNewest(this.activity, true);
        } else if (i == 1) {
            NotificationActivity.setScrollToNewest(this.activity, false);
        }
    }
}
