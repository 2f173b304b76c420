/*
 * Drives the sign-in, registration, password-restore and sign-out screens through their views, the
 * way a user would, and checks the results both in the UI and, for registration, directly on the
 * server. Each test starts from launch() and opens AuthorizationActivity through openSignIn().
 * Screens started for a result get that result back through returnResult(), which calls the
 * starting screen's result handling. Local form checks are asserted through toasts and field
 * colors right after a click. Server answers are awaited with waitFor, because they arrive
 * asynchronously. Tests that end signed in send Logout through the service.
 */
package com.valvaren.mwb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.valvaren.mwb.activities.AuthorizationActivity;
import com.valvaren.mwb.activities.CountriesListActivity;
import com.valvaren.mwb.activities.MainActivity;
import com.valvaren.mwb.activities.RegistrationActivity;
import com.valvaren.mwb.activities.RestorePasswordActivity;
import com.valvaren.mwb.activities.SettingsActivity;
import com.valvaren.mwb.model.Model;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.InformationDialog;
import unnamed.ServiceAction;

/** Sign in (email, Facebook, VK), register, restore a password, sign out. */
public class SignInTest extends AppTest {
    /**
     * The tests append query parameters to this prefix and hand it to the VK web view client. The
     * client treats it as the redirect that ends the VK flow.
     */
    private static final String VK_REDIRECT = "http://service.example/?sn=vk";

    @Test
    public void signInWithEmailClosesTheScreenAndTheFeedKnowsTheUser() throws Exception {
        // register returns the email that is typed into the form. The sign-in below succeeds only
        // if that account's password is "secret1".
        String email = register("Ann");
        MainActivity main = launch();
        // authorizeBar is shown while the feed has no user, and it is gone once sign-in succeeds.
        assertEquals(View.VISIBLE, main.findViewById(R.id.authorizeBar).getVisibility());
        AuthorizationActivity auth = openSignIn(main);
        type(auth, R.id.email, email);
        type(auth, R.id.password, "secret1");
        click(auth, R.id.signIn);
        waitFor("the sign-in screen to close", auth::isFinishing);
        assertTrue(main.loggedIn);
        assertEquals(View.GONE, main.findViewById(R.id.authorizeBar).getVisibility());
        send(ServiceAction.Logout, null);
    }

