/*
 * Holds profile extras read from JSON. Every key is required, so a missing one makes fromJson
 * throw. The nested "user" object goes through User.fromJson and so updates the shared cached User
 * for that id.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserExtraInfo {
    public String birthdate;
    public String additionalInfo;
    public String vkId;
    public String fbId;
    public String vkPostPhotos;
    public String fbOg;
    public User user;

    public static UserExtraInfo fromJson(JSONObject jsonObject) throws JSONException {
        UserExtraInfo userExtraInfo = new UserExtraInfo();
        // The birthdate stays a raw string here, unlike User.birthdayMillis, which is a
        // millisecond value.
        userExtraInfo.birthdate = jsonObject.getString("birthdate");
        userExtraInfo.additionalInfo = jsonObject.getString("additional_info");
        userExtraInfo.vkId = jsonObject.getString("vk_id");
        userExtraInfo.fbId = jsonObject.getString("fb_id");
        userExtraInfo.vkPostPhotos = jsonObject.getString("vk_post_photos");
        userExtraInfo.fbOg = jsonObject.getString("fb_og");
        userExtraInfo.user = User.fromJson(jsonObject.getJSONObject("user"));
        return userExtraInfo;
    }
}
