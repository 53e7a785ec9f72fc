/*
 * Robolectric tests of the account screens reached from the bottom bar's Account tab: editing
 * personal information, e-mail validation, read-only mode, a camera profile picture and personal
 * data downloads. openTab, byHint and download are also called from other test classes. Form
 * inputs are found by hint through byHint, which returns only shown inputs, so a hidden input with
 * the same hint is never picked.
 */
package com.lorvilia.prestashop_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.nio.charset.StandardCharsets;

import app.Screens;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ProfileActivityTest {
    /** The screen that this tab of the account's profile opens, from this screen's account tab (Ana logged in). */
    static Activity openTab(Activity from, String tab) {
        Screens.tap(from.findViewById(ViewIds.bottomBar), "Account");
        // followAfterLeaving is given the dashboard call's path; the wait below covers the tab
        // labels, which appear after that call is answered.
        Activity profile = Screens.followAfterLeaving(from, "mydashboard");
        Screens.waitFor(() -> Screens.withText(profile.findViewById(ViewIds.content_container), tab) != null);
        Screens.tap(profile.findViewById(ViewIds.content_container), tab);
        return Screens.follow(profile);
    }

    /** Ana's personal information form, from Home, once it holds her details. */
    private static Activity personalInfo(Activity home) {
        Activity form = openTab(home, "Personal information");
        // The form shows before its data arrives, so wait for a non-empty first name; field
        // returns null until the input is shown.
        Screens.waitFor(() -> field(form, "First name") != null && field(form, "First name").getText().length() > 0);
        return form;
    }

    /** The visible input of the form with this hint. */
    private static EditText field(Activity form, String hint) {
        return byHint(form.findViewById(ViewIds.container), hint);
    }

    /**
     * Depth-first search, children in order, for the first shown EditText whose hint matches;
     * isShown leaves out inputs that are hidden themselves or through a parent.
     */
    static EditText byHint(View view, String hint) {
        if (view instanceof EditText && hint.contentEquals(((EditText) view).getHint()) && view.isShown()) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = byHint(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Fills in the password and the terms, taps Save; the toast it gives. */
    private static String save(Activity form) {
        // Saving needs the password and the terms box each time, so both are set before every tap.
        field(form, "Password").setText("ana12345");
        ((CompoundButton) Screens.withText(form.findViewById(ViewIds.container), "I agree to the terms and conditions")).setChecked(true);
        // Count toasts before Save and wait for a new one, so an older toast is never mistaken for
        // this save's answer.
        int toasts = ShadowToast.shownToastCount();
        Screens.tap(form.findViewById(ViewIds.container), "Save");
        Screens.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changedNameAndBirthdayShowAfterAReload() throws Exception {
        Activity home = LoginSignUpActivityTest.logIn(NewCategoryActivityTest.openHome(), "ana@example.com");
        Activity form = personalInfo(home);
        // The stored birth date is shown formatted as year-month-day.
        assertEquals("1990-05-07", field(form, "Birth date").getText().toString());
        field(form, "First name").setText("Anna");
        field(form, "Birth date").performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from zero, but the field must show the picked month counted from
        // one.
        picker.updateDate(1991, Calendar.MARCH, 14);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idle so the picker's callback writes into the field before it is read.
        Screens.idle();
        assertEquals("1991-03-14", field(form, "Birth date").getText().toString());
        Screens.server().breakNext("savecustomer");
        assertEquals(Screens.RETRY, save(form));
        // After the failed savecustomer, the form stays open with no spinner, so the user can save
        // again.
        assertFalse(Screens.spinning() || form.isFinishing());
        assertEquals("Your information has been updated", save(form));
        // A successful save closes the form.
        assertTrue(form.isFinishing());

        // Opening the form again fetches it afresh, so the new values show they were stored, not
        // just left in the old views.
        Activity reloaded = personalInfo(home);
        assertEquals("Anna", field(reloaded, "First name").getText().toString());
        assertEquals("1991-03-14", field(reloaded, "Birth date").getText().toString());
    }

    @Test
    public void anInvalidEmailIsRefusedOnItsField() throws Exception {
        Activity form = personalInfo(LoginSignUpActivityTest.logIn(NewCategoryActivityTest.openHome(), "ana@example.com"));
        field(form, "E-mail").setText("ana@");
        Screens.tap(form.findViewById(ViewIds.container), "Save");
        // The error sits on the e-mail field itself, and the form stays open.
        assertEquals("Enter a valid e-mail address", field(form, "E-mail").getError().toString());
        assertFalse(form.isFinishing());
    }

    @Test
    public void theReadOnlyFormLetsNoGenderBeChosen() throws Exception {
        Activity home = LoginSignUpActivityTest.logIn(NewCategoryActivityTest.openHome(), "ana@example.com");
        // The read_only_mode flag in the CustomerData preferences is written before the form
        // opens.
        AppPreferences.getEditor(home, "CustomerData").putBoolean("read_only_mode", true).apply();
        Activity form = personalInfo(home);
        assertFalse(field(form, "First name").isEnabled());
        // Even the gender choice, found by its label, is disabled.
        assertFalse(Screens.withText(form.findViewById(ViewIds.container), "Mrs.").isEnabled());
    }

    @Test
    public void aPhotoFromTheCameraBecomesTheProfilePicture() throws Exception {
        // CAMERA is granted up front so the chooser's camera item is not stopped by a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity form = personalInfo(LoginSignUpActivityTest.logIn(NewCategoryActivityTest.openHome(), "ana@example.com"));
        ArrayList<View> found = new ArrayList<>();
        // The picture view is found by content description.
        form.findViewById(ViewIds.container).findViewsWithText(found, "Add a profile picture", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        ImageView photo = (ImageView) found.get(0);
        photo.performClick();
        // The chooser's second item: "Take a picture".
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        // A 40 by 40 red bitmap is returned in the "data" extra, where a camera result without an
        // output file carries its image.
        Bitmap shot = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.RED);
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        // Wait until the view holds a bitmap whose sample pixel is mostly red.
        Screens.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable
                && Color.red(((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(5, 5)) > 200);
        // Green near 0, within a tolerance of 40, confirms the pixel is the shot's red and not
        // mixed with other colours.
        assertEquals(0, Color.green(((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(5, 5)), 40);
    }

    @Test
    public void personalDataDownloadsAsPdfAndCsv() throws Exception {
        Activity data = openTab(LoginSignUpActivityTest.logIn(NewCategoryActivityTest.openHome(), "ana@example.com"), "My personal data");
        ShadowDownloadManager downloads = shadowOf(data.getSystemService(DownloadManager.class));
        Screens.tap(data.getWindow().getDecorView(), "Download as PDF");
        Screens.tap(data.getWindow().getDecorView(), "Download as CSV");
        String pdf = download(downloads, 0, "personalData");
        assertTrue(pdf.startsWith("%PDF-1.4") && pdf.contains("(E-mail: ana@example.com)") && pdf.contains("Address Home"));
        // The CSV quotes every field and ends each row, header included, with a newline.
        assertEquals("\"Field\",\"Value\"\n\"First name\",\"Ana\"\n\"Last name\",\"Reyes\"\n\"E-mail\",\"ana@example.com\"\n"
                + "\"Mobile\",\"5550100\"\n\"Birth date\",\"1990-05-07\"\n\"Address Home\",\"12 Oak Street, 10001 New York\"\n",
                download(downloads, 1, "personalData"));
    }

    /** Fetches the file of the download manager's request with this id, as the download manager would, into Downloads/FILE; its text. */
    static String download(ShadowDownloadManager downloads, long id, String file) throws Exception {
        // Shadow.extract reaches the shadow of the request, which exposes the destination and URI
        // the app set.
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(downloads.getRequest(id));
        // The file must go to the public Download folder under exactly this name.
        assertTrue(request.getDestination().getPath().endsWith("/Download/" + file));
        // ISO_8859_1 maps every byte to one char, so binary PDF bytes survive as text for the
        // contains checks.
        return new String(new URL(request.getUri().toString()).openStream().readAllBytes(), StandardCharsets.ISO_8859_1);
    }
}
