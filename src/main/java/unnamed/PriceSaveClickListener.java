/*
 * Reads the price text and maps the dialog's selected index to a currency code from the list built
 * alongside the spinner. It passes these and the checkbox state to the callback, then closes the
 * dialog.
 */
package unnamed;

import android.view.View;

import java.util.List;

final class PriceSaveClickListener implements View.OnClickListener {

	private PickPriceDialog dialog;
	/**
	 * Code strings in the same order as the spinner entries; the String cast on read relies on
	 * that.
	 */
	private List currencyCodes;
	
	PriceSaveClickListener(PickPriceDialog dialog, List currencyCodes) {
		this.dialog = dialog;
		this.currencyCodes = currencyCodes;
	}
	
	@Override
	public void onClick(View v) {
		dialog.callback.onPriceChosen(dialog.priceField.getText().toString(), (String) (currencyCodes.get(dialog.selectedCurrency)), dialog.checkBox.isChecked());
		dialog.dismiss();
	}
	
}
