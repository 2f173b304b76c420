/*
 * Each test first builds its data on the server through its JSON API (accounts, wishes, likes,
 * follows), optionally signs the device in through the Model, and then drives MainActivity. It
 * checks what the lists, tiles, dialogs, toasts and started screens show. Helpers that call the
 * server return ids, tokens or unwrapped replies. names() reads whichever list backs the current
 * tab, and tile() scrolls the grid to find a drawn row. Loads pass through the Model's worker
 * threads and the server, so checks poll with waitFor instead of asserting at once.
 */
package com.valvaren.mwb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvaren.mwb.activities.AuthorizationActivity;
import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;
import com.valvaren.mwb.activities.MainActivity;
import com.valvaren.mwb.activities.MainActivity$WishPairItemHolder;
import com.valvaren.mwb.activities.ProfileActivity;
import com.valvaren.mwb.activities.SearchActivity;
import com.valvaren.mwb.activities.WishDetailsActivity;
import com.valvaren.mwb.activities.WishListActivity;
import com.valvaren.mwb.model.Model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.CollectionSpinnerItem;
import unnamed.DeviceInfo;
import unnamed.ServiceAction;
import unnamed.Wish;

/** The start and the wish feed (MainActivity): tabs, paging, refresh, likes, wants, the drawer, wish links and help overlays. */
public class MainFeedTest extends AppTest {

    /** A new account made on the server alone (this device keeps no email); returns its token. */
    private String account(String name) throws Exception {
        // The nanoTime suffix gives each call a fresh address; registering directly on the server
        // leaves the Model's session as it was.
        String email = name.toLowerCase() + System.nanoTime() + "@mail.example";
        server.post("/json/user/register", "email", email, "password", "secret1", "fname", name, "lname", "Tester");
        return token(email);
    }

    /**
     * Logs in on the server alone and keeps only the token, so the device's sign-in state does not
     * change.
     */
    private String token(String email) throws Exception {
        return session(email).getString("token");
    }

    /** Saves a wish through the server's API and returns its id. */
    private long wish(String token, String name, String... more) throws Exception {
        // Token and name come first; extra arguments are appended as further key-value pairs, e.g.
        // wish(t, "Old atlas", "collection_type_id", id) posts three keys.
        List<String> params = new ArrayList<>(List.of("token", token, "name", name));
        params.addAll(List.of(more));
        return server.post("/json/wish/save", params.toArray(new String[0])).getJSONObject("return").getLong("id");
    }

    private JSONObject call(String path, String... params) throws Exception {
        // Server replies carry their result under "return"; this unwraps it.
        return server.post(path, params).getJSONObject("return");
    }

    private long typeId(String name) throws Exception {
        // Lists the shared collection types and matches them by display name; an unknown name
        // fails the test instead of yielding a default id.
        JSONArray types = server.post("/json/collection/types/common").getJSONArray("return");
        for (int i = 0; i < types.length(); i++)
            if (types.getJSONObject(i).getString("collection_name").equals(name))
                return types.getJSONObject(i).getLong("collection_type_id");
        throw new AssertionError("no type " + name);
    }

    /** The names of the wishes the grid's data holds for the selected tab. */
    private static List<String> names(MainActivity main) {
        // Same tab choice as WishGridScrollListener: tab 3 reads the fresh list, any other tab
        // reads friends' wishes when they are available, else popular ones.
        List<Wish> list = MainActivity.getSelectedTab(main) == 3 ? MainActivity.getFreshWishes(main)
                : MainActivity.isFriendsAvailable(main) ? MainActivity.getFriendsWishes(main) : MainActivity.getPopularWishes(main);
        List<String> names = new ArrayList<>();
        for (Wish w : list) names.add(w.name);
        return names;
    }

    /** Scrolls the grid to the wish with this name and returns its tile as drawn. */
    private MainActivity$WishPairItemHolder tile(MainActivity main, String name) {
        // The data must hold the wish before its index is used, or setSelection would scroll to a
        // wrong row.
        waitFor(name + " in the feed", () -> names(main).contains(name));
        GridView grid = MainActivity.getGridView(main);
        // The first layout gives the grid a size; the second, after setSelection, makes it create
        // the rows around the selected position.
        layout(main);
        grid.setSelection(names(main).indexOf(name));
        layout(main);
        // Only attached rows are searched; a recycled row can hold another wish or be hidden,
        // hence the name and visibility checks.
        for (int i = 0; i < grid.getChildCount(); i++) {
            MainActivity$WishPairItemHolder holder = (MainActivity$WishPairItemHolder) grid.getChildAt(i).getTag();
            if (holder.wish != null && holder.wish.name.equals(name) && grid.getChildAt(i).getVisibility() == View.VISIBLE)
                return holder;
        }
        throw new AssertionError("no tile " + name);
    }

