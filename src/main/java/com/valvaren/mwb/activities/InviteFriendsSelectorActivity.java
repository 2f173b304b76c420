/*
 * Runs the invite-friends screen, which first shows a selector of friend sources and then a
 * one-column list of external users to invite. The address book section starts hidden, and the
 * screen waits for the model. On ModelReady it requests GetInviteUsersList. The reply shows the
 * section of each connected source and stores that source's users with the own account removed. A
 * picked address-book contact fills allUsers and switches viewMode away from DEFAULT_MODE.
 * Searching narrows allUsers into filteredUsers, and cancelling points filteredUsers back at
 * allUsers. The static accessors at the end give listener classes outside this one access to the
 * private views, lists and flags.
 */
package com.valvaren.mwb.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.valvaren.mwb.R;
import com.valvaren.mwb.model.Model;

import java.util.ArrayList;

import unnamed.ExternalUser;
import unnamed.InformationDialog;
import unnamed.InviteButtonDelegateClickListener;
import unnamed.InviteMenuFriendsListener;
import unnamed.InviteMenuInviteListener;
import unnamed.InviteMenuNotificationsListener;
import unnamed.InviteMenuProfileListener;
import unnamed.InviteMenuSearchListener;
import unnamed.InviteMenuWishesListener;
import unnamed.InviteModeOneClickListener;
import unnamed.InviteModeTwoClickListener;
import unnamed.InviteRefreshListener;
import unnamed.InviteReloadClickListener;
import unnamed.InviteScrollTopClickListener;
import unnamed.InviteSearchTextWatcher;
import unnamed.InviteSettingsClickListener;
import unnamed.InviteSwitchClickListener;
import unnamed.InviteUserClickListener;
import unnamed.PickEmailContactClickListener;
import unnamed.ServiceAction;
import unnamed.User;
import unnamed.UserAdapter;
import unnamed.UserPopupDialog;

public class InviteFriendsSelectorActivity extends BaseActivity   {
    /**
     * Mode 0 means the source selector is showing and the list is hidden. onBackPressed leaves the
     * activity only in this mode; any other value makes back return to the selector.
     * onActivityResult sets mode 3.
     */
    private static final int DEFAULT_MODE = 0;
    private DrawerLayout drawerLayout;
    private View leftDrawer;
    private View selectorBgHolder;

    /**
     * Facebook users from the latest GetInviteUsersList reply, with the own account removed. Null
     * when the reply carried null.
     */
    private ArrayList<ExternalUser> facebookUsers;

    /**
     * The list currently being browsed. filteredUsers is either this same reference, when no
     * filter is active, or a new subset built by filterUsers.
     */
    private ArrayList<ExternalUser> allUsers;
    private ArrayList<ExternalUser> filteredUsers;

    private UserAdapter adapter;

    private GridView listView;
    private TextView headerTitle;
    private View headerMenu;
    private View headerBack;
    private EditText headerField;
    private View searchButton;
    private TextView notificationCounter;

    private SwipeRefreshLayout refreshLayout;

    private int viewMode = DEFAULT_MODE;

    /**
     * True from startSearch until cancelSearch. onBackPressed checks it before viewMode, so back
     * cancels a search before it leaves a mode.
     */
    private boolean searching =false;
    private String searchText;
    private ArrayList<ExternalUser> vkUsers;
    private boolean facebookConnected;
    private boolean vkConnected;

    /**
     * Both listeners are built once per instance, so getItemClickListener and getMenuClickListener
     * always return the same objects.
     */
    private View.OnClickListener itemClickListener;
    private View.OnClickListener menuClickListener;


