/*
 * Drives the app's people screens (own and other profiles, friends' wishes, users lists, user
 * info, search and invites) under Robolectric, against the `server` inherited from AppTest. Each
 * test first makes fresh accounts with person() and sets up follows, wishes, likes and comments
 * straight on the server through api(). It then signs in, opens a screen with fromDrawer, start or
 * launch, and waits on the screen's GridView with waitForRows. Results are checked either on the
 * screen or back on the server, with followType or api. The static `people` counter and
 * Contacts.email are shared by every test in the JVM.
 */
package com.valvaren.mwb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;
import com.valvaren.mwb.activities.FriendsActivity;
import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;
import com.valvaren.mwb.activities.MainActivity;
import com.valvaren.mwb.activities.NewWishActivity;
import com.valvaren.mwb.activities.ProfileActivity;
import com.valvaren.mwb.activities.SearchActivity;
import com.valvaren.mwb.activities.UserInfoActivity;
import com.valvaren.mwb.activities.UsersListActivity;
import com.valvaren.mwb.activities.WishDetailsActivity;
import com.valvaren.mwb.activities.WishListActivity;
import com.valvaren.mwb.model.Model;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ServiceAction;

/**
 * People: profiles, friends' wishes, user lists, user info, search and invites, each reached from
 * the app's start against the server stand-in. Accounts and their data are set up on the server.
 */
public class PeopleTest extends AppTest {

    /** An account made for one test: its e-mail, a server token of its own and its id. */
    private static final class Person {
        /**
         * Filled in by person(): the token and the id come from the session the server opens for
         * the e-mail right after registration.
         */
        String email, token;
        long id;
    }

    private static final AtomicInteger people = new AtomicInteger();

    /**
     * Registers a new account under the given first name, with last name "Tester", so screens show
     * names such as "Ann Tester".
     */
    private Person person(String name) throws Exception {
        Person p = new Person();
        p.email = "people" + people.incrementAndGet() + "@mail.example";
        // The birthdate 1990-05-17 is why a user info screen later shows "17", and every account
        // shares the same password.
        server.post("/json/user/register", "email", p.email, "password", "secret1", "fname", name, "lname", "Tester", "birthdate", "1990-05-17");
        // The session's uid is read as a string and parsed to a long, so a non-numeric uid fails
        // here with a NumberFormatException.
        JSONObject session = session(p.email);
        p.token = session.getString("token");
        p.id = Long.parseLong(session.getString("uid"));
        return p;
    }

    /** A request of the given person straight to the server, for setting up and checking. */
    private JSONObject api(Person p, String path, String... namesAndValues) throws Exception {
        // Puts the person's token first, then the caller's pairs; for example api(p, path, "name",
        // "Bike") sends token, its value, name, Bike.
        String[] all = new String[namesAndValues.length + 2];
        all[0] = "token";
        all[1] = p.token;
        System.arraycopy(namesAndValues, 0, all, 2, namesAndValues.length);
        JSONObject reply = server.post(path, all);
        // Any reply whose "response" is not "ok" fails the test at once, with the whole reply as
        // the message.
        assertEquals(reply.toString(), "ok", reply.getString("response"));
        return reply;
    }

    private long wish(Person p, String name, boolean want) throws Exception {
        // The flag goes to the server as "1" or "0", and the new wish's id is read from return.id.
        return api(p, "/json/wish/save", "name", name, "want", want ? "1" : "0").getJSONObject("return").getLong("id");
    }

