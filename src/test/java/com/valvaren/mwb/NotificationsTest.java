/*
 * End-to-end tests of the notification list, the settings screen, feedback, push handling and the
 * status-bar notices. call() reaches the server directly, the way another user's phone would, to
 * make comments, follows and likes that the signed-in app then shows. push() sends a GCM-style
 * broadcast and returns the service intent the receiver started, which startModel hands to
 * model.onStartCommand. Notices are read through Robolectric's shadow NotificationManager, and
 * waitFor is used wherever a result depends on a request finishing.
 */
package com.valvaren.mwb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valvaren.mwb.activities.FeedbackActivity;
import com.valvaren.mwb.activities.MainActivity;
import com.valvaren.mwb.activities.NotificationActivity;
import com.valvaren.mwb.activities.ProfileActivity;
import com.valvaren.mwb.activities.SettingsActivity;
import com.valvaren.mwb.activities.UsersListActivity;
import com.valvaren.mwb.activities.WishDetailsActivity;
import com.valvaren.mwb.model.Model;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import unnamed.ServiceAction;

/** Notifications, settings, feedback, pushes and the status-bar notices. */
public class NotificationsTest extends AppTest {

    /** Signs the account in on the server alone, as another phone would, and returns its token. */
    private String token(String email) {
        // This assumes the account was registered with the password secret1, as register in the
        // popular notices test does.
        return call("/json/user/login", "email", email, "password", "secret1").optString("token");
    }

    /** A request to the server, as another user's phone would make it; returns the reply's "return". */
    private JSONObject call(String path, String... namesAndValues) {
        try {
            // Any failure, including a reply without "return", becomes an AssertionError that
            // names the path, so the test stops at the failing request.
            return server.post(path, namesAndValues).getJSONObject("return");
        } catch (Exception e) {
            throw new AssertionError(path, e);
        }
    }

    private String userId(String token) {
        return call("/json/user/info", "token", token).optJSONObject("user").optString("id");
    }

    private long wish(String token, String name) {
        // Creates a public wish through the server and returns the id from the reply.
        return call("/json/wish/save", "token", token, "name", name, "want", "1", "privacy", "0", "is_public", "1").optLong("id");
    }

    private int unread(String token) {
        return call("/json/notification/count", "token", token).optInt("count");
    }

    private SharedPreferences prefs() {
        // This is the same preferences file the Model uses, so the tests can read the
        // NOTIFICATIONCOUNT, NOTIFICATIONENABLED and RATING_VALUE keys.
        return app.getSharedPreferences(Model.PREFS_NAME, 0);
    }

    private ShadowNotificationManager notices() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private View row(NotificationActivity screen, int position) {
        GridView list = screen.findViewById(R.id.listView);
        // The row is built afresh by the adapter, with no recycled view, so it reflects the
        // adapter's current data.
        return list.getAdapter().getView(position, null, list);
    }

    private static String rowText(View row) {
        return ((TextView) row.findViewById(R.id.text)).getText().toString();
    }

