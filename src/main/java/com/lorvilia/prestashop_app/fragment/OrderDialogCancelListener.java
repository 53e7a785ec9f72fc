/*
 * Finishes the activity that hosts the given PaymentFragment when the dialog it listens to is
 * cancelled.
 */
package com.lorvilia.prestashop_app.fragment;

import android.content.DialogInterface;

/**
 * Closes the checkout screen when the "order placed" dialog is cancelled.
 */
class OrderDialogCancelListener implements DialogInterface.OnCancelListener {
    private final PaymentFragment fragment;

    OrderDialogCancelListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Nothing happens if the fragment is no longer attached to an activity.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
