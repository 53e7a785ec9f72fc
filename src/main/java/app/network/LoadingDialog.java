package app.network;

import android.app.ProgressDialog;
import android.content.Context;

import app.Strings;

@SuppressWarnings({"unused"})
public class LoadingDialog {
    private static ProgressDialog progressDialog;

    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            if (progressDialog.getWindow() != null){
                progressDialog.dismiss();
            }

        }
    }

    public static void showProgress(Context context) {
        dismissProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle(context.getString(Strings.please_wait));
        progressDialog.setMessage(context.getString(Strings.processing_request_response));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
}
