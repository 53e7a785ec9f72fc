/*
 * Loads the notification list from the server and adds one clickable row per notification under a
 * scroll view, or shows an empty view when none arrive. Opening the screen clears the app's
 * notifications from the status bar, and a parse that does not throw sets the stored unread count
 * to zero. The request is tagged with the class name so onDestroy can cancel it.
 */
package com.lorvilia.prestashop_app.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.lorvilia.prestashop_app.model.Notification;

import app.network.WebService;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.ui.binding.NotifyBinding;
import app.endpoints.ApiEndpoints;
import app.login.IntentFactory;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NotificationActivity extends MainActivity {

    /**
     * The three views are assigned in onCreate after the layout is inflated.
     */
    LinearLayout notificationsContainer;

    ScrollView scrollView;

    RelativeLayout emptyView;


    /**
     * The screen width is sent as the "width" parameter. The request tag must match the one onDestroy
     * cancels.
     */
    public void loadNotifications() {
        HashMap<String, String> params = new HashMap<>();
        params.put("width", String.valueOf(getScreenWidth()));

        WebService wsRequest = new WebService(this, NotificationActivity.class.getName());
        wsRequest.setPath(ApiEndpoints.sentNotification);
        wsRequest.setParams(params);
        // The listener gets the response text; when parseXml returns null, the loading view is
        // hidden and the empty view is shown.
        wsRequest.setListener(response -> {
            Document document = parseXml(response);

            if (document != null) {
                parseNotifications(document);
            } else {
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
        wsRequest.execute();

    }

    /**
     * Reads each notification inside every notifications element. A notification missing any of
     * title, description, type, id_page or image_link makes item(0) null and throws before any row
     * is added, so the catch leaves both views hidden and only the loading view is removed.
     */
    public void parseNotifications(Document doc) {
        List<Notification> notificationList = new ArrayList<>();
        try {
            NodeList nList = doc.getElementsByTagName("notifications");
            for (int i = 0; i < nList.getLength(); ++i) {
                Element element = (Element) nList.item(i);

                NodeList childList = element.getElementsByTagName("notification");
                for (int j = 0; j < childList.getLength(); ++j) {
                    Element childElement = (Element) childList.item(j);
                    notificationList.add(new Notification(childElement.getElementsByTagName("title").item(0).getTextContent(),
                            childElement.getElementsByTagName("description").item(0).getTextContent(),
                            childElement.getElementsByTagName("type").item(0).getTextContent(),
                            childElement.getElementsByTagName("id_page").item(0).getTextContent(),
                            childElement.getElementsByTagName("image_link").item(0).getTextContent()));
                }
            }

            // Rows are inflated straight into notificationsContainer because attach is true.
            if (notificationList.size() > 0) {
                for (int i = 0; i < notificationList.size(); i++) {
                    NotifyBinding notificationBinding = NotifyBinding.inflate(LayoutInflater.from(notificationsContainer.getContext())
                            , notificationsContainer, true);

                    notificationBinding.setBanner(notificationList.get(i));

                    notificationBinding.bannerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cast expects the row's tag to hold the Notification shown in it;
                            // its type, page id and title choose the screen to open.
                            Notification notification = (Notification) v.getTag();
                            startActivity(IntentFactory.getNotificationIntent(NotificationActivity.this,
                                    notification.getType(), notification.getIdPage(), notification.getTitle()));
                        }
                    });
                }

                scrollView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            // Reached only when nothing above threw; the count is cleared and the options menu
            // rebuilt so it can reflect the new count.
            AppPreferences.setUnreadNotification(this, 0);
            invalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        initLayout();

        getLayoutInflater().inflate(LayoutIds.activity_notification, contentContainer, true);

        selectBottomBarOption(BottomBarOptions.NOTIFICATION);

        // cancelAll removes every notification this app has posted to the status bar.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.cancelAll();
        }

        notificationsContainer = findViewById(ViewIds.notifications);

        emptyView = findViewById(ViewIds.no_notification);

        scrollView = findViewById(ViewIds.notification_present);

        loadNotifications();

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the bottom bar option again each time the screen returns to the front.
        selectBottomBarOption(BottomBarOptions.NOTIFICATION);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a request still pending when the screen goes; one pending when it only goes to
        // the background finishes, as the list loads only once.
        WebService.cancelRequests(this, NotificationActivity.class.getName());
    }

}
