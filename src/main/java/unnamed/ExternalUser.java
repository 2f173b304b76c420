/*
 * A user record parsed from JSON: id, image and fullname are required. The optional "local" object
 * supplies wbId and followType. fromJson leaves email null.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExternalUser {

    public long id;
    Long wbId;
    public String fullName;
    public String image;
    public String followType;
    /** Known only for an address book contact. */
    public String email;

    public static ExternalUser fromJson(JSONObject json) throws JSONException {
        ExternalUser result = new ExternalUser();
        result.id = json.getLong("id");
        result.image = json.getString("image");
        result.fullName = json.getString("fullname");
        if (json.has("local")) {
            // org.json's isNull is also true for a missing key, so an absent or null id or
            // follow_type inside "local" leaves that field null.
            if (!json.getJSONObject("local").isNull("id")) {
                result.wbId = json.getJSONObject("local").getLong("id");
            }
            if (!json.getJSONObject("local").isNull("follow_type")) {
                result.followType = json.getJSONObject("local").getString("follow_type");
            }
        }
        return result;
    }

    @Override
    public final String toString() {
        return "ExternalUser{" +
                "fullName='" + fullName + '\'' +
                ", id=" + id +
                ", wbId=" + wbId +
                ", followType='" + followType + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}
