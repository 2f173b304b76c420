package unnamed;

import android.app.Activity;

import com.valvaren.mwb.activities.WishDetailsActivity;

final class WishDeleteConfirmListener
  implements ConfirmCallback
{
  private WishMenuItemClickListener owner;

  WishDeleteConfirmListener(WishMenuItemClickListener wishMenuItemListener)
  {
    this.owner = wishMenuItemListener;
  }

  @Override
  public final void onConfirm()
  {
    this.owner.activity.sendMessage(ServiceAction.RemoveWish, WishDetailsActivity.getModel(this.owner.activity).getWish());
    // The screen closes with RESULT_OK only when the wish belongs to the current user.
    // Otherwise it stays open after the remove request is sent.
    if (WishDetailsActivity.getModel(this.owner.activity).getWish().owner.id == User.currentUserId)
    {
      this.owner.activity.setResult(Activity.RESULT_OK);
      this.owner.activity.finish();
    }
  }
}
