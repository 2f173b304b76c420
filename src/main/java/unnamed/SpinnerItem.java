/*
 * One row of the collection spinner: either a row with a kind and a label, or a collection row
 * whose kind is COLLECTION and whose data comes from its CollectionTypeInfo.
 */
package unnamed;

public final class SpinnerItem {
    int kind = SpinnerItemKind.HEADER;
    String label;
    public CollectionTypeInfo collectionInfo;

    private SpinnerItem(int kind, String label) {
        this.kind = kind;
        this.label = label;
    }

    public SpinnerItem(int kind, String label, byte unused) {
        this(kind, label);
    }

    public SpinnerItem(CollectionTypeInfo collectionTypeInfo) {
        this.collectionInfo = collectionTypeInfo;
        this.kind = SpinnerItemKind.COLLECTION;
    }
}
