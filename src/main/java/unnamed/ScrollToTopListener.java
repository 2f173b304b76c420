/*
 * Scrolls the main activity's wish grid back to its first item on click by selecting position 0.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.MainActivity;

public final class ScrollToTopListener implements View.OnClickListener {
    private MainActivity activity;

    public ScrollToTopListener(MainActivity activity) {
		this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.getGridView(activity).setSelection(0);
    }
}
