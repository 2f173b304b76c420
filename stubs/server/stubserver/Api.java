// Stand-in for the app's server (not the real one): a small in-memory replacement of its JSON API,
// for runs and tests on this machine. This file holds its request handlers, one per path that
// the app calls; every reply is computed from what is stored and what the request says.
package stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Request;
import stubserver.Store.Collection;
import stubserver.Store.Comment;
import stubserver.Store.Note;
import stubserver.Store.User;
import stubserver.Store.Wish;

final class Api {

    /** Items per page of every list. */
    static final int PAGE = 20;

    private Api() {
    }

    static void register(StubServer server) {
        Store st = server.store;
        Map<String, StubServer.Route> m = server.routes;

        // Accounts

        m.put("/json/user/register", r -> {
            String email = r.needText("email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new ApiError("email", "Wrong e-mail address");
            }
            if (st.userByEmail(email) != null) {
                throw new ApiError("email", "This e-mail is already registered");
            }
            String password = r.get("password", "");
            if (password.length() < 4) {
                throw new ApiError("password", "The password is too short");
            }
            User u = new User(st.newId());
            u.email = email;
            u.password = password;
            u.fname = r.get("fname", "").trim();
            u.lname = r.get("lname", "").trim();
            u.sex = r.get("sex", "");
            u.country = r.get("country", "");
            u.birthdate = r.get("birthdate", "");
            st.users.put(u.id, u);
            return new JSONObject().put("uid", "" + u.id);
        });
        m.put("/json/user/login", r -> {
            User u = st.userByEmail(r.needText("email"));
            if (u == null || u.password == null || !u.password.equals(r.get("password"))) {
                throw new ApiError("password", "Wrong e-mail or password");
            }
            return session(st, u);
        });
        m.put("/json/user/login/facebook", r -> session(st, social(st, r.needText("access_token"), true)));
        m.put("/json/user/login/vk", r -> session(st, social(st, r.needText("code"), false)));
        m.put("/json/user/restore", r -> {
            String email = r.needText("email");
            User u = st.userByEmail(email);
            if (u == null) {
                throw new ApiError("email", "No account with this e-mail");
            }
            String password = r.get("password");
            if (password != null && password.length() < 4) {
                throw new ApiError("password", "The password is too short");
            }
            if (password != null) {
                u.password = password;
            }
            return new JSONObject().put("email", u.email);
        });
        m.put("/json/user/logout", r -> {
            if (r.get("token") != null) {
                st.tokens.remove(r.get("token"));
            }
            return null;
        });
        m.put("/json/user/onetime", r -> {
            String token = Store.newToken();
            st.onetimeTokens.put(token, r.me().id);
            return new JSONObject().put("token_id", token);
        });
        m.put("/json/user/device", r -> {
            // The app registers the phone on its first start, before anyone signs in on it.
            String id = r.needText("device_id");
            st.devices.add(id);
            if (r.user != null) {
                r.user.gcmIds.add(id);
            }
            return null;
        });
        m.put("/json/user/settings", r -> r.json.settings(r.me()));
        m.put("/json/setting/save", r -> {
            User me = r.me();
            if (r.get("type", "profile").equals("system")) {
                String email = r.needText("email");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    throw new ApiError("email", "Wrong e-mail address");
                }
                User other = st.userByEmail(email);
                if (other != null && other != me) {
                    throw new ApiError("email", "This e-mail is already registered");
                }
                me.email = email;
                return new JSONObject().put("email", me.email);
            }
            if (r.get("image") != null) {
                me.avatar = imageFile(st, r.get("image"));
            }
            Map<String, String> p = r.params;
            if (p.containsKey("fname")) me.fname = p.get("fname").trim();
            if (p.containsKey("lname")) me.lname = p.get("lname").trim();
            if (p.containsKey("birthdate")) me.birthdate = p.get("birthdate").trim();
            if (p.containsKey("about")) me.about = p.get("about");
            if (p.containsKey("sex")) me.sex = p.get("sex");
            if (p.containsKey("vk_post_photos")) me.vkPostPhotos = r.flag("vk_post_photos");
            if (p.containsKey("fb_og")) me.fbOg = r.flag("fb_og");
            return r.json.settings(me);
        });
        m.put("/json/upload/image", r -> {
            r.me();
            Store.StoredFile file = r.files.get("image");
            if (file == null && !r.files.isEmpty()) {
                file = r.files.values().iterator().next();
            }
            if (file == null || file.data.length == 0) {
                throw new ApiError("image", "No picture sent");
            }
            return new JSONObject().put("image", r.json.absoluteUrl(st.addFile(file.data, file.type)));
        });
        m.put("/json/support/message", r -> {
            st.feedback.add(new String[]{"" + r.viewer(), r.needText("text"), r.get("rating", "")});
            return null;
        });

