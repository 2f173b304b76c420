/*
 * Passes index 2 to MainActivity.switchSelector on every click and ignores which view was clicked,
 * so one instance can serve several views.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.MainActivity;

/**
 * Selects tab 2, the favorite collections.
 */
public final class FavoritesClickListener implements View.OnClickListener {
    private MainActivity activity;

    public FavoritesClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.switchSelector(activity, 2);
    }
}
