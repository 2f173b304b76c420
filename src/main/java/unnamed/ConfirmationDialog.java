/*
 * Shows a modal yes/no prompt with a title, a message and a confirm-button label supplied by the
 * caller, and holds the callback that the confirm listener runs. The text is stored in the
 * constructor and applied to the views only in onCreate, after the layout is inflated. The cancel
 * listener only dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.valvaren.mwb.R;

public final class ConfirmationDialog extends Dialog {
	
	/**
	 * Package-visible so the confirm listener can reach it and run it before dismissing.
	 */
	ConfirmCallback callback;
	private String title;
	private String message;
	private String okText;

	public ConfirmationDialog(Context context, String title, String message, String okText, ConfirmCallback callback) {
		super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		this.title = title;
		this.message = message;
		this.callback = callback;
		this.okText = okText;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before any findViewById call, or the lookups return null.
		setContentView(R.layout.confirrmation_dialog);
		((TextView) findViewById(R.id.title)).setText(title);
		((TextView) findViewById(R.id.text)).setText(message);
		(findViewById(R.id.cancel)).setOnClickListener(new ConfirmationCancelClickListener(this));
		(findViewById(R.id.ok)).setOnClickListener(new ConfirmationOkClickListener(this));
		((TextView) findViewById(R.id.ok)).setText(okText);
	}
	
}
