/*
 * Models a wish received from the server and lays the user's local, not yet synced choices over
 * it. Parsed wishes are kept in a static cache keyed by id, so fromJson and fromJsonFull refresh
 * one shared instance in place and every holder sees the update. A WishOverride attached to the
 * wish holds local want, complete, like and ownership choices and extra comments. The is-methods
 * prefer those values, and the total methods shift server counts by the gap between local and
 * server state. Visibility and status read User.currentUserId, and some of their paths dereference
 * owner.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Information about user's desire/dream/wish
 */
public final class Wish {

    /**
     * Only this class touches the cache and nothing here removes entries, so each parsed wish
     * stays cached for the life of the process.
     */
    private final static HashMap<Long, Wish> cache = new HashMap<Long, Wish>();
    public final static HashMap<Long, WishOverride> overridesById = new HashMap<Long, WishOverride>();

    public boolean iWantIt;
    public boolean iComplete;

    public User owner;
    public WishCollection collection;
    public String money;
    public String moneyRaised;
    public boolean paymentStatus;
    public int paymentBackersCount;
    public String payments;
    public String priceCurrency;
    public int paymentPercent;
    public int paymentNeed;
    public String description;
    public int priceValue;
    public ArrayList<String> tags;
    public boolean paymentOn;
    public String name;
    public ImageSizes images;
    public boolean promotion;
    public String image;
    public String url;
    public int privacy;
    public Long iWantWishId;
    public Long iCompleteWishId;

    public int paymentCompleteAmount;
    /**
     * Server comments; may be null, which getComments handles.
     */
    ArrayList<Comment> comments;
    int wantTooCount;
    int alreadyCompleteCount;
    /**
     * Boxed so that null can mean the server sent no warrantor; hasWarrantor tests only this.
     */
    private Long warrantorId;
    User defaultUser;
    public WishOverride override;
    public Date dateCreated;
    public String sourceOriginal;
    public String sourceDomain;
    public long parentId;
    public boolean hasMoreLikers;
    public boolean hasMoreWanters;
    public boolean hasMoreHavers;
    public boolean hasMoreBackers;
    public long wishId;
    public ArrayList<User> likers;
    public ArrayList<User> wanters;
    public ArrayList<User> havers;
    public ArrayList<User> backers;
    int likesCount;
    public String sourceUrl;
    /**
     * 0 for "active", 1 for any other server status; see fromJsonFull.
     */
    private int status;
    boolean iLike;

    /**
     * Lists start empty so callers can append to them without null checks.
     */
    public Wish() {
        this.likers = new ArrayList<User>();
        this.wanters = new ArrayList<User>();
        this.havers = new ArrayList<User>();
        this.backers = new ArrayList<User>();
        this.collection = null;
    }

    /**
     * Returns null for an id that neither fromJson method has parsed yet.
     */
    public static Wish findById(long id) {
        return cache.get(id);
    }

    /**
     * Light parse: on a cached wish only id and name change, and every other field keeps its
     * earlier value. A missing "id" or "name" throws JSONException.
     */
    public static Wish fromJson(JSONObject json)
            throws JSONException {
        long id = json.getLong("id");
        Wish wish;
        if (cache.containsKey(id)) {
            wish = cache.get(id);
        } else {
            wish = new Wish();
            cache.put(id, wish);
        }
        wish.wishId = id;
        wish.name = json.getString("name");
        return wish;
    }

    /**
     * Unknown codes fall back to "public", while fromJsonFull maps unknown strings to 2, which
     * this returns as "private".
     */
    public static String privacyName(int privacy_) {
        switch (privacy_) {
            case 0:
                return "public";
            case 1:
                return "friends";
            case 2:
                return "private";
            default:
                return "public";
        }
    }

