/*
 * On click, opens a WishNameDialog showing the current wish's name; when the details presenter has
 * no wish, the click does nothing.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.WishDetailsActivity;

public final class DetailsDialogClickListener
  implements View.OnClickListener
{
  private WishDetailsActivity activity;

  public DetailsDialogClickListener(WishDetailsActivity wishDetailsActivity)
  {
    this.activity = wishDetailsActivity;
  }

  @Override
  public final void onClick(View view)
  {
    // The hasWish check keeps getWish() from being read before a wish is present.
    if (WishDetailsActivity.getPresenter(this.activity).hasWish())
      new WishNameDialog(this.activity, WishDetailsActivity.getPresenter(this.activity).getWish().name).show();
  }
}
