/*
 * Reacts to the friends screen's collection spinner by storing the chosen filter's collection type
 * id on the activity, null for entries without collection info, and then reloading the friends'
 * wishes.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valvaren.mwb.activities.FriendsActivity;

public final class CollectionSelectedListener implements AdapterView.OnItemSelectedListener {
    private final FriendsActivity activity;

    public CollectionSelectedListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position indexes the activity's filter list, which is the list the spinner adapter shows.
        CollectionFilter filter = FriendsActivity.getCollectionFilters(activity).get(position);
        FriendsActivity.setSelectedCollectionId(activity, filter.info == null ? null : filter.info.collectionTypeId);
        // The id is stored before this reload, and FriendsScrollListener's next-page requests read
        // the same stored id.
        FriendsActivity.reloadWishes(activity);
    }

    /**
     * With nothing selected, the stored filter and the loaded list stay as they are.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