        // People

        m.put("/json/user/info", r -> new JSONObject().put("user", r.json.user(target(st, r))));
        m.put("/json/user/friends", r -> userPage(r, st.related(target(st, r).id, true), true));
        m.put("/json/user/followers", r -> userPage(r, st.related(target(st, r).id, false), true));
        m.put("/json/user/birthdays", r -> {
            List<User> list = new ArrayList<>();
            for (User u : st.followed(r.me().id)) {
                if (Json.birthday(u.birthdate) != null) {
                    list.add(u);
                }
            }
            list.sort(Comparator.comparingInt(u -> daysToBirthday(u.birthdate)));
            int from = (int) Math.min(list.size(), page(r) * PAGE);
            return r.json.users(list.subList(from, Math.min(list.size(), from + PAGE)));
        });
        m.put("/json/user/birthdays/today", r -> {
            List<User> list = new ArrayList<>();
            for (User u : st.followed(r.me().id)) {
                if (Json.birthdayToday(u.birthdate)) {
                    list.add(u);
                }
            }
            return r.json.users(list);
        });
        m.put("/json/user/follow", r -> {
            User me = r.me(), u = user(st, r.need("user_id"));
            if (u == me) {
                throw new ApiError("user_id", "You cannot follow yourself");
            }
            if (me.following.add(u.id)) {
                st.notify(u.id, me.id, "follow", null, null);
            }
            return null;
        });
        m.put("/json/user/unfollow", r -> {
            r.me().following.remove(user(st, r.need("user_id")).id);
            return null;
        });
        m.put("/json/user/invite", r -> {
            User me = r.me();
            JSONArray fb = new JSONArray(), vk = new JSONArray();
            for (User u : st.users.values()) {
                if (u != me && u.fbId != null && me.fbId != null) fb.put(r.json.externalUser(u.fbId, u));
                if (u != me && u.vkId != null && me.vkId != null) vk.put(r.json.externalUser(u.vkId, u));
            }
            // The network also lists the friends who are not on the app (no "local"), those to invite.
            if (me.fbId != null) outsideFriends(r, me.fbFriends, fb);
            if (me.vkId != null) outsideFriends(r, me.vkFriends, vk);
            return new JSONObject()
                    .put("social", new JSONObject().put("fb", me.fbId != null).put("vk", me.vkId != null))
                    .put("contacts", new JSONObject().put("fb", fb).put("vk", vk));
        });
        m.put("/json/user/invite/email", r -> {
            User me = r.me();
            String email = r.needText("email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new ApiError("email", "Wrong e-mail address");
            }
            st.emailInvites.add(new String[]{"" + me.id, email});
            User u = st.userByEmail(email);
            return new JSONObject().put("user", u != null ? r.json.user(u) : JSONObject.NULL);
        });

        // Wishes

