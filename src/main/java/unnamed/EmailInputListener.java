/*
 * Receives the email typed into the prompt shown after a wish is added, stores it on the
 * application object, then sends it to the service with SaveEmail.
 */
package unnamed;

import com.valvaren.mwb.MWBApplication;

final class EmailInputListener implements EmailCallback {
	private WishWantClickListener3 parent;

	EmailInputListener(WishWantClickListener3 parent) {
		this.parent = parent;
	}
	
	@Override
	public void onTextEntered(String email) {
		((MWBApplication) parent.adapter.activity.getApplication()).saveEmail(email);
		parent.adapter.activity.sendMessage(ServiceAction.SaveEmail, email);
	}
}
