/*
 * Checks that the home screen and a category's sections still show their texts after the shop
 * server stops. The online pass records those texts first. The second launch, made with the server
 * stopped, must show the same home items, the offline toast and the same sections.
 */
package com.lorvilia.prestashop_app.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.Screens;
import app.resources.StringResources;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class OfflineTest {

    @Test
    public void homeAndACategoryShowTheLastAnswersWhenTheShopIsOffline() throws Exception {
        Activity home = NewCategoryActivityTest.openHome();
        List<String> homeItems = Screens.texts(home.findViewById(ViewIds.content_container));
        List<String> sections = Screens.texts(NewCategoryActivityTest.openContainers(home).findViewById(ViewIds.data_scroll_layout));

        // Stopping the server before the second launch is what forces that launch to show what the
        // first one received.
        Screens.server().stop();
        Activity offline = Screens.launch();
        // Wait for the scroll view to become visible, since the texts can only be compared once
        // content is on screen.
        Screens.waitFor(() -> offline.findViewById(ViewIds.main_scrollview).getVisibility() == View.VISIBLE);
        assertEquals(homeItems, Screens.texts(offline.findViewById(ViewIds.content_container)));
        assertEquals(offline.getString(StringResources.offline_content), ShadowToast.getTextOfLatestToast());
        assertEquals(sections, Screens.texts(NewCategoryActivityTest.openContainers(offline).findViewById(ViewIds.data_scroll_layout)));
    }
}
