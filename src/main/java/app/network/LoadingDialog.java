/*
 * Keeps one shared spinner dialog in a static field, so any screen can show a blocking please-wait
 * message and any later caller can close it.
 */
package app.network;

import android.app.ProgressDialog;
import android.content.Context;

import app.resources.StringResources;

@SuppressWarnings({"unused"})
public class LoadingDialog {
    private static ProgressDialog progressDialog;

    public static void dismissProgress() {
        // Only a dialog that is showing and still has a window is dismissed, so calls with nothing
        // shown, or repeated calls, do nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            if (progressDialog.getWindow() != null){
                progressDialog.dismiss();
            }

        }
    }

    public static void showProgress(Context context) {
        // Any earlier dialog is closed first, because the field is overwritten next and the old
        // dialog would otherwise stay on screen with no reference left.
        dismissProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle(context.getString(StringResources.please_wait));
        progressDialog.setMessage(context.getString(StringResources.processing_request_response));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
}
