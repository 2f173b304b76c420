package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.MainActivity;

public final class WishesClickListener implements View.OnClickListener {
    private MainActivity activity;

    public WishesClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // This drawer item is the current screen, so it only closes the drawer.
        MainActivity.closeDrawer(activity);
    }
}
