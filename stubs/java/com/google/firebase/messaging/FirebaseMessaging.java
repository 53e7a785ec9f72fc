/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessaging from Firebase Cloud Messaging, which cannot
 * reach its push service here: one instance per process whose registration token is made once, at random, and
 * handed out through getToken as the real one does. deliver plays the push service's part: it hands a message to
 * the app's messaging service.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    /**
     * The token is made anew each time the process starts, unlike Firebase Cloud Messaging, whose
     * registration token stays the same across restarts of the app until it is deleted or rotated.
     */
    private final String token = UUID.randomUUID().toString();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }

    /**
     * Sends a push message's data to this app the way the push service does: as the messaging-event intent, its data
     * as extras, to the service that the app's manifest registers for that action.
     */
    public static void deliver(Context context, Map<String, String> data) {
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            extras.putString(entry.getKey(), entry.getValue());
        }
        context.startService(new Intent(FirebaseMessagingService.MESSAGING_EVENT).setPackage(context.getPackageName()).putExtras(extras));
    }
}
