/*
 * Lets the user enter a price, pick a currency and set a checkbox, then hands all three to the
 * callback on save. Two parallel lists are built: display symbols for the spinner and currency
 * codes, where entry i of one matches entry i of the other. The chosen index lives in
 * selectedCurrency, which onCreate and the selection listener write. The save listener then looks
 * up the code at that index.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.valvaren.mwb.R;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public final class PickPriceDialog extends Dialog {
	
	/**
	 * Index into both currency lists; it stays -1 until onCreate sets it from the initial
	 * currency.
	 */
	int selectedCurrency = -1;
	
	PriceChosenListener callback;
	EditText priceField;
	CheckBox checkBox;
	
	private String price;
	private String currency;
	private Spinner currencySpinner;
	private boolean checked;

	public PickPriceDialog(Context context, String price, String currency, boolean checked, PriceChosenListener callback) {
		super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
		this.callback = callback;
		this.currency = currency;
		this.price = price;
		this.checked = checked;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.pick_price_dialog);
		priceField = (EditText) findViewById(R.id.value);
		currencySpinner = (Spinner) findViewById(R.id.spinner);
		checkBox = (CheckBox) findViewById(R.id.checkbox);
		
		List<String> nameList = new ArrayList<String>();
		List<String> currencyCodeList = new ArrayList<String>();
		// RUB, USD and EUR always take indices 0, 1 and 2 in that order, and the branches below
		// rely on these positions.
		Currency rub = Currency.getInstance("RUB");
		nameList.add(rub.getSymbol());
		currencyCodeList.add("RUB");
		Currency usd = Currency.getInstance("USD");
		nameList.add(usd.getSymbol());
		currencyCodeList.add("USD");
		Currency eur = Currency.getInstance("EUR");
		nameList.add(eur.getSymbol());
		currencyCodeList.add("EUR");
		// A null or RUB initial currency selects index 0; USD and EUR map to 1 and 2.
		if (currency != null && !currency.equals("RUB")) {
			if (currency.equals("USD")) {
				selectedCurrency = 1;
			} else if (currency.equals("EUR")) {
				selectedCurrency = 2;
			} else {
				// Any code other than the three fixed ones is appended as index 3 and preselected. A
				// code the platform does not know is shown as it is.
				Currency c;
				try {
					c = Currency.getInstance(currency);
				} catch (IllegalArgumentException e) {
					c = null;
				}
				if (c == null) {
					nameList.add(currency);
				} else {
					nameList.add(c.getSymbol());
				}
				selectedCurrency = 3;
				// Added to the code list in step with the display entry, so both lists stay
				// aligned at index 3. For example, GBP gives a four-entry spinner with its symbol
				// preselected.
				currencyCodeList.add(currency);
			}
		} else {
			selectedCurrency = 0;
		}
		priceField.setText(price);
		checkBox.setChecked(checked);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, nameList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        currencySpinner.setAdapter(adapter);
		// Preselects the entry for the initial currency using the index computed above.
		currencySpinner.setSelection(selectedCurrency);
		// From here on, each user pick overwrites selectedCurrency.
		currencySpinner.setOnItemSelectedListener(new CurrencySelectedListener(this));
		
		(findViewById(R.id.save)).setOnClickListener(new PriceSaveClickListener(this, currencyCodeList));
	}

}
