package unnamed;

import android.os.Parcel;

/**
 * Creates instances of T from a Parcel for ParcelCreator and ParcelCreatorAdapter.
 */
public interface ParcelDelegate<T> {
    T createFromParcel(Parcel in, ClassLoader loader);

    T[] newArray(int size);
}
