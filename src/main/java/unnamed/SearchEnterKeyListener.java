package unnamed;

import android.content.Context;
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
    // Only ACTION_DOWN of KEYCODE_ENTER counts, so one Enter press searches once, not on both down
    // and up.
    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
      ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SearchActivity.getSearchField(activity).getWindowToken(), 0);
      // From the opening tab the results go to the wishes tab, as with the search button.
      if (SearchActivity.getTab(activity) == 0) SearchActivity.selectTab(activity, 1);
      SearchActivity.setSearchQuery(activity, SearchActivity.getSearchField(activity).getText().toString());
      // Old results are cleared and every result view made invisible before the new request
      // goes out.
      SearchActivity.clearSearchResult(activity, null);
      activity.resetSearchState();
      SearchActivity.getAdapter(activity).notifyDataSetChanged();
      SearchActivity.getGridView(activity).setVisibility(View.INVISIBLE);
      SearchActivity.getNothingFoundView(activity).setVisibility(View.INVISIBLE);
      SearchActivity.getSelectorBgHolder(activity).setVisibility(View.INVISIBLE);
      SearchActivity.getSelectorInactiveHolder(activity).setVisibility(View.INVISIBLE);
      SearchActivity.getSelectorActiveHolder(activity).setVisibility(View.INVISIBLE);
      activity.sendMessage(ServiceAction.GetSearchResult, SearchActivity.getSearchQuery(activity));
      Toast.makeText(SearchActivity.toContext(activity), R.string.search, Toast.LENGTH_LONG).show();
      // Returning true consumes Enter; false lets other keys reach the field as normal typing.
      handled = true;
    }
    else {
      handled = false;
    }
    return handled;
  }
}
