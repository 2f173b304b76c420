/*
 * Lets a ParcelableCompatCreatorCallbacks serve where Android expects a
 * Parcelable.ClassLoaderCreator, by forwarding each of the three calls to the wrapped callbacks
 * unchanged.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

/**
 * Adapts a ParcelableCompatCreatorCallbacks to Parcelable.ClassLoaderCreator.
 */
public final class ParcelCreatorAdapter<T> implements Parcelable.ClassLoaderCreator<T> {
    private final ParcelableCompatCreatorCallbacks<T> creator;
    
    public ParcelCreatorAdapter(ParcelableCompatCreatorCallbacks<T> creator) {
        this.creator = creator;
    }

    @Override
    public final T createFromParcel(Parcel in) {
        // With no loader supplied, null is passed on as the class loader, and the wrapped
        // callbacks decide what that means.
        return creator.createFromParcel(in, null);
    }

    @Override
    public final T createFromParcel(Parcel in, ClassLoader loader) {
        return creator.createFromParcel(in, loader);
    }

    @Override
    public final T[] newArray(int size) {
        return creator.newArray(size);
    }
}
