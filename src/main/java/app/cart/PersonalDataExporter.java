/*
 * Exports the signed-in customer's personal data as a PDF or CSV file through the system
 * DownloadManager. checkPermissionAndDownload requests storage write permission only on Android 6
 * through 9, and only when that permission is missing; in every other case it calls downloadExport
 * directly. downloadExport builds the export URL from the stored customer id, the GDPR token and
 * the file type, then queues a download into the public Downloads folder. The permission-request
 * branch does not start the download itself.
 */
package app.cart;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lorvilia.prestashop_app.activity.UserPersonalDataActivity;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.network.WebService;
import app.resources.StringResources;
import app.endpoints.ApiEndpoints;

import java.util.HashMap;

public class PersonalDataExporter {
    /**
     * Must be a UserPersonalDataActivity whenever the permission branch runs, because that branch
     * casts it to call requestPermissions.
     */
    Context context;
    public PersonalDataExporter(Context context){
        this.context = context;
    }
    public void checkPermissionAndDownload(Boolean downloadPDF)
    {
        // Check if permission is granted; from Android 10 the download needs none, and none is
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request permission
            String[] permissions = {WRITE_EXTERNAL_STORAGE};
            ((UserPersonalDataActivity) context).requestPermissions(permissions, 1);
        } else {
            // Permission is granted, proceed with download
            downloadExport(downloadPDF);
        }
    }
    /**
     * The Boolean is unboxed at the branch below, so a null argument throws; true selects "pdf"
     * and "application/pdf", false selects "csv" and "text/csv".
     */
    public void downloadExport(Boolean downloadPDF) {
        String fileType;
        String fileMimeType;
        if(downloadPDF){
            fileType = "pdf";
            fileMimeType = "application/pdf";
        } else {
            fileType = "csv";
            fileMimeType = "text/csv";
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
        params.put("psgdpr_token", String.valueOf(AppPreferences.getGdprToken(context)));
        params.put("file_type", fileType);

        WebService webService = new WebService(context, PersonalDataExporter.class.getName());
        webService.setParams(params);
        String mUrl = webService.buildUrl(ApiEndpoints.customerData);
        Toast.makeText(context, context.getString(StringResources.downloading), Toast.LENGTH_LONG).show();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mUrl));
        request.setDescription(context.getResources().getString(StringResources.download_started));
        request.setTitle("PersonalData");

        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The saved name "personalData" has no extension, so only the MIME type set next tells PDF
        // and CSV apart.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "personalData");
        request.setMimeType(fileMimeType);
        // getSystemService may return null, so the request is queued only when a manager exists;
        // otherwise a failure toast follows the "downloading" toast already shown.
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager != null) {
            // The download id returned here is discarded, so this class does not track progress or
            // completion.
            manager.enqueue(request);
        } else {
            Toast.makeText(context, context.getString(StringResources.download_failed), Toast.LENGTH_LONG).show();
        }
    }
}
