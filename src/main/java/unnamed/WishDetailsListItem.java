/*
 * One row of the wish details list. Each row has a type from WishDetailsItemType; comment and
 * offer rows also carry the comment or offer they show, and other rows carry neither.
 */
package unnamed;

public final class WishDetailsListItem {
    public final int type;
    Comment comment;
    OfferRow offer;

    private WishDetailsListItem(int type) {
        this.type = type;
    }

    WishDetailsListItem(int type, byte unused) {
        this(type);
    }

    public WishDetailsListItem(int type, Comment comment) {
        this.type = type;
        this.comment = comment;
    }

    public WishDetailsListItem(int type, OfferRow offer) {
        this.type = type;
        this.offer = offer;
    }
}
