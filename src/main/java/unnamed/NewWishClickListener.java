package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.FriendsActivity;
import com.valvaren.mwb.activities.NewWishActivity;

/**
 * Opens the new-wish screen with no extras and waits for no result.
 */
public final class NewWishClickListener implements View.OnClickListener {
    private FriendsActivity activity;

    public NewWishClickListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(FriendsActivity.getActivityContext(activity), NewWishActivity.class));
    }
}
