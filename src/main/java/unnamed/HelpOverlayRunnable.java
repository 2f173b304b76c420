/*
 * Shows the help overlay's later hints once the overlay has been measured. When helpText3 starts
 * below the bottom of helpText1, the second and third hints and the cover holder are shown
 * together. Otherwise the view is only tagged, and HelpOverlayClickListener2 reveals them on the
 * next tap.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.WishDetailsActivity;

public final class HelpOverlayRunnable
  implements Runnable
{
  private View view;
  
  public HelpOverlayRunnable(WishDetailsActivity wishDetailsActivity, View view)
  {

    this.view = view;
  }

  @Override
  public final void run()
  {
    // The positions come from layout, so this must run after layout. Before layout both values are
    // 0, 0 > 0 is false, and the tagged path is taken.
    if (this.view.findViewById(R.id.helpText3).getTop() > this.view.findViewById(R.id.helpText1).getBottom())
    {
      this.view.findViewById(R.id.helpArrow2).setVisibility(View.VISIBLE);
      this.view.findViewById(R.id.helpArrow3).setVisibility(View.VISIBLE);
      this.view.findViewById(R.id.helpText2).setVisibility(View.VISIBLE);
      this.view.findViewById(R.id.helpText3).setVisibility(View.VISIBLE);
      this.view.findViewById(R.id.wishCoverHolder).setVisibility(View.VISIBLE);
      return;
    }
    // Not enough room: mark the overlay so the remaining hints are shown on the next tap.
    this.view.setTag(new Object());
  }
}
