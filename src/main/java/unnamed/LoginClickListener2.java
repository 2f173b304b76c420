/*
 * Opens AuthorizationActivity when clicked. The intent's context comes from
 * NotificationActivity.getActivity, and the start call goes through the held activity itself.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.AuthorizationActivity;
import com.valvaren.mwb.activities.NotificationActivity;

public final class LoginClickListener2 implements View.OnClickListener {
    private NotificationActivity activity;

    public LoginClickListener2(NotificationActivity notificationActivity) {
        this.activity = notificationActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(NotificationActivity.getActivity(this.activity), AuthorizationActivity.class);
        this.activity.startActivity(intent);
    }
}
