/*
 * Checks the email sign-in form on each login click. Only if both fields are filled and the
 * password has at least 6 characters does it send LoginEmail with the email and password to the
 * activity. Otherwise it colours the offending fields and shows a toast.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.AuthorizationActivity;

public final class LoginClickListener implements View.OnClickListener {
    /**
     * Package-private so PasswordTextWatcher can read the activity's resources.
     */
    final AuthorizationActivity activity;
    private PasswordTextWatcher passwordWatcher;

    public LoginClickListener(AuthorizationActivity authorizationActivity) {
        this.activity = authorizationActivity;
    }

    public final void onClick(View v) {
        // Both emptiness checks run before any decision, so one click marks every empty field, not
        // just the first.
        boolean filled = true;
        EditText emailField = (EditText) this.activity.findViewById(R.id.email);
        EditText passwordField = (EditText) this.activity.findViewById(R.id.password);
        // The first click adds the watcher. It clears the error colour once the password reaches 6
        // characters.
        if (passwordWatcher == null) {
            passwordWatcher = new PasswordTextWatcher(this, passwordField);
            passwordField.addTextChangedListener(passwordWatcher);
        }
        if (emailField.getText().toString().length() == 0) {
            emailField.setHintTextColor(this.activity.getResources().getColor(R.color.authorizationScreenHintError));
            filled = false;
        }
        if (passwordField.getText().toString().length() == 0) {
            passwordField.setHintTextColor(this.activity.getResources().getColor(R.color.authorizationScreenHintError));
            filled = false;
        }
        if (!filled) {
            Toast.makeText(this.activity.getBaseContext(), R.string.fill_all_the_fields, Toast.LENGTH_SHORT).show();
        } else if (passwordField.getText().toString().length() < 6) {
            passwordField.setTextColor(this.activity.getResources().getColor(R.color.authorizationScreenHintError));
            Toast.makeText(this.activity.getBaseContext(), R.string.password_min_length, Toast.LENGTH_SHORT).show();
        } else {
            // Payload is an array ordered email, then password.
            this.activity.sendMessage(ServiceAction.LoginEmail, new Object[]{emailField.getText().toString(), passwordField.getText().toString()});
        }
    }
}
