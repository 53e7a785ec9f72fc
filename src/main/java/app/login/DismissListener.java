/*
 * When the fingerprint dialog closes, either stores the login credentials for later fingerprint
 * sign-in or cancels authentication, depending on the stored allowed flag, and then always
 * finishes the login with the data kept on the click listener.
 */
package app.login;

import android.content.DialogInterface;

import app.cart.FingerprintHandler;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

class DismissListener implements DialogInterface.OnDismissListener {

    final FingerprintClickListener clickListener;
    final FingerprintHandler handler;

    DismissListener(FingerprintClickListener clickListener, FingerprintHandler handler) {
        this.clickListener = clickListener;
        this.handler = handler;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The flag is read at dismissal time, so it reflects whatever set it while the dialog was
        // open.
        if(!AppPreferences.isFingerprintLoginAllowed(clickListener.context))
        {
            handler.cancelAuthentication();

        }
        else
        {
            AppPreferences.setFingerprintLoginEmail(clickListener.context,clickListener.email);
            AppPreferences.setFingerprintLoginPassword(clickListener.context,clickListener.password);
        }
        clickListener.login.completeLogin(clickListener.context, clickListener.document, clickListener.addressId);
    }
}
