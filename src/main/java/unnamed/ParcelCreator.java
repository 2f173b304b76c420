/*
 * Adapts a support-library ParcelableCompatCreatorCallbacks to the platform Parcelable.Creator by
 * forwarding each call. createFromParcel passes a null class loader to the delegate.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

public final class ParcelCreator<T> implements Parcelable.Creator<T> {

	private ParcelableCompatCreatorCallbacks<T> delegate;
	
	public ParcelCreator(ParcelableCompatCreatorCallbacks<T> delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public T createFromParcel(Parcel source) {
		return delegate.createFromParcel(source, null);
	}
	
	@Override
	public T[] newArray(int size) {
		return delegate.newArray(size);
	}

}
