/*
 * Runnable that sets the view returned by SearchActivity.getTagsView to VISIBLE. Like any view
 * change, it must run on the UI thread.
 */
package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.SearchActivity;

public final class SearchShowResultsRunnable implements Runnable {
  private SearchActivity activity;

  public SearchShowResultsRunnable(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void run() {
    // Shows the tags view.
    SearchActivity.getTagsView(activity).setVisibility(View.VISIBLE);
  }
}
