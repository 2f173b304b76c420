/*
 * Closes the authorization screen by finishing its activity when the attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.AuthorizationActivity;

public final class FinishClickListener implements View.OnClickListener {
    private AuthorizationActivity activity;

    public FinishClickListener(AuthorizationActivity authorizationActivity) {
        this.activity = authorizationActivity;
    }

    public final void onClick(View v) {
        this.activity.finish();
    }
}
