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
import app.cart.PasswordListener;

import java.util.HashMap;

public class InputDialogFragment extends DialogFragment
        implements PasswordListener.Callback {
    private Context context;
    private HashMap<String, String> data;
    private ValueListener listener;

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup,
                             Bundle state) {
        if (w0() != null && w0().getWindow() != null) {
            w0().getWindow()
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            w0().getWindow()
                    .requestFeature(Window.FEATURE_NO_TITLE);

            w0().setCanceledOnTouchOutside(false);
        }

        ResetPasswordOtpDialogBinding binding =
                ResetPasswordOtpDialogBinding.inflate(layoutInflater, viewGroup, false);

        binding.setViewModel(new PasswordListener(context, binding, this));

        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onValueSubmitted(String value) {
        if (listener != null) {
            listener.onValue(value);
        }
        // close the dialog
        v0();
    }

    @Override
    public void onPairSubmitted(String one, String another,
                                HashMap<String, String> dataMap) {
        if (listener != null) {
            listener.onValues(one, another);
        }
        // close the dialog
        v0();
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public HashMap<String, String> getDataMap() {
        return data;
    }

    @Override
    public String getButtonText() {
        return "";
    }

    @Override
    public String getPlaceholder() {
        return "";
    }

    public void setDataAndListener(HashMap<String, String> data,
                                   ValueListener listener) {
        this.data = data;
        this.listener = listener;
    }

    public interface ValueListener {
        void onValue(String input);

        void onValues(String input1, String input2);
    }

    @Override
    public void c0() {
        super.c0();

        if (w0() != null && w0().getWindow() != null) {
            WindowManager.LayoutParams params = w0().getWindow()
                    .getAttributes();

            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.horizontalMargin = 10f;

            w0().getWindow()
                    .setAttributes(params);
        }
    }
}
