/*
 * Shows a paged grid of friends' wishes that can be filtered by a common collection type, with a
 * left navigation drawer and pull-to-refresh. onCreate wires the views and listener objects and
 * builds a first filter list that holds only "All". On ModelReady, onEvent requests collection
 * types if none are cached, then calls resetAndLoadWishes, which empties the grid and asks for
 * page 0. A GetFriendsWishes reply carrying this class as its tag is used only when it is the page
 * right after pageIndex; it appends wishes and updates hasMore and lastWishId. The static helpers
 * let listener and adapter classes read and set the paging state, the wish list, the selected
 * collection and the grid.
 */
package com.valvaren.mwb.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valvaren.mwb.R;
import com.valvaren.mwb.model.Model;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.CollectionFilter;
import unnamed.CollectionFilterKind;
import unnamed.CollectionSelectedListener;
import unnamed.CollectionTypeComparator;
import unnamed.CollectionTypeInfo;
import unnamed.FriendsMenuClickListener;
import unnamed.FriendsRefreshListener;
import unnamed.FriendsScrollListener;
import unnamed.FriendsSpinnerAdapter;
import unnamed.InviteFriendsClickListener;
import unnamed.NewWishClickListener;
import unnamed.NotificationsClickListener;
import unnamed.ProfileClickListener;
import unnamed.SearchClickListener;
import unnamed.ServiceAction;
import unnamed.SettingsClickListener;
import unnamed.WishListAdapter;
import unnamed.WishesMenuClickListener;
import unnamed.Wish;
import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

public class FriendsActivity extends BaseActivity {
    private GridView gridView;
    /**
     * Backing list for the grid. It is cleared on a reset and on the first page of a reply, and
     * each later accepted page is appended to it.
     */
    private final ArrayList<Wish> wishes = new ArrayList<Wish>();
    private DrawerLayout drawerLayout;
    private View leftDrawer;
    private WishListAdapter gridAdapter;
    private final CollectionTypeComparator collectionComparator = new CollectionTypeComparator();

    /**
     * Set from outside through setScrollAfterLoad. When true, each accepted page scrolls the grid
     * to half of the item count before that page.
     */
    private boolean scrollAfterLoad = false;
    private int lastVisiblePosition = 0;

    /**
     * Index of the last page added, where -1 means nothing has been loaded. The next page wanted
     * is always pageIndex + 1, which is 0 after a reset.
     */
    private int pageIndex = -1;
    /**
     * Cursor value taken from each reply and sent in the request. It is reset to 0 before a fresh
     * load.
     */
    private long lastWishId = 0;
    private boolean hasMore = false;

    /**
     * Collection types from the last CommonCollectionTypes reply. While this list is empty,
     * ModelReady requests the types instead of rebuilding the filters.
     */
    private ArrayList<CollectionTypeInfo> collections = new ArrayList<CollectionTypeInfo>();
    /**
     * Spinner entries: index 0 is always the All filter, followed by non-user collection types in
     * comparator order. The spinner adapter is built with this same instance, so the list is
     * refilled in place and never replaced.
     */
    private ArrayList<CollectionFilter> collectionFilters = new ArrayList<CollectionFilter>();
    private FriendsSpinnerAdapter spinnerAdapter;
    private Spinner collectionSpinner;
    /**
     * Collection type id to filter by. null leaves the spinner on All.
     */
    private Long selectedCollectionId = null;

    private SwipeRefreshLayout swipeRefresh;

    private TextView newCounter;

    private View emptyView;

    // Accessors for the adapter and listener classes
    public static int setLastVisiblePosition(FriendsActivity activity, int value) {
        // Returns the stored value so callers can use the assignment inside an expression.
        activity.lastVisiblePosition = value;
        return value;
    }

    public static SwipeRefreshLayout getSwipeRefresh(FriendsActivity activity) {
        return activity.swipeRefresh;
    }

    public static Long setSelectedCollectionId(FriendsActivity activity, Long id) {
        activity.selectedCollectionId = id;
        return id;
    }

