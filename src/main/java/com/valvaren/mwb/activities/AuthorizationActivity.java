/*
 * Sign-in screen whose onCreate attaches one click listener per control, each given this activity.
 * Results come back two ways. Service events reach onEvent, which closes the screen after a Login
 * event when loggedIn is set and otherwise stops the spinner. Screens started from here return
 * credentials through onActivityResult, which writes them into the input fields.
 */
package com.valvaren.mwb.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.valvaren.mwb.R;

import unnamed.ServiceAction;
import unnamed.FacebookLoginClickListener;
import unnamed.HelpDialogClickListener;
import unnamed.RegistrationClickListener;
import unnamed.RestorePasswordClickListener;
import unnamed.FinishClickListener;
import unnamed.LoginClickListener;

public class AuthorizationActivity extends BaseActivity {

    @Override
    public final void onEvent(ServiceAction action, Object message) {
        if (action == ServiceAction.Login) {
            if (loggedIn)
                finish();
            else
                hideProgress();
        } else if (action == ServiceAction.GotError) {
            hideProgress();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 666 returns just an email extra, copied into the email field.
        if (requestCode == 666 && resultCode == RESULT_OK) {
            ((EditText) findViewById(R.id.email)).setText(data.getStringExtra("email"));
        }
        // Request 12325 returns both an email and a password extra, and both fields are filled.
        if (requestCode == 12325 && resultCode == RESULT_OK) {
            ((EditText) findViewById(R.id.email)).setText(data.getStringExtra("email"));
            ((EditText) findViewById(R.id.password)).setText(data.getStringExtra("password"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes first, because BaseActivity.setContentView looks up the progress views
        // that hideProgress needs in onEvent.
        setContentView(R.layout.authorization_screen);
        findViewById(R.id.loginFacebook).setOnClickListener(new FacebookLoginClickListener(this));
        findViewById(R.id.loginVk).setOnClickListener(new HelpDialogClickListener(this));
        findViewById(R.id.register).setOnClickListener(new RegistrationClickListener(this));
        findViewById(R.id.ll_restore_password).setOnClickListener(new RestorePasswordClickListener(this));
        findViewById(R.id.headerBack).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.signIn).setOnClickListener(new LoginClickListener(this));
    }

}
