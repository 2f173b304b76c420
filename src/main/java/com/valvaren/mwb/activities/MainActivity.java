/*
 * Runs the main wish screen: a two-column grid with three tabs, a collection filter spinner, a
 * side drawer and one-time help overlays. Tab 1 shows friends' wishes or popular ones, tab 2
 * favorites and tab 3 new wishes. Requests go out through sendMessage with a ServiceAction, and
 * answers come back in onEvent. onEvent appends each page to its feed's list and redraws the grid
 * only when that feed is the one on screen. Each paged feed keeps a page index (-1 when none is
 * loaded), a cursor and a has-more flag, and the static accessors at the end give the listener
 * classes reach into this private state.
 */
package com.valvaren.mwb.activities;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvaren.mwb.R;
import com.valvaren.mwb.model.Model;
import com.tapjoy.TapjoyConnect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import unnamed.ServiceAction;
import unnamed.TabClickListener;
import unnamed.HeaderNewClickListener;
import unnamed.ProfileClickListener2;
import unnamed.FriendsClickListener;
import unnamed.WishesClickListener;
import unnamed.SearchClickListener2;
import unnamed.InviteFriendsClickListener2;
import unnamed.NotificationsClickListener2;
import unnamed.SettingsClickListener2;
import unnamed.FavoritesClickListener;
import unnamed.PopularClickListener;
import unnamed.HelpOneDismissListener;
import unnamed.NewWishesClickListener;
import unnamed.WishGridScrollListener;
import unnamed.AuthClickListener;
import unnamed.EmptyListButtonListener;
import unnamed.HelpOverlayClickListener;
import unnamed.HelpStepRunnable;
import unnamed.OverlayDismissListener;
import unnamed.ActivityCallback2;
import unnamed.WishListRefreshListener;
import unnamed.ScrollToTopListener;
import unnamed.CollectionSpinnerListener;
import unnamed.CollectionSpinnerItem;
import unnamed.CollectionSpinnerItemType;
import unnamed.CollectionSpinnerAdapter;
import unnamed.WishListAdapter2;
import unnamed.WishCollection;
import unnamed.CollectionTypeInfo;
import unnamed.CollectionTypeComparator;
import unnamed.Wish;

public class MainActivity extends BaseActivity {

    // tabs: 1 - popular (or friends), 2 - favorites, 3 - new
    private int selectedTab = 1;

    /**
     * Orders collectionTypes each time the spinner is rebuilt.
     */
    private final CollectionTypeComparator collectionComparator = new CollectionTypeComparator();

    /**
     * Index of the last popular page stored. With -1 the next request asks for page popularPage +
     * 1 = 0, and onEvent accepts only the page equal to this value plus one. The fresh and friends
     * feeds below follow the same rule.
     */
    private int popularPage = -1;
    private ArrayList<Wish> popularWishes = new ArrayList<Wish>();
    private boolean popularHasMore = false;

    private int freshPage = -1;
    private ArrayList<Wish> freshWishes = new ArrayList<Wish>();
    private boolean freshHasMore = false;

    private int friendsPage = -1;
    private ArrayList<Wish> friendsWishes = new ArrayList<Wish>();
    private boolean friendsHasMore = false;


    /**
     * Stored and read only through the static accessors near the end.
     */
    private int lastVisiblePosition = 0;

    /**
     * Cursors returned by the service with each page and sent back with the next request; 0 starts
     * a feed from the beginning.
     */
    private long popularCursor = 0;
    private long friendsCursor = 0;
    private long freshCursor = 0;

    /**
     * Favorites arrive whole in one GetFavorites answer, as a list of collections and a map keyed
     * by Long. Both fields are replaced on each answer, never merged.
     */
    private ArrayList<WishCollection> favoriteWishes = new ArrayList<WishCollection>();
    private HashMap<Long, ArrayList<Wish>> favoritesMap;

    /**
     * collectionTypes keeps every type the service returned. collectionItems is the spinner's data
     * and is refilled from it, so the adapter always holds the same list instance.
     */
    private ArrayList<CollectionTypeInfo> collectionTypes = new ArrayList<CollectionTypeInfo>();
    private ArrayList<CollectionSpinnerItem> collectionItems = new ArrayList<CollectionSpinnerItem>();

    /**
     * Filter sent with every feed request. It stays null until the spinner listener sets it, and
     * while it is null rebuildCollectionSpinner selects index 0, the All entry.
     */
    private Long collectionId = null;

    private Spinner collectionSpinner;
    private CollectionSpinnerAdapter collectionAdapter;

