/*
 * Opens the categories screen from Home's bottom bar and checks how its three levels follow taps:
 * tabs across the top, a side list and the sections that list entries. It also checks the brands
 * tab, the brand list grouped under first letters, and that list's search. openHome and
 * openContainers are shared starting points for other test classes.
 */
package com.lorvilia.prestashop_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.Screens;
import app.keys.IntentKeys;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class NewCategoryActivityTest {

    /** The app from its launcher with a fresh shop server: Home once its content shows. */
    static Activity openHome() throws Exception {
        // A new server per call means every test starts from the same shop data.
        Screens.startServer();
        Activity home = Screens.launch();
        Screens.waitFor(() -> home.findViewById(ViewIds.main_scrollview).getVisibility() == View.VISIBLE);
        return home;
    }

    /** Home, then the bottom bar's categories: the containers' screen once its sections show. */
    static Activity openContainers() throws Exception {
        return openContainers(openHome());
    }

    /** From Home, the bottom bar's categories: the containers' screen once its sections show. */
    static Activity openContainers(Activity home) {
        Screens.tap(home.findViewById(ViewIds.bottomBar), "Categories");
        Activity containers = Screens.follow(home);
        // "Men" is a section of the first side entry, so its text appearing means the first
        // sections have loaded.
        Screens.waitFor(() -> Screens.withText(containers.findViewById(ViewIds.data_scroll_layout), "Men") != null);
        return containers;
    }

    @Test
    public void tabsSideListAndSectionsFollowTheTaps() throws Exception {
        Activity containers = openContainers();
        // Tab texts come from main_container, side entries from sub_container, and headers with
        // their entries from data_scroll_layout.
        assertEquals(List.of("Shop", "Brands"), Screens.texts(containers.findViewById(ViewIds.main_container)));
        assertEquals(List.of("Clothes", "Accessories"), Screens.texts(containers.findViewById(ViewIds.sub_container)));
        assertEquals(List.of("Clothes", "Men", "Women", "Quick picks", "Lowest price", "In stock"),
                Screens.texts(containers.findViewById(ViewIds.data_scroll_layout)));

        Screens.tap(containers.findViewById(ViewIds.sub_container), "Accessories");
        // Waiting for a text that only Accessories shows keeps the test from reading Clothes' old
        // sections.
        Screens.waitFor(() -> Screens.withText(containers.findViewById(ViewIds.data_scroll_layout), "Stationery") != null);
        List<String> sections = Screens.texts(containers.findViewById(ViewIds.data_scroll_layout));
        assertTrue(sections.toString(), sections.containsAll(List.of("Home", "Art", "Popular products", "Notebook")));

        ((View) Screens.withText(containers.findViewById(ViewIds.main_container), "Brands").getParent()).performClick();
        // The brands tab is shown once its side list has its "All brands" entry.
        Screens.waitFor(() -> Screens.withText(containers.findViewById(ViewIds.sub_container), "All brands") != null);
        assertEquals(List.of("Brands", "Harbor Goods", "Paper Mill", "Studio North", "View all"),
                Screens.texts(containers.findViewById(ViewIds.data_scroll_layout)));

        Screens.tap(containers.findViewById(ViewIds.data_scroll_layout), "Paper Mill");
        Intent brand = shadowOf(containers).getNextStartedActivity();
        assertEquals(CatalogActivity.class.getName(), brand.getComponent().getClassName());
        // The brand's manufacturer id travels as the string "2".
        assertEquals("2", brand.getStringExtra(IntentKeys.manufactureIdKey));
    }

    @Test
    public void viewAllListsTheBrandsFromAToZAndFiltersThem() throws Exception {
        Activity containers = openContainers();
        ((View) Screens.withText(containers.findViewById(ViewIds.main_container), "Brands").getParent()).performClick();
        Screens.waitFor(() -> Screens.withText(containers.findViewById(ViewIds.data_scroll_layout), "View all") != null);
        Screens.tap(containers.findViewById(ViewIds.data_scroll_layout), "View all");
        View list = containers.findViewById(ViewIds.fragment_container);
        // Each first-letter header comes before the brands that start with it: H, then Harbor
        // Goods; P, then Paper Mill; S, then Studio North.
        assertEquals(List.of("Brands", "Search", "H", "Harbor Goods", "P", "Paper Mill", "S", "Studio North"), Screens.texts(list));

        // The search field is taken as the first child of search_layout.
        EditText search = (EditText) ((ViewGroup) containers.findViewById(ViewIds.search_layout)).getChildAt(0);
        search.setText("northern");
        Screens.tap(list, "Search");
        // With no match, the list keeps only its title, the typed text and the Search button, and
        // its letter headers are gone.
        assertEquals(List.of("Brands", "northern", "Search"), Screens.texts(list));
        search.setText("north");
        Screens.tap(list, "Search");
        // The lowercase "north" finds Studio North, so the search ignores case; the letter header
        // stays hidden.
        assertEquals(List.of("Brands", "north", "Search", "Studio North"), Screens.texts(list));
        Screens.tap(list, "Studio North");
        // Tapping the filtered brand starts a screen with manufacturer id "1".
        assertEquals("1", shadowOf(containers).getNextStartedActivity().getStringExtra(IntentKeys.manufactureIdKey));
    }
}
