package unnamed;

/**
 * A request whose result, of type D, is delivered to a LoaderCallbacks or ResultCallback.
 */
public class AsyncRequest<D> {
}
