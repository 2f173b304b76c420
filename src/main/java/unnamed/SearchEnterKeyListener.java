package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.SearchActivity;

public final class SearchEnterKeyListener implements View.OnKeyListener {
  private SearchActivity activity;

  public SearchEnterKeyListener(SearchActivity target) {
    activity = target;
  }

  @Override
  public final boolean onKey(View view, int keyCode, KeyEvent event) {
    boolean handled;
    // 0 is ACTION_DOWN and 66 is KEYCODE_ENTER, so one Enter press searches once, not on both down
    // and up.
    if ((event.getAction() == 0) && (keyCode == 66)) {
      ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(SearchActivity.getSearchField(activity).getWindowToken(), 0);
      // From the opening tab the results go to the wishes tab, as with the search button.
      if (SearchActivity.getTab(activity) == 0) SearchActivity.selectTab(activity, 1);
      SearchActivity.setSearchQuery(activity, SearchActivity.getSearchField(activity).getText().toString());
      // Old results are cleared and every result view made invisible (4) before the new request
      // goes out.
      SearchActivity.clearSearchResult(activity, null);
      activity.resetSearchState();
      SearchActivity.getAdapter(activity).notifyDataSetChanged();
      SearchActivity.getGridView(activity).setVisibility(4);
      SearchActivity.getNothingFoundView(activity).setVisibility(4);
      SearchActivity.getSelectorBgHolder(activity).setVisibility(4);
      SearchActivity.getSelectorInactiveHolder(activity).setVisibility(4);
      SearchActivity.getSelectorActiveHolder(activity).setVisibility(4);
      activity.sendMessage(ServiceAction.GetSearchResult, SearchActivity.getSearchQuery(activity));
      // 1 is Toast.LENGTH_LONG.
      Toast.makeText(SearchActivity.toContext(activity), R.string.search, 1).show();
      // Returning true consumes Enter; false lets other keys reach the field as normal typing.
      handled = true;
    }
    else {
      handled = false;
    }
    return handled;
  }
}
