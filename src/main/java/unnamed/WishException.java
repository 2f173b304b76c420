/*
 * Checked exception whose getMessage returns the text given to its constructor.
 */
package unnamed;

public final class WishException extends Exception {
    private String message;

    public WishException(String message) {
        this.message = message;
    }

    @Override
    public final String getMessage() {
        return message;
    }
}
