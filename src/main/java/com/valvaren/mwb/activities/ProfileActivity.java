/*
 * Shows a user profile with three main tabs (wishes, people, collections). Each tab has two
 * sub-tabs, and all of them share one grid and one adapter. Requests go out as ServiceAction
 * messages through sendMessage, and onEvent takes the replies, merges them into lists cached per
 * sub-tab, and redraws only when the reply belongs to the visible sub-tab. Loading starts with
 * GetUserInfo, sent from loadProfile on ModelReady or from onResume. Its reply fills profileUser,
 * which the tab methods dereference, so tab switching needs a loaded profile. Per-list page
 * counters, cursors and has-more flags, reset by refresh and by list-changed events, decide when a
 * list is fetched again from page 0.
 */
package com.valvaren.mwb.activities;

import android.animation.LayoutTransition;
import android.app.Activity;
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.valvaren.mwb.R;
import com.valvaren.mwb.model.Model;
import com.valvaren.mwb.views.SmartImageView;

import java.util.ArrayList;

import unnamed.ServiceAction;
import unnamed.ProfileFollowListener;
import unnamed.ProfileShowViewRunnable;
import unnamed.ProfileRefreshListener;
import unnamed.ProfileTabOneListener;
import unnamed.ProfileTabTwoListener;
import unnamed.ProfileUserInfoListener;
import unnamed.ProfileFriendButtonListener;
import unnamed.ProfileBackListener;
import unnamed.ProfileScrollTopListener;
import unnamed.ProfileHomeListener;
import unnamed.ProfileWishListListener;
import unnamed.ProfileFriendsListener;
import unnamed.ProfileMainListener;
import unnamed.ProfileSearchListener;
import unnamed.ProfileInviteListener;
import unnamed.ProfileNotificationListener;
import unnamed.OwnerSettingsClickListener;
import unnamed.Tab1ClickListener;
import unnamed.Tab2ClickListener;
import unnamed.Tab3ClickListener;
import unnamed.ProfileScrollListener;
import unnamed.OpenProfileClickListener;
import unnamed.ShowPanelsRunnable;
import unnamed.ShowPanelsRunnable2;
import unnamed.ShowPanelsRunnable3;
import unnamed.NewWishClickListener2;
import unnamed.ShowViewRunnable;
import unnamed.ShowViewRunnable2;
import unnamed.InviteFriendsClickListener3;
import unnamed.ShowViewRunnable3;
import unnamed.ShowViewRunnable4;
import unnamed.NewWishForResultClickListener;
import unnamed.UserInfoClickListener;
import unnamed.ShowViewRunnable5;
import unnamed.ShowViewRunnable6;
import unnamed.ShowViewRunnable7;
import unnamed.ShowViewRunnable8;
import unnamed.ShowViewRunnable9;
import unnamed.ShowViewRunnable10;
import unnamed.ShowViewRunnable11;
import unnamed.WishListAdapter3;
import unnamed.WishCollection;
import unnamed.ImageSize;
import unnamed.User;
import unnamed.Wish;

/**
 * The static helpers at the end give code outside this class, including the listener and runnable
 * types from another package, access to private fields and methods.
 */
public class ProfileActivity extends BaseActivity {
    /**
     * 1 is wishes, 2 is people, 3 is collections. applyMainTab keeps the selector row and the grid
     * column count in step with this value.
     */
    private int mainTab = 1;
    private int wishSubTab = 1;
    private int userSubTab = 1;
    /**
     * 1 shows the user's collections, and 2 shows the wishes listed as not in a collection.
     */
    private int collectionSubTab = 1;
    /**
     * Only the static getter and setter below touch this value. Nothing else in this class reads
     * it.
     */
    private int lastVisiblePosition = 0;

    /**
     * Holds the index of the last page merged into each wish list. -1 means nothing is merged yet,
     * so the next request asks for page 0, and the page 0 reply replaces the list instead of
     * appending to it.
     */
    private int wantWishesPage = -1;
    private int haveWishesPage = -1;
    private int notInCollectionPage = -1;

    /**
     * Each cursor is taken from slot 5 of the latest accepted reply and sent back with the next
     * request for that list. 0 is the value after a reset.
     */
    private long haveWishesCursor = 0;
    private long notInCollectionCursor = 0;

    private long wantWishesCursor = 0;

    /**
     * Each flag holds the hasMore value from the latest accepted reply and decides whether the
     * load-more footer is visible for that list.
     */
    private boolean wantHasMore = false;
    private boolean haveHasMore = false;
    private boolean notInCollectionHasMore = false;

    /**
     * Same page rule as the wish lists, but these lists have no cursor.
     */
    private int friendsPage = -1;
    private int followersPage = -1;

    private boolean friendsHasMore = false;
    private boolean followersHasMore = false;

    /**
     * Written through setShouldScroll. When true, each accepted page reply smooth-scrolls the grid
     * toward where the newly added items start.
     */
    private boolean shouldScroll;
    /**
     * Lists are cached per sub-tab. Going back to a sub-tab whose list is not empty redraws it
     * from the cache without sending a request.
     */
    private ArrayList<WishCollection> collections = new ArrayList<WishCollection>();
    private ArrayList<Wish> wantWishes = new ArrayList<Wish>();
    private ArrayList<Wish> haveWishes = new ArrayList<Wish>();
    private ArrayList<Wish> notInCollectionWishes = new ArrayList<Wish>();
    private ArrayList<User> friends = new ArrayList<User>();
    private ArrayList<User> followers = new ArrayList<User>();
    /**
     * Null means the signed-in user's own profile. A matching GetUserInfo reply replaces it with
     * the loaded user's id, and later replies are matched against that id by value.
     */
    private Long userId;
    /**
     * Stays null until a matching GetUserInfo or UpdateUserInfo reply arrives. The tab and sub-tab
     * methods read its counts and id without a null check.
     */
    private User profileUser;
    /**
     * These listeners are built once per activity and shared through the static getters, so every
     * caller gets the same instance.
     */
    private View.OnClickListener followClickListener = new ProfileFollowListener(this);
    private View.OnClickListener wishListClickListener = new ProfileWishListListener(this);
    private View.OnClickListener profileClickListener = new OpenProfileClickListener(this);
    private View.OnClickListener userInfoClickListener = new UserInfoClickListener(this);
    /**
     * One adapter serves every tab. It is notified after each state change and never replaced, so
     * any change to tabs or lists must be followed by notifyDataSetChanged.
     */
    private WishListAdapter3 adapter;
    private GridView gridView;
    private View emptyView;
    private DrawerLayout drawerLayout;
    private View leftDrawer;
    private ImageView headerRightButton;
    private View headerBackButton;
    private TextView headerTitle;
    private TextView notificationCounter;
    private View headerMenu;
    private ViewGroup topBarInactiveLabels;
    private ViewGroup topBarActiveLabels;
    private TextView leftInactiveLabel;
    private TextView leftActiveLabel;
    private View leftIndicator;
    private TextView rightInactiveLabel;
    private TextView rightActiveLabel;
    private View rightIndicator;
    private SwipeRefreshLayout refreshLayout;
    private View wishesBg;
    private TextView wishesActiveLabel;
    private TextView wishesInactiveLabel;
    private View usersBg;
    private TextView usersActiveLabel;
    private TextView usersInactiveLabel;
    private View collectionsBg;
    private TextView collectionsActiveLabel;
    private TextView collectionsInactiveLabel;
    private LinearLayout selectorBgHolder;
    private LinearLayout selectorInactiveLabelsHolder;
    private LinearLayout selectorActiveLabelsHolder;
    private SmartImageView userAvatar;
    /**
     * Inflated without a parent in onCreate. Its visibility follows the hasMore flag of whichever
     * list is on screen.
     */
    private View loadMoreFooter;

