/*
 * Keeps the edit dialog's save button in step with its text. When empty input is not allowed, the
 * button is drawn at 40% opacity while the field is empty and fully opaque otherwise.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.valvaren.mwb.R;

final class SaveButtonTextWatcher implements TextWatcher {

	private EditStringDialog dialog;
	
	SaveButtonTextWatcher(EditStringDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// With empty input allowed, the alpha is never changed here.
		if (!dialog.allowEmpty) {
			if (s == null || s.length() == 0) {
				dialog.findViewById(R.id.save).setAlpha(0.4f);
			} else {
				dialog.findViewById(R.id.save).setAlpha(1.0f);
			}
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}

}
