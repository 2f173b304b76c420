/*
 * Jumps the notification list back to its first row by selecting position 0, which repositions the
 * list directly instead of scrolling.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.NotificationActivity;

public final class ScrollToTopClickListener implements View.OnClickListener {
    private NotificationActivity activity;

    public ScrollToTopClickListener(NotificationActivity notificationActivity) {
        this.activity = notificationActivity;
    }

    @Override
    public final void onClick(View view) {
        NotificationActivity.getListView(this.activity).setSelection(0);
    }
}
