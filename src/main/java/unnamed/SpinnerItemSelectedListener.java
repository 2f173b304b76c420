/*
 * Reacts to a collection-spinner choice by updating the activity's collection and wish ids, or by
 * opening a dialog whose entered name goes to CollectionNameCallback.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.NewWishActivity;

public final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    /**
     * Package-visible so CollectionNameCallback can reach the activity through its owner.
     */
    final NewWishActivity activity;

    public SpinnerItemSelectedListener(NewWishActivity newWishActivity) {
        this.activity = newWishActivity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        SpinnerItem spinnerItem = NewWishActivity.getCollectionItems(this.activity).get(position);
        // In each handled id case, both ids are set as a pair, either together from the same
        // CollectionTypeInfo or together to null.
        switch (spinnerItem.kind) {
            case 1: // no collection
                NewWishActivity.setCollectionId(this.activity, null);
                NewWishActivity.setWishId(this.activity, null);
                return;
            case 3: // existing collection
                NewWishActivity.setCollectionId(this.activity, spinnerItem.collectionInfo.collectionId);
                NewWishActivity.setWishId(this.activity, spinnerItem.collectionInfo.collectionTypeId);
                return;
            case 4: // add a new collection
                // The dialog starts empty and the ids stay unchanged here; further work happens
                // only when CollectionNameCallback receives a name.
                new EditStringDialog(this.activity, this.activity.getString(R.string.title_icon_add_collection), this.activity.getString(R.string.title_icon_add_collection), "", false, new CollectionNameCallback(this)).show();
                return;
            default:
                // Any other kind is only logged, and neither id setter is called.
                Log.e("NewWishActivity", "Unhandled spinner choice ".concat(String.valueOf(spinnerItem)));
                return;
        }
    }

    /**
     * Nothing is reset when the selection is cleared.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
