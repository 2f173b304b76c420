/*
 * Callback that receives a Loader's result together with the Loader that produced it.
 */
package unnamed;

import android.support.v4.content.Loader;

public interface ResultCallback<D> {
  void onResult(Loader<D> loader, D result);
}
