/*
 * Drives paging and scroll mode for the users list. onScroll stores the last visible end position
 * in the activity and asks for the next page when the list's end comes into view and more users
 * exist. A fling turns auto scroll on, and a touch scroll turns it off.
 */
package unnamed;

import android.widget.AbsListView;

import com.valvaren.mwb.activities.UsersListActivity;

public final class UsersListScrollListener
  implements AbsListView.OnScrollListener
{
  private UsersListActivity activity;

  public UsersListScrollListener(UsersListActivity usersListActivity)
  {
    this.activity = usersListActivity;
  }

  @Override
  public final void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // Comparing with the stored end position lets repeated callbacks ask for a page only once.
    // With 10 rows and an end of 5 + 5 = 10, the first callback stores 10 and asks, and later ones
    // at 10 are skipped.
    if (firstVisibleItem + visibleItemCount != UsersListActivity.getLastPosition(this.activity))
    {
      UsersListActivity.setLastPosition(this.activity, firstVisibleItem + visibleItemCount);
      // Load the next page once the end of the list is reached.
      if (UsersListActivity.hasMore(this.activity) && totalItemCount > 1 && firstVisibleItem + visibleItemCount == totalItemCount && UsersListActivity.hasMore(this.activity))
        UsersListActivity.requestNextPage(this.activity);
    }
  }

  @Override
  public final void onScrollStateChanged(AbsListView listView, int scrollState)
  {
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
    {
      UsersListActivity.setAutoScroll(this.activity, true);
      return;
    }
    // The idle state changes nothing, so the mode set by the last fling or touch scroll stays in
    // place.
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
    {
      UsersListActivity.setAutoScroll(this.activity, false);
    }
  }
}
