/*
 * Robolectric tests for the app's wish screens: creating a wish, viewing its details, acting on
 * it, and browsing lists of wishes. Accounts and wishes are first seeded straight through the
 * server's JSON API, because the screens only load what the server already holds. A signed-in user
 * then taps through the launcher, the new-wish form and the details screen. Each outcome is
 * checked twice: once on screen, and once by reading the wish back from the API as the owner or as
 * a guest. Screen helpers lay views out before clicking or reading them, so that list rows exist.
 * Tests that parse links start a local HTTP shop and stop it in a finally block.
 */
package com.valvaren.mwb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;
import com.sun.net.httpserver.HttpServer;
import com.valvaren.mwb.activities.MainActivity;
import com.valvaren.mwb.activities.MainActivity$WishPairItemHolder;
import com.valvaren.mwb.activities.NewWishActivity;
import com.valvaren.mwb.activities.ProfileActivity;
import com.valvaren.mwb.activities.UsersListActivity;
import com.valvaren.mwb.activities.WishDetailsActivity;
import com.valvaren.mwb.activities.WishListActivity;
import com.valvaren.mwb.views.TagsView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import unnamed.ServiceAction;
import unnamed.Wish;
import unnamed.WishCollection;

/** Creating, seeing and listing wishes: the form, links, photos, details, likes, wants, reservations, comments and lists. */
public class WishesTest extends AppTest {

    // ------------------------------------------------------------------ seeding through the server's API

    /** A new account made on the server alone: {uid, token}. */
    private JSONObject account(String name) throws Exception {
        // The nanoTime suffix keeps every email unique, so tests can register the same name
        // ("Creator", "Olga") again and again. For example, "Olga" becomes "olga" plus the current
        // nanoTime, followed by "@mail.example".
        String email = name.toLowerCase() + System.nanoTime() + "@mail.example";
        // Every seeded account gets the last name "Tester", which is why the screens are expected
        // to show names such as "Olga Tester" and "Viewer Tester".
        server.post("/json/user/register", "email", email, "password", "secret1", "fname", name, "lname", "Tester");
        // The returned session is what call, wish and seen read the "token" and "uid" from.
        return session(email);
    }

    /**
     * Posts to an API path as this account and insists on an "ok" response. The params come as
     * name/value pairs after the token. For example, call(owner, "/json/wish/like", "wish_id",
     * "5") posts token, <owner's token>, wish_id, 5.
     */
    private JSONObject call(JSONObject who, String path, String... params) throws Exception {
        // List.of gives an immutable list, so it is copied into an ArrayList before the caller's
        // pairs are appended.
        List<String> all = new ArrayList<>(List.of("token", who.getString("token")));
        all.addAll(List.of(params));
        JSONObject reply = server.post(path, all.toArray(new String[0]));
        // The whole reply is the assertion message, so a refused call shows the server's own
        // answer in the failure.
        assertEquals(reply.toString(), "ok", reply.getString("response"));
        // This is null when the reply has no "return" object. Callers that chain getLong on it
        // (wish, the collection create call) rely on the path returning one.
        return reply.optJSONObject("return");
    }

    /** Saves a wish of this account and returns its id. */
    private long wish(JSONObject owner, String name, String... more) throws Exception {
        // The name always goes first. Extra pairs follow as given, for example "description",
        // "Brass", "tags", "home,light", "price", "40", "currency", "EUR".
        List<String> params = new ArrayList<>(List.of("name", name));
        params.addAll(List.of(more));
        // The new wish's id is read from the save reply's "return" object.
        return call(owner, "/json/wish/save", params.toArray(new String[0])).getLong("id");
    }

    /** The wish's details as the server shows them to this account (null: to a guest). */
    private JSONObject seen(JSONObject who, long id) {
        try {
            // A guest is sent with an empty token. The method returns null when the reply holds no
            // "return" object, which removeOwnWishFromMenu uses to see that a wish is gone.
            return server.post("/json/wish/get", "token", who == null ? "" : who.getString("token"), "wish_id", "" + id).optJSONObject("return");
        } catch (Exception e) {
            // Turning checked exceptions into an AssertionError lets callers, including the
            // conditions handed to waitFor, use this method without handling exceptions.
            throw new AssertionError(e);
        }
    }

    private JSONObject wishSeen(JSONObject who, long id) {
        // This fails with a NullPointerException if seen returned null, so it is only used for
        // wishes that still exist.
        return seen(who, id).optJSONObject("wish");
    }

    // ------------------------------------------------------------------ driving the screens

    /** Taps a view of the laid-out screen (rows of lists included). */
    private void tap(Activity activity, int id) {
        // Layout comes first, so rows that a list builds lazily exist and can be clicked. Idling
        // afterwards lets the work the click started run before the caller checks its effect.
        layout(activity);
        click(activity, id);
        idle();
    }

    private static String shown(Activity activity, int id) {
        // Laying out first means text inside list rows, such as the description or author name on
        // the details list, can be read.
        layout(activity);
        return text(activity, id);
    }

