package com.lorvilia.prestashop_app.firebase;

import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.login.IntentFactory;
import app.resources.MipmapIds;
import app.resources.StringResources;

import java.util.Map;

/**
 * Receives the shop's push messages: each counts as one more unread notification and is shown as a
 * notification whose tap opens the message's target, as the notifications list does.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "notifications";

    /**
     * The message's data carries the notification's title, description, type and id_page.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        int unreadNotification = AppPreferences.getUnreadNotification(this) + 1;
        AppPreferences.setUnreadNotification(this, unreadNotification);

        // A message without a type opens Home.
        Intent intent = IntentFactory.getNotificationIntent(this, String.valueOf(data.get("type")),
                data.get("id_page"), data.get("title"));
        intent.putExtra("from_notification", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, unreadNotification, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID,
                NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(getString(StringResources.notification)).build());
        notificationManager.notify(unreadNotification, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(MipmapIds.ic_launcher)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("description"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}
