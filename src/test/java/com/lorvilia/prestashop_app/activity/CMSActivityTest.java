/*
 * Drives the drawer's four information pages and a page link on the categories screen, and checks
 * the HTML each web view is given. Both tests start from screens opened by
 * NewCategoryActivityTest. The HTML is read through Robolectric's ShadowWebView, which records the
 * last loadDataWithBaseURL call instead of rendering it. The page test reads four arrays at the
 * same index, so they must keep the same length and order.
 */
package com.lorvilia.prestashop_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import app.Screens;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class CMSActivityTest {
    /** The screen that this drawer item of the screen opens. */
    static Activity fromDrawer(Activity screen, int item) {
        ((NavigationView) screen.findViewById(ViewIds.navigation_view_left)).getMenu().performIdentifierAction(item, 0);
        // The menu action only starts the next activity; Screens.follow is what returns that new
        // screen.
        return Screens.follow(screen);
    }

    /** What the web view was last given to show, once it was given something. */
    static ShadowWebView.LoadDataWithBaseURL shown(Activity screen, int webView) {
        // The shop answers asynchronously, so the recorded load is polled until it is no longer
        // null, which means nothing was loaded yet.
        Screens.waitFor(() -> shadowOf((WebView) screen.findViewById(webView)).getLastLoadDataWithBaseURL() != null);
        return shadowOf((WebView) screen.findViewById(webView)).getLastLoadDataWithBaseURL();
    }

    @Test
    public void theDrawersFourPagesShowTheShopsText() throws Exception {
        Activity home = NewCategoryActivityTest.openHome();
        int[] items = {ViewIds.about_us, ViewIds.cust_service, ViewIds.terms_cond, ViewIds.privacy};
        String[] titles = {"About us", "Customer service", "Terms and conditions", "Privacy policy"};
        String[] texts = {"A small shop of clothes", "We answer every message", "Orders ship once they are paid", "We keep your data"};
        String[] paths = {"getaboutuspage", "getcustomerservicepage", "gettermsandcondition", "getprivacypolicypage"};
        // The arrays are read at the same i: for example, i = 1 taps cust_service, expects the
        // getcustomerservicepage request, the text "We answer every message" and the title
        // "Customer service".
        for (int i = 0; i < items.length; i++) {
            // Each page loads even when the user switches away before the shop answers.
            ((NavigationView) home.findViewById(ViewIds.navigation_view_left)).getMenu().performIdentifierAction(items[i], 0);
            Activity page = Screens.followAfterLeaving(home, paths[i]);
            ShadowWebView.LoadDataWithBaseURL shown = shown(page, ViewIds.webview1);
            assertTrue(shown.data, shown.data.contains(texts[i]));
            assertEquals("UTF-8", shown.encoding);
            // The progress view has to be gone once the text is shown.
            assertEquals(View.GONE, page.findViewById(ViewIds.progress).getVisibility());
            // The toolbar's first text is its title.
            assertEquals(titles[i], Screens.texts(page.findViewById(ViewIds.toolbar)).get(0));
        }
    }

    @Test
    public void aPageLinkOfTheCategoriesOpensInTheWebView() throws Exception {
        Activity containers = NewCategoryActivityTest.openContainers();
        Screens.tap(containers.findViewById(ViewIds.sub_container), "Accessories");
        Screens.waitFor(() -> Screens.withText(containers.findViewById(ViewIds.data_scroll_layout), "Delivery") != null);
        // The next getcmscontent request fails, so the first tap on Delivery must only bring the
        // retry toast and leave no spinner running.
        Screens.server().breakNext("getcmscontent");
        assertEquals(Screens.RETRY, WishlistTest.toastAfter(() -> Screens.tap(containers.findViewById(ViewIds.data_scroll_layout), "Delivery")));
        assertFalse(Screens.spinning());
        // With the server answering again, a second tap has to start the page screen.
        Screens.tap(containers.findViewById(ViewIds.data_scroll_layout), "Delivery");
        Screens.waitFor(() -> shadowOf(containers).peekNextStartedActivity() != null);
        // This page loads into the view with id webview, not webview1 as the drawer pages do.
        assertTrue(shown(Screens.follow(containers), ViewIds.webview).data.contains("Parcels leave our shop within two working days."));
    }
}
