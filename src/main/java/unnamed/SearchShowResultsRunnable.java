package unnamed;

import com.valvaren.mwb.activities.SearchActivity;

public final class SearchShowResultsRunnable implements Runnable {
  private SearchActivity activity;

  public SearchShowResultsRunnable(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void run() {
    // 0 is View.VISIBLE; shows the tags view.
    SearchActivity.getTagsView(activity).setVisibility(0);
  }
}
