/*
 * Handles the OK choice on the fingerprint opt-in prompt: if the device can use fingerprints, it
 * generates the key, builds a non-cancelable scan dialog wired to a FingerprintHandler and a
 * DismissListener, initialises the cipher and starts authentication. Every other outcome clears
 * the stored fingerprint settings and completes the login at once. The fields are package-visible
 * because DismissListener reads them to finish the login after the scan dialog closes.
 */
package app.login;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.resources.DrawableIds;
import app.resources.StringResources;
import app.cart.FingerprintHandler;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import org.w3c.dom.Document;

class FingerprintClickListener implements DialogInterface.OnClickListener {

    final FingerprintLogin login;
    final Context context;
    final FingerprintManager manager;
    final String email, password, addressId;
    final Document document;

    FingerprintClickListener(FingerprintLogin login, Context context, FingerprintManager manager, String email, String password, Document document, String addressId) {
        this.login = login;
        this.context = context;
        this.manager = manager;
        this.email = email;
        this.password = password;
        this.document = document;
        this.addressId = addressId;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (login.canUseFingerprint(context)) {

            // createKey must run before initCipher, since it assigns the key store and generates
            // the key that initCipher loads.
            login.createKey();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getResources().getString(StringResources.place_your_finger_on_sensor));
            builder.setTitle(context.getResources().getString(StringResources.fingerprint_authentication));
            builder.setIcon(context.getResources().getDrawable(DrawableIds.ic_fp_40px));
            // The button does nothing itself; tapping it still dismisses the dialog, which routes
            // through DismissListener.
            builder.setNegativeButton(context.getResources().getString(StringResources.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setCancelable(false);
            AlertDialog alertDialog = builder.create();
            final FingerprintHandler handler = new FingerprintHandler(manager, context, alertDialog,null);

            // Set before show so that the dialog closing by any means, including the cancel
            // button, finishes the login.
            alertDialog.setOnDismissListener(new DismissListener(this, handler));
            if (login.initCipher()) {
                FingerprintManager.CryptoObject crypto = new FingerprintManager.CryptoObject(login.cipher);
                handler.startAuthentication(manager, crypto);
                alertDialog.show();
                // Returning here skips the clearing below; the login is then completed only from
                // DismissListener.
                return;
            }else{
                Toast.makeText(context, context.getString(StringResources.fingerprint_error), Toast.LENGTH_SHORT).show();
            }

        }
        AppPreferences.setFingerprintLoginAllowed(context, false);
        AppPreferences.setFingerprintLoginEmail(context, "");
        AppPreferences.setFingerprintLoginPassword(context, "");
        login.completeLogin(context,document,addressId);
    }
}
