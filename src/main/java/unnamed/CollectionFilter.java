package unnamed;

/**
 * Filter spinner entry. A collection-type entry carries info; other entries use kind plus title.
 */
public final class CollectionFilter {
    public CollectionFilterKind kind = CollectionFilterKind.COLLECTION_TYPE;
    public String title;
    public CollectionTypeInfo info;
    public User user;

    private CollectionFilter(CollectionFilterKind kind, String title) {
        this.kind = kind;
        this.title = title;
    }

    /**
     * The byte argument is ignored.
     */
    public CollectionFilter(CollectionFilterKind kind, String title, byte unused) {
        this(kind, title);
    }

    /**
     * Kind stays COLLECTION_TYPE and the label is the collection's name.
     */
    public CollectionFilter(CollectionTypeInfo info) {
        this.info = info;
        this.title = info.collectionName;
    }
}
