/*
 * Advances or dismisses the wish details help overlay on tap. When the overlay view carries a tag,
 * which HelpOverlayRunnable sets when the later hints did not fit, the tap clears the clicked
 * view's tag and swaps the first hint for the rest. When there is no tag, the overlay is removed
 * from the content layout and the activity's reference to it is cleared.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.WishDetailsActivity;

public final class HelpOverlayClickListener2
  implements View.OnClickListener
{
  private WishDetailsActivity activity;
  private View view;

  public HelpOverlayClickListener2(WishDetailsActivity wishDetailsActivity, View overlayView)
  {
    this.activity = wishDetailsActivity;
    this.view = overlayView;
  }

  @Override
  public final void onClick(View clickedView)
  {
    // A null tag means the later hints are already shown, so this tap closes the overlay.
    if (this.view.getTag() == null)
    {
        RelativeLayout layout = (RelativeLayout)activity.findViewById(R.id.activity_content);
        // The view is removed from the layout before the reference is cleared, because the removal
        // looks it up through that reference.
        layout.removeView(WishDetailsActivity.getHelpView(activity));
        WishDetailsActivity.clearHelpView(activity, null);
      return;
    }
    clickedView.setTag(null);
    this.view.findViewById(R.id.helpArrow2).setVisibility(View.VISIBLE);
    this.view.findViewById(R.id.helpArrow3).setVisibility(View.VISIBLE);
    this.view.findViewById(R.id.helpText2).setVisibility(View.VISIBLE);
    this.view.findViewById(R.id.helpText3).setVisibility(View.VISIBLE);
    this.view.findViewById(R.id.wishCoverHolder).setVisibility(View.VISIBLE);
    // The first hint, its arrow and headerMore are hidden so the later hints take their place.
    this.view.findViewById(R.id.helpText1).setVisibility(View.INVISIBLE);
    this.view.findViewById(R.id.helpArrow1).setVisibility(View.INVISIBLE);
    this.view.findViewById(R.id.headerMore).setVisibility(View.INVISIBLE);
  }
}
