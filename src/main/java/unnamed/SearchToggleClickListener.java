/*
 * Handles the search button in two modes, chosen by the current tab. From tab 0 it switches to tab
 * 1, posts a keyboard request for the search field and shows the search_on toast. From any other
 * tab it runs a search: it hides the keyboard, stores the field text as the query, clears old
 * results, hides the result views and sends GetSearchResult. The Enter-key listener repeats the
 * same search steps.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.SearchActivity;

public final class SearchToggleClickListener implements View.OnClickListener {
  /**
   * Package-private so SearchShowKeyboardRunnable can reach the activity through this listener.
   */
  final SearchActivity activity;

  public SearchToggleClickListener(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void onClick(View view) {
    // The first press from tab 0 only prepares for input; the next press, now on tab 1, runs the
    // search.
    if (SearchActivity.getTab(activity) == 0) {
      SearchActivity.selectTab(activity, 1);
      // Posted to the field so the keyboard request runs later from the UI queue, after the tab
      // switch, instead of inside this click.
      SearchActivity.getSearchField(activity).post(new SearchShowKeyboardRunnable(this));
      Toast.makeText(SearchActivity.toContext(activity), R.string.search_on, Toast.LENGTH_LONG).show();
    }
    else {
      ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SearchActivity.getSearchField(activity).getWindowToken(), 0);
      // The query is taken before the results are cleared, and the request at the end sends this
      // same text.
      SearchActivity.setSearchQuery(activity, SearchActivity.getSearchField(activity).getText().toString());
      SearchActivity.clearSearchResult(activity, null);
      activity.resetSearchState();
      SearchActivity.getAdapter(activity).notifyDataSetChanged();
      // Old results stay hidden until the new ones arrive.
      SearchActivity.getGridView(activity).setVisibility(View.INVISIBLE);
      SearchActivity.getNothingFoundView(activity).setVisibility(View.INVISIBLE);
      SearchActivity.getSelectorBgHolder(activity).setVisibility(View.INVISIBLE);
      SearchActivity.getSelectorInactiveHolder(activity).setVisibility(View.INVISIBLE);
      SearchActivity.getSelectorActiveHolder(activity).setVisibility(View.INVISIBLE);
      // The request goes out only after every result view is hidden, so no old results show while
      // the new ones load.
      activity.sendMessage(ServiceAction.GetSearchResult, SearchActivity.getSearchQuery(activity));
      Toast.makeText(SearchActivity.toContext(activity), R.string.search, Toast.LENGTH_LONG).show();
    }
  }
}
