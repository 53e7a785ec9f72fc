package com.lorvilia.prestashop_app.firebase;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import app.endpoints.ApiEndpoints;
import app.network.WebService;

import java.util.HashMap;

/**
 * Registers this device's push token with the shop's server for the customer or admin who has just
 * logged in.
 */
public class PushTokenRegistrar {

    /**
     * Sends id_customer, id_admin and the token to registerGcmUser once the token is known. The
     * answer is not read.
     */
    public void updateToken(final Context context, final String customerId, final String adminId) {
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
            HashMap<String, String> params = new HashMap<>();
            params.put("id_customer", customerId);
            params.put("id_admin", adminId);
            params.put("token", token);
            WebService webService = new WebService(context, PushTokenRegistrar.class.getName());
            webService.setPath(ApiEndpoints.registerGcmUser);
            webService.setParams(params);
            webService.setListener(response -> {
            });
            webService.execute();
        });
    }
}
