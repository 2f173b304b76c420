package unnamed;

import android.widget.AbsListView;

import com.valvaren.mwb.activities.SearchActivity;

public final class SearchScrollListener implements AbsListView.OnScrollListener {
  private SearchActivity activity;

  public SearchScrollListener(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
    // lastVisiblePosition keeps the last bottom position, so each position sends at most one request
    // instead of one per scroll callback.
    if (firstVisible + visibleCount != SearchActivity.getLastVisiblePosition(activity)) {
      SearchActivity.setLastVisiblePosition(activity, firstVisible + visibleCount);
      // Reached the end of the list: load the next page if more results exist
      if ((totalCount > 1) && (firstVisible + visibleCount == totalCount)) {
        if (SearchActivity.getTab(activity) == 1) {
          if ((SearchActivity.getSearchResult(activity) != null) && (SearchActivity.getSearchResult(activity).wishes.size() < SearchActivity.getSearchResult(activity).totalCount)) {
            // The next wish page is asked for only while fewer wishes are loaded than totalCount.
            activity.sendMessage(ServiceAction.GetSearchWishes, new Object[]{Integer.valueOf(SearchActivity.getWishPage(activity) + 1), SearchActivity.getSearchQuery(activity)});
          }
        }
        else if ((SearchActivity.getTab(activity) == 2) && (SearchActivity.getSearchResult(activity) != null) && (SearchActivity.getSearchResult(activity).users.size() < SearchActivity.getSearchResult(activity).page)) {
          activity.sendMessage(ServiceAction.GetSearchUsers, new Object[]{Integer.valueOf(SearchActivity.getUserPage(activity) + 1), SearchActivity.getSearchQuery(activity)});
        }
      }
    }
  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState) {
    // A fling sets the flag and a touch scroll clears it; idle leaves the flag unchanged.
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
      SearchActivity.setScrollToMiddle(activity, true);
    }
    else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
      SearchActivity.setScrollToMiddle(activity, false);
    }
  }
}
