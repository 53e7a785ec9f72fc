/*
 * Runs the contact page in Robolectric against the shop server that openHome starts. A logged-in
 * customer reaches the page from the drawer. One test checks that a sent message is acknowledged
 * by a toast and its field is emptied, and the other checks that an empty message gets a field
 * error instead.
 */
package com.lorvilia.prestashop_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.Screens;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ContactUsActivityTest {
    /** The contact page from the drawer, Ana logged in, once it shows the shop's details. */
    private static Activity contactPage() throws Exception {
        Activity home = LoginSignUpActivityTest.logIn(NewCategoryActivityTest.openHome(), "ana@example.com");
        Activity contact = CMSActivityTest.fromDrawer(home, ViewIds.contact);
        // The page is returned only once its web view holds the shop's support address, so neither
        // test taps Send before the shop's details have loaded.
        assertTrue(CMSActivityTest.shown(contact, ViewIds.webview).data.contains("support@shop.example"));
        return contact;
    }

    @Test
    public void aMessageToTheShopGetsItsAnswer() throws Exception {
        Activity contact = contactPage();
        // The e-mail field arrives filled with the logged-in customer's address, so the test types
        // only the message.
        assertEquals("ana@example.com", ((EditText) contact.findViewById(ViewIds.email)).getText().toString());
        ((EditText) contact.findViewById(ViewIds.message_field)).setText("Do you ship to France?");
        assertEquals("Your message has been sent to our team",
                WishlistTest.toastAfter(() -> Screens.tap(contact.getWindow().getDecorView(), "Send")));
        assertEquals("", ((EditText) contact.findViewById(ViewIds.message_field)).getText().toString());
    }

    @Test
    public void anEmptyMessageIsRefusedOnItsField() throws Exception {
        Activity contact = contactPage();
        // The message field is left empty, so the tap is refused on the field and no
        // acknowledgement toast is expected.
        Screens.tap(contact.getWindow().getDecorView(), "Send");
        assertEquals("This field is required", ((EditText) contact.findViewById(ViewIds.message_field)).getError().toString());
    }
}