    /**
     * Switches the main tab. profileUser must already be loaded, because every branch reads its
     * counts.
     */
    private void applyMainTab(int mainTab) {
        emptyView.setVisibility(View.INVISIBLE);
        // This switch reads the field while it still holds the old tab and puts that tab's
        // selector back into its clickable, inactive look. It must run before the field is
        // overwritten. If the same tab is passed in, that tab is deselected and then selected
        // again.
        switch (this.mainTab) {
            case 1:
                wishesBg.setVisibility(View.VISIBLE);
                wishesInactiveLabel.setClickable(true);
                wishesActiveLabel.setVisibility(View.INVISIBLE);
                break;
            case 2:
                usersBg.setVisibility(View.VISIBLE);
                usersInactiveLabel.setClickable(true);
                usersActiveLabel.setVisibility(View.INVISIBLE);
                break;
            case 3:
                collectionsBg.setVisibility(View.VISIBLE);
                collectionsInactiveLabel.setClickable(true);
                collectionsActiveLabel.setVisibility(View.INVISIBLE);
                break;
        }

        // From here on the field holds the new tab. Both top label bars are hidden, and each
        // branch posts a runnable to the inactive bar. Because the runnable is queued on the
        // view's message queue, it runs only after this method, including the sub-tab call, has
        // returned. A value outside 1 to 3 matches no branch, leaving the progress shown and the
        // bars hidden.
        this.mainTab = mainTab;
        showProgress();
        topBarInactiveLabels.setVisibility(View.INVISIBLE);
        topBarActiveLabels.setVisibility(View.INVISIBLE);
        switch (this.mainTab) {
            case 1:
                gridView.setNumColumns(2);
                // The branch depends only on whether userId is null. Each label is HTML: a bold
                // count, a line break, then the caption. For example, an ownWishesCount of 5
                // renders "5" in bold above the caption.
                if (userId == null) {
                    String wants = "<b>" + profileUser.ownWishesCount + "</b><br>" + getString(R.string.i_want);
                    leftInactiveLabel.setText(Html.fromHtml(wants));
                    leftActiveLabel.setText(Html.fromHtml(wants));
                    String has = "<b>" + profileUser.hasCount + "</b><br>" + getString(R.string.i_have);
                    rightInactiveLabel.setText(Html.fromHtml(has));
                    rightActiveLabel.setText(Html.fromHtml(has));
                } else {
                    String wants = "<b>" + profileUser.ownWishesCount + "</b><br>" + getString(R.string.he_wants);
                    leftInactiveLabel.setText(Html.fromHtml(wants));
                    leftActiveLabel.setText(Html.fromHtml(wants));
                    String has = "<b>" + profileUser.hasCount + "</b><br>" + getString(R.string.he_has);
                    rightInactiveLabel.setText(Html.fromHtml(has));
                    rightActiveLabel.setText(Html.fromHtml(has));
                }
                topBarInactiveLabels.post(new ShowPanelsRunnable(this));
                // The sub-tab call either shows the cached list or requests its next page. The
                // selector changes after it affect only the main tab row.
                applyWishSubTab(wishSubTab);
                wishesBg.setVisibility(View.INVISIBLE);
                wishesInactiveLabel.setClickable(false);
                wishesActiveLabel.setVisibility(View.VISIBLE);
                break;
            case 2:
                gridView.setNumColumns(1);
                String contacts = "<b>" + profileUser.friendsCount + "</b><br>" + getString(R.string.friends);
                leftInactiveLabel.setText(Html.fromHtml(contacts));
                leftActiveLabel.setText(Html.fromHtml(contacts));
                // The right label adds followingCount and followersCount, so 3 and 4 show 7. A sex
                // value of 2 picks the female caption, and any other value picks the male one.
                String following = "<b>" + (profileUser.followingCount + profileUser.followersCount) + "</b><br>" + (profileUser.sex == 2 ? getString(R.string.following_female) : getString(R.string.following_male));
                rightInactiveLabel.setText(Html.fromHtml(following));
                rightActiveLabel.setText(Html.fromHtml(following));
                topBarInactiveLabels.post(new ShowPanelsRunnable2(this));
                applyUserSubTab(userSubTab);
                usersBg.setVisibility(View.INVISIBLE);
                usersInactiveLabel.setClickable(false);
                usersActiveLabel.setVisibility(View.VISIBLE);
                break;
            case 3:
                gridView.setNumColumns(2);
                // Collection captions are fixed strings with no counts, so this branch reads no
                // counts from profileUser.
                leftInactiveLabel.setText(R.string.in_collection);
                leftActiveLabel.setText(R.string.in_collection);
                rightInactiveLabel.setText(R.string.not_in_collection);
                rightActiveLabel.setText(R.string.not_in_collection);
                topBarInactiveLabels.post(new ShowPanelsRunnable3(this));
                applyCollectionSubTab(collectionSubTab);
                collectionsBg.setVisibility(View.INVISIBLE);
                collectionsInactiveLabel.setClickable(false);
                collectionsActiveLabel.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Selects collection sub-tab 1 or 2, and any value other than 1 takes the second path. The
     * left or right indicator marks the chosen side while the other side's label stays clickable.
     * The grid then stays hidden behind the progress state until a cached list is posted visible
     * or the reply handled in onEvent reveals it.
     */
    private void applyCollectionSubTab(int collectionSubTab) {
        this.collectionSubTab = collectionSubTab;
        adapter.notifyDataSetChanged();
        if (collectionSubTab == 1) {
            leftInactiveLabel.setVisibility(View.INVISIBLE);
            rightInactiveLabel.setVisibility(View.VISIBLE);
            leftIndicator.setVisibility(View.VISIBLE);
            rightIndicator.setVisibility(View.INVISIBLE);
        } else {
            leftInactiveLabel.setVisibility(View.VISIBLE);
            rightInactiveLabel.setVisibility(View.INVISIBLE);
            leftIndicator.setVisibility(View.INVISIBLE);
            rightIndicator.setVisibility(View.VISIBLE);
        }
        showProgress();
        gridView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        if (this.collectionSubTab == 1) {
            // The empty-state text is prepared before any data arrives, so it is ready if the
            // reply is empty. The button with its listener appears only when the profile's id
            // equals the current user's id.
            if (profileUser.id == User.currentUserId)
                showEmptyListMessage(R.string.empty_list_my_collections_label, R.string.empty_list_my_collections_button, new NewWishClickListener2(this));
            else
                showEmptyListMessage(R.string.empty_list_user_collections_label, 0, null);
            // Collections arrive whole from one GetCollections request, with no paging. The footer
            // is therefore invisible while loading and gone once cached collections are shown, and
            // the GetCollections reply never makes it visible.
            loadMoreFooter.setVisibility(View.INVISIBLE);
            if (collections.size() != 0) {
                adapter.notifyDataSetChanged();
                hideProgress();
                gridView.post(new ShowViewRunnable(this));
                loadMoreFooter.setVisibility(View.GONE);
            } else
                sendMessage(ServiceAction.GetCollections, new Object[]{userId});
        } else {
            showEmptyList();
            // This sub-tab is paged. A cached list is shown with the footer following
            // notInCollectionHasMore. An empty list sends page notInCollectionPage + 1 with the
            // user id, the first cached wish id or null, and the current cursor.
            if (notInCollectionWishes.size() != 0) {
                hideProgress();
                gridView.post(new ShowViewRunnable2(this));
                adapter.notifyDataSetChanged();
                loadMoreFooter.setVisibility(notInCollectionHasMore ? View.VISIBLE : View.GONE);
            } else
                sendMessage(ServiceAction.GetNotInCollectionWishes, new Object[]{notInCollectionPage + 1, userId, notInCollectionWishes.size() == 0 ? null : notInCollectionWishes.get(0).wishId, notInCollectionCursor});
        }
    }

    /**
     * Dispatches replies by action. A paged reply is an Object[] of page number, user id (null for
     * the own profile), item list and hasMore flag, and wish replies also carry a cursor at index
     * 5. A reply is merged only if its page is exactly one past the last merged page and its id
     * equals userId. Otherwise it is dropped, so a reply for another profile or for a page already
     * merged leaves the list unchanged.
     */
    @Override
    final void onEvent(ServiceAction action, Object arg) {
        if (action == ServiceAction.ModelReady)
            loadProfile();
        else if (action == ServiceAction.GetWantWishes) {
            int currentPage = (Integer) ((Object[]) arg)[0];
            Long id = (Long) ((Object[]) arg)[1];
            ArrayList<Wish> wishes = (ArrayList<Wish>) ((Object[]) arg)[2];
            boolean hasMore = (Boolean) ((Object[]) arg)[3];
            // Example: after a reset, wantWishesPage is -1, so only a page 0 reply passes. It
            // clears the list, stops the spinner and moves the counter to 0. A second page 0 reply
            // then fails 0 == 1 and is ignored, while a page 1 reply is appended.
            if (currentPage == wantWishesPage + 1 && (id == null ? userId == null : id.equals(userId))) {
                if (wantWishesPage == -1) {
                    wantWishes.clear();
                    stopRefreshing();
                }
                wantHasMore = hasMore;
                // The size before appending marks where the new items start. It is kept for the
                // optional scroll at the end.
                int viewPosition = wantWishes.size();
                wantWishes.addAll(wishes);
                wantWishesPage++;
                wantWishesCursor = (Long) ((Object[]) arg)[5];
                // The cache and page state are updated even when another tab is visible; only the
                // redraw is skipped. Switching to this sub-tab later shows the list without a new
                // request.
                if (mainTab != 1 || wishSubTab != 1) {
                    return;
                }

                hideProgress();
                loadMoreFooter.setVisibility(wantHasMore ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();

                // With no items, the empty view takes the grid's place. Otherwise the grid is
                // revealed by a posted runnable and the empty view is hidden.
                if (adapter.getCount() > 0) {
                    gridView.post(new ShowViewRunnable7(this));
                    emptyView.setVisibility(View.INVISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.INVISIBLE);
                }
                // The scroll target is half the old size, so 20 wishes already listed give
                // position 10. Integer division turns 21 into 10 as well.
                if (shouldScroll)
                    gridView.smoothScrollToPosition(viewPosition / 2);
            }
        } else if (action == ServiceAction.GetHaveWishes) {
            int currentPage = (Integer) ((Object[]) arg)[0];
            Long id = (Long) ((Object[]) arg)[1];
            ArrayList<Wish> wishes = (ArrayList<Wish>) ((Object[]) arg)[2];
            boolean hasMore = (Boolean) ((Object[]) arg)[3];
            // Same acceptance rule and flow as GetWantWishes, applied to the have list. It is
            // redrawn only on wish sub-tab 2.
            if (currentPage == haveWishesPage + 1 && (id == null ? userId == null : id.equals(userId))) {
                if (haveWishesPage == -1) {
                    haveWishes.clear();
                    stopRefreshing();
                }
                haveHasMore = hasMore;
                int viewPosition = haveWishes.size();
                haveWishes.addAll(wishes);
                haveWishesPage++;
                haveWishesCursor = (Long) ((Object[]) arg)[5];
                if (mainTab != 1 || wishSubTab != 2) {
                    return;
                }

                loadMoreFooter.setVisibility(haveHasMore ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
                hideProgress();

                if (adapter.getCount() > 0) {
                    gridView.post(new ShowViewRunnable8(this));
                    emptyView.setVisibility(View.INVISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.INVISIBLE);
                }
                if (shouldScroll)
                    gridView.smoothScrollToPosition(viewPosition / 2);
            }
        } else if (action == ServiceAction.GetNotInCollectionWishes) {
            int currentPage = (Integer) ((Object[]) arg)[0];
            Long id = (Long) ((Object[]) arg)[1];
            ArrayList<Wish> wishes = (ArrayList<Wish>) ((Object[]) arg)[2];
            boolean hasMore = (Boolean) ((Object[]) arg)[3];
            // Same rule again for the not-in-collection wishes. They are redrawn only when
            // collection sub-tab 2 is on screen.
            if (currentPage == notInCollectionPage + 1 && (id == null ? userId == null : id.equals(userId))) {
                if (notInCollectionPage == -1) {
                    notInCollectionWishes.clear();
                    stopRefreshing();
                }
                notInCollectionHasMore = hasMore;
                int viewPosition = notInCollectionWishes.size();
                notInCollectionWishes.addAll(wishes);
                notInCollectionPage++;
                notInCollectionCursor = (Long) ((Object[]) arg)[5];
                if (mainTab != 3 || collectionSubTab != 2) {
                    return;
                }

                hideProgress();
                loadMoreFooter.setVisibility(notInCollectionHasMore ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
                if (adapter.getCount() > 0) {
                    gridView.post(new ShowViewRunnable9(this));
                    emptyView.setVisibility(View.INVISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.INVISIBLE);
                }
                if (shouldScroll)
                    gridView.smoothScrollToPosition(viewPosition / 2);
            }
        } else if (action == ServiceAction.GetFriendUsers) {
            int currentPage = (Integer) ((Object[]) arg)[0];
            Long id = (Long) ((Object[]) arg)[1];
            ArrayList<User> users = (ArrayList<User>) ((Object[]) arg)[2];
            boolean hasMore = (Boolean) ((Object[]) arg)[3];
            // As with the wish lists, page 0 replaces the cached list and stops the refresh
            // spinner.
            if (currentPage == friendsPage + 1 && (id == null ? userId == null : id.equals(userId))) {
                if (friendsPage == -1) {
                    friends.clear();
                    stopRefreshing();
                }
                friendsHasMore = hasMore;
                // People lists scroll to the old size itself, without halving, so 15 friends
                // already listed give position 15.
                int viewPosition = friends.size();
                friends.addAll(users);
                friendsPage++;
                if (mainTab != 2 || userSubTab != 1) {
                    return;
                }

                hideProgress();
                loadMoreFooter.setVisibility(friendsHasMore ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
                if (adapter.getCount() > 0) {
                    gridView.post(new ShowViewRunnable10(this));
                    emptyView.setVisibility(View.INVISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.INVISIBLE);
                }
                if (shouldScroll)
                    gridView.smoothScrollToPosition(viewPosition);
            }
        } else if (action == ServiceAction.GetFollowUsers) {
            int currentPage = (Integer) ((Object[]) arg)[0];
            Long id = (Long) ((Object[]) arg)[1];
            ArrayList<User> users = (ArrayList<User>) ((Object[]) arg)[2];
            boolean hasMore = (Boolean) ((Object[]) arg)[3];
            // Followers follow the same rule, with their own page counter and flag. They are
            // redrawn only on people sub-tab 2.
            if (currentPage == followersPage + 1 && (id == null ? userId == null : id.equals(userId))) {
                if (followersPage == -1) {
                    followers.clear();
                    stopRefreshing();
                }
                followersHasMore = hasMore;
                int viewPosition = followers.size();
                followers.addAll(users);
                followersPage++;
                if (mainTab != 2 || userSubTab != 2) {
                    return;
                }

                hideProgress();
                loadMoreFooter.setVisibility(followersHasMore ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
                if (adapter.getCount() > 0) {
                    gridView.post(new ShowViewRunnable11(this));
                    emptyView.setVisibility(View.INVISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.INVISIBLE);
                }
                if (shouldScroll)
                    gridView.smoothScrollToPosition(viewPosition);
            }
        } else if (action == ServiceAction.GetCollections) {
            // A collections reply is only [0] user id and [1] the full list, and it has no page
            // check. It matches when both ids are null, or when both are set and equal as longs. A
            // matching reply replaces the list outright and stops the spinner even when another
            // tab is visible.
            Long id = (Long) ((Object[]) arg)[0];
            if ((id == null && userId == null) || (id != null && userId != null && id.longValue() == userId.longValue())) {
                collections = (ArrayList<WishCollection>) ((Object[]) arg)[1];
                stopRefreshing();
                if (mainTab != 3 || collectionSubTab != 1) {
                    return;
                }

                hideProgress();
                adapter.notifyDataSetChanged();
                if (adapter.getCount() > 0) {
                    gridView.post(new ProfileShowViewRunnable(this));
                    emptyView.setVisibility(View.INVISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.INVISIBLE);
                }
            }
        } else if (action == ServiceAction.GetUserInfo) {
            // Matches when userId is null and the user is the current user, or when the user's id
            // equals userId. Both comparisons are on primitive longs.
            if ((userId == null && User.currentUserId == ((User) ((Object[]) arg)[0]).id) || (userId != null && ((User) ((Object[]) arg)[0]).id == userId.longValue())) {
                profileUser = (User) ((Object[]) arg)[0];
                // After this line userId holds a concrete id even for the own profile. Later
                // checks therefore take their by-value branches.
                userId = profileUser.id;

                hideProgress();
                updateFollowButton();
                headerRightButton.setVisibility(View.VISIBLE);
                // Page counters and cursors restart while the cached lists are kept. Cached items
                // stay visible until the next accepted page 0 reply for that list clears them and
                // adds the fresh page.
                followersPage = -1;
                friendsPage = -1;
                wantWishesPage = -1;
                wantWishesCursor = 0;
                haveWishesPage = -1;
                haveWishesCursor = 0;
                notInCollectionPage = -1;
                notInCollectionCursor = 0;

                findViewById(R.id.profileTopBarDividerInactive).setVisibility(View.VISIBLE);
                findViewById(R.id.profileTopBarDividerActive).setVisibility(View.VISIBLE);
                headerTitle.setText(profileUser.fullName);
                // The avatar URL is the stored image closest to the profile avatar dimensions.
                // Those dimensions are pixel floats, truncated to ints here.
                userAvatar.setImageURL(profileUser.images.getClosestImage(new ImageSize((int) getResources().getDimension(R.dimen.profileUserAvatarWidth), (int) getResources().getDimension(R.dimen.profileUserAvatarHeight))));
                userAvatar.setVisibility(View.VISIBLE);

                // The selector counts are rewritten from the new profileUser. applyMainTab then
                // rebuilds the top labels and shows or requests the current tab's list, and only
                // after that are the selector rows made visible.
                updateWishesCount();

                updateUsersCount();

                updateCollectionsCount();

                applyMainTab(mainTab);
                selectorActiveLabelsHolder.setVisibility(View.VISIBLE);
                selectorBgHolder.setVisibility(View.VISIBLE);
                selectorInactiveLabelsHolder.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                gridView.post(new ProfileShowViewRunnable(this));
            }
        } else if (action == ServiceAction.UpdateUserInfo) {
            // Uses the same match as GetUserInfo but refreshes only the counts and the current
            // tab. Header, avatar, page counters and cursors stay as they are.
            if ((userId == null && User.currentUserId == ((User) ((Object[]) arg)[0]).id) || (userId != null && ((User) ((Object[]) arg)[0]).id == userId.longValue())) {
                profileUser = (User) ((Object[]) arg)[0];

                updateWishesCount();

                updateUsersCount();

                updateCollectionsCount();

                applyMainTab(mainTab);
            }
        } else if (action == ServiceAction.WishUpdated) {
            // One wish changed, so the cached items are redrawn and no list is refetched.
            adapter.notifyDataSetChanged();
        } else if (action == ServiceAction.FollowUser) {
            // profileUser == user compares references. The button is refreshed only when fromId
            // yields the very object held in profileUser.
            User user = User.fromId((Long)((Object[])arg)[0]);
            if(profileUser == user)
                updateFollowButton();

            // The adapter is refreshed only when the user appears in the people list currently on
            // screen. contains compares with the list elements' equals.
            if (2 == mainTab && userSubTab == 2 && followers.contains(user))
                adapter.notifyDataSetChanged();

            if (2 == mainTab && userSubTab == 1 && friends.contains(user))
                adapter.notifyDataSetChanged();

            // The header button is re-enabled whichever user the reply names.
            headerRightButton.setEnabled(true);
        } else if (action == ServiceAction.UnfollowUser) {
            // Mirror of FollowUser for an unfollow reply, with the same reference comparison and
            // the same list checks.
            User user = User.fromId((Long)((Object[])arg)[0]);
            if(profileUser == user)
                updateFollowButton();

            if (2 == mainTab && userSubTab == 2 && followers.contains(user))
                adapter.notifyDataSetChanged();

            if (2 == mainTab && userSubTab == 1 && friends.contains(user))
                adapter.notifyDataSetChanged();

            headerRightButton.setEnabled(true);
        } else if (action == ServiceAction.UserWishesListUpdated) {
            // Reacts only while the profile shown is the signed-in user's. Wish lists and their
            // paging are reset, and UpdateUserInfo is requested. Its reply calls applyMainTab,
            // which finds the lists empty and requests page 0 again, so the wishes tab shows
            // progress meanwhile.
            if (userId == null || userId.longValue() == User.currentUserId) {
                haveWishes.clear();
                haveWishesPage = -1;
                haveWishesCursor = 0;
                wantWishes.clear();
                wantWishesPage = -1;
                wantWishesCursor = 0;
                if (mainTab == 1) {
                    showProgress();
                    adapter.notifyDataSetChanged();
                }
                sendMessage(ServiceAction.UpdateUserInfo, userId);
            }
        } else if (action == ServiceAction.CollectionsListUpdated) {
            // Collections are cleared the same way, and progress is shown only if collections are
            // on screen. The UpdateUserInfo reply then refetches them through
            // applyCollectionSubTab.
            if (userId == null || userId.longValue() == User.currentUserId) {
                collections.clear();
                if (mainTab == 3 && collectionSubTab == 1) {
                    showProgress();
                    adapter.notifyDataSetChanged();
                }
                sendMessage(ServiceAction.UpdateUserInfo, userId);
            }
        } else if (action == ServiceAction.UserUsersListUpdated) {
            // Friends and followers reset the same way. They have no cursor to clear.
            if (userId == null || userId.longValue() == User.currentUserId) {
                friends.clear();
                friendsPage = -1;
                followers.clear();
                followersPage = -1;
                if (mainTab == 2) {
                    showProgress();
                    adapter.notifyDataSetChanged();
                }
                sendMessage(ServiceAction.UpdateUserInfo, userId);
            }
        }
    }

    @Override
    protected final void onRefresh() {
        // Pull-to-refresh resets the wish, people and collection lists, then loads the profile
        // again from the start.
        resetListsAndReload();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result redraws the current cached list, whatever the request code. No request is
        // sent.
        if (resultCode == Activity.RESULT_OK)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the activity only when no drawer is open.
        if (isDrawerOpen())
            closeDrawerIfOpen();
        else
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_screen);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        leftDrawer = findViewById(R.id.left_drawer);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new ProfileRefreshListener(this));
        emptyView = findViewById(R.id.emptyListView);
        notificationCounter = (TextView) findViewById(R.id.notificationCounter);
        topBarInactiveLabels = (ViewGroup) findViewById(R.id.profileTopBarInactiveLabels);
        topBarActiveLabels = (ViewGroup) findViewById(R.id.profileTopBarActiveLabels);
        leftInactiveLabel = (TextView) findViewById(R.id.profileTopBarLeftInactiveLabel);
        leftInactiveLabel.setOnClickListener(new ProfileTabOneListener(this));
        leftActiveLabel = (TextView) findViewById(R.id.profileTopBarLeftActiveLabel);
        leftIndicator = findViewById(R.id.profileTopBarLeftIndicator);
        rightInactiveLabel = (TextView) findViewById(R.id.profileTopBarRightInactiveLabel);
        rightInactiveLabel.setOnClickListener(new ProfileTabTwoListener(this));
        rightActiveLabel = (TextView) findViewById(R.id.profileTopBarRightActiveLabel);
        rightIndicator = findViewById(R.id.profileTopBarRightIndicator);
        userAvatar = (SmartImageView) findViewById(R.id.profileUserAvatar);
        userAvatar.setOnClickListener(new ProfileUserInfoListener(this));
        headerRightButton = (ImageView) findViewById(R.id.headerRightButton);
        headerRightButton.setOnClickListener(new ProfileFriendButtonListener(this));
        headerBackButton = findViewById(R.id.headerBack);
        headerBackButton.setOnClickListener(new ProfileBackListener(this));
        headerTitle = (TextView) findViewById(R.id.headerTitle);
        headerTitle.setOnClickListener(new ProfileScrollTopListener(this));
        findViewById(R.id.menuImageProfile).setBackgroundResource(R.drawable.menu_item_background_pressed);
        headerMenu = findViewById(R.id.headerMenu);
        findViewById(R.id.menuProfile).setOnClickListener(new ProfileHomeListener(this));
        findViewById(R.id.menuFriends).setOnClickListener(new ProfileFriendsListener(this));
        findViewById(R.id.menuWishes).setOnClickListener(new ProfileMainListener(this));
        findViewById(R.id.menuSearch).setOnClickListener(new ProfileSearchListener(this));
        findViewById(R.id.menuInviteFriends).setOnClickListener(new ProfileInviteListener(this));
        findViewById(R.id.menuNotifications).setOnClickListener(new ProfileNotificationListener(this));
        findViewById(R.id.menuSettings).setOnClickListener(new OwnerSettingsClickListener(this));
        wishesBg = findViewById(R.id.wishesBg);
        wishesActiveLabel = (TextView) findViewById(R.id.wishesActiveLabel);
        wishesInactiveLabel = (TextView) findViewById(R.id.wishesInactiveLabel);
        wishesInactiveLabel.setOnClickListener(new Tab1ClickListener(this));
        // The footer is inflated with a null parent, so its layout params come from its own root
        // view.
        loadMoreFooter = getLayoutInflater().inflate(R.layout.load_more_footer, null);
        usersBg = findViewById(R.id.usersBg);
        usersActiveLabel = (TextView) findViewById(R.id.usersActiveLabel);
        usersInactiveLabel = (TextView) findViewById(R.id.usersInactiveLabel);
        usersInactiveLabel.setOnClickListener(new Tab2ClickListener(this));
        collectionsBg = findViewById(R.id.collectionsBg);
        collectionsActiveLabel = (TextView) findViewById(R.id.collectionsActiveLabel);
        collectionsInactiveLabel = (TextView) findViewById(R.id.collectionsInactiveLabel);
        collectionsInactiveLabel.setOnClickListener(new Tab3ClickListener(this));
        selectorBgHolder = (LinearLayout) findViewById(R.id.selectorBgHolder);
        // One LayoutTransition with a 300 ms duration and no start delays is shared by four
        // containers, so showing or hiding views in any of them animates the same way.
        LayoutTransition transition = new LayoutTransition();
        transition.setDuration(300);
        transition.setStartDelay(LayoutTransition.APPEARING, 0);
        transition.setStartDelay(LayoutTransition.DISAPPEARING, 0);
        transition.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0);
        transition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
        // enableTransitionType and disableTransitionType exist only from API 16, hence the guard.
        // There, appearing views and the layout shifts they cause animate, disappearing ones
        // vanish at once, and CHANGING animates other layout changes. Older devices keep the
        // default types.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            transition.enableTransitionType(LayoutTransition.APPEARING);
            transition.disableTransitionType(LayoutTransition.DISAPPEARING);
            transition.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
            transition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
            transition.enableTransitionType(LayoutTransition.CHANGING);
        }
        selectorBgHolder.setLayoutTransition(transition);
        selectorActiveLabelsHolder = (LinearLayout) findViewById(R.id.selectorActiveLabelsHolder);
        selectorInactiveLabelsHolder = (LinearLayout) findViewById(R.id.selectorInactiveLabelsHolder);
        selectorActiveLabelsHolder.setLayoutTransition(transition);
        topBarInactiveLabels.setLayoutTransition(transition);
        topBarActiveLabels.setLayoutTransition(transition);
        // The adapter is attached before the scroll listener. updateNotificationCounter runs last,
        // once notificationCounter has been found.
        adapter = new WishListAdapter3(this);
        gridView = (GridView) findViewById(R.id.listView);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new ProfileScrollListener(this));
        updateNotificationCounter();
    }

    /**
     * The counter is refreshed each time the drawer opens, so it shows the value stored since
     * onCreate.
     */
    public void onLeftMenuClick(View view) {
        if (isDrawerOpen())
            closeDrawerIfOpen();
        else {
            updateNotificationCounter();
            drawerLayout.openDrawer(leftDrawer);
        }
    }

    /**
     * Reads NOTIFICATIONCOUNT from the model's private preferences, with 0 as the default. Zero
     * hides the counter, and any other value, including a negative one, is shown as text.
     */
    private void updateNotificationCounter() {
        SharedPreferences settings = getSharedPreferences(Model.PREFS_NAME, MODE_PRIVATE);
        int notifications = settings.getInt("NOTIFICATIONCOUNT", 0);
        if (notifications == 0)
            notificationCounter.setVisibility(View.INVISIBLE);
        else {
            notificationCounter.setVisibility(View.VISIBLE);
            notificationCounter.setText("" + notifications);
        }
    }

    private boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(leftDrawer);
    }

    private void closeDrawerIfOpen() {
        if (isDrawerOpen())
            drawerLayout.closeDrawer(leftDrawer);
    }

    /**
     * Ends the pull-to-refresh spinner and restores the grid to full opacity.
     */
    private void stopRefreshing() {
        refreshLayout.setRefreshing(false);
        gridView.setAlpha(1.0f);
    }

    /**
     * Example: 112 gives 112 % 100 / 10 = 1, so the 5-0 form. 23 gives 23 % 10 = 3, the 2-4 form.
     * 21 gives the 1 form, and 20 gives 0, which falls to the 5-0 form.
     */
    private void updateUsersCount() {
        // plural form: 1, 2-4 or 5-0; 11-19 always take the 5-0 form
        String users = profileUser.contactsCount % 100 / 10 == 1 ? getString(R.string.users_5_0) : (profileUser.contactsCount % 10 == 1 ? getString(R.string.users_1) : (profileUser.contactsCount % 10 > 1 && profileUser.contactsCount % 10 < 5 ? getString(R.string.users_2_4) : getString(R.string.users_5_0)));
        String usersLabel = "<b>" + profileUser.contactsCount + "</b><br>" + users;
        usersActiveLabel.setText(Html.fromHtml(usersLabel));
        usersInactiveLabel.setText(Html.fromHtml(usersLabel));
    }

    /**
     * Same plural rule as updateUsersCount: 14 collections take the 5-0 form and 31 take the 1
     * form.
     */
    private void updateCollectionsCount() {
        // plural form: 1, 2-4 or 5-0; 11-19 always take the 5-0 form
        String collections = profileUser.collectionsCount % 100 / 10 == 1 ? getString(R.string.collections_5_0) : (profileUser.collectionsCount % 10 == 1 ? getString(R.string.collections_1) : (profileUser.collectionsCount % 10 > 1 && profileUser.collectionsCount % 10 < 5 ? getString(R.string.collections_2_4) : getString(R.string.collections_5_0)));
        String collectionsLabel = "<b>" + profileUser.collectionsCount + "</b><br>" + collections;
        collectionsActiveLabel.setText(Html.fromHtml(collectionsLabel));
        collectionsInactiveLabel.setText(Html.fromHtml(collectionsLabel));
    }

    /**
     * Same rule for wishes: 2 takes the 2-4 form, and 105 gives 5 % 10 = 5, which falls to the 5-0
     * form.
     */
    private void updateWishesCount() {
        // plural form: 1, 2-4 or 5-0; 11-19 always take the 5-0 form
        String wishes = profileUser.wishesCount % 100 / 10 == 1 ? getString(R.string.wishes_5_0) : (profileUser.wishesCount % 10 == 1 ? getString(R.string.wishes_1) : (profileUser.wishesCount % 10 > 1 && profileUser.wishesCount % 10 < 5 ? getString(R.string.wishes_2_4) : getString(R.string.wishes_5_0)));
        String wishesLabel = "<b>" + profileUser.wishesCount + "</b><br>" + wishes;
        wishesActiveLabel.setText(Html.fromHtml(wishesLabel));
        wishesInactiveLabel.setText(Html.fromHtml(wishesLabel));
    }

    /**
     * Without an ID extra, userId is null and the menu shows. With one, that id is loaded and the
     * back button replaces the menu, and a missing value reads as 0. The footer is hidden until a
     * list is shown, and the GetUserInfo reply drives everything after.
     */
    private void loadProfile() {
        if (!getIntent().hasExtra("ID")) {
            userId = null;
            headerBackButton.setVisibility(View.INVISIBLE);
            headerMenu.setVisibility(View.VISIBLE);
        } else {
            userId = getIntent().getLongExtra("ID", 0);
            headerBackButton.setVisibility(View.VISIBLE);
            headerMenu.setVisibility(View.INVISIBLE);
        }
        showProgress();
        loadMoreFooter.setVisibility(View.INVISIBLE);
        sendMessage(ServiceAction.GetUserInfo, userId);
    }

    /**
     * Shows wish sub-tab 1 or 2, and any value other than 1 counts as 2. It uses the same pattern
     * as applyCollectionSubTab: swap the indicators, hide the grid behind the progress state, then
     * show the cache or request the next page.
     */
    private void applyWishSubTab(int subTab) {
        wishSubTab = subTab;
        adapter.notifyDataSetChanged();
        if (wishSubTab == 1) {
            leftInactiveLabel.setVisibility(View.INVISIBLE);
            rightInactiveLabel.setVisibility(View.VISIBLE);
            leftIndicator.setVisibility(View.VISIBLE);
            rightIndicator.setVisibility(View.INVISIBLE);
        } else {
            leftInactiveLabel.setVisibility(View.VISIBLE);
            rightInactiveLabel.setVisibility(View.INVISIBLE);
            leftIndicator.setVisibility(View.INVISIBLE);
            rightIndicator.setVisibility(View.VISIBLE);
        }
        showProgress();
        gridView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        if (wishSubTab == 1) {
            // On the profile whose id equals the current user's, the empty state gets the
            // create_first_wish text and a click listener through showEmptyListState. Other
            // profiles get a plain message.
            if (profileUser.id == User.currentUserId)
                showEmptyListState(null, getString(R.string.create_first_wish), new NewWishForResultClickListener(this));
            else
                showEmptyListMessage(R.string.user_has_no_active_wishes, 0, null);
            // A cached list is shown at once, with the footer following wantHasMore. An empty list
            // sends GetWantWishes for page wantWishesPage + 1 with the user id, the first cached
            // wish id or null, and the cursor.
            if (wantWishes.size() != 0) {
                hideProgress();
                gridView.post(new ShowViewRunnable5(this));
                adapter.notifyDataSetChanged();
                loadMoreFooter.setVisibility(wantHasMore ? View.VISIBLE : View.GONE);
            } else
                sendMessage(ServiceAction.GetWantWishes, new Object[]{wantWishesPage + 1, userId, wantWishes.size() == 0 ? null : wantWishes.get(0).wishId, wantWishesCursor});
        } else {
            if (profileUser.id == User.currentUserId)
                showEmptyListMessage(R.string.i_have_no_wishes_completed, 0, null);
            else
                showEmptyListMessage(R.string.user_has_no_completed_wishes, 0, null);
            // The have list follows the same rule with its own page, cursor and flag.
            if (haveWishes.size() != 0) {
                hideProgress();
                gridView.post(new ShowViewRunnable6(this));
                adapter.notifyDataSetChanged();
                loadMoreFooter.setVisibility(haveHasMore ? View.VISIBLE : View.GONE);
            } else
                sendMessage(ServiceAction.GetHaveWishes, new Object[]{haveWishesPage + 1, userId, haveWishes.size() == 0 ? null : haveWishes.get(0).wishId, haveWishesCursor});
        }
    }

    /**
     * Shows people sub-tab 1 or 2, and any value other than 1 counts as 2. Its requests carry only
     * the next page and the user id, with no cursor.
     */
    private void applyUserSubTab(int subTab) {
        userSubTab = subTab;
        adapter.notifyDataSetChanged();
        if (userSubTab == 1) {
            leftInactiveLabel.setVisibility(View.INVISIBLE);
            rightInactiveLabel.setVisibility(View.VISIBLE);
            leftIndicator.setVisibility(View.VISIBLE);
            rightIndicator.setVisibility(View.INVISIBLE);
        } else {
            leftInactiveLabel.setVisibility(View.VISIBLE);
            rightInactiveLabel.setVisibility(View.INVISIBLE);
            leftIndicator.setVisibility(View.INVISIBLE);
            rightIndicator.setVisibility(View.VISIBLE);
        }
        showProgress();
        gridView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        if (userSubTab == 1) {
            if (profileUser.id == User.currentUserId)
                showEmptyListMessage(R.string.empty_list_my_friends_label, R.string.empty_list_my_friends_button, new InviteFriendsClickListener3(this));
            else
                showEmptyListMessage(R.string.user_has_no_friends, 0, null);
            if (friends.size() != 0) {
                hideProgress();
                gridView.post(new ShowViewRunnable3(this));
                adapter.notifyDataSetChanged();
                loadMoreFooter.setVisibility(friendsHasMore ? View.VISIBLE : View.GONE);
            } else
                sendMessage(ServiceAction.GetFriendUsers, new Object[]{friendsPage + 1, userId});
        } else {
            // The followers empty message is the same for every profile.
            showEmptyListMessage(R.string.no_followers, 0, null);
            if (followers.size() != 0) {
                hideProgress();
                gridView.post(new ShowViewRunnable4(this));
                adapter.notifyDataSetChanged();
                loadMoreFooter.setVisibility(followersHasMore ? View.VISIBLE : View.GONE);
            } else
                sendMessage(ServiceAction.GetFollowUsers, new Object[]{followersPage + 1, userId});
        }
    }

    /**
     * Picks the header button image from the follow type. "me" gets one icon, "complete" or
     * "sended" get the following icon, and any other type gets the follow icon. A null follow type
     * would throw on equals.
     */
    private void updateFollowButton() {
        if (profileUser.getFollowType().equals("me"))
            headerRightButton.setImageResource(R.drawable.ic_new);
        else
            headerRightButton.setImageResource((profileUser.getFollowType().equals("complete") || profileUser.getFollowType().equals("sended")) ? R.drawable.ic_profile_following : R.drawable.ic_profile_follow);
    }

    /**
     * Friends and followers are emptied too, so the shown tab asks for its first page again. The
     * GetUserInfo reply that loadProfile triggers resets their page counters.
     */
    private void resetListsAndReload() {
        // Pages and cursors go back to their start values before loadProfile, so the first reply
        // for each list is accepted as page 0.
        wantWishesPage = -1;
        wantWishesCursor = 0;
        haveWishesPage = -1;
        haveWishesCursor = 0;
        notInCollectionPage = -1;
        notInCollectionCursor = 0;
        collections.clear();
        wantWishes.clear();
        haveWishes.clear();
        notInCollectionWishes.clear();
        friends.clear();
        followers.clear();
        // The adapter is notified before reloading, so the grid drops the emptied lists' items at
        // once.
        adapter.notifyDataSetChanged();
        loadProfile();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The drawer is closed on pause, so the screen returns with it shut.
        closeDrawerIfOpen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acts only while the service is bound. With a loaded profile it re-renders the current
        // tab from the caches or by request; otherwise it asks for user info again.
        if (isServiceBound()) {
            if (profileUser != null)
                applyMainTab(mainTab);
            else
                sendMessage(ServiceAction.GetUserInfo, userId);
        }
    }

    /**
     * Static helpers give outside code access to this activity's private members. This one returns
     * the activity itself as a Context.
     */
    public static Context asContext(ProfileActivity activity) {
        return activity;
    }

    public static void closeDrawer(ProfileActivity activity) {
        activity.closeDrawerIfOpen();
    }

    /**
     * Runs the same reset as pull-to-refresh.
     */
    public static void triggerReset(ProfileActivity activity) {
        activity.resetListsAndReload();
    }

    /**
     * The select helpers call the tab methods, which read profileUser, so they need a loaded
     * profile.
     */
    public static void selectMainTab(ProfileActivity activity, int mainTab) {
        activity.applyMainTab(mainTab);
    }

    public static void selectWishSubTab(ProfileActivity activity, int subTab) {
        activity.applyWishSubTab(subTab);
    }

    public static void selectUserSubTab(ProfileActivity activity, int subTab) {
        activity.applyUserSubTab(subTab);
    }

    public static void selectCollectionSubTab(ProfileActivity activity, int subTab) {
        activity.applyCollectionSubTab(subTab);
    }

    public static int getMainTab(ProfileActivity activity) {
        return activity.mainTab;
    }

    /**
     * The sub-tab of main tab 1 (wishes: 1 wanted, 2 have).
     */
    public static int getWishSubTab(ProfileActivity activity) {
        return activity.wishSubTab;
    }

    /**
     * The sub-tab of main tab 2 (users: 1 friends, 2 followers).
     */
    public static int getUserSubTab(ProfileActivity activity) {
        return activity.userSubTab;
    }

    /**
     * 1 means collections and 2 means the not-in-collection wishes.
     */
    public static int getCollectionSubTab(ProfileActivity activity) {
        return activity.collectionSubTab;
    }

    public static int getLastVisiblePosition(ProfileActivity activity) {
        return activity.lastVisiblePosition;
    }

    /**
     * Each setter returns the value it has just assigned.
     */
    public static int setLastVisiblePosition(ProfileActivity activity, int lastVisiblePosition) {
        return activity.lastVisiblePosition = lastVisiblePosition;
    }

    /**
     * The new flag takes effect on the next accepted page reply.
     */
    public static boolean setShouldScroll(ProfileActivity activity, boolean shouldScroll) {
        return activity.shouldScroll = shouldScroll;
    }

    public static Long getUserId(ProfileActivity activity) {
        return activity.userId;
    }

    public static User getProfileUser(ProfileActivity activity) {
        return activity.profileUser;
    }

    /**
     * List getters return the activity's live cached lists, not copies. Changes made through them
     * alter its state directly.
     */
    public static ArrayList<Wish> getWantWishes(ProfileActivity activity) {
        return activity.wantWishes;
    }

    public static int getWantWishesPage(ProfileActivity activity) {
        return activity.wantWishesPage;
    }

    public static long getWantWishesCursor(ProfileActivity activity) {
        return activity.wantWishesCursor;
    }

    public static boolean isWantHasMore(ProfileActivity activity) {
        return activity.wantHasMore;
    }

    public static ArrayList<Wish> getHaveWishes(ProfileActivity activity) {
        return activity.haveWishes;
    }

    public static int getHaveWishesPage(ProfileActivity activity) {
        return activity.haveWishesPage;
    }

    public static long getHaveWishesCursor(ProfileActivity activity) {
        return activity.haveWishesCursor;
    }

    public static boolean isHaveHasMore(ProfileActivity activity) {
        return activity.haveHasMore;
    }

    public static ArrayList<Wish> getNotInCollectionWishes(ProfileActivity activity) {
        return activity.notInCollectionWishes;
    }

    public static int getNotInCollectionPage(ProfileActivity activity) {
        return activity.notInCollectionPage;
    }

    public static long getNotInCollectionCursor(ProfileActivity activity) {
        return activity.notInCollectionCursor;
    }

    public static boolean getNotInCollectionHasMore(ProfileActivity activity) {
        return activity.notInCollectionHasMore;
    }

    public static ArrayList<User> getFriends(ProfileActivity activity) {
        return activity.friends;
    }

    public static int getFriendsPage(ProfileActivity activity) {
        return activity.friendsPage;
    }

    public static boolean isFriendsHasMore(ProfileActivity activity) {
        return activity.friendsHasMore;
    }

    public static ArrayList<User> getFollowers(ProfileActivity activity) {
        return activity.followers;
    }

    public static int getFollowersPage(ProfileActivity activity) {
        return activity.followersPage;
    }

    public static boolean isFollowersHasMore(ProfileActivity activity) {
        return activity.followersHasMore;
    }

    public static ArrayList<WishCollection> getCollections(ProfileActivity activity) {
        return activity.collections;
    }

    /**
     * Listener getters hand out the single instances created with the activity.
     */
    public static View.OnClickListener getFollowClickListener(ProfileActivity activity) {
        return activity.followClickListener;
    }

    public static View.OnClickListener getWishListClickListener(ProfileActivity activity) {
        return activity.wishListClickListener;
    }

    public static View.OnClickListener getProfileClickListener(ProfileActivity activity) {
        return activity.profileClickListener;
    }

    public static View.OnClickListener getUserInfoClickListener(ProfileActivity activity) {
        return activity.userInfoClickListener;
    }

    public static WishListAdapter3 getAdapter(ProfileActivity activity) {
        return activity.adapter;
    }

    public static GridView getGridView(ProfileActivity activity) {
        return activity.gridView;
    }

    public static SwipeRefreshLayout getRefreshLayout(ProfileActivity activity) {
        return activity.refreshLayout;
    }

    public static ImageView getHeaderRightButton(ProfileActivity activity) {
        return activity.headerRightButton;
    }

    public static ViewGroup getTopBarInactiveLabels(ProfileActivity activity) {
        return activity.topBarInactiveLabels;
    }

    public static ViewGroup getTopBarActiveLabels(ProfileActivity activity) {
        return activity.topBarActiveLabels;
    }

    /**
     * View holder for one grid item. As a non-static inner class, each instance is tied to an
     * activity instance. ButterKnife fills its annotated fields through the ViewInjector class for
     * this holder.
     */
    public class WishPairItemHolder {

        @InjectView(R.id.wantButton)
        @Optional
        public FrameLayout wantButton;

        @InjectView(R.id.likeButton)
        @Optional
        public FrameLayout likeButton;

        /**
         * Package-private unlike its siblings, and bound to the collectionName id.
         */
        @InjectView(R.id.collectionName)
        @Optional
        TextView collectionTitle;

        /**
         * Required: binding fails if the layout lacks this id, as it does for wishLikesCount and
         * wishWantsCount.
         */
        @InjectView(R.id.wishCover)
        public ImageView wishCover;

        @InjectView(R.id.wishTitle)
        @Optional
        public TextView wishTitle;

        @InjectView(R.id.wishAuthor)
        @Optional
        public TextView wishAuthor;

        @InjectView(R.id.wishLikesCount)
        public TextView wishLikesCount;

        @InjectView(R.id.wishWantsCount)
        public TextView wishWantsCount;

        @InjectView(R.id.wishMoney)
        @Optional
        public TextView wishMoney;

        @InjectView(R.id.fulfilledLabel)
        @Optional
        public ImageView fulfilledLabel;

        @InjectView(R.id.wishLikesIcon)
        @Optional
        public ImageView wishLikesIcon;

        @InjectView(R.id.wishWantsIcon)
        @Optional
        public ImageView wishWantsIcon;

        @InjectView(R.id.wishProgress)
        @Optional
        public View wishProgress;

        @InjectView(R.id.likesWantsBar)
        @Optional
        public View likesWantsBar;
        /**
         * These two fields are not injected, and the injector's reset leaves them unchanged.
         */
        public Wish wish;
        public int position;
        @InjectView(R.id.wishProgressHolder)
        @Optional
        public View wishProgressHolder;

        /**
         * Binds the fields from the given item view at construction, so a missing required view
         * fails here.
         */
        public WishPairItemHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
