/*
 * Starts a fresh shop server and launches the app through Screens before each test, waiting for
 * Home's scroll view to show. The tests then read the featured categories, prices and banners that
 * come from the server. They check which screen and extra each tap starts, and that leaving Home
 * takes two back presses.
 */
package com.lorvilia.prestashop_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.Screens;
import app.keys.IntentKeys;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class HomeActivityTest {
    private Activity home;

    @Before
    public void launch() throws Exception {
        Screens.startServer();
        home = Screens.launch();
        // Home shows its scroll view only after its content has loaded, so the tests read complete
        // data rather than a loading state.
        Screens.waitFor(() -> home.findViewById(ViewIds.main_scrollview).getVisibility() == View.VISIBLE);
    }

    @Test
    public void launcherOpensHomeWithTheShopsItems() {
        assertTrue(home instanceof HomeActivity);
        RecyclerView categories = home.findViewById(ViewIds.featuredCategoryRecy);
        // The server's data has three featured categories; the text check below uses containsAll,
        // so other texts may be on screen as well.
        assertEquals(3, categories.getAdapter().getItemCount());
        List<String> texts = Screens.texts(home.findViewById(ViewIds.content_container));
        assertTrue(texts.toString(), texts.containsAll(List.of("Clothes", "Accessories", "Art",
                "Popular products", "New arrivals", "$19.12", "$29.00")));
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) home.findViewById(ViewIds.banner_pager)).getAdapter().getCount());
    }

    @Test
    public void tapsOpenTheirScreensAndBackTwiceLeaves() {
        Screens.tap(home.findViewById(ViewIds.featuredCategoryRecy), "Clothes");
        // Robolectric records started activities instead of showing them, and
        // getNextStartedActivity takes them in order, so each tap's intent is checked right after
        // that tap.
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals(SubCategoryActivity.class.getName(), category.getComponent().getClassName());
        // Extras travel as strings, so the category id is compared as "3".
        assertEquals("3", category.getStringExtra(IntentKeys.categoryIdKey));

        Screens.tap(home.findViewById(ViewIds.extra_products_slider), "View all");
        Intent viewAll = shadowOf(home).getNextStartedActivity();
        assertEquals(CatalogActivity.class.getName(), viewAll.getComponent().getClassName());
        assertEquals("1", viewAll.getStringExtra(IntentKeys.blockIdKey));

        // The drawer's Home opens Home on top of a cleared stack, as a new task from any context.
        ((NavigationView) home.findViewById(ViewIds.navigation_view_left)).getMenu().performIdentifierAction(ViewIds.home, 0);
        // Only the flags are compared here, not the target class of the started intent.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, shadowOf(home).getNextStartedActivity().getFlags());

        // The first back press keeps Home open and shows the press-back-to-exit toast; only the
        // second press finishes the activity.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(home.getString(app.resources.StringResources.press_back_to_exit), ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
