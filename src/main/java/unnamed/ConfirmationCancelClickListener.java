/*
 * Closes the owning confirmation dialog when its cancel button is tapped, without running the
 * confirm callback.
 */
package unnamed;

import android.view.View;

final class ConfirmationCancelClickListener implements View.OnClickListener {

	private ConfirmationDialog dialog;

	ConfirmationCancelClickListener(ConfirmationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
