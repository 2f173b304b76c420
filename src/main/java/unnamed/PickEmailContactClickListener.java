/*
 * Opens the system contact picker limited to e-mail entries. The chosen entry comes back to the
 * activity's onActivityResult under request code 123, which the activity has to match to get the
 * chosen address.
 */
package unnamed;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;

public final class PickEmailContactClickListener implements View.OnClickListener {
   private InviteFriendsSelectorActivity activity;

   public PickEmailContactClickListener(InviteFriendsSelectorActivity activity) {
      super();
      this.activity = activity;
   }

   @Override public final void onClick(View view) {
      final Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Email.CONTENT_URI);
      activity.startActivityForResult(intent, 123);
   }
}
