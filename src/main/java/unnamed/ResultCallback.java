package unnamed;

/**
 * Receives a finished request together with its result of type D.
 */
public interface ResultCallback<D> {
  void onResult(AsyncRequest<D> request, D result);
}
