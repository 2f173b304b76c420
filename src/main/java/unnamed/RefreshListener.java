package unnamed;

import com.valvaren.mwb.activities.SearchActivity;

/**
 * Pull-to-refresh of the search screen: sends the last query again.
 */
public final class RefreshListener implements RefreshListener2 {
  private SearchActivity activity;

  public RefreshListener(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void onRefresh() {
    // The screen's own progress shows while the query runs, so the pull spinner stops at once.
    SearchActivity.getRefreshLayout(activity).setRefreshing(false);
    // Before the first search there is no query to send again.
    if (SearchActivity.getSearchResult(activity) != null) {
      SearchActivity.triggerReset(activity);
    }
  }
}
