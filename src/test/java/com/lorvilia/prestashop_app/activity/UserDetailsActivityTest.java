/*
 * Tests the address book reached from Ana's account: adding, editing and deleting addresses, the
 * required-field error, and filling a new address from the current location. PhoneGeocoder stands
 * in for every Geocoder in the class and always answers one Austin address, whose country name
 * comes from a static field that one test changes and restores. Each test logs in, opens "My
 * addresses" and waits for the Home address before opening the form through openForm. save then
 * waits for the list to show the new alias, so the checks that follow read the refreshed list.
 */
package com.lorvilia.prestashop_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.Screens;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp", shadows = UserDetailsActivityTest.PhoneGeocoder.class)
public class UserDetailsActivityTest {
    /** The phone's geocoding service (Robolectric's own answers only the Geocoder a test made): an address in Austin. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        /** The country's name in the phone's language. */
        static String country = "United States";

        /**
         * The coordinates and maxResults are ignored, so any location, even the zero one a new
         * Location holds, gives a one-element list with the same address.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address here = new Address(Locale.US);
            here.setAddressLine(0, "500 Congress Avenue");
            here.setLocality("Austin");
            here.setPostalCode("78701");
            here.setAdminArea("Texas");
            // Read at each call, so a change to country made before the lookup is what the form
            // receives.
            here.setCountryName(country);
            here.setFeatureName("Office");
            return List.of(here);
        }
    }

    /** Ana's addresses: her login, then the account tab's profile and its "My addresses", once her address shows. */
    private static Activity openAddresses() throws Exception {
        Activity addresses = ProfileActivityTest.openTab(
                LoginSignUpActivityTest.logIn(NewCategoryActivityTest.openHome(), "ana@example.com"), "My addresses");
        // Waiting for "Home" makes sure the list has loaded before a test taps a row or opens the
        // form.
        Screens.waitFor(() -> list(addresses).contains("Home"));
        return addresses;
    }

    private static List<String> list(Activity addresses) {
        // Before the list is shown the recycler view can be missing; returning an empty list then
        // lets waits keep polling instead of failing on null.
        View list = addresses.findViewById(ViewIds.recycler_view);
        return list == null ? List.of() : Screens.texts(list);
    }

    /** Opens the address form with the tap and waits until its fields show. */
    private static View openForm(Runnable tap, Activity addresses) {
        tap.run();
        // The null check guards the wait, since right after the tap main_layout may not exist yet
        // and getVisibility on null would throw.
        Screens.waitFor(() -> addresses.findViewById(ViewIds.main_layout) != null
                && addresses.findViewById(ViewIds.main_layout).getVisibility() == View.VISIBLE);
        return addresses.findViewById(ViewIds.address_form_layout);
    }

