package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valvaren.mwb.activities.CountriesListActivity;

/**
 * Returns the tapped country to the caller as the NAME and CODE extras and closes the picker.
 */
public final class CountryItemClickListener implements AdapterView.OnItemClickListener {
	
	private CountriesListActivity activity;

	public CountryItemClickListener(CountriesListActivity countriesListActivity) {
		activity = countriesListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CountryItem country = CountriesListActivity.getCountries(activity).get(position);
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("NAME", country.name).putExtra("CODE", country.code));
		activity.finish();
	}
	
}
