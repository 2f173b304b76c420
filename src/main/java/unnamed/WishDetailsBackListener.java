/*
 * Makes a clicked view act as the back key on the wish details screen, by calling the activity's
 * onBackPressed() so its own back handling runs.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.WishDetailsActivity;

public final class WishDetailsBackListener
  implements View.OnClickListener
{
  private WishDetailsActivity activity;

  public WishDetailsBackListener(WishDetailsActivity wishDetailsActivity)
  {
    this.activity = wishDetailsActivity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.onBackPressed();
  }

}
