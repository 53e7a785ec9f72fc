/*
 * Opens HomeActivity from the PaymentFragment's activity when the dialog it listens to is
 * dismissed; nothing happens if the fragment has no activity by then.
 */
package com.lorvilia.prestashop_app.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.lorvilia.prestashop_app.activity.HomeActivity;

/**
 * Goes back to the home screen once the "order placed" dialog is closed; the cart is already
 * empty then.
 */
class OrderDialogDismissListener implements DialogInterface.OnDismissListener {
    private final PaymentFragment fragment;

    OrderDialogDismissListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (fragment.getActivity() != null) {
            // With CLEAR_TOP, an existing HomeActivity in the task comes forward, and the
            // activities above it are finished.
            fragment.getActivity().startActivity(new Intent(fragment.getActivity(), HomeActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }
}
