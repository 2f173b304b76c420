/*
 * Keeps one shared User object per id in a static map, so fromJson and fromSocialContact for the
 * same id return and update the same instance. fromJson fills or refreshes fields from a server
 * object and derives followType from "follow_type", a "relation" object and currentUserId. Follow
 * changes are optimistic: setPendingFollowType stores a tentative value that getFollowType returns
 * first, and the follow or unfollow reply then applies or clears it. The map is a plain HashMap
 * with no locking.
 */
package unnamed;

import android.util.Log;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Класс - оболочка для объекта User
 */
public final class User {

    /**
     * Used as the full name of the id-0 placeholder created by fromId.
     */
    public static String defaultName;

    public long id;
    private String followType;
    private String pendingFollowType;
    public String fullName;

    public String firstName;
    public String lastName;
    public int sex;
    public ImageSizes images;
    public int wishesCount;
    public int collectionsCount;
    public int contactsCount;
    public int ownWishesCount;
    public int followingCount;
    public int followersCount;
    public int hasCount;
    /**
     * Derived at the end of fromJson, for example 10 contacts, 3 followers and 4 following give 3.
     */
    public int friendsCount; // contactsCount - (followersCount + followingCount)
    public Long birthdayMillis;
    public String additionalInfo;
    /**
     * Entries are only ever added in this class, never removed.
     */
    private static final HashMap<Long, User> cache = new HashMap<>();

    /**
     * When fromJson parses this id, followType is forced to "me".
     */
    public static long currentUserId = 0;

    /**
     * Взять пользователя из кэша по идентификатору
     */
    public static User fromId(long userId) {
        User user;
        // For id 0 the cached entry is used if one exists. Otherwise a fresh placeholder is built
        // and not cached, so each call returns a new object.
        if (userId == 0) {
            if (cache.containsKey(userId)) {
                user = cache.get(userId);
            } else {
                user = new User();
                user.id = 0;
                user.followType = "";
                user.fullName = defaultName;
                user.images = new ImageSizes();
            }
        } else {
            // Any other id returns only what is already cached, which is null for an unknown id.
            user = cache.get(userId);
        }
        return user;
    }

    public static User fromSocialContact(ExternalUser contact) {
        // Contacts without an internal id yield null. An already cached user is returned
        // unchanged, so the contact's data does not overwrite it.
        if (contact.wbId == null) return null;
        long id = contact.wbId;
        User user;
        if (cache.containsKey(id)) {
            user = cache.get(id);
        } else {
            user = new User();
            user.id = id;
            // Users created here have no images and zero counts until fromJson refreshes them.
            user.followType = contact.followType;
            user.fullName = contact.fullName;
            cache.put(id, user);
        }
        return user;
    }

    public static User fromJson(JSONObject json) throws JSONException {
        long id = json.getLong("id");
        User user;
        // An existing instance is updated in place, so earlier holders see the new values. Count
        // fields are overwritten only when their key is present, so old counts can persist.
        if (cache.containsKey(id)) {
            user = cache.get(id);
        } else {
            user = new User();
            user.id = id;
            cache.put(id, user);
        }
        // значение не используется, но поле обязательно
        json.getString("url");
        // Sex is coded as 1 for "male", 2 for "female" and 0 for anything else.
        String sex = json.getString("sex");
        if (sex.equals("male")) {
            user.sex = 1;
        } else if (sex.equals("female")) {
            user.sex = 2;
        } else {
            user.sex = 0;
        }
        user.firstName = json.getString("fname");
        user.lastName = json.getString("lname");
        user.fullName = json.getString("fullname");
        user.images = ImageSizes.fromJson(json.getJSONObject("images"));
        if (json.has("count_wishes_all")) user.wishesCount = json.getInt("count_wishes_all");
        if (json.has("count_has")) user.hasCount = json.getInt("count_has");
        if (json.has("count_wishes")) user.ownWishesCount = json.getInt("count_wishes");
        if (json.has("count_collections")) user.collectionsCount = json.getInt("count_collections");
        if (json.has("count_contacts")) user.contactsCount = json.getInt("count_contacts");
        if (json.has("count_following")) user.followingCount = json.getInt("count_following");
        if (json.has("count_followers")) user.followersCount = json.getInt("count_followers");

        if (json.has("follow_type")) {
            user.followType = json.getString("follow_type");
        }
        if (json.has("relation")) {
            try {
                JSONObject relation = json.getJSONObject("relation");
                boolean isFriend = relation.getBoolean("is_friend");
                boolean isFollowing = relation.getBoolean("is_following");
                boolean isFollow = relation.getBoolean("is_follow");
                boolean isOwner = relation.getBoolean("is_owner");
                // Precedence: friend, or following in both directions, gives "complete" even when
                // is_owner is also true. If none of the four flags is set, followType keeps its
                // previous value.
                if (isFriend || (isFollowing && isFollow)) {
                    user.followType = "complete";
                } else if (isOwner) {
                    user.followType = "me";
                } else if (isFollowing) {
                    user.followType = "sended";
                } else if (isFollow) {
                    user.followType = "received";
                }
            } catch (JSONException jsone) {
                // некорректный relation игнорируется
            }
        }

        if (json.has("additional_info")) {
            user.additionalInfo = json.getString("additional_info");
        }

        if (json.has("birthday")) {
            JSONObject bdate = json.getJSONObject("birthday");
            // The Calendar starts from the current time, so the time of day is kept. The JSON
            // month is 1-based, so month 3 becomes Calendar index 2, which is March.
            final Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, bdate.getInt("year"));
            cal.set(Calendar.MONTH, bdate.getInt("month") - 1);
            cal.set(Calendar.DAY_OF_MONTH, bdate.getInt("day"));
            user.birthdayMillis = cal.getTimeInMillis();
        } else if (json.has("birthdate_unix")) {
            // Seconds are converted to milliseconds, so 1000000000 becomes 1000000000000.
            user.birthdayMillis = json.getLong("birthdate_unix") * 1000;
        }

        if (json.has("birthdate")) {
            json.getString("birthdate");
        }

        // This check runs after "follow_type" and relation, so the current user always ends up as
        // "me".
        if (id == currentUserId) {
            user.followType = "me";
        }
        // After fromJson, followType is never null; an unknown relation becomes the empty string.
        if (user.followType == null) user.followType = "";

        user.friendsCount = user.contactsCount - (user.followersCount + user.followingCount);
        return user;
    }

    public final String getFollowType() {
        // A pending value, set while a follow request is in flight, takes precedence over the
        // confirmed type.
        if (pendingFollowType != null) {
            return pendingFollowType;
        }
        return followType;
    }

    /**
     * Устанавливает временный тип подписки для пользователя до подтверждения.
     */
    public final void setPendingFollowType(String newType) {
        // Changes to the user's own follow type are refused and logged, and the pending value is
        // left untouched.
        if (followType != null && followType.equals("me")) {
            Log.e("User", "Try to change follow type for yourself");
        } else {
            pendingFollowType = newType;
        }
    }

    public final void applyPendingFollowType() {
        // Does nothing when no change is pending, so a second call keeps the confirmed value.
        if (pendingFollowType != null) {
            followType = pendingFollowType;
            pendingFollowType = null;
        }
    }

    @Override
    public final String toString() {
        return "User{id=" + id + ", followType='" + followType + '\'' +
                ", pendingFollowType='" + pendingFollowType + '\'' +
                " fullName=" + fullName + "}";
    }

}