    /** How the viewer relates to the other, as the server says. */
    private String followType(Person viewer, Person other) {
        // Checked exceptions are turned into AssertionError so this can run inside the
        // BooleanSupplier lambdas that waitFor takes.
        try {
            return api(viewer, "/json/user/info", "user_id", "" + other.id).getJSONObject("return").getJSONObject("user").getString("follow_type");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app signed in as the person and opens a screen from the drawer. */
    private <T extends Activity> T fromDrawer(Person p, int item, Class<T> type) throws Exception {
        // Sign-in comes before launch, and the drawer is clicked only once the start screen
        // reports loggedIn, so the item opens the signed-in screen.
        signIn(p.email);
        MainActivity main = launch();
        waitFor("signed-in start", () -> main.loggedIn);
        click(main, item);
        return follow(main, type);
    }

    private static GridView grid(Activity activity) {
        // Every list screen these tests read keeps its rows in a GridView with the id listView.
        return (GridView) activity.findViewById(R.id.listView);
    }

    /** The row the list shows at the position, as its adapter builds it. */
    private static View row(Activity activity, int position) {
        GridView grid = grid(activity);
        // Builds a fresh row with no view to reuse, so clicks on it run whatever listeners the
        // adapter attaches, not those of a row drawn on screen.
        return grid.getAdapter().getView(position, null, grid);
    }

    private static String rowText(Activity activity, int position, int id) {
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }

    /** Waits until the list shows that many rows and the screen has taken every reply. */
    private void waitForRows(Activity activity, int count) throws Exception {
        // A screen counts as shown only when the adapter has exactly that many rows and the grid
        // is visible; more rows fail the check just as fewer do.
        BooleanSupplier shown = () -> grid(activity).getAdapter().getCount() == count && grid(activity).getVisibility() == View.VISIBLE;
        waitFor(count + " rows", shown);
        // The first wait can pass on an in-between state, so the check is made again after
        // quiet(); a reply that changes the list late then shows up as a wrong count.
        quiet();
        waitFor(count + " rows", shown);
    }

    /** Names shown by a users list, in order. */
    private static String names(Activity activity) {
        StringBuilder shown = new StringBuilder();
        // Joins the names with ", ", giving "Bob Tester, Dan Tester" for two rows and an empty
        // string for none.
        for (int i = 0; i < grid(activity).getAdapter().getCount(); i++)
            shown.append(i > 0 ? ", " : "").append(rowText(activity, i, R.id.userListItemName));
        return shown.toString();
    }

    /** Position of the row showing the name, or -1. */
    private static int rowOf(Activity activity, String name) {
        // Returns the first matching row, so the other rows are not checked once a name is found.
        for (int i = 0; i < grid(activity).getAdapter().getCount(); i++)
            if (rowText(activity, i, R.id.userListItemName).equals(name)) return i;
        return -1;
    }

    private static int headerIcon(Activity activity) {
        // Reads, through the Robolectric shadow, the resource id the header button's drawable was
        // created from, so it can be compared with R.drawable constants.
        return shadowOf(((ImageView) activity.findViewById(R.id.headerRightButton)).getDrawable()).getCreatedFromResId();
    }

    /** Opens the users list behind one of the wish details' bars. */
    private UsersListActivity openBar(WishDetailsActivity details, int bar) {
        // Each row of the details list is built afresh, and the first one that holds a view with
        // the bar's id is the one that is clicked.
        ListAdapter adapter = ((AdapterView<ListAdapter>) details.findViewById(R.id.contentListView)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, (ViewGroup) details.findViewById(R.id.contentListView)).findViewById(bar);
            if (view != null) {
                view.performClick();
                return follow(details, UsersListActivity.class);
            }
        }
        // Reached when no row of the details list holds the bar.
        throw new AssertionError("no bar");
    }

    /** Pull to refresh, as the user's gesture ends: the screen's refresh listener runs. */
    private void pull(Activity activity) throws Exception {
        quiet();
        // SwipeRefreshLayout keeps its listener in the private field mListener; it is read by
        // reflection and called directly, so no touch gesture is needed.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.refresh))).onRefresh();
        // The refresh listener only starts the reload, and idle() lets the work it posts run.
        idle();
    }

    /** Scrolls the list to its last row, so the screen asks for the next page. */
    private void scrollToEnd(Activity activity) throws Exception {
        quiet();
        GridView grid = grid(activity);
        // Selecting the last row scrolls the grid so the screen's scroll handling sees the end of
        // the list; an empty grid gives -1 here.
        grid.setSelection(grid.getAdapter().getCount() - 1);
        // Runs the main looper's tasks that are due within one second, which covers the scroll and
        // the next-page request it posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void search(SearchActivity search, String query) {
        ((EditText) search.findViewById(R.id.headerField)).setText(query);
        // The query is sent by an Enter key-down on the field, not by a button.
        search.findViewById(R.id.headerField).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    private InviteFriendsSelectorActivity invites() {
        MainActivity main = launch();
        waitFor("signed-in start", () -> main.loggedIn);
        click(main, R.id.menuInviteFriends);
        InviteFriendsSelectorActivity invite = follow(main, InviteFriendsSelectorActivity.class);
        // The screen counts as ready once selectorBgHolder is visible; callers must have signed in
        // first.
        waitFor("friend lists", () -> invite.findViewById(R.id.selectorBgHolder).getVisibility() == View.VISIBLE);
        return invite;
    }

    /** The address book: one e-mail contact. */
    public static final class Contacts extends ContentProvider {
        /**
         * Static and read by every query, so a test sets it before the provider is registered and
         * used.
         */
        static String email;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns the same single row whatever the URI, projection or selection,
            // with the columns _id, data1 and display_name.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "data1", "display_name"});
            // The id 7 matches the data URI that invitesAnEmailContact hands back as the picked
            // contact.
            cursor.addRow(new Object[]{7L, email, "Greta from contacts"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The provider only serves queries: getType, insert, delete and update do nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Counts the entries in return.wishes of a reply from api().
     */
    private static int wishCount(JSONObject reply) throws Exception {
        return reply.getJSONObject("return").getJSONArray("wishes").length();
    }

    /** Drawn natively: the own wish list's "Add more" tile sizes its "+" by the glyph's bounds. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ownProfileShowsWishesPeopleAndCollections() throws Exception {
        // Ann and Carl follow each other, Bob only follows Ann, and Ann has two wanted wishes and
        // one she has.
        Person ann = person("Ann"), bob = person("Bob"), carl = person("Carl");
        long bike = wish(ann, "Bike", true);
        wish(ann, "Kite", false);
        api(ann, "/json/user/follow", "user_id", "" + carl.id);
        api(carl, "/json/user/follow", "user_id", "" + ann.id);
        api(bob, "/json/user/follow", "user_id", "" + ann.id);
        // Atlas is saved with a collection type, so it shows both among the wanted wishes and as
        // the one collection.
        api(ann, "/json/wish/save", "name", "Atlas", "want", "1", "collection_type_id", "2");

        ProfileActivity profile = fromDrawer(ann, R.id.menuProfile, ProfileActivity.class);
        // Three rows for the two wanted wishes, so the list holds one row beyond the wishes, and
        // Atlas, the newest, comes first.
        waitForRows(profile, 3);
        assertEquals("Ann Tester", text(profile, R.id.headerTitle));
        assertEquals("Atlas", rowText(profile, 0, R.id.wishTitle));
        // The other wish sub-tab holds Kite plus the same extra row, giving two rows.
        click(profile, R.id.profileTopBarRightInactiveLabel);
        waitForRows(profile, 2);
        assertEquals("Kite", rowText(profile, 0, R.id.wishTitle));

        // The users tab opens on Carl, the only account in a mutual follow with Ann.
        click(profile, R.id.usersInactiveLabel);
        waitForRows(profile, 1);
        assertEquals("Carl Tester", rowText(profile, 0, R.id.userListItemName));
        // The other users sub-tab lists Bob, who follows Ann without her following back; after Dan
        // follows too, a pull shows two rows.
        click(profile, R.id.profileTopBarRightInactiveLabel);
        waitForRows(profile, 1);
        assertEquals("Bob Tester", rowText(profile, 0, R.id.userListItemName));
        api(person("Dan"), "/json/user/follow", "user_id", "" + ann.id);
        pull(profile);
        waitForRows(profile, 2);
        // The refresh spinner must stop once the reload has been shown.
        assertFalse(ProfileActivity.getRefreshLayout(profile).isRefreshing());

        // One collection row, titled Books, for the Atlas wish.
        click(profile, R.id.collectionsInactiveLabel);
        waitForRows(profile, 1);
        assertEquals("Books", rowText(profile, 0, R.id.collectionTitle));
        pull(profile);
        waitForRows(profile, 1);
        assertFalse(ProfileActivity.getRefreshLayout(profile).isRefreshing());
        // Back among the wishes, Bike sits second, and its like button is clicked on a freshly
        // built row.
        click(profile, R.id.profileTopBarRightInactiveLabel);
        waitForRows(profile, 2);
        assertEquals("Bike", rowText(profile, 1, R.id.wishTitle));
        row(profile, 1).findViewById(R.id.likeButton).performClick();
        // Success is checked on the server: Bike's likes must list exactly one user.
        waitFor("Bike liked", () -> {
            try {
                return api(ann, "/json/wish/get", "wish_id", "" + bike).getJSONObject("return").getJSONObject("likes").getJSONArray("users").length() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // A wish added behind the screen's back shows up only after a pull, raising the rows from
        // two to three.
        wish(ann, "Yoyo", true);
        pull(profile);
        waitForRows(profile, 3);

        // On her own profile the header's right button opens a new wish.
        click(profile, R.id.headerRightButton);
        opened(profile, NewWishActivity.class);
    }

    /**
     * Renders the profile's top bar natively and counts pixels of the exact color 0xFF212121 in
     * its left half, where the selected sub-tab's label is drawn.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void selectedSubTabShowsItsLabel() throws Exception {
        Person ann = person("Ann");
        wish(ann, "Bike", true);
        ProfileActivity profile = fromDrawer(ann, R.id.menuProfile, ProfileActivity.class);
        // One wish plus the extra row gives two rows.
        waitForRows(profile, 2);
        // Lets a second of posted work run before layout, so the bar has its final size and
        // content when it is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout(profile);
        View bar = profile.findViewById(R.id.profileTopBar);
        // Sized from the laid-out bar; a bar of zero width or height would make createBitmap
        // throw.
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        int labelPixels = 0;
        for (int x = 0; x < drawn.getWidth() / 2; x++)
            for (int y = 0; y < drawn.getHeight(); y++)
                if (drawn.getPixel(x, y) == 0xFF212121) labelPixels++;
        // A single matching pixel is enough to count the label as drawn.
        assertTrue("the selected label \"1 I want\" is hidden", labelPixels > 0);
    }

    /**
     * Ann follows Bob and Carl; Bob and Dan follow Ann, so Bob is her only mutual follow.
     */
    @Test
    public void usersTabCountsTheListsUnderIt() throws Exception {
        Person ann = person("Ann"), bob = person("Bob"), carl = person("Carl"), dan = person("Dan");
        api(ann, "/json/user/follow", "user_id", "" + bob.id);
        api(bob, "/json/user/follow", "user_id", "" + ann.id);
        api(ann, "/json/user/follow", "user_id", "" + carl.id);
        api(dan, "/json/user/follow", "user_id", "" + ann.id);

        ProfileActivity own = fromDrawer(ann, R.id.menuProfile, ProfileActivity.class);
        waitFor("own profile", () -> text(own, R.id.headerTitle).equals("Ann Tester"));
        click(own, R.id.usersInactiveLabel);
        waitForRows(own, 1);
        // The active label shows the count, a line break and the list's name: one for Bob.
        assertEquals("1\nFriends", text(own, R.id.profileTopBarLeftActiveLabel));
        click(own, R.id.profileTopBarRightInactiveLabel);
        waitForRows(own, 2);
        // The other sub-tab shows two rows, and its label leads with the count 2.
        assertEquals("2\nFollowing", text(own, R.id.profileTopBarRightActiveLabel));
    }

    /**
     * Bob follows Ann and has an about text and a wish; Ann starts out not following him.
     */
    @Test
    public void otherProfileFollowsUnfollowsAndOpensInfo() throws Exception {
        Person ann = person("Ann"), bob = person("Bob");
        api(bob, "/json/user/follow", "user_id", "" + ann.id);
        api(bob, "/json/setting/save", "type", "profile", "about", "Sailor");
        wish(bob, "Boat", true);

        ProfileActivity own = fromDrawer(ann, R.id.menuProfile, ProfileActivity.class);
        waitFor("own profile", () -> text(own, R.id.headerTitle).equals("Ann Tester"));
        click(own, R.id.usersInactiveLabel);
        click(own, R.id.profileTopBarRightInactiveLabel);
        waitForRows(own, 1);
        // Bob's row in the sub-tab of those who follow Ann; its icon is a follow button while she
        // does not follow back.
        View bobRow = row(own, 0);
        assertEquals(View.VISIBLE, bobRow.findViewById(R.id.userListItemIcon).getVisibility());
        // A follow from the row turns the relation into "complete" on the server.
        bobRow.findViewById(R.id.userListItemIcon).performClick();
        waitFor("follow from the row", () -> followType(ann, bob).equals("complete"));
        click(own, R.id.profileTopBarLeftInactiveLabel);
        waitForRows(own, 1);
        // In the mutual list the row's follow icon is hidden.
        assertEquals(View.INVISIBLE, row(own, 0).findViewById(R.id.userListItemIcon).getVisibility());
        // Clicks the row built before the tab switch; its listener still opens Bob's profile.
        bobRow.performClick();
        ProfileActivity profile = follow(own, ProfileActivity.class);
        waitForRows(profile, 1);
        assertEquals("Bob Tester", text(profile, R.id.headerTitle));
        assertEquals("Boat", rowText(profile, 0, R.id.wishTitle));

        // Following shows ic_profile_following; an unfollow leaves "received" because Bob still
        // follows Ann, and the icon switches to ic_profile_follow.
        assertEquals(R.drawable.ic_profile_following, headerIcon(profile));
        click(profile, R.id.headerRightButton);
        waitFor("unfollow", () -> followType(ann, bob).equals("received"));
        // The button is disabled while a request is running, so each check waits for it to be
        // enabled again.
        waitFor("button back", () -> profile.findViewById(R.id.headerRightButton).isEnabled());
        assertEquals(R.drawable.ic_profile_follow, headerIcon(profile));
        click(profile, R.id.headerRightButton);
        waitFor("follow", () -> followType(ann, bob).equals("complete"));
        waitFor("button back", () -> profile.findViewById(R.id.headerRightButton).isEnabled());
        assertEquals(R.drawable.ic_profile_following, headerIcon(profile));

        // The avatar opens user info, which shows Bob's about text and the day 17 of the birthdate
        // set in person().
        click(profile, R.id.profileUserAvatar);
        UserInfoActivity info = follow(profile, UserInfoActivity.class);
        waitFor("info", () -> text(info, R.id.headerTitle).equals("Bob Tester"));
        assertTrue(text(info, R.id.userAbout), text(info, R.id.userAbout).contains("Sailor"));
        assertTrue(text(info, R.id.userBirthday), text(info, R.id.userBirthday).contains("17"));
    }

    /** With the server unreachable, a follow or an unfollow is undone and the action's error is shown. */
    @Test
    public void followWithoutTheServerIsUndoneAndTold() throws Exception {
        // Ann opens Bob's profile directly with the ID extra; there is no follow either way, so
        // followType is "".
        Person ann = person("Ann"), bob = person("Bob");
        signIn(ann.email);
        ProfileActivity profile = start(ProfileActivity.class, new Intent(app, ProfileActivity.class).putExtra("ID", bob.id));
        waitFor("Bob's profile", () -> text(profile, R.id.headerTitle).equals("Bob Tester"));
        // Any pending replies are settled first so only the follow runs while the server is away.
        quiet();
        withoutTheServer(() -> {
            click(profile, R.id.headerRightButton);
            waitFor("the button back", () -> profile.findViewById(R.id.headerRightButton).isEnabled());
        });
        // The icon is back to the follow state, the dialog shows the action error text, and the
        // server still has no relation.
        assertEquals(R.drawable.ic_profile_follow, headerIcon(profile));
        assertEquals(app.getString(R.string.on_action_error_text), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
        assertEquals("", followType(ann, bob));

        // An unfollow without the server is undone the same way.
        click(profile, R.id.headerRightButton);
        // With the server back, a follow gives "sended", as only Ann follows.
        waitFor("follow", () -> followType(ann, bob).equals("sended"));
        waitFor("the button back", () -> profile.findViewById(R.id.headerRightButton).isEnabled());
        // Keeps the following icon so that, after the failed unfollow, the icon and the server's
        // "sended" can both be checked as unchanged.
        int following = headerIcon(profile);
        withoutTheServer(() -> {
            click(profile, R.id.headerRightButton);
            waitFor("the button back", () -> profile.findViewById(R.id.headerRightButton).isEnabled());
        });
        assertEquals(following, headerIcon(profile));
        assertEquals("sended", followType(ann, bob));
    }

    @Test
    public void friendsWishesFilterRefreshAndTileActions() throws Exception {
        Person ann = person("Ann"), bob = person("Bob");
        api(ann, "/json/user/follow", "user_id", "" + bob.id);
        // The two wishes get different collection types, so the Travel filter keeps only Tent.
        long tent = api(bob, "/json/wish/save", "name", "Tent", "collection_type_id", "5").getJSONObject("return").getLong("id");
        api(bob, "/json/wish/save", "name", "Lamp", "collection_type_id", "4");

        FriendsActivity friends = fromDrawer(ann, R.id.menuFriends, FriendsActivity.class);
        waitForRows(friends, 2);
        // Finds the spinner position whose filter title is Travel.
        int travel = 0;
        while (!FriendsActivity.getCollectionFilters(friends).get(travel).title.equals("Travel")) travel++;
        ((Spinner) friends.findViewById(R.id.collectionSpinner)).setSelection(travel);
        waitForRows(friends, 1);
        assertEquals("Tent", rowText(friends, 0, R.id.wishTitle));

        // Map has Tent's collection type, so a pull under the same filter shows two rows.
        api(bob, "/json/wish/save", "name", "Map", "collection_type_id", "5");
        pull(friends);
        waitForRows(friends, 2);

        // The order of Tent and Map is not fixed, so Tent's row is found by its title.
        int tentRow = rowText(friends, 0, R.id.wishTitle).equals("Tent") ? 0 : 1;
        row(friends, tentRow).findViewById(R.id.likeButton).performClick();
        row(friends, tentRow).findViewById(R.id.wantButton).performClick();
        // The like must show on Tent, and the want button must leave Ann with exactly one wanted
        // wish on the server.
        waitFor("liked and copied", () -> {
            try {
                return api(ann, "/json/wish/get", "wish_id", "" + tent).getJSONObject("return").getJSONObject("likes").getJSONArray("users").length() == 1
                        && wishCount(api(ann, "/json/user/wishes/want")) == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void friendsWishesOpenTheirLikersWantersAndHavers() throws Exception {
        Person ann = person("Ann"), bob = person("Bob"), carl = person("Carl"), dan = person("Dan"), eve = person("Eve");
        // Bob wants Drum; Carl likes it, while Dan saves a wanted copy and Eve a had copy, both
        // linked through original_id.
        long drum = wish(bob, "Drum", true);
        api(ann, "/json/user/follow", "user_id", "" + bob.id);
        api(carl, "/json/wish/like", "wish_id", "" + drum);
        api(dan, "/json/wish/save", "name", "Drum", "want", "1", "original_id", "" + drum, "privacy", "2");
        api(eve, "/json/wish/save", "name", "Drum", "want", "0", "original_id", "" + drum, "privacy", "2");

        FriendsActivity friends = fromDrawer(ann, R.id.menuFriends, FriendsActivity.class);
        waitForRows(friends, 1);
        row(friends, 0).performClick();
        WishDetailsActivity details = follow(friends, WishDetailsActivity.class);
        waitFor("details", () -> text(details, R.id.headerTitle).equals("Drum"));

        // Each bar opens its own users list, and the test stays on the details screen to open the
        // next one.
        UsersListActivity likers = openBar(details, R.id.wishDetailsStatsLikers);
        waitForRows(likers, 1);
        assertEquals("Carl Tester", names(likers));
        UsersListActivity wanters = openBar(details, R.id.wishDetailsStatsWanters);
        waitForRows(wanters, 2);
        // Wanters include Bob, the owner, as well as Dan, in that order.
        assertEquals("Bob Tester, Dan Tester", names(wanters));
        UsersListActivity havers = openBar(details, R.id.wishDetailsStatsHavers);
        waitForRows(havers, 1);
        assertEquals("Eve Tester", names(havers));

        // A row click opens the user's profile, while a click on the row's avatar opens user info.
        row(havers, 0).performClick();
        ProfileActivity profile = follow(havers, ProfileActivity.class);
        waitFor("profile", () -> text(profile, R.id.headerTitle).equals("Eve Tester"));
        row(havers, 0).findViewById(R.id.userListItemAvatar).performClick();
        UserInfoActivity info = follow(havers, UserInfoActivity.class);
        waitFor("info", () -> text(info, R.id.headerTitle).equals("Eve Tester"));
    }

    @Test
    public void todaysBirthdaysAndCommentLikers() throws Exception {
        Person ann = person("Ann"), bea = person("Bea"), bob = person("Bob"), carl = person("Carl");
        // The digits 1990 are literal text to SimpleDateFormat, so this yields 1990 with today's
        // month and day, worked out in GMT+4.
        SimpleDateFormat today = new SimpleDateFormat("1990-MM-dd");
        today.setTimeZone(TimeZone.getTimeZone("GMT+4"));
        api(bea, "/json/setting/save", "type", "profile", "birthdate", today.format(new Date()));
        api(ann, "/json/user/follow", "user_id", "" + bea.id);
        api(ann, "/json/user/follow", "user_id", "" + bob.id);
        long harp = wish(bob, "Harp", true);
        long comment = api(bob, "/json/wish/comment", "wish_id", "" + harp, "text", "Tuned").getJSONObject("return").getJSONObject("commentary").getLong("id");
        api(carl, "/json/comment/like", "comment_id", "" + comment);

        signIn(ann.email);
        // Asks the app to fetch the notification count, and the birthday notice is expected to
        // follow.
        send(ServiceAction.GetNotificationsCount, null);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The birthday notice is the one whose pending intent opens UsersListActivity.
        waitFor("birthday notice", () -> shadowOf(manager).getAllNotifications().stream()
                .anyMatch(n -> n.contentIntent != null && UsersListActivity.class.getName().equals(shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName())));
        Notification notice = shadowOf(manager).getAllNotifications().stream()
                .filter(n -> n.contentIntent != null && UsersListActivity.class.getName().equals(shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName())).findFirst().get();
        // Starts the list from the intent saved in the notice, as a tap on it would.
        UsersListActivity birthdays = start(UsersListActivity.class, shadowOf(notice.contentIntent).getSavedIntent());
        waitForRows(birthdays, 2);
        // Bea, whose birthday is today, comes first and her row shows the birthday text.
        assertEquals("Bea Tester, Bob Tester", names(birthdays));
        assertEquals(View.VISIBLE, row(birthdays, 0).findViewById(R.id.userListItemBirthdayText).getVisibility());

        FriendsActivity friends = fromDrawer(ann, R.id.menuFriends, FriendsActivity.class);
        waitForRows(friends, 1);
        row(friends, 0).performClick();
        WishDetailsActivity details = follow(friends, WishDetailsActivity.class);
        waitFor("details", () -> text(details, R.id.headerTitle).equals("Harp"));
        // The comment's like icon sits in one of the details rows, so openBar finds it like a
        // stats bar.
        UsersListActivity likers = openBar(details, R.id.commentLikeIcon);
        waitForRows(likers, 1);
        assertEquals("Carl Tester", names(likers));
    }

    @Test
    public void searchFindsWishesPeopleAndTags() throws Exception {
        Person ann = person("Ann"), quokka = person("Quokkaman");
        // "quokkaman" appears only in the description and the user's name, while the tag is
        // "quokkamania".
        long plush = api(quokka, "/json/wish/save", "name", "Plush", "description", "a soft quokkaman toy", "tags", "quokkamania")
                .getJSONObject("return").getLong("id");

        SearchActivity search = fromDrawer(ann, R.id.menuSearch, SearchActivity.class);
        // One wish matches the query.
        search(search, "quokkaman");
        waitForRows(search, 1);
        assertEquals("Plush", rowText(search, 0, R.id.wishTitle));
        row(search, 0).performClick();
        // The details screen gets the wish's id as its ID extra.
        assertEquals(plush, follow(search, WishDetailsActivity.class).getIntent().getLongExtra("ID", 0));

        // A second matching wish shows after a pull, giving two rows.
        wish(quokka, "Quokkaman mug", true);
        pull(search);
        waitForRows(search, 2);

        // The users sub-tab finds Quokkaman; a row click opens his profile, while the avatar opens
        // his user info, each with his id.
        click(search, R.id.usersInactiveLabel);
        waitForRows(search, 1);
        assertEquals("Quokkaman Tester", rowText(search, 0, R.id.userListItemName));
        row(search, 0).performClick();
        assertEquals(quokka.id, follow(search, ProfileActivity.class).getIntent().getLongExtra("ID", 0));
        row(search, 0).findViewById(R.id.userListItemAvatar).performClick();
        assertEquals(quokka.id, follow(search, UserInfoActivity.class).getIntent().getLongExtra("ID", 0));

        // Tags show as children of tagsView, not in the grid, and a tag opens a wish list with the
        // tag as its ID extra.
        click(search, R.id.tagsInactiveLabel);
        ViewGroup tags = (ViewGroup) search.findViewById(R.id.tagsView);
        waitFor("tags", () -> tags.getVisibility() == View.VISIBLE && tags.getChildCount() == 1);
        tags.getChildAt(0).performClick();
        assertEquals("quokkamania", follow(search, WishListActivity.class).getIntent().getStringExtra("ID"));
    }

    @Test
    public void anEmptySearchFindsNothing() throws Exception {
        SearchActivity search = fromDrawer(person("Ann"), R.id.menuSearch, SearchActivity.class);
        // Pulls before any query, then searches for an empty string; the progress view must hide
        // and the empty list view show.
        pull(search);
        search(search, "");
        waitFor("nothing found", () -> search.findViewById(R.id.progressView).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, search.findViewById(R.id.emptyListView).getVisibility());
    }

    @Test
    public void invitesVkFriendsAndFollowsThoseOnTheApp() throws Exception {
        // Boris signs in with VK first, so he is one of Vera's VK friends who are already on the
        // app.
        JSONObject boris = server.post("/json/user/login/vk", "code", "boris.vkfriend").getJSONObject("return");
        send(ServiceAction.LoginVK, new Object[]{"vera.vkinviter"});
        waitFor("VK sign-in", () -> Model.getAuthToken(model) != null);
        // Olga is added as a VK friend who is not on the app, for Vera's id read from the model.
        server.store.addOutsideFriend(Long.parseLong(Model.getUserId(model)), false, 501, "Olga Offline");

        InviteFriendsSelectorActivity invite = invites();
        assertEquals(View.VISIBLE, invite.findViewById(R.id.vkContainer).getVisibility());
        assertEquals(View.GONE, invite.findViewById(R.id.facebookContainer).getVisibility());
        click(invite, R.id.vkButton);
        // The position is taken before filtering and used again once the full list is back.
        int outsider = rowOf(invite, "Olga Offline");
        assertTrue(outsider >= 0);

        // Typing in the search field filters the list at once, without a wait, and the match
        // ignores case.
        click(invite, R.id.headerSearch);
        ((EditText) invite.findViewById(R.id.headerField)).setText("BORIS");
        assertEquals(1, grid(invite).getAdapter().getCount());
        assertEquals("Boris Vkfriend", rowText(invite, 0, R.id.userListItemName));
        row(invite, 0).performClick();
        // Clicking an app user follows him; the server then reports "sended". Exceptions count as
        // not yet.
        waitFor("followed", () -> {
            try {
                return server.post("/json/user/info", "token", Model.getAuthToken(model), "user_id", boris.getString("uid")).getJSONObject("return")
                        .getJSONObject("user").getString("follow_type").equals("sended");
            } catch (Exception e) {
                return false;
            }
        });
        // Back from search restores the full list.
        click(invite, R.id.headerBack);
        assertTrue(grid(invite).getAdapter().getCount() > 1);

        // Inviting someone not on the app opens a login dialog whose WebView asks for the messages
        // scope.
        row(invite, outsider).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        WebView web = (WebView) login.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("scope=messages"));
        // Hands the WebView client a redirect that carries the access token in its fragment, as a
        // finished VK login would.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://oauth.vk.com/blank.html#access_token=vktoken1&expires_in=0&user_id=77");
        // Success shows as a new dialog, other than the login one, that is showing.
        waitFor("invitation sent", () -> ShadowDialog.getLatestDialog() != login && ShadowDialog.getLatestDialog().isShowing());
        // The invite token is kept in the model's preferences under VKINTOKEN.
        assertEquals("vktoken1", app.getSharedPreferences(Model.PREFS_NAME, 0).getString("VKINTOKEN", null));
    }

    @Test
    public void closingTheVkLoginWithoutATokenEndsTheInvite() throws Exception {
        send(ServiceAction.LoginVK, new Object[]{"vlad.vkinviter"});
        waitFor("VK sign-in", () -> Model.getAuthToken(model) != null);
        server.store.addOutsideFriend(Long.parseLong(Model.getUserId(model)), false, 502, "Oleg Offline");

        InviteFriendsSelectorActivity invite = invites();
        click(invite, R.id.vkButton);
        row(invite, rowOf(invite, "Oleg Offline")).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        // Closing the login with Back gives no token: no new dialog follows and the progress view
        // stays hidden.
        login.onBackPressed();
        idle();
        assertEquals(login, ShadowDialog.getLatestDialog());
        assertEquals(View.INVISIBLE, invite.findViewById(R.id.progressView).getVisibility());
    }

    @Test
    public void invitesFacebookFriends() throws Exception {
        // Fred signs in with Facebook first, so he is listed among Fiona's Facebook friends.
        server.post("/json/user/login/facebook", "access_token", "fred.fbfriend");
        send(ServiceAction.LoginFacebook, "fiona.fbinviter");
        waitFor("Facebook sign-in", () -> Model.getAuthToken(model) != null);
        server.store.addOutsideFriend(Long.parseLong(Model.getUserId(model)), true, 503, "Otto Offline");

        InviteFriendsSelectorActivity invite = invites();
        click(invite, R.id.facebook);
        assertTrue(rowOf(invite, "Fred Fbfriend") >= 0);
        // With no active session, the invite has to open one before it can send.
        Session.setActiveSession(null);
        row(invite, rowOf(invite, "Otto Offline")).performClick();
        idle();
        assertEquals(SessionState.OPENED, Session.getActiveSession().getState());
        Dialog request = ShadowDialog.getLatestDialog();
        assertTrue(request instanceof WebDialog && request.isShowing());
        // The request dialog's message is the invitee's id 503, a colon and the join message.
        assertEquals("503: " + app.getString(R.string.join_message), ((TextView) request.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void invitesAnEmailContact() throws Exception {
        Person ann = person("Ann"), greta = person("Greta");
        // The provider reads this e-mail, so it is set before registration under the contacts
        // authority.
        Contacts.email = greta.email;
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        signIn(ann.email);

        InviteFriendsSelectorActivity invite = invites();
        assertEquals(View.VISIBLE, invite.findViewById(R.id.addressBookContainer).getVisibility());
        click(invite, R.id.addressBookButton);
        // The address book button starts a pick for a result, and the test answers it as the
        // picker would.
        Intent pick = shadowOf(invite).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(invite).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));
        // The picked contact shows under its address book name.
        assertEquals("Greta from contacts", rowText(invite, 0, R.id.userListItemName));
        row(invite, 0).performClick();
        waitFor("Greta's card", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.firstName) != null);
        // The card shows the first name from Greta's account on the server, not the address book
        // name.
        assertEquals("Greta", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.firstName)).getText().toString());
        click(ShadowDialog.getLatestDialog(), R.id.follow);
        // The follow button on the card sends a one-way follow.
        waitFor("followed", () -> followType(ann, greta).equals("sended"));
    }

    // The rules the jobs rest on: paging, a user without a birthday, empty results, a screen
    // left behind the sign-in.

    /** Drawn natively: the own wish list's "Add more" tile sizes its "+" by the glyph's bounds. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listsLoadTheirNextPageAtTheEnd() throws Exception {
        Person ann = person("Ann");
        long gong = wish(ann, "Gong", true), board = 0;
        // Each of 21 fans follows Ann, likes Gong, is followed back and has one wish, so every
        // list here holds 21 or 22 entries against a first page of 20.
        for (int i = 0; i < 21; i++) {
            Person fan = person("Yakety");
            api(fan, "/json/user/follow", "user_id", "" + ann.id);
            api(fan, "/json/wish/like", "wish_id", "" + gong);
            api(ann, "/json/user/follow", "user_id", "" + fan.id);
            board = wish(fan, "Yaketyboard " + i, true);
        }

        ProfileActivity own = fromDrawer(ann, R.id.menuProfile, ProfileActivity.class);
        waitForRows(own, 2);
        row(own, 0).performClick();
        WishDetailsActivity details = follow(own, WishDetailsActivity.class);
        waitFor("details", () -> text(details, R.id.headerTitle).equals("Gong"));
        // Her own like joins the first page; the next page, which holds her too, shows her once.
        layout(details);
        // Ann likes Gong herself, making 22 likers in all.
        click(details, R.id.wishCoverLikeButtonButton);
        quiet();
        UsersListActivity likers = openBar(details, R.id.wishDetailsStatsLikers);
        waitForRows(likers, 21);
        // The likers of another wish, which another screen asks for, leave this list's paging as it was.
        List<Object[]> events = listen();
        // Asks for the likers of the last fan's wish, outside this screen, before the likers list
        // pages on.
        send(ServiceAction.GetLikeUsers, new Object[]{1, board});
        waitFor("the other wish's likers", () -> events.stream().anyMatch(e -> e[0] == ServiceAction.GetLikeUsers));
        scrollToEnd(likers);
        waitForRows(likers, 22);

        click(own, R.id.usersInactiveLabel);
        // 21 mutual follows, of which the first page shows 20.
        waitForRows(own, 20);
        // A second own profile loads the user anew, for this one too: its next page is the first
        // again, which replaces the list.
        MainActivity start = launch();
        click(start, R.id.menuProfile);
        follow(start, ProfileActivity.class);
        // After the second profile loads, the next page here is the first page again, so the count
        // stays at 20.
        scrollToEnd(own);
        waitForRows(own, 20);
        // Scrolling back to the top and to the end again then loads the real next page, giving 21.
        grid(own).setSelection(0);
        scrollToEnd(own);
        waitForRows(own, 21);

        MainActivity main = launch();
        click(main, R.id.menuFriends);
        FriendsActivity friends = follow(main, FriendsActivity.class);
        // The friends feed holds the 21 fans' wishes, 20 on the first page.
        waitForRows(friends, 20);
        scrollToEnd(friends);
        waitForRows(friends, 21);

        click(main, R.id.menuSearch);
        SearchActivity search = follow(main, SearchActivity.class);
        click(search, R.id.headerSearch);
        // Both the wishes and the users found for "yakety" are 21, paged as 20 and then 21.
        search(search, "yakety");
        waitForRows(search, 20);
        scrollToEnd(search);
        waitForRows(search, 21);
        click(search, R.id.usersInactiveLabel);
        waitForRows(search, 20);
        scrollToEnd(search);
        waitForRows(search, 21);
    }

    @Test
    public void userInfoOfSomeoneWithoutBirthday() throws Exception {
        Person ann = person("Ann");
        // Nora signs in with VK and has no birthdate, then follows Ann.
        JSONObject nora = server.post("/json/user/login/vk", "code", "nora.nobirthday").getJSONObject("return");
        server.post("/json/user/follow", "token", nora.getString("token"), "user_id", "" + ann.id);

        ProfileActivity own = fromDrawer(ann, R.id.menuProfile, ProfileActivity.class);
        waitFor("own profile", () -> text(own, R.id.headerTitle).equals("Ann Tester"));
        click(own, R.id.usersInactiveLabel);
        click(own, R.id.profileTopBarRightInactiveLabel);
        waitForRows(own, 1);
        row(own, 0).findViewById(R.id.userListItemAvatar).performClick();
        UserInfoActivity info = follow(own, UserInfoActivity.class);
        waitFor("info", () -> text(info, R.id.headerTitle).equals("Nora Nobirthday"));
        // With no birthdate, the birthday field is empty.
        assertEquals("", text(info, R.id.userBirthday));
    }

    @Test
    public void searchEmptyResultsAndReturnAfterSignIn() throws Exception {
        Person ann = person("Ann");
        signIn(ann.email);
        // Signs out so the drawer's search opens while the app is signed out.
        send(ServiceAction.Logout, null);
        MainActivity main = launch();
        click(main, R.id.menuSearch);
        // Takes the intent the drawer started and builds the search screen from it by hand, so it
        // can be paused and resumed.
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, next).setup();
        SearchActivity search = controller.get();
        idle();
        // Signing in while the screen is paused, and resuming afterwards, shows the screen
        // returning once sign-in is done.
        controller.pause();
        signIn(ann.email);
        controller.resume();
        idle();

        click(search, R.id.headerSearch);
        // A query that matches nothing shows the empty list view, whose button opens a new wish.
        search(search, "nothing-like-this-anywhere");
        waitFor("no wishes", () -> search.findViewById(R.id.emptyListView).getVisibility() == View.VISIBLE);
        click(search, R.id.emptyListButton);
        opened(search, NewWishActivity.class);
        // On the users sub-tab the empty view's button opens the invite selector instead.
        click(search, R.id.usersInactiveLabel);
        assertEquals(View.VISIBLE, search.findViewById(R.id.emptyListView).getVisibility());
        click(search, R.id.emptyListButton);
        opened(search, InviteFriendsSelectorActivity.class);

        // Adds a wish and a tagged wish, so the tags search for "xylo" finds one tag.
        wish(ann, "Xylophone", true);
        api(ann, "/json/wish/save", "name", "Mallets", "tags", "xylotag");
        click(search, R.id.tagsInactiveLabel);
        search(search, "xylo");
        waitFor("tags", () -> ((ViewGroup) search.findViewById(R.id.tagsView)).getChildCount() == 1);
        idle();
        // With a tag found, the empty list view is hidden.
        assertEquals(View.INVISIBLE, search.findViewById(R.id.emptyListView).getVisibility());
    }
}
