package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.valvaren.mwb.activities.SearchActivity;

/**
 * Shows the keyboard for the search field; SHOW_IMPLICIT makes it only a hint.
 */
final class SearchShowKeyboardRunnable implements Runnable {
  private SearchToggleClickListener owner;

  SearchShowKeyboardRunnable(SearchToggleClickListener listener) {
    owner = listener;
  }

  @Override
  public final void run() {
    ((InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(SearchActivity.getSearchField(owner.activity), InputMethodManager.SHOW_IMPLICIT);
  }
}
