/*
 * Receives the address typed into the e-mail prompt that WishWantClickListener opens. It stores
 * the address on the application object and then sends it to the service as SaveEmail.
 */
package unnamed;

import com.valvaren.mwb.MWBApplication;

final class EmailInputCallback implements EmailCallback {
   private WishWantClickListener parent;

   EmailInputCallback(WishWantClickListener parent) {
      super();
      this.parent = parent;
   }

   @Override public final void onTextEntered(String email) {
      final MWBApplication app = (MWBApplication) parent.adapter.activity.getApplication();
      app.saveEmail(email);
      parent.adapter.activity.sendMessage(ServiceAction.SaveEmail, email);
   }
}
