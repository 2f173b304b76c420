/*
 * Shows the user's notifications as a paged list with a load-more footer, pull-to-refresh and the
 * shared left-drawer menu. page holds the index of the last page added, -1 meaning none. Each
 * request asks for page + 1, and a reply is accepted only when its page number matches that value.
 * On ModelReady the first page is requested and the stored unread count is reset to zero. When a
 * wish update arrives for the wish of the selected notification, the details screen opens or a
 * privacy dialog appears. A new intent resets paging and reloads from the first page. The static
 * accessors give listener classes outside this one access to the private state.
 */
package com.valvaren.mwb.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valvaren.mwb.MWBApplication;
import com.valvaren.mwb.R;
import com.valvaren.mwb.model.Model;

import java.util.ArrayList;

import unnamed.InformationDialog;
import unnamed.Notification2;
import unnamed.NotificationAdapter;
import unnamed.NotificationBackListener;
import unnamed.NotificationFriendsListener;
import unnamed.NotificationHomeListener;
import unnamed.NotificationInviteListener;
import unnamed.NotificationRefreshListener;
import unnamed.NotificationScrollListener;
import unnamed.NotificationSearchListener;
import unnamed.NotificationSettingsListener;
import unnamed.ProfileClickListener3;
import unnamed.ScrollToTopClickListener;
import unnamed.ServiceAction;
import unnamed.Wish;

