/*
 * Stand-in for com.oppwa.mobile.connect.checkout.dialog.CheckoutActivity from the OPPWA mobile payment SDK, which no
 * registry serves. The real screen takes card details and pays through the payment provider; no provider can be
 * reached here, so the stand-in answers unpaid: it finishes with RESULT_ERROR and a PaymentError saying the
 * transaction was not completed. A test that wants another answer hands its own result to the caller.
 */
package com.oppwa.mobile.connect.checkout.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.oppwa.mobile.connect.checkout.meta.CheckoutSettings;
import com.oppwa.mobile.connect.exception.ErrorCode;
import com.oppwa.mobile.connect.exception.PaymentError;

public class CheckoutActivity extends Activity {
    public static final String ACTION_ON_BEFORE_SUBMIT = "com.oppwa.mobile.connect.checkout.dialog.action.ACTION_ON_BEFORE_SUBMIT";
    public static final String EXTRA_CHECKOUT_RECEIVER = "com.oppwa.mobile.connect.checkout.dialog.EXTRA_CHECKOUT_RECEIVER";
    public static final String CHECKOUT_RESULT_ERROR = "com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_ERROR";
    public static final String EXTRA_CHECKOUT_SETTINGS = "com.oppwa.mobile.connect.checkout.dialog.EXTRA_CHECKOUT_SETTINGS";
    public static final String EXTRA_CHECKOUT_ID = "com.oppwa.mobile.connect.checkout.dialog.EXTRA_CHECKOUT_ID";
    public static final String EXTRA_SENDER_COMPONENT_NAME = "com.oppwa.mobile.connect.checkout.dialog.EXTRA_SENDER_COMPONENT_NAME";
    public static final String EXTRA_TRANSACTION_ABORTED = "com.oppwa.mobile.connect.checkout.dialog.EXTRA_TRANSACTION_ABORTED";
    public static final int RESULT_ERROR = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the settings are read: the receiver component is never called, so the before-submit
        // step that the real checkout sends to it never happens.
        CheckoutSettings settings = getIntent().getParcelableExtra(EXTRA_CHECKOUT_SETTINGS);
        if (settings != null && settings.isWindowSecurityEnabled()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        String checkoutId = settings == null ? null : settings.getCheckoutId();
        Intent result = new Intent();
        result.putExtra(CHECKOUT_RESULT_ERROR, new PaymentError(ErrorCode.ERROR_CODE_TRANSACTION_ABORTED,
                "Payment not completed", "No payment was made for checkout " + checkoutId));
        setResult(RESULT_ERROR, result);
        finish();
    }
}
