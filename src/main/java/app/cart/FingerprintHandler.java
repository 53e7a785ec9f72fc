/*
 * Receives fingerprint scan results from the platform and turns each one into a toast, a success
 * or failure callback, and, on success, a stored preference and a closed dialog.
 * startAuthentication begins a scan with a fresh CancellationSignal held in a field, and
 * cancelAuthentication stops the scan through that same field. Every platform callback goes
 * through showResult, the only place the owner's callback is invoked.
 */
package app.cart;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

/**
 * TargetApi only silences lint warnings about API 23 calls here. It adds no runtime check of the
 * device level.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {
    /**
     * Tells the owner the outcome of each showResult call. onFailure can fire many times during
     * one scan, while onSuccess fires on each reported success.
     */
    public interface FingerprintResultCallback {
        void onSuccess();
        void onFailure();
    }

    private Context context;
    private final FingerprintResultCallback callback;
    private CancellationSignal cancellationSignal;
    /**
     * dialog may be null. Only a success dismisses it, so it stays open through failures and help
     * messages.
     */
    private AlertDialog dialog;

    public FingerprintHandler(FingerprintManager manager, Context context, AlertDialog dialog,
                                 FingerprintResultCallback callback) {
        this.context = context;
        this.dialog = dialog;
        // A null callback is replaced by a no-op, so showResult never has to check for null.
        if (callback == null) {
            this.callback = new FingerprintResultCallback() {
                @Override
                public void onSuccess() {}

                @Override
                public void onFailure() {}
            };
        } else {
            this.callback = callback;
        }
    }

    /**
     * The signal is cleared after cancelling, so repeated calls do nothing.
     */
    public void cancelAuthentication() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    public void startAuthentication(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        // Without the permission, authentication never starts and no result callback fires.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A new signal is made for each start, so cancelAuthentication acts on the most recently
        // started scan.
        cancellationSignal = new CancellationSignal();
        // A null handler means the callbacks are delivered on the main looper.
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    /**
     * result is unboxed, so a null would throw. On success, fingerprint login is also switched on
     * in preferences.
     */
    public boolean showResult(String text, Boolean result) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        if (result) {
            if (!AppPreferences.isFingerprintLoginAllowed(context)) {
                AppPreferences.setFingerprintLoginAllowed(context, true);
            }
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
        // result is checked again after the callback, so the dialog closes only once onSuccess has
        // run.
        if (dialog != null && result) {
            dialog.dismiss();
        }
        return result;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Errors end the scan. A cancellation through cancelAuthentication is also reported here
        // by the platform, so onFailure fires then as well.
        showResult(String.valueOf(errString), false);
    }

    @Override
    public void onAuthenticationFailed() {
        // Called when a print was read but did not match. The scan keeps running, so more results
        // can follow.
        showResult("Fingerprint Authentication failed.", false);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Help messages are reported as failures, so onFailure can fire several times during one
        // attempt.
        showResult(String.valueOf(helpString), false);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        showResult("Fingerprint Authentication succeeded.", true);
    }
}
