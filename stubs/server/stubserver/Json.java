// Stand-in for the app's server (not the real one): a small in-memory replacement of its JSON API,
// for runs and tests on this machine. This file builds the JSON objects of its replies, with the
// keys the app's parsers read (User, Wish, Comment, WishCollection, Notification2,
// CollectionTypeInfo, UserExtraInfo, ExternalUser, ImageSizes).
package stubserver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds reply objects as seen by one viewer (0 when signed out): relations, "is_i_*" flags and
 * visibility depend on who asks.
 */
final class Json {

    /** The default picture, a small grey PNG, for users and wishes without one. */
    static final String DEFAULT_IMAGE = "default.png";
    static final String DEFAULT_IMAGE_PNG = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFElEQVR42mM4QyJgGNUwqmH4agAAWfdkH0+lDlAAAAAASUVORK5CYII=";

    private final Store store;
    /** "127.0.0.1:port", the host part of the URLs handed out. */
    private final String host;
    final long viewer;

    Json(Store store, String host, long viewer) {
        this.store = store;
        this.host = host;
        this.viewer = viewer;
    }

    /** The app's dates: "YYYY-MM-DD HH:MM:SS" wall-clock time in GMT+4 (WishUtils.parseDate). */
    static String date(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+4"));
        return format.format(new Date(millis));
    }

    /**
     * "//host/files/name", the form of wish pictures (the app makes them "https://" + url.substring(2)
     * and its routing brings them back here).
     */
    String fileUrl(String name) {
        return "//" + host + "/files/" + (name != null ? name : DEFAULT_IMAGE);
    }

    /** "http://host/files/name", the form of the other pictures (avatars, parsed pages, uploads). */
    String absoluteUrl(String name) {
        return "http:" + fileUrl(name);
    }

    /** ImageSizes: every size maps to the one stored picture. */
    JSONObject images(String name, boolean wish) throws JSONException {
        JSONObject images = new JSONObject();
        String url = wish ? fileUrl(name) : absoluteUrl(name);
        for (String size : new String[]{"50x50", "150x150", "300x300", "600x600"}) {
            images.put(size, url);
        }
        return images;
    }

    /** The viewer's relation to the user, as User.fromJson reads "follow_type". */
    String followType(long id) {
        if (id == viewer) {
            return "me";
        }
        boolean following = store.follows(viewer, id), follower = store.follows(id, viewer);
        return following && follower ? "complete" : following ? "sended" : follower ? "received" : "";
    }

