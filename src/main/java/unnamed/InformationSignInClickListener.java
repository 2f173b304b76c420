/*
 * Starts the authorization activity through the information dialog's context, then dismisses the
 * dialog, so the user moves from the message to the sign-in screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.AuthorizationActivity;

final class InformationSignInClickListener implements View.OnClickListener {

	private InformationDialog dialog;
	
	InformationSignInClickListener(InformationDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(dialog.getContext(), AuthorizationActivity.class);
		dialog.getContext().startActivity(intent);
		dialog.dismiss();
	}
	
}
