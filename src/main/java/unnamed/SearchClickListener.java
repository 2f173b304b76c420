package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.FriendsActivity;
import com.valvaren.mwb.activities.SearchActivity;

public final class SearchClickListener implements View.OnClickListener {
    private FriendsActivity activity;

    public SearchClickListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Search has no login check. It opens directly and then closes the drawer.
        activity.startActivity(new Intent(FriendsActivity.getActivityContext(activity), SearchActivity.class));
        FriendsActivity.hideDrawer(activity);
    }
}
