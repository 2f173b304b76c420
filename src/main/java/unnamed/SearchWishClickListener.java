/*
 * Opens WishListActivity for the WishCollection set as the clicked view's tag, sending TYPE 1 and
 * the collection id as ID. A view whose tag is not a WishCollection makes the cast throw.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.SearchActivity;
import com.valvaren.mwb.activities.WishListActivity;

public final class SearchWishClickListener implements View.OnClickListener {
  private SearchActivity activity;

  public SearchWishClickListener(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void onClick(View view) {
    WishCollection tag = (WishCollection) view.getTag();
    Intent intent = new Intent(SearchActivity.toContext(activity), WishListActivity.class);
    // TYPE is fixed at 1 for this entry point.
    intent.putExtra("TYPE", 1);
    intent.putExtra("ID", tag.id);
    activity.startActivity(intent);
  }
}
