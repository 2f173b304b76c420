package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.FriendsActivity;

public final class FriendsMenuClickListener implements View.OnClickListener {
    private FriendsActivity activity;

    public FriendsMenuClickListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // This drawer item is the current screen, so it only closes the drawer.
        FriendsActivity.hideDrawer(activity);
    }
}
