package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.MainActivity;
import com.valvaren.mwb.activities.NewWishActivity;

/**
 * Opens the new-wish screen with no extras and waits for no result.
 */
public final class HeaderNewClickListener implements View.OnClickListener {
    private MainActivity activity;

    public HeaderNewClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(MainActivity.getContext(activity), NewWishActivity.class));
    }
}