    @Test
    public void signInChecksFieldsAndReportsAWrongPassword() throws Exception {
        String email = register("Bob");
        AuthorizationActivity auth = openSignIn(launch());
        // The error color is read from resources so it can be compared with a field's hint color
        // and with its text color.
        int error = auth.getResources().getColor(R.color.authorizationScreenHintError);
        // An empty form fails locally with a toast, and the empty email field's hint takes the
        // error color.
        click(auth, R.id.signIn);
        assertEquals(auth.getString(R.string.fill_all_the_fields), ShadowToast.getTextOfLatestToast());
        assertEquals(error, field(auth, R.id.email).getCurrentHintTextColor());

        type(auth, R.id.email, email);
        // Five characters fail the minimum-length check, while "wrong12", at seven characters,
        // passes it.
        type(auth, R.id.password, "12345");
        click(auth, R.id.signIn);
        assertEquals(auth.getString(R.string.password_min_length), ShadowToast.getTextOfLatestToast());
        assertEquals(error, field(auth, R.id.password).getCurrentTextColor());
        type(auth, R.id.password, "wrong12");
        // Typing alone restores the normal text color, with no click in between.
        assertNotEquals(error, field(auth, R.id.password).getCurrentTextColor());

        click(auth, R.id.signIn);
        // The toast shows the server's message text, not a string resource, and the screen stays
        // open.
        waitFor("the server's answer", () -> "Wrong e-mail or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(auth.isFinishing());
        assertNull(Model.getAuthToken(model));
    }

    @Test
    public void signInWithFacebook() throws Exception {
        AuthorizationActivity auth = openSignIn(launch());
        // Nothing is typed here; the click alone must end in a closed, signed-in screen.
        click(auth, R.id.loginFacebook);
        waitFor("the sign-in screen to close", auth::isFinishing);
        assertTrue(auth.loggedIn);
        send(ServiceAction.Logout, null);
    }

    @Test
    public void signInWithVkSendsTheCodeOfTheRedirect() throws Exception {
        AuthorizationActivity auth = openSignIn(launch());
        click(auth, R.id.loginVk);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = (WebView) dialog.findViewById(R.id.webView);
        assertTrue(web.getUrl().startsWith("https://oauth.vk.com/authorize?"));
        // Returning true means the client handles the redirect itself instead of loading it. The
        // dialog is dismissed at once, before the server has answered.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, VK_REDIRECT + "&code=7a6fa4dff77a228eeda5"));
        assertFalse(dialog.isShowing());
        waitFor("the sign-in screen to close", auth::isFinishing);
        assertTrue(auth.loggedIn);
        send(ServiceAction.Logout, null);
    }

    @Test
    public void vkDialogIgnoresOtherPagesShowsErrorsAndClosesWhenTheUserDenies() throws Exception {
        AuthorizationActivity auth = openSignIn(launch());
        click(auth, R.id.loginVk);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = (WebView) dialog.findViewById(R.id.webView);
        // The authorize page itself is not intercepted, and the dialog stays open.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://oauth.vk.com/authorize?client_id=1&allow=1"));
        assertTrue(dialog.isShowing());
        // An error other than access_denied shows its error_description as a toast and leaves the
        // dialog open.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, VK_REDIRECT + "&error=invalid_request&error_reason=server_error&error_description=Later");
        assertEquals("Later", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // access_denied closes the dialog without signing in, and the screen stays open with no
        // token stored.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, VK_REDIRECT + "&error=access_denied&error_reason=user_denied&error_description=User+denied");
        assertFalse(dialog.isShowing());
        idle();
        assertFalse(auth.isFinishing());
        assertNull(Model.getAuthToken(model));
    }

    @Test
    public void registerHandsTheEmailBackToTheSignInForm() throws Exception {
        AuthorizationActivity auth = openSignIn(launch());
        click(auth, R.id.register);
        RegistrationActivity reg = follow(auth, RegistrationActivity.class);
        // nanoTime makes the email unique for each run, so the registration cannot hit the
        // taken-email error.
        String email = "carl" + System.nanoTime() + "@mail.example";
        type(reg, R.id.firstName, "Carl");
        type(reg, R.id.lastName, "Berg");
        type(reg, R.id.email, email);
        type(reg, R.id.password, "secret9");
        click(reg, R.id.maleInactive);
        click(reg, R.id.countryHolder);
        CountriesListActivity countries = follow(reg, CountriesListActivity.class);
        // This is a linear search of the country list for code "DE". If "DE" is absent, get()
        // throws IndexOutOfBoundsException.
        int germany = 0;
        while (!"DE".equals(CountriesListActivity.getCountries(countries).get(germany).code)) germany++;
        ((GridView) countries.findViewById(R.id.listView)).performItemClick(null, germany, 0);
        returnResult(reg, countries);
        assertEquals("Germany", text(reg, R.id.countryLabel));
        // The month passed here is zero-based, as in Android's date picker: 1990, 4, 7 shows as
        // "1990/05/07" and is stored on the server as "1990-05-07".
        pickDate(reg, 1990, 4, 7);
        assertEquals("1990/05/07", text(reg, R.id.dateLabel));

        click(reg, R.id.headerCreate);
        waitFor("the completion dialog", () -> ShadowDialog.getLatestDialog() instanceof InformationDialog);
        assertEquals(View.INVISIBLE, reg.findViewById(R.id.progressView).getVisibility());
        // Confirming the completion dialog is what finishes the registration screen, which
        // returnResult then asserts.
        click(ShadowDialog.getLatestDialog(), R.id.ok);
        idle();
        returnResult(auth, reg);
        assertEquals(email, text(auth, R.id.email));

        // The server is queried directly: logging in with the new password yields return.token,
        // and the settings read with that token confirm the form's values. The full name is the
        // first and last names joined with a space.
        String token = server.post("/json/user/login", "email", email, "password", "secret9").getJSONObject("return").getString("token");
        JSONObject settings = server.post("/json/user/settings", "token", token).getJSONObject("return");
        assertEquals("1990-05-07", settings.getString("birthdate"));
        assertEquals("male", settings.getJSONObject("user").getString("sex"));
        assertEquals("Carl Berg", settings.getJSONObject("user").getString("fullname"));
    }

    @Test
    public void registrationChecksTheFormAndReportsATakenEmail() throws Exception {
        String taken = register("Dora");
        AuthorizationActivity auth = openSignIn(launch());
        click(auth, R.id.register);
        RegistrationActivity reg = follow(auth, RegistrationActivity.class);
        int error = reg.getResources().getColor(R.color.authorizationScreenHintError);
        type(reg, R.id.firstName, "Dora");
        type(reg, R.id.lastName, "Tester");
        type(reg, R.id.email, taken);
        type(reg, R.id.password, "12345");
        // Every text field is filled but no date is picked, so the date title turns to the error
        // color. The five-character password is not reported yet, so the empty-field check runs
        // before the length check.
        click(reg, R.id.headerCreate);
        assertEquals(reg.getString(R.string.fill_all_the_fields), ShadowToast.getTextOfLatestToast());
        assertEquals(error, ((TextView) reg.findViewById(R.id.dateTitle)).getCurrentTextColor());

        click(reg, R.id.dateHolder);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        click(reg, R.id.headerCreate);
        assertEquals(reg.getString(R.string.password_min_length), ShadowToast.getTextOfLatestToast());

        type(reg, R.id.password, "secret2");
        click(reg, R.id.headerCreate);
        // The progress view shows right after the click, before any answer arrives, and hides
        // again once the error toast appears.
        assertEquals(View.VISIBLE, reg.findViewById(R.id.progressView).getVisibility());
        waitFor("the server's answer", () -> "This e-mail is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, reg.findViewById(R.id.progressView).getVisibility());
        assertFalse(reg.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof InformationDialog);
    }

    @Test
    public void restorePasswordFillsTheSignInForm() throws Exception {
        String email = register("Eve");
        AuthorizationActivity auth = openSignIn(launch());
        click(auth, R.id.ll_restore_password);
        RestorePasswordActivity restore = follow(auth, RestorePasswordActivity.class);
        type(restore, R.id.et_email, email);
        type(restore, R.id.et_password, "newpass7");
        // The restore button is pressed rather than clicked because its clicks are debounced. The
        // same applies to each later press on this screen.
        press(restore, R.id.btn_change_password);
        waitFor("the completion dialog", () -> ShadowDialog.getLatestDialog() instanceof InformationDialog);
        click(ShadowDialog.getLatestDialog(), R.id.ok);
        idle();
        // The restore screen's result carries both the email and the new password into the sign-in
        // form. Signing in with them proves the password was changed on the server.
        returnResult(auth, restore);
        assertEquals(email, text(auth, R.id.email));
        assertEquals("newpass7", text(auth, R.id.password));
        click(auth, R.id.signIn);
        waitFor("the sign-in screen to close", auth::isFinishing);
        send(ServiceAction.Logout, null);
    }

    @Test
    public void restorePasswordChecksTheFormAndReportsAnUnknownEmail() throws Exception {
        AuthorizationActivity auth = openSignIn(launch());
        click(auth, R.id.ll_restore_password);
        RestorePasswordActivity restore = follow(auth, RestorePasswordActivity.class);
        press(restore, R.id.btn_change_password);
        assertEquals(restore.getString(R.string.fill_all_the_fields), ShadowToast.getTextOfLatestToast());
        type(restore, R.id.et_email, "nobody" + System.nanoTime() + "@mail.example");
        type(restore, R.id.et_password, "short");
        press(restore, R.id.btn_change_password);
        assertEquals(restore.getString(R.string.password_min_length), ShadowToast.getTextOfLatestToast());

        type(restore, R.id.et_password, "longer1");
        press(restore, R.id.btn_change_password);
        waitFor("the server's answer", () -> "No account with this e-mail".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, restore.findViewById(R.id.progressView).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog() instanceof InformationDialog);
    }

    @Test
    public void signOutFromSettingsMakesTheFeedAGuestsAgain() throws Exception {
        signIn(register("Finn"));
        MainActivity main = launch();
        assertTrue(main.loggedIn);
        click(main, R.id.menuSettings);
        SettingsActivity settings = follow(main, SettingsActivity.class);
        click(settings, R.id.signOut);
        // Sign-out is done from the settings screen, and the settings screen finishes.
        opened(settings, MainActivity.class);
        assertTrue(settings.isFinishing());
        // The feed switches to guest state asynchronously, so both the flag and the bar are polled
        // together.
        waitFor("the feed to show a guest", () -> !main.loggedIn
                && main.findViewById(R.id.authorizeBar).getVisibility() == View.VISIBLE);
        assertNull(Model.getAuthToken(model));

        // As a guest, the settings menu shows an InformationDialog instead of opening settings,
        // and its signIn button leads to the sign-in screen.
        click(main, R.id.menuSettings);
        Dialog required = ShadowDialog.getLatestDialog();
        assertTrue(required instanceof InformationDialog);
        click(required, R.id.signIn);
        follow(main, AuthorizationActivity.class);
    }

    private AuthorizationActivity openSignIn(MainActivity main) {
        click(main, R.id.signIn);
        return follow(main, AuthorizationActivity.class);
    }

    /** Hands the finished screen's result to the one that started it, as Android does. */
    private static void returnResult(Activity to, Activity finished) {
        // Asserted first, so a screen that never finished fails here instead of passing an unset
        // result code on.
        assertTrue(finished.isFinishing());
        // Robolectric matches the finished screen's start intent to the earlier
        // startActivityForResult call to recover the request code. It then calls onActivityResult
        // of the starting screen with the result code and result intent.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** A click on a ButterKnife-bound view, then the frame that re-enables its debounced clicks. */
    private void press(Activity activity, int id) {
        click(activity, id);
        idle();
    }

    private static EditText field(Activity activity, int id) {
        // The cast throws ClassCastException if the id names a view that is not an EditText.
        return (EditText) activity.findViewById(id);
    }

    private static void type(Activity activity, int id, String text) {
        field(activity, id).setText(text);
    }
}
