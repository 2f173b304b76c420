/*
 * Checks that each screen of the app can be opened without closing itself and that it inflates its
 * own layout. The test signs in a fresh user and creates one wish through the service first, so
 * screens that need a user id or a wish id get real ones. screen() builds each start intent from
 * name/value pairs, and opens() waits for the screen to settle before it asserts. Screens are
 * opened one after another in a single test, all under the same signed-in session.
 */
package com.valvaren.mwb;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.valvaren.mwb.activities.AuthorizationActivity;
import com.valvaren.mwb.activities.CountriesListActivity;
import com.valvaren.mwb.activities.FeedbackActivity;
import com.valvaren.mwb.activities.FriendsActivity;
import com.valvaren.mwb.activities.InviteFriendsSelectorActivity;
import com.valvaren.mwb.activities.NewWishActivity;
import com.valvaren.mwb.activities.NotificationActivity;
import com.valvaren.mwb.activities.ProfileActivity;
import com.valvaren.mwb.activities.RegistrationActivity;
import com.valvaren.mwb.activities.RestorePasswordActivity;
import com.valvaren.mwb.activities.SearchActivity;
import com.valvaren.mwb.activities.SettingsActivity;
import com.valvaren.mwb.activities.UserInfoActivity;
import com.valvaren.mwb.activities.UsersListActivity;
import com.valvaren.mwb.activities.WishDetailsActivity;
import com.valvaren.mwb.activities.WishListActivity;

import java.util.List;

import org.junit.Test;

import unnamed.ServiceAction;

/** Every screen opens with its layout. */
public class ScreensTest extends AppTest {

    @Test
    public void everyScreenOpensWithItsLayout() throws Exception {
        // The id of the signed-in user is the number returned by signIn; it is later passed to
        // UserInfoActivity as its "ID".
        long me = Long.parseLong(signIn(register("Screens")));
        // Start listening before sending, so the CreateWish answer cannot arrive before there is
        // anyone to record it.
        List<Object[]> events = listen();
        send(ServiceAction.CreateWish, new Object[]{null, "Screens kite", null, "A red kite", "screens", "10", "RUB", null, 0, true, null, null, null, true});
        waitFor("the new wish", () -> events.stream().anyMatch(e -> e[0] == ServiceAction.CreateWish));
        // The new wish's id is the second element of the first CreateWish event, unboxed from a
        // Long.
        long wish = (Long) events.stream().filter(e -> e[0] == ServiceAction.CreateWish).findFirst().get()[1];

        opens(launch(), R.id.menuImageWishes);
        opens(screen(AuthorizationActivity.class), R.id.loginVk);
        opens(screen(RegistrationActivity.class), R.id.countryHolder);
        opens(screen(RestorePasswordActivity.class), R.id.btn_change_password);
        opens(screen(CountriesListActivity.class), R.id.listView);
        opens(screen(FeedbackActivity.class, "RATING_VALUE", 3), R.id.feedbackField);
        opens(screen(FriendsActivity.class), R.id.menuImageFriends);
        opens(screen(InviteFriendsSelectorActivity.class), R.id.addressBookButton);
        opens(screen(NewWishActivity.class), R.id.addDescription);
        opens(screen(NotificationActivity.class), R.id.menuImageNotifications);
        opens(screen(ProfileActivity.class), R.id.menuImageProfile);
        opens(screen(SearchActivity.class), R.id.menuImageSearch);
        opens(screen(SettingsActivity.class, "OPENED_FROM_OWNER_PROFILE_EXTRA", true), R.id.firstLastNameHolder);
        opens(screen(UserInfoActivity.class, "ID", me), R.id.userAbout);
        opens(screen(WishDetailsActivity.class, "ID", wish), R.id.commentField);
        // The literal 4 becomes an Integer extra, so the screen receives an int "TYPE".
        opens(screen(UsersListActivity.class, "TYPE", 4), R.id.listView);
        // Here "ID" is a String, unlike the Long ids above, so screen() falls through to the
        // String branch of putExtra.
        opens(screen(WishListActivity.class, "TYPE", 0, "ID", "screens"), R.id.headerNew);
    }

    /** Starts the screen with the extras given as name, value pairs. */
    private Activity screen(Class<? extends Activity> type, Object... extras) {
        Intent intent = new Intent(app, type);
        // Extras are read two at a time, as extras[i] for the name and extras[i + 1] for the
        // value. An odd count throws ArrayIndexOutOfBoundsException at extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            Object value = extras[i + 1];
            // The boxed type picks the putExtra overload, which decides how the screen must read
            // the value back. For example, the literal 3 boxes to Integer and is stored as an int,
            // while the long me boxes to Long and is stored as a long. A value that is none of
            // these and not a String throws ClassCastException, and null is stored as a null
            // String.
            if (value instanceof Integer) intent.putExtra((String) extras[i], (Integer) value);
            else if (value instanceof Long) intent.putExtra((String) extras[i], (Long) value);
            else if (value instanceof Boolean) intent.putExtra((String) extras[i], (Boolean) value);
            else intent.putExtra((String) extras[i], (String) value);
        }
        return start(type, intent);
    }

    /** Lets the screen load what it asks for, then checks it is open and shows a view of its layout. */
    private void opens(Activity activity, int viewOfLayout) {
        quiet();
        // A non-null view proves the screen set its own layout. The screen's class name goes into
        // the failure message, so a failing screen can be found among the many opened in one test.
        assertNotNull(activity.getClass().getSimpleName() + " lacks its layout", activity.findViewById(viewOfLayout));
        // Checked after quiet(), so a screen that finishes itself only once its loading completes
        // still fails here.
        assertFalse(activity.getClass().getSimpleName() + " closed", activity.isFinishing());
    }
}
