package unnamed;

/**
 * Kinds of rows in the new wish screen's collection spinner.
 */
public final class SpinnerItemKind {
    /**
     * "Not in a collection".
     */
    public static final int NONE = 1;

    /**
     * A separator title; it cannot be selected.
     */
    public static final int HEADER = 2;

    /**
     * An existing collection, carried in the item's collectionInfo.
     */
    public static final int COLLECTION = 3;

    /**
     * "Create a new collection".
     */
    public static final int CREATE = 4;
}
