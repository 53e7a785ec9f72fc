/*
 * Robolectric tests that run the app's notification flows end to end against the test shop server
 * reached through Screens. One test logs in, checks that the server holds the push token that
 * FirebaseMessaging hands out, and opens the notifications screen from the bottom bar. It then
 * follows a tapped entry to its product. The other test feeds three push payloads through push,
 * which resolves and runs the messaging service the manifest registers, then sends the posted
 * notifications' content intents. Both start from NewCategoryActivityTest.openHome and move on
 * with Screens.follow, called only after the tap or intent that starts the next activity.
 */
package com.lorvilia.prestashop_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

import app.Screens;
import app.resources.ViewIds;

/**
 * The fixed qualifiers give every test the same 360 by 740 dp screen, so lookups by text see the
 * same laid-out views on each run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class NotificationActivityTest {
    /**
     * Application context used both to read and write the unread counter in AppPreferences and to
     * reach the shadowed NotificationManager and the started-service queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theNotificationsListOpensTheTappedProduct() throws Exception {
        // Logging in comes first; the next line checks that the server recorded, under "1", the
        // same token FirebaseMessaging returns.
        Activity home = LoginSignUpActivityTest.logIn(NewCategoryActivityTest.openHome(), "ana@example.com");
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), Screens.server().pushToken("1"));
        // A non-zero unread count is seeded so that the later check for 0 shows opening the list
        // cleared it, rather than it never being set.
        AppPreferences.setUnreadNotification(app, 2);
        Screens.tap(home.findViewById(ViewIds.bottomBar), "Notifications");
        Activity notifications = Screens.follow(home);
        // The list fills in after the server answers, so wait for any text before comparing the
        // whole list, which reads title then description for each entry.
        Screens.waitFor(() -> !Screens.texts(notifications.findViewById(ViewIds.notifications)).isEmpty());
        assertEquals(List.of("Wool Sweater", "Back in stock in every size.", "Women", "New dresses for the summer."),
                Screens.texts(notifications.findViewById(ViewIds.notifications)));
        assertEquals(0, AppPreferences.getUnreadNotification(app));
        Screens.tap(notifications.findViewById(ViewIds.notifications), "Wool Sweater");
        Activity product = Screens.follow(notifications);
        assertEquals(ProductActivity.class, product.getClass());
        // The product screen hides its progress bar once its data is in; reading texts before that
        // would see an empty layout.
        Screens.waitFor(() -> product.findViewById(ViewIds.main_progress_bar).getVisibility() == View.GONE);
        assertEquals("Wool Sweater", Screens.texts(product.getWindow().getDecorView()).get(0));
        // Both the current and the former price must be on the page, not just the name.
        assertTrue(Screens.texts(product.getWindow().getDecorView()).containsAll(List.of("$59.00", "instead of $69.00")));
    }

    @Test
    public void aPushPostsANotificationCountsAsUnreadAndItsTapOpensItsTarget() throws Exception {
        Activity home = NewCategoryActivityTest.openHome();
        // Two payloads name a target by type and id_page; the third has neither, so it is posted
        // and counted but never tapped here.
        push(Map.of("title", "Wool Sweater", "description", "Back in stock in every size.", "type", "product", "id_page", "8"));
        push(Map.of("title", "Women", "description", "New dresses for the summer.", "type", "category", "id_page", "5"));
        push(Map.of("title", "Sale", "description", "Everything at half price."));
        // Robolectric keeps each notification posted through the manager; the title list below
        // expects them in posting order.
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(List.of("Wool Sweater", "Women", "Sale"), posted.stream()
                .map(notification -> notification.extras.getString(Notification.EXTRA_TITLE)).collect(java.util.stream.Collectors.toList()));
        // Each push adds one to the unread counter, so three pushes give 3.
        assertEquals(3, AppPreferences.getUnreadNotification(app));

        // Sending the content intent does what a tap on the posted notification does; the product
        // screen it starts is followed from home.
        posted.get(0).contentIntent.send();
        Activity product = Screens.follow(home);
        assertEquals(ProductActivity.class, product.getClass());
        Screens.waitFor(() -> product.findViewById(ViewIds.main_progress_bar).getVisibility() == View.GONE);
        assertEquals("Wool Sweater", Screens.texts(product.getWindow().getDecorView()).get(0));
        posted.get(1).contentIntent.send();
        Activity category = Screens.follow(product);
        assertEquals(CatalogActivity.class, category.getClass());
        // Three unread minus the two notifications opened so far leaves 1 on the catalog's
        // notification badge.
        assertEquals(1, ((BottomNavigationView) category.findViewById(ViewIds.bottomBar)).getBadge(ViewIds.notification).getNumber());
    }

    /** Delivers a push as the push service does; Android starts the messaging service that the manifest names for it. */
    @SuppressWarnings("unchecked")
    private void push(Map<String, String> data) throws Exception {
        // Hands the payload over, which leaves a started-service intent on the application shadow;
        // nothing handles it until the service is built below.
        FirebaseMessaging.deliver(app, data);
        Intent intent = shadowOf(app).getNextStartedService();
        // The service class comes from resolving the intent through the package manager, so the
        // test runs whichever service the manifest declares.
        String service = app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
        // Building, creating and sending one start command (flags 0, start id 1) runs the service
        // as Android would for a single start; the class cast is why unchecked warnings are
        // suppressed.
        Robolectric.buildService((Class<? extends Service>) Class.forName(service), intent).create().startCommand(0, 1);
        // Run the main looper so the notification post and the unread update finish before the
        // caller reads them.
        Screens.idle();
    }
}