    /** Opens the wish from its tile in the launcher's feed of new wishes, as a user does. */
    private WishDetailsActivity open(long id) {
        // The wish is reached the way a user reaches it, so the details screen is entered through
        // the feed's click handling rather than started directly.
        MainActivity main = launch();
        // Switches the launcher to its feed of new wishes.
        click(main, R.id.newInactiveLabel);
        // The grid can only hold a tile for the wish once the freshly loaded wishes include it.
        waitFor("the wish in the feed", () -> MainActivity.getFreshWishes(main).stream().anyMatch(w -> w.wishId == id));
        GridView grid = MainActivity.getGridView(main);
        // Without a layout the grid has no child views to scan.
        layout(main);
        // Only the grid's current children are scanned. A wish whose tile is not among the
        // laid-out rows is not found, and the method ends with the AssertionError below.
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each row's tag is its pair holder. A holder's wish can be null, so those rows are
            // skipped.
            MainActivity$WishPairItemHolder holder = (MainActivity$WishPairItemHolder) grid.getChildAt(i).getTag();
            if (holder.wish != null && holder.wish.wishId == id) {
                grid.getChildAt(i).performClick();
                WishDetailsActivity details = follow(main, WishDetailsActivity.class);
                // An empty header means the details have not loaded yet.
                waitFor("the wish's details", () -> text(details, R.id.headerTitle).length() > 0);
                quiet();
                return details;
            }
        }
        // No laid-out tile carried the wish's id.
        throw new AssertionError("no tile of wish " + id);
    }

    /** Clicks the item with this title in the popup menu shown last. */
    private void pickMenuItem(Activity activity, int title) {
        // Robolectric keeps the popup menu shown last. The assertion fails the test if no menu was
        // shown at all.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull("no menu shown", popup);
        Menu menu = popup.getMenu();
        // Items are matched by their shown title against the resolved string resource, not by item
        // id.
        for (int i = 0; i < menu.size(); i++)
            if (menu.getItem(i).getTitle().toString().equals(activity.getString(title))) {
                ((MenuBuilder) menu).performItemAction(menu.getItem(i), 0);
                // Idling lets the item's action run before the caller checks its effect.
                idle();
                return;
            }
        // No item of the shown menu carries that title.
        throw new AssertionError("no menu item " + activity.getString(title));
    }

    private static Dialog dialog() {
        // The latest dialog must still be showing, so a dialog dismissed in an earlier step cannot
        // satisfy a later check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog shown", dialog != null && dialog.isShowing());
        return dialog;
    }

    private void confirm() {
        // Presses the ok button of the dialog shown last, as used for confirmations such as
        // removing a wish or undoing "have".
        click(dialog(), R.id.ok);
        idle();
    }

    /** A small JPEG picture, as a gallery holds. */
    private static byte[] jpeg() throws IOException {
        // A new BufferedImage is all black. The RGB type is used because the JPEG writer takes no
        // alpha channel.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** Answers the gallery picker the screen opened last with a picture, as Android would. */
    private void pickGalleryPhoto(Activity activity) throws IOException {
        // Takes (and consumes) the intent the screen started last, which must be the picker opened
        // from the photo menu.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // A fresh Uri for each pick keeps one registered stream from being reused by a later pick.
        Uri photo = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        // The app reads the picture through the content resolver, so the JPEG bytes are registered
        // for this Uri first.
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg()));
        // The picker's answer is RESULT_OK with the Uri as data, the shape a gallery returns.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        idle();
    }

    // ------------------------------------------------------------------ creating a wish

    /** Drawn natively, as the start draws, so the picked photo goes through the host's file descriptors. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void createWishFromTitleWithGalleryPhoto() throws Exception {
        // register returns the new account's email, which is needed later to open a session on the
        // API.
        String email = register("Creator");
        signIn(email);
        // Only a title is entered, so the form has no parsed page and needs a picture of its own
        // before it can be saved.
        NewWishActivity form = firstStep(newWishScreen(), "Red bicycle");
        addGalleryPhoto(form);
        long id = save(form);
        // Saving starts the details screen of the new wish, which is followed here.
        WishDetailsActivity details = follow(form, WishDetailsActivity.class);
        waitFor("the new wish's details", () -> text(details, R.id.headerTitle).equals("Red bicycle"));
        // The wish is read back as its owner through a fresh session.
        JSONObject wish = wishSeen(session(email), id);
        assertEquals("active", wish.getString("status"));
        // A stored picture is served from a "/files/" path, which shows the photo was uploaded
        // with the wish.
        assertTrue(wish.getString("image").contains("/files/"));
    }

    /** A shop's page, served on this machine for the server stand-in to fetch: {page URL, server}. */
    private static HttpServer shop() throws IOException {
        // Binding to port 0 on loopback lets the system choose a free port. pageUrl reads that
        // port back. A backlog of 0 takes the system's default.
        HttpServer shop = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One handler on "/" serves every path that has no more specific context.
        shop.createContext("/", exchange -> {
            // Paths ending in ".jpg" get the JPEG. Every other path gets the page: og title "Blue
            // kite", a description, a price of 1500.00 USD, and two img tags, so parsing yields
            // two image URLs.
            boolean picture = exchange.getRequestURI().getPath().endsWith(".jpg");
            byte[] body = picture ? jpeg() : ("<html><head><title>Shop: Blue kite</title>"
                    + "<meta property=\"og:title\" content=\"Blue kite\">"
                    + "<meta property=\"og:description\" content=\"A light kite\">"
                    + "<meta property=\"og:price:amount\" content=\"1500.00\">"
                    + "<meta property=\"og:price:currency\" content=\"USD\">"
                    + "</head><body><img src=\"/kite.jpg\"><img src=\"/kite-back.jpg\"></body></html>").getBytes(StandardCharsets.UTF_8);
            // The content type follows what is sent, so the page is read as UTF-8 HTML and the
            // pictures as JPEG.
            exchange.getResponseHeaders().set("Content-Type", picture ? "image/jpeg" : "text/html; charset=utf-8");
            // The body is built up front, so its exact length is announced before it is written.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // The server runs until stopped. Every caller stops it with stop(0) in a finally block.
        shop.start();
        return shop;
    }

    private static String pageUrl(HttpServer shop) {
        return "http://127.0.0.1:" + shop.getAddress().getPort() + "/kite";
    }

    /** Opens the new-wish screen from the launcher's button. */
    private NewWishActivity newWishScreen() {
        MainActivity main = launch();
        // The launcher's header button starts the form, which is then followed.
        click(main, R.id.headerNew);
        return follow(main, NewWishActivity.class);
    }

    /** Enters the text of the form's first step (a title or a link) and goes on. */
    private static NewWishActivity firstStep(NewWishActivity form, String text) {
        ((EditText) form.findViewById(R.id.firstStepContentField)).setText(text);
        // For a link, this makes the form fetch and parse the page. For a plain title, it moves on
        // to the rest of the form.
        click(form, R.id.firstStepContentNext);
        return form;
    }

    /** Gives the wish a picture from the gallery through the form's photo menu. */
    private void addGalleryPhoto(NewWishActivity form) throws IOException {
        // Opens the form's photo menu, from which the gallery item is picked.
        click(form, R.id.addPhoto);
        pickMenuItem(form, R.string.select_picture_from_gallery);
        pickGalleryPhoto(form);
    }

    /** Saves the form and returns the id of the new wish, whose details open. */
    private long save(NewWishActivity form) {
        // The third step's button saves the wish. It does nothing while the form has no picture,
        // as formChecks shows.
        click(form, R.id.thirdStepContentNext);
        // Peeking does not consume the started intent, so follow can still take it afterwards.
        waitFor("the new wish", () -> shadowOf(form).peekNextStartedActivity() != null);
        Intent details = shadowOf(form).peekNextStartedActivity();
        // A successful save both starts the details screen and finishes the form.
        assertEquals(WishDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(form.isFinishing());
        // The new wish's id travels in the "ID" extra. The value is 0 if the extra is missing.
        return details.getLongExtra("ID", 0);
    }

    private void enter(String text) {
        // The dialog shown last must be a text dialog with a "value" field and a "save" button,
        // like those for the name, description, tags and a new collection.
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.value)).setText(text);
        click(dialog, R.id.save);
        idle();
    }

    @Test
    public void createWishFromLink() throws Exception {
        // The shop is stopped in the finally block even when an assertion fails.
        HttpServer shop = shop();
        try {
            String email = register("Creator");
            signIn(email);
            NewWishActivity form = firstStep(newWishScreen(), pageUrl(shop));
            // screen1 turns visible once the parsed page has filled the form.
            waitFor("the parsed page", () -> form.findViewById(R.id.screen1).getVisibility() == View.VISIBLE);
            assertEquals("Blue kite", text(form, R.id.headerTitle));
            assertEquals("A light kite", text(form, R.id.addDescription));
            // The page's "1500.00" is shown as "1500" followed by a space and then the currency.
            assertTrue(text(form, R.id.priceLabel).startsWith("1500 "));
            assertEquals("127.0.0.1", text(form, R.id.url));
            long id = save(form);
            JSONObject wish = wishSeen(session(email), id);
            assertEquals("A light kite", wish.getString("description"));
            // The server stores the price as the whole number 1500.
            assertEquals(1500, wish.getInt("price_value"));
            assertEquals("USD", wish.getString("price_currency"));
            // The source keeps the full page URL, path included, not just the host shown on the
            // form.
            assertEquals(pageUrl(shop), wish.getJSONObject("source").getString("url"));
            assertTrue(wish.getString("image").contains("/files/"));
        } finally {
            shop.stop(0);
        }
    }

    /** A shop's page that names its currency in its own way, with no price: the price dialog offers that name. */
    @Test
    public void priceDialogOffersTheCurrencyOfTheLink() throws Exception {
        HttpServer shop = shop();
        // HttpServer picks the longest matching context, so "/lamp" gets this page while "/kite"
        // keeps the shared one.
        shop.createContext("/lamp", exchange -> {
            // The page names its currency as plain text rather than an ISO code, and gives no
            // amount.
            byte[] body = "<html><head><title>Brass lamp</title><meta property=\"og:price:currency\" content=\"руб\"></head></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        try {
            signIn(register("Creator"));
            // Same server, but the "/lamp" page is fetched.
            NewWishActivity form = firstStep(newWishScreen(), pageUrl(shop).replace("/kite", "/lamp"));
            waitFor("the parsed page", () -> form.findViewById(R.id.screen1).getVisibility() == View.VISIBLE);
            click(form, R.id.priceSection);
            // The price dialog's spinner starts on the page's own currency name.
            assertEquals("руб", ((Spinner) dialog().findViewById(R.id.spinner)).getSelectedItem());
        } finally {
            shop.stop(0);
        }
    }

    @Test
    public void linkWithoutSchemeThatCannotBeFetchedOpensTheFormToFillByHand() throws Exception {
        signIn(register("Creator"));
        // The text has no scheme and its host cannot be fetched, so the form opens empty for
        // filling by hand.
        NewWishActivity form = firstStep(newWishScreen(), "www.hoses.example/p/25m");
        waitFor("the form", () -> form.findViewById(R.id.screen1).getVisibility() == View.VISIBLE);
        assertEquals("", text(form, R.id.headerTitle));
        assertEquals("http://www.hoses.example/p/25m", NewWishActivity.getSourceUrl(form));
        // A failed fetch leaves an empty image list, not null.
        assertEquals(List.of(), NewWishActivity.getImageUrls(form));
    }

    @Test
    public void createWishFromSuggestion() throws Exception {
        // The nanoTime suffix makes the name match only the wish seeded here, so exactly one
        // suggestion can be found.
        String name = "Telescope " + System.nanoTime();
        long original = wish(account("Olga"), name);
        signIn(register("Creator"));
        NewWishActivity form = firstStep(newWishScreen(), name);
        // Typing the exact name of an existing wish makes the form suggest that wish.
        waitFor("the suggestion", () -> NewWishActivity.getSuggestedWish(form) != null);
        // The suggestion brings its picture section with it, which is why saving works here
        // without adding a photo.
        assertEquals(View.VISIBLE, form.findViewById(R.id.imageSection).getVisibility());
        save(form);
        // Saving from a suggestion counts as wanting the original too. Its want count goes from 1
        // (the owner) to 2, as seen by a guest.
        waitFor("the wish wanted twice", () -> wishSeen(null, original).optInt("want_too_count") == 2);
    }

    @Test
    public void sharedLinkFillsTheForm() throws Exception {
        HttpServer shop = shop();
        try {
            signIn(register("Creator"));
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Look: " + pageUrl(shop))
                    .setClassName(app, NewWishActivity.class.getName());
            // The form is started with the share intent directly, as another app would start it.
            NewWishActivity form = start(NewWishActivity.class, share);
            waitFor("the parsed page", () -> form.findViewById(R.id.screen1).getVisibility() == View.VISIBLE);
            assertEquals("Blue kite", text(form, R.id.headerTitle));
            // The page's two img tags give two image URLs.
            assertEquals(2, NewWishActivity.getImageUrls(form).size());
        } finally {
            shop.stop(0);
        }
    }

    @Test
    public void sharedImageBecomesThePicture() throws Exception {
        String email = register("Creator");
        signIn(email);
        // The shared picture is a content Uri whose JPEG bytes are registered with the resolver,
        // as in pickGalleryPhoto.
        Uri photo = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg()));
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, photo)
                .setClassName(app, NewWishActivity.class.getName());
        NewWishActivity form = start(NewWishActivity.class, share);
        // The shared stream becomes the form's local picture as soon as the form starts, before
        // any step is filled in.
        assertNotNull(NewWishActivity.getLocalImagePath(form));
        firstStep(form, "Shared picture");
        // With the shared picture already in place, the title is all the form needs before it can
        // save.
        long id = save(form);
        assertTrue(wishSeen(session(email), id).getString("image").contains("/files/"));
    }

    /** With the server unreachable, saving a wish with its own picture ends the wait and shows the action's error. */
    @Test
    public void pictureWishWithoutTheServerEndsTheWaitAndTells() throws Exception {
        signIn(register("Creator"));
        NewWishActivity form = firstStep(newWishScreen(), "Blue lamp");
        addGalleryPhoto(form);
        quiet();
        // The save is started while the server cannot be reached. The spinner must show at once
        // and then hide when the failure comes back.
        withoutTheServer(() -> {
            click(form, R.id.thirdStepContentNext);
            assertEquals(View.VISIBLE, form.findViewById(R.id.progress).getVisibility());
            waitFor("the progress to end", () -> form.findViewById(R.id.progress).getVisibility() == View.INVISIBLE);
        });
        // The failure is reported in a dialog with the app's action-error text.
        assertEquals(app.getString(R.string.on_action_error_text), ((TextView) dialog().findViewById(R.id.text)).getText().toString());
        // The form stays open, so the user keeps what was entered.
        assertFalse(form.isFinishing());
    }

    @Test
    public void cameraPhotoBecomesThePicture() throws Exception {
        String email = register("Creator");
        signIn(email);
        NewWishActivity form = firstStep(newWishScreen(), "Photographed lamp");
        click(form, R.id.addPhoto);
        pickMenuItem(form, R.string.take_picture);
        // Picking "take picture" starts the camera with an output Uri chosen by the app.
        Intent camera = shadowOf(form).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The output Uri points at a file on the host, so writing the JPEG there does what a
        // camera app would do.
        Files.write(Paths.get(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), jpeg());
        // A camera writes to the output it was given, so the result carries no data intent.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        long id = save(form);
        assertTrue(wishSeen(session(email), id).getString("image").contains("/files/"));
    }

    @Test
    public void cameraWithoutAPicturesFolderKeepsTheForm() throws Exception {
        signIn(register("Creator"));
        NewWishActivity form = firstStep(newWishScreen(), "Photographed lamp");
        click(form, R.id.addPhoto);
        // The storage goes while the menu is open: the app's folder is gone and can no longer be made.
        Path folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "valvaRen").toPath();
        // Files.delete needs the app's folder to exist and be empty at this point. A symlink into
        // /proc then takes its place, where Linux lets no directory be made.
        Files.delete(folder);
        Files.createSymbolicLink(folder, Paths.get("/proc/valvaRen"));
        pickMenuItem(form, R.string.take_picture);
        // Without a folder for the photo, no camera is started and the form stays open.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }

    @Test
    public void pictureFromTheParsedList() throws Exception {
        HttpServer shop = shop();
        try {
            signIn(register("Creator"));
            NewWishActivity form = firstStep(newWishScreen(), pageUrl(shop));
            // The image URL list stays null until the page is parsed.
            waitFor("the parsed page", () -> NewWishActivity.getImageUrls(form) != null);
            List<String> images = NewWishActivity.getImageUrls(form);
            // The right arrow steps through the two parsed pictures and wraps around: from index 0
            // to 1, then back to 0.
            click(form, R.id.rightBar);
            assertEquals(images.get(1), NewWishActivity.getImageUrl(form));
            click(form, R.id.rightBar);
            assertEquals(images.get(0), NewWishActivity.getImageUrl(form));
            click(form, R.id.avatarHolder);
            pickMenuItem(form, R.string.select_picture_from_gallery);
            pickGalleryPhoto(form);
            // Once a gallery photo is picked, the arrow for stepping through parsed pictures is
            // hidden.
            assertEquals(View.INVISIBLE, form.findViewById(R.id.rightBar).getVisibility());
            click(form, R.id.avatarHolder);
            // "Select from list" drops the local photo and goes back to the first parsed picture.
            pickMenuItem(form, R.string.select_picture_from_list);
            assertEquals(null, NewWishActivity.getLocalImagePath(form));
            assertEquals(images.get(0), NewWishActivity.getImageUrl(form));
        } finally {
            shop.stop(0);
        }
    }

    @Test
    public void fillTheFormAndSaveWhatIHave() throws Exception {
        String email = register("Creator");
        signIn(email);
        NewWishActivity form = newWishScreen();
        click(form, R.id.firstStepIHave);
        firstStep(form, "Old guitar");
        click(form, R.id.headerEdit);
        enter("Red guitar");
        // Each section opens its own text dialog, filled in through enter.
        click(form, R.id.descriptionSection);
        enter("Six strings");
        click(form, R.id.tagsSection);
        // "music, guitars" is stored as the two tags "music" and "guitars", with the space after
        // the comma dropped.
        enter("music, guitars");
        click(form, R.id.priceSection);
        // In this dialog, the spinner's position 2 is the currency the server later reports as
        // "EUR". Idling lets the selection's listener run before the dialog is saved.
        Dialog price = dialog();
        ((EditText) price.findViewById(R.id.value)).setText("250");
        ((Spinner) price.findViewById(R.id.spinner)).setSelection(2);
        idle();
        click(price, R.id.save);
        // The friends-only choice is stored as privacy "friends".
        click(form, R.id.typeFriends);
        addGalleryPhoto(form);
        assertEquals("Red guitar", text(form, R.id.headerTitle));
        assertTrue(text(form, R.id.priceLabel).startsWith("250 "));
        long id = save(form);
        JSONObject wish = wishSeen(session(email), id);
        assertEquals("Red guitar", wish.getString("name"));
        assertEquals("Six strings", wish.getString("description"));
        assertEquals(List.of("music", "guitars"), tags(session(email), id));
        assertEquals(250, wish.getInt("price_value"));
        assertEquals("EUR", wish.getString("price_currency"));
        assertEquals("friends", wish.getString("privacy"));
        assertEquals("complete", wish.getString("status"));
    }

    /**
     * Your own want list ends with an "Add more" tile; it opens the form on "I want", and the wish
     * saved joins that list. Drawn natively: the tile's "+" is sized by its glyph's bounds.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addMoreTileOfTheOwnWantList() throws Exception {
        String email = register("Creator");
        signIn(email);
        wish(session(email), "Bike");
        wish(session(email), "Kite");
        MainActivity main = launch();
        // Waits until the launcher is signed in, since the profile button is only meant for a
        // signed-in user.
        waitFor("signed-in start", () -> main.loggedIn);
        click(main, R.id.menuProfile);
        ProfileActivity profile = follow(main, ProfileActivity.class);
        GridView grid = profile.findViewById(R.id.listView);
        // Three items: the two seeded wishes, then the "Add more" tile at the end.
        waitFor("two wishes and the tile", () -> grid.getAdapter().getCount() == 3 && grid.getVisibility() == View.VISIBLE);
        // The adapter builds the last item directly, so it can be checked and clicked without
        // scrolling.
        View tile = grid.getAdapter().getView(2, null, grid);
        assertEquals(profile.getString(R.string.add_more), ((TextView) tile.findViewById(R.id.wishTitle)).getText().toString());
        tile.performClick();
        // Tapping the tile shows a "new wish" toast before the form opens.
        assertEquals(profile.getString(R.string.new_wish), ShadowToast.getTextOfLatestToast());
        NewWishActivity form = follow(profile, NewWishActivity.class);
        idle();
        assertFalse("\"I want\" is chosen", NewWishActivity.isWantMode(form));
        firstStep(form, "Yoyo");
        addGalleryPhoto(form);
        long id = save(form);
        assertEquals("active", wishSeen(session(email), id).getString("status"));
        // Four items now: three wishes and the tile. The new wish comes first in the list.
        waitFor("the wish on the want list", () -> grid.getAdapter().getCount() == 4
                && ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.wishTitle)).getText().toString().equals("Yoyo"));
    }

    private List<String> tags(JSONObject who, long id) {
        // Tags are returned in the order of the details' "tags" array. This fails if the details
        // hold no such array.
        List<String> tags = new ArrayList<>();
        JSONArray array = seen(who, id).optJSONArray("tags");
        for (int i = 0; i < array.length(); i++)
            tags.add(array.optString(i));
        return tags;
    }

    @Test
    public void sourceLinkPasteOpenAndClear() throws Exception {
        signIn(register("Creator"));
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", "http://shop.example/item/5"));
        // The clipboard was given a link before the form opened, which is what makes the paste
        // button show.
        NewWishActivity form = firstStep(newWishScreen(), "Lamp");
        assertEquals(View.VISIBLE, form.findViewById(R.id.pasteLink).getVisibility());
        click(form, R.id.pasteLink);
        assertEquals("http://shop.example/item/5", NewWishActivity.getSourceUrl(form));
        // The label shows only the pasted link's host.
        assertEquals("shop.example", text(form, R.id.url));
        // Clearing the source empties the URL and shows the "no source" button in its place.
        click(form, R.id.removeSource);
        assertEquals(null, NewWishActivity.getSourceUrl(form));
        assertEquals(View.VISIBLE, form.findViewById(R.id.noSource).getVisibility());
        click(form, R.id.noSource);
        // With no activity that handles web links, tapping "no source" starts nothing.
        assertEquals("no browser, nothing opens", null, shadowOf(form).getNextStartedActivity());
        // A browser, as every phone has one.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));
        ComponentName browser = new ComponentName("org.browser", "org.browser.Browser");
        // The browser is registered with Robolectric's package manager through a VIEW filter for
        // http in the default category, which is what lets a browser be found.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        click(form, R.id.noSource);
        Intent opened = shadowOf(form).getNextStartedActivity();
        // The browser is launched on its main entry to its own component, not sent a link.
        assertEquals(Intent.ACTION_MAIN, opened.getAction());
        assertEquals(browser, opened.getComponent());
    }

    @Test
    public void newCollectionForTheWish() throws Exception {
        String email = register("Creator");
        signIn(email);
        NewWishActivity form = firstStep(newWishScreen(), "Tent");
        Spinner collections = form.findViewById(R.id.collectionSpinner);
        // Waits for the collections to load into the spinner.
        waitFor("the collections", () -> collections.getCount() > 4);
        // The last entry opens the dialog for a new collection's name, which the enter call fills
        // in.
        collections.setSelection(collections.getCount() - 1);
        idle();
        enter("Camping");
        // The new collection shows up among the form's items once it has been created.
        waitFor("the new collection", () -> NewWishActivity.getCollectionItems(form).stream()
                .anyMatch(item -> item.collectionInfo != null && "Camping".equals(item.collectionInfo.collectionName)));
        // The spinner is moved to the index whose item holds the new collection. If several items
        // matched, the last one would stay selected.
        for (int i = 0; i < collections.getCount(); i++)
            if (NewWishActivity.getCollectionItems(form).get(i).collectionInfo != null
                    && "Camping".equals(NewWishActivity.getCollectionItems(form).get(i).collectionInfo.collectionName))
                collections.setSelection(i);
        idle();
        addGalleryPhoto(form);
        long id = save(form);
        assertEquals("Camping", wishSeen(session(email), id).getJSONObject("collection").getString("name"));
    }

    @Test
    public void editOwnWishFromItsMenu() throws Exception {
        String email = register("Owner");
        signIn(email);
        // The seeded wish has a description, tags and a price, so the edit form can be checked as
        // prefilled and the untouched fields checked after saving.
        long id = wish(session(email), "Old lamp", "description", "Brass", "tags", "home,light", "price", "40", "currency", "EUR");
        WishDetailsActivity details = open(id);
        tap(details, R.id.headerMore);
        pickMenuItem(details, R.string.edit);
        // The for-result intent is peeked and kept, so the form's result can be handed back to the
        // details screen later.
        Intent edit = shadowOf(details).peekNextStartedActivityForResult().intent;
        NewWishActivity form = follow(details, NewWishActivity.class);
        assertEquals("Old lamp", text(form, R.id.headerTitle));
        assertEquals("Brass", text(form, R.id.addDescription));
        assertEquals("home,light", NewWishActivity.getTags(form));
        click(form, R.id.headerEdit);
        enter("Brass lamp");
        click(form, R.id.thirdStepContentNext);
        // On editing, a successful save finishes the form instead of starting a new details
        // screen.
        waitFor("the saved wish", form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The form's result is passed to the details screen by hand through receiveResult, after
        // which the details show the new name.
        shadowOf(details).receiveResult(edit, Activity.RESULT_OK, null);
        waitFor("the new name", () -> text(details, R.id.headerTitle).equals("Brass lamp"));
        JSONObject wish = wishSeen(session(email), id);
        // Only the name was edited, so price, currency and tags must come back as they were
        // seeded.
        assertEquals(40, wish.getInt("price_value"));
        assertEquals("EUR", wish.getString("price_currency"));
        assertEquals(List.of("home", "light"), tags(session(email), id));
    }

    @Test
    public void editOwnWishPricedInACurrencyWithoutACode() throws Exception {
        String email = register("Owner");
        signIn(email);
        // "руб." is not a currency code, yet the form must still show it after the price.
        long id = wish(session(email), "Old lamp", "price", "40", "currency", "руб.");
        WishDetailsActivity details = open(id);
        tap(details, R.id.headerMore);
        pickMenuItem(details, R.string.edit);
        NewWishActivity form = follow(details, NewWishActivity.class);
        assertEquals("40 руб.", text(form, R.id.priceLabel));
    }

    @Test
    public void formChecks() throws Exception {
        signIn(register("Creator"));
        NewWishActivity form = newWishScreen();
        EditText first = form.findViewById(R.id.firstStepContentField);
        // An empty first step is refused: the hint turns red and the form stays on screen0.
        click(form, R.id.firstStepContentNext);
        assertEquals(form.getResources().getColor(android.R.color.holo_red_light), first.getCurrentHintTextColor());
        assertEquals(View.VISIBLE, form.findViewById(R.id.screen0).getVisibility());
        first.setText("Lamp");
        click(form, R.id.firstStepContentNext);
        assertEquals(View.VISIBLE, form.findViewById(R.id.screen1).getVisibility());
        // No picture yet: saving does nothing.
        assertEquals(0.4f, form.findViewById(R.id.thirdStepContentNext).getAlpha(), 0);
        click(form, R.id.thirdStepContentNext);
        idle();
        assertFalse(form.isFinishing());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.progress).getVisibility());
        // An empty name is refused and the dialog stays.
        click(form, R.id.headerEdit);
        Dialog name = dialog();
        // An empty name keeps the dialog open and leaves the title as "Lamp".
        enter("");
        assertTrue(name.isShowing());
        name.dismiss();
        assertEquals("Lamp", NewWishActivity.getWishTitle(form));
        // So is an empty collection name: nothing is created.
        Spinner collections = form.findViewById(R.id.collectionSpinner);
        // The last spinner entry opens the new-collection dialog, as in newCollectionForTheWish.
        collections.setSelection(collections.getCount() - 1);
        idle();
        Dialog collection = dialog();
        enter("");
        assertTrue(collection.isShowing());
        // An empty collection name leaves nothing waiting to be created.
        assertEquals(null, NewWishActivity.getPendingCollectionName(form));
    }

    // ------------------------------------------------------------------ seeing a wish

    @Test
    public void seeWishDetailsAndAuthor() throws Exception {
        JSONObject owner = account("Olga");
        // The two tags "kites" and "summer" should give two tag views on the details screen.
        long id = wish(owner, "Blue kite", "description", "A light kite", "tags", "kites,summer", "url", "http://shop.example/kite");
        signIn(register("Viewer"));
        WishDetailsActivity details = open(id);
        assertEquals("Blue kite", text(details, R.id.headerTitle));
        assertEquals("A light kite", shown(details, R.id.wishDescription));
        // The author is shown by full name: the first name plus the seeded "Tester".
        assertEquals("Olga Tester", shown(details, R.id.wishAuthorName));
        assertEquals("shop.example", shown(details, R.id.url));
        assertEquals(2, ((TagsView) details.findViewById(R.id.wishDetailsTagsView)).getChildCount());
        ImageView cover = details.findViewById(R.id.wishCover);
        // The cover picture loads in the background. A BitmapDrawable shows it has arrived.
        waitFor("the wish's picture", () -> cover.getDrawable() instanceof BitmapDrawable);
        tap(details, R.id.wishAuthorBar);
        ProfileActivity profile = follow(details, ProfileActivity.class);
        // Tapping the author bar opens their profile with the owner's uid in the "ID" extra.
        assertEquals(owner.getLong("uid"), profile.getIntent().getLongExtra("ID", 0));
    }

    @Test
    public void wishLinkOpensItsDetails() throws Exception {
        long id = wish(account("Olga"), "Blue kite");
        // A view link ending in "/wish/<id>" opens that wish's details.
        WishDetailsActivity details = start(WishDetailsActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/wish/" + id)));
        waitFor("the wish's details", () -> text(details, R.id.headerTitle).equals("Blue kite"));
        // A link whose segment after "wish" is no number opens no wish.
        WishDetailsActivity none = start(WishDetailsActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/wish/blue-kite")));
        // A last segment that is not a number leaves the "ID" extra at its default of 0.
        assertEquals(0, none.getIntent().getLongExtra("ID", 0));
    }

    /** The row of the details list that holds this view. */
    private static View row(GridView list, View view) {
        // The view must lie inside the list. The loop climbs parents until it reaches the list's
        // direct child, which is the row.
        while (view.getParent() != list)
            view = (View) view.getParent();
        return view;
    }

    @Test
    public void offersShowOnceAndOpen() throws Exception {
        // The owner's wish has a shop link and a price. Two other accounts copy it, which gives
        // three offers.
        long id = wish(account("Olga"), "Blue kite", "url", "http://kites.example/blue", "price", "1500", "currency", "RUB");
        call(account("Lena"), "/json/wish/copy", "wish_id", "" + id);
        call(account("Ivan"), "/json/wish/copy", "wish_id", "" + id);
        signIn(register("Viewer"));
        WishDetailsActivity details = open(id);
        GridView list = details.findViewById(R.id.contentListView);
        // Selecting row 1 brings the offers into the laid-out rows. The check repeats until the
        // offers label exists.
        waitFor("the offers", () -> {
            list.setSelection(1);
            layout(details);
            return details.findViewById(R.id.allOffersLabel) != null;
        });
        // The label is the "all offers" string formatted with the count 3.
        String threeOffers = details.getString(R.string.all_offers, 3);
        assertEquals(threeOffers, shown(details, R.id.allOffersLabel));
        // Each offer shows its shop host, then ": ", then the wish name.
        assertEquals("kites.example: Blue kite", text(details, R.id.wishOfferShop));
        assertEquals("1500 RUB", text(details, R.id.wishOfferPrice));
        View offer = row(list, details.findViewById(R.id.wishOfferShop));
        // Clicking an offer's row opens that offer's shop link.
        list.performItemClick(offer, list.getPositionForView(offer), 0);
        assertEquals("http://kites.example/blue", shadowOf(details).getNextStartedActivity().getDataString());
        list.setSelection(0);
        // After a like at the top of the list, the offers must still number three.
        tap(details, R.id.wishCoverLikeButtonButton);
        quiet();
        list.setSelection(1);
        assertEquals(threeOffers, shown(details, R.id.allOffersLabel));
        // The offer order starts "by price". Tapping the label switches it to "by rating" without
        // changing the count.
        assertEquals(details.getString(R.string.by_price), text(details, R.id.wishDetailsOfferOrderLabel));
        tap(details, R.id.wishDetailsOfferOrderLabel);
        quiet();
        assertEquals(threeOffers, shown(details, R.id.allOffersLabel));
        assertEquals(details.getString(R.string.by_rating), text(details, R.id.wishDetailsOfferOrderLabel));
    }

    @Test
    public void tagOpensWishesWithThatTag() throws Exception {
        // The nanoTime suffix makes the tag unique, so only the two wishes seeded here carry it.
        String tag = "kite" + System.nanoTime();
        JSONObject owner = account("Olga");
        long other = wish(owner, "Green kite", "tags", tag);
        long id = wish(owner, "Blue kite", "tags", tag);
        signIn(register("Viewer"));
        WishDetailsActivity details = open(id);
        // The layout gives the tag view its child views, so its first tag can be clicked.
        layout(details);
        ((TagsView) details.findViewById(R.id.wishDetailsTagsView)).getChildAt(0).performClick();
        WishListActivity list = follow(details, WishListActivity.class);
        waitFor("the wishes with the tag", () -> WishListActivity.getWishes(list).size() == 2);
        // The wish saved first sits at index 1, behind the one saved after it.
        assertEquals(other, ((Wish) WishListActivity.getWishes(list).get(1)).wishId);
        assertEquals(list.getString(R.string.search_by_tag), text(list, R.id.headerTitle));
    }

    @Test
    public void likeAndUnlike() throws Exception {
        long id = wish(account("Olga"), "Blue kite");
        signIn(register("Viewer"));
        WishDetailsActivity details = open(id);
        tap(details, R.id.wishCoverLikeButtonButton);
        // The like count changes on screen at once. The server's count then catches up.
        assertEquals("1", shown(details, R.id.wishCoverLikesCount));
        waitFor("the like on the server", () -> wishSeen(null, id).optInt("likes_count") == 1);
        tap(details, R.id.wishCoverLikeButtonButton);
        assertEquals("0", shown(details, R.id.wishCoverLikesCount));
        waitFor("the unlike on the server", () -> wishSeen(null, id).optInt("likes_count") == 0);
    }

    @Test
    public void wantAndRemoveFromMyWishes() throws Exception {
        long id = wish(account("Olga"), "Blue kite");
        signIn(register("Viewer"));
        WishDetailsActivity details = open(id);
        tap(details, R.id.wishCoverWantButtonButton);
        // Wanting the wish makes two wanters: the owner and the viewer.
        assertEquals("2", shown(details, R.id.wishDetailsStatsWantsCount));
        waitFor("my copy on the server", () -> wishSeen(null, id).optInt("want_too_count") == 2);
        tap(details, R.id.wishCoverWantButtonButton);
        // Taking back a want asks first, in a dialog titled with the wish-removal header.
        assertEquals(details.getString(R.string.header_wish_delete), ((TextView) dialog().findViewById(R.id.title)).getText().toString());
        confirm();
        assertEquals("1", shown(details, R.id.wishDetailsStatsWantsCount));
        waitFor("my copy removed", () -> wishSeen(null, id).optInt("want_too_count") == 1);
    }

    @Test
    public void fulfilAndUnfulfilOwnWish() throws Exception {
        String email = register("Owner");
        signIn(email);
        JSONObject me = session(email);
        long id = wish(me, "Blue kite");
        WishDetailsActivity details = open(id);
        // On one's own wish, "have" makes the wish "complete" and sets the haves count to 1.
        tap(details, R.id.wishCoverHaveButtonButton);
        assertEquals("1", shown(details, R.id.wishDetailsStatsHavesCount));
        waitFor("fulfilled on the server", () -> wishSeen(me, id).optString("status").equals("complete"));
        tap(details, R.id.wishCoverHaveButtonButton);
        // Going back from "have" needs the confirmation dialog.
        confirm();
        assertEquals("0", shown(details, R.id.wishDetailsStatsHavesCount));
        waitFor("wanted again on the server", () -> wishSeen(me, id).optString("status").equals("active"));
    }

    @Test
    public void reserveAndReleaseFriendsWish() throws Exception {
        JSONObject owner = account("Olga");
        long id = wish(owner, "Blue kite");
        String email = register("Friend");
        JSONObject friend = session(email);
        // Following each other makes the two accounts friends, which is what this test relies on
        // for the reserve item to appear in the menu.
        call(friend, "/json/user/follow", "user_id", owner.getString("uid"));
        call(owner, "/json/user/follow", "user_id", friend.getString("uid"));
        signIn(email);
        WishDetailsActivity details = open(id);
        tap(details, R.id.headerMore);
        pickMenuItem(details, R.string.reserve);
        layout(details);
        assertEquals(View.VISIBLE, details.findViewById(R.id.wishWarrantorBar).getVisibility());
        // The reservation is read as the owner and holds the friend's uid as warrantor_id.
        waitFor("the reservation on the server", () -> wishSeen(owner, id).optLong("warrantor_id") == friend.optLong("uid"));
        tap(details, R.id.wishWarrantorRemove);
        layout(details);
        assertEquals(View.GONE, details.findViewById(R.id.wishWarrantorBar).getVisibility());
        // After the release, warrantor_id reads 0, which is also optLong's value when the field is
        // missing.
        waitFor("the release on the server", () -> wishSeen(owner, id).optLong("warrantor_id") == 0);
    }

    @Test
    public void ownerRemovesAReservation() throws Exception {
        String email = register("Owner");
        JSONObject me = session(email);
        long id = wish(me, "Blue kite");
        // The wish is reserved through the API by another account before the owner signs in.
        call(account("Lena"), "/json/wish/warrant", "wish_id", "" + id);
        signIn(email);
        WishDetailsActivity details = open(id);
        // The owner can drop someone else's reservation from the warrantor bar.
        tap(details, R.id.wishWarrantorRemove);
        waitFor("the release on the server", () -> wishSeen(me, id).optLong("warrantor_id") == 0);
        quiet();
        layout(details);
        assertEquals(View.GONE, details.findViewById(R.id.wishWarrantorBar).getVisibility());
    }

    @Test
    public void chipInOpensPaymentPageWithOnetimeToken() throws Exception {
        // The wish is public and priced, so the chip-in button is shown.
        long id = wish(account("Olga"), "Blue kite", "price", "1500", "currency", "RUB", "is_public", "1");
        signIn(register("Viewer"));
        WishDetailsActivity details = open(id);
        assertEquals(View.VISIBLE, details.findViewById(R.id.chipInButtonHolder).getVisibility());
        tap(details, R.id.chipInButton);
        waitFor("the payment page", () -> shadowOf(details).peekNextStartedActivity() != null);
        Intent page = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().matches("https://app\\.example/wish/" + id + "/pay\\?token_onetime=\\w+"));
    }

    @Test
    public void sourceWebsiteOpens() throws Exception {
        // The shop link includes a query string, which must survive into the opened link.
        long id = wish(account("Olga"), "Blue kite", "url", "http://shop.example/kite?id=7");
        signIn(register("Viewer"));
        WishDetailsActivity details = open(id);
        tap(details, R.id.url);
        Intent site = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://shop.example/kite?id=7", site.getDataString());
    }

    @Test
    public void whoLikedWantsHasAndBacked() throws Exception {
        JSONObject owner = account("Olga"), liker = account("Lena");
        long id = wish(owner, "Blue kite");
        // Lena both likes and force-completes the wish. The expected lists are therefore: likers
        // Lena, wanters only the owner Olga, havers Lena.
        call(liker, "/json/wish/like", "wish_id", "" + id);
        call(liker, "/json/wish/complete/force", "wish_id", "" + id);
        signIn(register("Viewer"));
        WishDetailsActivity details = open(id);
        // The bar's index matches the "TYPE" extra the list opens with: 0 for likers, 1 for
        // wanters, 2 for havers.
        int[] bars = {R.id.wishDetailsStatsLikers, R.id.wishDetailsStatsWanters, R.id.wishDetailsStatsHavers};
        String[] who = {"Lena Tester", "Olga Tester", "Lena Tester"};
        for (int type = 0; type < bars.length; type++) {
            tap(details, bars[type]);
            UsersListActivity list = follow(details, UsersListActivity.class);
            assertEquals(type, list.getIntent().getIntExtra("TYPE", -1));
            String name = who[type];
            waitFor(name + " in list " + type, () -> UsersListActivity.getUsers(list).size() == 1 && UsersListActivity.getUsers(list).get(0).fullName.equals(name));
        }
        // Nobody has backed the wish, so the backers bar stays hidden.
        assertEquals(View.GONE, details.findViewById(R.id.wishDetailsStatsBackers).getVisibility());
    }

    private static List<String> names(UsersListActivity list) {
        return UsersListActivity.getUsers(list).stream().map(u -> u.fullName).toList();
    }

    @Test
    public void whoLikedHoldsMeAfterMyTap() throws Exception {
        long id = wish(account("Olga"), "Blue kite");
        call(account("Lena"), "/json/wish/like", "wish_id", "" + id);
        signIn(register("Viewer"));
        WishDetailsActivity details = open(id);
        tap(details, R.id.wishCoverLikeButtonButton);
        quiet();
        tap(details, R.id.wishDetailsStatsLikers);
        // After the viewer's like, the likers list holds Lena and then the viewer. After the
        // unlike it holds only Lena.
        assertEquals(List.of("Lena Tester", "Viewer Tester"), names(follow(details, UsersListActivity.class)));
        tap(details, R.id.wishCoverLikeButtonButton);
        quiet();
        tap(details, R.id.wishDetailsStatsLikers);
        assertEquals(List.of("Lena Tester"), names(follow(details, UsersListActivity.class)));
    }

    @Test
    public void aReservationMakesNoBacker() throws Exception {
        long id = wish(account("Olga"), "Blue kite", "price", "1500", "currency", "RUB");
        call(account("Lena"), "/json/wish/warrant", "wish_id", "" + id);
        signIn(register("Viewer"));
        WishDetailsActivity details = open(id);
        layout(details);
        // A reservation shows the warrantor bar but does not make a backer.
        assertEquals(View.VISIBLE, details.findViewById(R.id.wishWarrantorBar).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.wishDetailsStatsBackers).getVisibility());
        // The list the bar would open holds nobody either.
        tap(details, R.id.wishDetailsStatsBackers);
        UsersListActivity backers = follow(details, UsersListActivity.class);
        assertEquals(List.of(), names(backers));
        // The list still opens and shows its empty view.
        assertEquals(View.VISIBLE, backers.findViewById(R.id.emptyListView).getVisibility());
    }

    @Test
    public void commentLikeItAndSeeWhoLiked() throws Exception {
        JSONObject owner = account("Olga");
        long id = wish(owner, "Blue kite");
        signIn(register("Viewer"));
        WishDetailsActivity details = open(id);
        EditText field = details.findViewById(R.id.commentField);
        field.setText("Nice kite!");
        // Pressing enter in the comment field sends the comment.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        // The field is cleared and the comment shows at once, before the server answers.
        assertEquals("", field.getText().toString());
        assertEquals("Nice kite!", shown(details, R.id.wishCommentText));
        waitFor("the comment on the server", () -> seen(owner, id).optJSONArray("comments").length() == 1);
        // The comment's like needs the id the server gives it, so the test waits for it.
        waitFor("the comment's id", () -> Wish.findById(id).getComments().get(0).id != 0);
        tap(details, R.id.commentLikeSwitchText);
        waitFor("the comment's like on the server", () -> seen(owner, id).optJSONArray("comments").optJSONObject(0).optInt("likes_count") == 1);
        // Tapping the like icon opens the list of who liked the comment.
        tap(details, R.id.commentLikeIcon);
        UsersListActivity likers = follow(details, UsersListActivity.class);
        waitFor("who liked the comment", () -> UsersListActivity.getUsers(likers).size() == 1
                && UsersListActivity.getUsers(likers).get(0).fullName.equals("Viewer Tester"));
    }

    @Test
    public void showAllComments() throws Exception {
        JSONObject owner = account("Olga");
        long id = wish(owner, "Blue kite");
        // Five comments are seeded, so the details show an "all comments" row.
        for (int i = 1; i <= 5; i++)
            call(owner, "/json/wish/comment", "wish_id", "" + id, "text", "Comment " + i);
        signIn(register("Viewer"));
        WishDetailsActivity details = open(id);
        assertEquals(details.getString(R.string.all_comments, 5), shown(details, R.id.allCommentsLabel));
        GridView list = details.findViewById(R.id.contentListView);
        // The row count is taken before expanding.
        int rows = list.getAdapter().getCount();
        View showAll = row(list, details.findViewById(R.id.allCommentsLabel));
        list.performItemClick(showAll, list.getPositionForView(showAll), 0);
        idle();
        // Expanding removes the label's row and adds two rows, so the count grows by one: for
        // example, 10 rows become 11.
        assertEquals(rows - 1 + 2, list.getAdapter().getCount());
    }

    @Test
    public void shareWishLink() throws Exception {
        long id = wish(account("Olga"), "Blue kite");
        signIn(register("Viewer"));
        WishDetailsActivity details = open(id);
        tap(details, R.id.headerMore);
        pickMenuItem(details, R.string.share);
        Intent chooser = shadowOf(details).getNextStartedActivity();
        // The chooser wraps the SEND intent in EXTRA_INTENT. Its text is the wish link ending in
        // "/wish/<id>".
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/wish/" + id));
    }

    @Test
    public void removeOwnWishFromMenu() throws Exception {
        String email = register("Owner");
        signIn(email);
        JSONObject me = session(email);
        long id = wish(me, "Blue kite");
        WishDetailsActivity details = open(id);
        tap(details, R.id.headerMore);
        pickMenuItem(details, R.string.remove);
        confirm();
        // After confirming, the details screen finishes at once, while the removal on the server
        // is waited for.
        assertTrue(details.isFinishing());
        waitFor("the wish removed on the server", () -> seen(null, id) == null);
    }

    @Test
    public void fullTitle() throws Exception {
        String name = "A very long name of a wish that does not fit in the header of the screen";
        long id = wish(account("Olga"), name);
        signIn(register("Viewer"));
        WishDetailsActivity details = open(id);
        // Tapping the header title shows the full name in a dialog, since it does not fit in the
        // header.
        click(details, R.id.headerTitle);
        assertEquals(name, ((TextView) dialog().findViewById(R.id.text)).getText().toString());
    }

    // The rules the details screen's toggles rest on.

    @Test
    public void fulfillingAWantedWishMovesItBetweenTheCounts() throws Exception {
        long id = wish(account("Olga"), "Blue kite");
        String email = register("Viewer");
        signIn(email);
        WishDetailsActivity details = open(id);
        tap(details, R.id.wishCoverWantButtonButton);
        // Want and then have: the viewer's copy moves from wanted to fulfilled. Wants go from 2
        // back to 1, and haves rise to 1.
        tap(details, R.id.wishCoverHaveButtonButton);
        assertEquals("1", shown(details, R.id.wishDetailsStatsWantsCount));
        assertEquals("1", shown(details, R.id.wishDetailsStatsHavesCount));
        JSONObject me = session(email);
        // On the server the viewer's copy is complete, and only the owner still wants the wish.
        waitFor("my copy fulfilled", () -> wishSeen(me, id).optBoolean("is_i_complete") && wishSeen(me, id).optInt("want_too_count") == 1);
        // Once the server has answered, the counts stay the same.
        waitFor("the server's counts", () -> !Wish.findById(id).override.pending);
        assertEquals("1", shown(details, R.id.wishDetailsStatsWantsCount));
        assertEquals("1", shown(details, R.id.wishDetailsStatsHavesCount));
        assertTrue(details.findViewById(R.id.wishDetailsStatsHavers).isClickable());
        // Undoing "have" after confirming puts the viewer back among the wanters: 2 wants and 0
        // haves, and the havers bar can no longer be tapped.
        tap(details, R.id.wishCoverHaveButtonButton);
        confirm();
        assertEquals("2", shown(details, R.id.wishDetailsStatsWantsCount));
        assertEquals("0", shown(details, R.id.wishDetailsStatsHavesCount));
        assertFalse(details.findViewById(R.id.wishDetailsStatsHavers).isClickable());
        waitFor("my copy wanted again", () -> wishSeen(null, id).optInt("want_too_count") == 2);
    }

    @Test
    public void blankCommentIsNotSentAndEmptyListsDoNotOpen() throws Exception {
        long id = wish(account("Olga"), "Blue kite");
        signIn(register("Viewer"));
        WishDetailsActivity details = open(id);
        EditText field = details.findViewById(R.id.commentField);
        field.setText("   ");
        // The enter key is consumed, yet a comment of only spaces is not sent and the text stays
        // in the field.
        assertTrue(field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        idle();
        assertEquals("   ", field.getText().toString());
        assertEquals(0, Wish.findById(id).getComments().size());
        layout(details);
        View likers = details.findViewById(R.id.wishDetailsStatsLikers);
        assertFalse(likers.isClickable());
        // An empty likers list is dimmed to 0.3 and cannot be tapped. A single like makes it
        // tappable.
        assertEquals(0.3f, likers.getAlpha(), 0);
        tap(details, R.id.wishCoverLikeButtonButton);
        layout(details);
        assertTrue(likers.isClickable());
    }

    @Test
    public void menuOffersOnlyWhatTheViewerMayDo() throws Exception {
        long id = wish(account("Olga"), "Blue kite");
        signIn(register("Stranger"));
        WishDetailsActivity details = open(id);
        tap(details, R.id.headerMore);
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // A viewer with no tie to the wish gets a single menu item: share.
        assertEquals(1, menu.size());
        assertEquals(details.getString(R.string.share), menu.getItem(0).getTitle().toString());
    }

    // ------------------------------------------------------------------ lists of wishes

    @Test
    public void nextPageOfWishesWithATag() throws Exception {
        String tag = "page" + System.nanoTime();
        JSONObject owner = account("Olga");
        long first = 0;
        // Twenty-five wishes carry one unique tag. When the loop ends, "first" holds the id of
        // "Kite 25", the wish saved last.
        for (int i = 1; i <= 25; i++)
            first = wish(owner, "Kite " + i, "tags", tag);
        signIn(register("Viewer"));
        WishDetailsActivity details = open(first);
        // The layout gives the tag view children, so its first tag can be clicked.
        layout(details);
        ((TagsView) details.findViewById(R.id.wishDetailsTagsView)).getChildAt(0).performClick();
        WishListActivity list = follow(details, WishListActivity.class);
        // The list's first page holds twenty wishes.
        waitFor("the first page", () -> WishListActivity.getWishes(list).size() == 20);
        // The first page of another tag, which another screen asks for, leaves this list's paging as it was.
        List<Object[]> events = listen();
        // Asks for page 0 of another tag, as another screen would. The list must keep its own
        // paging afterwards.
        send(ServiceAction.GetWishesByTag, new Object[]{0, "other" + tag, null, 0L});
        waitFor("the other tag's page", () -> events.stream().anyMatch(e -> e[0] == ServiceAction.GetWishesByTag));
        GridView grid = list.findViewById(R.id.listView);
        layout(list);
        // Scrolling to the last item makes the list ask for its next page.
        grid.setSelection(grid.getCount() - 1);
        layout(list);
        // The second page brings the total to twenty-five. "Kite 1", the wish saved first, ends up
        // last at index 24.
        waitFor("the next page", () -> WishListActivity.getWishes(list).size() == 25);
        assertEquals("Kite 1", ((Wish) WishListActivity.getWishes(list).get(24)).name);
    }

    @Test
    public void addWishToOwnCollection() throws Exception {
        String email = register("Owner");
        JSONObject me = session(email);
        // The collection is made through the API and its id is kept, to check the new wish's
        // collection later.
        long collection = call(me, "/json/collection/create", "name", "Garden").getLong("id");
        signIn(email);
        MainActivity main = launch();
        click(main, R.id.menuProfile);
        ProfileActivity profile = follow(main, ProfileActivity.class);
        waitFor("my profile", () -> text(profile, R.id.headerTitle).equals("Owner Tester"));
        // Switches the profile to its collections.
        click(profile, R.id.collectionsInactiveLabel);
        waitFor("my collections", () -> ProfileActivity.getCollections(profile).size() == 1);
        layout(profile);
        // The collection's row is found as the first visible view tagged with a WishCollection.
        View row = find(profile.getWindow().getDecorView(), v -> v.getTag() instanceof WishCollection);
        row.performClick();
        WishListActivity list = follow(profile, WishListActivity.class);
        assertEquals("Garden", text(list, R.id.headerTitle));
        // In one's own collection, the list shows a button for a new wish.
        assertEquals(View.VISIBLE, list.findViewById(R.id.headerNew).getVisibility());
        click(list, R.id.headerNew);
        NewWishActivity form = follow(list, NewWishActivity.class);
        firstStep(form, "Rose bush");
        addGalleryPhoto(form);
        save(form);
        // The wish saved from the collection's list appears in that list.
        waitFor("the wish in the collection", () -> WishListActivity.getWishes(list).size() == 1);
        assertEquals("Rose bush", ((Wish) WishListActivity.getWishes(list).get(0)).name);
        assertEquals(collection, ((Wish) WishListActivity.getWishes(list).get(0)).collection.id);
    }

    private static View find(View view, Predicate<View> test) {
        // Depth-first, in pre-order. A match must itself be VISIBLE, but its parents' visibility
        // is not checked. The first match wins, and null means none was found.
        if (test.test(view) && view.getVisibility() == View.VISIBLE) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        return null;
    }
}
