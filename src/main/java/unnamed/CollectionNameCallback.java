/*
 * Receives the name typed into the add-collection dialog, stores it on the activity as the pending
 * collection name, then asks the service to create a collection with that stored value.
 */
package unnamed;

import com.valvaren.mwb.activities.NewWishActivity;

final class CollectionNameCallback implements EmailCallback {
    private SpinnerItemSelectedListener owner;

    CollectionNameCallback(SpinnerItemSelectedListener spinnerItemSelectedListener) {
        this.owner = spinnerItemSelectedListener;
    }

    @Override
    public final void onTextEntered(String collectionName) {
        NewWishActivity.setPendingCollectionName(this.owner.activity, collectionName);
        this.owner.activity.sendMessage(ServiceAction.CreateCollection, new Object[]{NewWishActivity.getPendingCollectionName(this.owner.activity)});
    }
}