    /** Taps the button (by its description) of the address row that shows this alias. */
    private static void tapRow(Activity addresses, String alias, String button) {
        // The row is the parent of the view showing the alias, and its buttons are found by
        // content description; found.get(0) throws if the row has no such button.
        ArrayList<View> found = new ArrayList<>();
        ((View) Screens.withText(addresses.findViewById(ViewIds.recycler_view), alias).getParent())
                .findViewsWithText(found, button, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        Screens.idle();
    }

    private static EditText field(View form, String name) {
        return form.findViewWithTag(name);
    }

    /** Saves the form and waits for the list again, with this alias in it. */
    private static void save(Activity addresses, String alias) {
        Screens.tap(addresses.findViewById(ViewIds.container), "Save");
        Screens.waitFor(() -> list(addresses).contains(alias));
    }

    @Test
    public void addsEditsAndDeletesAddressesAndSaysWhatIsMissing() throws Exception {
        Activity addresses = openAddresses();
        View form = openForm(() -> Screens.tap(addresses.findViewById(ViewIds.container), "Add a new address"), addresses);
        assertEquals("Ana", field(form, "firstname").getText().toString());
        // Saving with the alias still empty must keep the form open and put the required-field
        // error on alias before the rest is filled.
        Screens.tap(addresses.findViewById(ViewIds.container), "Save");
        assertEquals("This field is required", field(form, "alias").getError().toString());
        field(form, "alias").setText("Work");
        field(form, "address1").setText("1 Market Street");
        field(form, "postcode").setText("94105");
        field(form, "city").setText("San Francisco");
        save(addresses, "Work");
        // The list row joins postcode and city with a space, so 94105 and San Francisco show as
        // "94105 San Francisco".
        assertTrue(list(addresses).contains("94105 San Francisco"));

        View edit = openForm(() -> tapRow(addresses, "Home", "Edit"), addresses);
        // Editing Home preloads its saved state, so the state spinner shows New York without any
        // selection made by the test.
        assertEquals("New York", ((Spinner) edit.findViewWithTag("id_state")).getSelectedItem());
        field(edit, "alias").setText("Flat");
        save(addresses, "Flat");
        assertFalse(list(addresses).contains("Home"));

        tapRow(addresses, "Work", "Delete");
        // Delete on the row only opens a confirmation dialog; the address goes only after that
        // dialog's own Delete is tapped.
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete");
        Screens.waitFor(() -> !list(addresses).contains("Work"));
        assertTrue(list(addresses).contains("Flat"));
    }

    @Test
    public void fillsANewAddressFromTheCurrentLocation() throws Exception {
        Activity addresses = openAddresses();
        View form = openForm(() -> Screens.tap(addresses.findViewById(ViewIds.container), "Add a new address"), addresses);
        // Asked for the location permission, the user first says no: no spinner stays.
        addresses.findViewById(ViewIds.current_location).performClick();
        // The tap must have requested the permission; the test answers that request itself with
        // PERMISSION_DENIED, reusing the request code the activity chose.
        ShadowActivity.PermissionsRequest asked = shadowOf(addresses).getLastRequestedPermission();
        addresses.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        Screens.idle();
        assertFalse(Screens.spinning());
        // With the permission granted on the application, the next tap finds it already held and
        // goes on to ask for a location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        addresses.findViewById(ViewIds.current_location).performClick();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(30.27);
        location.setLongitude(-97.74);
        // The shadow LocationManager hands this fix to the app's location listeners, and
        // PhoneGeocoder then turns it into the Austin address whatever the coordinates.
        shadowOf(addresses.getSystemService(LocationManager.class)).simulateLocation(location);
        Screens.waitFor(() -> field(form, "city").getText().toString().equals("Austin"));
        assertEquals("Texas", ((Spinner) form.findViewWithTag("id_state")).getSelectedItem());
        save(addresses, "Office");
        assertTrue(list(addresses).contains("500 Congress Avenue"));
    }

    @Test
    public void aCountryNamedInAnotherLanguageLeavesTheFormsCountry() throws Exception {
        // "Estados Unidos" matches no entry in the form's country spinner, so the form is expected
        // to keep its own country while still taking the city and street from the lookup.
        PhoneGeocoder.country = "Estados Unidos";
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            Activity addresses = openAddresses();
            View form = openForm(() -> Screens.tap(addresses.findViewById(ViewIds.container), "Add a new address"), addresses);
            addresses.findViewById(ViewIds.current_location).performClick();
            Location location = new Location(LocationManager.GPS_PROVIDER);
            shadowOf(addresses.getSystemService(LocationManager.class)).simulateLocation(location);
            Screens.waitFor(() -> field(form, "city").getText().toString().equals("Austin"));
            assertEquals("United States", ((Spinner) form.findViewWithTag("id_country")).getSelectedItem());
            save(addresses, "Office");
            assertTrue(list(addresses).contains("500 Congress Avenue"));
        } finally {
            // The field is static and shared by all tests in the class, so it is restored even
            // when an assertion fails, which keeps the other tests on "United States".
            PhoneGeocoder.country = "United States";
        }
    }
}
