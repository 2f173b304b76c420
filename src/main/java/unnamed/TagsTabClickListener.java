package unnamed;

import android.view.View;

import com.valvaren.mwb.activities.SearchActivity;

/**
 * Opens the wishes with the tag attached to the clicked view, as a tap in the suggestions view
 * does.
 */
public final class TagsTabClickListener implements View.OnClickListener {
  private SearchActivity activity;

  public TagsTabClickListener(SearchActivity target) {
    activity = target;
  }

  @Override
  public final void onClick(View view) {
    // The tag must be the tag text.
    new TagsSelectListener(activity).onResult((String) view.getTag());
  }
}
