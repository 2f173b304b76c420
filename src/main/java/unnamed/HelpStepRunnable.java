/*
 * Decides how much of the help overlay fits on screen at once. A screen taller than 550
 * density-independent pixels gets the extra hints right away. A shorter one gets a tag that
 * HelpOverlayClickListener reads to show those hints on a second page.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.MainActivity;

public final class HelpStepRunnable implements Runnable {
    private MainActivity activity;
	private View rootView;

    public HelpStepRunnable(MainActivity mainActivity, View view) {
        this.activity = mainActivity;
		this.rootView = view;
    }

    @Override
    public final void run() {
		boolean tallEnough = false;
		// Example: at density 2.0 the threshold is (int)1100.0 = 1100 px, so a 1280 px tall screen
		// shows everything now, while a 1024 px one defers the hints.
		if (activity.getResources().getDisplayMetrics().heightPixels > (int) (activity.getResources().getDisplayMetrics().density * 550f))
		{
			tallEnough = true;
		}
		if (tallEnough)
		{
			rootView.findViewById(R.id.help4).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.help5).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.wishListItem).setVisibility(View.VISIBLE);
		}
		else
		{
			// Small screen: mark that the remaining help is shown on a later click.
			rootView.setTag(new Object());
		}
    }
}
