package unnamed;

import android.content.Intent;

import com.valvaren.mwb.activities.SearchActivity;
import com.valvaren.mwb.activities.WishListActivity;

/**
 * Receives the tag tapped in the suggestions view and opens the wishes with that tag.
 */
public final class TagsSelectListener implements StringCallback {
  private SearchActivity activity;

  public TagsSelectListener(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void onResult(String result) {
    // TYPE 0 makes the wish list load by tag, with the tag itself as ID.
    Intent intent = new Intent(SearchActivity.toContext(activity), WishListActivity.class);
    intent.putExtra("TYPE", 0);
    intent.putExtra("ID", result);
    activity.startActivity(intent);
  }
}