        m.put("/json/wish/save", r -> saveWish(st, r));
        server.unlockedRoutes.put("/json/wish/parse", r -> {
            String text = r.needText("url");
            Matcher url = Pattern.compile("(https?://|//)\\S+").matcher(text);
            // A link without a scheme, as the app takes one, is read as an http:// link.
            Matcher bare = Pattern.compile("([\\w-]+\\.)+[\\w-]+(:\\d+)?(/\\S*)?").matcher(text);
            String link;
            if (url.find()) {
                link = url.group().startsWith("//") ? "http:" + url.group() : url.group();
            } else if (bare.find()) {
                link = "http://" + bare.group();
            } else {
                throw new ApiError("url", "No link found");
            }
            try {
                return Pages.parse(st, r.json, link);
            } catch (java.io.IOException e) {
                // A page it cannot fetch (any address off this machine) has nothing to read.
                return new JSONObject().put("urlSource", link).put("imageArray", new JSONArray());
            }
        });
        m.put("/json/wish/suggest", r -> {
            String keyword = r.needText("keyword").toLowerCase(Locale.ROOT);
            Map<Long, Wish> families = new LinkedHashMap<>();
            for (Wish w : st.wishes.values()) {
                if (w.privacy.equals("public") && w.name.toLowerCase(Locale.ROOT).contains(keyword)) {
                    families.putIfAbsent(w.familyId(), w);
                }
            }
            List<Wish> list = new ArrayList<>(families.values());
            list.sort(Comparator.comparingInt((Wish w) -> -st.family(w).size()).thenComparing(w -> -w.id));
            return r.json.wishes(list.subList(0, Math.min(10, list.size())));
        });
        m.put("/json/wish/get", r -> {
            Wish w = wish(st, r);
            JSONObject ret = new JSONObject();
            ret.put("wish", r.json.wish(w));
            ret.put("tags", new JSONArray(w.tags));
            ret.put("likes", section(r, users(st, w.likes)));
            ret.put("wants", section(r, familyOwners(st, w, "active")));
            ret.put("have", section(r, familyOwners(st, w, "complete")));
            ret.put("backers", section(r, backers(st, w)));
            JSONArray comments = new JSONArray();
            for (Comment c : st.commentsOf(w.id)) {
                comments.put(r.json.comment(c));
            }
            ret.put("comments", comments);
            ret.put("warrantor", w.warrantorId != null ? r.json.user(st.users.get(w.warrantorId)) : JSONObject.NULL);
            return ret;
        });
        m.put("/json/wish/friends", r -> {
            Set<Long> following = r.me().following;
            return wishPage(r, feed(st, r, w -> following.contains(w.ownerId)), false);
        });
        m.put("/json/wish/popular", r -> {
            List<Wish> list = feed(st, r, w -> true);
            list.sort(Comparator.comparingInt((Wish w) -> -w.likes.size()).thenComparing(w -> -w.id));
            return wishPage(r, list, false);
        });
        m.put("/json/wish/fresh", r -> wishPage(r, feed(st, r, w -> w.privacy.equals("public")), false));
        m.put("/json/wish/favorites", r -> {
            Map<Long, List<Wish>> groups = new LinkedHashMap<>();
            for (Wish w : newestFirst(st)) {
                if (w.likes.contains(r.viewer()) && w.collectionId != null && st.visible(w, r.viewer())) {
                    groups.computeIfAbsent(w.collectionId, k -> new ArrayList<>()).add(w);
                }
            }
            JSONArray wishes = new JSONArray();
            for (List<Wish> group : groups.values()) {
                for (Wish w : group) {
                    wishes.put(r.json.wish(w));
                }
            }
            return new JSONObject().put("wishes", wishes);
        });
        m.put("/json/wish/tag", r -> {
            String tag = r.needText("tag").replaceFirst("^#", "");
            return wishPage(r, visible(st, r, w -> w.tags.stream().anyMatch(tag::equalsIgnoreCase)), false);
        });
        m.put("/json/wish/collection", r -> {
            Long collectionId = r.getLong("collection_id"), userId = r.getLong("user_id");
            String keyword = r.get("keyword");
            return wishPage(r, visible(st, r, w -> {
                Collection c = w.collectionId != null ? st.collections.get(w.collectionId) : null;
                boolean in = collectionId != null ? c != null && (c.id == collectionId || collectionId.equals(c.typeId))
                        : keyword != null && c != null && Json.keyword(c.name).equals(Json.keyword(keyword));
                return in && (userId == null || w.ownerId == userId);
            }), false);
        });
        m.put("/json/user/wishes/want", r -> {
            long id = target(st, r).id;
            return wishPage(r, visible(st, r, w -> w.ownerId == id && w.status.equals("active")), true);
        });
        m.put("/json/user/wishes/have", r -> {
            long id = target(st, r).id;
            return wishPage(r, visible(st, r, w -> w.ownerId == id && w.status.equals("complete")), true);
        });
        m.put("/json/user/wishes/nocollection", r -> {
            long id = target(st, r).id;
            return wishPage(r, visible(st, r, w -> w.ownerId == id && w.collectionId == null), true);
        });
        m.put("/json/wish/likes", r -> userPage(r, users(st, wish(st, r).likes), false));
        m.put("/json/wish/wants", r -> userPage(r, familyOwners(st, wish(st, r), "active"), false));
        m.put("/json/wish/haves", r -> userPage(r, familyOwners(st, wish(st, r), "complete"), false));
        m.put("/json/wish/backers", r -> userPage(r, backers(st, wish(st, r)), false));
        m.put("/json/comment/likes", r -> userPage(r, users(st, comment(st, r).likes), false));
        m.put("/json/wish/like", r -> {
            Wish w = wish(st, r);
            if (w.likes.add(r.me().id)) {
                st.notify(w.ownerId, r.me().id, "wish_like", w.id, null);
            }
            return new JSONObject().put("count", w.likes.size());
        });
        m.put("/json/wish/unlike", r -> {
            Wish w = wish(st, r);
            w.likes.remove(r.me().id);
            return new JSONObject().put("count", w.likes.size());
        });
        m.put("/json/comment/like", r -> {
            Comment c = comment(st, r);
            if (c.likes.add(r.me().id)) {
                st.notify(c.userId, r.me().id, "comment_like", c.wishId, c.id);
            }
            return new JSONObject().put("count", c.likes.size());
        });
        m.put("/json/comment/unlike", r -> {
            Comment c = comment(st, r);
            c.likes.remove(r.me().id);
            return new JSONObject().put("count", c.likes.size());
        });
        m.put("/json/wish/comment", r -> {
            User me = r.me();
            Wish w = wish(st, r);
            Comment c = new Comment(st.newId(), w.id, me.id, r.needText("text"));
            st.comments.put(c.id, c);
            st.notify(w.ownerId, me.id, "comment", w.id, c.id);
            return new JSONObject().put("commentary", r.json.comment(c));
        });
        m.put("/json/wish/warrant", r -> {
            User me = r.me();
            Wish w = wish(st, r);
            if (w.ownerId == me.id) {
                throw new ApiError("wish_id", "You cannot reserve your own wish");
            }
            if (w.warrantorId != null && w.warrantorId != me.id) {
                throw new ApiError("wish_id", "Someone has already reserved this wish");
            }
            w.warrantorId = me.id;
            return null;
        });
        m.put("/json/wish/unwarrant", r -> {
            Wish w = wish(st, r);
            long me = r.me().id;
            if (w.warrantorId == null || (w.warrantorId != me && w.ownerId != me)) {
                throw new ApiError("wish_id", "You have not reserved this wish");
            }
            w.warrantorId = null;
            return null;
        });
        m.put("/json/wish/copy", r -> {
            User me = r.me();
            Wish w = wish(st, r);
            if (st.ownCopy(w, me.id) != null) {
                throw new ApiError("wish_id", "This wish is already in your list");
            }
            Wish copy = copy(st, w, me.id, "active");
            st.notify(w.ownerId, me.id, "wish_copy", w.id, null);
            return action(st, w.familyId(), copy.id);
        });
        m.put("/json/wish/delete", r -> {
            Wish w = wish(st, r), mine = mine(st, w, r.me());
            st.wishes.remove(mine.id);
            return action(st, w.familyId(), mine.id);
        });
        m.put("/json/wish/complete", r -> {
            Wish w = wish(st, r), mine = mine(st, w, r.me());
            mine.status = "complete";
            st.notify(w.ownerId, mine.ownerId, "wish_have", w.id, null);
            return action(st, w.familyId(), mine.id);
        });
        m.put("/json/wish/complete/force", r -> {
            Wish w = wish(st, r), mine = st.ownCopy(w, r.me().id);
            if (mine == null) {
                mine = copy(st, w, r.me().id, "complete");
            }
            mine.status = "complete";
            st.notify(w.ownerId, mine.ownerId, "wish_have", w.id, null);
            return action(st, w.familyId(), mine.id);
        });
        m.put("/json/wish/uncomplete", r -> {
            Wish w = wish(st, r), mine = mine(st, w, r.me());
            if (!mine.status.equals("complete")) {
                throw new ApiError("wish_id", "This wish is not fulfilled");
            }
            mine.status = "active";
            return action(st, w.familyId(), mine.id);
        });
        m.put("/json/wish/offers", r -> {
            Wish w = wish(st, r);
            List<JSONObject> offers = new ArrayList<>();
            List<Wish> family = new ArrayList<>(st.family(w));
            if ("price".equals(r.params.get("sort"))) {
                family.sort(Comparator.comparingInt((Wish x) -> x.priceValue));
            }
            for (Wish x : family) {
                if (!x.sourceUrl.isEmpty() && st.visible(x, r.viewer())) {
                    offers.add(new JSONObject().put("shopName", Json.domain(x.sourceUrl)).put("offerUrl", x.sourceUrl)
                            .put("offerName", x.name).put("offerModel", x.description)
                            .put("offerPrice", x.priceValue != 0 ? "" + x.priceValue : "").put("offerCurrency", x.currency));
                }
            }
            int from = (int) Math.min(offers.size(), page(r) * PAGE), to = Math.min(offers.size(), from + PAGE);
            return new JSONObject().put("offers", new JSONArray(offers.subList(from, to))).put("more", to < offers.size());
        });

