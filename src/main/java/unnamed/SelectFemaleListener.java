/*
 * Marks female as the chosen gender by showing the female indicator and hiding the male one;
 * SubmitRegistrationListener later reads the male indicator's visibility to pick the gender it
 * sends.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.RegistrationActivity;

public final class SelectFemaleListener implements View.OnClickListener {
	
	private RegistrationActivity activity;

	public SelectFemaleListener(RegistrationActivity registrationActivity) {
		super();
		activity = registrationActivity;
	}

	@Override
	public void onClick(View v) {
		RegistrationActivity.getFemaleActive(activity).setVisibility(View.VISIBLE);
		RegistrationActivity.getMaleActive(activity).setVisibility(View.INVISIBLE);
	}
	
} // SelectFemaleListener
