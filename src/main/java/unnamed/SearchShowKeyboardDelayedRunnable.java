package unnamed;

import android.view.inputmethod.InputMethodManager;

import com.valvaren.mwb.activities.SearchActivity;

/**
 * Shows the keyboard for the search field; flag 2 is SHOW_FORCED, so it stays up until explicitly
 * hidden.
 */
public final class SearchShowKeyboardDelayedRunnable implements Runnable {
  private SearchActivity activity;

  public SearchShowKeyboardDelayedRunnable(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void run() {
    ((InputMethodManager) activity.getSystemService("input_method")).showSoftInput(SearchActivity.getSearchField(activity), 2);
  }
}
