package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;
import com.valvaren.mwb.activities.MainActivity;

/**
 * Button of the empty friends' wishes list: opens the invite-friends selector with no extras.
 */
public final class EmptyListButtonListener implements View.OnClickListener {
    private MainActivity activity;

    public EmptyListButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(MainActivity.getContext(activity), InviteFriendsSelectorActivity.class));
    }
}
