package unnamed;

/**
 * Kinds of rows in the wish details list, numbered from 1 in the order the adapter handles them.
 */
public final class WishDetailsItemType {
    /**
     * The wish itself: picture, controls, description and tags.
     */
    public static final int WISH = 1;

    public static final int OFFER = 2;

    public static final int COMMENT = 3;

    /**
     * Empty last row that keeps room for the comment bar.
     */
    public static final int SPACER = 4;

    /**
     * "All comments (N)" row shown above the first comments while the rest are hidden.
     */
    public static final int SHOW_ALL = 5;

    /**
     * Offers header with the show-all and sort-order labels.
     */
    public static final int OFFERS_HEADER = 6;

    /**
     * Offers header shown while the re-sorted offers are being loaded.
     */
    public static final int OFFERS_HEADER_SORTED = 7;

    private static final int[] VALUES = {WISH, OFFER, COMMENT, SPACER, SHOW_ALL, OFFERS_HEADER, OFFERS_HEADER_SORTED};

    public static int[] values() {
        return VALUES.clone();
    }
}
