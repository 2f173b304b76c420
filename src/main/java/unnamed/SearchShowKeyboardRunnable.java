package unnamed;

import android.view.inputmethod.InputMethodManager;

import com.valvaren.mwb.activities.SearchActivity;

/**
 * Shows the keyboard for the search field; flag 1 is SHOW_IMPLICIT, so it is only a hint.
 */
final class SearchShowKeyboardRunnable implements Runnable {
  private SearchToggleClickListener owner;

  SearchShowKeyboardRunnable(SearchToggleClickListener listener) {
    owner = listener;
  }

  @Override
  public final void run() {
    ((InputMethodManager) owner.activity.getSystemService("input_method")).showSoftInput(SearchActivity.getSearchField(owner.activity), 1);
  }
}
