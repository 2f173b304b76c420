/*
 * Feeds the invite search box into the activity's user filter. Every edit passes the box's full
 * current text to filterUsersOf, while the before and after hooks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;

public final class InviteSearchTextWatcher implements TextWatcher {
   private InviteFriendsSelectorActivity activity;

   public InviteSearchTextWatcher(InviteFriendsSelectorActivity activity) {
      super();
      this.activity = activity;
   }

   @Override public final void afterTextChanged(Editable editable) {}

   @Override public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}

   /**
    * Runs on each change, so typing "abc" filters three times, with "a", "ab" and "abc".
    */
   @Override public final void onTextChanged(CharSequence text, int start, int before, int count) {
      InviteFriendsSelectorActivity.filterUsersOf(activity, text);
   }
}
