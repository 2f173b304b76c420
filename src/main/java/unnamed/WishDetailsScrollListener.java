/*
 * Tracks whether the wish details list is at its end and manages the comment bar from that. The
 * presenter's at-bottom flag is written only when it changes. At the bottom the comment bar
 * visibility updates at once; otherwise the activity's comment bar task is posted to run 500 ms
 * later.
 */
package unnamed;

import android.widget.AbsListView;

import com.valvaren.mwb.activities.WishDetailsActivity;

public final class WishDetailsScrollListener
  implements AbsListView.OnScrollListener
{
  private WishDetailsActivity activity;

  public WishDetailsScrollListener(WishDetailsActivity wishDetailsActivity)
  {
    this.activity = wishDetailsActivity;
  }

  @Override
  public final void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    boolean atBottom = false;
    // An empty list counts as not at the bottom, since otherwise 0 + 0 == 0 would match.
    if ((totalItemCount > 0) && (firstVisibleItem + visibleItemCount == totalItemCount))
      atBottom = true;
    if (WishDetailsActivity.getPresenter(this.activity).isAtBottom() != atBottom)
      WishDetailsActivity.getPresenter(this.activity).setAtBottom(atBottom);
    if (atBottom)
    {
      WishDetailsActivity.updateCommentBarVisibility(this.activity);
      return;
    }
    WishDetailsActivity.getCommentBar(this.activity).postDelayed(WishDetailsActivity.getCommentBarTask(this.activity), 500L);
  }

  @Override
  public final void onScrollStateChanged(AbsListView listView, int scrollState)
  {
  }
}
