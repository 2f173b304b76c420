package unnamed;

import com.valvaren.mwb.activities.WishDetailsActivity;

public final class WishDetailsLoadListener
  implements KeyboardStateListener
{
  private WishDetailsActivity activity;

  public WishDetailsLoadListener(WishDetailsActivity wishDetailsActivity)
  {
    this.activity = wishDetailsActivity;
  }

  @Override
  public final void onKeyboardStateChanged(boolean hasKeyboard, int yOffset)
  {
    // The comment bar stays pinned while the keyboard is shown, and only a growing keyboard
    // scrolls to the bottom. The offer handler is posted on the comment bar 500 ms later in every
    // case.
    WishDetailsActivity.getPresenter(this.activity).setCommentBarPinned(hasKeyboard);
    if (yOffset > 0)
      WishDetailsActivity.requestScrollToBottom(this.activity);
    WishDetailsActivity.getCommentBar(this.activity).postDelayed(WishDetailsActivity.getCommentBarTask(this.activity), 500L);
  }
}
