package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.valvaren.mwb.activities.SearchActivity;

/**
 * Shows the keyboard for the search field; SHOW_FORCED keeps it up until explicitly hidden.
 */
public final class SearchShowKeyboardDelayedRunnable implements Runnable {
  private SearchActivity activity;

  public SearchShowKeyboardDelayedRunnable(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void run() {
    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(SearchActivity.getSearchField(activity), InputMethodManager.SHOW_FORCED);
  }
}
