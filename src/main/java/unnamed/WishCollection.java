/*
 * A wish collection parsed from JSON. Every parsed collection is kept in a static cache by id, so
 * findById and repeated parses share one instance. fromJson updates that instance in place: id and
 * name are always rewritten, while optional fields change only when their keys are present. Values
 * from an earlier parse therefore survive a later JSON that omits them.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class WishCollection {

    /**
     * Entries are never removed here; findById returns null for an id that has not yet been
     * parsed.
     */
    private static final HashMap<Long, WishCollection> cache = new HashMap<Long, WishCollection>();

    public static WishCollection findById(long id) {
        return cache.get(id);
    }

    public long id;
    public Long collectionTypeId;
    public int wishesCount;
    public int wishesCompleteCount;
    public String name;
    public Long userId;
    public String keyword;
    public ImageSizes images;
    /**
     * Payment details (optional); a wish in a collection without them offers no chip-in button.
     */
    public String details;

    public static WishCollection fromJson(JSONObject json) throws JSONException {
        long id = json.getLong("id");
        WishCollection result;
        if (cache.containsKey(id)) {
            // Reusing the cached object means every holder of a reference sees the new values.
            result = cache.get(id);
        } else {
            result = new WishCollection();
            // The new instance is cached before any other field is read, so a JSONException later
            // in fromJson leaves a partly filled entry in the cache.
            cache.put(id, result);
        }
        result.id = id;
        result.name = json.getString("name");
        // keyword, user_id and details skip a JSON null as well as a missing key.
        // collection_type_id, the counts and images check only presence, so a JSON null there
        // throws JSONException.
        if (json.has("keyword") && !json.isNull("keyword")) {
            result.keyword = json.getString("keyword");
        }
        if (json.has("user_id") && !json.isNull("user_id")) {
            result.userId = json.getLong("user_id");
        }
        if (json.has("lang")) {
            json.getString("lang");// read but not stored
        }
        if (json.has("url")) {
            json.getString("url");// read but not stored
        }
        if (json.has("collection_type_id")) {
            result.collectionTypeId = json.getLong("collection_type_id");
        }
        if (json.has("wishes_count")) {
            result.wishesCount = json.getInt("wishes_count");
        }
        if (json.has("wishes_complete_count")) {
            result.wishesCompleteCount = json.getInt("wishes_complete_count");
        }
        if (json.has("details") && !json.isNull("details")) {
            result.details = json.getString("details");
        }
        if (json.has("images")) {
            // When present, images are replaced by a freshly parsed ImageSizes.
            result.images = ImageSizes.fromJson(json.getJSONObject("images"));
        }
        return result;
    }
}
