/*
 * Robolectric tests of the product page: combinations changing price and stock, description and
 * specification sections, and the image pager. They also cover attachment download, posting a
 * review, next and previous navigation, recently viewed products on home, and deep links to a
 * pack. openProduct taps a price on home and returns the page only after loaded has seen the
 * progress bar gone; texts reads the page's scroll view. Tests that fail a server call with
 * breakNext check the retry toast and spinner before trying again.
 */
package com.lorvilia.prestashop_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import app.Screens;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ProductActivityTest {

    /** Home, then a tap on the card with that price: the product page once it shows. */
    static Activity openProduct(String price) throws Exception {
        Activity home = NewCategoryActivityTest.openHome();
        // The card to open is picked by its price text.
        Screens.tap(home.findViewById(ViewIds.content_container), price);
        return loaded(Screens.follow(home));
    }

    /**
     * Blocks until the page hides its progress bar, which marks its product data as shown; every
     * texts read in these tests depends on this wait.
     */
    private static Activity loaded(Activity product) {
        Screens.waitFor(() -> product.findViewById(ViewIds.main_progress_bar).getVisibility() == View.GONE);
        return product;
    }

    /**
     * Reads only the scroll view, so tab sheets and dialogs outside it are left out.
     */
    private static List<String> texts(Activity product) {
        return Screens.texts(product.findViewById(ViewIds.scroll_view));
    }

    @Test
    public void combinationsChangePriceAndStockAndSectionsOpen() throws Exception {
        Activity product = openProduct("$19.12");
        View page = product.findViewById(ViewIds.scroll_view);
        // The failure message prints every text found, to show what the page held instead.
        assertTrue(texts(product).toString(), texts(product).containsAll(List.of("Cotton T-shirt", "$19.12", "In stock",
                "At most 5 per order", "S, White")));

        // Picking L raises the price from $19.12 to $21.12 and shows a low-stock count; pick idles
        // the looper so the update is applied before reading.
        pick(Screens.withText(page, "L"));
        assertTrue(texts(product).containsAll(List.of("$21.12", "Only 3 left")));
        // This value is found by its tag; picking it next to L gives a combination the page
        // reports as unavailable.
        pick(page.findViewWithTag("5"));
        assertTrue(texts(product).containsAll(List.of("Out of stock", "This combination is not available")));
        // Switching to M changes the price to $20.12 while that combination stays out of stock.
        pick(Screens.withText(page, "M"));
        assertTrue(texts(product).containsAll(List.of("$20.12", "Out of stock")));

        Screens.tap(page, "Description");
        Screens.tap(page, "Specifications");
        // The description is loaded as HTML into a WebView fragment tagged "description", so its
        // text is read through the shadow's last loadDataWithBaseURL call rather than the view
        // tree.
        WebView description = (WebView) ((AppCompatActivity) product).getSupportFragmentManager().findFragmentByTag("description").getView();
        assertEquals("Soft cotton T-shirt with a round neck.", shadowOf(description).getLastLoadDataWithBaseURL().data);
        assertTrue(texts(product).containsAll(List.of("Material", "Cotton", "Fit", "Regular")));

        // Three dots for three images; tapping the image opens a full-screen pager whose adapter
        // must hold the same three.
        assertEquals(3, ((ViewGroup) product.findViewById(ViewIds.viewPagerCountDots)).getChildCount());
        product.findViewById(ViewIds.image).performClick();
        ViewPager fullScreen = Screens.follow(product).findViewById(ViewIds.view_pager);
        assertEquals(3, fullScreen.getAdapter().getCount());
    }

    /**
     * Clicks and runs the main looper so the price and stock change is applied before the next
     * read.
     */
    private static void pick(View value) {
        value.performClick();
        Screens.idle();
    }

    @Test
    public void attachmentDownloadsFromTheServer() throws Exception {
        Activity product = openProduct("$19.12");
        Screens.tap(product.findViewById(ViewIds.scroll_view), "Downloads");
        Screens.tap(product.findViewById(ViewIds.container), "Size guide");
        // Android 10 and later grant no storage permission, and the download needs none.
        assertNull(shadowOf(product).getLastRequestedPermission());

        // The shadow keeps the queued request; its URI names the shop's attachment endpoint and
        // the attachment's id.
        DownloadManager downloads = product.getSystemService(DownloadManager.class);
        Uri uri = shadowOf(shadowOf(downloads).getRequest(0)).getUri();
        assertEquals("/api/lansalor/downloadproductattachment", uri.getPath());
        assertEquals("1", uri.getQueryParameter("id_attachment"));
        // Open the URI directly, as the download manager would, to check the server serves the
        // file's contents.
        try (InputStream file = new URL(uri.toString()).openStream()) {
            assertEquals("S 48 cm, M 51 cm, L 54 cm", new String(file.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void postedReviewShowsOnTheProduct() throws Exception {
        // Logging in first lets the review be posted as the customer; the returned home is not
        // used further.
        LoginSignUpActivityTest.logIn(NewCategoryActivityTest.openHome(), "ana@example.com");
        Activity product = openProduct("$19.12");
        Screens.tap(product.findViewById(ViewIds.scroll_view), "Reviews");
        assertEquals(List.of("Good basic", "Ana R.", "2026-11-02", "Fits well, soft after washing."),
                Screens.texts(product.findViewById(ViewIds.container)));
        // Back closes the review list and returns to the product page, where the review sheet is
        // opened.
        product.onBackPressed();

        // Zero stars is refused with a toast asking for a grade.
        review(product, 0);
        assertEquals("Choose a grade from 1 to 5", ShadowToast.getTextOfLatestToast());
        // The failed postreview gives the retry toast and leaves no spinner, so a second try can
        // follow.
        Screens.server().breakNext("postreview");
        review(product, 5);
        assertEquals(Screens.RETRY, ShadowToast.getTextOfLatestToast());
        assertFalse(Screens.spinning());
        review(product, 5);
        // A successful review opens the product again as a new activity, whose average rating is
        // then checked.
        Activity reloaded = loaded(Screens.follow(product));
        assertTrue(texts(reloaded).contains("4.5 out of 5"));
        Screens.tap(reloaded.findViewById(ViewIds.scroll_view), "Reviews");
        assertTrue(Screens.texts(reloaded.findViewById(ViewIds.container)).containsAll(List.of("Good basic", "Warm enough", "Ana R.")));
    }

    /** Writes a review with that many stars through the review sheet, and waits for the server's answer. */
    private static void review(Activity product, int stars) {
        // Advance the main looper a second first, running tasks the previous attempt posted with a
        // delay, before the sheet is reopened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.tap(product.findViewById(ViewIds.scroll_view), "Write a review");
        // The sheet is a dialog; its root view is reached from the rating bar so the fields and
        // Submit are looked up inside it.
        View sheet = ShadowDialog.getLatestDialog().findViewById(ViewIds.ratingBar1).getRootView();
        ((RatingBar) sheet.findViewById(ViewIds.ratingBar1)).setRating(stars);
        ((EditText) sheet.findViewById(ViewIds.title)).setText("Warm enough");
        ((EditText) sheet.findViewById(ViewIds.comment)).setText("Good for spring.");
        // Each outcome ends in a toast, so count toasts before Submit and wait for a new one;
        // reading the latest toast alone could return an older one.
        int toasts = ShadowToast.shownToastCount();
        Screens.tap(sheet, "Submit");
        Screens.waitFor(() -> ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void nextProductAndRecentlyViewedOnHome() throws Exception {
        Activity product = openProduct("$19.12");
        // The first product has no previous one, so that arrow is gone; next opens the following
        // product, where the previous arrow shows.
        assertEquals(View.GONE, described(product.findViewById(ViewIds.scroll_view), "Previous product").getVisibility());
        described(product.findViewById(ViewIds.scroll_view), "Next product").performClick();
        Activity next = loaded(Screens.follow(product));
        assertEquals("Linen Shirt", texts(next).get(0));
        assertEquals(View.VISIBLE, described(next.findViewById(ViewIds.scroll_view), "Previous product").getVisibility());

        Activity home = Screens.launch();
        Screens.waitFor(() -> Screens.withText(home.findViewById(ViewIds.content_container), "Recently viewed") != null);
        // The block is the grandparent of its title; its texts starting with $ are prices, and
        // only the first three are compared, ending with the first product opened.
        View block = (View) Screens.withText(home.findViewById(ViewIds.content_container), "Recently viewed").getParent().getParent();
        List<String> prices = Screens.texts(block).stream().filter(text -> text.startsWith("$")).collect(Collectors.toList());
        assertEquals(List.of("$35.00", "$45.00", "$19.12"), prices.subList(0, 3));
    }

    /** The view under this one with that content description, or null. */
    private static View described(View view, String description) {
        // String.valueOf turns a missing description into the text "null", so a view without one
        // matches only when that text is asked for.
        if (description.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        // Depth-first through the children in order; the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = described(((ViewGroup) view).getChildAt(i), description);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void linkOpensAPackWithItsContentsAndItsPicturesOnce() throws Exception {
        // This test builds the activity straight from a link without going through home, so it
        // starts the server itself.
        Screens.startServer();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/11-desk-set"));
        // The manifest must route this link to ProductActivity; resolving it first checks that
        // before the activity is built from it.
        assertEquals(ProductActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ActivityController<ProductActivity> controller = Robolectric.buildActivity(ProductActivity.class, link).setup();
        Activity product = loaded(controller.get());
        assertEquals("Desk Set", texts(product).get(0));
        // Pack rows read product name, quantity, then price.
        assertEquals(List.of("Notebook", "2", "$12.90", "Mountain Poster", "1", "$29.00"),
                Screens.texts(product.findViewById(ViewIds.pack_product_recyclerView)));

        ViewPager images = product.findViewById(ViewIds.product_images);
        Object firstLoad = images.getAdapter();
        // Pausing and resuming makes the page load its images again; the new adapter object shows
        // the reload happened, and 2 dots afterwards show the pictures were not added twice.
        controller.pause().resume();
        Screens.waitFor(() -> images.getAdapter() != firstLoad);
        assertEquals(2, ((ViewGroup) product.findViewById(ViewIds.viewPagerCountDots)).getChildCount());

        // A link whose last segment is the id alone opens that product.
        Activity notebook = loaded(Robolectric.buildActivity(ProductActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/4"))).setup().get());
        assertEquals("Notebook", texts(notebook).get(0));
    }
}
