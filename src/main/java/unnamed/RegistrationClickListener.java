/*
 * Opens the registration screen on click, started for a result so that its outcome returns to the
 * authorization activity under request code 666.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.AuthorizationActivity;
import com.valvaren.mwb.activities.RegistrationActivity;

public final class RegistrationClickListener implements View.OnClickListener {
    private AuthorizationActivity activity;

    public RegistrationClickListener(AuthorizationActivity authorizationActivity) {
        this.activity = authorizationActivity;
    }

    public final void onClick(View v) {
        this.activity.startActivityForResult(new Intent(this.activity, RegistrationActivity.class), 666);
    }
}
