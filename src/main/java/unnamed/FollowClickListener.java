/*
 * Sends a FollowUser request for the popup's user through its activity, then closes the popup.
 */
package unnamed;

import android.view.View;

final class FollowClickListener implements View.OnClickListener {

	private UserPopupDialog dialog;
	
	FollowClickListener(UserPopupDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.activity.sendMessage(ServiceAction.FollowUser, dialog.user);
		dialog.dismiss();
	}
	
}
