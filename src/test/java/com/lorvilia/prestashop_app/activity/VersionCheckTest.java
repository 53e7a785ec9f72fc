/*
 * Checks the version prompt shown at launch. With the installed version set older than the one the
 * test server's store lists, the home screen must show the new-version message. Its positive
 * button must then open the store page for this package. The server has to be started and the
 * version changed before Screens.launch, since the dialog is awaited right after home starts.
 */
package com.lorvilia.prestashop_app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.Screens;
import app.resources.StringResources;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class VersionCheckTest {

    @Test
    public void homeOffersTheStorePageWhenTheStoreListsANewerVersion() throws Exception {
        Screens.startServer();
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // The PackageInfo is changed in place in the shadow package manager, so the app's own
        // version lookup sees 0.9.1 instead of its built value.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(packageName).versionName = "0.9.1"; // the store lists 1.0
        Activity home = Screens.launch();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(StringResources.new_version_available), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The page address is storeUrl() followed directly by the package name; the test adds no
        // separator between them.
        assertEquals(Screens.server().storeUrl() + packageName, store.getDataString());
    }
}
