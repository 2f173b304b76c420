/*
 * Offer sort orders. fromString maps exactly "price" to PRICE, and null or any other string to
 * RATING.
 */
package unnamed;

public enum SortMode {
    RATING,
    PRICE;

    public static SortMode fromString(String value) {
        if (value == null) {
            return RATING;
        }

        if (value.equals("price")) {
            return PRICE;
        }

        return RATING;
    }
}
