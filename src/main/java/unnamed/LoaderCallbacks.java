package unnamed;

import android.os.Bundle;

/**
 * Callbacks for one loader id: create it, receive its result and handle its reset.
 */
public interface LoaderCallbacks<D> {
    AsyncRequest<D> onCreateLoader(int id, Bundle args);

    void onLoadFinished(AsyncRequest<D> asyncRequest, D data);

    void onLoaderReset(AsyncRequest<D> asyncRequest);
}
