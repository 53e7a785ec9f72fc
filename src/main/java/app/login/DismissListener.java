package app.login;

import android.content.DialogInterface;

import app.cart.FingerprintAuthDialog;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

class DismissListener implements DialogInterface.OnDismissListener {

    final FingerprintClickListener clickListener;
    final FingerprintAuthDialog handler;

    DismissListener(FingerprintClickListener clickListener, FingerprintAuthDialog handler) {
        this.clickListener = clickListener;
        this.handler = handler;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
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
