/*
 * Checks the searches that start from Home's toolbar: by a typed word, by a picked suggestion, and
 * by a camera picture whose labels are listed and then searched. Each result screen is followed
 * from the screen that started it and read through CatalogActivityTest.products with the number of
 * products it expects.
 */
package com.lorvilia.prestashop_app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.Screens;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class MainActivityTest {

    @Test
    public void searchesByWordAndBySuggestion() throws Exception {
        Activity home = NewCategoryActivityTest.openHome();
        // Passing true submits the query as the keyboard's search key would, which starts the
        // results screen.
        searchBox(home).setQuery("linen", true);
        assertEquals(List.of("Linen Shirt", "Linen Cushion"), CatalogActivityTest.products(Screens.follow(home), 2));

        SearchView search = searchBox(home);
        // Passing false only fills the box, so suggestions load without starting a search.
        search.setQuery("cus", false);
        // Once the single suggestion is in, the next statement clicks position 0 through the
        // field's item listener; the parent view and row view are passed as null because only the
        // position is used here.
        Screens.waitFor(() -> search.getSuggestionsAdapter().getCount() == 1);
        ((SearchView.SearchAutoComplete) search.findViewById(androidx.appcompat.R.id.search_src_text))
                .getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals(List.of("Linen Cushion"), CatalogActivityTest.products(Screens.follow(home), 1));
    }

    @Test
    public void searchWithoutMatchesShowsNoProducts() throws Exception {
        Activity home = NewCategoryActivityTest.openHome();
        searchBox(home).setQuery("velvet", true);
        Activity results = Screens.follow(home);
        // The results screen is followed, and the test waits for its "No products" text.
        Screens.waitFor(() -> Screens.withText(results.findViewById(ViewIds.frame_layout), "No products") != null);
    }

    @Test
    public void searchesByTheLabelsOfAPicture() throws Exception {
        Activity home = NewCategoryActivityTest.openHome();
        // The camera item starts an image capture; Robolectric records that intent instead of
        // opening a camera.
        shadowOf(home).clickMenuItem(ViewIds.action_camera);
        Intent camera = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // In the 40 by 30 picture, rows 0 to 9 are blue and rows 10 to 29 red: red covers 800 of
        // the 1200 pixels and blue 400, and the expected labels list Red first.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                picture.setPixel(x, y, y < 10 ? Color.BLUE : Color.RED);
            }
        }
        // The picture comes back under the "data" extra, which is where a capture result puts its
        // thumbnail bitmap.
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        Activity labels = Screens.follow(home);
        assertEquals(List.of("Red", "Blue"), Screens.texts(labels.findViewById(ViewIds.recycler_view)));

        Screens.tap(labels.findViewById(ViewIds.recycler_view), "Red");
        // Tapping the Red label searches by it and opens a catalog of its two products.
        assertEquals(List.of("Ceramic Mug", "Striped Socks"), CatalogActivityTest.products(Screens.follow(labels), 2));
    }

    /** The search box of the screen's toolbar, opened. */
    private static SearchView searchBox(Activity activity) {
        // expandActionView opens the search item, so its action view is the SearchView with a
        // query field.
        MenuItem item = ((Toolbar) activity.findViewById(ViewIds.toolbar)).getMenu().findItem(ViewIds.search);
        item.expandActionView();
        return (SearchView) item.getActionView();
    }
}
