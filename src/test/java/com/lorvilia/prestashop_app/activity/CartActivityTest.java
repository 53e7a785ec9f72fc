/*
 * Exercises the cart from the Home cards, the product page and the cart screen, checking both the
 * item count that AppPreferences stores and the texts shown. The helpers chain: product() opens a
 * product page from Home, addOnProductPage() taps one of its buttons and reports the first outcome
 * that shows, and cart() follows to the cart screen once its lines are visible. Every step waits
 * on a condition through Screens.waitFor, because each one depends on an answer from the shop
 * server. card, product and cart are static so that other test classes reuse them.
 */
package com.lorvilia.prestashop_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import app.Screens;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class CartActivityTest {
    /**
     * The application context, used to read the cart's stored item count.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** The product card on the screen that shows this price. */
    static View card(Activity screen, String price) {
        // Climbs from the price text up to its enclosing CardView; if no view shows that price,
        // view is null and the loop ends in a NullPointerException.
        View view = Screens.withText(screen.findViewById(ViewIds.content_container), price);
        while (!(view instanceof CardView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the text in the view and waits until the cart holds that many items. */
    private void tapUntilCartHolds(View view, String text, long items) {
        Screens.tap(view, text);
        // The stored count changes only once the server has taken the change; items is the total
        // for the whole cart, not for this card.
        Screens.waitFor(() -> AppPreferences.getItemsCart(app) == items);
    }

    /** Home, then a tap on the card with that price: the product page once it shows. */
    static Activity product(Activity home, String price) {
        Screens.tap(home.findViewById(ViewIds.content_container), price);
        Activity product = Screens.follow(home);
        // The page's data has arrived once its main progress bar is gone.
        Screens.waitFor(() -> product.findViewById(ViewIds.main_progress_bar).getVisibility() == View.GONE);
        return product;
    }

    /** Puts that quantity on the product page and taps the button; the dialog's message or the toast, if any. */
    private static String addOnProductPage(Activity product, String quantity, String button) {
        ((EditText) ((ViewGroup) product.findViewById(ViewIds.cart_buttons)).getChildAt(0)).setText(quantity);
        // The toast count and dialog are taken before the tap, so only a new toast or a different
        // dialog counts as the outcome.
        int toasts = ShadowToast.shownToastCount();
        Object dialog = ShadowDialog.getLatestDialog();
        Screens.tap(product.findViewById(ViewIds.cart_buttons), button);
        // Three outcomes end the wait: a new toast, a started activity (Buy now moving on to the
        // cart), or a new AlertDialog.
        Screens.waitFor(() -> ShadowToast.shownToastCount() > toasts || shadowOf(product).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Checked in that order: the toast text first, null when an activity was started,
        // otherwise the dialog's message.
        return ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast()
                : shadowOf(product).peekNextStartedActivity() != null ? null
                : ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The cart's screen once it shows its lines. */
    static Activity cart(Activity from) {
        Activity cart = Screens.follow(from);
        // main_layout becomes visible only once the cart's lines are loaded.
        Screens.waitFor(() -> cart.findViewById(ViewIds.main_layout).getVisibility() == View.VISIBLE);
        return cart;
    }

    @Test
    public void cardsAndProductPageFillTheCart() throws Exception {
        Activity home = NewCategoryActivityTest.openHome();
        View shirt = card(home, "$35.00");
        // Each + adds one, so the cart holds 1, then 2.
        tapUntilCartHolds(shirt, "+", 1);
        tapUntilCartHolds(shirt, "+", 2);
        // The next addproducttocart request fails, so the - tap must give the retry toast, stop
        // the spinner and keep the card at 2.
        Screens.server().breakNext("addproducttocart");
        assertEquals(Screens.RETRY, WishlistTest.toastAfter(() -> Screens.tap(shirt, "-")));
        assertFalse(Screens.spinning());
        assertTrue(Screens.texts(shirt).contains("2"));
        // With the server back, - brings the count down to 1.
        tapUntilCartHolds(shirt, "-", 1);
        assertTrue(Screens.texts(shirt).contains("1"));

        Activity product = product(home, "$19.12");
        // Buy now adds 2 of the $19.12 product: 1 + 2 = 3 items in the cart.
        addOnProductPage(product, "2", "Buy now");
        assertEquals(3, AppPreferences.getItemsCart(app));
        Activity cart = cart(product);
        // Each line reads name, unit price, quantity and total, for example 2 x $19.12 = $38.24.
        assertEquals(List.of("Linen Shirt", "Unit price", "$35.00", "Quantity", "1", "Total", "$35.00",
                "Cotton T-shirt - S, White", "Unit price", "$19.12", "Quantity", "2", "Total", "$38.24"),
                Screens.texts(cart.findViewById(ViewIds.cart_products)));
    }

    @Test
    public void productPageRefusesBelowTheMinimumOverTheLimitAndOverStock() throws Exception {
        Activity home = NewCategoryActivityTest.openHome();
        // Two of this product go in from its card before the page opens; these are the 2 of S that
        // the later check counts.
        tapUntilCartHolds(card(home, "$19.12"), "+", 1);
        tapUntilCartHolds(card(home, "$19.12"), "+", 2);
        Activity product = product(home, "$19.12");
        // Choosing L changes the combination that the limits apply to; idle lets the page take the
        // choice.
        Screens.withText(product.findViewById(ViewIds.scroll_view), "L").performClick();
        Screens.idle();
        // Each quantity trips one rule in turn: 1 is under the minimum of 2, 4 is more than the
        // stock, and 6 is over the 5 allowed; 2 is then accepted.
        assertEquals("The minimum order quantity for this product is 2", addOnProductPage(product, "1", "Add to cart"));
        assertEquals("There are not enough products in stock", addOnProductPage(product, "4", "Add to cart"));
        assertEquals("You can add at most 5 of this product", addOnProductPage(product, "6", "Add to cart"));
        assertEquals("Product added to the cart", addOnProductPage(product, "2", "Add to cart"));
        // The cart holds 2 of S already: 3 more at most.
        Screens.withText(product.findViewById(ViewIds.scroll_view), "S").performClick();
        Screens.idle();
        // 5 allowed minus the 2 of S already held leaves 3, so 4 is refused.
        assertEquals("You can add at most 3 of this product", addOnProductPage(product, "4", "Add to cart"));
    }

    @Test
    public void cartChangesQuantitiesRemovesAndTakesVouchers() throws Exception {
        Activity home = NewCategoryActivityTest.openHome();
        tapUntilCartHolds(card(home, "$35.00"), "+", 1);
        tapUntilCartHolds(card(home, "$29.00"), "+", 2);
        // The toolbar's cart action opens the cart screen.
        shadowOf(home).clickMenuItem(ViewIds.action_cart);
        Activity cart = cart(home);
        TextView total = cart.findViewById(ViewIds.total_amount_value);
        // $35.00 + $29.00 = $64.00.
        assertEquals("$64.00", total.getText().toString());

        // A quantity typed just before its line is removed is not sent for that line.
        RecyclerView lines = cart.findViewById(ViewIds.cart_products);
        // The line's remove control carries the tag "2#0"; climbing its parents up to the
        // RecyclerView's direct child gives the whole line.
        View remove = lines.findViewWithTag("2#0");
        View line = remove;
        while (line.getParent() != lines) {
            line = (View) line.getParent();
        }
        ((EditText) Screens.withText(line, "1")).setText("2");
        remove.performClick();
        // Removing the $35.00 line leaves $29.00.
        Screens.waitFor(() -> total.getText().toString().equals("$29.00"));
        // Running a second's worth of delayed main-looper work lets any pending quantity update
        // fire; the total must still read $29.00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.idle();
        assertEquals("$29.00", total.getText().toString());
        // $29.00 is below the voucher's $30.00 minimum.
        assertEquals(List.of("The minimum amount to benefit from this voucher is $30.00"), voucher(cart, "welcome5"));
        // The remaining line is bound again before its quantity is changed, so the edit goes
        // through a freshly bound field.
        rebind(cart);
        // 3 x $29.00 = $87.00.
        quantity(cart, "1", "3");
        Screens.waitFor(() -> total.getText().toString().equals("$87.00"));
        assertEquals(List.of("This voucher does not exist"), voucher(cart, "NOPE"));
        voucher(cart, "WELCOME5");
        // $87.00 - $5.00 = $82.00.
        Screens.waitFor(() -> total.getText().toString().equals("$82.00"));
        assertEquals(List.of("$5 off from $30  -$5.00"), Screens.texts(cart.findViewById(ViewIds.vouchers)));
        assertEquals("$5.00", ((TextView) cart.findViewById(ViewIds.voucher_total)).getText().toString());

        // 200 is more than the stock: the toast shows and the line falls back to 3.
        quantity(cart, "3", "200");
        Screens.waitFor(() -> "There are not enough products in stock".equals(ShadowToast.getTextOfLatestToast()));
        Screens.waitFor(() -> Screens.texts(cart.findViewById(ViewIds.cart_products)).contains("3"));
        ((ViewGroup) ((ViewGroup) cart.findViewById(ViewIds.vouchers)).getChildAt(0)).getChildAt(1).performClick();
        Screens.waitFor(() -> total.getText().toString().equals("$87.00"));
        // The stored count is the quantity 3 of the one line left.
        assertEquals(3, AppPreferences.getItemsCart(app));
        quantity(cart, "3", "99999999999999999999"); // too long for a number: nothing is sent
    }

    /** Binds the cart's lines again, as a data change or a scroll does. */
    private static void rebind(Activity cart) {
        RecyclerView lines = cart.findViewById(ViewIds.cart_products);
        // notifyDataSetChanged requests a new layout; once none is pending, the lines have been
        // bound again.
        lines.getAdapter().notifyDataSetChanged();
        Screens.waitFor(() -> !lines.isLayoutRequested());
    }

    /** Types the code and taps Apply; the toasts shown until the cart has loaded again. */
    private static List<String> voucher(Activity cart, String code) {
        ((EditText) cart.findViewById(ViewIds.voucher_code_field)).setText(code);
        // Applying a code reloads the cart with a new adapter, so a change of adapter marks the
        // end of the reload, and only toasts shown since the tap are returned.
        int toasts = ShadowToast.shownToastCount();
        Object adapter = ((RecyclerView) cart.findViewById(ViewIds.cart_products)).getAdapter();
        Screens.tap(cart.findViewById(ViewIds.main_layout), "Apply");
        Screens.waitFor(() -> ((RecyclerView) cart.findViewById(ViewIds.cart_products)).getAdapter() != adapter);
        return ShadowToast.shownToastCount() > toasts ? List.of(ShadowToast.getTextOfLatestToast()) : List.of();
    }

    /** Changes the line's quantity from one number to the other, as typed. */
    private static void quantity(Activity cart, String from, String to) {
        ((EditText) Screens.withText(cart.findViewById(ViewIds.cart_products), from)).setText(to);
    }

    @Test
    public void customizationGoesWithTheProductIntoTheCart() throws Exception {
        Activity home = NewCategoryActivityTest.openHome();
        Activity product = product(home, "$18.90");
        // The $18.90 product needs a customization before it can be added.
        assertEquals("please add customisation", addOnProductPage(product, "1", "Add to cart"));
        // Its card asks for the customization too, and counts nothing.
        View card = card(home, "$18.90");
        assertEquals("please add customisation", WishlistTest.toastAfter(() -> Screens.tap(card, "+")));
        // The card's count stays at 0 after the refusal.
        assertTrue(Screens.texts(card).toString(), Screens.texts(card).contains("0"));
        Screens.tap(product.findViewById(ViewIds.scroll_view), "Customize");
        View form = product.findViewById(ViewIds.container);
        assertEquals(List.of("Embroidered name *", "Your picture", "Upload a picture from the device", "Submit"), Screens.texts(form));

        Screens.tap(form, "Upload a picture from the device");
        Uri file = Uri.parse("content://pictures/1");
        // The picture's bytes are registered with the content resolver before the chooser's result
        // arrives, so the app can read the returned uri.
        shadowOf(app.getContentResolver()).registerInputStream(file, new ByteArrayInputStream(Base64.getDecoder().decode(PNG)));
        // The upload tap started a chooser; its result hands back the registered uri.
        Intent chooser = shadowOf(product).getNextStartedActivity();
        shadowOf(product).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        // The name field is the child right after its label in the same parent.
        ViewGroup fields = (ViewGroup) Screens.withText(form, "Embroidered name *").getParent();
        ((EditText) fields.getChildAt(1)).setText("Ana");
        Screens.tap(form, "Submit");
        // The customization is stored once the Saved toast shows.
        Screens.waitFor(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));

        // With the customization saved, Buy now goes through and cart() follows to the cart
        // screen.
        addOnProductPage(product, "1", "Buy now");
        Activity cart = cart(product);
        Screens.tap(cart.findViewById(ViewIds.cart_products), "Customizations");
        rebind(cart);
        View customization = cart.findViewById(ViewIds.customizations_view);
        // The field must show exactly once, so the customization is not listed twice after the
        // rebind.
        assertEquals(1, Collections.frequency(Screens.texts(customization), "Embroidered name: Ana"));
        ImageView picture = (ImageView) ((ViewGroup) customization.findViewById(ViewIds.pictures_attached)).getChildAt(0);
        // The attached picture loads asynchronously into the first image of pictures_attached.
        Screens.waitFor(() -> picture.getDrawable() != null);
    }

    /** A 1 x 1 red PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";
}
