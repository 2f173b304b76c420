/*
 * Opens a date picker when its view is clicked and passes the chosen date to a
 * RegistrationDateSetListener built around this listener.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.RegistrationActivity;

public final class BirthdayPickerListener implements View.OnClickListener {
	
	final RegistrationActivity activity;

	public BirthdayPickerListener(RegistrationActivity registrationActivity) {
		super();
		activity = registrationActivity;
	}
	
	@Override
	public void onClick(View v) {
		// The picker starts on 1 January 2000, because DatePickerDialog counts months from zero,
		// so month 0 is January.
		new DatePickerDialog(activity, 
				R.style.date_picker_dialog, 
				new RegistrationDateSetListener(this), 2000, 0, 1).show();
	}
	
}
