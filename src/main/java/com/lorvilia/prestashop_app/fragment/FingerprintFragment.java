/*
 * Runs fingerprint authentication in a dialog only while the dialog is resumed. The caller sets
 * the crypto object first; each resume builds a new FingerprintHandler with this fragment as its
 * callback, and each pause cancels it. On success the dialog closes, and the stored credentials go
 * to the host activity's login presenter.
 */
package com.lorvilia.prestashop_app.fragment;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.lorvilia.prestashop_app.activity.LoginSignUpActivity;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.cart.FingerprintHandler;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.ui.binding.FingerprintDialogBinding;

/**
 * Fingerprint login over the login form. Once the sensor accepts a finger, it logs in with the
 * e-mail and password stored when fingerprint login was switched on.
 */
public class FingerprintFragment extends DialogFragment implements FingerprintHandler.FingerprintResultCallback {
    /**
     * Passed to startAuthentication on every resume; it stays null unless setCryptoObject was
     * called first.
     */
    private FingerprintManager.CryptoObject cryptoObject;
    /**
     * Replaced on every resume; onPause cancels the handler that the last onResume started.
     */
    private FingerprintHandler fingerprintHandler;

    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FingerprintDialogBinding binding = DataBindingUtil.inflate(inflater,
                LayoutIds.fragment_fingerprint_authentication_dialog, container, false);
        binding.fingerprintText.setText(StringResources.place_your_finger_on_sensor);
        // Cancel only dismisses the dialog; removing the fragment pauses it, and the sensor stops
        // in onPause.
        binding.cancelButton.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    /**
     * The sensor listens only while the fragment is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        FingerprintManager manager = (FingerprintManager) requireContext().getSystemService(Context.FINGERPRINT_SERVICE);
        fingerprintHandler = new FingerprintHandler(manager, requireContext(), null, this);
        fingerprintHandler.startAuthentication(manager, cryptoObject);
    }

    @Override
    public void onPause() {
        super.onPause();
        fingerprintHandler.cancelAuthentication();
    }

    @Override
    public void onSuccess() {
        // Closes the dialog, then hands the stored e-mail and password to the presenter; the host
        // must be a LoginSignUpActivity, as the cast requires.
        dismiss();
        ((LoginSignUpActivity) requireActivity()).loginPresenter.attemptLogin(
                AppPreferences.getFingerprintLoginEmail(requireContext()),
                AppPreferences.getFingerprintLoginPassword(requireContext()));
    }

    /**
     * A finger that is not recognised leaves the sensor listening; FingerprintHandler has shown
     * the reason.
     */
    @Override
    public void onFailure() {
    }
}
