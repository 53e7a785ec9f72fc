/*
 * Drives the login screen end to end in Robolectric. Static helpers open it from the bottom bar,
 * sign in through the form, log out through the drawer and walk the dialogs that text a code to a
 * mobile number; other test classes reuse loginScreen, logIn and logOut to reach a logged-in
 * state. Login state is read from AppPreferences, so each wait polls that state or the latest
 * dialog. The tests cover form errors, e-mail and mobile logins, code login, a failed country
 * request, password reset by code and fingerprint login.
 */
package com.lorvilia.prestashop_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import app.DeviceKeyStore;
import app.Screens;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class LoginSignUpActivityTest {
    /**
     * The application context, used to read stored preferences and to reach the fingerprint and
     * keyguard services.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private static boolean loggedIn() {
        // Reads what the app stored, so it changes only after a login or logout has completed,
        // whatever the screen shows at the time.
        return AppPreferences.isLoggedIn(RuntimeEnvironment.getApplication());
    }

    /** The login screen, opened by the account tab of this screen, once its countries are in. */
    static Activity loginScreen(Activity from) {
        Screens.tap(from.findViewById(ViewIds.bottomBar), "Account");
        Activity login = Screens.follow(from);
        // The loading panel turns GONE once the countries have been read; using the form before
        // that would race that request.
        Screens.waitFor(() -> login.findViewById(ViewIds.loading_panel).getVisibility() == View.GONE);
        return login;
    }

    /** Logs Ana in from this screen's account tab; Home, as the app shows it after the login. */
    static Activity logIn(Activity from, String emailOrMobile) {
        Activity login = loginScreen(from);
        // signIn returns null only when the app reports a login, so this asserts the login
        // succeeded with no dialog in the way.
        assertNull(signIn(login, emailOrMobile, "ana12345"));
        Activity home = Screens.follow(login);
        Screens.waitFor(() -> home.findViewById(ViewIds.main_scrollview).getVisibility() == View.VISIBLE);
        return home;
    }

    /** Signs in with the form; the message of the dialog that shows instead of Home, if one does. */
    static String signIn(Activity login, String emailOrMobile, String password) {
        ((EditText) login.findViewById(ViewIds.email)).setText(emailOrMobile);
        ((EditText) login.findViewById(ViewIds.password)).setText(password);
        // The dialog from before the tap is kept so that an earlier alert, such as one left by a
        // failed attempt, cannot end the wait.
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.tap(login.findViewById(ViewIds.content_container), "Sign in");
        // Ends on either outcome: a stored login, or a new alert that is showing. Because && binds
        // tighter than ||, the two dialog checks together form the right side.
        Screens.waitFor(() -> loggedIn() || ShadowDialog.getLatestDialog() != before && alert() != null);
        // A stored login takes precedence and gives null. Otherwise the new alert's message is
        // returned, for example the fingerprint offer, which shows before the login is stored.
        return loggedIn() ? null : message(alert());
    }

    /** The latest dialog if it is an alert that is showing, or null. */
    private static Dialog alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed alert can still be the latest dialog, so isShowing filters it out; the
        // custom code and number dialogs give null here.
        return dialog instanceof AlertDialog && dialog.isShowing() ? dialog : null;
    }

    private static String message(Dialog dialog) {
        // Reads the platform's standard message view that an AlertDialog uses for its text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static View root(Dialog dialog) {
        // Screens.tap searches for a text under a view, so a dialog is searched from its window's
        // decor view.
        return dialog.getWindow().getDecorView();
    }

    /** Logs out with the drawer's item; the screen the app starts again with. */
    static Activity logOut(Activity screen) {
        NavigationView drawer = screen.findViewById(ViewIds.navigation_view_left);
        // The logout item is visible only while logged in, so this check fails early if the
        // precondition is wrong.
        assertTrue(drawer.getMenu().findItem(ViewIds.logout).isVisible());
        drawer.getMenu().performIdentifierAction(ViewIds.logout, 0);
        // The restarted screen is followed only after the stored login has cleared.
        Screens.waitFor(() -> !loggedIn());
        return Screens.follow(screen);
    }

    /** Texts a code to the mobile number from the mobile number dialog; the code the phone got, once the code dialog shows. */
    private static String sendCode(String mobile) {
        // Must be called while the mobile-number dialog is the latest dialog.
        Dialog mobileDialog = ShadowDialog.getLatestDialog();
        ((EditText) mobileDialog.findViewById(ViewIds.mobile)).setText(mobile);
        Screens.tap(root(mobileDialog), "Send OTP");
        // The code dialog is recognised by its code field, which the number dialog lacks.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(ViewIds.otp_edit_text) != null);
        // The test server keeps each text it sent; removing the fixed prefix leaves just the code.
        return Screens.server().lastTextTo(mobile).replace("Your code is ", "");
    }

    /** Enters the code in the code dialog and verifies it; the code's field. */
    private static EditText verify(Dialog codeDialog, String code) {
        EditText input = codeDialog.findViewById(ViewIds.otp_edit_text);
        input.setText(code);
        // Returns without waiting, so each caller waits for the outcome it expects: an error on
        // the field or a stored login.
        Screens.tap(root(codeDialog), "Verify OTP");
        return input;
    }

    @Test
    public void logsInByEmailOrMobileSaysWhatIsWrongAndLogsOut() throws Exception {
        Activity login = loginScreen(NewCategoryActivityTest.openHome());
        Screens.tap(login.findViewById(ViewIds.content_container), "Sign in");
        // With both fields empty, one tap sets both errors at once and the test reads them without
        // waiting.
        assertEquals("E-mail or mobile number is required", ((EditText) login.findViewById(ViewIds.email)).getError().toString());
        assertEquals("Password is required", ((EditText) login.findViewById(ViewIds.password)).getError().toString());
        // The wrong password is refused in an alert, and the customer is not logged in.
        assertEquals("Authentication failed.", signIn(login, "ana@example.com", "wrong-password"));
        assertNull(signIn(login, "ana@example.com", "ana12345"));
        assertEquals(1, AppPreferences.getCustomerId(app));

        // follow(login) takes the screen started after the sign-in, and logging out from it gives
        // the screen the app starts again with.
        Activity start = logOut(Screens.follow(login));
        assertFalse(((NavigationView) start.findViewById(ViewIds.navigation_view_left)).getMenu().findItem(ViewIds.logout).isVisible());
        // The same account logs in by mobile number this time; the stored first name confirms
        // which account it is.
        logIn(start, "5550100");
        assertEquals("Ana", AppPreferences.getFirstname(app));
    }

    @Test
    public void logsInWithACodeTextedToTheMobile() throws Exception {
        Activity login = loginScreen(NewCategoryActivityTest.openHome());
        Screens.tap(login.findViewById(ViewIds.content_container), "Log in with a code sent to your mobile");
        // With no number typed, nothing is sent, and the check below shows that no progress
        // indicator was left spinning.
        Screens.tap(root(ShadowDialog.getLatestDialog()), "Send OTP"); // no number: nothing is sent, no spinner stays
        assertFalse(Screens.spinning());
        // The dialog is opened again for the attempt with a number.
        Screens.tap(login.findViewById(ViewIds.content_container), "Log in with a code sent to your mobile");
        String code = sendCode("5550100");
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(root(codeDialog)).contains("A code has been sent to +1 5550100"));
        // Appending a digit makes a code that cannot equal the texted one.
        EditText input = verify(codeDialog, code + "0");
        // The error is set only after the server answers, so the test waits for it.
        Screens.waitFor(() -> input.getError() != null);
        assertEquals("The code is not valid", input.getError().toString());
        // The same dialog takes the right code, and the login is stored.
        verify(codeDialog, code);
        Screens.waitFor(() -> loggedIn());
    }

    @Test
    public void theMobileNumberDialogOpensWhenTheCountriesCouldNotBeRead() throws Exception {
        Activity home = NewCategoryActivityTest.openHome();
        // Makes the next request to that server endpoint fail, here the one the login screen makes
        // for its countries.
        Screens.server().breakNext("getcustomerform");
        Activity login = loginScreen(home);
        Screens.tap(login.findViewById(ViewIds.content_container), "Log in with a code sent to your mobile");
        // Without countries the dialog still opens, with the country picker hidden.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(ViewIds.country_layout).getVisibility());
    }

    @Test
    public void resetsAForgottenPasswordByCodeAndLogsInWithTheNewOne() throws Exception {
        Activity home = NewCategoryActivityTest.openHome();
        Activity login = loginScreen(home);
        Screens.tap(login.findViewById(ViewIds.content_container), "Forgot your password?");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(ViewIds.editText1)).setText("nobody@example.com");
        Screens.tap(root(ShadowDialog.getLatestDialog()), "Submit");
        // An unknown e-mail address is answered with an alert instead of a dialog step.
        Screens.waitFor(() -> alert() != null);
        assertEquals("No account is registered with this e-mail address", message(alert()));

        Screens.tap(login.findViewById(ViewIds.content_container), "Forgot your password?");
        Screens.tap(root(ShadowDialog.getLatestDialog()), "Reset it with a code sent to your mobile");
        String code = sendCode("5550100");
        verify(ShadowDialog.getLatestDialog(), code);
        // Once the code is verified, a dialog with two password fields takes the code dialog's
        // place.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(ViewIds.password_edit_text) != null);
        Dialog passwords = ShadowDialog.getLatestDialog();
        ((EditText) passwords.findViewById(ViewIds.password_edit_text)).setText("fresh123");
        ((EditText) passwords.findViewById(ViewIds.confirm_password_edit_text)).setText("fresh123");
        Screens.tap(root(passwords), "Submit");
        Screens.waitFor(() -> "Your password has been changed".equals(ShadowToast.getTextOfLatestToast()));

        // The same Home reopens the login screen: the old password now fails and the new one
        // succeeds.
        Activity again = loginScreen(home);
        assertEquals("Authentication failed.", signIn(again, "ana@example.com", "ana12345"));
        assertNull(signIn(again, "ana@example.com", "fresh123"));
    }

    @Test
    public void offersFingerprintLoginAfterALoginAndLogsInWithItLater() throws Exception {
        // The Robolectric shadows provide a sensor with one enrolled fingerprint, a secure lock
        // screen and the fingerprint permission.
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        // Set up before any screen opens, like the shadows above.
        DeviceKeyStore.install();

        Activity login = loginScreen(NewCategoryActivityTest.openHome());
        // After a successful login by mobile number, the offer shows before the login is stored,
        // so signIn returns its message.
        assertEquals("Use your fingerprint to log in next time?", signIn(login, "5550100", "ana12345"));
        Screens.tap(root(alert()), "OK");
        // Accepting the offer replaces it with an alert that asks for the finger.
        assertEquals("Place your finger on the sensor", message(alert()));
        // The shadow reports a successful scan, and the app then completes and stores the login.
        sensor.authenticationSucceeds();
        Screens.waitFor(() -> loggedIn());
        assertTrue(AppPreferences.isFingerprintLoginAllowed(app));
        // No value in the app's stored preferences may be the password in plain text.
        assertFalse(app.getSharedPreferences("App_Data", Context.MODE_PRIVATE).getAll().containsValue("ana12345"));

        Activity again = loginScreen(logOut(Screens.follow(login)));
        Screens.tap(again.findViewById(ViewIds.content_container), "Sign in with fingerprint");
        // On the next visit the prompt is looked up by its text in the login screen's window.
        assertNotNull(Screens.withText(again.getWindow().getDecorView(), "Place your finger on the sensor"));
        sensor.authenticationSucceeds();
        Screens.waitFor(() -> loggedIn());
    }
}
