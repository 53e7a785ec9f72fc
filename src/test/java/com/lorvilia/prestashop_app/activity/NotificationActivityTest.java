package com.lorvilia.prestashop_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.Screens;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class NotificationActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void theNotificationsListOpensTheTappedProduct() throws Exception {
        Activity home = LoginSignUpActivityTest.logIn(NewCategoryActivityTest.openHome(), "ana@example.com");
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), Screens.server().pushToken("1"));
        AppPreferences.setUnreadNotification(app, 2);
        Screens.tap(home.findViewById(ViewIds.bottomBar), "Notifications");
        Activity notifications = Screens.follow(home);
        Screens.waitFor(() -> !Screens.texts(notifications.findViewById(ViewIds.notifications)).isEmpty());
        assertEquals(List.of("Wool Sweater", "Back in stock in every size.", "Women", "New dresses for the summer."),
                Screens.texts(notifications.findViewById(ViewIds.notifications)));
        assertEquals(0, AppPreferences.getUnreadNotification(app));
        Screens.tap(notifications.findViewById(ViewIds.notifications), "Wool Sweater");
        Activity product = Screens.follow(notifications);
        assertEquals(ProductActivity.class, product.getClass());
        Screens.waitFor(() -> product.findViewById(ViewIds.main_progress_bar).getVisibility() == View.GONE);
        assertEquals("Wool Sweater", Screens.texts(product.getWindow().getDecorView()).get(0));
        assertTrue(Screens.texts(product.getWindow().getDecorView()).containsAll(List.of("$59.00", "instead of $69.00")));
    }
}
