/*
 * Runs the search screen around one SearchResults object that holds wishes, users and tag
 * suggestions. resetAndSearch sends the stored query as a GetSearchResult message. The reply and
 * later pages of wishes and users arrive in onEvent, which appends pages in order using wishPage
 * and userPage and updates the tab labels and the load-more footer. selectTab switches between no
 * tab, wishes, users and tags. It first undoes the previous tab's selector state, then sets up the
 * new tab over the shared grid. A left drawer holds navigation and a notification badge read from
 * shared preferences, and static methods expose private state to other classes.
 */
package com.valvaren.mwb.activities;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valvaren.mwb.R;
import com.valvaren.mwb.model.Model;
import com.valvaren.mwb.views.TagsView;

import java.util.ArrayList;

import unnamed.SearchAdapter;
import unnamed.SearchBackClickListener;
import unnamed.SearchEnterKeyListener;
import unnamed.SearchFriendsClickListener;
import unnamed.SearchHidePanelClickListener;
import unnamed.SearchInviteClickListener;
import unnamed.SearchInviteSelectorClickListener;
import unnamed.SearchMainClickListener;
import unnamed.SearchNewWishClickListener;
import unnamed.SearchNotificationClickListener;
import unnamed.SearchProfileClickListener;
import unnamed.SearchProfileTagClickListener;
import unnamed.SearchResults;
import unnamed.SearchScrollListener;
import unnamed.SearchSettingsClickListener;
import unnamed.SearchShowFirstPanelRunnable;
import unnamed.SearchShowKeyboardDelayedRunnable;
import unnamed.SearchShowResultsRunnable;
import unnamed.SearchShowSecondPanelRunnable;
import unnamed.SearchTabOneClickListener;
import unnamed.SearchTabThreeClickListener;
import unnamed.SearchTabTwoClickListener;
import unnamed.SearchToggleClickListener;
import unnamed.SearchUserTagClickListener;
import unnamed.SearchWishClickListener;
import unnamed.ServiceAction;
import unnamed.TagsSelectListener;
import unnamed.TagsTabClickListener;
import unnamed.RefreshListener;
import unnamed.ResultPostRunnable;
import unnamed.UsersLoadPostRunnable;
import unnamed.WishesLoadPostRunnable;
import unnamed.User;
import unnamed.Wish;
import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

public class SearchActivity extends BaseActivity {
    private SwipeRefreshLayout refreshLayout;

    private String searchQuery;
    /**
     * Null until the first GetSearchResult arrives. onRefresh, the page handlers and the selector
     * visibility in selectTab all check this. resetAndSearch empties it in place instead of
     * replacing it.
     */
    private SearchResults searchResult;

    private DrawerLayout drawerLayout;
    private View leftDrawerView;
    private GridView gridView;
    private View headerSearchView;
    private SearchAdapter adapter;
    private TextView notificationCounter;
    private EditText headerField;
    private View headerBack;
    private View loadMoreFooter;

    private LinearLayout selectorBgHolder;
    private LinearLayout selectorActiveHolder;
    private LinearLayout selectorInactiveHolder;

    private TextView wishesActiveLabel;
    private View wishesBg;
    private TextView wishesInactiveLabel;
    private TextView usersActiveLabel;
    private TextView usersInactiveLabel;
    private View usersBg;
    private TextView tagsActiveLabel;
    private TextView tagsInactiveLabel;
    private View tagsBg;

    private TagsView tagsView;
    /**
     * The selected tab, as selectTab's branches set it up: 0 is no tab, 1 wishes, 2 users, 3 tags.
     */
    private int tab = 0;
    /**
     * The last page of wishes appended by onEvent. It is -1 before a result and reset to 0 by
     * GetSearchResult; the next page accepted must be exactly one more.
     */
    private int wishPage = -1;
    /**
     * Same role as wishPage, for the user list.
     */
    private int userPage = -1;
    private View nothingFoundView;
    private View emptyListView;
    /**
     * When set, each new page of wishes or users makes the grid smooth-scroll to a position
     * derived from the list size before the append. It is changed only through setScrollToMiddle.
     */
    private boolean scrollToMiddle;
    /**
     * Read and written only through the static accessors; resetSearchState puts it back to 0.
     */
    private int lastVisiblePosition = 0;

