// Stand-in for the app's server (not the real one): a small in-memory replacement of its JSON API,
// for runs and tests on this machine. This file holds its data: accounts, wishes, comments,
// collections, follows, notifications, friends outside the app and uploaded files.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server's data, kept in memory. Callers hold the store's lock while they read or change it.
 */
public final class Store {

    static final class User {
        final long id;
        String email = "", password, fname = "", lname = "", sex = "", country = "", birthdate = "", about = "";
        /** File name of the avatar in {@link Store#files}, or null. */
        String avatar;
        /** Ids of the linked Facebook and VK accounts, or null. */
        Long fbId, vkId;
        /** Friends on Facebook and VK who are not on the app: their ids there and their names. */
        final Map<Long, String> fbFriends = new LinkedHashMap<>(), vkFriends = new LinkedHashMap<>();
        boolean vkPostPhotos, fbOg;
        final long created = System.currentTimeMillis();
        final Set<String> gcmIds = new LinkedHashSet<>();
        /** Ids of the users this one follows. */
        final Set<Long> following = new LinkedHashSet<>();

        User(long id) {
            this.id = id;
        }

        String fullname() {
            return (fname + " " + lname).trim();
        }
    }

    static final class Wish {
        final long id;
        final long ownerId;
        final long created = System.currentTimeMillis();
        String name, description = "", currency = "", sourceUrl = "", privacy = "public", status = "active";
        List<String> tags = new ArrayList<>();
        int priceValue;
        Long collectionId;
        /** File name of the image in {@link Store#files}, or null. */
        String image;
        /** The wish this one was copied from (the first of its family), or null. */
        Long parentId;
        Long warrantorId;
        /** Whether friends may chip in for it (the form's is_public). */
        boolean paymentStatus = true;
        /** Ids of those who chipped in: none, as no payment is taken here (billing answers unpaid). */
        final Set<Long> backers = new LinkedHashSet<>();
        final Set<Long> likes = new LinkedHashSet<>();

        Wish(long id, long ownerId) {
            this.id = id;
            this.ownerId = ownerId;
        }

        long familyId() {
            return parentId != null ? parentId : id;
        }
    }

    static final class Comment {
        final long id, wishId, userId;
        final long created = System.currentTimeMillis();
        final String text;
        boolean deleted;
        final Set<Long> likes = new LinkedHashSet<>();

        Comment(long id, long wishId, long userId, String text) {
            this.id = id;
            this.wishId = wishId;
            this.userId = userId;
            this.text = text;
        }
    }

    static final class Collection {
        final long id, userId;
        final String name;
        final Long typeId;

        Collection(long id, long userId, String name, Long typeId) {
            this.id = id;
            this.userId = userId;
            this.name = name;
            this.typeId = typeId;
        }
    }

    static final class Note {
        final long id, userId, actorId;
        final String action;
        final Long wishId, commentId;
        final long created = System.currentTimeMillis();
        boolean read;

        Note(long id, long userId, long actorId, String action, Long wishId, Long commentId) {
            this.id = id;
            this.userId = userId;
            this.actorId = actorId;
            this.action = action;
            this.wishId = wishId;
            this.commentId = commentId;
        }
    }

    static final class StoredFile {
        final byte[] data;
        final String type;

