/*
 * Closes the information dialog when its OK button is tapped; nothing else happens.
 */
package unnamed;

import android.view.View;

final class InformationOkClickListener implements View.OnClickListener {

	private InformationDialog dialog;
	
	InformationOkClickListener(InformationDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
