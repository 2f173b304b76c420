package unnamed;

/**
 * Small static helpers: analytics keys and text for display.
 */
public final class CustomDimensions {

    /**
     * The analytics key of custom dimension n, e.g. "&cd1".
     */
    public static String dimensionKey(int n) {
        return "&cd" + n;
    }

    /**
     * Nothing to set up.
     */
    public static void init() {
    }

    /**
     * Nothing to set up.
     */
    public static void ensureLogin() {
    }

    /**
     * Cuts text longer than maxLength to its first maxLength characters plus "...". Null stays null.
     */
    public static String truncate(String text, int maxLength) {
        return text == null || text.length() <= maxLength ? text : text.substring(0, maxLength) + "...";
    }

    /**
     * Null shows as empty text.
     */
    public static String toDisplayText(String text) {
        return text == null ? "" : text;
    }
}
