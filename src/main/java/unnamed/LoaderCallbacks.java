package unnamed;

import android.os.Bundle;
import android.support.v4.content.Loader;

/**
 * Callbacks for one loader id: create it, receive its result and handle its reset.
 */
public interface LoaderCallbacks<D> {
    Loader<D> onCreateLoader(int i, Bundle bundle);

    void onLoadFinished(Loader<D> loader, D d);

    void onLoaderReset(Loader<D> loader);
}