    /**
     * These two listeners are handed out by getProfileClickListener and getUserInfoClickListener,
     * so callers share one instance per activity.
     */
    private View.OnClickListener profileClickListener = new SearchProfileTagClickListener(this);
    private View.OnClickListener userInfoClickListener = new SearchUserTagClickListener(this);
    private View.OnClickListener tagsClickListener = new TagsTabClickListener(this);
    private View.OnClickListener wishListClickListener = new SearchWishClickListener(this);

    /**
     * Works in two steps. The first switch undoes the active look of the tab being left, showing
     * its background again and making its inactive label clickable. The second switch builds the
     * new tab. Both run even when newTab equals tab, so a repeated call rebuilds the current tab,
     * which onEvent uses after a new result. The grid is hidden on every call. When the adapter
     * has items, a runnable is posted to the grid; otherwise the empty-list view takes its place.
     */
    private void selectTab(int newTab) {
        emptyListView.setVisibility(View.INVISIBLE);

        // restore the selector of the previously active tab
        switch (tab) {
            case 1:
                gridView.setNumColumns(2);
                wishesBg.setVisibility(View.VISIBLE);
                wishesInactiveLabel.setClickable(true);
                wishesActiveLabel.setVisibility(View.INVISIBLE);
                break;
            case 2:
                gridView.setNumColumns(1);
                usersBg.setVisibility(View.VISIBLE);
                usersInactiveLabel.setClickable(true);
                usersActiveLabel.setVisibility(View.INVISIBLE);
                break;
            case 3:
                gridView.setNumColumns(2);
                tagsBg.setVisibility(View.VISIBLE);
                tagsInactiveLabel.setClickable(true);
                tagsActiveLabel.setVisibility(View.INVISIBLE);
                // Leaving the tags tab also hides the tags view, which only the tags tab fills.
                tagsView.setVisibility(View.INVISIBLE);
                break;
        }

        tab = newTab;
        adapter.notifyDataSetChanged();
        gridView.setVisibility(View.INVISIBLE);

        // The selector strips show only once a result exists and a real tab is chosen. Tab 0 hides
        // them even when a result exists.
        if (searchResult == null || tab == 0) {
            selectorActiveHolder.setVisibility(View.INVISIBLE);
            selectorBgHolder.setVisibility(View.INVISIBLE);
            selectorInactiveHolder.setVisibility(View.INVISIBLE);
        } else {
            selectorActiveHolder.setVisibility(View.VISIBLE);
            selectorBgHolder.setVisibility(View.VISIBLE);
            selectorInactiveHolder.setVisibility(View.VISIBLE);
        }

        switch (tab) {
            case 0:
                gridView.setNumColumns(2);
                // Tab 0 is the query-entry state. The soft keyboard is hidden from the header
                // field, and the nothing-found view, footer and progress are removed.
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(headerField.getWindowToken(), 0);
                nothingFoundView.setVisibility(View.INVISIBLE);
                loadMoreFooter.setVisibility(View.GONE);
                hideProgress();
                break;
            case 1:
                gridView.setNumColumns(2);
                // The empty-list text and button are set before the list is checked, so they are
                // in place if the list turns out empty.
                showEmptyListMessage(R.string.empty_list_search_wishes_label, R.string.empty_list_search_wishes_button,
                        new SearchNewWishClickListener(
                                this));

                if (searchResult != null && searchResult.wishes.size() != 0) {
                    adapter.notifyDataSetChanged();
                    // The footer shows while fewer wishes are loaded than totalCount. For example,
                    // a total of 45 with 40 loaded keeps it VISIBLE, while 45 of 45 hides it with
                    // GONE.
                    loadMoreFooter.setVisibility(
                            searchResult.totalCount == searchResult.wishes.size() ? View.GONE : View.VISIBLE);
                }

                if (adapter.getCount() > 0) {
                    // Posted to the grid, so it runs from the UI thread's queue after this method
                    // returns, not during it.
                    gridView.post(new SearchShowFirstPanelRunnable(this));
                    emptyListView.setVisibility(View.INVISIBLE);
                } else {
                    emptyListView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.INVISIBLE);
                }

                hideProgress();
                wishesBg.setVisibility(View.INVISIBLE);
                wishesInactiveLabel.setClickable(false);
                wishesActiveLabel.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Users are shown one per row; wishes and tags use two columns.
                gridView.setNumColumns(1);
                showEmptyListMessage(R.string.empty_list_search_users_label, R.string.empty_list_search_users_button,
                        new SearchInviteSelectorClickListener(this));

                if (searchResult != null && searchResult.users.size() != 0) {
                    adapter.notifyDataSetChanged();
                    // Users are compared with searchResult.page, the same value the users label
                    // shows as the user count. For example, 30 loaded against a page value of 30
                    // hides the footer.
                    loadMoreFooter.setVisibility(
                            searchResult.page != searchResult.users.size() ? View.VISIBLE : View.GONE);
                }

                if (adapter.getCount() > 0) {
                    gridView.post(new SearchShowSecondPanelRunnable(this));
                    emptyListView.setVisibility(View.INVISIBLE);
                } else {
                    emptyListView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.INVISIBLE);
                }

