package unnamed;

/**
 * Row of the collection spinner; kind stays HEADER unless a constructor sets it.
 */
public final class SpinnerItem {
    int kind = SpinnerItemKind.HEADER;
    String label;
    public CollectionTypeInfo collectionInfo;

    private SpinnerItem(int i, String str) {
        this.kind = i;
        this.label = str;
    }

    /**
     * The byte argument is ignored.
     */
    public SpinnerItem(int i, String str, byte b) {
        this(i, str);
    }

    /**
     * The label stays null; the adapter shows collectionName for COLLECTION rows.
     */
    public SpinnerItem(CollectionTypeInfo collectionTypeInfo) {
        this.collectionInfo = collectionTypeInfo;
        this.kind = SpinnerItemKind.COLLECTION;
    }
}
