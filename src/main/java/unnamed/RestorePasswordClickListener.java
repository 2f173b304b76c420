/*
 * Opens the password-restore screen on click, started for a result so that its outcome returns to
 * the authorization activity under request code 12325.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.AuthorizationActivity;
import com.valvaren.mwb.activities.RestorePasswordActivity;

public final class RestorePasswordClickListener implements View.OnClickListener {
    private AuthorizationActivity activity;

    public RestorePasswordClickListener(AuthorizationActivity authorizationActivity) {
        this.activity = authorizationActivity;
    }

    public final void onClick(View v) {
        this.activity.startActivityForResult(new Intent(this.activity, RestorePasswordActivity.class), 12325);
    }
}
