package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator that forwards to a delegate. createFromParcel always passes null as the
 * delegate's second argument.
 */
public final class ParcelCreator<T> implements Parcelable.Creator<T> {

	private ParcelDelegate<T> delegate;
	
	public ParcelCreator(ParcelDelegate<T> delegate) {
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
