/*
 * When a restore-password dialog is dismissed, this returns RESULT_OK with the activity's intent,
 * which carries the current email and password field texts, and then finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.valvaren.mwb.activities.RestorePasswordActivity;

public final class RestorePasswordDismissListener implements DialogInterface.OnDismissListener {
  private RestorePasswordActivity activity;

  public RestorePasswordDismissListener(RestorePasswordActivity target) {
    activity = target;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    // The typed email and password go back to the caller as extras.
    activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtra("email", activity.etEmail.getText().toString()).putExtra("password", activity.etPassword.getText().toString()));
    // finish comes after setResult so the extras reach the caller.
    activity.finish();
  }
}