public class NotificationActivity extends BaseActivity {
    private DrawerLayout drawerLayout;
    private View leftDrawer;
    private GridView listView;
    /**
     * Index of the last page appended; -1 means nothing is loaded. The next request always asks
     * for page + 1.
     */
    private int page=-1;
    private ArrayList<Notification2> notifications=new ArrayList<Notification2>();
    private NotificationAdapter adapter;
    private View loadMoreFooter;
    /**
     * Taken from the third element of each accepted reply. It controls whether the load-more
     * footer is visible.
     */
    private boolean hasMore=false;
    private SwipeRefreshLayout refreshLayout;
    private int lastVisiblePosition = 0;
    private TextView headerTitle;
    private View emptyView;
    /**
     * Set through setSelectedItem. A WishUpdated event acts only when this notification's wish
     * matches the updated one. It is not cleared afterwards, so a later update of the same wish
     * opens the details again.
     */
    private Notification2 selectedNotification;
    private long lastWishLoadTime;
    /**
     * When true, each accepted page scrolls smoothly to its first new row.
     */
    private boolean scrollToNewest;
    private TextView notificationCounter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_screen);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        leftDrawer = findViewById(R.id.left_drawer);
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START
				);
        refreshLayout= (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new NotificationRefreshListener(this));
        // This runs before the views below are looked up, because it reads only the intent and the
        // application object.
        handleLaunchFromNotification();
        headerTitle =(TextView) findViewById(R.id.headerTitle);
        headerTitle.setOnClickListener(new ScrollToTopClickListener(this));
        emptyView =findViewById(R.id.emptyListView);
		notificationCounter = (TextView) findViewById(R.id.notificationCounter);

		// Load menu items
        findViewById(R.id.menuImageNotifications).setBackgroundResource(com.valvaren.mwb.R.drawable.menu_item_background_pressed);
        findViewById(R.id.menuProfile).setOnClickListener(new ProfileClickListener3(this));
        findViewById(R.id.menuFriends).setOnClickListener(new NotificationFriendsListener(this));
        findViewById(R.id.menuWishes).setOnClickListener(new NotificationHomeListener(this));
        findViewById(R.id.menuSearch).setOnClickListener(new NotificationSearchListener(this));
        findViewById(R.id.menuInviteFriends).setOnClickListener(new NotificationInviteListener(this));
        findViewById(R.id.menuNotifications).setOnClickListener(new NotificationBackListener(this));
        findViewById(R.id.menuSettings).setOnClickListener(new NotificationSettingsListener(this));

		// Inflated with no parent. Its visibility is set from hasMore after every accepted page.
		loadMoreFooter=getLayoutInflater().inflate(R.layout.load_more_footer,null);
        adapter=new NotificationAdapter(this);
        listView=(GridView)findViewById(R.id.listView);
        // Converts 1 dp to pixels for the row gap. For example, density 2.0 gives 2.0 px, and
        // density 1.5 gives 1.5, which the int cast truncates to 1.
        float rowSpacing= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        listView.setNumColumns(1);
        listView.setVerticalSpacing((int) rowSpacing);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new NotificationScrollListener(this));

        updateNotificationBadge();
    }

    @Override
    final void onEvent(ServiceAction action, Object data){
        if(action== ServiceAction.ModelReady){
            sendMessage(ServiceAction.GetNotificationsList,new Object[]{page +1});
            getSharedPreferences(Model.PREFS_NAME,MODE_PRIVATE).edit().putInt("NOTIFICATIONCOUNT",0).commit();
            showProgress();
            listView.setVisibility(View.INVISIBLE);
        }else if(action== ServiceAction.GetNotificationsList){
            // The reply array is read by position: [0] the page requested, [1] its items, [2]
            // whether more pages exist.
            Object[] args= (Object[]) data;
            int requestedPage= (Integer) args[0];
            ArrayList<Notification2> items= (ArrayList<Notification2>) args[1];
            // A reply for a page other than page + 1 is logged and dropped. For example, after
            // reloadFromStart resets page to -1, a late reply for page 2 no longer matches the
            // expected 0.
            if(requestedPage!= page +1) Log.e("BaseActivity","failed add notifications for page "+requestedPage+" current "+
                    page);
            else{
                // The first page replaces the whole list and ends a pull-to-refresh spinner.
                if(page ==-1) {
                    notifications.clear();
                    refreshLayout.setRefreshing(false);
                    listView.setAlpha(1);
                }
                hasMore= (Boolean) args[2];
                // This is the list size before the append, and so the index of the first new row.
                // For example, 20 existing rows plus 20 new ones scroll to position 20.
                int firstNewIndex=notifications.size();
                notifications.addAll(items);
                page++;
                adapter.notifyDataSetChanged();
                loadMoreFooter.setVisibility(hasMore?View.VISIBLE:View.GONE);
                hideProgress();
                // An empty result shows emptyView in place of the list.
                if(notifications.size()>0){  listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.INVISIBLE);}
                else {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.INVISIBLE);
                }
                if(scrollToNewest)listView.smoothScrollToPosition(firstNewIndex);
            }
        }else if(action== ServiceAction.FollowUser){
            adapter.notifyDataSetChanged();
        }else if(action== ServiceAction.WishUpdated){
            // data is the wish id as a Long. A visible wish opens the details screen with the wish
            // id and the notification's comment id. Otherwise the privacy dialog is shown, unless
            // the activity is finishing.
            Wish updatedWish= Wish.findById((Long)data);
            if(selectedNotification !=null){
                if(selectedNotification.wish.wishId ==updatedWish.wishId) {
                    if (updatedWish.isVisible()) {
                        Intent intent = new Intent(this, WishDetailsActivity.class);
                        intent.putExtra("ID", updatedWish.wishId);
                        intent.putExtra("COMMENT_ID", selectedNotification.commentId);
                        startActivityForResult(intent,73284);
                    }else if(!isFinishing())  new InformationDialog(this, getString(R.string.error_wish_privacy_header),getString(R.string.error_wish_privacy_text)).show();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from either request code redraws the rows, so changes made in the other screen
        // are shown.
        if(requestCode==73284||requestCode==24286) adapter.notifyDataSetChanged();

    }

    @Override
    public void onBackPressed() {
        if(isDrawerOpen()) closeDrawer();
        else super.onBackPressed();
    }

    private boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(leftDrawer);
    }

    private void closeDrawer() {
        if (isDrawerOpen()) {
            drawerLayout.closeDrawer(leftDrawer);
        }
    }
    public void onLeftMenuClick(View v) {
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            updateNotificationBadge();
            drawerLayout.openDrawer(leftDrawer);
        }
    }

    /**
     * When the launching intent carries "extra_launched_form_notification", the application's
     * notificationSoundPlayed is cleared. A missing intent counts as false.
     */
    private void handleLaunchFromNotification() {
        Intent intent=getIntent();
        // A missing intent counts the same as an absent or false extra.
        boolean notifFlagged=intent==null?false:intent.getBooleanExtra("extra_launched_form_notification", false);
        if(notifFlagged) {
            ((MWBApplication) getApplication()).notificationSoundPlayed=false;
        }
    }




    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before handleLaunchFromNotification, because that method reads
        // getIntent().
        setIntent(intent);
        handleLaunchFromNotification();
        reloadFromStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeDrawer();
    }

    /**
     * Resetting page to -1 makes the next reply for page 0 the one accepted, and that reply clears
     * the old rows before adding new ones.
     */
    private void reloadFromStart(){
        listView.setVisibility(View.INVISIBLE);
        showProgress();
        page = -1;
        sendMessage(ServiceAction.GetNotificationsList,new Object[]{page +1});
    }

	private void updateNotificationBadge(){
		int notificationCount=getSharedPreferences(Model.PREFS_NAME,MODE_PRIVATE).getInt("NOTIFICATIONCOUNT",0);
		if(notificationCount==0)notificationCounter.setVisibility(View.INVISIBLE);
		else {
			notificationCounter.setVisibility(View.VISIBLE);
			notificationCounter.setText(notificationCount + "");
		}
	}

    /**
     * Each static accessor takes the activity as a parameter and reads or writes one private
     * member. The setters return the value they assign.
     */
    public static void reloadFromStartOf(NotificationActivity activity) {
        activity.reloadFromStart();
    }

    public static ArrayList getNotifications(NotificationActivity activity) {
        return activity.notifications;
    }

    public static int getLastVisiblePosition(NotificationActivity activity) {
        return activity.lastVisiblePosition;
    }

    public static GridView getListView(NotificationActivity activity) {
        return activity.listView;
    }

    public static int setLastVisiblePosition(NotificationActivity activity, int position) {

        return activity.lastVisiblePosition = position;
    }
    public static NotificationActivity getActivity(NotificationActivity activity) {
        return activity;
    }

    public static void closeDrawerOf(NotificationActivity activity) {
        activity.closeDrawer();
    }

    public static boolean hasMoreOf(NotificationActivity activity) {
        return activity.hasMore;
    }

    public static int getPage(NotificationActivity activity) {
        return activity.page;
    }

    public static long getLastWishLoadTime(NotificationActivity activity) {
        return activity.lastWishLoadTime;
    }

    public static long setLastWishLoadTime(NotificationActivity activity, long lastWishLoadTime) {
        return activity.lastWishLoadTime = lastWishLoadTime;
    }

    public static NotificationAdapter getAdapter(NotificationActivity activity) {
        return activity.adapter;
    }

    public static Notification2 setSelectedItem(NotificationActivity activity, Notification2 selectedNotification) {
        return activity.selectedNotification = selectedNotification;
    }

    public static SwipeRefreshLayout getRefreshLayout(NotificationActivity activity) {
        return activity.refreshLayout;
    }

    public static boolean setScrollToNewest(NotificationActivity activity, boolean scrollToNewest) {
        return activity.scrollToNewest = scrollToNewest;
    }
}
