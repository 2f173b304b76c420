/*
 * Adapts the SimpleCallback interface to the one MainActivity given at construction, so code that
 * only knows the interface can move that activity on to its next help overlay.
 */
package unnamed;

import com.valvaren.mwb.activities.MainActivity;

/**
 * Callback that calls showThirdHelpOverlay on the activity.
 */
public final class ActivityCallback2 implements SimpleCallback {
    private MainActivity activity;

    public ActivityCallback2(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onCallback() {
		MainActivity.showThirdHelpOverlay(activity);
    }
}
