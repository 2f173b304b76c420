/*
 * Callback that receives the entered price text, the chosen currency code and the checkbox state.
 */
package unnamed;

public interface PriceChosenListener {
	
	void onPriceChosen(String price, String currency, boolean maxPrice);
	
}
