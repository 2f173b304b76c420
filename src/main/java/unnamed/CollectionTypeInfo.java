/*
 * Holds one collection-type entry parsed from JSON, with nullable ids and a flag that
 * CollectionTypeComparator uses to sort user collections first. fromJson fills the ids and name,
 * and markUserCollection sets the flag afterwards.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class CollectionTypeInfo {

    public Long collectionTypeId;
    public Long collectionId;
    public String collectionName;
    /**
     * Starts as false so the comparator's unboxing works for entries built by fromJson, which
     * never sets it.
     */
    public Boolean userCollection = false;

    public static CollectionTypeInfo fromJson(JSONObject json) throws JSONException {
        CollectionTypeInfo result = new CollectionTypeInfo();
        // Each id stays null when its key is absent or JSON null; the comparator sorts a null type
        // id before any typed entry.
        if (json.has("collection_type_id") && !json.isNull("collection_type_id")) {
            result.collectionTypeId = json.getLong("collection_type_id");
        }
        if (json.has("collection_id") && !json.isNull("collection_id")) {
            result.collectionId = json.getLong("collection_id");
        }
        // The name is required: getString throws JSONException when the key is missing.
        result.collectionName = json.getString("collection_name");
        return result;
    }

    public final void markUserCollection(boolean baseWishesUser) {
        userCollection = true;
    }

    @Override
    public final String toString() {
        return "CollectionTypeInfo{" +
                "collectionTypeId=" + collectionTypeId +
                ", collectionId=" + collectionId +
                ", collectionTypeName='" + collectionName + '\'' +
                ", userCollection=" + userCollection +
                '}';
    }
}
