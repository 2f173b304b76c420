/*
 * Shows one wish in a list whose adapter reads the same presenter this activity fills, with a
 * comment bar, header actions and a help overlay on first open. Service replies arrive in onEvent:
 * ModelReady takes the wish id from a deep link or from the ID extra. The WishUpdated,
 * LoadWishOffers and LoadOfferItems branches act only when their id equals the ID extra; they then
 * set the presenter's wish and call updateContent. loadOffers keeps the arguments of its
 * offer-items request so that the reply can be matched against them. Static accessors expose
 * private fields and methods to code outside the class.
 */
package com.valvaren.mwb.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvaren.mwb.R;
import com.valvaren.mwb.model.Model;
import com.valvaren.mwb.views.FixedListView;

import java.util.ArrayList;

import unnamed.ServiceAction;
import unnamed.WishDetailsBackListener;
import unnamed.HelpOverlayRunnable;
import unnamed.WishDetailsLoadListener;
import unnamed.WishDetailsScrollListener;
import unnamed.WishDetailsItemClickListener;
import unnamed.WishActionsClickListener;
import unnamed.CommentSubmitKeyListener;
import unnamed.DetailsDialogClickListener;
import unnamed.WishMenuItemClickListener;
import unnamed.HelpOverlayClickListener2;
import unnamed.WishChipInState;
import unnamed.WishDetailsAdapter;
import unnamed.SortMode;
import unnamed.WishDetailsReloadRunnable;
import unnamed.WishDetailsPresenterImpl;
import unnamed.WishDetailsPresenter;
import unnamed.KeyboardVisibilityDetector;
import unnamed.ShopType;
import unnamed.User;
import unnamed.Wish;

public class WishDetailsActivity extends BaseActivity{
    /**
     * Bound in onCreate; every branch that changes data ends by notifying this list's adapter,
     * either directly or through updateContent.
     */
    private FixedListView contentList;

    /**
     * Holds the wish, offers, sort and pricing modes and button states that the list draws from;
     * it is created with the activity, before any view exists.
     */
    private WishDetailsPresenter presenter = new WishDetailsPresenterImpl(this, (byte) 0);
    private EditText commentInput;
    /**
     * Set through markScrollPending; the next WishUpdated for this wish clears it and scrolls to
     * the last row, so the scroll waits until the reloaded wish is drawn.
     */
    private boolean scrollPending = false;
    private View commentBar;

    private WishDetailsReloadRunnable commentBarTask = new WishDetailsReloadRunnable(this, (byte) 0);
    /**
     * Replaced on each loadOffers call, so a reply to an older request with a different sort or
     * pricing no longer matches.
     */
    private Object[] lastOfferArgs;
    private TextView titleView;
    private View moreButton;
    /**
     * The first-open help overlay while it is attached; clearHelpView sets it back to null.
     */
    private View helpView;

    /**
     * Asks for the wish's offers. The service answers LoadOfferItems, whose arguments are kept to
     * match the reply; the offers come from the wishes' own links.
     */
    public void loadOffers(long wishId) {
        // LoadWishOffers is sent with the bare id, which the LoadWishOffers branch of onEvent
        // reads back as a Long.
        sendMessage(ServiceAction.LoadWishOffers, wishId);
        // Sort is sent as a string: "price" when the presenter sorts by price, and "rating" for
        // any other sort mode.
        lastOfferArgs = new Object[] {wishId, ShopType.CUSTOM, presenter.getSortMode() == SortMode.PRICE ? "price" : "rating", presenter.getPricingMode()};
        sendMessage(ServiceAction.LoadOfferItems, lastOfferArgs);
    }

    /**
     * Sets helpView to null and returns null, whatever view is passed.
     */
    public static View clearHelpView(WishDetailsActivity activity, View view) {
        activity.helpView = null;
        return null;
    }

    public static WishDetailsPresenter getPresenter(WishDetailsActivity activity) {
        return activity.presenter;
    }

    /**
     * Marks that the list should scroll to its last row once the next matching WishUpdated has
     * redrawn it; returns true.
     */
    public static boolean markScrollPending(WishDetailsActivity activity, boolean pending) {
        activity.scrollPending = true;
        return true;
    }

    public static void requestScrollToBottom(WishDetailsActivity activity) {
        activity.scrollToBottom();
    }

    public static WishDetailsReloadRunnable getCommentBarTask(WishDetailsActivity activity) {
        return activity.commentBarTask;
    }

