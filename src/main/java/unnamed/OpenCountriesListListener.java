/*
 * Opens the country list screen for a result when its view is clicked, so the chosen country comes
 * back to the registration activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.CountriesListActivity;
import com.valvaren.mwb.activities.RegistrationActivity;

public final class OpenCountriesListListener implements View.OnClickListener {
	
	private RegistrationActivity activity;

	public OpenCountriesListListener(RegistrationActivity registrationActivity) {
		super();
		activity = registrationActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CountriesListActivity.class);
		// The result arrives in the registration activity's onActivityResult under this request
		// code, which is how it can be told apart from other results.
		activity.startActivityForResult(intent, 123525232);
	}
	
} // OpenCountriesListListener
