/*
 * On the error dialog's button, starts an activity from a new Intent built from the dialog's
 * stored intent, then dismisses the dialog.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

final class ErrorDialogOkClickListener implements View.OnClickListener {

	private UnidentifiedErrorDialog dialog;
	
	ErrorDialogOkClickListener(UnidentifiedErrorDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(dialog.intent);
		dialog.getContext().startActivity(i);
		dialog.dismiss();
	}
	
}