    /** A finger touching the view at the points given (down, moves, up), in the view's own coordinates. */
    private void touch(View view, float x, float... ys) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            // The first point is a down and the last an up, with moves in between; for example,
            // seven ys give down, five moves and up, and a single y gives only a down.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Events are spaced 20 ms apart and all share the same x.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, x, ys[i], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        // Lets the main looper handle whatever the gesture posted.
        idle();
    }

    /** A push as GCM delivers it: a broadcast to GCMReceiver; returns what it forwards to the Model. */
    private Intent push() {
        // Clearing first means the next started service can only come from this broadcast, or is
        // null when the receiver drops it.
        shadowOf(app).clearStartedServices();
        // Granted before sending, as a receiver declared with this permission would require.
        shadowOf(app).grantPermissions("com.google.android.c2dm.permission.SEND");
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra("message", "new"));
        idle();
        return shadowOf(app).getNextStartedService();
    }

    /** The host starting the Model service with the intent (a forwarded push, a notice's delete intent). */
    private void startModel(Intent intent) {
        // Stands in for the system starting the service, with no flags and start id 1.
        model.onStartCommand(intent, 0, 1);
        idle();
    }

    private Notification waitForNotice(int id) {
        waitFor("notice " + id, () -> notices().getNotification(id) != null);
        return notices().getNotification(id);
    }

    private Notification waitForNotice(int id, String title) {
        // Notice 1 is replaced with new titles, so waiting only for its presence could return the
        // earlier notice.
        waitFor("notice " + title, () -> notices().getNotification(id) != null && title(notices().getNotification(id)).equals(title));
        return notices().getNotification(id);
    }

    private void comments(String token, long wish, int count) {
        // Each comment gives the wish owner one more notification.
        for (int i = 0; i < count; i++) call("/json/wish/comment", "token", token, "wish_id", "" + wish, "text", "Nice " + i);
    }

    private static Intent saved(PendingIntent pending) {
        // Returns the Intent the PendingIntent wraps, so it can start a screen or be fed to the
        // Model.
        return shadowOf(pending).getSavedIntent();
    }

    private static String title(Notification notice) {
        return notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    /** The notification list from the drawer: badge, rows by day, next page, refresh. */
    @Test
    public void notificationsFromTheDrawer() throws Exception {
        String ann = register("Ann"), bob = register("Bob");
        String annToken = token(ann), bobToken = token(bob);
        long kite = wish(annToken, "Kite");
        call("/json/user/follow", "token", bobToken, "user_id", userId(annToken));
        // 21 comments plus the follow make 22 notifications: a first page of 20, then 2 on the
        // next page.
        comments(bobToken, kite, 21);
        signIn(ann);
        waitFor("the count", () -> prefs().getInt("NOTIFICATIONCOUNT", 0) == 22);

        MainActivity main = launch();
        // Opening the drawer shows the badge that holds the stored count.
        click(main, R.id.headerMenu);
        assertEquals("22", text(main, R.id.notificationCounter));
        click(main, R.id.menuNotifications);
        NotificationActivity screen = follow(main, NotificationActivity.class);
        GridView list = screen.findViewById(R.id.listView);
        waitFor("the first page", () -> list.getAdapter().getCount() == 20);
        // Opening the list resets the stored count to zero.
        assertEquals(0, prefs().getInt("NOTIFICATIONCOUNT", -1));
        // The newest notification comes first, so row 0 is Bob's last comment, and row 21, the
        // oldest, is the follow.
        assertTrue(rowText(row(screen, 0)).startsWith("Bob Tester"));

        layout(screen);
        // Layout is needed so that selecting the last row of the first page makes the list ask for
        // the next page.
        list.setSelection(19);
        layout(screen);
        waitFor("the next page", () -> list.getAdapter().getCount() == 22);
        assertTrue(rowText(row(screen, 21)).contains("following"));

        // This like arrives after the list has loaded, so only a refresh brings it in.
        call("/json/wish/like", "token", bobToken, "wish_id", "" + kite);
        list.setSelection(0);
        layout(screen);
        // A pull down from y 100 to 600 at x 240 reloads the list, leaving one page of 20 with the
        // like at the top.
        touch(screen.findViewById(R.id.refresh), 240, 100, 110, 200, 400, 600, 600);
        waitFor("the reload", () -> list.getAdapter().getCount() == 20);
        assertEquals("Bob Tester likes the wish Kite", rowText(row(screen, 0)));
    }

    /** A notification opens its wish, or its sender when it has none; the sender can be followed back; both get read. */
    @Test
    public void notificationOpensItsWishOrSender() throws Exception {
        String ann = register("Ann"), bob = register("Bob");
        String annToken = token(ann), bobToken = token(bob);
        long kite = wish(annToken, "Kite");
        call("/json/user/follow", "token", bobToken, "user_id", userId(annToken));
        // The reply carries the comment's id, which the wish screen is later expected to receive.
        long comment = call("/json/wish/comment", "token", bobToken, "wish_id", "" + kite, "text", "Nice").getJSONObject("commentary").getLong("id");
        signIn(ann);
        MainActivity main = launch();
        click(main, R.id.menuNotifications);
        NotificationActivity screen = follow(main, NotificationActivity.class);
        GridView list = screen.findViewById(R.id.listView);
        // Two rows: the comment, which is newest, at row 0 and the follow at row 1.
        waitFor("the list", () -> list.getAdapter().getCount() == 2);

        row(screen, 0).performClick();
        waitFor("the wish", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent details = opened(screen, WishDetailsActivity.class);
        assertEquals(kite, details.getLongExtra("ID", 0));
        assertEquals(comment, details.getLongExtra("COMMENT_ID", 0));

        View follower = row(screen, 1);
        follower.performClick();
        Intent sender = opened(screen, ProfileActivity.class);
        assertEquals(Long.parseLong(userId(bobToken)), sender.getLongExtra("ID", 0));
        // Opening each row marks its notification read on the server.
        waitFor("both read", () -> unread(annToken) == 0);

        // The icon on the follow row follows the sender back; once the server reports follow_type
        // complete, the icon is hidden.
        follower.findViewById(R.id.icon).performClick();
        waitFor("followed back", () -> call("/json/user/info", "token", annToken, "user_id", userId(bobToken)).optJSONObject("user").optString("follow_type").equals("complete"));
        assertEquals(View.INVISIBLE, row(screen, 1).findViewById(R.id.icon).getVisibility());
    }

    /** Settings from the drawer: the form loads, every field is changed, and the save reaches the server. */
    @Test
    public void settingsEditAndSave() throws Exception {
        String ann = register("Ann");
        String annToken = token(ann);
        signIn(ann);
        MainActivity main = launch();
        click(main, R.id.menuSettings);
        SettingsActivity settings = follow(main, SettingsActivity.class);
        // The form fills only after the settings arrive from the server.
        waitFor("the settings", () -> text(settings, R.id.firstName).equals("Ann"));
        assertEquals("Tester", text(settings, R.id.lastName));
        assertEquals("1990/05/17", text(settings, R.id.dateLabel));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.femaleActive).getVisibility());

        ((EditText) settings.findViewById(R.id.firstName)).setText("Anna");
        ((EditText) settings.findViewById(R.id.lastName)).setText("Smith");
        ((EditText) settings.findViewById(R.id.somethingAbout)).setText("Flies kites");
        click(settings, R.id.maleInactive);
        // The month passed here is zero-based: 1991, 2, 4 shows as 1991/03/04 and is saved as
        // 1991-03-04.
        pickDate(settings, 1991, 2, 4);
        assertEquals("1991/03/04", text(settings, R.id.dateLabel));
        // Tapping the avatar starts a picker for a result; it is answered with a content Uri whose
        // stream yields an 8x8 JPEG.
        click(settings, R.id.avatar);
        Uri photo = Uri.parse("content://gallery.example/pictures/7");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        byte[] picture = jpeg.toByteArray();
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(picture));
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(photo));
        click(settings, R.id.headerSave);
        // A successful save finishes the screen, shows the saved toast and opens the profile.
        waitFor("the save", settings::isFinishing);
        assertEquals(app.getString(R.string.your_preferences_have_been_saved), ShadowToast.getTextOfLatestToast());
        opened(settings, ProfileActivity.class);

        JSONObject saved = call("/json/user/settings", "token", annToken);
        assertEquals("Anna", saved.getJSONObject("user").getString("fname"));
        assertEquals("Smith", saved.getJSONObject("user").getString("lname"));
        assertEquals("male", saved.getJSONObject("user").getString("sex"));
        assertEquals("Flies kites", saved.getString("additional_info"));
        assertEquals("1991-03-04", saved.getString("birthdate"));
        // The avatar served at the 150x150 address must match the picked bytes exactly.
        try (InputStream in = new URL(saved.getJSONObject("user").getJSONObject("images").getString("150x150")).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }

    /** Save checks: empty names and no gender are refused; the Facebook toggle shows only for a linked account. */
    @Test
    public void settingsChecksAndFacebookToggle() throws Exception {
        // Appending the nanoTime in base 36 makes a new Facebook account on each run; every digit
        // in it is replaced by x.
        send(ServiceAction.LoginFacebook, "fiona.fb" + Long.toString(System.nanoTime(), 36).replaceAll("\\d", "x"));
        waitFor("sign-in", () -> Model.getAuthToken(model) != null);
        MainActivity main = launch();
        click(main, R.id.menuSettings);
        SettingsActivity settings = follow(main, SettingsActivity.class);
        waitFor("the settings", () -> text(settings, R.id.firstName).equals("Fiona"));
        // The account is linked to Facebook, so only that holder is shown.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.fbHolder).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.vkHolder).getVisibility());
        // No gender is chosen yet, so neither active marker is visible.
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.maleActive).getVisibility());
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.femaleActive).getVisibility());

        ((EditText) settings.findViewById(R.id.firstName)).setText("");
        ((CheckBox) settings.findViewById(R.id.fbToggle)).setChecked(true);
        // An empty first name is refused; its hint turns red, and so does the unchosen gender.
        click(settings, R.id.headerSave);
        assertEquals(app.getString(R.string.fill_all_the_fields), ShadowToast.getTextOfLatestToast());
        int red = app.getResources().getColor(R.color.authorizationScreenHintError);
        assertEquals(red, ((EditText) settings.findViewById(R.id.firstName)).getCurrentHintTextColor());
        assertEquals(red, ((TextView) settings.findViewById(R.id.maleInactive)).getCurrentTextColor());

        ((EditText) settings.findViewById(R.id.firstName)).setText("Fiona");
        // Reset so that the next assertion sees only a toast from the next save.
        ShadowToast.reset();
        click(settings, R.id.headerSave);
        assertEquals("no gender", app.getString(R.string.fill_all_the_fields), ShadowToast.getTextOfLatestToast());
        click(settings, R.id.femaleInactive);
        click(settings, R.id.headerSave);
        waitFor("the save", settings::isFinishing);
        JSONObject saved = call("/json/user/settings", "token", Model.getAuthToken(model));
        // The checked Facebook toggle is saved as fb_og "1".
        assertEquals("1", saved.getString("fb_og"));
        assertEquals("female", saved.getJSONObject("user").getString("sex"));
    }

    /** Notifications and their sound switched off in the settings: pushes are dropped, notices come silent. */
    @Test
    public void notificationsAndSoundOff() throws Exception {
        String ann = register("Ann"), bob = register("Bob");
        String annToken = token(ann), bobToken = token(bob);
        long kite = wish(annToken, "Kite");
        signIn(ann);
        quiet();
        MainActivity main = launch();
        click(main, R.id.menuSettings);
        SettingsActivity settings = follow(main, SettingsActivity.class);
        waitFor("the settings", () -> text(settings, R.id.firstName).equals("Ann"));
        CheckBox on = settings.findViewById(R.id.notificationsToggle), sound = settings.findViewById(R.id.notificationsSoundToggle);
        assertTrue(on.isChecked() && sound.isChecked());

        // Sound is switched off first, because once notifications are off the sound box is
        // disabled, as checked below.
        sound.performClick();
        on.performClick();
        assertFalse(prefs().getBoolean("NOTIFICATIONENABLED", true));
        assertFalse(sound.isEnabled());
        comments(bobToken, kite, 1);
        // With notifications off, the receiver forwards nothing.
        assertNull(push());

        on.performClick();
        startModel(push());
        Notification notice = waitForNotice(1);
        // Notifications are back on but sound stays off, so the notice has no default sound.
        assertEquals(0, notice.defaults & Notification.DEFAULT_SOUND);
    }

    /** A push brings the notice of new notifications; tapping it opens the list; clearing it reaches the Model. */
    @Test
    public void pushShowsNewNotifications() throws Exception {
        String ann = register("Ann"), bob = register("Bob");
        String annToken = token(ann), bobToken = token(bob);
        long kite = wish(annToken, "Kite");
        signIn(ann);
        quiet();
        comments(bobToken, kite, 1);
        startModel(push());
        Notification notice = waitForNotice(1, "1 new notification");
        assertNotEquals(0, notice.defaults & Notification.DEFAULT_SOUND);

        // The notice's content intent opens the list.
        NotificationActivity screen = start(NotificationActivity.class, saved(notice.contentIntent));
        GridView list = screen.findViewById(R.id.listView);
        waitFor("the list", () -> list.getAdapter().getCount() == 1);
        // The delete intent is handed to the Model, as clearing the notice would.
        startModel(saved(notice.deleteIntent));
        quiet();

        // Cleared: the count is no longer "for the last month"; opened from the notice: the next one rings again.
        comments(bobToken, kite, 2);
        startModel(push());
        // One earlier comment plus two new ones give 3 in the title.
        notice = waitForNotice(1, "3 new notifications");
        assertNotEquals(0, notice.defaults & Notification.DEFAULT_SOUND);

        // Tapped while the list, opened from the menu, is on top: the list takes the tap, and the next one rings again.
        ActivityController<NotificationActivity> top = Robolectric.buildActivity(NotificationActivity.class, new Intent(app, NotificationActivity.class)).setup();
        top.newIntent(saved(notice.contentIntent));
        quiet();
        comments(bobToken, kite, 1);
        startModel(push());
        // Three plus one more comment give 4.
        notice = waitForNotice(1, "4 new notifications");
        assertNotEquals(0, notice.defaults & Notification.DEFAULT_SOUND);
    }

    /** The daily refresh shows new notifications without a push: five lines and the count; a repeat comes silent. */
    @Test
    public void dailyRefreshAndCounts() throws Exception {
        String ann = register("Ann"), bob = register("Bob");
        String annToken = token(ann), bobToken = token(bob);
        long kite = wish(annToken, "Kite");
        signIn(ann);
        quiet();
        comments(bobToken, kite, 7);
        // Moving the main looper 24 hours ahead triggers the daily refresh without any push.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(24));
        Notification notice = waitForNotice(1, "7 new notifications for the last month");
        assertEquals(5, notice.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length);
        // Five of the seven are shown as lines, and the summary counts the remaining 2.
        assertEquals("+2", notice.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        assertNotEquals(0, notice.defaults & Notification.DEFAULT_SOUND);

        comments(bobToken, kite, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(24));
        notice = waitForNotice(1, "8 new notifications for the last month");
        // The repeat shows only the one new line and comes without sound.
        assertEquals(1, notice.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length);
        assertEquals(0, notice.defaults & Notification.DEFAULT_SOUND);
    }

    /** The weekly popular notice and today's birthdays: shown once, each opening its screen; cleared, not shown again. */
    @Test
    public void popularAndBirthdayNotices() throws Exception {
        // Carol's birthdate is 1992 with today's month and day in GMT+4, so her birthday is today.
        SimpleDateFormat day = new SimpleDateFormat("-MM-dd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("GMT+4"));
        String carol = "carol" + System.nanoTime() + "@mail.example";
        call("/json/user/register", "email", carol, "password", "secret1", "fname", "Carol", "lname", "Day", "birthdate", "1992" + day.format(new Date()));
        String ann = register("Ann");
        // Ann follows Carol so that Carol appears in Ann's birthdays.
        call("/json/user/follow", "token", token(ann), "user_id", userId(token(carol)));
        signIn(ann);
        quiet();

        // Notice 2 is the weekly popular notice and notice 3 is the birthdays notice.
        Notification popular = waitForNotice(2), birthdays = waitForNotice(3);
        assertEquals(app.getString(R.string.best_for_the_week), title(popular));
        assertEquals(app.getString(R.string.today_is_the_birthday_of), title(birthdays));
        assertEquals(MainActivity.class.getName(), saved(popular.contentIntent).getComponent().getClassName());
        // The delete intents record both notices as cleared; cancelAll removes them from the
        // shadow, so after another day neither must come back.
        startModel(saved(popular.deleteIntent));
        startModel(saved(birthdays.deleteIntent));
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(24));
        quiet();
        assertNull(notices().getNotification(2));
        assertNull(notices().getNotification(3));

        // The birthdays notice opens a user list holding Carol alone.
        UsersListActivity list = start(UsersListActivity.class, saved(birthdays.contentIntent));
        GridView users = list.findViewById(R.id.listView);
        waitFor("the birthdays", () -> users.getAdapter() != null && users.getAdapter().getCount() == 1);
    }

    /** Low stars on the feed's rating bar lead to the feedback screen, whose text and rating reach the server. */
    @Test
    public void feedbackFromTheRatingBar() throws Exception {
        MainActivity main = launch();
        layout(main);
        RatingBar bar = main.findViewById(R.id.ratingBar);
        // A down and an up at 38% of the width and mid-height set two stars, as RATING_VALUE
        // confirms below.
        touch(bar, bar.getWidth() * 0.38f, bar.getHeight() / 2f, bar.getHeight() / 2f);
        FeedbackActivity feedback = follow(main, FeedbackActivity.class);
        // nanoTime makes the text unique among the server's feedback records.
        String text = "Too slow " + System.nanoTime();
        ((EditText) feedback.findViewById(R.id.feedbackField)).setText(text);
        click(feedback, R.id.sendFeedback);
        assertTrue(feedback.isFinishing());
        assertEquals(2, prefs().getInt("RATING_VALUE", 0));
        // In each feedback record, [1] is the text and [2] the rating as a string.
        waitFor("the server", () -> server.feedback().stream().anyMatch(f -> f[1].equals(text) && f[2].equals("2")));
    }

    /** The push registration id reaches the server on the first start. */
    @Test
    public void registrationIdReachesTheServer() throws Exception {
        // Counting before the launch lets the check below find the device entry this start adds.
        int before = server.devices().size();
        launch();
        waitFor("the id on the server", () -> server.devices().size() > before);
        // The device entry added must equal the id that registering with the same sender returns.
        assertEquals(GoogleCloudMessaging.getInstance(app).register("YOUR_GCM_SENDER_ID"), server.devices().get(before));
    }
}
