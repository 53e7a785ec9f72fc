/*
 * Shows a one-time-code dialog whose layout is data-bound to an OtpDialogViewModel, which reports
 * back through the OtpListener methods this class implements. Before showing it, the caller hands
 * over the request parameters and a ValueListener through setDataAndListener. A dismissal message
 * or a verified response and code is forwarded to that listener, and then the dialog closes
 * itself. onAttach stores the context that onCreateView later passes to the view model.
 */
package com.lorvilia.prestashop_app.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import app.ui.binding.ResetPasswordOtpDialogBinding;
import app.cart.OtpDialogViewModel;

import java.util.HashMap;

public class InputDialogFragment extends DialogFragment
        implements OtpDialogViewModel.OtpListener {
    private Context context;
    private HashMap<String, String> data;
    private ValueListener listener;

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup,
                             Bundle state) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow()
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Window.requestFeature only works before the window's content is set, so it has to
            // happen here rather than in onStart.
            getDialog().getWindow()
                    .requestFeature(Window.FEATURE_NO_TITLE);

            // This only blocks taps outside the dialog; the back key can still cancel it, and no
            // listener call is made when that happens.
            getDialog().setCanceledOnTouchOutside(false);
        }

        ResetPasswordOtpDialogBinding binding =
                ResetPasswordOtpDialogBinding.inflate(layoutInflater, viewGroup, false);

        // The view model gets this fragment as its listener, and the context saved in onAttach,
        // which always runs before onCreateView.
        binding.setViewModel(new OtpDialogViewModel(context, binding, this));

        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResend() {

    }

    @Override
    public void onDismissed(String message) {
        // With no listener set, the message is dropped but the dialog still closes.
        if (listener != null) {
            listener.onValue(message);
        }
        // close the dialog
        dismiss();
    }

    @Override
    public void onOtpVerified(String response, String otp,
                                HashMap<String, String> params) {
        if (listener != null) {
            listener.onValues(response, otp);
        }
        // close the dialog
        dismiss();
    }

    @Override
    public String getEmail() {
        return "";
    }

    /**
     * Returns the map given to setDataAndListener, or null if that was never called.
     */
    @Override
    public HashMap<String, String> getParams() {
        return data;
    }

    @Override
    public String getResendText() {
        return "";
    }

    @Override
    public String getResendDelay() {
        return "";
    }

    public void setDataAndListener(HashMap<String, String> data,
                                   ValueListener listener) {
        this.data = data;
        this.listener = listener;
    }

    /**
     * Receives the dialog's outcome: onValue gets the dismissal message, and onValues gets the
     * verified response and the code that was entered.
     */
    public interface ValueListener {
        void onValue(String message);

        void onValues(String response, String otp);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The window exists only once the dialog is started, so the width is widened here and not
        // in onCreateView.
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow()
                    .getAttributes();

            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.horizontalMargin = 10f;

            getDialog().getWindow()
                    .setAttributes(params);
        }
    }
}
