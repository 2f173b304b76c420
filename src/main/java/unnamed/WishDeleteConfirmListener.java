package unnamed;

import android.app.Activity;

import com.valvaren.mwb.activities.WishDetailsActivity;

final class WishDeleteConfirmListener
  implements ConfirmCallback
{
  private WishMenuItemClickListener menuListener;

  WishDeleteConfirmListener(WishMenuItemClickListener wishMenuItemListener)
  {
    this.menuListener = wishMenuItemListener;
  }

  @Override
  public final void onConfirm()
  {
    this.menuListener.activity.sendMessage(ServiceAction.RemoveWish, WishDetailsActivity.getPresenter(this.menuListener.activity).getWish());
    // The screen closes with RESULT_OK only when the wish belongs to the current user.
    // Otherwise it stays open after the remove request is sent.
    if (WishDetailsActivity.getPresenter(this.menuListener.activity).getWish().owner.id == User.currentUserId)
    {
      this.menuListener.activity.setResult(Activity.RESULT_OK);
      this.menuListener.activity.finish();
    }
  }
}
