package unnamed;

import android.content.DialogInterface;

import com.valvaren.mwb.activities.RestorePasswordActivity;

public final class RestorePasswordDismissListener implements DialogInterface.OnDismissListener {
  private RestorePasswordActivity activity;

  public RestorePasswordDismissListener(RestorePasswordActivity target) {
    activity = target;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    // -1 is Activity.RESULT_OK; the typed email and password go back to the caller as extras.
    activity.setResult(-1, activity.getIntent().putExtra("email", activity.etEmail.getText().toString()).putExtra("password", activity.etPassword.getText().toString()));
    activity.finish();
  }
}
