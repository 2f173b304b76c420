/*
 * One spinner entry. It is either a titled entry built with an explicit type or a collection entry
 * that wraps a CollectionTypeInfo.
 */
package unnamed;

public final class CollectionSpinnerItem {
    /**
     * The default matters: the CollectionTypeInfo constructor leaves type untouched, so those
     * entries come out as COLLECTION_TYPE.
     */
    CollectionSpinnerItemType type = CollectionSpinnerItemType.COLLECTION_TYPE;
	String title;
    public CollectionTypeInfo collectionInfo;

    private CollectionSpinnerItem(CollectionSpinnerItemType type, String title) {
        this.type = type;
        this.title = title;
    }

    /**
     * The byte parameter is unused and only selects this public overload.
     */
    public CollectionSpinnerItem(CollectionSpinnerItemType type, String title, byte unused) {
        this(type, title);
    }

    public CollectionSpinnerItem(CollectionTypeInfo collectionInfo) {
        this.collectionInfo = collectionInfo;
    }

    @Override
    public final String toString() {
        return "CollectionSpinnerItem{collectionSpinnerItemType=" + type + ", title='" + title + "', collectionTypeInfo=" + collectionInfo + '}';
    }
}
