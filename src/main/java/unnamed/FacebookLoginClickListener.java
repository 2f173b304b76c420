/*
 * Starts Facebook login on click: it shows the activity's progress indicator, then opens a session
 * asking for the read permissions. The FacebookSessionCallback it passes keeps this listener so
 * that later callbacks can reach the activity.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.AuthorizationActivity;
import com.valvaren.mwb.activities.BaseActivity;

public final class FacebookLoginClickListener implements View.OnClickListener {
    /**
     * Package-private so the session callbacks can reach the activity.
     */
    final AuthorizationActivity activity;

    public FacebookLoginClickListener(AuthorizationActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.showProgress();
        BaseActivity.openFacebookSession(this.activity, true, new FacebookSessionCallback(this), BaseActivity.readPermissions, true, false);
    }
}