    JSONObject user(Store.User u) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", u.id);
        json.put("url", "//" + host + "/user/" + u.id);
        json.put("sex", u.sex);
        json.put("fname", u.fname);
        json.put("lname", u.lname);
        json.put("fullname", u.fullname());
        json.put("images", images(u.avatar, false));
        int active = 0, complete = 0;
        for (Store.Wish w : store.wishes.values()) {
            if (w.ownerId == u.id && store.visible(w, viewer)) {
                if (w.status.equals("active")) {
                    active++;
                } else {
                    complete++;
                }
            }
        }
        json.put("count_wishes_all", active + complete);
        json.put("count_has", complete);
        json.put("count_wishes", active);
        json.put("count_collections", store.collectionsOf(u.id).size());
        // Friends follow each other; following and followers count the one-way follows.
        int friends = store.related(u.id, true).size(), following = u.following.size() - friends, followers = store.followers(u.id).size() - friends;
        json.put("count_following", following);
        json.put("count_followers", followers);
        json.put("count_contacts", friends + following + followers);
        String type = followType(u.id);
        json.put("follow_type", type);
        JSONObject relation = new JSONObject();
        relation.put("is_friend", type.equals("complete"));
        relation.put("is_following", store.follows(viewer, u.id));
        relation.put("is_follow", store.follows(u.id, viewer));
        relation.put("is_owner", u.id == viewer);
        json.put("relation", relation);
        json.put("additional_info", u.about);
        json.put("birthdate", u.birthdate);
        int[] birthday = birthday(u.birthdate);
        if (birthday != null) {
            JSONObject b = new JSONObject();
            b.put("year", birthday[0]);
            b.put("month", birthday[1]);
            b.put("day", birthday[2]);
            json.put("birthday", b);
        }
        json.put("date_create", date(u.created));
        return json;
    }

    /** {year, month (1-based), day} of a "YYYY-MM-DD" date, or null. */
    static int[] birthday(String date) {
        String[] parts = date == null ? new String[0] : date.trim().split("[-./ ]");
        try {
            return parts.length < 3 ? null : new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    JSONArray users(List<Store.User> list) throws JSONException {
        JSONArray array = new JSONArray();
        for (Store.User u : list) {
            array.put(user(u));
        }
        return array;
    }

    JSONObject collection(Store.Collection c) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", c.id);
        json.put("name", c.name);
        json.put("keyword", keyword(c.name));
        json.put("user_id", c.userId);
        json.put("lang", "en");
        json.put("url", "//" + host + "/collection/" + c.id);
        if (c.typeId != null) {
            json.put("collection_type_id", c.typeId);
        }
        int count = 0, complete = 0;
        String image = null;
        for (Store.Wish w : store.wishes.values()) {
            if (w.collectionId != null && w.collectionId == c.id && store.visible(w, viewer)) {
                count++;
                if (w.status.equals("complete")) {
                    complete++;
                }
                if (image == null) {
                    image = w.image;
                }
            }
        }
        json.put("wishes_count", count);
        json.put("wishes_complete_count", complete);
        json.put("images", images(image, false));
        return json;
    }

    static String keyword(String name) {
        return name.trim().toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", "-");
    }

    JSONObject collectionType(Long typeId, Long collectionId, String name) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("collection_type_id", typeId != null ? typeId : JSONObject.NULL);
        json.put("collection_id", collectionId != null ? collectionId : JSONObject.NULL);
        json.put("collection_name", name);
        return json;
    }

    JSONObject wish(Store.Wish w) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", w.id);
        json.put("name", w.name);
        json.put("description", w.description);
        json.put("date_create", date(w.created));
        json.put("status", w.status);
        json.put("privacy", w.privacy);
        json.put("type", "wish");
        // The family's first wish (the wish itself for an original): the app sends it back as the
        // original_id of a wish made from a suggestion.
        json.put("parentid", w.familyId());
        json.put("price_value", w.priceValue);
        if (w.priceValue != 0) {
            json.put("price_currency", w.currency);
            json.put("currency", w.currency);
            json.put("money", w.priceValue + " " + w.currency);
            // Nobody chips in here: the whole price is still needed.
            json.put("payment_need", w.priceValue);
            json.put("money_raised", "0 " + w.currency);
        }
        json.put("likes_count", w.likes.size());
        List<Store.Comment> comments = store.commentsOf(w.id);
        json.put("comments_count", comments.size());
        json.put("is_i_like", w.likes.contains(viewer));
        boolean commented = false;
        for (Store.Comment c : comments) {
            commented |= c.userId == viewer;
        }
        json.put("is_i_comment", commented);
        Store.Wish own = viewer != 0 ? store.ownCopy(w, viewer) : null;
        json.put("is_i_want_it", own != null);
        json.put("is_i_complete", own != null && own.status.equals("complete"));
        json.put("is_i_want_it_wish_id", own != null ? own.id : JSONObject.NULL);
        json.put("is_i_complete_wish_id", own != null && own.status.equals("complete") ? own.id : JSONObject.NULL);
        json.put("want_too_count", store.familyCount(w, "active"));
        json.put("already_complete_count", store.familyCount(w, "complete"));
        json.put("user", user(store.users.get(w.ownerId)));
        Store.Collection c = w.collectionId != null ? store.collections.get(w.collectionId) : null;
        json.put("collection", c != null ? collection(c) : JSONObject.NULL);
        json.put("is_payment_on", false);
        json.put("payment_status", w.paymentStatus);
        json.put("payment_backers_count", w.backers.size());
        json.put("url", "http://" + host + "/wish/" + w.id);
        if (!w.sourceUrl.isEmpty()) {
            JSONObject source = new JSONObject();
            source.put("url", w.sourceUrl);
            source.put("original", w.sourceUrl);
            source.put("domain", domain(w.sourceUrl));
            json.put("source", source);
        }
        json.put("images", images(w.image, true));
        json.put("image", w.image != null ? fileUrl(w.image) : JSONObject.NULL);
        json.put("warrantor_id", w.warrantorId != null ? w.warrantorId : JSONObject.NULL);
        return json;
    }

    static String domain(String url) {
        String s = url.replaceFirst("^[a-zA-Z]+:", "").replaceFirst("^//", "");
        int end = s.indexOf('/');
        return end < 0 ? s : s.substring(0, end);
    }

    JSONArray wishes(List<Store.Wish> list) throws JSONException {
        JSONArray array = new JSONArray();
        for (Store.Wish w : list) {
            array.put(wish(w));
        }
        return array;
    }

    JSONObject comment(Store.Comment c) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", c.id);
        json.put("text", c.text);
        json.put("user", user(store.users.get(c.userId)));
        json.put("likes_count", c.likes.size());
        json.put("is_i_like", c.likes.contains(viewer));
        json.put("deleted", c.deleted ? 1 : 0);
        json.put("obj_id", c.wishId);
        json.put("date_create", date(c.created));
        return json;
    }

    JSONObject notification(Store.Note n) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", n.id);
        json.put("read", n.read);
        Store.User actor = store.users.get(n.actorId);
        json.put("user", actor != null ? user(actor) : JSONObject.NULL);
        json.put("action", n.action);
        if (n.commentId != null) {
            json.put("comment_id", n.commentId);
        }
        json.put("created", date(n.created));
        Store.Wish w = n.wishId != null ? store.wishes.get(n.wishId) : null;
        if (w != null) {
            JSONObject wish = new JSONObject();
            wish.put("id", w.id);
            wish.put("name", w.name);
            json.put("wish", wish);
        } else {
            json.put("wish", JSONObject.NULL);
        }
        return json;
    }

    /** Notifications grouped by day, newest first: [{"date", "notifications":[…]}…]. */
    JSONArray notificationGroups(List<Store.Note> list) throws JSONException {
        JSONArray groups = new JSONArray();
        JSONObject group = null;
        for (Store.Note n : list) {
            String day = date(n.created).substring(0, 10);
            if (group == null || !group.getString("date").equals(day)) {
                group = new JSONObject();
                group.put("date", day);
                group.put("notifications", new JSONArray());
                groups.put(group);
            }
            group.getJSONArray("notifications").put(notification(n));
        }
        return groups;
    }

    JSONObject settings(Store.User u) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("birthdate", u.birthdate);
        json.put("additional_info", u.about);
        json.put("vk_id", u.vkId != null ? "" + u.vkId : "");
        json.put("fb_id", u.fbId != null ? "" + u.fbId : "");
        json.put("vk_post_photos", u.vkPostPhotos ? "1" : "0");
        json.put("fb_og", u.fbOg ? "1" : "0");
        json.put("email", u.email);
        json.put("user", user(u));
        return json;
    }

    /** A contact from a social network, with the local account behind it. */
    JSONObject externalUser(long socialId, Store.User local) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", socialId);
        json.put("image", absoluteUrl(local.avatar));
        json.put("fullname", local.fullname());
        JSONObject l = new JSONObject();
        l.put("id", local.id);
        l.put("follow_type", followType(local.id));
        json.put("local", l);
        return json;
    }

    /** Whether today (GMT+4) is the birthday in "YYYY-MM-DD". */
    static boolean birthdayToday(String birthdate) {
        int[] b = birthday(birthdate);
        Calendar now = new GregorianCalendar(TimeZone.getTimeZone("GMT+4"));
        return b != null && b[1] == now.get(Calendar.MONTH) + 1 && b[2] == now.get(Calendar.DAY_OF_MONTH);
    }
}
