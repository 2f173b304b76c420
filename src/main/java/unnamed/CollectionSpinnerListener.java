/*
 * Turns a spinner choice into the main screen's collection filter. It then reloads the wishes, so
 * the grid follows the choice.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.valvaren.mwb.activities.MainActivity;

public final class CollectionSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
    final private MainActivity activity;

    public CollectionSpinnerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position indexes the activity's collection items, so that list must match what the
        // spinner adapter shows.
        CollectionSpinnerItem collectionSpinnerItem = MainActivity.getCollectionItems(activity).get(position);
        switch (collectionSpinnerItem.type)
        {
            case ALL:
                // ALL stores a null collection id, which later wish requests send as the
                // collection filter.
                MainActivity.setCollectionId(activity, null);
                break;
            case COLLECTION_TYPE:
                MainActivity.setCollectionId(activity, collectionSpinnerItem.collectionInfo.collectionTypeId);
                break;
            default:
                Log.e("BaseActivity", "Unhandled spinner choice " + collectionSpinnerItem);
                break;
        }
        // The reload runs after every selection, including the logged unhandled case, which keeps
        // the previous collection id.
        MainActivity.reloadWishes(activity);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
