package unnamed;

/**
 * Maps a details row type (minus one) to the case of WishDetailsAdapter.getView that draws it.
 */
final class WishDetailsSwitchMap {
    static final int[] itemTypes = new int[FilterType.values().length];

    static {
        itemTypes[FilterType.WISH - 1] = 1;
        itemTypes[FilterType.OFFER - 1] = 2;
        itemTypes[FilterType.COMMENT - 1] = 3;
        itemTypes[FilterType.SPACER - 1] = 4;
        itemTypes[FilterType.SHOW_ALL - 1] = 5;
        itemTypes[FilterType.OFFERS_HEADER - 1] = 6;
        itemTypes[FilterType.OFFERS_HEADER_SORTED - 1] = 7;
    }
}
