/*
 * Orders CollectionTypeInfo entries so that user collections come first. Within each group,
 * entries without a type id come before typed ones, typed ones sort by ascending type id, and ties
 * fall back to the collection name. compare casts its raw Object arguments, so it must only be
 * given CollectionTypeInfo values.
 */
package unnamed;

import java.util.Comparator;

public final class CollectionTypeComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        // The default of 1 covers two cases the branches leave unassigned: c1 is typed while c2 is
        // untyped, or only c2 is a user collection. In both cases c1 sorts after c2.
        int result = 1;
        CollectionTypeInfo c1 = (CollectionTypeInfo)o1;
        CollectionTypeInfo c2 = (CollectionTypeInfo)o2;
        if (c1.userCollection.booleanValue() == c2.userCollection.booleanValue()) {
            if (c1.collectionTypeId == null && c2.collectionTypeId == null) {
                result = compareByName(c1, c2);
            } else if (c1.collectionTypeId == null && c2.collectionTypeId != null) {
                result = -1;
            } else if (!(c1.collectionTypeId != null && c2.collectionTypeId == null)) {
                result = c1.collectionTypeId.compareTo(c2.collectionTypeId);
                if (result == 0) {
                    result = compareByName(c1, c2);
                }
            }
        } else if (c1.userCollection) {
            result = -1;
        }
        return result;
    }

    private static int compareByName(CollectionTypeInfo c1, CollectionTypeInfo c2) {
        return c1.collectionName.compareTo(c2.collectionName);
    }
}
