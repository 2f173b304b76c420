package unnamed;

/**
 * Told about an exception that a view caught instead of letting it crash the screen.
 */
public interface ErrorHandler {

	void onError(Exception ex);

}
