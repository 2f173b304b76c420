/*
 * One comment parsed from server JSON, plus a pending local change held in modification. isLiked
 * and getDisplayedLikesCount prefer the pending like over the server's likedByMe, so the shown
 * state follows a local toggle until it is cleared.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class Comment {

    public long id;
    public String text;
    public long date;
    private boolean deleted;
    private long objectId;
    int likesCount;
    boolean likedByMe;

    /**
     * A null modification, or one whose like is null, means no pending change.
     */
    public CommentModification modification;
    public HashMap<Long, CommentModification> modifications = new HashMap<Long, CommentModification>();

    public User user;

    /**
     * Every key except "deleted" is required; a missing one throws JSONException. The date string
     * is converted by WishUtils.parseDate.
     */
    static Comment fromJson(JSONObject json) throws JSONException {
        Comment result = new Comment();
        result.id = json.getLong("id");
        result.text = json.getString("text");
        result.user = User.fromJson(json.getJSONObject("user"));
        result.likesCount = json.getInt("likes_count");
        result.likedByMe = json.getBoolean("is_i_like");
        // An absent "deleted" key means not deleted; only the integer 1 counts as deleted.
        if (json.has("deleted")) {
            result.deleted = json.getInt("deleted") == 1;
        } else {
            result.deleted = false;
        }
        result.objectId = json.getLong("obj_id");
        result.date = WishUtils.parseDate(json.getString("date_create"));
        return result;
    }

    public final int getDisplayedLikesCount() {
        int result = likesCount;
        // The count changes only when the pending like differs from the server's state. With
        // likesCount 5: likedByMe false and a pending like of true shows 6; likedByMe true and a
        // pending false shows 4; a pending value equal to likedByMe leaves 5.
        if (modification != null && modification.like != null && modification.like != likedByMe) {
            result += modification.like ? 1 : -1;
        }
        return result;
    }

    public final boolean isLiked() {
        boolean result;
        // A pending like overrides the server flag for as long as it is set.
        if (modification != null && modification.like != null) {
            result = modification.like;
        } else {
            result = likedByMe;
        }
        return result;
    }

    @Override
    public final String toString() {
        return "Comment{" +
                "id=" + id +
                ", text='" + text + '\'' +
                ", date=" + date +
                ", deleted=" + deleted +
                ", objId=" + objectId +
                ", likesCount=" + likesCount +
                ", isILike=" + likedByMe +
                ", modification=" + modification +
                ", user=" + user+
                '}';
    }
}
