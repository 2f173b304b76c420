/*
 * Prompts for one line of text with a title, a hint and an initial value, then passes the entered
 * text to the callback on save. When empty input is not allowed, a text watcher dims the save
 * button while the field is empty, and the save listener ignores taps on empty text.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.valvaren.mwb.R;

public final class EditStringDialog extends Dialog {
	
	EmailCallback callback;
	EditText valueField;
	boolean allowEmpty;
	
	private String initialValue;
	private String title;
	private String hint;

	public EditStringDialog(Context context, String title, String hint, String initialValue, boolean allowEmpty, EmailCallback callback) {
		super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
		this.callback = callback;
		this.initialValue = initialValue;
		this.allowEmpty = allowEmpty;
		this.title = title;
		this.hint = hint;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.edit_string_dialog);
		
		valueField = (EditText) findViewById(R.id.value);
		((TextView) findViewById(R.id.title)).setText(title);
		valueField.setHint(hint);
		// The watcher is attached before setText, so setting the initial value already runs
		// through it.
		valueField.addTextChangedListener(new SaveButtonTextWatcher(this));
		valueField.setText(initialValue);
		// With empty text disallowed and an empty or null initial value, the save button starts at
		// 40% opacity.
		if (!allowEmpty && (initialValue == null || initialValue.length() == 0)) {
			findViewById(R.id.save).setAlpha(0.4f);
		}
		(findViewById(R.id.save)).setOnClickListener(new EditStringSaveClickListener(this));
	}

}
