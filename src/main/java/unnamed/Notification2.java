/*
 * Holds one notification, built from JSON by fromJson. The id comes from "id" or, when that key is
 * absent, from "notification_id". "read" and "action" are required, so a missing one makes
 * fromJson throw; the other fields are optional.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class Notification2 {
    public long id;
    public boolean read;
    public User user;
    public String action;
    public Wish wish;
    long timestamp;
    public long commentId;

    public static Notification2 fromJson(JSONObject notificationJson) throws JSONException {
        Notification2 notification = new Notification2();
        String fieldName = "id";
        if (!notificationJson.has(fieldName)) {
            fieldName = "notification_id";
        }
        notification.id = notificationJson.getLong(fieldName);
        notification.read = notificationJson.getBoolean("read");
        if (notificationJson.has("user") && !notificationJson.isNull("user")) {
            notification.user = User.fromJson(notificationJson.getJSONObject("user"));
        } else {
            // When "user" is missing or null, the id-0 user from User.fromId(0) stands in, so the
            // field is not left null.
            notification.user = User.fromId(0);
        }
        notification.action = notificationJson.getString("action");
        // commentId stays 0 when "comment_id" is absent, and timestamp stays 0 when "created" is
        // absent.
        if (notificationJson.has("comment_id")) {
            notification.commentId = notificationJson.getLong("comment_id");
        }
        if (notificationJson.has("created")) {
            notification.timestamp = WishUtils.parseDate(notificationJson.getString("created"));
        }
        if (notificationJson.has("wish") && !notificationJson.isNull("wish")) {
            // The nested wish is parsed only when present and not null; otherwise wish stays null.
            notification.wish = Wish.fromJson(notificationJson.getJSONObject("wish"));
        }
        return notification;
    }

    @Override
    public final String toString() {
        return "Notification{id=" + this.id + ", read=" + this.read + ", user=" + this.user + ", action='" + this.action + "', wish=" + this.wish + ", ts=" + this.timestamp + "}";
    }
}
