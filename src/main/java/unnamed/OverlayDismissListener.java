/*
 * Dismisses a help overlay on click. The overlay view given at construction is removed from the
 * activity's content layout, then the activity's stored overlay is cleared by passing null.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.MainActivity;

public final class OverlayDismissListener implements View.OnClickListener {
    private MainActivity activity;
	private View overlayView;

    public OverlayDismissListener(MainActivity activity, View overlayView) {
        this.activity = activity;
		this.overlayView = overlayView;
    }

    @Override
    public final void onClick(View view) {
        RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.activity_content);
		layout.removeView(overlayView);
		MainActivity.clearHelpOverlay(activity, null);
    }
}
