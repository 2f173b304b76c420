package unnamed;

import android.widget.AbsListView;

import com.valvaren.mwb.activities.NotificationActivity;

public final class NotificationScrollListener implements AbsListView.OnScrollListener {
    private NotificationActivity activity;

    public NotificationScrollListener(NotificationActivity notificationActivity) {
        this.activity = notificationActivity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Their sum is the position just past the last visible row; acting only when it changes
        // avoids repeat requests.
        if (firstVisibleItem + visibleItemCount != NotificationActivity.getLastVisiblePosition(this.activity)) {
            NotificationActivity.setLastVisiblePosition(this.activity, firstVisibleItem + visibleItemCount);
            // Example: rows 15 to 19 of 20 visible gives 20, so page + 1 is requested if more
            // exist.
            if (totalItemCount > 1 && firstVisibleItem + visibleItemCount == totalItemCount && NotificationActivity.hasMoreOf(this.activity)) {
                this.activity.sendMessage(ServiceAction.GetNotificationsList, new Object[]{Integer.valueOf(NotificationActivity.getPage(this.activity) + 1)});
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // A fling sets the flag, a touch scroll clears it, and idle leaves it as it is.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            NotificationActivity.setScrollToNewest(this.activity, true);
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            NotificationActivity.setScrollToNewest(this.activity, false);
        }
    }
}
