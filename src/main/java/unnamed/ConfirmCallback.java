package unnamed;

/**
 * Run by ConfirmationDialog when the user taps OK.
 */
public interface ConfirmCallback {

	void onConfirm();

}
