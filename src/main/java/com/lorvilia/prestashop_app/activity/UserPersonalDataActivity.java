/*
 * Lets the customer download their personal data as PDF or CSV through a PersonalDataExporter
 * created in onCreate. Each download button records the chosen format in downloadPDF and then
 * passes that format to the exporter's permission check. When the storage permission request with
 * code 1 comes back granted, the activity starts the export with the recorded format. The
 * toolbar's home arrow goes back.
 */
package com.lorvilia.prestashop_app.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;


import app.cart.PersonalDataExporter;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.ui.BaseActivity;

/**
 * Personal data screen: downloads the customer's data as a PDF or a CSV file.
 */
public class UserPersonalDataActivity extends BaseActivity {
    /**
     * Created in onCreate with this activity, so both click handlers and the permission callback
     * must not run before onCreate.
     */
    PersonalDataExporter exporter;

    /**
     * The format last asked for, downloaded once the storage permission is granted.
     */
    boolean downloadPDF;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_view_user_personal_data);
        setSupportActionBar(findViewById(ViewIds.toolbar));
        if (getSupportActionBar() != null) {
            setToolbarTitle(getSupportActionBar(), StringResources.my_personal_data);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        exporter = new PersonalDataExporter(this);
    }

    public void onClickDownloadPdf(View view) {
        downloadPDF = true;
        exporter.checkPermissionAndDownload(true);
    }

    public void onClickDownloadCsv(View view) {
        downloadPDF = false;
        exporter.checkPermissionAndDownload(false);
    }

    /**
     * PersonalDataExporter asks with request code 1.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, so a denial or another request code downloads
        // nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            exporter.downloadExport(downloadPDF);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
