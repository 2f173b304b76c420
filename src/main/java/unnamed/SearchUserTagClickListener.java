/*
 * Opens UserInfoActivity for the user attached to the clicked view. The view's tag must be a
 * SearchResultTag whose user is not null, or the cast or the field access throws.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.SearchActivity;
import com.valvaren.mwb.activities.UserInfoActivity;

public final class SearchUserTagClickListener implements View.OnClickListener {
  private SearchActivity activity;

  public SearchUserTagClickListener(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void onClick(View view) {
    SearchResultTag tag = (SearchResultTag) view.getTag();
    Intent intent = new Intent(SearchActivity.toContext(activity), UserInfoActivity.class);
    // The user id is sent under the "ID" key.
    intent.putExtra("ID", tag.user.id);
    activity.startActivity(intent);
  }
}
