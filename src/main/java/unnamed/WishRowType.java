package unnamed;

/**
 * Which list an "add a wish" tile belongs to, kept in the tile holder's position (0 is a wish
 * tile). NewWishActivity receives the value less one as ADD_WISH_TYPE_ID and opens on "I want"
 * for WANT, "I have" for HAVE.
 */
public final class WishRowType {
    public static final int WANT = 1;

    public static final int HAVE = 2;
}
