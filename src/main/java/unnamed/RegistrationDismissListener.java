/*
 * When a registration dialog is dismissed, this returns RESULT_OK with the activity's own intent,
 * which carries the email field text, and then finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.valvaren.mwb.activities.RegistrationActivity;

public final class RegistrationDismissListener implements DialogInterface.OnDismissListener {
  private RegistrationActivity activity;

  public RegistrationDismissListener(RegistrationActivity target) {
    activity = target;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    // The typed email goes back to the caller as the "email" extra.
    activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtra("email", RegistrationActivity.getEmailField(activity).getText().toString()));
    // setResult comes before finish so the caller receives this result.
    activity.finish();
  }
}