        StoredFile(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    private long nextId = 1;

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Wish> wishes = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final Map<Long, Collection> collections = new LinkedHashMap<>();
    /** Common collection types, id to name. */
    final Map<Long, String> collectionTypes = new LinkedHashMap<>();
    final List<Note> notes = new ArrayList<>();
    /** Session tokens issued at sign-in, token to user id. */
    final Map<String, Long> tokens = new ConcurrentHashMap<>();
    /** One-time tokens, token to user id. */
    final Map<String, Long> onetimeTokens = new LinkedHashMap<>();
    /** Support messages and e-mail invites, as sent. */
    final List<String[]> feedback = new ArrayList<>(), emailInvites = new ArrayList<>();
    /** Push registration ids, each as received (with the sender's account also in its gcmIds). */
    final List<String> devices = new ArrayList<>();
    /** Uploaded and fetched images, by file name; read without the lock. */
    final Map<String, StoredFile> files = new ConcurrentHashMap<>();

    Store() {
        for (String name : new String[]{"Gadgets", "Books", "Clothes", "Home", "Travel", "Hobby", "Beauty", "Kids"}) {
            collectionTypes.put(newId(), name);
        }
    }

    long newId() {
        return nextId++;
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    String addFile(byte[] data, String type) {
        String ext = type != null && type.contains("png") ? ".png" : type != null && type.contains("gif") ? ".gif" : ".jpg";
        String name = newToken() + ext;
        files.put(name, new StoredFile(data, type != null ? type : "image/jpeg"));
        return name;
    }

    /**
     * Gives an account a friend on Facebook (or VK) who is not on the app, as that network would
     * list them; for whoever runs the server, since the app has no call that adds one.
     */
    public synchronized void addOutsideFriend(long userId, boolean facebook, long socialId, String fullname) {
        User u = users.get(userId);
        (facebook ? u.fbFriends : u.vkFriends).put(socialId, fullname);
    }

    User userByEmail(String email) {
        for (User u : users.values()) {
            if (!u.email.isEmpty() && u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    boolean follows(long who, long whom) {
        User u = users.get(who);
        return u != null && u.following.contains(whom);
    }

    /** Users following the given one, in sign-up order. */
    List<User> followers(long id) {
        List<User> result = new ArrayList<>();
        for (User u : users.values()) {
            if (u.following.contains(id)) {
                result.add(u);
            }
        }
        return result;
    }

    List<User> followed(long id) {
        List<User> result = new ArrayList<>();
        for (Long f : users.get(id).following) {
            result.add(users.get(f));
        }
        return result;
    }

    /**
     * Users related to the given one, in sign-up order: its friends (it follows them and they follow
     * it) when mutual, else those whom it follows or who follow it one way only.
     */
    List<User> related(long id, boolean mutual) {
        List<User> result = new ArrayList<>();
        for (User u : users.values()) {
            boolean following = follows(id, u.id), follower = u.following.contains(id);
            if ((following || follower) && (following && follower) == mutual) {
                result.add(u);
            }
        }
        return result;
    }

    /** Whether the viewer (0 when signed out) may see the wish under its privacy. */
    boolean visible(Wish w, long viewer) {
        if (w.ownerId == viewer || w.privacy.equals("public")) {
            return true;
        }
        return w.privacy.equals("friends") && follows(w.ownerId, viewer) && follows(viewer, w.ownerId);
    }

    /** The wish and its copies: the first of the family, then the copies in order. */
    List<Wish> family(Wish w) {
        long root = w.familyId();
        List<Wish> result = new ArrayList<>();
        for (Wish x : wishes.values()) {
            if (x.familyId() == root) {
                result.add(x);
            }
        }
        return result;
    }

    /** The user's own wish in the wish's family, or null. */
    Wish ownCopy(Wish w, long userId) {
        for (Wish x : family(w)) {
            if (x.ownerId == userId) {
                return x;
            }
        }
        return null;
    }

    int familyCount(Wish w, String status) {
        int n = 0;
        for (Wish x : family(w)) {
            if (x.status.equals(status)) {
                n++;
            }
        }
        return n;
    }

    List<Comment> commentsOf(long wishId) {
        List<Comment> result = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.wishId == wishId && !c.deleted) {
                result.add(c);
            }
        }
        return result;
    }

    /** The user's collection of the given common type, made on first use. */
    Collection collectionOfType(long userId, long typeId) {
        for (Collection c : collections.values()) {
            if (c.userId == userId && c.typeId != null && c.typeId == typeId) {
                return c;
            }
        }
        Collection c = new Collection(newId(), userId, collectionTypes.get(typeId), typeId);
        collections.put(c.id, c);
        return c;
    }

    List<Collection> collectionsOf(long userId) {
        List<Collection> result = new ArrayList<>();
        for (Collection c : collections.values()) {
            if (c.userId == userId) {
                result.add(c);
            }
        }
        return result;
    }

    /** Tells the user about another user's action; nothing when they are the same user. */
    void notify(long userId, long actorId, String action, Long wishId, Long commentId) {
        if (userId != actorId) {
            notes.add(new Note(newId(), userId, actorId, action, wishId, commentId));
        }
    }
}
