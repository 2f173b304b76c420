package unnamed;

/**
 * ALL means no collection filter, COLLECTION_TYPE filters by the entry's collection type, and
 * USER is labelled with a user's name.
 */
public enum CollectionFilterKind {
    ALL,
    COLLECTION_TYPE,
    USER
}
