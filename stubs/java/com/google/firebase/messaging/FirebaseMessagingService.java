/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService from Firebase Cloud Messaging: the base of
 * the app's messaging service, started with the intent that the push service sends it (FirebaseMessaging.deliver
 * here), which hands the intent's message to onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    /** The action of the intent that brings a message, which the app's manifest registers its service for. */
    static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This runs on the main thread, as onStartCommand does, whereas the real service calls
        // onMessageReceived on a background thread.
        onMessageReceived(new RemoteMessage(intent.getExtras()));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
