/*
 * Shows a VkLoginDialog2 over the authorization activity on each click, building a new dialog
 * every time rather than reusing one.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.AuthorizationActivity;

public final class HelpDialogClickListener implements View.OnClickListener {
    private AuthorizationActivity activity;

    public HelpDialogClickListener(AuthorizationActivity authorizationActivity) {
        this.activity = authorizationActivity;
    }

    public final void onClick(View v) {
        new VkLoginDialog2(this.activity).show();
    }
}
