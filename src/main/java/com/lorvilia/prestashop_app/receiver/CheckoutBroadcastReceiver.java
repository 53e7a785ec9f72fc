/*
 * Answers the payment SDK's before-submit broadcast by starting the SDK's checkout component
 * again. The answer carries the unchanged checkout id and a transaction-aborted flag of false.
 * Broadcasts with any other action are ignored.
 */
package com.lorvilia.prestashop_app.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.oppwa.mobile.connect.checkout.dialog.CheckoutActivity;

/**
 * Gets the payment SDK's call before a payment is submitted and hands the same checkout id back to
 * the checkout screen, so the payment goes on.
 */
public class CheckoutBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!CheckoutActivity.ACTION_ON_BEFORE_SUBMIT.equals(intent.getAction())) {
            return;
        }
        String checkoutId = intent.getStringExtra(CheckoutActivity.EXTRA_CHECKOUT_ID);
        ComponentName sender = intent.getParcelableExtra(CheckoutActivity.EXTRA_SENDER_COMPONENT_NAME);
        Intent answer = new Intent(CheckoutActivity.ACTION_ON_BEFORE_SUBMIT);
        answer.setComponent(sender);
        // Setting both the component and the package aims the answer at exactly the component
        // named in the sender extra.
        answer.setPackage(sender.getPackageName());
        answer.putExtra(CheckoutActivity.EXTRA_CHECKOUT_ID, checkoutId);
        answer.putExtra(CheckoutActivity.EXTRA_TRANSACTION_ABORTED, false);
        // Starting an activity from a receiver's Context, which is not an activity, needs
        // FLAG_ACTIVITY_NEW_TASK.
        answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(answer);
    }
}
