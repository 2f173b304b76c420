package unnamed;

/**
 * Row types of the wish details list, as int constants. values() lists them in order.
 */
final class DetailsRowType {
    static final int HEADER = 0;
    static final int DESCRIPTION = 1;
    static final int OFFER = 2;
    static final int SHOW_ALL_OFFERS = 3;
    static final int COMMENTS_TITLE = 4;
    static final int COMMENT = 5;
    static final int LOADING = 6;

    private DetailsRowType() {
    }

    static int[] values() {
        return new int[] { HEADER, DESCRIPTION, OFFER, SHOW_ALL_OFFERS, COMMENTS_TITLE, COMMENT, LOADING };
    }
}