    public static boolean setScrollAfterLoad(FriendsActivity activity, boolean value) {
        activity.scrollAfterLoad = value;
        return value;
    }

    public static GridView getGridView(FriendsActivity activity) {
        return activity.gridView;
    }

    public static void reloadWishes(FriendsActivity activity) {
        activity.resetAndLoadWishes();
    }

    public static ArrayList<CollectionFilter> getCollectionFilters(FriendsActivity activity) {
        return activity.collectionFilters;
    }

    public static Context getActivityContext(FriendsActivity activity) {
        return activity;
    }

    public static void hideDrawer(FriendsActivity activity) {
        activity.closeDrawer();
    }

    public static int getLastVisiblePosition(FriendsActivity activity) {
        return activity.lastVisiblePosition;
    }

    public static boolean hasMore(FriendsActivity activity) {
        return activity.hasMore;
    }

    public static int getPageIndex(FriendsActivity activity) {
        return activity.pageIndex;
    }

    public static ArrayList<Wish> getWishes(FriendsActivity activity) {
        return activity.wishes;
    }

    public static long getLastWishId(FriendsActivity activity) {
        return activity.lastWishId;
    }

    public static Long getSelectedCollectionId(FriendsActivity activity) {
        return activity.selectedCollectionId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friends_screen);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        leftDrawer = findViewById(R.id.left_drawer);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        swipeRefresh.setOnRefreshListener(new FriendsRefreshListener(this));

        newCounter = (TextView) findViewById(R.id.notificationCounter);

        // Marks the Friends menu item as the current screen by giving it the pressed background.
        findViewById(R.id.menuImageFriends).setBackgroundResource(R.drawable.menu_item_background_pressed);

        collectionSpinner = (Spinner) findViewById(R.id.collectionSpinner);
        spinnerAdapter = new FriendsSpinnerAdapter(this, collectionFilters, (byte) 0);
        collectionSpinner.setAdapter(spinnerAdapter);
        // This runs before the selection listener is attached. No collection types are loaded yet,
        // so the list holds only All.
        rebuildCollectionFilters();
        collectionSpinner.setOnItemSelectedListener(new CollectionSelectedListener(this));

        findViewById(R.id.headerNew).setOnClickListener(new NewWishClickListener(this));
        findViewById(R.id.menuProfile).setOnClickListener(new ProfileClickListener(this));
        findViewById(R.id.menuFriends).setOnClickListener(new FriendsMenuClickListener(this));
        findViewById(R.id.menuWishes).setOnClickListener(new WishesMenuClickListener(this));
        findViewById(R.id.menuSearch).setOnClickListener(new SearchClickListener(this));
        findViewById(R.id.menuInviteFriends).setOnClickListener(new InviteFriendsClickListener(this));
        findViewById(R.id.menuNotifications).setOnClickListener(new NotificationsClickListener(this));
        findViewById(R.id.menuSettings).setOnClickListener(new SettingsClickListener(this));

        emptyView = findViewById(R.id.emptyListView);
        gridAdapter = new WishListAdapter(this);

        gridView = (GridView) findViewById(R.id.listView);
        gridView.setAdapter(gridAdapter);
        gridView.setOnScrollListener(new FriendsScrollListener(this));

