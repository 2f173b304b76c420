/*
 * Holds the main screen and, on each click, passes it with the fixed index 3 to
 * MainActivity.switchSelector, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.MainActivity;

/**
 * Selects tab 3, the new wishes.
 */
public final class NewWishesClickListener implements View.OnClickListener {
    private MainActivity activity;

    public NewWishesClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.switchSelector(activity, 3);
    }
}
