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
  public final void onPageLoaded(boolean hasMore, int count)
  {
    // Only a page that brings new items scrolls to the bottom. The offer handler is posted on the
    // comment bar 500 ms later in every case.
    WishDetailsActivity.getModel(this.activity).setHasMore(hasMore);
    if (count > 0)
      WishDetailsActivity.scrollToBottom(this.activity);
    WishDetailsActivity.getCommentBar(this.activity).postDelayed(WishDetailsActivity.getOfferHandler(this.activity), 500L);
  }
}
