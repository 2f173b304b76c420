package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.CountriesListActivity;

/**
 * Closes the picker without a result, so the previous country stays.
 */
public final class CountriesBackClickListener implements View.OnClickListener {
	
	private CountriesListActivity activity;

	public CountriesBackClickListener(CountriesListActivity countriesListActivity) {
		activity = countriesListActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
