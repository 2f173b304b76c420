package unnamed;

import android.os.Bundle;

/**
 * Callbacks for one loader id: create it, receive its result and handle its reset.
 */
public interface LoaderCallbacks<D> {
    AsyncRequest<D> onCreateLoader(int i, Bundle bundle);

    void onLoadFinished(AsyncRequest<D> asyncRequest, D d);

    void onLoaderReset(AsyncRequest<D> asyncRequest);
}