    /** Lets the screen's animations (the drawer's slide) run their frames. */
    private static void settle(MainActivity main) {
        // Each of the 30 rounds lays out, draws and advances the main looper by 20 ms, about 600
        // ms in all, which the drawer tests rely on to see the slide finished.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            layout(main);
            main.getWindow().getDecorView().draw(canvas);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /** The launcher screen on its tab of new wishes, once it has loaded what it asked for. */
    private MainActivity launchOnNewTab() {
        // Switching tabs sends a new load; quiet() then waits until the Model and the looper are
        // idle, so the tab's reply has been handled.
        MainActivity main = launch();
        click(main, R.id.newInactiveLabel);
        quiet();
        return main;
    }

    /** Taps on one wish are ignored for three seconds after the last change to it. */
    private static void pastGuard(Wish wish) throws InterruptedException {
        // updatedAt is wall-clock milliseconds; sleeping until 3100 ms after it clears the guard
        // with 100 ms to spare, and max() keeps the sleep from being negative. E.g. a change 1000
        // ms ago gives a 2100 ms sleep.
        Thread.sleep(Math.max(0, wish.override.updatedAt + 3100 - System.currentTimeMillis()));
    }

    @Test
    public void guestSeesPopularWishesWithTheirPictures() throws Exception {
        // One account owns the wish and another likes it, so the tile should show a count of one
        // and the owner's full name.
        long id = wish(token(register("Owner")), "Blue feed kite");
        call("/json/wish/like", "token", token(register("Liker")), "wish_id", "" + id);
        MainActivity main = launch();
        // A guest's first tab is labelled popular and the sign-in bar is shown.
        assertEquals(main.getString(R.string.popular), text(main, R.id.popularActiveLabel));
        assertEquals(View.VISIBLE, main.findViewById(R.id.authorizeBar).getVisibility());
        MainActivity$WishPairItemHolder tile = tile(main, "Blue feed kite");
        assertEquals("1", tile.wishLikesCount.getText().toString());
        assertEquals("Owner Tester", tile.wishAuthor.getText().toString());
        // Pictures load asynchronously, so the test waits until the cover holds a decoded bitmap.
        waitFor("the tile's picture", () -> tile.wishCover.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) tile.wishCover.getDrawable()).getBitmap());
    }

    /** Below the server's minimum version the start tells the user once that the app is outdated. */
    @Test
    public void outdatedVersionIsToldOnce() throws Exception {
        // Sets the required minimum one above the installed version code; finally clears it so
        // later tests start as current.
        System.setProperty("mwb.minVersion", "" + (DeviceInfo.getVersionCode(app) + 1));
        try {
            launch();
            quiet();
        } finally {
            System.clearProperty("mwb.minVersion");
        }
        // Exactly one dialog across the launch and all its replies shows the warning is given
        // once.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.outdated), ((TextView) dialog.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void signedInUserSeesFriendsWishesOrAnInviteButton() throws Exception {
        // Friend has a wish and is followed by Follower; Stranger's wish must not reach that feed;
        // Lonely follows nobody.
        JSONObject friend = session(register("Friend"));
        wish(friend.getString("token"), "Green tent");
        wish(token(register("Stranger")), "Red hat");
        String lonely = register("Lonely");
        String follower = register("Follower");
        call("/json/user/follow", "token", token(follower), "user_id", friend.getString("uid"));

        signIn(follower);
        MainActivity main = launch();
        assertEquals(main.getString(R.string.friends), text(main, R.id.popularActiveLabel));
        assertEquals(View.GONE, main.findViewById(R.id.authorizeBar).getVisibility());
        waitFor("friends' wishes", () -> names(main).size() > 0);
        assertEquals(List.of("Green tent"), names(main));

        // Signing out and in as Lonely, then launching again, gives a friends feed with nothing in
        // it.
        send(ServiceAction.Logout, null);
        signIn(lonely);
        MainActivity empty = launch();
        // Leaving the first tab and coming back selects it again, after which the empty view with
        // its invite button must appear.
        click(empty, R.id.favoritesInactiveLabel);
        click(empty, R.id.popularInactiveLabel);
        waitFor("the empty friends' feed", () -> empty.findViewById(R.id.emptyListView).getVisibility() == View.VISIBLE);
        click(empty, R.id.emptyListButton);
        // The empty view's button starts the invite screen.
        opened(empty, InviteFriendsSelectorActivity.class);
    }

    @Test
    public void afterAReturnTheFirstTabShowsTheListItNames() throws Exception {
        JSONObject friend = session(register("Pal"));
        wish(friend.getString("token"), "Brass bell");
        String follower = register("Returner");
        call("/json/user/follow", "token", token(follower), "user_id", friend.getString("uid"));
        // Built directly instead of through launch() so the same activity can be paused, stopped
        // and restarted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        MainActivity main = controller.get();
        click(main, R.id.signIn);
        opened(main, AuthorizationActivity.class);
        // Stopping while the sign-in screen is open, signing in through the Model, then
        // restarting, is what a return from that screen looks like.
        controller.pause().stop();
        signIn(follower);
        controller.restart().resume();
        // After the return the label reads friends and the list is reloaded to match it.
        assertEquals(main.getString(R.string.friends), text(main, R.id.popularActiveLabel));
        waitFor("friends' wishes", () -> names(main).equals(List.of("Brass bell")));

        ((View) tile(main, "Brass bell").wishCover.getParent().getParent()).performClick();
        // The click above opens the wish; stopping, backing out of details and restarting is a
        // return from that screen.
        controller.pause().stop();
        follow(main, WishDetailsActivity.class).onBackPressed();
        controller.restart().resume();
        assertEquals(main.getString(R.string.popular), text(main, R.id.popularActiveLabel));
        waitFor("the popular list", () -> names(main).size() > 0 && MainActivity.getGridView(main).getVisibility() == View.VISIBLE);
        // The adapter must count exactly the wishes of the list behind the label, so label and
        // data agree.
        assertEquals(names(main).size(), MainActivity.getGridView(main).getAdapter().getCount());
    }

    @Test
    public void firstTabLooksSelectedAtStart() {
        // Right after launch the first tab's active label is visible and its popularBg view is
        // invisible.
        MainActivity main = launch();
        assertEquals(View.VISIBLE, main.findViewById(R.id.popularActiveLabel).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.popularBg).getVisibility());
    }

    @Test
    public void newTabShowsTheNewestWishFirst() throws Exception {
        // The wish just saved is the newest on the server, so it must head the new tab.
        wish(token(register("Maker")), "Yellow boat");
        MainActivity main = launchOnNewTab();
        waitFor("new wishes", () -> names(main).size() > 0);
        assertEquals("Yellow boat", names(main).get(0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.newActiveLabel).getVisibility());
    }

    @Test
    public void favoritesShowLikedCollectionsAndOpenOne() throws Exception {
        // Saved under the Books collection type; Fan's like then makes it a favorite shown under
        // that title.
        long id = wish(token(register("Reader")), "Old atlas", "collection_type_id", "" + typeId("Books"));
        String fan = register("Fan");
        call("/json/wish/like", "token", token(fan), "wish_id", "" + id);
        signIn(fan);
        MainActivity main = launch();
        click(main, R.id.favoritesInactiveLabel);
        waitFor("favourites", () -> MainActivity.getFavoriteWishes(main).size() == 1);
        layout(main);
        MainActivity$WishPairItemHolder tile = (MainActivity$WishPairItemHolder) MainActivity.getGridView(main).getChildAt(0).getTag();
        assertEquals("Books", tile.collectionTitle.getText().toString());
        assertEquals("Old atlas", tile.wish.name);
        tile.collectionTitle.performClick();
        // Tapping the collection title opens its wish list with the favorite's id as ID, as
        // TabClickListener puts it.
        assertEquals(tile.favorite.id, opened(main, WishListActivity.class).getLongExtra("ID", 0));
    }

    @Test
    public void collectionFilterNarrowsTheFeed() throws Exception {
        String maker = token(register("Sorter"));
        wish(maker, "Travel mug", "collection_type_id", "" + typeId("Travel"));
        wish(maker, "Plain spoon");
        MainActivity main = launch();
        // The screen's own list, so waiting on its size sees the types that the load adds.
        List<CollectionSpinnerItem> items = MainActivity.getCollectionItems(main);
        waitFor("collection types", () -> items.size() > 1);
        layout(main);
        click(main, R.id.newInactiveLabel);
        waitFor("new wishes", () -> names(main).contains("Plain spoon"));
        Spinner spinner = (Spinner) main.findViewById(R.id.collectionSpinner);
        // Selects the row whose collection is named Travel; rows without collectionInfo are
        // skipped.
        for (int i = 0; i < items.size(); i++)
            if (items.get(i).collectionInfo != null && items.get(i).collectionInfo.collectionName.equals("Travel"))
                spinner.setSelection(i);
        layout(main);
        waitFor("the filtered feed", () -> names(main).contains("Travel mug"));
        assertFalse(names(main).contains("Plain spoon"));
        // Every fresh wish left must belong to Travel, not just the one expected.
        for (Wish w : MainActivity.getFreshWishes(main))
            assertEquals("Travel", w.collection.name);
    }

    @Test
    public void pullToRefreshShowsWishesAddedMeanwhile() throws Exception {
        String maker = token(register("Refresher"));
        wish(maker, "First cup");
        MainActivity main = launchOnNewTab();
        waitFor("new wishes", () -> names(main).contains("First cup"));
        wish(maker, "Second cup");
        layout(main);
        View refresh = main.findViewById(R.id.refresh);
        // Down, move and up events at x 240 form a 350-pixel downward drag over 100 ms, as a
        // finger pulling the list.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 50, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 240, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 240, 400, 0));
        // After the refresh the later wish heads the list, the earlier one follows at index 1, and
        // the indicator has stopped.
        waitFor("the refreshed feed", () -> names(main).get(0).equals("Second cup"));
        assertEquals(1, names(main).indexOf("First cup"));
        assertFalse(MainActivity.getSwipeRefresh(main).isRefreshing());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        String maker = token(register("Pager"));
        // 21 wishes against a first page of 20 leave exactly one, Feed page 0, for the next page.
        for (int i = 0; i < 21; i++) wish(maker, "Feed page " + i);
        MainActivity main = launchOnNewTab();
        waitFor("the first page", () -> names(main).contains("Feed page 20"));
        assertEquals(20, names(main).size());
        assertTrue(MainActivity.hasMoreFreshWishes(main));
        layout(main);
        // Selecting index 19, the last of 20, brings the last item into view, so
        // WishGridScrollListener asks for page two.
        MainActivity.getGridView(main).setSelection(19);
        layout(main);
        waitFor("the next page", () -> names(main).contains("Feed page 0"));
        List<String> shown = names(main);
        // As many distinct ids as names means page two added no wish twice.
        HashSet<Long> ids = new HashSet<>();
        for (Wish w : MainActivity.getFreshWishes(main)) ids.add(w.wishId);
        assertEquals(shown.size(), ids.size());

        // A first page another screen asked for reaches this one too, and is dropped.
        List<Object[]> events = listen();
        // Page 0 with no first wish, cursor 0 and no collection, sent straight to the Model; the
        // screen must drop this reply and keep its two pages.
        send(ServiceAction.GetFreshWishes, new Object[]{0, null, 0L, null});
        waitFor("the other first page", () -> events.stream().anyMatch(e -> e[0] == ServiceAction.GetFreshWishes));
        assertEquals(shown, names(main));
    }

    @Test
    public void tapOnATileOpensTheWish() throws Exception {
        long id = wish(token(register("Shower")), "Silver ring");
        MainActivity main = launchOnNewTab();
        ((View) tile(main, "Silver ring").wishCover.getParent().getParent()).performClick();
        // follow() checks that the started screen is wish details and starts it from that intent.
        WishDetailsActivity details = follow(main, WishDetailsActivity.class);
        assertEquals(id, details.getIntent().getLongExtra("ID", 0));
        // Details load the wish into the local store; the wait ends once the stored wish has an
        // owner.
        waitFor("its details", () -> Wish.findById(id) != null && Wish.findById(id).owner != null);
    }

    @Test
    public void likeAndUnlikeFromATile() throws Exception {
        long id = wish(token(register("Liked")), "Pink scarf");
        // Heart signs in on this device, while the wish belongs to another account.
        signIn(register("Heart"));
        MainActivity main = launchOnNewTab();
        // tile() is looked up again before each tap because updates may rebind the grid's rows.
        tile(main, "Pink scarf").likeButton.performClick();
        assertEquals(main.getString(R.string.like), ShadowToast.getTextOfLatestToast());
        waitFor("the like on the server", () -> likes(id) == 1);
        waitFor("the tile's count", () -> tile(main, "Pink scarf").wishLikesCount.getText().toString().equals("1"));
        tile(main, "Pink scarf").likeButton.performClick();
        assertEquals(main.getString(R.string.unlike), ShadowToast.getTextOfLatestToast());
        waitFor("the unlike on the server", () -> likes(id) == 0);
    }

    private int likes(long id) {
        // Reads the server's copy, not the screen's, and turns checked failures into assertion
        // errors so it fits a BooleanSupplier.
        try {
            return call("/json/wish/get", "wish_id", "" + id).getJSONObject("wish").getInt("likes_count");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the signed-in user's want list holds a wish of this name. */
    private boolean wants(String name) {
        try {
            // Uses the device's current token, so it checks the signed-in account's want list.
            JSONArray list = call("/json/user/wishes/want", "token", Model.getAuthToken(model)).getJSONArray("wishes");
            for (int i = 0; i < list.length(); i++)
                if (list.getJSONObject(i).getString("name").equals(name)) return true;
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void wantAsksOnceForAnEmailAndCanBeRemoved() throws Exception {
        String other = account("Giver");
        wish(other, "Wool socks");
        wish(other, "Tea pot");
        // A random numeric id makes a new Facebook account on each run.
        send(ServiceAction.LoginFacebook, "" + System.nanoTime() % 1000000000000L);
        waitFor("Facebook sign-in", () -> Model.getAuthToken(model) != null);
        MainActivity main = launchOnNewTab();

        tile(main, "Tea pot").wantButton.performClick();
        assertEquals(main.getString(R.string.wish_added), ShadowToast.getTextOfLatestToast());
        // The email prompt is the latest dialog; saving it sends the address to the server.
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.value)).setText("giver.fan@mail.example");
        click(ask, R.id.save);
        waitFor("the want on the server", () -> wants("Tea pot"));
        waitFor("the email on the server", () -> {
            try {
                return call("/json/user/settings", "token", Model.getAuthToken(model)).getString("email").equals("giver.fan@mail.example");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        tile(main, "Wool socks").wantButton.performClick();
        // The same dialog is still the latest, so the second want asked for nothing more.
        assertSame(ask, ShadowDialog.getLatestDialog());
        waitFor("the second want", () -> wants("Wool socks"));

        MainActivity$WishPairItemHolder tea = tile(main, "Tea pot");
        // A second tap on a wanted wish must come after the three-second guard, and it asks for
        // confirmation before removing.
        pastGuard(tea.wish);
        tea.wantButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.are_you_sure_to_clean_the_wish), ((android.widget.TextView) confirm.findViewById(R.id.text)).getText().toString());
        click(confirm, R.id.ok);
        waitFor("the want removed", () -> !wants("Tea pot"));
    }

    @Test
    public void ownWishIsMarkedFulfilledAndBack() throws Exception {
        String owner = register("Keeper");
        long id = wish(token(owner), "Keeper lamp");
        signIn(owner);
        MainActivity main = launchOnNewTab();
        MainActivity$WishPairItemHolder lamp = tile(main, "Keeper lamp");
        // On the user's own wish the want button marks it fulfilled instead of adding it.
        lamp.wantButton.performClick();
        assertEquals(main.getString(R.string.wish_fulfilled), ShadowToast.getTextOfLatestToast());
        waitFor("fulfilled on the server", () -> status(id).equals("complete"));
        // Reverting also waits past the guard and confirms; the status goes from complete back to
        // active.
        pastGuard(lamp.wish);
        tile(main, "Keeper lamp").wantButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.return_to_unfulfilled_list), ((android.widget.TextView) confirm.findViewById(R.id.text)).getText().toString());
        click(confirm, R.id.ok);
        waitFor("back to wanted on the server", () -> status(id).equals("active"));
    }

    private String status(long id) {
        try {
            return call("/json/wish/get", "wish_id", "" + id).getJSONObject("wish").getString("status");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void drawerOpensScreensAndAsksGuestsToSignIn() throws Exception {
        MainActivity main = launch();
        // settle() runs the slide so isDrawerOpen reports the final state.
        click(main, R.id.headerMenu);
        settle(main);
        android.support.v4.widget.DrawerLayout drawer = (android.support.v4.widget.DrawerLayout) main.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.left_drawer)));
        // A drawer item starts its screen and closes the drawer behind it.
        click(main, R.id.menuSearch);
        opened(main, SearchActivity.class);
        settle(main);
        assertFalse(drawer.isDrawerOpen(main.findViewById(R.id.left_drawer)));
        // For a guest each of these five items starts nothing and shows the login-required dialog,
        // dismissed so the next item's dialog is the latest.
        for (int item : new int[]{R.id.menuProfile, R.id.menuFriends, R.id.menuInviteFriends, R.id.menuNotifications, R.id.menuSettings}) {
            click(main, item);
            assertNull(shadowOf(main).getNextStartedActivity());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(main.getString(R.string.login_required_text), ((android.widget.TextView) dialog.findViewById(R.id.text)).getText().toString());
            dialog.dismiss();
        }
        // The last dialog's sign-in button opens the authorization screen.
        click(ShadowDialog.getLatestDialog(), R.id.signIn);
        opened(main, AuthorizationActivity.class);

        // Once signed in, the profile item opens its screen directly.
        signIn(register("Member"));
        MainActivity member = launch();
        click(member, R.id.menuProfile);
        opened(member, ProfileActivity.class);
    }

    @Test
    public void wishLinkOpensTheWish() throws Exception {
        long id = wish(token(register("Linker")), "Shared drum");
        // The manifest must route this link to MainActivity, checked through the package manager.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/wish/" + id));
        assertTrue(app.getPackageManager().queryIntentActivities(link, 0).stream()
                .anyMatch(r -> r.activityInfo.name.equals(MainActivity.class.getName())));
        // The running screen receives the link as a new intent and hands it on to wish details.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().newIntent(link).get();
        idle();
        WishDetailsActivity details = follow(main, WishDetailsActivity.class);
        assertEquals(id, details.getIntent().getLongExtra("ID", 0));
        waitFor("its details", () -> Wish.findById(id) != null && "Shared drum".equals(Wish.findById(id).name));
    }

    @Test
    public void wishLinkStartsTheAppOnThatWish() throws Exception {
        long id = wish(token(register("Starter")), "Cold flute");
        // Started by the link, the screen opens wish details with the numeric last segment as ID.
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/wish/" + id)));
        assertEquals(id, follow(main, WishDetailsActivity.class).getIntent().getLongExtra("ID", 0));
        // A link whose segment after "wish" is no number shows the feed alone.
        assertNull(shadowOf(start(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/wish/cold-flute")))).getNextStartedActivity());
    }

    @Test
    public void helpOverlaysShowOnceAndClose() throws Exception {
        MainActivity main = launch();
        // A guest's first launch shows a help overlay, and back closes it.
        assertNotNull(MainActivity.getHelpOverlay(main));
        main.onBackPressed();
        assertNull(MainActivity.getHelpOverlay(main));
        signIn(register("Helped"));
        // Signing in brings a second overlay, which may take up to two taps to leave its parent.
        View help2 = MainActivity.getHelpOverlay(main);
        for (int i = 0; i < 2 && help2.getParent() != null; i++) help2.performClick();
        assertNull(help2.getParent());
        click(main, R.id.headerMenu);
        settle(main);
        // Opening the drawer shows a third overlay, closed by one tap.
        View help3 = MainActivity.getHelpOverlay(main);
        help3.performClick();
        assertNull(help3.getParent());

        // A new launch does not show the drawer overlay again, since it was seen once.
        MainActivity again = launch();
        click(again, R.id.headerMenu);
        settle(again);
        assertNull(MainActivity.getHelpOverlay(again));
    }
}
