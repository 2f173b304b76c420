/*
 * Completion listener attached to the Facebook requests dialog that FacebookSessionCallback2 shows
 * once a session is open.
 */
package unnamed;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.widget.WebDialog;

final class FacebookRequestDialogListener implements WebDialog.OnCompleteListener {
   FacebookRequestDialogListener(FacebookSessionCallback2 callback) {
      super();
   }

   @Override public final void onComplete(Bundle values, FacebookException error) {
   }
}
