/*
 * Click handler that leaves search for MainActivity and starts it with FLAG_ACTIVITY_CLEAR_TOP.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvaren.mwb.activities.MainActivity;
import com.valvaren.mwb.activities.SearchActivity;

public final class SearchMainClickListener implements View.OnClickListener {
  private SearchActivity activity;

  public SearchMainClickListener(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void onClick(View view) {
    Intent intent = new Intent(SearchActivity.toContext(activity), MainActivity.class);
    // Activities above an existing MainActivity are finished.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // The search activity is not finished here; CLEAR_TOP finishes it only when it lies above an
    // existing MainActivity.
    activity.startActivity(intent);
  }
}
