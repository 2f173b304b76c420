/*
 * Callbacks a client supplies to create a loader, receive its data and react to its reset.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.content.Loader;

public interface LoaderCallbacks<D> {
    Loader<D> onCreateLoader(int id, Bundle args);

    void onLoadFinished(Loader<D> loader, D data);

    void onLoaderReset(Loader<D> loader);
}
