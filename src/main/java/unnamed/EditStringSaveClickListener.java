/*
 * Passes the field's text to the callback and closes the dialog. With empty text disallowed, a tap
 * on an empty field does nothing and the dialog stays open.
 */
package unnamed;

import android.view.View;

final class EditStringSaveClickListener implements View.OnClickListener {

	private EditStringDialog dialog;
	
	EditStringSaveClickListener(EditStringDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog.valueField.getText().toString().length() > 0 || dialog.allowEmpty) {
			dialog.callback.onTextEntered(dialog.valueField.getText().toString());
			dialog.dismiss();
		}
	}
	
}
