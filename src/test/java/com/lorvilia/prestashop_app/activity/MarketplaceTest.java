/*
 * Covers the marketplace tab, which lists each seller's shop and owner, and the chat between a
 * customer and the shop's admin. The customer's message shows on the customer's board and then on
 * the admin's list with an unread count. The admin logs in through the same form, and the count
 * clears once that chat has been opened.
 */
package com.lorvilia.prestashop_app.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.Screens;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MarketplaceTest {
    @Test
    public void theMarketplaceListsTheSellersAndTheirShops() throws Exception {
        Activity home = LoginSignUpActivityTest.logIn(NewCategoryActivityTest.openHome(), "ana@example.com");
        Activity market = ProfileActivityTest.openTab(home, "Marketplace");
        // The recycler view turns visible once the sellers have loaded.
        Screens.waitFor(() -> market.findViewById(ViewIds.recycler_view).getVisibility() == View.VISIBLE);
        // The window's texts come as the tab title, then the shop name and owner name for each
        // seller.
        assertEquals(List.of("Marketplace", "Ana's Crafts", "Ana Reyes", "Haddad Books", "Omar Haddad"),
                Screens.texts(market.getWindow().getDecorView()));
    }

    @Test
    public void aSellersMessageShowsOnTheAdminsBoardAndIsUnreadUntilOpened() throws Exception {
        Activity home = LoginSignUpActivityTest.logIn(NewCategoryActivityTest.openHome(), "ana@example.com");
        Activity board = ProfileActivityTest.openTab(home, "Chat with the shop");
        ((EditText) board.findViewById(ViewIds.text_msg)).setText("  Is the vase still for sale?  ");
        board.findViewById(ViewIds.send_button).performClick();
        Screens.waitFor(() -> Screens.withText(board.findViewById(ViewIds.result), "Is the vase still for sale?") != null);

        Activity login = LoginSignUpActivityTest.loginScreen(LoginSignUpActivityTest.logOut(home));
        ((EditText) login.findViewById(ViewIds.email)).setText("admin@example.com");
        ((EditText) login.findViewById(ViewIds.password)).setText("admin12345");
        Screens.tap(login.findViewById(ViewIds.content_container), "Sign in");
        // An admin login is recognised by a stored admin id that is not empty, so the signIn
        // helper, which waits for a customer login, is not used here.
        Screens.waitFor(() -> !AppPreferences.getAdminId(login).isEmpty());
        // The login screen is reopened from the screen the admin login led to; for the admin, it
        // offers the Messages entry.
        Activity adminLogin = LoginSignUpActivityTest.loginScreen(Screens.follow(login));
        Activity chats = chatList(adminLogin);
        // The customer's row lists the name and an unread count of 1.
        assertEquals(List.of("Ana Reyes", "1"), Screens.texts(chats.findViewById(ViewIds.customer_rv)));

        Screens.tap(chats.findViewById(ViewIds.customer_rv), "Ana Reyes");
        Activity adminBoard = Screens.follow(chats);
        Screens.waitFor(() -> Screens.withText(adminBoard.findViewById(ViewIds.result), "Is the vase still for sale?") != null);
        // Reopening the list after the chat was read shows the name with no count.
        assertEquals(List.of("Ana Reyes"), Screens.texts(chatList(adminLogin).findViewById(ViewIds.customer_rv)));
    }

    /** The admin's chat list, opened from the login screen's admin bar, once it has loaded. */
    private static Activity chatList(Activity adminLogin) {
        Screens.tap(adminLogin.findViewById(ViewIds.content_container), "Messages");
        Activity list = Screens.follow(adminLogin);
        // The list counts as loaded once its progress bar is GONE.
        Screens.waitFor(() -> list.findViewById(ViewIds.progress_bar).getVisibility() == View.GONE);
        return list;
    }
}
