/*
 * Closes the registration screen by finishing the activity it was given whenever its view is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.RegistrationActivity;

public final class CloseActivityListener implements View.OnClickListener {
	
	private RegistrationActivity activity;

	public CloseActivityListener(RegistrationActivity registrationActivity) {
		super();
		activity = registrationActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
} // CloseActivityListener
