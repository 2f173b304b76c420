/*
 * Receives the email typed into the prompt that WishWantClickListener2 shows after a wish is
 * wanted. It stores the email in the application first, then sends it to the service as a
 * SaveEmail message.
 */
package unnamed;

import com.valvaren.mwb.MWBApplication;

final class EmailSavedCallback implements EmailCallback {
    private WishWantClickListener2 parent;

    EmailSavedCallback(WishWantClickListener2 wishWantClickListener2) {
        this.parent = wishWantClickListener2;
    }

    @Override
    public final void onTextEntered(String email) {
        ((MWBApplication) parent.adapter.activity.getApplication()).saveEmail(email);
        parent.adapter.activity.sendMessage(ServiceAction.SaveEmail, email);
    }
}
