/*
 * Holds the main screen and, on each click, passes it with the fixed index 1 to
 * MainActivity.switchSelector, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.MainActivity;

/**
 * Selects tab 1, popular or friends' wishes.
 */
public final class PopularClickListener implements View.OnClickListener {
    private MainActivity activity;

    public PopularClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.switchSelector(activity, 1);
    }
}
