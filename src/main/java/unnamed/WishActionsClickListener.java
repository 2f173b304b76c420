/*
 * Passes a click on the wish details screen to the activity's showWishActions, handing over the
 * view that was clicked.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.WishDetailsActivity;

public final class WishActionsClickListener
  implements View.OnClickListener
{
  private WishDetailsActivity activity;

  public WishActionsClickListener(WishDetailsActivity wishDetailsActivity)
  {
    this.activity = wishDetailsActivity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.showWishActions(view);
  }
}
