package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.AuthorizationActivity;

public final class LoginClickListener implements View.OnClickListener {
    final AuthorizationActivity activity;
    private PasswordTextWatcher passwordWatcher;

    public LoginClickListener(AuthorizationActivity authorizationActivity) {
        this.activity = authorizationActivity;
    }

    public final void onClick(View v) {
        boolean flag = true;
        EditText editText = (EditText) this.activity.findViewById(R.id.email);
        EditText editText2 = (EditText) this.activity.findViewById(R.id.password);
        // The first click adds the watcher. It clears the error colour once the password reaches 6
        // characters.
        if (passwordWatcher == null) {
            passwordWatcher = new PasswordTextWatcher(this, editText2);
            editText2.addTextChangedListener(passwordWatcher);
        }
        // Both fields are checked before deciding, so both empty hints turn red together.
        if (editText.getText().toString().length() == 0) {
            editText.setHintTextColor(this.activity.getResources().getColor(R.color.authorizationScreenHintError));
            flag = false;
        }
        if (editText2.getText().toString().length() == 0) {
            editText2.setHintTextColor(this.activity.getResources().getColor(R.color.authorizationScreenHintError));
            flag = false;
        }
        if (!flag) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.activity.getBaseContext(), R.string.fill_all_the_fields, 0).show();
        } else if (editText2.getText().toString().length() < 6) {
            editText2.setTextColor(this.activity.getResources().getColor(R.color.authorizationScreenHintError));
            Toast.makeText(this.activity.getBaseContext(), R.string.password_min_length, 0).show();
        } else {
            this.activity.sendMessage(ServiceAction.LoginEmail, new Object[]{editText.getText().toString(), editText2.getText().toString()});
        }
    }
}
