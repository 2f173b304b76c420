/*
 * Shows a title and message with an OK button that dismisses the dialog, and optionally a sign-in
 * link that opens the authorization screen. The three-argument constructor hides the link. The
 * sign-in listener is attached even when the link is hidden.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvaren.mwb.R;

public final class InformationDialog extends Dialog {
	
	private boolean showSignIn;
	private String message;
	private String title;

	public InformationDialog(Context context, String title, String message) {
		this(context, title, message, false);
	}
	
	public InformationDialog(Context context, String title, String message, boolean showSignIn) {
		super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		this.title = title;
		this.message = message;
		this.showSignIn = showSignIn;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.information_dialog);
		((TextView) findViewById(R.id.title)).setText(title);
		((TextView) findViewById(R.id.text)).setText(message);
		((TextView) findViewById(R.id.signIn)).setVisibility(showSignIn ? View.VISIBLE : View.GONE);
		(findViewById(R.id.ok)).setOnClickListener(new InformationOkClickListener(this));
		findViewById(R.id.signIn).setOnClickListener(new InformationSignInClickListener(this));
	}
	
}