                usersBg.setVisibility(View.INVISIBLE);
                usersInactiveLabel.setClickable(false);
                usersActiveLabel.setVisibility(View.VISIBLE);
                break;
            case 3:
                gridView.setNumColumns(2);
                // The tags tab passes 0 and null where the other tabs pass a button text and a
                // click listener.
                showEmptyListMessage(R.string.empty_list_search_tags_label, 0, null);

                if (searchResult != null && searchResult.suggestions.size() != 0) {
                    // Suggestions are drawn by the tags view, not the grid. The view is filled
                    // only when there is at least one suggestion.
                    tagsView.setTags(searchResult.suggestions);
                    tagsView.post(new SearchShowResultsRunnable(this));
                }

                tagsBg.setVisibility(View.INVISIBLE);
                tagsInactiveLabel.setClickable(false);
                tagsActiveLabel.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden before the activity leaves the foreground, then closeDrawer
        // runs.
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(headerField.getWindowToken(), 0);
        this.closeDrawer();
        super.onPause();
    }

    /**
     * Returns drawerLayout.isDrawerOpen for the left drawer view. onLeftMenuClick, onBackPressed and
     * closeDrawer all branch on it.
     */
    private boolean isDrawerOpen() {
        return this.drawerLayout.isDrawerOpen(this.leftDrawerView);
    }

    /**
     * Does nothing when the drawer is already closed, so onPause, onBackPressed and the static
     * wrapper can all call it without checking first.
     */
    private void closeDrawer() {
        if (this.isDrawerOpen()) {
            this.drawerLayout.closeDrawer(this.leftDrawerView);
        }
    }

    /**
     * The counter is reloaded just before drawerLayout.openDrawer, so the badge matches the stored count
     * each time.
     */
    public void onLeftMenuClick(View v) {
        if (this.isDrawerOpen()) {
            this.closeDrawer();
        } else {
            this.updateNotificationCounter();
            this.drawerLayout.openDrawer(this.leftDrawerView);
        }
    }

    @Override
    public void onBackPressed() {
        // While isDrawerOpen is true, back only runs closeDrawer and the activity is
        // not finished.
        if (this.isDrawerOpen()) {
            this.closeDrawer();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Reads NOTIFICATIONCOUNT from the app's private preferences, defaulting to 0 when it is
     * missing. Zero hides the badge with INVISIBLE, so it keeps its space. Any other value is
     * shown as text; for example, 3 shows "3".
     */
    private void updateNotificationCounter() {
        SharedPreferences prefs = this.getSharedPreferences(Model.PREFS_NAME, MODE_PRIVATE);
        int count = prefs.getInt("NOTIFICATIONCOUNT", 0);
        if (count == 0) {
            this.notificationCounter.setVisibility(View.INVISIBLE);
        } else {
            this.notificationCounter.setVisibility(View.VISIBLE);
            this.notificationCounter.setText("" + count);
        }
    }

    /**
     * Finds and wires the views, then calls selectTab(0) so the screen starts in the no-tab state
     * with the selectors hidden. selectTab uses emptyListView, the tab labels, the holders,
     * adapter, gridView, headerField and loadMoreFooter, so that call must stay after all of them
     * are set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.search_screen);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        leftDrawerView = findViewById(R.id.left_drawer);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        emptyListView = findViewById(R.id.emptyListView);

        notificationCounter = (TextView) findViewById(R.id.notificationCounter);
        nothingFoundView = findViewById(R.id.nothingFound);
        tagsView = (TagsView) findViewById(R.id.tagsView);
        tagsView.setListener(new TagsSelectListener(this));
        headerBack = findViewById(R.id.headerBack);
        headerBack.setOnClickListener(new SearchBackClickListener(this));
        headerField = (EditText) findViewById(R.id.headerField);
        headerField.setOnKeyListener(new SearchEnterKeyListener(this));
        headerSearchView = findViewById(R.id.headerSearch);
        headerSearchView.setOnClickListener(new SearchToggleClickListener(this));

        // The search menu item is always drawn with the pressed background on this screen.
        findViewById(R.id.menuImageSearch)
                .setBackgroundResource(R.drawable.menu_item_background_pressed);

        findViewById(R.id.menuProfile).setOnClickListener(new SearchProfileClickListener(this));
        findViewById(R.id.menuFriends).setOnClickListener(new SearchFriendsClickListener(this));
        findViewById(R.id.menuWishes).setOnClickListener(new SearchMainClickListener(this));
        findViewById(R.id.menuSearch).setOnClickListener(new SearchHidePanelClickListener(this));

        findViewById(R.id.menuInviteFriends).setOnClickListener(new SearchInviteClickListener(this));
        findViewById(R.id.menuNotifications).setOnClickListener(new SearchNotificationClickListener(this));
        findViewById(R.id.menuSettings).setOnClickListener(new SearchSettingsClickListener(this));

        wishesBg = findViewById(R.id.wishesBg);
        wishesActiveLabel = (TextView) findViewById(R.id.wishesActiveLabel);
        wishesInactiveLabel = (TextView) findViewById(R.id.wishesInactiveLabel);
        wishesInactiveLabel.setOnClickListener(new SearchTabOneClickListener(this));

        // Inflated with no parent, so it is not part of the layout here; this class only changes
        // its visibility.
        loadMoreFooter = getLayoutInflater().inflate(R.layout.load_more_footer, null);

        usersBg = findViewById(R.id.usersBg);
        usersActiveLabel = (TextView) findViewById(R.id.usersActiveLabel);
        usersInactiveLabel = (TextView) findViewById(R.id.usersInactiveLabel);
        usersInactiveLabel.setOnClickListener(new SearchTabTwoClickListener(this));

        tagsBg = findViewById(R.id.tagsBg);
        tagsActiveLabel = (TextView) findViewById(R.id.tagsActiveLabel);
        tagsInactiveLabel = (TextView) findViewById(R.id.tagsInactiveLabel);
        tagsInactiveLabel.setOnClickListener(new SearchTabThreeClickListener(this));

        selectorBgHolder = (LinearLayout) findViewById(R.id.selectorBgHolder);
        // One transition, with a 300 ms duration and no start delays, is shared by the background
        // holder and the active-label holder, so their changes animate with the same timing.
        LayoutTransition transition = new LayoutTransition();
        transition.setDuration(300);
        transition.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0);
        transition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
        transition.setStartDelay(LayoutTransition.APPEARING, 0);
        transition.setStartDelay(LayoutTransition.DISAPPEARING, 0);
        // enableTransitionType and the CHANGING type exist only from API 16. On older devices the
        // enable calls are skipped and the default types stay in effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            transition.enableTransitionType(LayoutTransition.CHANGING);
            transition.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
            transition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
            transition.enableTransitionType(LayoutTransition.APPEARING);
            transition.enableTransitionType(LayoutTransition.DISAPPEARING);
        }
        selectorBgHolder.setLayoutTransition(transition);

        selectorActiveHolder = (LinearLayout) findViewById(
                R.id.selectorActiveLabelsHolder);
        selectorInactiveHolder = (LinearLayout) findViewById(
                R.id.selectorInactiveLabelsHolder);

        selectorActiveHolder.setLayoutTransition(transition);

        adapter = new SearchAdapter(this);

        gridView = (GridView)findViewById(R.id.listView);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new SearchScrollListener(this));

        selectTab(0);

        // Posted to the header field, so it runs after onCreate returns, later than the keyboard
        // hiding done by selectTab(0).
        headerField.post(new SearchShowKeyboardDelayedRunnable(this));
        this.updateNotificationCounter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for this request code make the grid redraw. Every result still passes to
        // the base class first.
        if (requestCode == 73284) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void onRefresh() {
        // Before the first search there is nothing to search again.
        if (searchResult != null)
            resetAndSearch();
    }

    /**
     * Handles service messages by type, and each branch returns when done. Page messages carry an
     * Object array holding the page number and an ArrayList of items. FollowUser and UnfollowUser
     * carry a Long user id in the first slot. GetSearchResult carries the SearchResults itself.
     */
    @Override
    final void onEvent(ServiceAction messageAction, Object messageObj) {
        // ModelReady hides the grid, the footer and the empty-list view without touching the
        // stored result.
        if (messageAction == ServiceAction.ModelReady) {
            loadMoreFooter.setVisibility(View.INVISIBLE);
            gridView.setVisibility(View.INVISIBLE);
            emptyListView.setVisibility(View.INVISIBLE);
            return;
        }

        if (messageAction == ServiceAction.GetSearchWishes) {
            // Pages that arrive before any result are dropped, since there is no list to append
            // them to.
            if (searchResult == null) return;

            Integer page = (Integer)((Object[])messageObj)[0];
            ArrayList list = (ArrayList)((Object[])messageObj)[1];
            // Only the next page in order is taken. With wishPage 0, page 1 is appended and
            // wishPage becomes 1, so a repeat of page 1 or an early page 3 is ignored.
            if (page == wishPage + 1) {
                int origSize = searchResult.wishes.size();
                searchResult.wishes.addAll(list);
                wishPage++;
                // The page is stored even when another tab is showing; only the screen update is
                // skipped, so selecting the wishes tab later shows it.
                if (tab != 1) return;
                loadMoreFooter.setVisibility(searchResult.totalCount == searchResult.wishes.size() ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();

                if (adapter.getCount() > 0) {
                    gridView.post(new WishesLoadPostRunnable(this));
                    emptyListView.setVisibility(View.INVISIBLE);
                } else {
                    emptyListView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.INVISIBLE);
                }

                // Scrolls to half the count before the append. For example, 40 wishes before the
                // page gives position 20.
                if (scrollToMiddle) gridView.smoothScrollToPosition(origSize / 2);
            }
            return;
        }

        if (messageAction == ServiceAction.GetSearchUsers) {
            if (searchResult == null) return;

            Integer page = (Integer)((Object[])messageObj)[0];
            ArrayList list = (ArrayList)((Object[])messageObj)[1];
            if (page == userPage + 1) {
                int origSize = searchResult.users.size();
                searchResult.users.addAll(list);
                userPage++;
                if (tab != 2) return;
                // The footer hides once the loaded users equal searchResult.page, the value the
                // users label shows as a count.
                loadMoreFooter.setVisibility(searchResult.page == searchResult.users.size() ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();

                if (adapter.getCount() > 0) {
                    gridView.post(new UsersLoadPostRunnable(this));
                    emptyListView.setVisibility(View.INVISIBLE);
                } else {
                    emptyListView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.INVISIBLE);
                }

                // Unlike wishes, the user list scrolls to the count before the append itself. For
                // example, 20 users before the page gives position 20.
                if (scrollToMiddle) gridView.smoothScrollToPosition(origSize);
            }
            return;
        }

        if (messageAction == ServiceAction.GetSearchResult) {
            // Results that reach the no-tab state are dropped, leaving the old result and page
            // counters untouched.
            if (tab == 0) return;

            hideProgress();
            // Both counters go to 0, so the first further page accepted for either list is page 1.
            userPage = 0;
            wishPage = 0;

            // The message object replaces any earlier result, and later pages append to this one.
            searchResult = (SearchResults)messageObj;

            if (tab == 1) {
                loadMoreFooter.setVisibility(searchResult.totalCount == searchResult.wishes.size() ? View.INVISIBLE : View.VISIBLE);

            } else if (tab == 2) {
                loadMoreFooter.setVisibility(searchResult.page == searchResult.users.size() ? View.INVISIBLE : View.VISIBLE);
            }

            // plural form is chosen by the last digit of the count, and 11 to 14 take the 5-0 form
            String wishes = searchResult.totalCount % 100 / 10 == 1 ? getString(R.string.wishes_5_0) : searchResult.totalCount % 10 == 1 ? getString(R.string.wishes_1) :
                    searchResult.totalCount % 10 > 1 && searchResult.totalCount % 10 < 5 ? getString(R.string.wishes_2_4) : getString(R.string.wishes_5_0);
            // Worked cases: 21 gives wishes_1, 23 gives wishes_2_4, 25, 20 or 12 gives wishes_5_0.
            String sWish = "<b>" + searchResult.totalCount + "</b><br>" + wishes;
            wishesActiveLabel.setText(Html.fromHtml(sWish));
            wishesInactiveLabel.setText(Html.fromHtml(sWish));

            // Users follow the same plural rule, applied to searchResult.page. For example, 3
            // gives users_2_4, and 111 gives users_5_0 because its last two digits are 11.
            String users = searchResult.page % 100 / 10 == 1 ? getString(R.string.users_5_0) : searchResult.page % 10 == 1 ? getString(R.string.users_1) :
                    searchResult.page % 10 > 1 && searchResult.page % 10 < 5 ? getString(R.string.users_2_4) : getString(R.string.users_5_0);
            String sUsers = "<b>" + searchResult.page + "</b><br>" + users;
            usersActiveLabel.setText(Html.fromHtml(sUsers));
            usersInactiveLabel.setText(Html.fromHtml(sUsers));

            // Tags follow the same rule, applied to the suggestion count. For example, 1 gives
            // tags_1 and 14 gives tags_5_0.
            String tags = searchResult.suggestions.size() % 100 / 10 == 1 ? getString(R.string.tags_5_0) : searchResult.suggestions.size() % 10 == 1 ? getString(R.string.tags_1) :
                    searchResult.suggestions.size() % 10 > 1 && searchResult.suggestions.size() % 10 < 5 ? getString(R.string.tags_2_4) : getString(R.string.tags_5_0);
            String sTags = "<b>" + searchResult.suggestions.size() + "</b><br>" + tags;
            tagsActiveLabel.setText(Html.fromHtml(sTags));
            tagsInactiveLabel.setText(Html.fromHtml(sTags));

            // Tabs 2 and 3 are rebuilt through selectTab so their lists and tags pick up the new
            // result. Tab 1 is not re-selected; its footer was set above and its grid is refreshed
            // below.
            if (1 != tab) selectTab(tab);

            // The selector strips are shown here directly, since a result now exists and tab is
            // not 0.
            selectorActiveHolder.setVisibility(View.VISIBLE);
            selectorBgHolder.setVisibility(View.VISIBLE);
            selectorInactiveHolder.setVisibility(View.VISIBLE);
            nothingFoundView.setVisibility(View.INVISIBLE);
            adapter.notifyDataSetChanged();

            // A non-empty adapter gets a runnable posted to the grid. Otherwise the empty-list
            // view is shown, except on the tags tab when it has suggestions.
            if (adapter.getCount() > 0) {
                gridView.post(new ResultPostRunnable(this));
                emptyListView.setVisibility(View.INVISIBLE);

            } else if (tab != 3 || searchResult.suggestions.size() == 0) {
                // The tags tab shows its tags in the tags view, not in the grid.
                emptyListView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.INVISIBLE);
            }
            return;
        }

        // Public collections are accepted and ignored on this screen.
        if (messageAction == ServiceAction.GetPublicCollections) {
            return;
        }

        // A changed wish triggers a redraw whatever tab is selected.
        if (messageAction == ServiceAction.WishUpdated) {
            adapter.notifyDataSetChanged();
            return;
        }

        if (messageAction == ServiceAction.FollowUser) {
            // refresh only if the user is among the current search results
            long id = ((Long)((Object[])messageObj)[0]).longValue();
            // List.contains matches by equals, so whether the redraw happens depends on how User
            // compares the instance built from the id.
            User user = User.fromId(id);
            if (2 == tab) {
                if (searchResult.users.contains(user)) {
                    adapter.notifyDataSetChanged();
                }
            }
            return;
        }

        // Every other message stops here. Only UnfollowUser runs the rest, which mirrors the
        // FollowUser branch.
        if (messageAction != ServiceAction.UnfollowUser) return;

        long id = ((Long)((Object[])messageObj)[0]).longValue();
        User user = User.fromId(id);
        if (2 == tab) {
            if (searchResult.users.contains(user)) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Empties the current result in place instead of replacing it, so searchResult stays non-null
     * and onEvent keeps accepting pages. It then hides the lists and selectors and sends the
     * stored query as a new GetSearchResult. It reads searchResult without a null check, so a
     * result must already exist, as onRefresh checks. The page counters are left alone here; the
     * GetSearchResult reply sets them back to 0.
     */
    private void resetAndSearch() {
        SearchResults result = searchResult;
        result.wishes.clear();
        result.users.clear();
        result.suggestions.clear();
        result.totalCount = 0;
        result.page = 0;

        showProgress();

        adapter.notifyDataSetChanged();
        gridView.setVisibility(View.INVISIBLE);
        nothingFoundView.setVisibility(View.INVISIBLE);
        selectorBgHolder.setVisibility(View.INVISIBLE);
        selectorInactiveHolder.setVisibility(View.INVISIBLE);
        selectorActiveHolder.setVisibility(View.INVISIBLE);

        this.sendMessage(ServiceAction.GetSearchResult, searchQuery);
    }

    /**
     * Starts paging afresh for a new query and shows progress until GetSearchResult arrives.
     */
    public void resetSearchState() {
        // -1 matches the state before any search. The counters become 0 when the GetSearchResult
        // reply comes in.
        wishPage = -1;
        userPage = -1;
        lastVisiblePosition = 0;
        showProgress();
    }

    /**
     * The static methods below give code outside this class access to private members. Each one
     * reads or writes a single member or forwards one call.
     */
    public static Context toContext(SearchActivity activity) {
        return activity;
    }

    public static void closeDrawer(SearchActivity activity) {
        activity.closeDrawer();
    }

    public static void selectTab(SearchActivity activity, int tab) {
        activity.selectTab(tab);
    }

    public static void triggerReset(SearchActivity activity) {
        activity.resetAndSearch();
    }

    public static int getTab(SearchActivity activity) {
        return activity.tab;
    }

    public static String getSearchQuery(SearchActivity activity) {
        return activity.searchQuery;
    }

    /**
     * The setters return the value just stored, as an assignment expression does.
     */
    public static String setSearchQuery(SearchActivity activity, String searchQuery) {
        return activity.searchQuery = searchQuery;
    }

    public static SearchResults getSearchResult(SearchActivity activity) {
        return activity.searchResult;
    }

    /**
     * Stores the given result, whatever it is, and returns it. Passing null puts the screen back
     * into the no-result state that onEvent, onRefresh and selectTab check for.
     */
    public static SearchResults clearSearchResult(SearchActivity activity, SearchResults searchResult) {
        return activity.searchResult = searchResult;
    }

    public static int getWishPage(SearchActivity activity) {
        return activity.wishPage;
    }

    public static int getUserPage(SearchActivity activity) {
        return activity.userPage;
    }

    public static int getLastVisiblePosition(SearchActivity activity) {
        return activity.lastVisiblePosition;
    }

    public static int setLastVisiblePosition(SearchActivity activity, int lastVisiblePosition) {
        return activity.lastVisiblePosition = lastVisiblePosition;
    }

    public static boolean setScrollToMiddle(SearchActivity activity, boolean scrollToMiddle) {
        return activity.scrollToMiddle = scrollToMiddle;
    }

    public static SearchAdapter getAdapter(SearchActivity activity) {
        return activity.adapter;
    }

    public static GridView getGridView(SearchActivity activity) {
        return activity.gridView;
    }

    public static SwipeRefreshLayout getRefreshLayout(SearchActivity activity) {
        return activity.refreshLayout;
    }

    public static EditText getSearchField(SearchActivity activity) {
        return activity.headerField;
    }

    public static View getNothingFoundView(SearchActivity activity) {
        return activity.nothingFoundView;
    }

    public static LinearLayout getSelectorBgHolder(SearchActivity activity) {
        return activity.selectorBgHolder;
    }

    public static LinearLayout getSelectorActiveHolder(SearchActivity activity) {
        return activity.selectorActiveHolder;
    }

    public static LinearLayout getSelectorInactiveHolder(SearchActivity activity) {
        return activity.selectorInactiveHolder;
    }

    public static TagsView getTagsView(SearchActivity activity) {
        return activity.tagsView;
    }

    public static View.OnClickListener getProfileClickListener(SearchActivity activity) {
        return activity.profileClickListener;
    }

    public static View.OnClickListener getUserInfoClickListener(SearchActivity activity) {
        return activity.userInfoClickListener;
    }

    public static class WishPairItemHolder {
	 @InjectView(R.id.wantButton) @Optional public FrameLayout wantButton;
	 
     @InjectView(R.id.likeButton) @Optional public FrameLayout likeButton;
	 
     /**
      * Package-private instead of public. The generated injector lives in this same package, so it
      * can still assign the field.
      */
     @InjectView(R.id.collectionName) @Optional
	 TextView collectionTitle;
	 
     @InjectView(R.id.wishCover) public ImageView wishCover;
	 
	 @InjectView(R.id.wishTitle) @Optional public TextView wishTitle;
	 @InjectView(R.id.wishAuthor) @Optional public TextView wishAuthor;
	 
     @InjectView(R.id.wishLikesCount) public TextView wishLikesCount;
     @InjectView(R.id.wishWantsCount) public TextView wishWantsCount;
	 
	 @InjectView(R.id.wishMoney) @Optional public TextView wishMoney;
	 
	 @InjectView(R.id.fulfilledLabel) @Optional public ImageView fulfilledLabel;
	 @InjectView(R.id.wishLikesIcon) @Optional public ImageView wishLikesIcon;
	 @InjectView(R.id.wishWantsIcon) @Optional public ImageView wishWantsIcon;
	 
	 @InjectView(R.id.wishProgress) @Optional public View wishProgress;
	 @InjectView(R.id.likesWantsBar) @Optional public View likesWantsBar;
	 @InjectView(R.id.wishProgressHolder) @Optional public View wishProgressHolder;
	 
	 /**
	  * Not injected; it is set by whatever code fills the holder.
	  */
	 public Wish wish;
	  
	 /**
	  * Binds the annotated fields from view during construction, so the holder is ready as soon as
	  * it is built.
	  */
	 public WishPairItemHolder(SearchActivity activity, View view) {
   	    ButterKnife.inject(this, view);
   	 }
}
}
