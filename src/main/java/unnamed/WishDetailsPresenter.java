package unnamed;

import android.view.View;

import java.util.ArrayList;

/**
 * Contract for the wish details state. It builds the flat row list, holds the wish and its offers,
 * and starts follow-up screens or service actions.
 */
public interface WishDetailsPresenter {
    void rebuildItems();

    void restoreEnabledStates(View... views);

    void setLoading(boolean value);

    void addOffers(ArrayList<OfferRow> offers);

    void setWish(Wish wish);

    void setCanManage(boolean value);

    boolean isLoading();

    boolean canManage();

    void setPricingMode(int mode);

    void setLastCursorId(long cursorId);

    void setOffersReordered(boolean value);

    int getItemCount();

    WishDetailsListItem getItem(int index);

    void markLoadedOnce(boolean value);

    void setEnabledState(int viewId, boolean value);

    boolean hasWish();

    Wish getWish();

    void openProfile();

    void openWebsite();

    void removeWarrant();

    void toggleWishLike();

    SortMode getSortMode();

    void cycleSortMode();

    void toggleFulfilled();

    void chipIn();

    void openLikers();

    void openWanters();

    void openHavers();

    void openBackers();

    void toggleCommentLike(Comment comment);

    void bindDescription();

    int getPricingMode();

    int getOfferCount();

    boolean isShowingAll();

    void openWishListByTag(String name);

    void openCommentLikers(long commentId);

    void toggleShowAll();

    /**
     * Puts the offers back to their first, collapsed view.
     */
    void reset();

    /**
     * True while the last row of the list is fully in view.
     */
    boolean isAtBottom();

    void setAtBottom(boolean value);

    /**
     * True while the comment bar must stay shown, e.g. while the keyboard is up.
     */
    boolean isCommentBarPinned();

    void setCommentBarPinned(boolean value);

    /**
     * The first view is the want button and the second the have button; either may end up
     * disabled.
     */
    void toggleWish(View iWantView, View iHaveView);
}
