/*
 * Takes the address typed into the email prompt, stores it on the application object, then sends
 * it to the service with the SaveEmail action, both through the wish list adapter's activity.
 */
package unnamed;

import com.valvaren.mwb.MWBApplication;

final class EmailSaveListener implements EmailCallback {

	private WishWantClickListener4 wantClickListener;
	
	EmailSaveListener(WishWantClickListener4 wantClickListener) {
		this.wantClickListener = wantClickListener;
	}
	
	@Override
	public void onTextEntered(String email) {
		((MWBApplication) wantClickListener.adapter.activity.getApplication()).saveEmail(email);
		wantClickListener.adapter.activity.sendMessage(ServiceAction.SaveEmail, email);
	}

}