    public static View getCommentBar(WishDetailsActivity activity) {
        return activity.commentBar;
    }

    /**
     * Keeps the comment bar visible when the list is at the bottom or the bar is pinned, and hides
     * it otherwise. It switches only between VISIBLE and INVISIBLE, so the bar keeps its layout
     * space, and a bar in any other state is left unchanged.
     */
    public static void updateCommentBarVisibility(WishDetailsActivity activity) {
        if (!activity.presenter.isAtBottom() && !activity.presenter.isCommentBarPinned()) {
            if (activity.commentBar.getVisibility() == View.VISIBLE) {
                activity.commentBar.setVisibility(View.INVISIBLE);
            }
        } else if (activity.commentBar.getVisibility() == View.INVISIBLE) {
            activity.commentBar.setVisibility(View.VISIBLE);
        }
    }

    public static void refreshContent(WishDetailsActivity activity) {
        activity.updateContent();
    }

    public static EditText getCommentInput(WishDetailsActivity activity) {
        return activity.commentInput;
    }

    public static View getHelpView(WishDetailsActivity activity) {
        return activity.helpView;
    }

    public static TextView getTitleView(WishDetailsActivity activity) {
        return activity.titleView;
    }


    /**
     * Shows progress while no wish is loaded. Otherwise it reveals the list and redraws it. Call
     * it after every presenter.setWish.
     */
    private void updateContent() {
        if (presenter.getWish() == null) {
            showProgress();
        } else {
            hideProgress();
            // The list is revealed here, the first point at which a loaded wish is known.
            contentList.setVisibility(View.VISIBLE);
            ((BaseAdapter) contentList.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    final void onEvent(ServiceAction action, Object data) {

        if (action == ServiceAction.ModelReady) {

            // COMMENT_ID falls back to -1 when the intent has none.
            presenter.setLastCursorId(getIntent().getLongExtra("COMMENT_ID", -1));

            // Only the presence of the HELP4 key is tested, so the value stored under it does not
            // matter.
            boolean isOpenedFirstTime = !getSharedPreferences(Model.PREFS_NAME, MODE_PRIVATE).contains("HELP4");

            // Show the help overlay only once
            if(isOpenedFirstTime) {

                // commit writes synchronously, so the flag is stored before the overlay is built.
                getSharedPreferences(Model.PREFS_NAME, MODE_PRIVATE)
                        .edit()
                        .putBoolean("HELP4", true)
                        .commit();
                final View help = getLayoutInflater().inflate(R.layout.help_details_1, null);
                helpView = help;
                // Clicks on the overlay's inner container go to a listener that receives both this
                // activity and the overlay view.
                help.findViewById(R.id.thirdHelpContainer).setOnClickListener(new HelpOverlayClickListener2(this, help));

                // The overlay is added to the activity's root RelativeLayout at full width and
                // height, on top of the content already there.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                ((RelativeLayout) findViewById(R.id.activity_content)).addView(help, layoutParams);
                // Posting runs the runnable later on the UI thread's message queue, after the
                // overlay has been added.
                help.post(new HelpOverlayRunnable(this, help));
            }


            // Deep link: the segment after "wish" is the id. For example, ".../wish/42" splits so
            // that "wish" is followed by "42", giving id 42. The loop stops one short of the end,
            // so a trailing "wish" is ignored, as is a non-numeric segment after it.
            if(getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_VIEW)) {
                // Deep link: the wish id is the path segment after "wish"
                String url = getIntent().getDataString();
                String [] parts = url.split("/");
                for(int i = 0; i < parts.length - 1; i++) {
                    // The loop does not stop at a match: each numeric segment after a "wish" loads
                    // that wish, and the last one is left in the ID extra.
                    if(parts[i].equals("wish")) {
                        long wishId;
                        try { wishId = Long.parseLong(parts[i+1]); } catch (NumberFormatException e) { continue; }
                        presenter.setWish(Wish.findById(wishId));
                        updateContent();
                        // Offers are not requested on this path; they follow when a WishUpdated
                        // reply for this id arrives.
                        sendMessage(ServiceAction.LoadWishDetails, wishId);
                        // Storing the id as the ID extra lets the later WishUpdated,
                        // LoadWishOffers and LoadOfferItems replies, which compare against that
                        // extra, be accepted for a deep-linked wish.
                        getIntent().putExtra("ID", wishId);
                    }
                }
            } else {
                // ID defaults to 0 when the extra is missing.
                long wishId = getIntent().getLongExtra("ID", 0);
                presenter.setWish(Wish.findById(wishId));
                updateContent();
                // The caller asked for the details, and they may have come before this screen bound.
                loadOffers(wishId);
            }
        } else if (action == ServiceAction.WishUpdated) {
            // data is the updated wish's id; replies for other wishes are ignored.
            long incomingId = (Long) data;
            long currentId = getIntent().getLongExtra("ID", 0);
            if (incomingId == currentId) {
                presenter.setWish(Wish.findById((Long) data));
                updateContent();
                if (scrollPending) {
                    scrollPending = false;
                    scrollToBottom();
                }
                // Each accepted update also re-requests offers, so the offer list follows the
                // refreshed wish.
                loadOffers(incomingId);
            }
        } else if (action == ServiceAction.LoadWishOffers) {
            long incomingId = (Long) data;
            long currentId = getIntent().getLongExtra("ID", 0);
            if (incomingId == currentId) {
                presenter.setWish(Wish.findById((Long) data));
                presenter.setOffersReordered(false);
                updateContent();
            }
        } else if (action == ServiceAction.LoadOfferItems) {
            // Index 0 of the reply is the wish id; the remaining fields are unpacked only after it
            // matches.
            long incomingId = (Long) ((Object[])data)[0];
            long currentId = getIntent().getLongExtra("ID", 0);
            if (incomingId == currentId && lastOfferArgs != null) {
                ShopType shopMode = (ShopType) ((Object[])data)[1];
                ArrayList offers = (ArrayList) ((Object[])data)[2];
                String sort = (String) ((Object[])data)[3];
                Boolean withFullLoad = (Boolean) ((Object[])data)[4];
                Integer pricing = (Integer) ((Object[])data)[5];

                // lastOfferArgs holds wish id, shop mode, sort string and pricing, in that order.
                // data holds wish id, shop mode, offers, sort, full-load flag and pricing. Offers
                // are taken only when the response matches the last request; other responses,
                // and any that come before this screen made a request, are dropped.
                long lastWishId = (Long) lastOfferArgs[0];
                ShopType lastShopMode = (ShopType) lastOfferArgs[1];
                String lastSort = (String) lastOfferArgs[2];
                Integer lastPricing = (Integer) lastOfferArgs[3];

                // Both sort values go through SortMode.fromString, so the check compares modes,
                // not raw strings.
                SortMode lastMode = SortMode.fromString(lastSort);
                SortMode mode = SortMode.fromString(sort);


                // Pricing is compared null-safely: two nulls match, null against a value does not,
                // and two Integers match by equals rather than by identity.
                if (lastWishId == incomingId && lastShopMode == shopMode && lastMode == mode && (lastPricing == null ? pricing == null : lastPricing.equals(pricing))) {
                    // Offers are added before the wish is set again, and updateContent then
                    // redraws everything from the presenter once.
                    presenter.addOffers(offers);
                    presenter.setOffersReordered(false);
                    presenter.setWish(Wish.findById(incomingId));
                    updateContent();
                }
            }
        } else if (action == ServiceAction.CommentUpdated) {
            ((BaseAdapter) contentList.getAdapter()).notifyDataSetChanged();
        } else if (action == ServiceAction.ToggleWishLike) {
            // This is a reference comparison: data must be the very Wish instance the presenter holds.
            if (presenter.getWish() == data) {
                // Re-enables the like button for the current wish; a reply for another instance
                // leaves the button as it is.
                presenter.setEnabledState(R.id.wishCoverLikeButtonButton, true);
                updateContent();
            }
        } else if (action == ServiceAction.ToggleWishWant) {
            // A want or have reply re-enables both the want and the have buttons, and redraws
            // without reloading the wish.
            presenter.setEnabledState(R.id.wishCoverWantButtonButton, true);
            presenter.setEnabledState(R.id.wishCoverHaveButtonButton, true);
            ((BaseAdapter) contentList.getAdapter()).notifyDataSetChanged();
        } else if (action == ServiceAction.ToggleWishHave) {
            presenter.setEnabledState(R.id.wishCoverWantButtonButton, true);
            presenter.setEnabledState(R.id.wishCoverHaveButtonButton, true);
            ((BaseAdapter) contentList.getAdapter()).notifyDataSetChanged();
        } else if (action == ServiceAction.GetOnetimeToken) {
            // data is the one-time token, appended to the page address as the token_onetime query
            // parameter.
            if (presenter.getWish() != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);

                // The page path depends on the pricing mode: the pay page while money is waiting,
                // and the processing page once it is raised. Any other mode returns without
                // opening a page or hiding progress.
                if (presenter.getPricingMode() == WishChipInState.MONEY_WAITING) {
                    intent.setData(Uri.parse("https://app.example/wish/" + presenter.getWish().wishId + "/pay?token_onetime=" + data));

                } else if (presenter.getPricingMode() == WishChipInState.MONEY_RAISED) {
                    intent.setData(Uri.parse("https://app.example/wish/" + presenter.getWish().wishId + "/pay/processing?token_onetime=" + data));
                } else {
                    return;
                }
                startActivity(intent);
                hideProgress();
            }
        }
    }

    private void scrollToBottom() {

        // With 5 items it scrolls to index 4; with none, nothing happens.
        int pos = presenter.getItemCount();
        if (pos > 0) {
            contentList.smoothScrollToPosition(pos - 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 43536 with RESULT_OK triggers a reload, and only when the ID extra is
        // set; 0 is its default when the extra is missing.
        if(requestCode == 43536) {
            if(resultCode == Activity.RESULT_OK) {
                long id = getIntent().getLongExtra("ID", 0);
                if(id != 0) {
                    sendMessage(ServiceAction.LoadWishDetails, id);
                    Log.e("mcheck", "load wish details");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wish_details_screen);

        Log.e("mcheck", "details");

        findViewById(R.id.headerBack).setOnClickListener(new WishDetailsBackListener(this));

        // The detector's keyboard listener is assigned first, and its layout listener is then
        // added to the root view's tree observer.
        KeyboardVisibilityDetector keyboardVisibilityDetector = new KeyboardVisibilityDetector(findViewById(R.id.activity_content));
        keyboardVisibilityDetector.keyboardListener = new WishDetailsLoadListener(this);
        keyboardVisibilityDetector.rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardVisibilityDetector.layoutListener);

        commentBar = findViewById(R.id.commentBar);
        // bringToFront raises the comment bar above its siblings, so the list does not draw over
        // it.
        commentBar.bringToFront();


        contentList = (FixedListView) findViewById(R.id.contentListView);
        contentList.setOnScrollListener(new WishDetailsScrollListener(this));
        // The adapter reads from the same presenter the activity updates.
        contentList.setAdapter(new WishDetailsAdapter(this, presenter));
        contentList.setOnItemClickListener(new WishDetailsItemClickListener(this));



        moreButton = findViewById(R.id.headerMore);
        moreButton.setOnClickListener(new WishActionsClickListener(this));

        commentInput = (EditText) findViewById(R.id.commentField);
        commentInput.setOnKeyListener(new CommentSubmitKeyListener(this));

        titleView = (TextView) findViewById(R.id.headerTitle);
        titleView.setOnClickListener(new DetailsDialogClickListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Details are re-requested on every resume once the presenter holds a wish.
        if (presenter.hasWish()) {
            sendMessage(ServiceAction.LoadWishDetails, presenter.getWish().wishId);
        }
    }

    /**
     * Builds the popup from the wish's owner: reserve appears only when the owner's follow type is
     * "complete", and share always appears. Edit and remove appear only when the owner is the
     * current user. Items that are not added are passed to the listener as null.
     */
    public void showWishActions(View anchor) {
        // Without a wish or an owner, no menu is shown.
        if (presenter.getWish() == null || presenter.getWish().owner == null) return;

        PopupMenu popup = new PopupMenu(anchor.getContext(), anchor);

        MenuItem reserveItem = null;
        if ("complete".equals(presenter.getWish().owner.getFollowType())) {
            reserveItem = popup.getMenu().add(R.string.reserve);
        }

        MenuItem shareItem = popup.getMenu().add(R.string.share);
        MenuItem editItem = null;
        if (presenter.getWish().owner.id == User.currentUserId) {
            editItem = popup.getMenu().add(R.string.edit);
        }

        MenuItem deleteItem = null;
        if (presenter.getWish().owner.id == User.currentUserId) {
            deleteItem = popup.getMenu().add(R.string.remove);
        }

        popup.setOnMenuItemClickListener(new WishMenuItemClickListener(this, reserveItem, shareItem, editItem, deleteItem));
        popup.show();
    }
}
