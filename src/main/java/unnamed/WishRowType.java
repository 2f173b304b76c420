package unnamed;

/**
 * Which list an "add a wish" tile belongs to. NewWishActivity receives the ordinal as
 * ADD_WISH_TYPE_ID.
 */
public enum WishRowType {
    WANT,
    HAVE
}