    /**
     * A pull to refresh drops every loaded feed and asks again for the current tab.
     */
    @Override
    protected final void onRefresh() {
        reloadWishes();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so timestamp already holds the last auth time once the base
        // class runs. isFriendsAvailable compares it with leaveTime.
        timestamp = getSharedPreferences(Model.PREFS_NAME, MODE_PRIVATE).getLong("AUTH_TIME", 0);
        super.onCreate(savedInstanceState);        
        
        TapjoyConnect.requestTapjoyConnect(this, "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
        
        // One listener instance serves both the sign-in and the register buttons below.
        final AuthClickListener authListener = new AuthClickListener(this);
        
        setContentView(R.layout.wishes);

        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        leftDrawer = findViewById(R.id.left_drawer);

        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        drawerLayout.setDrawerListener(new ActivityCallback2(this));

        swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.refresh);
        
        swipeRefresh.setOnRefreshListener(new WishListRefreshListener(this));

        emptyView = findViewById(R.id.emptyListView);

        notificationCounter = (TextView)findViewById(R.id.notificationCounter); 
        
        // Marks the wishes entry of the drawer menu as the current screen.
        findViewById(R.id.menuImageWishes).setBackgroundResource(com.valvaren.mwb.R.drawable.menu_item_background_pressed);
        
        
        
        headerTitleView = findViewById(R.id.headerTitle);

        headerTitleView.setOnClickListener(new ScrollToTopListener(this));
        
        collectionSpinner = (Spinner)findViewById(R.id.collectionSpinner);
        
        // The adapter is built on collectionItems itself, so a rebuild only has to refill that
        // list and notify.
        collectionAdapter = new CollectionSpinnerAdapter(this, collectionItems, (byte) 0);
        collectionSpinner.setAdapter(collectionAdapter);
        // Runs before the selection listener is attached. collectionTypes is still empty here, so
        // the list holds only the All entry.
        rebuildCollectionSpinner();
        collectionSpinner.setOnItemSelectedListener(new CollectionSpinnerListener(this));
        
        // selectedTab starts at 1, so the spinner is shown and the header title is hidden.
        updateHeaderVisibility();

        findViewById(R.id.headerNew).setOnClickListener(new HeaderNewClickListener(this));

        findViewById(R.id.menuProfile).setOnClickListener(new ProfileClickListener2(this));
        
        findViewById(R.id.menuFriends).setOnClickListener(new FriendsClickListener(this));
        
        findViewById(R.id.menuWishes).setOnClickListener(new WishesClickListener(this));
        
        findViewById(R.id.menuSearch).setOnClickListener(new SearchClickListener2(this));
        
        findViewById(R.id.menuInviteFriends).setOnClickListener(new InviteFriendsClickListener2(this));
        
        findViewById(R.id.menuNotifications).setOnClickListener(new NotificationsClickListener2(this));
        
        findViewById(R.id.menuSettings).setOnClickListener(new SettingsClickListener2(this));
        
        favoritesBg = findViewById(R.id.favoritesBg);
        favoritesActiveLabel = findViewById(R.id.favoritesActiveLabel);
        favoritesInactiveLabel = findViewById(R.id.favoritesInactiveLabel);
        favoritesInactiveLabel.setOnClickListener(new FavoritesClickListener(this));
        
        //grid view footer
        loadMoreFooter = getLayoutInflater().inflate(R.layout.load_more_footer, null);

        popularBg = findViewById(R.id.popularBg);
        popularActiveLabel = (TextView)findViewById(R.id.popularActiveLabel);
        popularInactiveLabel = (TextView)findViewById(R.id.popularInactiveLabel);
        popularInactiveLabel.setOnClickListener(new PopularClickListener(this));

        newBg = findViewById(R.id.newBg);
        newActiveLabel = findViewById(R.id.newActiveLabel);
        newInactiveLabel = findViewById(R.id.newInactiveLabel);
        newInactiveLabel.setOnClickListener(new NewWishesClickListener(this));
        
        // One LayoutTransition, 300 ms long with no start delays, is shared by both selector
        // holders so that the tab background and the active label animate together.
        selectorBgHolder = (LinearLayout)findViewById(R.id.selectorBgHolder);
        LayoutTransition transition = new LayoutTransition();
        transition.setDuration(300);
        transition.setStartDelay(LayoutTransition.APPEARING, 0);
        transition.setStartDelay(LayoutTransition.DISAPPEARING, 0);
        transition.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0);
        transition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
        // enableTransitionType exists only from API 16, hence the version check. On older versions
        // CHANGING, which LayoutTransition leaves off by default, stays off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            transition.enableTransitionType(LayoutTransition.APPEARING);
            transition.enableTransitionType(LayoutTransition.DISAPPEARING);
            transition.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
            transition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
            transition.enableTransitionType(LayoutTransition.CHANGING);
        }
        selectorBgHolder.setLayoutTransition(transition);
        
        selectorActiveLabelsHolder = (LinearLayout)findViewById(R.id.selectorActiveLabelsHolder);
        selectorActiveLabelsHolder.setLayoutTransition(transition);
        
        gridAdapter = new WishListAdapter2(this);
        gridView = (GridView)findViewById(R.id.listView);
        
        gridView.setAdapter(gridAdapter);
        gridView.setOnScrollListener(new WishGridScrollListener(this));
        
        findViewById(R.id.signIn).setOnClickListener(authListener);
        findViewById(R.id.register).setOnClickListener(authListener);

        // Sets the badge at once from stored preferences, before the drawer is ever opened.
        updateNotificationCount();
        // A wish link that starts the screen opens that wish, as one that reaches it running does
        // (not again when the screen is recreated).
        if (savedInstanceState == null) { onNewIntent(getIntent()); }
    }
    
    /**
     * Refills collectionItems from collectionTypes: it sorts the types, skips those flagged
     * userCollection and puts an All entry first. It then selects the entry whose type id equals
     * collectionId, or index 0 when collectionId is null or matches nothing. Example: type A (id
     * 5) and type B (id 7, userCollection) with collectionId 5 give [All, A], and index 1 is
     * selected.
     */
    private void rebuildCollectionSpinner() {
        collectionItems.clear();
        Collections.sort(collectionTypes, collectionComparator);
        for (CollectionTypeInfo collection: collectionTypes) {
            if (collection.userCollection) {
                continue;
            }
            collectionItems.add(new CollectionSpinnerItem(collection));
        }
        // Inserted after the loop so that it sits at index 0 whatever the sort order was.
        collectionItems.add(0, new CollectionSpinnerItem(CollectionSpinnerItemType.ALL, getString(R.string.all), (byte) 0));
        int index = 0;
        if (collectionId != null) {
            // The loop has no break, so if two entries share the id, the last one wins.
            for (int i = 0; i < collectionItems.size(); i++) {
                CollectionSpinnerItem currentItem = collectionItems.get(i);
                CollectionTypeInfo collectionType = currentItem.collectionInfo;
                if ((collectionType != null) && collectionId.equals(collectionType.collectionTypeId)) {
                    index = i;
                }
            }
        }
        // Notified before setSelection so that the spinner's item count already matches the new
        // list.
        collectionAdapter.notifyDataSetChanged();
        collectionSpinner.setSelection(index);
    }
    
    /**
     * Tabs 1 and 3 show the collection spinner in the header; tab 2 shows the title view instead.
     * Any other tab value leaves both views as they are.
     */
    private void updateHeaderVisibility() {
        switch(selectedTab) {
            case 1:
                headerTitleView.setVisibility(View.GONE);
                collectionSpinner.setVisibility(View.VISIBLE);
                break;
            case 3:
                headerTitleView.setVisibility(View.GONE);
                collectionSpinner.setVisibility(View.VISIBLE);
                break;
            case 2:
                headerTitleView.setVisibility(View.VISIBLE);
                collectionSpinner.setVisibility(View.GONE);
                break;
        }
        
    }

    /**
     * Reads the unread count stored in preferences. Zero hides the badge with INVISIBLE, which
     * keeps its space in the layout.
     */
    private void updateNotificationCount() {
        int count = getSharedPreferences(Model.PREFS_NAME, MODE_PRIVATE).getInt("NOTIFICATIONCOUNT", 0);
        if (count == 0) {
            notificationCounter.setVisibility(View.INVISIBLE);    
        } else {
            notificationCounter.setVisibility(View.VISIBLE);
            // "" + count turns the int into text; setText(int) would treat it as a resource id.
            notificationCounter.setText("" + count);    
        }
        
    }

    /**
     * Shows the second help overlay once, and only to a logged-in user. The HELP2 flag is
     * committed before the view is added, so every later call skips it. The overlay fills
     * activity_content and is kept in helpOverlay so that back can remove it.
     */
    private void showSecondHelpOverlay() {
        if (!getSharedPreferences(Model.PREFS_NAME, MODE_PRIVATE).contains("HELP2") && loggedIn) {
            getSharedPreferences(Model.PREFS_NAME, MODE_PRIVATE).edit().putBoolean("HELP2", true).commit();
            View helpOverlay = getLayoutInflater().inflate(R.layout.help_main_2, null);
            this.helpOverlay = helpOverlay;
            helpOverlay.setOnClickListener(new HelpOverlayClickListener(this, helpOverlay));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            RelativeLayout content = (RelativeLayout)findViewById(R.id.activity_content);
            content.addView(helpOverlay, lp);
            // Posted to the overlay, so HelpStepRunnable runs on the UI thread after this call
            // returns, with the overlay already in the hierarchy.
            helpOverlay.post(new HelpStepRunnable(this, helpOverlay));
        }
    }

    /**
     * Toggles the drawer. The badge is refreshed from preferences each time the drawer opens.
     */
    public void onLeftMenuClick(View view) {
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            updateNotificationCount();
            drawerLayout.openDrawer(leftDrawer);
        }
    }

    /**
     * Any OK result redraws the grid so that changed wishes show, whatever the request code. The
     * feeds are not reloaded.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            gridAdapter.notifyDataSetChanged();    
        }
    }

    /**
     * Back first removes a shown help overlay, then closes an open drawer, and only after that
     * leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (helpOverlay != null) {
            ((RelativeLayout)findViewById(R.id.activity_content)).removeView(helpOverlay);
            helpOverlay = null;
        } else if (isDrawerOpen()) {
            closeDrawer();
        } else {
            super.onBackPressed();
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only VIEW intents that carry a data string are handled; anything else returns at once.
        String action = intent.getAction();
        if (action == null || !action.equals(Intent.ACTION_VIEW)) { return; }
        
        String data = intent.getDataString();
        if (data == null) { return; } 
        
        // The loop stops one element early so parts[i + 1] always exists. Every "wish" segment
        // opens details for the segment after it; for example "a/wish/42" opens id 42. A
        // non-numeric id opens nothing.
        String[] parts = data.split("/");
        
        for (int i = 0; i < parts.length - 1; i++) {
            String part = parts[i];
            if (part.equals("wish")) {
                long id;
                try { id = Long.parseLong(parts[i + 1]); } catch (NumberFormatException e) { continue; }
                // Details are requested from the service before the details screen starts, so
                // loading begins at once.
                sendMessage(ServiceAction.LoadWishDetails, id);
                Intent wishIntent = new Intent(this, WishDetailsActivity.class);
                wishIntent.putExtra("ID", id);
                // Every wish segment starts its own details screen, so a link with two such
                // segments starts two.
                startActivityForResult(wishIntent, 73284);
            }
        }
        
    }

    /**
     * Saves the time the screen was left. onResume reads it back as leaveTime, which keeps friends
     * off tab 1 until the auth time is later than this moment.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        closeDrawer();
        getSharedPreferences(Model.PREFS_NAME, MODE_PRIVATE).edit().putLong("WISH_ACTIVITY_LEAVE_TIME", System.currentTimeMillis()).commit();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();

        // Both times are reread from preferences on every return, so isFriendsAvailable sees any
        // login that happened while away.
        leaveTime = getSharedPreferences(Model.PREFS_NAME, MODE_PRIVATE).getLong("WISH_ACTIVITY_LEAVE_TIME", 0);
        timestamp = getSharedPreferences(Model.PREFS_NAME, MODE_PRIVATE).getLong("AUTH_TIME", 0);
        // In front again; otherwise visible keeps what the last event, taken while away, set.
        visible = true;
        updateFirstTabLabels();
        // After a return tab 1 shows the list its label now names, loading it when it has none.
        if (selectedTab == 1 && isServiceBound()) {
            switchSelector(this, 1);
        }
    }

    
    /**
     * Drops every feed and the favorites, setting each page back to -1 and each cursor to 0, then
     * asks for the first page of the current tab only. The other tabs load when they are next
     * selected, because switchSelector finds their lists empty.
     */
    private void reloadWishes() {
        showProgress();
        emptyListView.setVisibility(View.INVISIBLE);
        gridView.setVisibility(View.INVISIBLE);

        friendsPage = -1;
        friendsCursor = 0;
        
        popularPage = -1;
        popularCursor = 0;
        
        freshPage = -1;
        freshCursor = 0;
        
        favoriteWishes.clear();

        popularWishes.clear();
        freshWishes.clear();
        friendsWishes.clear();
                    
        gridAdapter.notifyDataSetChanged();

        if (selectedTab == 1) {
            if (isFriendsAvailable()) {
                // The friends request carries MainActivity.class, which onEvent checks again in
                // the answer. Its third slot, the newest known wish id, is null because the list
                // was just cleared.
                sendMessage(ServiceAction.GetFriendsWishes, new Object[] { friendsPage + 1, MainActivity.class, null, friendsCursor, collectionId });
            } else {
                sendMessage(ServiceAction.GetPopularWishes, new Object[] { popularPage + 1, null, popularCursor, collectionId });
            }
        } else if (selectedTab == 3) {
            sendMessage(ServiceAction.GetFreshWishes, new Object[] { freshPage + 1, null, freshCursor, collectionId });
        } else if (selectedTab == 2) {
            sendMessage(ServiceAction.GetFavorites, null);
        } 
        
        
    }
    
    
    /**
     * Handles service answers by action. Popular and fresh pages arrive as Object[] {page, wishes,
     * hasMore, cursor}; friends pages put the sender class at index 3 and the cursor at index 4.
     * An answer whose page is not the next expected one is logged and dropped, so a late or
     * repeated answer cannot mix into a list after a reload.
     */
    @Override
    final void onEvent(final ServiceAction action, final Object data) {
        if (action == ServiceAction.ModelReady) {
            updateFirstTabLabels();

            //show first help overlay
            if (!getSharedPreferences(Model.PREFS_NAME, MODE_PRIVATE).contains("HELP1") && !loggedIn) {
                // The flag is committed before the overlay is added, so the first overlay appears
                // only once while the preferences last.
                getSharedPreferences(Model.PREFS_NAME, MODE_PRIVATE).edit().putBoolean("HELP1", true).commit();
                View helpOverlay = getLayoutInflater().inflate(R.layout.help_main_1, null);
                this.helpOverlay = helpOverlay;
                helpOverlay.setOnClickListener(new HelpOneDismissListener(this));
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                RelativeLayout content = (RelativeLayout)findViewById(R.id.activity_content);
                content.addView(helpOverlay, lp);
            }
            
            // The first overlay needs a logged-out user and the second a logged-in one, so at most
            // one of them is added here.
            showSecondHelpOverlay();

            View authorizeBar = findViewById(R.id.authorizeBar);
            authorizeBar.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
            
            //load wishes
            if (isFriendsAvailable()) {
                // The friends feed restarts from page 0 with cursor 0, and the grid stays hidden
                // until the answer arrives.
                showProgress();
                emptyListView.setVisibility(View.INVISIBLE);
                gridView.setVisibility(View.INVISIBLE);

                friendsPage = -1;
                friendsCursor = 0;
                
                sendMessage(ServiceAction.GetFriendsWishes, new Object[] { friendsPage + 1, MainActivity.class, null, friendsCursor, collectionId });
            } else {
                // Asks for the page after popularPage, with the first stored wish id, or null when
                // no wishes are stored.
                sendMessage(ServiceAction.GetPopularWishes, new Object[] { popularPage + 1, popularWishes.size() == 0 ? null : popularWishes.get(0).wishId, popularCursor, collectionId });
            }
    
            
            // The empty message and the progress show until an answer comes; updateGridView then
            // hides the progress and picks the grid or the empty view.
            showEmptyList();
            showProgress();
            
            // The footer stays hidden until a page answer says that more pages exist.
            loadMoreFooter.setVisibility(View.INVISIBLE);
            
            // Collection types are requested only while none are stored. After that the spinner is
            // rebuilt from the stored list, and the answer itself is handled under
            // CommonCollectionTypes below.
            if (collectionTypes.size() > 0) {
                rebuildCollectionSpinner();
            } else {
                sendMessage(ServiceAction.CommonCollectionTypes, null);
            }

            
        } else if (action == ServiceAction.Login || action == ServiceAction.LoggedOut) {
            // A login change can switch tab 1 between friends and popular, so the label is redone
            // and, when tab 1 is showing, the matching feed is requested.
            updateFirstTabLabels();
            
            View authorizeBar = findViewById(R.id.authorizeBar);
            authorizeBar.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
            
            if (selectedTab == 1) {
            
                if (isFriendsAvailable()) {
                    sendMessage(ServiceAction.GetFriendsWishes, new Object[] { friendsPage + 1, MainActivity.class, friendsWishes.size() == 0 ? null : friendsWishes.get(0).wishId, friendsCursor, collectionId });
                } else {
                    sendMessage(ServiceAction.GetPopularWishes, new Object[] { popularPage + 1, popularWishes.size() == 0 ? null : popularWishes.get(0).wishId, popularCursor, collectionId });
                }
                
                gridAdapter.notifyDataSetChanged();
                gridView.setVisibility(View.INVISIBLE);
                showProgress();
                showEmptyList();
            }
            
            showSecondHelpOverlay();

        } else if (action == ServiceAction.GetPopularWishes) {
            // Page check: with popularPage 2 only page 3 is accepted, and after a reload
            // (popularPage -1) only page 0.
            final int page = (Integer)((Object[])data)[0];
            if (page != popularPage + 1) {
                Log.e("BaseActivity", "failed add fresh wishes for page " + page + " current " + popularPage);
                return;
            }
            
            // The first page replaces whatever the list held and ends the pull-to-refresh spinner.
            if (popularPage == -1) {
                popularWishes.clear();
                stopRefreshing();
            }
            
            final ArrayList<Wish> wishes = (ArrayList<Wish>)((Object[])data)[1];
            popularHasMore = (Boolean)((Object[])data)[2];
            popularCursor = (Long)((Object[])data)[3];
                  
            // prevSize is the count before appending; updateGridView derives its scroll target
            // from it.
            int prevSize = popularWishes.size();

            popularWishes.addAll(wishes);
            
            popularPage++;

            // The page is stored even when the popular feed is not on screen, so a later switch to
            // it shows the data without a new request.
            if (isFriendsAvailable() || selectedTab != 1) { return; }
            
            updateGridView(prevSize, popularHasMore);
            
        } else if (action == ServiceAction.GetFreshWishes) {
            // Same paging rules as the popular feed, against freshPage.
            final int page = (Integer)((Object[])data)[0];
            if (page != freshPage + 1) {
                Log.e("BaseActivity", "failed add fresh wishes for page " + page + " current " + freshPage);
                return;
            }
            
            if (freshPage == -1) {
                freshWishes.clear();
                stopRefreshing();
            }
            
            final ArrayList<Wish> wishes = (ArrayList<Wish>)((Object[])data)[1];
            freshHasMore = (Boolean)((Object[])data)[2];
            freshCursor = (Long)((Object[])data)[3];
                  
            int prevSize = freshWishes.size();

            freshWishes.addAll(wishes);
            
            freshPage++;

            // Fresh pages are shown only on tab 3.
            if (selectedTab != 3) { return; }
            
            updateGridView(prevSize, freshHasMore);
            
        } else if (action == ServiceAction.GetFavorites) {
            // The pull-to-refresh spinner stops even when another tab is on screen, because
            // favorites are stored whatever tab is selected.
            stopRefreshing();
            favoriteWishes = (ArrayList<WishCollection>)((Object[])data)[0];
            favoritesMap = (HashMap<Long, ArrayList<Wish>>)((Object[])data)[1];

            if (selectedTab != 2) { return; }
            
            gridView.setVisibility(View.VISIBLE);
            
            hideProgress();
            
            gridAdapter.notifyDataSetChanged();
            
            // Whether favorites are empty is judged from the map, not from favoriteWishes.
            if (favoritesMap.size() > 0) {
                gridView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.INVISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.INVISIBLE);
            }
            
        }  else if (action == ServiceAction.GetFriendsWishes) {
            final int page = (Integer)((Object[])data)[0];
            // only answers to requests made by this activity
            if (((Object[])data)[3] != MainActivity.class) { return; }
            if (page != friendsPage + 1) {
                Log.e("BaseActivity", "failed add friends wishes for page " + page + " current " + friendsPage);
                return;
            }
            
            if (friendsPage == -1) {
                friendsWishes.clear();
                stopRefreshing();
            }
            
            final ArrayList<Wish> wishes = (ArrayList<Wish>)((Object[])data)[1];
            friendsHasMore = (Boolean)((Object[])data)[2];
            // The cursor is at index 4 because index 3 holds the sender class.
            friendsCursor = (Long)((Object[])data)[4];
            
            int prevSize = friendsWishes.size();

            friendsWishes.addAll(wishes);
            
            friendsPage++;

            // The page is drawn only if friends are still what tab 1 shows.
            if (!isFriendsAvailable() || selectedTab != 1) { return; }

            updateGridView(prevSize, friendsHasMore);
            
        } else if (action == ServiceAction.WishUpdated) {
            // Redraws the grid from the stored lists; nothing is requested again.
            gridAdapter.notifyDataSetChanged();
        } else if (action == ServiceAction.CommonCollectionTypes) {
            // Replaces the stored types and rebuilds the spinner, which selects collectionId again
            // when it is among them.
            final ArrayList<CollectionTypeInfo> collections = (ArrayList<CollectionTypeInfo>) (((Object[]) data)[0]);
            collectionTypes.clear();
            collectionTypes.addAll(collections);
            rebuildCollectionSpinner();
        }
    }
    
    
    /**
     * Shows the footer only when more pages exist, then picks the grid or the empty view from the
     * adapter's count. With smoothScroll set, it scrolls to prevSize / 2; for example, 20 wishes
     * held before the page give position 10.
     */
    private void updateGridView(int prevSize, boolean hasMore) {
        loadMoreFooter.setVisibility(hasMore ? View.VISIBLE : View.GONE);

        hideProgress();

        gridAdapter.notifyDataSetChanged();

        if (gridAdapter.getCount() > 0) {
            gridView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.INVISIBLE);
        }

        if (smoothScroll) {
            gridView.smoothScrollToPosition(prevSize / 2);
        }
    }

    /**
     * Ends the pull-to-refresh animation and puts the grid back at full opacity.
     */
    private void stopRefreshing() {
        swipeRefresh.setRefreshing(false);
        gridView.setAlpha(1);
    }
    
    private View headerTitleView;

    private View emptyView;

    private View loadMoreFooter;

    private GridView gridView;
    private WishListAdapter2 gridAdapter;

    /**
     * Set only through setSmoothScroll; false until then.
     */
    private boolean smoothScroll;

    private View popularBg;
    private TextView popularActiveLabel;
    private TextView popularInactiveLabel;

    private View newBg;
    private View newActiveLabel;
    private View newInactiveLabel;

    private View favoritesBg;
    private View favoritesActiveLabel;
    private View favoritesInactiveLabel;

    private TextView notificationCounter;

    private LinearLayout selectorBgHolder;
    private LinearLayout selectorActiveLabelsHolder;

    /**
     * The overlay currently shown, or null. Back removes it from activity_content;
     * clearHelpOverlay only forgets it.
     */
    private View helpOverlay;

    /**
     * When the screen was last left, read in onResume; 0 before the first resume.
     */
    private long leaveTime;

    private DrawerLayout drawerLayout;
    private View leftDrawer;

    private SwipeRefreshLayout swipeRefresh;

    /**
     * Built when the activity is constructed, with this activity passed in.
     */
    private View.OnClickListener tabClickListener = new TabClickListener(this);

    /**
     * Tab 1's label names the feed it shows: friends when isFriendsAvailable holds, popular
     * otherwise. Both the active and the inactive label change, so the text is right in either tab
     * state.
     */
    private void updateFirstTabLabels() {
        if (isFriendsAvailable()) {
            popularInactiveLabel.setText(com.valvaren.mwb.R.string.friends);
            popularActiveLabel.setText(com.valvaren.mwb.R.string.friends);
        } else {
            popularInactiveLabel.setText(com.valvaren.mwb.R.string.popular);
            popularActiveLabel.setText(com.valvaren.mwb.R.string.popular);
        }
    }
    
    /**
     * Friends are shown only while the screen is visible, the user is logged in and the auth time
     * is later than the last leave time. Example: auth at 1000 and leave at 5000 give false, so
     * after that return tab 1 shows popular until the stored auth time is later than the leave
     * time.
     */
    private boolean isFriendsAvailable() {
        return visible && loggedIn && timestamp > leaveTime;
    }

    /**
     * Moves the selection to tab. It first restores the old tab's background and makes its
     * inactive label clickable again. It then sets selectedTab, hides the grid and either shows
     * the new tab's stored list or, if that list is empty, shows progress and requests its first
     * page. onResume also calls it with tab 1, so that tab follows the current friends or popular
     * choice.
     */
    public static void switchSelector(MainActivity activity, int tab) {
        activity.emptyView.setVisibility(View.INVISIBLE);
        
        // This switch still sees the old tab, which is why selectedTab is assigned only after it.
        switch (activity.selectedTab) {
            case 1: {
                activity.popularBg.setVisibility(View.VISIBLE);
                activity.popularInactiveLabel.setClickable(true);
                activity.popularActiveLabel.setVisibility(View.INVISIBLE);
                break;
            }
            case 2: {
                activity.favoritesBg.setVisibility(View.VISIBLE);
                activity.favoritesInactiveLabel.setClickable(true);
                activity.favoritesActiveLabel.setVisibility(View.INVISIBLE);
                break;
            }
            case 3: {
                activity.newBg.setVisibility(View.VISIBLE);
                activity.newInactiveLabel.setClickable(true);
                activity.newActiveLabel.setVisibility(View.INVISIBLE);
                break;
            }
        }
        
        activity.selectedTab = tab;
        
        activity.updateHeaderVisibility();
        
        // Clean view before select new tab
        activity.gridView.setVisibility(View.INVISIBLE);
        activity.gridAdapter.notifyDataSetChanged();
        activity.hideProgress();
        
        switch (activity.selectedTab) {
            case 1: {
                activity.gridView.setNumColumns(2);
                activity.loadMoreFooter.setVisibility(View.VISIBLE);
                if (activity.isFriendsAvailable()) {
                    // Friends get their own empty-list text and button; the other cases use
                    // showEmptyList.
                    activity.showEmptyListMessage(R.string.empty_list_friends_wishes_label, R.string.empty_list_friends_wishes_button, new EmptyListButtonListener(activity));
                    if (activity.friendsWishes.size() == 0) {                        
                        activity.showProgress();
                        activity.sendMessage(ServiceAction.GetFriendsWishes, new Object[] { activity.friendsPage + 1, MainActivity.class, activity.friendsWishes.size() == 0 ? null : activity.friendsWishes.get(0).wishId, activity.friendsCursor, activity.collectionId });
                    } else {
                        activity.gridAdapter.notifyDataSetChanged();
                        activity.gridView.setVisibility(View.VISIBLE);
                    }
                } else {
                    activity.showEmptyList();
                    if (activity.popularWishes.size() == 0) {                        
                        activity.showProgress();
                        activity.sendMessage(ServiceAction.GetPopularWishes, new Object[] { activity.popularPage + 1, activity.popularWishes.size() == 0 ? null : activity.popularWishes.get(0).wishId, activity.popularCursor, activity.collectionId });
                    } else {
                        activity.gridAdapter.notifyDataSetChanged();
                        activity.gridView.setVisibility(View.VISIBLE);
                    }
                }

                // The selected tab hides its background and makes its inactive label unclickable,
                // so tapping it again does nothing.
                activity.popularBg.setVisibility(View.INVISIBLE);
                activity.popularInactiveLabel.setClickable(false);
                activity.popularActiveLabel.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                activity.gridView.setNumColumns(2);
                activity.showEmptyList();
                // Favorites have no paging, so the footer stays hidden.
                activity.loadMoreFooter.setVisibility(View.INVISIBLE);
                if (activity.favoriteWishes.size() == 0) {
                    activity.showProgress();
                    activity.sendMessage(ServiceAction.GetFavorites, null);
                } else {
                    activity.gridView.setVisibility(View.VISIBLE);
                }              
                
                activity.favoritesBg.setVisibility(View.INVISIBLE);
                activity.favoritesInactiveLabel.setClickable(false);
                activity.favoritesActiveLabel.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                activity.gridView.setNumColumns(2);
                activity.showEmptyList();
                activity.loadMoreFooter.setVisibility(View.VISIBLE);
                if (activity.freshWishes.size() == 0) {
                    activity.showProgress();
                    activity.sendMessage(ServiceAction.GetFreshWishes, new Object[] { activity.freshPage + 1, activity.freshWishes.size() == 0 ? null : activity.freshWishes.get(0).wishId, activity.freshCursor, activity.collectionId });
                } else {
                    activity.gridAdapter.notifyDataSetChanged();
                    activity.gridView.setVisibility(View.VISIBLE);
                }                
                
                activity.newBg.setVisibility(View.INVISIBLE);
                activity.newInactiveLabel.setClickable(false);
                activity.newActiveLabel.setVisibility(View.VISIBLE);
                break;
            }
        }
        
    }

    /**
     * Closes the drawer only when it is open, so onPause and the static accessor can call it at
     * any time.
     */
    private void closeDrawer() {
        if(isDrawerOpen()) {
            drawerLayout.closeDrawer(leftDrawer);
        }
    }

    private boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(leftDrawer);
    }

    public static void showThirdHelpOverlay(MainActivity activity) {
        // Unlike the second overlay, this one has no login condition and posts no step runnable.
        // It is likewise shown only once, because HELP3 is committed first.
        if (!activity.getSharedPreferences(Model.PREFS_NAME, MODE_PRIVATE).contains("HELP3")) {
            activity.getSharedPreferences(Model.PREFS_NAME, MODE_PRIVATE).edit().putBoolean("HELP3", true).commit();
            View helpOverlay = activity.getLayoutInflater().inflate(R.layout.help_main_3, null);
            activity.helpOverlay = helpOverlay;
            helpOverlay.setOnClickListener(new OverlayDismissListener(activity, helpOverlay));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            RelativeLayout content = (RelativeLayout)activity.findViewById(R.id.activity_content);
            content.addView(helpOverlay, lp);
        }
    }

    // Accessors used by the listener classes

    public static HashMap<Long, ArrayList<Wish>> getFavoritesMap(MainActivity activity) {
        // Returns the live map from the last favorites answer; it is null until one arrives.
        return activity.favoritesMap;
    }

    // always resets to "no page loaded", the argument is ignored
    public static int resetFriendsPage(MainActivity activity, int page) {
        activity.friendsPage = -1;
        return -1;
    }

    /**
     * Like the page resets, it sets the cursor to 0 whatever is passed and returns 0.
     */
    public static long resetFriendsCursor(MainActivity activity, long cursor) {
        activity.friendsCursor = 0;
        return 0;
    }

    public static Context getContext(MainActivity activity) {
        return activity;
    }

    /**
     * Nulls the reference without removing the view from activity_content, and returns null
     * whatever view is passed. Back then no longer removes that overlay.
     */
    public static View clearHelpOverlay(MainActivity activity, View view) {
        activity.helpOverlay = null;
        return null;
    }

    public static Long setCollectionId(MainActivity activity, Long collectionId) {
        // Changes the filter for later requests only; lists already loaded keep their items until
        // a reload.
        activity.collectionId = collectionId;
        return collectionId;
    }

    public static boolean setSmoothScroll(MainActivity activity, boolean smoothScroll) {
        activity.smoothScroll = smoothScroll;
        return smoothScroll;
    }

    public static int resetPopularPage(MainActivity activity, int page) {
        // Sets the popular page to -1 whatever is passed, so the next request asks for page 0.
        activity.popularPage = -1;
        return -1;
    }

    public static long resetPopularCursor(MainActivity activity, long cursor) {
        activity.popularCursor = 0;
        return 0;
    }

    public static View getHelpOverlay(MainActivity activity) {
        return activity.helpOverlay;
    }

    public static int resetFreshPage(MainActivity activity, int page) {
        // Sets the fresh page to -1 whatever is passed, so the next request asks for page 0.
        activity.freshPage = -1;
        return -1;
    }

    public static long resetFreshCursor(MainActivity activity, long cursor) {
        activity.freshCursor = 0;
        return 0;
    }

    public static SwipeRefreshLayout getSwipeRefresh(MainActivity activity) {
        return activity.swipeRefresh;
    }

    public static int setLastVisiblePosition(MainActivity activity, int position) {
        activity.lastVisiblePosition = position;
        return position;
    }

    public static GridView getGridView(MainActivity activity) {
        return activity.gridView;
    }

    public static int getSelectedTab(MainActivity activity) {
        return activity.selectedTab;
    }

    public static boolean isFriendsAvailable(MainActivity activity) {
        // Public bridge to the private check, for the listener classes.
        return activity.isFriendsAvailable();
    }

    public static int getFriendsPage(MainActivity activity) {
        return activity.friendsPage;
    }

    public static long getFriendsCursor(MainActivity activity) {
        return activity.friendsCursor;
    }

    public static Long getCollectionId(MainActivity activity) {
        return activity.collectionId;
    }

    public static int getPopularPage(MainActivity activity) {
        return activity.popularPage;
    }

    public static long getPopularCursor(MainActivity activity) {
        return activity.popularCursor;
    }

    public static int getFreshPage(MainActivity activity) {
        return activity.freshPage;
    }

    public static long getFreshCursor(MainActivity activity) {
        return activity.freshCursor;
    }

    public static ArrayList<CollectionSpinnerItem> getCollectionItems(MainActivity activity) {
        // Returns the spinner's live list, so a selected position indexes it directly.
        return activity.collectionItems;
    }

    public static void reloadWishes(MainActivity activity) {
        // Public bridge to the private reload, for the listener classes.
        activity.reloadWishes();
    }

    public static void closeDrawer(MainActivity activity) {
        activity.closeDrawer();
    }

    public static int getLastVisiblePosition(MainActivity activity) {
        return activity.lastVisiblePosition;
    }

    public static boolean hasMoreFriendsWishes(MainActivity activity) {
        return activity.friendsHasMore;
    }

    public static ArrayList<Wish> getFriendsWishes(MainActivity activity) {
        // Returns the live list, not a copy, so anything the caller adds shows in the grid after
        // the next notify.
        return activity.friendsWishes;
    }

    public static boolean hasMorePopularWishes(MainActivity activity) {
        return activity.popularHasMore;
    }

    public static ArrayList<Wish> getPopularWishes(MainActivity activity) {
        return activity.popularWishes;
    }

    public static boolean hasMoreFreshWishes(MainActivity activity) {
        return activity.freshHasMore;
    }

    public static ArrayList<Wish> getFreshWishes(MainActivity activity) {
        return activity.freshWishes;
    }

    public static ArrayList<WishCollection> getFavoriteWishes(MainActivity activity) {
        return activity.favoriteWishes;
    }

    public static View.OnClickListener getTabClickListener(MainActivity activity) {
        // The same listener instance is returned on every call.
        return activity.tabClickListener;
    }


}