        updateNotificationCounter();
    }

    /**
     * Reads the count stored under NOTIFICATIONCOUNT in the model's preferences. A value of 0 or a
     * missing key hides the badge while keeping its layout space, and any other value is shown as
     * text, so 3 becomes "3".
     */
    private void updateNotificationCounter() {
        SharedPreferences pref = getSharedPreferences(Model.PREFS_NAME, MODE_PRIVATE);
        int count = pref.getInt("NOTIFICATIONCOUNT", 0);
        if (count == 0) {
            newCounter.setVisibility(View.INVISIBLE);
        } else {
            newCounter.setVisibility(View.VISIBLE);
            newCounter.setText("" + count);
        }
    }

    /**
     * Closes the left drawer if it is open.
     */
    private void closeDrawer() {
        if (isDrawerOpen()) {
            drawerLayout.closeDrawer(leftDrawer);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses an open drawer, and leaves the screen only when the drawer is
        // already closed.
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    private boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(leftDrawer);
    }

    /**
     * Starts a fresh load. It hides the grid behind the progress indicator, moves paging back to
     * before page 0, empties the list and requests page 0 with cursor 0 and the current collection
     * filter.
     */
    private void resetAndLoadWishes() {
        showProgress();
        emptyListView.setVisibility(View.INVISIBLE);
        gridView.setVisibility(View.INVISIBLE);
        pageIndex = -1;
        lastWishId = 0;

        wishes.clear();
        // The adapter is notified right after the clear so the grid stops showing the old items.
        gridAdapter.notifyDataSetChanged();

        // Payload: page index, this class as the requester tag, null, lastWishId,
        // selectedCollectionId. The reply returns the tag at position 3, and onEvent ignores any
        // reply whose tag differs.
        sendMessage(ServiceAction.GetFriendsWishes, new Object[]{pageIndex + 1, FriendsActivity.class, null, lastWishId, selectedCollectionId});
    }

    @Override
    final void onEvent(ServiceAction action, Object data) {
        if (action == ServiceAction.ModelReady) {
            // Cached types are reused on a repeat ModelReady. Otherwise they are requested, and
            // the filters are rebuilt when the CommonCollectionTypes reply arrives.
            if (collections.size() > 0) {
                rebuildCollectionFilters();
            } else {
                sendMessage(ServiceAction.CommonCollectionTypes, null);
            }
            resetAndLoadWishes();
        } else if (action == ServiceAction.GetFriendsWishes) {
            // Reply layout as read here: [0] page index, [1] list of wishes, [2] hasMore flag, [3]
            // requester tag, [4] next lastWishId.
            int index = (Integer) ((Object[]) data)[0];
            boolean ownRequest = ((Object[]) data)[3] == FriendsActivity.class;

            if (ownRequest) {
                // Only the page right after the last one added is used. For example, with
                // pageIndex 2 only page 3 is accepted, so a repeated or late reply cannot add a
                // page twice or out of order.
                if (index != pageIndex + 1) {
                    Log.e("FriendsActivity", "failed add friends wishes for page " + index + " current " + pageIndex);
                    return;
                } else {
                    // The first page after a reset also ends the refresh indicator and restores
                    // the grid's full opacity.
                    if (pageIndex == -1) {
                        wishes.clear();
                        swipeRefresh.setRefreshing(false);
                        gridView.setAlpha(1.0f);
                    }
                }

                hideProgress();
                gridView.setVisibility(View.VISIBLE);

                // Item count before appending, used as the base for the scroll target below.
                int prevSize = wishes.size();

                ArrayList<Wish> pageWishes = (ArrayList<Wish>) ((Object[]) data)[1];

                hasMore = (Boolean) ((Object[]) data)[2];
                lastWishId = (Long) ((Object[]) data)[4];

                wishes.addAll(pageWishes);
                // pageIndex now equals index, so the next accepted reply is index + 1.
                pageIndex += 1;

                gridAdapter.notifyDataSetChanged();

                // An empty result, including a page 0 with no wishes, shows the empty view in
                // place of the grid.
                if (wishes.size() > 0) {
                    gridView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.INVISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.INVISIBLE);
                }

                if (scrollAfterLoad) {
                    // Scrolls to half of the earlier count; for example, 20 items before this page
                    // gives position 10.
                    gridView.smoothScrollToPosition(prevSize / 2);
                }

                if (!wishes.isEmpty()) {
                    Log.e("mcheck", "friends activity first wish " + wishes.get(0).toString());
                }
            }

        } else if (action == ServiceAction.WishUpdated) {
            // Only redraws the grid. The wish objects in the list are not replaced here.
            gridAdapter.notifyDataSetChanged();
        } else if (action == ServiceAction.ToggleWishWant) {
            Wish wish = (Wish) data;
            // The message is chosen from the wish's current isIWant() state.
            Toast.makeText(this, wish.isIWant() ? R.string.wish_copied_to_your_list : R.string.wish_removed_from_your_list, Toast.LENGTH_SHORT).show();
        } else if (action == ServiceAction.CommonCollectionTypes) {
            // The cached types are replaced in place, then the spinner entries are rebuilt from
            // them.
            ArrayList<CollectionTypeInfo> types = (ArrayList<CollectionTypeInfo>) ((Object[]) data)[0];
            collections.clear();
            collections.addAll(types);
            rebuildCollectionFilters();
        }
    }

    /**
     * Sorting happens before the filter loop, so the kept entries stay in comparator order, and
     * All is inserted at index 0 afterwards.
     */
    private void rebuildCollectionFilters() {
        collectionFilters.clear();

        Collections.sort(collections, collectionComparator);

        for (CollectionTypeInfo info : collections) {
            // Types flagged userCollection are left out of the filter list.
            if (!info.userCollection) {
                collectionFilters.add(new CollectionFilter(info));
            }
        }

        collectionFilters.add(0, new CollectionFilter(CollectionFilterKind.ALL, getString(R.string.all), (byte) 0));

        int selection = 0;

        // The selection falls back to 0 (All) when no id is selected or when no filter matches it.
        // The loop does not stop at a match, so with duplicate ids the last match wins.
        if (selectedCollectionId != null) {
            for (int i = 0; i < collectionFilters.size(); i++) {
                CollectionFilter filter = collectionFilters.get(i);
                // The All entry has no info, so this check skips it.
                if (filter.info != null) {
                    if (selectedCollectionId.equals(filter.info.collectionTypeId))
                        selection = i;
                }
            }
        }

        // The adapter is notified before setSelection so the spinner knows the new item count.
        spinnerAdapter.notifyDataSetChanged();
        collectionSpinner.setSelection(selection);
    }

    @Override
    protected final void onRefresh() {
        // A refresh from the base class restarts loading from page 0 with the current filter.
        resetAndLoadWishes();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 73284 redraws the grid, and other results are ignored.
        if (requestCode == 73284) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes a View so it can serve as a click handler. The notification badge is re-read each time
     * the drawer opens, so the count shown stays current.
     */
    public void onLeftMenuClick(View v) {
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            updateNotificationCounter();
            drawerLayout.openDrawer(leftDrawer);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Closing the drawer on pause means the screen comes back with the drawer shut.
        closeDrawer();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public static class WishPairItemHolder {
        @InjectView(R.id.wishTitle) @Optional public TextView wishTitle;
        @InjectView(R.id.collectionName) @Optional TextView collectionTitle;
        @InjectView(R.id.wishLikesCount) public TextView wishLikesCount;
        @InjectView(R.id.wishWantsCount) public TextView wishWantsCount;
        @InjectView(R.id.wishMoney) @Optional public TextView wishMoney;
        /**
         * Not injected; inject and reset both leave this field alone.
         */
        public Wish wish;

        @InjectView(R.id.wishCover) public ImageView wishCover;

        @InjectView(R.id.wishLikesIcon) @Optional public ImageView wishLikesIcon;
        @InjectView(R.id.wishWantsIcon) @Optional public ImageView wishWantsIcon;

        @InjectView(R.id.wantButton) @Optional public FrameLayout wantButton;
        @InjectView(R.id.likeButton) @Optional public FrameLayout likeButton;
        @InjectView(R.id.fulfilledLabel) @Optional public ImageView fulfilledLabel;

        @InjectView(R.id.wishAuthor) @Optional public TextView wishAuthor;

        @InjectView(R.id.wishProgress) @Optional public View wishProgress;
        @InjectView(R.id.wishProgressHolder) @Optional public View wishProgressHolder;
        @InjectView(R.id.likesWantsBar) @Optional public View likesWantsBar;

        public WishPairItemHolder(FriendsActivity activity, View root) {
            ButterKnife.inject(this, root);
        }
    }
}
