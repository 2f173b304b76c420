/*
 * Stores the spinner position the user picks into the price dialog, where the save listener later
 * maps it to a currency code.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class CurrencySelectedListener implements AdapterView.OnItemSelectedListener {

	private PickPriceDialog dialog;
	
	CurrencySelectedListener(PickPriceDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		dialog.selectedCurrency = position;
	}
	
	/**
	 * With nothing selected, the previously stored index is kept.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
