/*
 * Validates the registration form when the submit button is clicked and, if it passes, shows
 * progress and sends a RegisterUser message carrying the form values. Validation runs in two
 * stages. The first marks every missing field at once and stops with a single toast. The second
 * rejects a password shorter than six characters. Only after both stages pass does anything go to
 * the service.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.RegistrationActivity;

public final class SubmitRegistrationListener implements View.OnClickListener {
	
	private RegistrationActivity activity;

	public SubmitRegistrationListener(RegistrationActivity registrationActivity) {
		super();
		activity = registrationActivity;
	}

	@Override
	public void onClick(View v) {
		// Input validation
		boolean empty = false;
		// No check returns early, so one click colours the hint of every empty field, not only the
		// first one found.
		if (RegistrationActivity.getFirstNameField(activity).getText().length() == 0) {
			empty = true;
			RegistrationActivity.getFirstNameField(activity).setHintTextColor(activity.getResources().getColor(R.color.authorizationScreenHintError));
		}
		if (RegistrationActivity.getLastNameField(activity).getText().length() == 0) {
			empty = true;
			RegistrationActivity.getLastNameField(activity).setHintTextColor(activity.getResources().getColor(R.color.authorizationScreenHintError));
		}
		if (RegistrationActivity.getEmailField(activity).getText().toString().length() == 0) {
			empty = true;
			RegistrationActivity.getEmailField(activity).setHintTextColor(activity.getResources().getColor(R.color.authorizationScreenHintError));
		}
		if (RegistrationActivity.getPasswordField(activity).getText().length() == 0) {
			empty = true;
			RegistrationActivity.getPasswordField(activity).setHintTextColor(activity.getResources().getColor(R.color.authorizationScreenHintError));
		}
		// A missing country code and a missing birth date both colour the same date title, because
		// neither has its own text field with a hint.
		if (RegistrationActivity.getCountryCode(activity) == null) {
			empty = true;
			RegistrationActivity.getDateTitle(activity).setTextColor(activity.getResources().getColor(R.color.authorizationScreenHintError));
		}
		if (RegistrationActivity.getBirthDate(activity) == null) {
			empty = true;
			RegistrationActivity.getDateTitle(activity).setTextColor(activity.getResources().getColor(R.color.authorizationScreenHintError));
		} 
		// The emptiness stage runs before the length check, so an empty password shows only the
		// fill_all_the_fields toast and not the password_min_length toast.
		if (empty) {
			Toast.makeText(activity.getBaseContext(), R.string.fill_all_the_fields, Toast.LENGTH_SHORT).show();
			return;
		}
		// Verifies password length
		if (RegistrationActivity.getPasswordField(activity).getText().toString().length() < 6) {
			// The length is counted in characters: a 5-character password stops here, while 6
			// passes. PasswordTextWatcher2 restores the normal colour once the user types the
			// sixth character.
			RegistrationActivity.getPasswordField(activity).setTextColor(activity.getResources().getColor(R.color.authorizationScreenHintError));
			Toast.makeText(activity.getBaseContext(), R.string.password_min_length, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Register the user
		activity.showProgress();
		// The payload is a positional array: email, password, country code, gender, first name,
		// last name, birth date. Gender is "male" only when the male indicator is VISIBLE, so
		// "female" is sent whenever it is not, including when neither gender was picked.
		activity.sendMessage(
				ServiceAction.RegisterUser, 
				new Object[]{
					RegistrationActivity.getEmailField(activity).getText().toString(), 
					RegistrationActivity.getPasswordField(activity).getText().toString(), 
					RegistrationActivity.getCountryCode(activity), 
					RegistrationActivity.getMaleActive(activity).getVisibility() == View.VISIBLE 
						? "male" 
						: "female",
					RegistrationActivity.getFirstNameField(activity).getText().toString(),
					RegistrationActivity.getLastNameField(activity).getText().toString(),
					RegistrationActivity.getBirthDate(activity)
				});
		// The toast appears as soon as the message is sent; it does not wait for a reply to the
		// registration request.
		Toast.makeText(activity.getBaseContext(), R.string.user_registration, Toast.LENGTH_LONG).show();
	}
	
} // SubmitRegistrationListener
