/*
 * Counts down and, on every tick, sets the dialog's message and shows it; when the countdown ends,
 * it dismisses the dialog.
 */
package com.lorvilia.prestashop_app.fragment;

import android.os.CountDownTimer;

import androidx.appcompat.app.AlertDialog;

class DialogTimer extends CountDownTimer {
    final AlertDialog dialog;


    DialogTimer(AddressFragment addressFragment, long millisInFuture, long interval, AlertDialog dialog) {
        super(millisInFuture, interval);
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        dialog.dismiss();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Runs once per interval, so the dialog is shown again on each tick while time remains.
        dialog.setMessage("At least one address is requier");
        dialog.show();
    }
}
