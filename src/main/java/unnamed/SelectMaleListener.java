/*
 * Marks male as the chosen gender by showing the male indicator and hiding the female one;
 * SubmitRegistrationListener later sends "male" only while the male indicator is visible.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.RegistrationActivity;

public final class SelectMaleListener implements View.OnClickListener {
	
	private RegistrationActivity activity;

	public SelectMaleListener(RegistrationActivity registrationActivity) {
		super();
		activity = registrationActivity;
	}

	@Override
	public void onClick(View v) {
		RegistrationActivity.getMaleActive(activity).setVisibility(View.VISIBLE);
		RegistrationActivity.getFemaleActive(activity).setVisibility(View.INVISIBLE);
	}
	
} // SelectMaleListener
