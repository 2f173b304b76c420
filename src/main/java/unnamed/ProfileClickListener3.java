/*
 * Opens the profile screen from the notification activity and then closes its drawer, but only
 * when the user is logged in.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.NotificationActivity;
import com.valvaren.mwb.activities.ProfileActivity;

public final class ProfileClickListener3 implements View.OnClickListener {
    private NotificationActivity activity;

    public ProfileClickListener3(NotificationActivity notificationActivity) {
        this.activity = notificationActivity;
    }

    @Override
    public final void onClick(View view) {
        // Without a login, it shows an information dialog with the login-required title and text
        // and returns. No activity starts and the drawer stays as it is.
        if (!this.activity.loggedIn) {
            new InformationDialog(NotificationActivity.getActivity(this.activity), this.activity.getString(R.string.login_required_title), this.activity.getString(R.string.login_required_text), true).show();
            return;
        }
        Intent intent = new Intent(NotificationActivity.getActivity(this.activity), ProfileActivity.class);
        this.activity.startActivity(intent);
        // The drawer is closed only after the profile activity has been started.
        NotificationActivity.closeDrawerOf(this.activity);
    }
}
