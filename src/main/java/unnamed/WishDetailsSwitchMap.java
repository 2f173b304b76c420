package unnamed;

/**
 * Maps a details row type (minus one) to the case of WishDetailsAdapter.getView that draws it.
 */
final class WishDetailsSwitchMap {
    static final int[] itemTypes = new int[WishDetailsItemType.values().length];

    static {
        itemTypes[WishDetailsItemType.WISH - 1] = 1;
        itemTypes[WishDetailsItemType.OFFER - 1] = 2;
        itemTypes[WishDetailsItemType.COMMENT - 1] = 3;
        itemTypes[WishDetailsItemType.SPACER - 1] = 4;
        itemTypes[WishDetailsItemType.SHOW_ALL - 1] = 5;
        itemTypes[WishDetailsItemType.OFFERS_HEADER - 1] = 6;
        itemTypes[WishDetailsItemType.OFFERS_HEADER_SORTED - 1] = 7;
    }
}
