/*
 * Handles clicks on the help overlay, which can span two pages. On short screens HelpStepRunnable
 * tags the root view to mark the second page as pending. A click then swaps the first page's hints
 * for the second page's, and a click with no tag removes the overlay from the activity's content
 * layout.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.MainActivity;

public final class HelpOverlayClickListener implements View.OnClickListener {
    private MainActivity activity;
	private View rootView;

    public HelpOverlayClickListener(MainActivity mainActivity, View view) {
        this.activity = mainActivity;
		this.rootView = view;
    }

    @Override
    public final void onClick(View view) {
		// A tag on the root view means a second help page is still to be shown.
		if (rootView.getTag() == null)
		{
			// Last page: the overlay is taken out of the activity's content layout, then the
			// activity's stored overlay is set to null.
			RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.activity_content);
			layout.removeView(MainActivity.getHelpOverlay(activity));
			MainActivity.clearHelpOverlay(activity, null);
		}
		else
		{
			view.setTag(null);
			// First-page arrows, texts and header hints are hidden before the second page's items
			// are shown in their place.
			rootView.findViewById(R.id.helpArrow2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.helpArrow3).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.helpText2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.helpText3).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.headerBarHelp1).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.headerBarHelp2).setVisibility(View.INVISIBLE);

			rootView.findViewById(R.id.help6).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.help7).setVisibility(View.VISIBLE);

			// The sample wish item stays visible on the second page.
			rootView.findViewById(R.id.wishListItem).setVisibility(View.VISIBLE);
		}
    }
}
