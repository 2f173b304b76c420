/*
 * Puts the password field's normal text colour back once the typed password reaches six
 * characters, which undoes the error colour that SubmitRegistrationListener sets for a short
 * password.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.RegistrationActivity;

public final class PasswordTextWatcher2 implements TextWatcher {
	
	private RegistrationActivity activity;

	public PasswordTextWatcher2(RegistrationActivity registrationActivity) {
		super();
		activity = registrationActivity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only the change upward is handled: at 5 characters nothing changes, at 6 the normal
		// colour returns, and deleting back below six does not restore the error colour.
		if (s.length() >= 6)
			RegistrationActivity.getPasswordField(activity).setTextColor(activity.getResources().getColor(R.color.authorizationScreenEditText));
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	@Override
	public void afterTextChanged(Editable s) {}

} // PasswordTextWatcher2
