package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.MainActivity;

/**
 * Closes the first help overlay, whichever view was clicked, then clears the activity's overlay
 * reference.
 */
public final class HelpOneDismissListener implements View.OnClickListener {
    private MainActivity activity;

    public HelpOneDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.activity_content);
        layout.removeView(MainActivity.getHelpOverlay(activity));
        MainActivity.clearHelpOverlay(activity, null);
    }
}
