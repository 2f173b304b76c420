/*
 * Handles the confirm button: runs the dialog's callback first, then closes the dialog.
 */
package unnamed;

import android.view.View;

final class ConfirmationOkClickListener implements View.OnClickListener {

	private ConfirmationDialog dialog;

	ConfirmationOkClickListener(ConfirmationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.callback.onConfirm();
		dialog.dismiss();
	}
	
}
