/*
 * Checks the product lists on the catalog screen, reached from a category, a sort link and a
 * brand, and how its sort and filter dialogs reorder them. The fab opens a dialog, and choose()
 * clicks its items by position. products() waits until the adapter count and the laid-out children
 * both match and no dialog is showing, then reads the first text of each card. The expected orders
 * depend on the products the server returns.
 */
package com.lorvilia.prestashop_app.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.Screens;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class CatalogActivityTest {

    @Test
    public void categoryListIsSortedAndFiltered() throws Exception {
        Activity home = NewCategoryActivityTest.openHome();
        Screens.tap(home.findViewById(ViewIds.featuredCategoryRecy), "Clothes");
        Activity subcategories = Screens.follow(home);
        // The subcategory list fills asynchronously, so the entry is awaited before the tap.
        Screens.waitFor(() -> Screens.withText(subcategories.findViewById(ViewIds.sub_categories_recycler), "Men") != null);
        Screens.tap(subcategories.findViewById(ViewIds.sub_categories_recycler), "Men");
        Activity catalog = Screens.follow(subcategories);
        assertEquals(List.of("Cotton T-shirt", "Linen Shirt", "Denim Jacket", "Striped Socks"), products(catalog, 4));

        catalog.findViewById(ViewIds.fab).performClick();
        // Two dialogs follow each other: item 0 of the first, then item 1 of the next, which gives
        // the order checked below.
        choose(0);
        choose(1);
        assertEquals(List.of("Denim Jacket", "Linen Shirt", "Cotton T-shirt", "Striped Socks"), products(catalog, 4));

        catalog.findViewById(ViewIds.fab).performClick();
        // Item 1, then item 2, keeps the previous order but leaves three products, without Striped
        // Socks.
        choose(1);
        choose(2);
        assertEquals(List.of("Denim Jacket", "Linen Shirt", "Cotton T-shirt"), products(catalog, 3));
    }

    @Test
    public void linksSortHoldsAcrossPagesUntilTheUserSorts() throws Exception {
        Activity containers = NewCategoryActivityTest.openContainers();
        // The Lowest price link opens the catalog already sorted by ascending price.
        Screens.tap(containers.findViewById(ViewIds.data_scroll_layout), "Lowest price");
        Activity catalog = Screens.follow(containers);
        assertEquals(List.of("Striped Socks", "Cotton T-shirt", "Linen Shirt", "Summer Dress", "Wool Sweater", "Denim Jacket"),
                products(catalog, 6));

        catalog.findViewById(ViewIds.fab).performClick();
        // Choosing 0, then 2, replaces the link's sort, and the six names come out in alphabetical
        // order.
        choose(0);
        choose(2);
        assertEquals(List.of("Cotton T-shirt", "Denim Jacket", "Linen Shirt", "Striped Socks", "Summer Dress", "Wool Sweater"),
                products(catalog, 6));
    }

    @Test
    public void brandListsItsProducts() throws Exception {
        Activity containers = NewCategoryActivityTest.openContainers();
        ((View) Screens.withText(containers.findViewById(ViewIds.main_container), "Brands").getParent()).performClick();
        Screens.waitFor(() -> Screens.withText(containers.findViewById(ViewIds.data_scroll_layout), "Studio North") != null);
        Screens.tap(containers.findViewById(ViewIds.data_scroll_layout), "Studio North");
        Activity catalog = Screens.follow(containers);
        assertEquals(List.of("Cotton T-shirt", "Linen Shirt", "Summer Dress", "Wool Sweater", "Denim Jacket"), products(catalog, 5));
    }

    /** Picks the item of the dialog on the screen. */
    private static void choose(int item) {
        // Idling first lets the dialog show; idling afterwards lets the click's work run.
        Screens.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, 0);
        Screens.idle();
    }

    /** The names on the product cards once the list holds that many. */
    static List<String> products(Activity catalog, int count) {
        Screens.waitFor(() -> {
            RecyclerView list = catalog.findViewById(ViewIds.products_recycler_view);
            // Both counts must match, so every card is laid out before findViewByPosition reads
            // it; a dialog still showing means the choice has not been applied yet.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count
                    && list.getChildCount() == count && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        });
        RecyclerView list = catalog.findViewById(ViewIds.products_recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // The first text on a card is the product's name.
            names.add(Screens.texts(list.getLayoutManager().findViewByPosition(i)).get(0));
        }
        return names;
    }
}
