package unnamed;

import android.os.Bundle;

/**
 * isRetainingLoaders returns false unless a subclass overrides it.
 */
public abstract class LoaderManager {
    public abstract <D> AsyncRequest<D> initLoader(int i, Bundle bundle, LoaderCallbacks<D> loaderCallbacks);

    public boolean isRetainingLoaders() {
        return false;
    }
}
