/*
 * Tests wishlist hearts as Ana and as a guest. Hearts on Home cards and the product page's button
 * add to the default wishlist, and a second tap on the same heart removes the product. A new
 * wishlist made the default receives the next heart. Each action is judged by the toast it brings,
 * read through toastAfter, and by what "My wishlists" in the account tab shows. A card is found by
 * its price, and its heart is the first ImageButton inside it.
 */
package com.lorvilia.prestashop_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.Screens;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class WishlistTest {
    /** The heart of the Home card that shows this price. */
    private static View heart(Activity home, String price) {
        return imageButton(CartActivityTest.card(home, price));
    }

    /**
     * Depth first: children are searched before the view itself, so the first ImageButton met in
     * child order is returned, or null when the subtree holds none.
     */
    private static View imageButton(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = imageButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof ImageButton ? view : null;
    }

    /** Runs the tap and waits for the toast that answers it; its text. */
    static String toastAfter(Runnable tap) {
        // The count is taken before the tap, so a toast left by an earlier action cannot answer
        // this one; the latest toast's text is read only once the count grows.
        int toasts = ShadowToast.shownToastCount();
        tap.run();
        Screens.idle();
        Screens.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Ana's wishlists: the account tab, then "My wishlists" once the profile shows, with this wishlist in the list. */
    private static Activity wishlists(Activity home, String name) {
        Activity wishlists = ProfileActivityTest.openTab(home, "My wishlists");
        Screens.waitFor(() -> Screens.texts(wishlists.findViewById(ViewIds.container)).contains(name));
        return wishlists;
    }

    @Test
    public void heartsOnCardsAndProductPageFillTheWishlist() throws Exception {
        Activity home = LoginSignUpActivityTest.logIn(NewCategoryActivityTest.openHome(), "ana@example.com");
        assertEquals("Product added to My wishlist", toastAfter(() -> heart(home, "$35.00").performClick()));
        Activity product = CartActivityTest.product(home, "$19.12");
        ArrayList<View> fab = new ArrayList<>();
        // The product page's wishlist button is found by its content description, and fab.get(0)
        // throws if the page has none.
        product.getWindow().getDecorView().findViewsWithText(fab, "Product added to the wishlist", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals("Product added to My wishlist", toastAfter(() -> fab.get(0).performClick()));
        // A second tap on the $35.00 heart removes what the first one added, so only the product
        // page's product should stay in the list.
        assertEquals("Product removed from the wishlist", toastAfter(() -> heart(home, "$35.00").performClick()));

        Activity wishlists = wishlists(home, "My wishlist");
        Screens.tap(wishlists.findViewById(ViewIds.container), "My wishlist");
        // The list is read only once recycler_view is VISIBLE and shows Cotton T-shirt, so the
        // absence check below is not made on a list that is still loading.
        Screens.waitFor(() -> wishlists.findViewById(ViewIds.recycler_view).getVisibility() == View.VISIBLE
                && Screens.texts(wishlists.findViewById(ViewIds.recycler_view)).contains("Cotton T-shirt"));
        assertFalse(Screens.texts(wishlists.findViewById(ViewIds.container)).contains("Linen Shirt"));
    }

    @Test
    public void aNewWishlistMadeTheDefaultTakesTheNextHeart() throws Exception {
        Activity home = LoginSignUpActivityTest.logIn(NewCategoryActivityTest.openHome(), "ana@example.com");
        toastAfter(() -> heart(home, "$35.00").performClick());
        Activity wishlists = wishlists(home, "My wishlist");
        Screens.tap(wishlists.findViewById(ViewIds.container), "New wishlist");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ViewIds.wishlist_name_text)).setText("Birthday gifts");
        assertEquals("Wishlist Birthday gifts created", toastAfter(() -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()));
        Screens.waitFor(() -> Screens.texts(wishlists.findViewById(ViewIds.container)).contains("Birthday gifts"));

        // "Set as default" is searched only inside the Birthday gifts row, the parent of its name,
        // so another row's button is never tapped.
        Screens.tap((View) Screens.withText(wishlists.findViewById(ViewIds.container), "Birthday gifts").getParent(), "Set as default");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Birthday gifts is now your default wishlist", toastAfter(() -> confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()));
        assertEquals("Product added to Birthday gifts", toastAfter(() -> heart(home, "$19.12").performClick()));
    }

    @Test
    public void aGuestsHeartAsksForTheLogin() throws Exception {
        Activity home = NewCategoryActivityTest.openHome();
        heart(home, "$35.00").performClick();
        // The toast is read at once, with no idle or wait, so a guest's heart must show it during
        // the click itself.
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
    }
}
