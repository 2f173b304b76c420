/*
 * Holds the state behind the wish details list and turns user actions on it into intents, service
 * messages and toasts. The activity feeds it data through setWish, addOffers and the flag setters,
 * then calls rebuildItems. rebuildItems flattens the wish, offers and comments into the items
 * list, which the adapter reads through getItemCount and getItem. Click listeners reach it through
 * the adapter's wishDetails field, while DeleteWishConfirm and UnfulfillConfirm read its activity
 * and wish fields directly. Most actions that need a wish check hasWish first and do nothing
 * without one.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.ProfileActivity;
import com.valvaren.mwb.activities.UsersListActivity;
import com.valvaren.mwb.activities.WishDetailsActivity;
import com.valvaren.mwb.activities.WishListActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class WishDetailsPresenterImpl implements WishDetailsPresenter {
    /**
     * Rows shown by the adapter. The list is rebuilt from scratch on every rebuildItems call, so
     * changes to the other fields appear only after that call.
     */
    private final ArrayList<WishDetailsListItem> items;
    /**
     * All offers from the latest addOffers call; the items list may show only the first three of
     * them.
     */
    private final ArrayList<OfferRow> offers;
    /**
     * Picks the sorted offers header in rebuildItems; cycleSortMode sets it to true.
     */
    private boolean offersReordered;
    private boolean sortChanged;
    private boolean loading;
    private boolean editable;
    private HashMap<Integer, Boolean> enabledStates;
    /**
     * chipIn compares this with WishChipInState values to choose its toast. It starts at
     * MONEY_WAITING.
     */
    private int pricingMode;
    private boolean loadedOnce;
    /**
     * Stays -1 until setLastCursorId is called; any value of 0 or more makes rebuildItems show
     * every comment.
     */
    private long lastCursorId;
    /**
     * While false, rebuildItems lists at most three offers.
     */
    private boolean showingAll;
    private SortMode sortMode;
    private boolean atBottom;
    private boolean commentBarPinned;
    /**
     * Target of every intent, toast and service message sent from here; the confirm callbacks read
     * it too.
     */
    WishDetailsActivity activity;
    /**
     * Null until setWish is called; hasWish tests it against null.
     */
    Wish wish;

    /**
     * Defaults: no offers, cursor -1, collapsed offers and RATING sort.
     */
    private WishDetailsPresenterImpl(WishDetailsActivity activity) {
        items = new ArrayList<>();
        offers = new ArrayList<>();
        enabledStates = new HashMap<>();
        pricingMode = WishChipInState.MONEY_WAITING;
        loadedOnce = false;
        lastCursorId = -1;
        showingAll = false;
        this.activity = activity;
        sortMode = SortMode.RATING;
    }

    public WishDetailsPresenterImpl(WishDetailsActivity activity, byte unused) {
        this(activity);
    }

    /**
     * Builds the rows in a fixed order: the wish row first, then, when a wish is loaded, the
     * offers header (only if there are offers), the offers, a show-all row when comments are cut
     * short, and the comments. A spacer always ends the list, so without a wish there are exactly
     * two items.
     */
    @Override
    public final void rebuildItems() {
        items.clear();
        items.add(new WishDetailsListItem(WishDetailsItemType.WISH, (byte) 0));

        if (hasWish()) {
            if (offers.size() > 0) {
                items.add(offersReordered
                        ? new WishDetailsListItem(WishDetailsItemType.OFFERS_HEADER_SORTED, (byte) 0)
                        : new WishDetailsListItem(WishDetailsItemType.OFFERS_HEADER, (byte) 0));
            }

            // Example: 7 offers with showingAll false give min(7, 3) = 3 offer rows; with
            // showingAll true, all 7 are listed.
            final int offersCount = showingAll ? offers.size() : Math.min(offers.size(), 3);

            for (int i = 0; i < offersCount; i++) {
                items.add(new WishDetailsListItem(WishDetailsItemType.OFFER, offers.get(i)));
            }

            // Check cursor.
            ArrayList<Comment> comments = wish.getComments();
            // All comments are shown once markLoadedOnce has been called or a cursor is set.
            // Otherwise only lists of more than three comments are cut.
            boolean shown = loadedOnce || lastCursorId >= 0;

            if (!shown && comments.size() > 3) {
                shown = false;
            } else {
                shown = true;
            }

            // Show "show all" state
            if (!shown) {
                // Example: nothing loaded, cursor -1 and 5 comments. This row is added, followed
                // by only the first 3 comments.
                items.add(new WishDetailsListItem(WishDetailsItemType.SHOW_ALL, (byte) 0));
            }

            // Add comments
            final int count = shown
                    ? comments.size()
                    : Math.min(comments.size(), 3);

            for (int i = 0; i < count; i++) {
                items.add(new WishDetailsListItem(WishDetailsItemType.COMMENT, comments.get(i)));
            }
        }

        // Spacer for comment entry
        items.add(new WishDetailsListItem(WishDetailsItemType.SPACER, (byte) 0));
    }

    /**
     * Callers must pass at least three views, because exactly the first three are read and any
     * others are ignored. A view whose id has an entry in enabledStates is set enabled; the rest
     * are left as they are.
     */
    @Override
    public final void restoreEnabledStates(View... views) {
        for (int i = 0; i < 3; i++) {
            final View view = views[i];
            final int id = view.getId();

            // Views without an id can't be looked up in the map, so they are skipped.
            if (id != View.NO_ID) {
                final boolean value = enabledStates.get(id) != null;

                if (value) {
                    view.setEnabled(value);
                }
            }
        }
    }

    @Override
    public final void setLoading(boolean isLoading) {
        loading = isLoading;
    }

    @Override
    public final void addOffers(ArrayList<OfferRow> offersToAdd) {
        // Each reply holds all the wish's offers, so it replaces the earlier ones; the new rows
        // appear only after rebuildItems.
        offers.clear();
        offers.addAll(offersToAdd);
    }

    @Override
    public final void setWish(Wish newWish) {
        wish = newWish;
    }

    @Override
    public final void setCanManage(boolean canManage) {
        editable = canManage;
    }

    @Override
    public final boolean isLoading() {
        return loading;
    }

    @Override
    public final boolean canManage() {
        return editable;
    }

    @Override
    public final void setPricingMode(int state) {
        pricingMode = state;
    }

    @Override
    public final void setLastCursorId(long id) {
        lastCursorId = id;
    }

    @Override
    public final void setOffersReordered(boolean state) {
        offersReordered = state;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final WishDetailsListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public final void markLoadedOnce(boolean value) {
        this.loadedOnce = true;
    }

    @Override
    public final void setEnabledState(int viewId, boolean value) {
        enabledStates.put(viewId, true);
    }

    @Override
    public final boolean hasWish() {
        return wish != null;
    }

    @Override
    public final Wish getWish() {
        return wish;
    }

    /**
     * Passes the owner's id as the ID extra.
     */
    @Override
    public final void openProfile() {
        if (hasWish()) {
            Intent intent = new Intent(activity, ProfileActivity.class);
            intent.putExtra("ID", wish.owner.id);
            activity.startActivity(intent);
        }
    }

    /**
     * Opens the source URL with an ACTION_VIEW intent; startActivity throws
     * ActivityNotFoundException when no app can handle it.
     */
    @Override
    public final void openWebsite() {
        if (hasWish()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(wish.sourceUrl));
            activity.startActivity(intent);
        }
    }

    /**
     * Sends RemoveWarrant with the current wish and shows the reservation_removed toast.
     */
    @Override
    public final void removeWarrant() {
        activity.sendMessage(ServiceAction.RemoveWarrant, wish);
        Toast.makeText(activity, R.string.reservation_removed, Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public final void toggleWishLike() {
        final Wish currentWish = wish;
        // The like state is read before the toggle is sent, so the toast names the action taken: a
        // wish that was liked shows unlike.
        final boolean isLiked = currentWish.isLiked();
        activity.sendMessage(ServiceAction.ToggleWishLike, currentWish);
        Toast.makeText(activity, isLiked ? R.string.unlike : R.string.like,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public final SortMode getSortMode() {
        return sortMode;
    }

    /**
     * Moves to the next SortMode and wraps at the end, so RATING goes to PRICE and PRICE goes back
     * to RATING.
     */
    @Override
    public final void cycleSortMode() {
        // Cycle.
        int index = sortMode.ordinal();

        // Example: PRICE has ordinal 1 and values() has length 2, so 1 + 1 == 2 and the index
        // resets to 0.
        if (index + 1 == SortMode.values().length) {
            index = 0;
        } else {
            index++;
        }

        sortMode = SortMode.values()[index];
        sortChanged = true;
        // Marks the offers as reordered, so rebuildItems uses the sorted header.
        offersReordered = true;

        // When a wish is loaded, the screen is refreshed and its offers are fetched again under
        // the new order.
        if (hasWish()) {
            WishDetailsActivity.refreshContent(activity);
            activity.loadOffers(wish.wishId);
        }
    }

    /**
     * An unfulfilled wish is marked fulfilled at once. A fulfilled one first asks for
     * confirmation, and UnfulfillConfirm sends the message if the user agrees.
     */
    @Override
    public final void toggleFulfilled() {
        if (hasWish()) {
            final boolean fulfilled = wish.isIComplete();

            if (!fulfilled) {
                activity.sendMessage(ServiceAction.ToggleWishHave, wish);
                Toast.makeText(activity, R.string.wish_fulfilled, Toast.LENGTH_LONG)
                        .show();
            } else {
                new ConfirmationDialog(
                        activity, activity.getString(R.string.clean),
                        activity.getString(R.string.return_to_unfulfilled_list),
                        activity.getString(R.string.yes), new UnfulfillConfirm(this))
                            .show();
            }
        }
    }

    /**
     * Requests a one-time token and shows progress in every mode. The toast depends on
     * pricingMode, and modes other than MONEY_WAITING and MONEY_RAISED show none.
     */
    @Override
    public final void chipIn() {
        activity.sendMessage(ServiceAction.GetOnetimeToken, null);
        activity.showProgress();

        if (pricingMode == WishChipInState.MONEY_WAITING) {
            Toast.makeText(activity, R.string.chip_in, Toast.LENGTH_LONG)
                    .show();
        } else if (pricingMode == WishChipInState.MONEY_RAISED) {
            Toast.makeText(activity, R.string.redeem, Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Adding a wish the user doesn't want yet happens at once, and both buttons are disabled while
     * the message goes out. Removing one goes through a confirm dialog, and its DeleteWishConfirm
     * does the same work and may close the screen.
     */
    @Override
    public final void toggleWish(View iWantView, View iHaveView) {
        if (hasWish()) {
            final boolean iWant = wish.isIWant();

            if (!iWant) {
                iWantView.setEnabled(false);
                iHaveView.setEnabled(false);
                activity.sendMessage(ServiceAction.ToggleWishWant, wish);
                Toast.makeText(activity, R.string.wish_added, Toast.LENGTH_LONG)
                        .show();
            } else {
                new ConfirmationDialog(activity,
                        activity.getString(R.string.header_wish_delete),
                        activity.getString(R.string.text_wish_delete),
                        activity.getString(R.string.ok),
                        new DeleteWishConfirm(this, iWantView, iHaveView)).show();
            }
        }
    }

    /**
     * The users-list openers differ only in TYPE: 0 likers, 1 wanters, 2 havers, 3 backers, 5
     * comment likers. ID carries the wish id.
     */
    @Override
    public final void openLikers() {
        if (hasWish()) {
            Intent intent = new Intent(activity, UsersListActivity.class);
            intent.putExtra("TYPE", 0);
            intent.putExtra("ID", wish.wishId);
            activity.startActivity(intent);
        }
    }

    @Override
    public final void openWanters() {
        if (hasWish()) {
            Intent intent = new Intent(activity, UsersListActivity.class);
            intent.putExtra("TYPE", 1);
            intent.putExtra("ID", wish.wishId);
            activity.startActivity(intent);
        }
    }

    @Override
    public final void openHavers() {
        if (hasWish()) {
            Intent intent = new Intent(activity, UsersListActivity.class);
            intent.putExtra("TYPE", 2);
            intent.putExtra("ID", wish.wishId);
            activity.startActivity(intent);
        }
    }

    @Override
    public final void openBackers() {
        if (hasWish()) {
            Intent intent = new Intent(activity, UsersListActivity.class);
            intent.putExtra("TYPE", 3);
            intent.putExtra("ID", wish.wishId);
            activity.startActivity(intent);
        }
    }

    /**
     * As in toggleWishLike, the liked state is read before sending so that the toast matches the
     * action taken.
     */
    @Override
    public final void toggleCommentLike(Comment comment) {
        final boolean isLiked = comment.isLiked();
        activity.sendMessage(ServiceAction.ToggleCommentLike, comment);
        Toast.makeText(activity, isLiked ? R.string.unlike : R.string.like,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * The wish name is parsed as HTML, so any tags and entities in it are rendered in the title
     * view.
     */
    @Override
    public final void bindDescription() {
        if (wish != null) {
            final CharSequence text = Html.fromHtml(wish.name);
            final TextView titleView = WishDetailsActivity.getTitleView(activity);
            titleView.setText(text);
        }
    }

    @Override
    public final int getPricingMode() {
        return pricingMode;
    }

    @Override
    public final int getOfferCount() {
        return offers.size();
    }

    @Override
    public final boolean isShowingAll() {
        return showingAll;
    }

    /**
     * Opens a wish list with TYPE 0 and the tag string as its ID; no loaded wish is needed.
     */
    @Override
    public final void openWishListByTag(String tag) {
        final Intent intent = new Intent(activity, WishListActivity.class);
        intent.putExtra("TYPE", 0);
        intent.putExtra("ID", tag);
        activity.startActivity(intent);
    }

    /**
     * Sends the comment id under COMMENT_ID instead of ID, yet still requires a loaded wish.
     */
    @Override
    public final void openCommentLikers(long id) {
        if (hasWish()) {
            Intent intent = new Intent(activity, UsersListActivity.class);
            intent.putExtra("TYPE", 5);
            intent.putExtra("COMMENT_ID", id);
            activity.startActivity(intent);
        }
    }

    /**
     * Only flips the flag; the offer rows change on the next rebuildItems call.
     */
    @Override
    public final void toggleShowAll() {
        showingAll = !showingAll;
    }

    @Override
    public final void reset() {
        showingAll = false;
    }

    @Override
    public final boolean isAtBottom() {
        return atBottom;
    }

    @Override
    public final void setAtBottom(boolean value) {
        atBottom = value;
    }

    @Override
    public final boolean isCommentBarPinned() {
        return commentBarPinned;
    }

    @Override
    public final void setCommentBarPinned(boolean value) {
        commentBarPinned = value;
    }
}
