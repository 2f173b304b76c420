package unnamed;

import android.content.DialogInterface;

import com.valvaren.mwb.activities.RegistrationActivity;

public final class RegistrationDismissListener implements DialogInterface.OnDismissListener {
  private RegistrationActivity activity;

  public RegistrationDismissListener(RegistrationActivity target) {
    activity = target;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    // -1 is Activity.RESULT_OK; the typed email goes back to the caller as the "email" extra.
    activity.setResult(-1, activity.getIntent().putExtra("email", RegistrationActivity.getEmailField(activity).getText().toString()));
    activity.finish();
  }
}
