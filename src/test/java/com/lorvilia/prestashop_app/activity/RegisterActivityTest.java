/*
 * Registers Leo through the app's form twice with one e-mail address. fillForm opens the form from
 * the login screen and types his details. confirmMobile asks for a code and enters the one the
 * test server texted to his mobile. The first run must leave him logged in; the second, after
 * logging out, must end with an error on the e-mail field. confirmMobile must follow fillForm on
 * the same activity, because it taps that form's button and then waits for the dialog the tap
 * opens.
 */
package com.lorvilia.prestashop_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.Screens;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class RegisterActivityTest {
    /** Opens the registration form from the login screen and fills it in for Leo. */
    private static Activity fillForm(Activity login, String email) {
        Screens.tap(login.findViewById(ViewIds.content_container), "New customer? Create an account");
        Activity register = Screens.follow(login);
        Screens.waitFor(() -> register.findViewById(ViewIds.loading_panel).getVisibility() == View.GONE);
        ((EditText) register.findViewById(ViewIds.Fname)).setText("Leo");
        ((EditText) register.findViewById(ViewIds.Lname)).setText("Park");
        ((EditText) register.findViewById(ViewIds.email_id)).setText(email);
        ((EditText) register.findViewById(ViewIds.password)).setText("leo12345");
        ((EditText) register.findViewById(ViewIds.mobile)).setText("5550123");
        return register;
    }

    /** Asks for a code with the form's button and enters the code texted to the mobile in the code dialog. */
    private static void confirmMobile(Activity register) {
        Screens.tap(register.findViewById(ViewIds.content_container), "Send OTP");
        // Both checks are needed. On the second run the latest dialog is still the first run's
        // until the new one opens, so the wait holds until the latest dialog carries the code
        // field.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(ViewIds.otp_edit_text) != null);
        // The code is the last text the server sent to 5550123 with its "Your code is " prefix cut
        // off, so "Your code is 4821" becomes "4821".
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        ((EditText) codeDialog.findViewById(ViewIds.otp_edit_text)).setText(Screens.server().lastTextTo("5550123").replace("Your code is ", ""));
        Screens.tap(codeDialog.getWindow().getDecorView(), "Verify OTP");
    }

    @Test
    public void registersWithTheMobileConfirmedByCodeThenTheEmailIsTaken() throws Exception {
        Activity register = fillForm(LoginSignUpActivityTest.loginScreen(NewCategoryActivityTest.openHome()), "leo@example.com");
        confirmMobile(register);
        // Success is read from the stored preferences: the app must be marked logged in and must
        // hold the first name typed into the form.
        Screens.waitFor(() -> AppPreferences.isLoggedIn(RuntimeEnvironment.getApplication()));
        assertEquals("Leo", AppPreferences.getFirstname(RuntimeEnvironment.getApplication()));

        Activity login = LoginSignUpActivityTest.loginScreen(LoginSignUpActivityTest.logOut(Screens.follow(register)));
        Activity again = fillForm(login, "leo@example.com");
        confirmMobile(again);
        EditText email = again.findViewById(ViewIds.email_id);
        Screens.waitFor(() -> email.getError() != null);
        assertEquals("An account with this e-mail address already exists", email.getError().toString());
        assertNull(LoginSignUpActivityTest.signIn(login, "5550123", "leo12345"));
    }
}
