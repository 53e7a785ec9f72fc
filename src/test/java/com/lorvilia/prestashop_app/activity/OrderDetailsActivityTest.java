/*
 * Robolectric tests of a logged-in customer's order screens: order history, an order's details
 * with its downloads and reorder, order messages, merchandise returns, credit slips and vouchers.
 * Helpers chain the navigation. home logs in, list opens an account tab and waits for a given
 * text, and open taps a text and follows the next screen. order combines list and open. Each error
 * path makes the server's breakNext fail one named call, then checks the retry toast and that no
 * spinner is left.
 */
package com.lorvilia.prestashop_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.cardview.widget.CardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.ArrayList;
import java.util.List;

import app.Screens;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class OrderDetailsActivityTest {
    /** Home with Ana logged in. */
    private static Activity home() throws Exception {
        return LoginSignUpActivityTest.logIn(NewCategoryActivityTest.openHome(), "ana@example.com");
    }

    /** This order list of Ana's account, from Home, once it shows this text. */
    private static Activity list(Activity home, String tab, String text) {
        Activity list = ProfileActivityTest.openTab(home, tab);
        // The tab's list fills from the server, so wait for the given text itself rather than for
        // any content.
        Screens.waitFor(() -> Screens.texts(list.findViewById(ViewIds.container)).contains(text));
        return list;
    }

    /**
     * The screen that a tap on this text opens, once it shows the other text; the user switches away and back before
     * the shop answers its call of the path.
     */
    private static Activity open(Activity from, String text, String shown, String path) {
        Screens.tap(from.getWindow().getDecorView(), text);
        // Wait until the tap has really started an activity before following it; the tap's server
        // call may finish later.
        Screens.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Activity next = Screens.followAfterLeaving(from, path);
        // The next screen must still fill in after the leave-and-return, so waiting for the shown
        // text is the real check here.
        Screens.waitFor(() -> Screens.texts(next.getWindow().getDecorView()).contains(shown));
        return next;
    }

    /** The details of Ana's order with this reference, from her order history. */
    private static Activity order(Activity home, String reference) {
        // The reference is both the text awaited in the list and the text tapped; "Total" marks
        // that the details have loaded.
        return open(list(home, "Order history", reference), reference, "Total", "getorder");
    }

    @Test
    public void theOrderHistoryOpensAnOrderWithItsInvoiceAndItsFile() throws Exception {
        Activity orders = list(home(), "Order history", "R00000001");
        // Newest order first, and each row reads reference, placement date, total, then status.
        assertEquals(List.of("R00000002", "Placed on 2026-11-20", "$38.00", "Awaiting bank wire payment",
                "R00000001", "Placed on 2026-10-12", "$61.04", "Delivered"), Screens.texts(orders.findViewById(ViewIds.container)));
        Activity order = open(orders, "R00000002", "Total", "getorder");
        assertTrue(Screens.texts(order.getWindow().getDecorView()).containsAll(List.of("Awaiting bank wire payment", "Pick up in store",
                "12 Oak Street", "Mountain Poster", "Drawing Course", "$9.00", "$38.00")));
        // Each tap queues one request with the download manager, and the requests are read back
        // below by ids 0 and 1 in tap order.
        Screens.tap(order.getWindow().getDecorView(), "Download invoice");
        Screens.tap(order.getWindow().getDecorView(), "Download the file");
        ShadowDownloadManager downloads = shadowOf(order.getSystemService(DownloadManager.class));
        String invoice = ProfileActivityTest.download(downloads, 0, "invoice2.pdf");
        // The invoice is checked as raw PDF text: the header plus the text strings for the product
        // line and the total paid; on failure the whole invoice is printed.
        assertTrue(invoice, invoice.startsWith("%PDF-1.4") && invoice.contains("(1 x Drawing Course: $9.00)") && invoice.contains("(Total paid: $38.00)"));
        assertEquals("Lesson 1: lines and shapes", ProfileActivityTest.download(downloads, 1, "drawing-course.pdf"));
        // Fail the next createreorder call so Reorder must show the retry toast and leave no
        // spinner behind.
        Screens.server().breakNext("createreorder");
        assertEquals(Screens.RETRY, WishlistTest.toastAfter(() -> Screens.tap(order.getWindow().getDecorView(), "Reorder")));
        assertFalse(Screens.spinning());
    }

    @Test
    public void aMessageSentOnAnOrderShowsUnderItsMessages() throws Exception {
        Activity order = order(home(), "R00000001");
        Screens.tap(order.getWindow().getDecorView(), "Messages");
        View chat = order.findViewById(ViewIds.container);
        ((EditText) chat.findViewById(ViewIds.message_field)).setText("Does the shirt shrink?");
        ArrayList<View> send = new ArrayList<>();
        // The send control is found by content description, so it must carry "Send" as its
        // description.
        chat.findViewsWithText(send, "Send", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        Screens.server().breakNext("addordermessage");
        // The first click hits the broken addordermessage call; the second click succeeds without
        // retyping, so the typed text must survive the failed attempt.
        assertEquals(Screens.RETRY, WishlistTest.toastAfter(send.get(0)::performClick));
        assertFalse(Screens.spinning());
        assertEquals("Your message has been sent", WishlistTest.toastAfter(send.get(0)::performClick));
        // The new message row reads author, a relative time, then the text.
        assertEquals(List.of("Ana Reyes", "just now", "Does the shirt shrink?"), Screens.texts(chat.findViewById(ViewIds.message_recycler_view)));
    }

    @Test
    public void reorderFromTheOrdersMenuPutsItsProductsInANewCart() throws Exception {
        Activity orders = list(home(), "Order history", "R00000001");
        Screens.server().breakNext("createreorder");
        // The menu path is tried once against the broken call and once for real; only the second
        // must start the cart activity.
        assertEquals(Screens.RETRY, WishlistTest.toastAfter(() -> reorder(orders)));
        assertFalse(Screens.spinning());
        reorder(orders);
        Screens.waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
        Activity cart = CartActivityTest.cart(orders);
        assertTrue(Screens.texts(cart.getWindow().getDecorView()).containsAll(List.of("Cotton T-shirt - M, White", "Notebook")));
    }

    /** Picks Reorder in the menu of the order R00000001 in the order history. */
    private static void reorder(Activity orders) {
        // The reference text sits two levels below its row, so two getParent calls reach the row
        // that holds the menu button.
        View row = (View) Screens.withText(orders.findViewById(ViewIds.container), "R00000001").getParent().getParent();
        row.findViewById(ViewIds.menu_button).performClick();
        Screens.idle();
        // The menu opens as a popup window, found through the application shadow's latest popup
        // rather than through the activity's views.
        View item = Screens.withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Reorder");
        // Climb from the text to the child the ListView itself holds, since performItemClick and
        // getPositionForView need that child, not a view inside it.
        while (!(item.getParent() instanceof ListView)) {
            item = (View) item.getParent();
        }
        ((ListView) item.getParent()).performItemClick(item, ((ListView) item.getParent()).getPositionForView(item), 0);
    }

    /** The order's return form with the reason filled in, and with this product's line picked for 1 if one is named. */
    private static View returnForm(Activity order, String product) {
        Screens.tap(order.getWindow().getDecorView(), "Request a return");
        View form = order.findViewById(ViewIds.container);
        // The reason is always filled in, so each test changes only which lines are picked.
        ProfileActivityTest.byHint(form, "Why do you return them?").setText("Too small");
        // A null product leaves every line unpicked, which the refusal test relies on.
        if (product != null) {
            pick(form, product).setText("1");
        }
        return form;
    }

    /** Picks this product's line in the return form; its quantity field. */
    private static EditText pick(View form, String product) {
        View line = Screens.withText(form, product);
        // Climb to the card of the line; the checkbox is taken as the first child of the card's
        // first child, so this cast depends on that layout.
        while (!(line instanceof CardView)) {
            line = (View) line.getParent();
        }
        ((CheckBox) ((ViewGroup) ((ViewGroup) line).getChildAt(0)).getChildAt(0)).setChecked(true);
        return ProfileActivityTest.byHint(line, "Quantity to return");
    }

    @Test
    public void aReturnOfOneLineShowsInTheReturnsList() throws Exception {
        Activity home = home();
        Activity order = order(home, "R00000001");
        View form = returnForm(order, "Notebook");
        EditText reason = ProfileActivityTest.byHint(form, "Why do you return them?");
        // Emptying the reason first checks that Submit is refused with its own toast.
        reason.setText("");
        assertEquals("Select a reason", WishlistTest.toastAfter(() -> Screens.tap(form, "Submit")));
        reason.setText("Too small");
        Screens.server().breakNext("creatermaslip");
        assertEquals(Screens.RETRY, WishlistTest.toastAfter(() -> Screens.tap(form, "Submit")));
        // A failed creatermaslip must leave the user on the order, with no return details screen
        // started.
        assertNull(shadowOf(order).peekNextStartedActivity());
        Activity returnDetails = open(order, "Submit", "Too small", "getorderreturndetails");
        assertTrue(Screens.texts(returnDetails.getWindow().getDecorView()).containsAll(List.of("#000001", "Waiting for confirmation", "Notebook")));
        Activity returns = list(home, "Merchandise returns", "#000001");
        // The expected date is built from LocalDate.now(), so the new return must carry the day
        // the test runs.
        assertEquals(List.of("#000001", "Order R00000001", "Placed on " + java.time.LocalDate.now(), "Waiting for confirmation"),
                Screens.texts(returns.findViewById(ViewIds.container)));
        // The same return must also open from the returns list.
        open(returns, "#000001", "Too small", "getorderreturndetails");
    }

    @Test
    public void aReturnWithNoLinePickedIsRefused() throws Exception {
        Activity order = order(home(), "R00000001");
        View form = returnForm(order, null);
        assertEquals("Select a product", WishlistTest.toastAfter(() -> Screens.tap(form, "Submit")));
        // A picked line whose quantity is cleared holds the return back, whatever another line holds.
        EditText cleared = pick(form, "Notebook");
        // Typing 1 and then clearing leaves the field empty after an edit; the error it then
        // carries is asserted next.
        cleared.setText("1");
        cleared.setText("");
        assertEquals("More than you can return", cleared.getError().toString());
        pick(form, "Cotton T-shirt - M, White").setText("1");
        Screens.tap(form, "Submit");
        // No activity starts even though the second line is valid, so the cleared line alone
        // stopped the submit.
        assertNull(shadowOf(order).peekNextStartedActivity());
    }

    @Test
    public void creditSlipsAndVouchersAreListed() throws Exception {
        Activity home = home();
        // Credit slip rows read number, order, date, amount; voucher rows below read code,
        // description, value.
        assertEquals(List.of("#000001", "Order R00000001", "2026-10-30", "$12.90"),
                Screens.texts(list(home, "Credit slips", "#000001").findViewById(ViewIds.container)));
        assertEquals(List.of("SAVE10", "10% off", "10%", "WELCOME5", "$5 off from $30", "$5.00"),
                Screens.texts(list(home, "Vouchers", "SAVE10").findViewById(ViewIds.container)));
    }
}