        // Search

        m.put("/json/search", r -> {
            String q = query(r);
            List<Wish> wishes = searchWishes(st, r, q);
            List<User> users = searchUsers(st, q);
            Set<String> tags = new LinkedHashSet<>();
            for (Wish w : wishes) {
                for (String t : w.tags) {
                    if (t.toLowerCase(Locale.ROOT).contains(q)) {
                        tags.add(t);
                    }
                }
            }
            JSONArray tagArray = new JSONArray();
            for (String t : tags) {
                tagArray.put(new JSONObject().put("name", t));
            }
            return new JSONObject()
                    .put("wishes", new JSONObject().put("count", wishes.size())
                            .put("list", new JSONObject().put("wishes", r.json.wishes(wishes.subList(0, Math.min(PAGE, wishes.size()))))))
                    .put("users", new JSONObject().put("count", users.size())
                            .put("users", r.json.users(users.subList(0, Math.min(PAGE, users.size())))))
                    .put("tags", new JSONObject().put("tags", tagArray));
        });
        m.put("/json/search/wishes", r -> {
            JSONObject page = wishPage(r, searchWishes(st, r, query(r)), true);
            return page.put("list", new JSONObject().put("wishes", page.remove("wishes")));
        });
        m.put("/json/search/users", r -> userPage(r, searchUsers(st, query(r)), true));

