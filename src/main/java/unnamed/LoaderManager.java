/*
 * Starts loaders through initLoader and, unless a subclass overrides it, reports that loaders are
 * not being retained.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.content.Loader;

public abstract class LoaderManager {
    public abstract <D> Loader<D> initLoader(int i, Bundle bundle, LoaderCallbacks<D> loaderCallbacks);

    public boolean isRetainingLoaders() {
        return false;
    }
}
