package com.valvaren.mwb.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valvaren.mwb.R;

import butterknife.ButterKnife;
import butterknife.InjectView;

import unnamed.InformationDialog;
import unnamed.RestorePasswordDismissListener;
import unnamed.ServiceAction;

/**
 * Sets a new password for an email. Once the server accepts it, a dialog says so and its dismiss
 * returns the email and the new password to the sign-in screen (request 12325).
 */
public class RestorePasswordActivity extends BaseActivity {
    @InjectView(R.id.et_email)
    public EditText etEmail;
    @InjectView(R.id.et_password)
    public EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restore_password);
        ButterKnife.inject(this);
    }

    /**
     * Bound to headerBack, btn_change_password and ll_remember_password. The same checks as the
     * sign-in form: empty fields turn their hint red, a password under 6 characters turns red.
     */
    public void myClick(View view) {
        if (view.getId() != R.id.btn_change_password) {
            finish();
            return;
        }
        boolean allFilled = true;
        if (etEmail.getText().toString().length() == 0) {
            etEmail.setHintTextColor(getResources().getColor(R.color.authorizationScreenHintError));
            allFilled = false;
        }
        if (etPassword.getText().toString().length() == 0) {
            etPassword.setHintTextColor(getResources().getColor(R.color.authorizationScreenHintError));
            allFilled = false;
        }
        if (!allFilled) {
            Toast.makeText(getBaseContext(), R.string.fill_all_the_fields, Toast.LENGTH_SHORT).show();
        } else if (etPassword.getText().toString().length() < 6) {
            etPassword.setTextColor(getResources().getColor(R.color.authorizationScreenHintError));
            Toast.makeText(getBaseContext(), R.string.password_min_length, Toast.LENGTH_SHORT).show();
        } else {
            showProgress();
            sendMessage(ServiceAction.RestorePassword, new Object[]{etEmail.getText().toString(), etPassword.getText().toString()});
        }
    }

    /**
     * Bound to both fields. Clears the password's error colour once it is long enough.
     */
    public void myTextChanged(CharSequence text, int start, int before, int count) {
        if (etPassword.getText().length() >= 6) {
            etPassword.setTextColor(getResources().getColor(R.color.authorizationScreenEditText));
        }
    }

    @Override
    final void onEvent(ServiceAction action, Object data) {
        if (action == ServiceAction.RestorePassword) {
            hideProgress();
            InformationDialog dialog = new InformationDialog(this,
                    getResources().getString(R.string.restorePasswordCompleted),
                    getResources().getString(R.string.restorePasswordConfirmation));
            dialog.setOnDismissListener(new RestorePasswordDismissListener(this));
            dialog.show();
        } else if (action == ServiceAction.GotError) {
            hideProgress();
        }
    }
}
