/*
 * Opens the main screen from the friends screen on any click, whichever view was clicked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.FriendsActivity;
import com.valvaren.mwb.activities.MainActivity;

public final class WishesMenuClickListener implements View.OnClickListener {
    private FriendsActivity activity;

    public WishesMenuClickListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(FriendsActivity.getActivityContext(activity), MainActivity.class);
        // CLEAR_TOP finishes the screens above a MainActivity already in the task and returns to
        // it, rather than stacking a second main screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
