/*
 * Runs the account registration form: name, email and password fields, paired male and female
 * views, a birthday picker and a country picker. The country code and displayed name start from
 * the device's default locale, and a country-list result with request code 123525232 replaces
 * both. A RegisterUser reply hides progress and shows a completion dialog with a dismiss listener
 * attached; GotError only hides progress. The static accessors give listener classes outside this
 * one access to the fields and the chosen values.
 */
package com.valvaren.mwb.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvaren.mwb.R;

import java.util.Locale;

import unnamed.BirthdayPickerListener;
import unnamed.CloseActivityListener;
import unnamed.InformationDialog;
import unnamed.OpenCountriesListListener;
import unnamed.PasswordTextWatcher2;
import unnamed.RegistrationDismissListener;
import unnamed.SelectFemaleListener;
import unnamed.SelectMaleListener;
import unnamed.ServiceAction;
import unnamed.SubmitRegistrationListener;

public class RegistrationActivity extends BaseActivity {
    private EditText firstNameField;
    private EditText lastNameField;
    private EditText emailField;
    private EditText passwordField;
    private View maleActive;
    private View femaleActive;
    private View maleInactive;
    private  TextView dateTitle;

    private TextView dateLabel;
    private View femaleInactive;
    /**
     * Null until setBirthDate is called. It is kept apart from the text shown in dateLabel.
     */
    private String birthDate;
    private TextView countryLabel;
    private String countryCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_screen);
        firstNameField = (EditText) findViewById(R.id.firstName);
        lastNameField = (EditText) findViewById(R.id.lastName);
        emailField = (EditText) findViewById(R.id.email);
        passwordField = (EditText) findViewById(R.id.password);
        passwordField.addTextChangedListener(new PasswordTextWatcher2(this));
        maleActive = findViewById(R.id.maleActive);
        femaleActive = findViewById(R.id.femaleActive);
        maleInactive = findViewById(R.id.maleInactive);
        maleInactive.setOnClickListener(new SelectMaleListener(this));

        findViewById(R.id.countryHolder).setOnClickListener(new OpenCountriesListListener(this));
        dateTitle = (TextView) findViewById(R.id.dateTitle);
        dateLabel= (TextView) findViewById(R.id.dateLabel);
        femaleInactive = findViewById(R.id.femaleInactive);
        femaleInactive.setOnClickListener(new SelectFemaleListener(this));
        findViewById(R.id.headerBack).setOnClickListener(new CloseActivityListener(this));
        findViewById(R.id.headerCreate).setOnClickListener(new SubmitRegistrationListener(this));

        // The code and the displayed name both come from the default locale, so they agree until a
        // country pick replaces both. The code may be empty when the locale names no country.
        countryCode=Locale.getDefault().getCountry();

        countryLabel = (TextView) findViewById(R.id.countryLabel);
        countryLabel.setText(Locale.getDefault().getDisplayCountry());
        findViewById(R.id.dateHolder).setOnClickListener(new BirthdayPickerListener(this));
    }

    @Override
    final void onEvent(ServiceAction action, Object data){
        if(action== ServiceAction.RegisterUser){
            hideProgress();
            InformationDialog dialog = new InformationDialog(RegistrationActivity.this,
                    getResources().getString(R.string.reg_complete_title),
                    getResources().getString(R.string.reg_complete_text)
            );
            dialog.setOnDismissListener(new RegistrationDismissListener(this));
            dialog.show();
        }
        else if(action== ServiceAction.GotError)  hideProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both extras are replaced together. A cancelled pick or any other request code keeps the
        // current country.
        if(requestCode==123525232&&resultCode==RESULT_OK){
            countryLabel.setText(data.getStringExtra("NAME"));
            countryCode=data.getStringExtra("CODE");
        }
    }

    /**
     * Each static accessor takes the activity as a parameter and returns one private field.
     * setBirthDate returns the value it assigns.
     */
    public static EditText getFirstNameField(com.valvaren.mwb.activities.RegistrationActivity activity) {
        return activity.firstNameField;
    }

    public static EditText getLastNameField(com.valvaren.mwb.activities.RegistrationActivity activity) {
        return activity.lastNameField;
    }

    public static EditText getEmailField(com.valvaren.mwb.activities.RegistrationActivity activity) {
        return activity.emailField;
    }

    public static EditText getPasswordField(com.valvaren.mwb.activities.RegistrationActivity activity) {
        return activity.passwordField;
    }

    public static View getMaleActive(com.valvaren.mwb.activities.RegistrationActivity activity) {
        return activity.maleActive;
    }

    public static View getFemaleActive(com.valvaren.mwb.activities.RegistrationActivity activity) {
        return activity.femaleActive;
    }

    public static TextView getDateLabel(com.valvaren.mwb.activities.RegistrationActivity activity) {
        return activity.dateLabel;
    }

    public static String getCountryCode(com.valvaren.mwb.activities.RegistrationActivity activity) {
        return activity.countryCode;
    }

    public static TextView getDateTitle(com.valvaren.mwb.activities.RegistrationActivity activity) {
        return activity.dateTitle;
    }

    public static String setBirthDate(com.valvaren.mwb.activities.RegistrationActivity activity, String birthDate) {
        return activity.birthDate = birthDate;
    }

    public static String getBirthDate(com.valvaren.mwb.activities.RegistrationActivity activity) {
        return activity.birthDate;
    }
}