    {
        // An instance initializer runs during construction, before onCreate, so both listeners
        // exist before any view is bound.
        itemClickListener=new InviteUserClickListener(this);
        menuClickListener=new InviteButtonDelegateClickListener(this);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_friends_selector);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        leftDrawer = findViewById(R.id.left_drawer);
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START
				);

        refreshLayout= (SwipeRefreshLayout) findViewById(R.id.refresh);
        // Pull-to-refresh starts disabled. In the shown code, getRefreshLayout is the only route
        // to this layout for turning it back on.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new InviteRefreshListener(this));
	    notificationCounter = (TextView) findViewById(R.id.notificationCounter);
        findViewById(R.id.addressBookContainer).setVisibility(View.GONE);
        findViewById(R.id.menuImageInviteFriends).setBackgroundResource(com.valvaren.mwb.R.drawable.menu_item_background_pressed);
        headerMenu= findViewById(R.id.headerMenu);
        findViewById(R.id.menuProfile).setOnClickListener(new InviteMenuProfileListener(this));
        findViewById(R.id.menuFriends).setOnClickListener(new InviteMenuFriendsListener(this));
        findViewById(R.id.menuWishes).setOnClickListener(new InviteMenuWishesListener(this));
        findViewById(R.id.menuSearch).setOnClickListener(new InviteMenuSearchListener(this));
        findViewById(R.id.menuInviteFriends).setOnClickListener(new InviteMenuInviteListener(this));
        findViewById(R.id.menuNotifications).setOnClickListener(new InviteMenuNotificationsListener(this));
        findViewById(R.id.menuSettings).setOnClickListener(new InviteSettingsClickListener(this));
        listView= (GridView) findViewById(R.id.listView);
        // A single-column GridView serves as a vertical list.
        listView.setNumColumns(1);
        adapter=new UserAdapter(this);
        listView.setAdapter(adapter);
        headerTitle= (TextView) findViewById(R.id.headerTitle);
        headerTitle.setOnClickListener(new InviteScrollTopClickListener(this));
        headerField= (EditText) findViewById(R.id.headerField);
        headerField.addTextChangedListener(new InviteSearchTextWatcher(this));
        headerBack= findViewById(R.id.headerBack);
        headerBack.setOnClickListener(new InviteReloadClickListener(this));
        searchButton= findViewById(R.id.headerSearch);
        searchButton.setOnClickListener(new InviteSwitchClickListener(this));
        selectorBgHolder=findViewById(R.id.selectorBgHolder);
        findViewById(R.id.facebook).setOnClickListener(new InviteModeOneClickListener(this));
        findViewById(R.id.vkButton).setOnClickListener(new InviteModeTwoClickListener(this));
        findViewById(R.id.addressBookButton).setOnClickListener(new PickEmailContactClickListener(this));
  // Fills the drawer badge from the stored count when the screen is first built.
  updateNotificationBadge();
    }

    @Override
    final void onEvent(ServiceAction action, Object data){
        if(action== ServiceAction.ModelReady){
            sendMessage(ServiceAction.GetInviteUsersList,null);
            showProgress();
        }else if(action== ServiceAction.GetInviteUsersList){
            selectorBgHolder.setVisibility(View.VISIBLE);

            // The reply array is read by position: [0] Facebook connected, [1] VK connected, [2]
            // address book synced, [3] Facebook users, [4] VK users. The three flags must be
            // non-null Booleans, because unboxing null throws.
            Object[] array= (Object[]) data;
            facebookConnected = (Boolean) array[0];
            vkConnected = (Boolean) array[1];
            boolean addressBookSynced= (Boolean) array[2];
            facebookUsers=excludeSelf((ArrayList<ExternalUser>) array[3]);
            vkUsers=excludeSelf((ArrayList<ExternalUser>) array[4]);
            // Each source section is shown only when its flag is true and removed from the layout
            // (GONE) otherwise.
            findViewById(R.id.facebookContainer).setVisibility(facebookConnected?View.VISIBLE:View.GONE);
            findViewById(R.id.vkContainer).setVisibility(vkConnected?View.VISIBLE:View.GONE);
            // onCreate hides the address book section until this reply says it is synced.
            findViewById(R.id.addressBookContainer).setVisibility(addressBookSynced?View.VISIBLE:View.GONE);

            hideProgress();
        }else if(action== ServiceAction.InviteEmailUser){
            hideProgress();
            // Holds [0] the completion flag and [1] a User. When the invite completes, a null user
            // gives the generic "sent" dialog; otherwise a popup for that user opens instead.
            Object[] args = (Object[]) data;
            boolean isComplete= (Boolean) args[0];
            User user= (User) args[1];
            if(isComplete){
                if(user==null)  new InformationDialog(this, getString(R.string.invitation_sent),getString(R.string.invitation_sent_successfully)).show();
                else new UserPopupDialog(this,user).show();
            }
        }else if(action== ServiceAction.InviteFbUser){
            hideProgress();
            boolean isComplete= (Boolean) ((Object[]) data)[0];
            if(isComplete)       new InformationDialog(this, getString(R.string.invitation_sent),getString(R.string.invitation_sent_successfully)).show();
        }else if(action== ServiceAction.InviteVkUser){
            hideProgress();
            boolean isComplete= (Boolean) ((Object[]) data)[0];
            if(isComplete)       new InformationDialog(this, getString(R.string.invitation_sent),getString(R.string.invitation_sent_successfully)).show();
        }
    }

    /**
     * Builds a new list holding every entry whose followType is not "me", in the original order.
     * The elements are the same references. Calling equals on the literal keeps a null followType
     * from throwing, and such entries are kept. For example, [A "me", B null, C "friend"] gives
     * [B, C]. A null input returns null rather than an empty list.
     */
    private static ArrayList<ExternalUser> excludeSelf(ArrayList<ExternalUser> in){
        ArrayList<ExternalUser> result;
        if(in==null) result=null;
        else{
            result=new ArrayList<>();
            for(ExternalUser u:in){
                if(!"me".equals(u.followType)){
                    result.add(u);
                }
            }
        }
        return result;
    }

    private void filterUsers(CharSequence s) {
        // searchText is stored even when allUsers is still null, so the query is set before any
        // list exists.
        searchText=s.toString();
        if(allUsers!=null) {
            // Each call builds a fresh list, so allUsers itself is never narrowed. The match is a
            // case-insensitive substring test on fullName: "ann" matches "Joanna" but not "Jo
            // Ann". Every fullName must be non-null, or the lowercase call throws.
            filteredUsers=new ArrayList<>();
            for(int i=0;i<allUsers.size();i++){
                if(allUsers.get(i).fullName.toLowerCase().contains(searchText.toLowerCase()))
                    filteredUsers.add(allUsers.get(i));
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 123:
                if (resultCode == RESULT_OK) {

                    // Each row of the returned URI becomes one ExternalUser with its id, email and
                    // display name. The column lookups expect the cursor to carry the Contacts
                    // _ID, Email DATA and DISPLAY_NAME columns.
                    Uri contactData = data.getData();
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    ArrayList<ExternalUser> contacts = new ArrayList<>();
                    while (c.moveToNext()) {
                        ExternalUser contact = new ExternalUser();
                        contact.id = c.getLong(c.getColumnIndex(ContactsContract.Contacts._ID));
                        contact.email = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                        contact.fullName = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        contacts.add(contact);
                    }
                    // The picked contact is listed in the address book mode, where a row tap
                    // invites by e-mail.
                    viewMode = 3;
                    // The selector is hidden with INVISIBLE, which keeps its space in the layout,
                    // and the list takes its place.
                    selectorBgHolder.setVisibility(View.INVISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    // Pointing both fields at the same list means no filter is active. The next
                    // filterUsers call replaces filteredUsers with a new subset.
                    allUsers = filteredUsers = contacts;
                    adapter.notifyDataSetChanged();
                }
                else {
                    System.out.println("User didn't pick a contact");
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean isDrawerOpen() {
        // Result of drawerLayout.isDrawerOpen for the left drawer. onLeftMenuClick, onBackPressed and
        // closeDrawer all branch on it.
        return drawerLayout.isDrawerOpen(leftDrawer);
    }

    /**
     * Toggles the left drawer. The badge is refreshed just before the drawer opens, so it shows
     * the count stored at that moment.
     */
    public void onLeftMenuClick(View v) {
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            updateNotificationBadge();
            drawerLayout.openDrawer(leftDrawer);
        }
    }

    @Override
    public void onBackPressed() {
        if(isDrawerOpen()){
            closeDrawer();
        }else if(searching) cancelSearch();
        else if(viewMode==DEFAULT_MODE) super.onBackPressed();
        else {
            // Returning to the selector hides the list and the search button but keeps allUsers,
            // so the list keeps its contents if it is shown again.
            viewMode=DEFAULT_MODE;
            listView.setVisibility(View.INVISIBLE);
            searchButton.setVisibility(View.INVISIBLE);
            selectorBgHolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Calls drawerLayout.closeDrawer only when isDrawerOpen is true.
     */
    private void closeDrawer() {
        if (isDrawerOpen()) {
            drawerLayout.closeDrawer(leftDrawer);
        }
    }

    @Override
    protected void onPause() {
        // Cancelling the search and closing the drawer on pause means the screen comes back with
        // the full list and the drawer shut.
        cancelSearch();
        closeDrawer();
        super.onPause();
    }




    /**
     * Restores the normal header and clears the query. Setting filteredUsers back to allUsers
     * shows the full list again. It runs from onPause even when no search is active, and it always
     * notifies the adapter.
     */
    private void cancelSearch(){
        searchText=null;
        headerTitle.setVisibility(View.VISIBLE);
        headerMenu.setVisibility(View.VISIBLE);
        headerBack.setVisibility(View.INVISIBLE);
        headerField.setVisibility(View.INVISIBLE);
        searching =false;
        filteredUsers=allUsers;
        // Hiding the keyboard is wrapped in a try block, so a failure there is printed and does
        // not stop the adapter refresh below.
        InputMethodManager inputManager=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        try{
            inputManager.hideSoftInputFromWindow(headerField.getWindowToken(), 0);
        }catch(Exception e){
            e.printStackTrace();
        }

        adapter.notifyDataSetChanged();
    }

    private void updateNotificationBadge(){
        // Reads the stored count from the app's private preferences, defaulting to 0. Zero hides
        // the badge; any other value is shown as text, for example 5 shows "5".
        int notificationCount=getSharedPreferences(Model.PREFS_NAME,MODE_PRIVATE).getInt("NOTIFICATIONCOUNT",0);
        if(notificationCount==0)notificationCounter.setVisibility(View.INVISIBLE);
        else  {
            notificationCounter.setVisibility(View.VISIBLE);
            notificationCounter.setText(notificationCount + "");
        }
    }

    /**
     * A static entry point that takes the activity as a parameter. It swaps the title and menu for
     * the back button and the search field.
     */
    public static void startSearch(InviteFriendsSelectorActivity activity) {
        activity.headerTitle.setVisibility(View.INVISIBLE);
        activity.headerMenu.setVisibility(View.INVISIBLE);
        activity.headerBack.setVisibility(View.VISIBLE);
        activity.headerField.setVisibility(View.VISIBLE );
        activity.searching =true;
        // Focus is requested and the keyboard toggled only when the field is not yet focused.
        // toggleSoftInput flips the keyboard's state, so a repeated call while focused would
        // otherwise hide it again.
        if(!activity.headerField.isFocused()) {
            activity.headerField.requestFocus();
            InputMethodManager inputManager=(InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            try{
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        // Text left in the field from an earlier search is applied again at once. An empty field
        // leaves filteredUsers unchanged.
        String s=activity.headerField.getText().toString();
        if(s.length()>0) activity.filterUsers(s);
    }

    /**
     * Each static accessor takes the activity as a parameter and reads or writes one private
     * member. The setters return the value they assign.
     */
    public static View.OnClickListener getMenuClickListener(com.valvaren.mwb.activities.InviteFriendsSelectorActivity activity) {
        return activity.menuClickListener;
    }

    public static View.OnClickListener getItemClickListener(com.valvaren.mwb.activities.InviteFriendsSelectorActivity activity) {
        return activity.itemClickListener;
    }

    public static InviteFriendsSelectorActivity getActivity(com.valvaren.mwb.activities.InviteFriendsSelectorActivity activity) {
        return activity;
    }

    /**
     * Only replaces the field; the adapter is not notified here, so the caller must do that for
     * the list to redraw.
     */
    public static ArrayList setFilteredUsers(com.valvaren.mwb.activities.InviteFriendsSelectorActivity activity, ArrayList filteredUsers) {
        return activity.filteredUsers = filteredUsers;
    }

    public static boolean isSearching(com.valvaren.mwb.activities.InviteFriendsSelectorActivity activity) {
        return activity.searching;
    }

    public static ArrayList setAllUsers(com.valvaren.mwb.activities.InviteFriendsSelectorActivity activity, ArrayList allUsers) {
        return activity.allUsers = allUsers;
    }

    public static void cancelSearchOf(com.valvaren.mwb.activities.InviteFriendsSelectorActivity activity){
        activity.cancelSearch();
    }

    public static void closeDrawerOf(com.valvaren.mwb.activities.InviteFriendsSelectorActivity activity) {
        activity.closeDrawer();
    }

    public static SwipeRefreshLayout getRefreshLayout(com.valvaren.mwb.activities.InviteFriendsSelectorActivity inviteFriendsSelectorActivity) {
        return inviteFriendsSelectorActivity.refreshLayout;
    }

    public static void filterUsersOf(com.valvaren.mwb.activities.InviteFriendsSelectorActivity activity, CharSequence s) {
        activity.filterUsers(s);
    }

    public static int getViewMode(com.valvaren.mwb.activities.InviteFriendsSelectorActivity activity) {
        return activity.viewMode;
    }

    public static int setViewMode(com.valvaren.mwb.activities.InviteFriendsSelectorActivity activity, int viewMode) {
        return activity.viewMode = viewMode;
    }

    public static GridView getListView(com.valvaren.mwb.activities.InviteFriendsSelectorActivity activity) {
        return activity.listView;
    }

    public static UserAdapter getAdapter(com.valvaren.mwb.activities.InviteFriendsSelectorActivity activity) {
        return activity.adapter;
    }

    public static ArrayList getVkUsers(com.valvaren.mwb.activities.InviteFriendsSelectorActivity activity) {
        return activity.vkUsers;
    }

    public static ArrayList getFilteredUsers(com.valvaren.mwb.activities.InviteFriendsSelectorActivity activity) {
        return activity.filteredUsers;
    }

    public static ArrayList getAllUsers(com.valvaren.mwb.activities.InviteFriendsSelectorActivity activity) {
        return activity.allUsers;
    }

    public static ArrayList getFacebookUsers(com.valvaren.mwb.activities.InviteFriendsSelectorActivity activity) {
        return activity.facebookUsers;
    }

    public static View getSearchButton(com.valvaren.mwb.activities.InviteFriendsSelectorActivity activity) {
        return activity.searchButton;
    }

    public static View getSelectorBgHolder(com.valvaren.mwb.activities.InviteFriendsSelectorActivity activity) {
        return activity.selectorBgHolder;
    }
}