    /**
     * Missing keys leave a cached wish's earlier values in place, except money, priceCurrency and
     * warrantorId, which are reset below.
     */
    public static Wish fromJsonFull(JSONObject json)
            throws JSONException {
        long id = json.getLong("id");
        Wish wish;
        if (cache.containsKey(id)) {
            wish = cache.get(id);
        } else {
            wish = new Wish();
            cache.put(id, wish);
        }

        wish.wishId = id;
        wish.name = json.getString("name");
        if (json.has("payments")) {
            wish.payments = json.getString("payments");
        }

        if (json.has("payment_complete_amount")) {
            // A value that getInt cannot convert sets 0 instead of failing the whole parse.
            try {
                wish.paymentCompleteAmount = json.getInt("payment_complete_amount");
            } catch (Exception ex) {
                wish.paymentCompleteAmount = 0;
            }
        }

        if (json.has("payment_status")) {
            wish.paymentStatus = json.getBoolean("payment_status");
        }

        if (json.has("payment_backers_count")) {
            wish.paymentBackersCount = json.getInt("payment_backers_count");
        }

        if (json.has("date_create")) {
            // parseDate returns epoch milliseconds.
            wish.dateCreated = new Date(WishUtils.parseDate(json.getString("date_create")));
        }

        if (json.has("want_too_count")) {
            wish.wantTooCount = json.getInt("want_too_count");
        }

        if (json.has("already_complete_count")) {
            wish.alreadyCompleteCount = json.getInt("already_complete_count");
        }

        if (json.has("parentid")) {
            wish.parentId = json.getLong("parentid");
        }

        if (json.has("price_value")) {
            wish.priceValue = json.getInt("price_value");
        }

        // Tests the price from this parse, or from an earlier one if price_value was absent. With
        // a zero price, the currency and money text are cleared.
        if (wish.priceValue != 0) {
            if (json.has("price_currency")) {
                wish.priceCurrency = json.getString("price_currency");
            }
            if (json.has("currency")) {
                String currency = json.getString("currency");
            }
            if (json.has("money")) {
                wish.money = json.getString("money");
            }
        } else {
            wish.priceCurrency = null;
            wish.money = null;
        }

        if (json.has("status")) {
            // Any status other than "active" maps to 1.
            if (json.getString("status").equals("active")) {
                wish.status = 0;
            } else {
                wish.status = 1;
            }
        }

        if (json.has("privacy")) {
            String privacy_ = json.getString("privacy");
            // Anything other than "public" or "friends" is treated as private.
            if (privacy_.equals("public")) {
                wish.privacy = 0;
            } else if (privacy_.equals("friends")) {
                wish.privacy = 1;
            } else {
                wish.privacy = 2;
            }
        }

        if (json.has("likes_count")) {
            wish.likesCount = json.getInt("likes_count");
        }
        if (json.has("comments_count")) {
            int comments_count = json.getInt("comments_count");
        }
        if (json.has("is_i_like")) {
            wish.iLike = json.getBoolean("is_i_like");
        }
        if (json.has("is_i_comment")) {
            boolean i_comment = json.getBoolean("is_i_comment");
        }
        if (json.has("is_i_want_it")) {
            wish.iWantIt = json.getBoolean("is_i_want_it");
        }
        if (json.has("is_i_complete")) {
            wish.iComplete = json.getBoolean("is_i_complete");
        }
        if (json.has("user")) {
            wish.owner = User.fromJson(json.getJSONObject("user"));
        }
        // A JSON null leaves any earlier collection in place.
        if (json.has("collection") && !json.isNull("collection")) {
            wish.collection = WishCollection.fromJson(json.getJSONObject("collection"));
        }
        if (json.has("is_payment_on")) {
            wish.paymentOn = json.getBoolean("is_payment_on");
        }
        if (json.has("payment_percent")) {
            wish.paymentPercent = json.getInt("payment_percent");
        }
        if (json.has("payment_need")) {
            wish.paymentNeed = json.getInt("payment_need");
        }
        if (json.has("url")) {
            wish.url = json.getString("url");
        }
        if (json.has("source")) {
            // The source object must hold url, original and domain, or getString throws. The
            // fields set before that point stay applied to the cached wish.
            JSONObject sourceJson = json.getJSONObject("source");
            wish.sourceUrl = sourceJson.getString("url");
            wish.sourceOriginal = sourceJson.getString("original");
            wish.sourceDomain = sourceJson.getString("domain");
        }
        if (json.has("images")) {
            wish.images = ImageSizes.fromJson(json.getJSONObject("images"));
        }
        if (json.has("description")) {
            wish.description = json.getString("description");
        }
        if (json.has("money_raised")) {
            wish.moneyRaised = json.getString("money_raised");
        }
        if (json.has("type")) {
            wish.promotion = json.getString("type").equals("promotion");
        }
        if (json.has("image") && !json.isNull("image")) {
            wish.image = json.getString("image");
        }
        if (json.has("is_i_want_it_wish_id") && !json.isNull("is_i_want_it_wish_id")) {
            wish.iWantWishId = json.getLong("is_i_want_it_wish_id");
        }
        if (json.has("is_i_complete_wish_id") && !json.isNull("is_i_complete_wish_id")) {
            wish.iCompleteWishId = json.getLong("is_i_complete_wish_id");
        }
        if (json.has("warrantor_id") && !json.isNull("warrantor_id")) {
            // Reset when absent, unlike most fields, so a warrantor removed on the server is
            // cleared locally.
            wish.warrantorId = json.getLong("warrantor_id");
        } else {
            wish.warrantorId = null;
        }
        return wish;
    }