        // Collections

        m.put("/json/collection/public", r -> {
            List<Collection> list = new ArrayList<>();
            Map<Long, Integer> counts = new LinkedHashMap<>();
            for (Wish w : st.wishes.values()) {
                if (w.collectionId != null && w.privacy.equals("public")) {
                    counts.merge(w.collectionId, 1, Integer::sum);
                }
            }
            for (Long id : counts.keySet()) {
                list.add(st.collections.get(id));
            }
            list.sort(Comparator.comparingInt((Collection c) -> -counts.get(c.id)));
            return new JSONObject().put("collections", collections(r, list));
        });
        m.put("/json/collection/list", r -> new JSONObject().put("collections", collections(r, st.collectionsOf(target(st, r).id))));
        m.put("/json/collection/types", r -> {
            JSONArray mine = new JSONArray(), types = new JSONArray();
            Set<Long> covered = new LinkedHashSet<>();
            for (Collection c : st.collectionsOf(r.me().id)) {
                mine.put(r.json.collectionType(c.typeId, c.id, c.name));
                covered.add(c.typeId);
            }
            for (Map.Entry<Long, String> t : st.collectionTypes.entrySet()) {
                if (!covered.contains(t.getKey())) {
                    types.put(r.json.collectionType(t.getKey(), null, t.getValue()));
                }
            }
            return new JSONObject().put("collection", mine).put("collectionType", types);
        });
        m.put("/json/collection/types/common", r -> {
            JSONArray types = new JSONArray();
            for (Map.Entry<Long, String> t : st.collectionTypes.entrySet()) {
                types.put(r.json.collectionType(t.getKey(), null, t.getValue()));
            }
            return types;
        });
        m.put("/json/collection/create", r -> {
            User me = r.me();
            String name = r.needText("name");
            for (Collection c : st.collectionsOf(me.id)) {
                if (c.name.equalsIgnoreCase(name)) {
                    throw new ApiError("name", "You already have this collection");
                }
            }
            Collection c = new Collection(st.newId(), me.id, name, null);
            st.collections.put(c.id, c);
            return r.json.collection(c);
        });

        // Notifications

