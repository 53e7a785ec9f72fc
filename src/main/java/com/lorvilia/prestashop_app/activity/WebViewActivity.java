/*
 * Shows a string from the intent in a WebView under a toolbar titled with the app name. http and
 * https addresses are loaded as pages, and any other string is rendered as HTML text in UTF-8. The
 * toolbar's home arrow goes back.
 */
package com.lorvilia.prestashop_app.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import app.keys.IntentKeys;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.ui.BaseActivity;

/**
 * Shows the extra "data" in a WebView: a web address is loaded, anything else is shown as HTML
 * (a CMS page's content or a custom message).
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_webview);
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitle(getSupportActionBar(), StringResources.app_name);

        WebView webView = findViewById(ViewIds.webview);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        String data = getIntent().getStringExtra(IntentKeys.dataKey);
        // URLUtil.isNetworkUrl accepts only http and https addresses, so a missing string or an
        // HTML string takes the second branch.
        if (URLUtil.isNetworkUrl(data)) {
            webView.loadUrl(data);
        } else {
            webView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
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
