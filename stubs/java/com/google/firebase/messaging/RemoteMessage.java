/*
 * Stand-in for com.google.firebase.messaging.RemoteMessage from Firebase Cloud Messaging: a push message made from
 * the extras of the intent that delivers it, whose string values are the message's data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle bundle) {
        // Every extra becomes data here, whereas the real message leaves out the keys the push
        // service reserves, such as from, collapse_key and those starting with google.
        for (String key : bundle.keySet()) {
            data.put(key, bundle.getString(key));
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}
