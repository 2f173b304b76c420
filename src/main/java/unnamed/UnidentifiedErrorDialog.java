/*
 * Reuses the information dialog layout to show a fixed error title, text and button label from
 * string resources. Its button starts the activity described by the stored intent and then closes
 * the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.valvaren.mwb.R;

public final class UnidentifiedErrorDialog extends Dialog {
	
	/**
	 * Package-visible so the button listener can read it.
	 */
	Intent intent;

	public UnidentifiedErrorDialog(Context context, Intent intent) {
		super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		this.intent = intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.information_dialog);
		((TextView) findViewById(R.id.title)).setText(R.string.unidentified_error_title);
		((TextView) findViewById(R.id.text)).setText(R.string.unidentified_error_text);
		((TextView) findViewById(R.id.ok)).setText(R.string.unidentified_error_button);
		(findViewById(R.id.ok)).setOnClickListener(new ErrorDialogOkClickListener(this));
	}
	
}