        m.put("/json/notification/count", r -> new JSONObject().put("count", unread(st, r.me().id)));
        m.put("/json/notification/list", r -> {
            List<Note> list = notes(st, r.me().id, -1);
            int from = (int) Math.min(list.size(), page(r) * PAGE), to = Math.min(list.size(), from + PAGE);
            return new JSONObject().put("notification", r.json.notificationGroups(list.subList(from, to))).put("more", to < list.size());
        });
        m.put("/json/notification/new", r -> {
            long me = r.me().id;
            Long since = r.getLong("since_id");
            List<Note> list = new ArrayList<>();
            for (Note n : notes(st, me, since != null ? since : 0)) {
                if (!n.read) {
                    list.add(n);
                }
            }
            return new JSONObject().put("notification", r.json.notificationGroups(list)).put("count", unread(st, me)).put("days", 30);
        });
        m.put("/json/notification/read", r -> {
            long me = r.me().id, id = r.need("id");
            for (Note n : st.notes) {
                if (n.id == id && n.userId == me) {
                    n.read = true;
                }
            }
            return null;
        });
    }

    // Accounts

    private static JSONObject session(Store st, User u) throws JSONException {
        String token = Store.newToken();
        st.tokens.put(token, u.id);
        return new JSONObject().put("uid", "" + u.id).put("token", token).put("user_date_create", Json.date(u.created));
    }

    /**
     * The account behind a Facebook token or VK code, made on first sign-in: one account per value.
     * A number is the social id itself; words name the person ("ann.smith" = Ann Smith).
     */
    private static User social(Store st, String token, boolean fb) {
        long socialId = token.matches("\\d{1,18}") ? Long.parseLong(token) : (token.hashCode() & 0x7fffffffL) + 1;
        for (User u : st.users.values()) {
            if (Long.valueOf(socialId).equals(fb ? u.fbId : u.vkId)) {
                return u;
            }
        }
        User u = new User(st.newId());
        String[] words = token.matches("\\p{L}+([ ._-]\\p{L}+)*") ? token.split("[ ._-]", 2) : new String[]{fb ? "Facebook" : "VK", "user " + socialId};
        u.fname = capitalize(words[0]);
        u.lname = words.length > 1 ? capitalize(words[1].replaceAll("[._-]", " ")) : "";
        if (fb) {
            u.fbId = socialId;
        } else {
            u.vkId = socialId;
        }
        st.users.put(u.id, u);
        return u;
    }

    private static String capitalize(String s) {
        return s.isEmpty() ? s : s.substring(0, 1).toUpperCase(Locale.ROOT) + s.substring(1);
    }

    /** The stored file behind an image URL: one of ours by name, or a fetched copy of another. */
    private static String imageFile(Store st, String url) {
        int at = url.indexOf("/files/");
        if (at >= 0 && st.files.containsKey(url.substring(at + 7))) {
            return url.substring(at + 7);
        }
        return Pages.storeImage(st, url);
    }

    // People

    private static User user(Store st, long id) throws ApiError {
        User u = st.users.get(id);
        if (u == null) {
            throw new ApiError("user_id", "No such user");
        }
        return u;
    }

    /** The user named by user_id, or the signed-in one when it is absent. */
    private static User target(Store st, Request r) throws ApiError {
        Long id = r.getLong("user_id");
        return id != null ? user(st, id) : r.me();
    }

    private static List<User> users(Store st, Set<Long> ids) {
        List<User> list = new ArrayList<>();
        for (Long id : ids) {
            list.add(st.users.get(id));
        }
        return list;
    }

    private static int daysToBirthday(String birthdate) {
        int[] b = Json.birthday(birthdate);
        Calendar now = new GregorianCalendar(TimeZone.getTimeZone("GMT+4"));
        Calendar next = new GregorianCalendar(TimeZone.getTimeZone("GMT+4"));
        next.set(now.get(Calendar.YEAR), b[1] - 1, b[2], 23, 59, 59);
        if (next.before(now)) {
            next.add(Calendar.YEAR, 1);
        }
        return (int) ((next.getTimeInMillis() - now.getTimeInMillis()) / 86400000L);
    }

    // Wishes

    private static Wish wish(Store st, Request r) throws ApiError {
        Wish w = st.wishes.get(r.need("wish_id"));
        if (w == null || !st.visible(w, r.viewer())) {
            throw new ApiError("wish_id", "No such wish");
        }
        return w;
    }

    private static Comment comment(Store st, Request r) throws ApiError {
        Comment c = st.comments.get(r.need("comment_id"));
        if (c == null || c.deleted || !st.wishes.containsKey(c.wishId)) {
            throw new ApiError("comment_id", "No such comment");
        }
        return c;
    }

    /** The signed-in user's own entry in the wish's family; an error when there is none. */
    private static Wish mine(Store st, Wish w, User me) throws ApiError {
        Wish mine = st.ownCopy(w, me.id);
        if (mine == null) {
            throw new ApiError("wish_id", "This wish is not in your list");
        }
        return mine;
    }

    private static Wish copy(Store st, Wish w, long ownerId, String status) {
        Wish copy = new Wish(st.newId(), ownerId);
        copy.name = w.name;
        copy.description = w.description;
        copy.tags = new ArrayList<>(w.tags);
        copy.priceValue = w.priceValue;
        copy.currency = w.currency;
        copy.sourceUrl = w.sourceUrl;
        copy.image = w.image;
        copy.parentId = w.familyId();
        copy.status = status;
        st.wishes.put(copy.id, copy);
        return copy;
    }

    /** The reply of the want/fulfil actions: my entry and the family's counts. */
    private static JSONObject action(Store st, long familyId, long wishId) throws JSONException {
        int active = 0, complete = 0;
        for (Wish x : st.wishes.values()) {
            if (x.familyId() == familyId) {
                if (x.status.equals("active")) active++;
                else complete++;
            }
        }
        return new JSONObject().put("wish_id", wishId).put("count_active", active).put("count_complete", complete);
    }

    private static List<User> familyOwners(Store st, Wish w, String status) {
        Set<Long> ids = new LinkedHashSet<>();
        for (Wish x : st.family(w)) {
            if (x.status.equals(status)) {
                ids.add(x.ownerId);
            }
        }
        return users(st, ids);
    }

    private static void outsideFriends(Request r, Map<Long, String> friends, JSONArray list) throws JSONException {
        for (Map.Entry<Long, String> f : friends.entrySet()) {
            list.put(new JSONObject().put("id", f.getKey()).put("image", r.json.absoluteUrl(null)).put("fullname", f.getValue()));
        }
    }

    private static List<User> backers(Store st, Wish w) {
        return users(st, w.backers);
    }

    /** A users section of a wish's details: page 0 of the matching list. */
    private static JSONObject section(Request r, List<User> users) throws JSONException {
        return new JSONObject().put("more", users.size() > PAGE).put("users", r.json.users(users.subList(0, Math.min(PAGE, users.size()))));
    }

    private static JSONObject saveWish(Store st, Request r) throws Exception {
        User me = r.me();
        Long id = r.getLong("id");
        Wish w = null;
        if (id != null) {
            w = st.wishes.get(id);
            if (w == null || w.ownerId != me.id) {
                throw new ApiError("id", "No such wish in your list");
            }
        }
        String name = r.get("name");
        if (name == null || name.trim().isEmpty()) {
            if (w == null) {
                throw new ApiError("name", "Enter the wish's name");
            }
            name = w.name;
        }
        Map<String, String> p = r.params;
        int price = w != null ? w.priceValue : 0;
        if (p.containsKey("price")) {
            String digits = p.get("price").replaceAll("\\s", "").replaceFirst("[.,]\\d*$", "");
            if (!digits.matches("\\d{0,9}")) {
                throw new ApiError("price", "Wrong price");
            }
            price = digits.isEmpty() ? 0 : Integer.parseInt(digits);
        }
        Long collectionId = r.getLong("collection_id"), typeId = r.getLong("collection_type_id");
        Collection collection = null;
        if (collectionId != null) {
            collection = st.collections.get(collectionId);
            if (collection == null || collection.userId != me.id) {
                throw new ApiError("collection_id", "No such collection");
            }
        } else if (typeId != null) {
            if (!st.collectionTypes.containsKey(typeId)) {
                throw new ApiError("collection_type_id", "No such collection type");
            }
            collection = st.collectionOfType(me.id, typeId);
        }
        Wish original = r.getLong("original_id") != null ? st.wishes.get(r.getLong("original_id")) : null;
        boolean created = w == null;
        if (created) {
            w = new Wish(st.newId(), me.id);
            if (original != null && st.visible(original, me.id) && st.ownCopy(original, me.id) == null) {
                w.parentId = original.familyId();
            }
            w.status = r.get("want", "1").equals("0") ? "complete" : "active";
            st.wishes.put(w.id, w);
        }
        w.name = name.trim();
        w.priceValue = price;
        w.collectionId = collection != null ? collection.id : null;
        if (r.get("image") != null) {
            w.image = imageFile(st, r.get("image"));
        } else if (created && original != null) {
            w.image = original.image;
        }
        if (p.containsKey("description")) w.description = p.get("description");
        if (p.containsKey("currency")) w.currency = p.get("currency").trim();
        if (p.containsKey("url")) w.sourceUrl = p.get("url").trim();
        if (p.containsKey("is_public")) w.paymentStatus = r.flag("is_public");
        if (p.containsKey("privacy")) {
            String privacy = p.get("privacy").trim();
            w.privacy = privacy.equals("1") ? "friends" : privacy.equals("2") ? "private" : "public";
        }
        if (p.containsKey("tags")) {
            Set<String> tags = new LinkedHashSet<>();
            for (String t : p.get("tags").split(",")) {
                if (!t.trim().replaceFirst("^#", "").isEmpty()) {
                    tags.add(t.trim().replaceFirst("^#", ""));
                }
            }
            w.tags = new ArrayList<>(tags);
        }
        if (created && w.parentId != null) {
            st.notify(original.ownerId, me.id, w.status.equals("active") ? "wish_copy" : "wish_have", original.id, null);
        }
        return new JSONObject().put("id", w.id);
    }

    private static List<Wish> newestFirst(Store st) {
        List<Wish> list = new ArrayList<>(st.wishes.values());
        list.sort(Comparator.comparingLong((Wish w) -> -w.id));
        return list;
    }

    /** The wishes the viewer may see that pass the filter, newest first. */
    private static List<Wish> visible(Store st, Request r, Predicate<Wish> filter) {
        List<Wish> list = new ArrayList<>();
        for (Wish w : newestFirst(st)) {
            if (st.visible(w, r.viewer()) && filter.test(w)) {
                list.add(w);
            }
        }
        return list;
    }

    /** A feed: visible wishes passing the filter and the optional collection_id (a collection or its type). */
    private static List<Wish> feed(Store st, Request r, Predicate<Wish> filter) throws ApiError {
        Long collectionId = r.getLong("collection_id");
        return visible(st, r, w -> {
            if (collectionId != null) {
                Collection c = w.collectionId != null ? st.collections.get(w.collectionId) : null;
                if (c == null || (c.id != collectionId && !collectionId.equals(c.typeId))) {
                    return false;
                }
            }
            return filter.test(w);
        });
    }

    /** The search words, lower case; none (an empty query) finds nothing. */
    private static String query(Request r) {
        return r.get("query", "").trim().toLowerCase(Locale.ROOT);
    }

    private static List<Wish> searchWishes(Store st, Request r, String q) {
        return visible(st, r, w -> !q.isEmpty() && (w.name.toLowerCase(Locale.ROOT).contains(q) || w.description.toLowerCase(Locale.ROOT).contains(q)
                || w.tags.stream().anyMatch(t -> t.toLowerCase(Locale.ROOT).contains(q))));
    }

    private static List<User> searchUsers(Store st, String q) {
        List<User> list = new ArrayList<>();
        for (User u : st.users.values()) {
            if (!q.isEmpty() && (u.fullname().toLowerCase(Locale.ROOT).contains(q) || (q.contains("@") && u.email.equalsIgnoreCase(q)))) {
                list.add(u);
            }
        }
        return list;
    }

    // Paging

    private static long page(Request r) throws ApiError {
        Long page = r.getLong("page");
        return page != null && page > 0 ? page : 0;
    }

    /**
     * One page of wishes: {wishes, more, last_id (+ count)}. A first_id the screen already shows
     * pins the list's start, and a cursor (the last_id of the previous page) continues after it;
     * without them the page number decides.
     */
    private static JSONObject wishPage(Request r, List<Wish> all, boolean withCount) throws Exception {
        int count = all.size();
        Long firstId = r.getLong("first_id"), cursor = r.getLong("cursor");
        List<Wish> list = all;
        if (firstId != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).id == firstId) {
                    list = list.subList(i, list.size());
                    break;
                }
            }
        }
        int from = (int) Math.min(list.size(), page(r) * PAGE);
        if (cursor != null && cursor != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).id == cursor) {
                    from = i + 1;
                    break;
                }
            }
        }
        int to = Math.min(list.size(), from + PAGE);
        List<Wish> page = list.subList(from, to);
        JSONObject reply = new JSONObject();
        reply.put("wishes", r.json.wishes(page));
        reply.put("more", to < list.size());
        reply.put("last_id", page.isEmpty() ? 0 : page.get(page.size() - 1).id);
        if (withCount) {
            reply.put("count", count);
        }
        return reply;
    }

    private static JSONObject userPage(Request r, List<User> all, boolean withCount) throws Exception {
        int from = (int) Math.min(all.size(), page(r) * PAGE), to = Math.min(all.size(), from + PAGE);
        JSONObject reply = new JSONObject().put("users", r.json.users(all.subList(from, to))).put("more", to < all.size());
        return withCount ? reply.put("count", all.size()) : reply;
    }

    private static JSONArray collections(Request r, List<Collection> list) throws JSONException {
        JSONArray array = new JSONArray();
        for (Collection c : list) {
            array.put(r.json.collection(c));
        }
        return array;
    }

    // Notifications

    /** The user's notifications newer than afterId, newest first. */
    private static List<Note> notes(Store st, long userId, long afterId) {
        List<Note> list = new ArrayList<>();
        for (int i = st.notes.size() - 1; i >= 0; i--) {
            Note n = st.notes.get(i);
            if (n.userId == userId && n.id > afterId) {
                list.add(n);
            }
        }
        return list;
    }

    private static int unread(Store st, long userId) {
        int n = 0;
        for (Note note : st.notes) {
            if (note.userId == userId && !note.read) {
                n++;
            }
        }
        return n;
    }
}
