/*
 * Declares the two callback interfaces the OTP form reports to. Both receive the verifyotp
 * response, the code and the params, and both take a resend request, but they differ in how the
 * form ends: by dismissal with a message, or by a validation error on a field.
 */
package com.lorvilia.prestashop_app.fragment;

import java.util.HashMap;

/**
 * Receivers of the OTP form that MainActivity shows for a login, a password reset, a registration
 * or a profile change.
 */
public class OtpFormListeners {

    /**
     * Login and password reset: onFormResult gets the verifyotp response, the code entered and the
     * params sent.
     */
    public interface FormListener {
        void onFormResult(String response, String otp, HashMap<String, String> params);

        void onResendOtp();

        void onDismissed(String message);
    }

    /**
     * Registration and profile change: onOtpReceived gets the verifyotp response, the code entered
     * and the params sent.
     */
    public interface OtpListener {
        void onOtpReceived(String response, String otp, HashMap<String, String> params);

        void onResendOtp();

        void onValidationError(String field);
    }
}
