package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.MainActivity;
import com.valvaren.mwb.activities.ProfileActivity;

/**
 * Drawer item that opens the profile, only for a logged-in user.
 */
public final class ProfileClickListener2 implements View.OnClickListener {
    private MainActivity activity;

    public ProfileClickListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.loggedIn) {
            // When logged out, a dialog says login is required and the drawer is left as it is.
            new InformationDialog(MainActivity.getContext(activity), activity.getString(R.string.login_required_title), activity.getString(R.string.login_required_text), true).show();
            return;
        }
        activity.startActivity(new Intent(MainActivity.getContext(activity), ProfileActivity.class));
        // The drawer closes only after the new screen has been started.
        MainActivity.closeDrawer(activity);
    }
}