    /**
     * If mine is true, the current user is returned; if false, null. With no override or mine
     * unset, the defaultUser field is returned.
     */
    public final User getViewer() {
        if (override != null && override.mine != null) {
            return override.mine ? User.fromId(User.currentUserId) : null;
        } else {
            return defaultUser;
        }
    }

    /**
     * Creates the override on first use, with a back-reference to this wish, and returns it so the
     * caller can set its other fields.
     */
    public final WishOverride setViewerFlag(boolean flag) {
        if (override == null) {
            override = new WishOverride();
            override.wish = this;
        }
        override.mine = flag;
        return override;
    }

    /**
     * Corrects the server count by the local want state. With a count of 10, a server flag of
     * false and a local want of true, the result is 11. A fulfilled wish is not in the server's
     * count of wanters, whatever iWantIt says.
     */
    public final int getWantTooTotal() {
        int result = wantTooCount;
        boolean serverWant = iWantIt && !iComplete;
        if (!serverWant && isIWant()) {
            result += 1;
        } else if (serverWant && !isIWant()) {
            result -= 1;
        }
        return result;
    }

    /**
     * Example: with 4 completions, server iComplete false and local completed true, the result is
     * 5. A local wanted of true forces isIComplete to false, so a wish complete on the server then
     * shows 3.
     */
    public final int getCompleteTotal() {
        int result = alreadyCompleteCount;
        if (!iComplete && isIComplete()) {
            result += 1;
        } else if (iComplete && !isIComplete()) {
            result -= 1;
        }
        return result;
    }

    public final int getStatusCode() {
        // Server status applies unless an override exists and the owner is the current user; once
        // an override exists, owner must be non-null.
        if (override == null || owner.id != User.currentUserId) {
            return status;
        } else {
            // Local completion decides: 1 if complete, 0 otherwise, the same codes fromJsonFull
            // uses.
            if (isIComplete()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    public final boolean isVisible() {
        // Privacy 1 shows to the owner or when the owner's follow type is "complete"; 2 shows only
        // to the owner; 0 and any other value always show. Owner must be non-null for 1 and 2.
        switch (privacy) {
            case 1:
                if (owner.id == User.currentUserId || owner.getFollowType().equals("complete")) {
                    return true;
                } else {
                    return false;
                }
            case 2:
                if (owner.id == User.currentUserId) {
                    return true;
                } else {
                    return false;
                }
            default:
                return true;
        }
    }

    /**
     * Example: with 7 likes, server iLike false and local liked true, the result is 8. An unset
     * liked leaves the server count as is.
     */
    public final int getLikesTotal() {
        int result = likesCount;
        if (override != null && override.liked != null) {
            if (override.liked && !iLike) {
                result += 1;
            } else if (!override.liked && iLike) {
                result -= 1;
            }
        }
        return result;
    }

    public final boolean isLiked() {
        return override != null && override.liked != null ? override.liked : iLike;
    }

    /**
     * A local completed of true wins over wanted. If an override sets both wanted and completed to
     * true, this method and isIComplete both return false.
     */
    public final boolean isIWant() {
        if (override != null) {
            if (override.completed != null && override.completed) {
                return false;
            }

            if (override.wanted != null) {
                return override.wanted;
            }
        }

        // Without an override value, a completed wish never counts as wanted.
        return iComplete ? false : iWantIt;
    }

    public final boolean isIComplete() {
        if (override != null) {
            // A local want takes priority and clears completion, the mirror of isIWant.
            if (override.wanted != null && override.wanted) {
                return false;
            }

            if (override.completed != null) {
                return override.completed;
            }
        }
        return iComplete;
    }

    public final boolean hasWarrantor() {
        return warrantorId != null;
    }

    /**
     * Local comments come first, then server comments. They go into a new list, so changes to it
     * don't reach the wish.
     */
    public final ArrayList<Comment> getComments() {
        ArrayList<Comment> arrayList = new ArrayList<Comment>();
        if (override != null) {
            arrayList.addAll(override.comments);
        }
        if (comments != null && comments.size() != 0) {
            arrayList.addAll(comments);
        }
        return arrayList;
    }

    @Override
    public final String toString() {
        // Calls isVisible, so owner must be non-null for privacy 1 or 2.
        return "Wish{id=" + this.wishId + " isIWant=" + isIWant() + " privacy=" + privacy + " isVisible=" + isVisible() + " myId=" + User.currentUserId + " user = " + owner + "}";
    }

}
