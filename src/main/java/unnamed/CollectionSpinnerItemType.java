/*
 * Kinds of spinner entry: ALL drops the collection filter, and COLLECTION_TYPE picks one
 * collection.
 */
package unnamed;

public enum CollectionSpinnerItemType {
    ALL,
    COLLECTION_TYPE
}
