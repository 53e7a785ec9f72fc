/*
 * Runs the checkout from a one-item cart to the confirmation screen, once for a guest and once for
 * a logged-in customer. checkout() fills the cart and opens the checkout screen, whose container
 * shows one step at a time. step() waits for a step by its text, paymentMethods() moves from the
 * summary to the payment step, and placeOrder() accepts the terms, places the order and reads the
 * confirmation's two web views. Screens started for a result (address form, payment provider) are
 * followed, and their result is handed back to the checkout by hand.
 */
package com.lorvilia.prestashop_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.Screens;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class CheckoutActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Puts the $35.00 shirt of Home in the cart and taps the cart's Checkout: the checkout screen. */
    private Activity checkout(Activity home) {
        Screens.tap(CartActivityTest.card(home, "$35.00"), "+");
        // The + tap has taken effect once the stored item count reaches 1.
        Screens.waitFor(() -> AppPreferences.getItemsCart(app) == 1);
        shadowOf(home).clickMenuItem(ViewIds.action_cart);
        Activity cart = CartActivityTest.cart(home);
        Screens.tap(cart.findViewById(ViewIds.main_layout), "Checkout");
        return Screens.follow(cart);
    }

    /** The step in the checkout's container once it shows this text. */
    private static View step(Activity checkout, String text) {
        Screens.waitFor(() -> Screens.withText(checkout.findViewById(ViewIds.container), text) != null);
        return checkout.findViewById(ViewIds.container);
    }

    /** The payment step once its methods show, as the texts of its list. */
    private static List<String> paymentMethods(Activity checkout) {
        // The summary goes on once it shows the cart's total.
        Screens.waitFor(() -> checkout.findViewById(ViewIds.total_amount_value) != null
                && ((TextView) checkout.findViewById(ViewIds.total_amount_value)).length() > 0);
        Screens.tap(checkout.findViewById(ViewIds.container), "Continue");
        Screens.waitFor(() -> checkout.findViewById(ViewIds.payment_main) != null
                && checkout.findViewById(ViewIds.payment_main).getVisibility() == View.VISIBLE);
        return Screens.texts(checkout.findViewById(ViewIds.item_list));
    }

    /** Places the order with the terms accepted: the confirmation screen and its two messages. */
    private static List<String> placeOrder(Activity checkout) {
        ((CheckBox) checkout.findViewById(ViewIds.terms_cond)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the button takes one tap a second
        Screens.tap(checkout.findViewById(ViewIds.payment_main), "Place order");
        Screens.waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        Activity confirmation = Screens.follow(checkout);
        // From the continue button up to the content root: its first child is the page, whose
        // second and third children are the web views with the two messages.
        ViewGroup root = confirmation.findViewById(ViewIds.continue_shopping_button).getRootView().findViewById(android.R.id.content);
        ViewGroup page = (ViewGroup) root.getChildAt(0);
        List<String> messages = List.of(shadowOf((WebView) page.getChildAt(1)).getLastLoadDataWithBaseURL().data,
                shadowOf((WebView) page.getChildAt(2)).getLastLoadDataWithBaseURL().data);
        // The up button has to lead back to Home.
        shadowOf(confirmation).clickMenuItem(android.R.id.home);
        assertEquals(HomeActivity.class.getName(), shadowOf(confirmation).getNextStartedActivity().getComponent().getClassName());
        return messages;
    }

    @Test
    public void guestGivesDetailsAddsAnAddressAndPaysByBankWire() throws Exception {
        Activity checkout = checkout(NewCategoryActivityTest.openHome());
        View form = checkout.findViewById(ViewIds.full_container);
        ((EditText) form.findViewById(ViewIds.lname)).setText("Lopez");
        ((EditText) form.findViewById(ViewIds.email)).setText("eva@example.com");
        // With the first name empty, Continue only marks that field, and no address fragment is
        // added.
        Screens.tap(form, "Continue");
        assertEquals("This field is required", ((EditText) form.findViewById(ViewIds.fname)).getError().toString());
        assertNull(((AppCompatActivity) checkout).getSupportFragmentManager().findFragmentByTag("address"));

        ((EditText) form.findViewById(ViewIds.fname)).setText("Eva");
        Screens.tap(form, "Continue");
        // A guest has no address yet: after a short notice, the address form opens.
        Screens.waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        // The intent is kept so that the address screen's result can be delivered back to the
        // checkout by hand.
        Intent addAddress = shadowOf(checkout).peekNextStartedActivity();
        Activity details = Screens.follow(checkout);
        Screens.waitFor(() -> details.findViewById(ViewIds.address_form_layout) != null
                && details.findViewById(ViewIds.main_layout).getVisibility() == View.VISIBLE);
        View address = details.findViewById(ViewIds.address_form_layout);
        // The address fields are found by their view tags.
        for (String[] field : new String[][] {{"alias", "Home"}, {"address1", "5 Elm Road"}, {"postcode", "94110"}, {"city", "Oakland"}}) {
            ((EditText) address.findViewWithTag(field[0])).setText(field[1]);
        }
        Screens.tap(details.findViewById(ViewIds.container), "Save");
        Screens.waitFor(details::isFinishing);
        // Save finishes the address screen; its result code and intent are then passed to the
        // checkout as the result of the kept intent.
        shadowOf(checkout).receiveResult(addAddress, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());

        Screens.tap(step(checkout, "5 Elm Road"), "Continue");
        View express = Screens.withText(step(checkout, "Express"), "Express");
        ((ViewGroup) express.getParent().getParent()).getChildAt(0).performClick();
        Screens.tap(checkout.findViewById(ViewIds.container), "Continue");
        // $35.00 for the shirt plus the Express carrier comes to $44.90.
        assertEquals("$44.90", ((TextView) step(checkout, "$44.90").findViewById(ViewIds.total_amount_value)).getText().toString());
        assertEquals(List.of("Pay by bank wire", "Pay cash on delivery", "Pay by card"), paymentMethods(checkout));
        // The shipping step's icon goes back to the carriers, and the steps follow again.
        assertEquals(View.VISIBLE, checkout.findViewById(ViewIds.checkout_shipping).getVisibility());
        checkout.findViewById(ViewIds.checkout_shipping).performClick();
        Screens.tap(step(checkout, "Express"), "Continue");
        assertEquals(List.of("Pay by bank wire", "Pay cash on delivery", "Pay by card"), paymentMethods(checkout));

        // Without the terms checked, Place order only shows a toast.
        Screens.tap(checkout.findViewById(ViewIds.payment_main), "Place order");
        assertEquals("Please accept the terms and conditions", ShadowToast.getTextOfLatestToast());
        List<String> messages = placeOrder(checkout);
        assertEquals(List.of("Thank you, your order is confirmed", "Order R00000003: $44.90, Pay by bank wire"), messages);
        // A placed order clears the stored cart id and item count to 0.
        assertEquals(0, AppPreferences.getCartId(app));
        assertEquals(0, AppPreferences.getItemsCart(app));
    }

    @Test
    public void customerReadsTheTermsIsNotPaidByCardThenPaysOnDelivery() throws Exception {
        // The logged-in customer already has a saved address, so the address step shows it right
        // away.
        Activity checkout = checkout(LoginSignUpActivityTest.logIn(NewCategoryActivityTest.openHome(), "ana@example.com"));
        Screens.tap(step(checkout, "12 Oak Street"), "Continue");
        Screens.tap(step(checkout, "Pick up in store"), "Continue");
        assertEquals(List.of("Pay by bank wire", "Pay cash on delivery", "Pay by card"), paymentMethods(checkout));
        // The terms open in a dialog, which is dismissed before going on.
        Screens.tap(checkout.findViewById(ViewIds.payment_main), "Read the terms and conditions");
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // The payment provider's checkout answers unpaid: no order, the payment step shows again.
        int cartId = AppPreferences.getCartId(app);
        Screens.tap(checkout.findViewById(ViewIds.item_list), "Pay by card");
        ((CheckBox) checkout.findViewById(ViewIds.terms_cond)).setChecked(true);
        Screens.tap(checkout.findViewById(ViewIds.payment_main), "Place order");
        Screens.waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        Intent payment = shadowOf(checkout).peekNextStartedActivity();
        Activity provider = Screens.follow(checkout);
        // The provider screen's result is passed back by hand, as for the address screen.
        shadowOf(checkout).receiveResult(payment, shadowOf(provider).getResultCode(), shadowOf(provider).getResultIntent());
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(failed instanceof AlertDialog && failed.isShowing());
        assertTrue(((TextView) failed.findViewById(android.R.id.message)).getText().toString().startsWith("No payment was made"));
        failed.dismiss();
        Screens.idle();
        // The unpaid attempt leaves the same cart id.
        assertEquals(cartId, AppPreferences.getCartId(app));

        Screens.tap(checkout.findViewById(ViewIds.item_list), "Pay cash on delivery");
        // Picking up in store adds nothing, so the order total is the shirt's $35.00.
        assertEquals(List.of("Thank you, your order is confirmed", "Order R00000003: $35.00, Pay cash on delivery"), placeOrder(checkout));
        // After the order the app holds a different cart id.
        assertNotEquals(cartId, AppPreferences.getCartId(app));
        assertEquals(0, AppPreferences.getItemsCart(app));
    }
}
