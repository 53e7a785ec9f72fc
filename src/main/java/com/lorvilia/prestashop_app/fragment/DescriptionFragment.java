/*
 * Shows the HTML from the "data" argument in a web view built in code.
 */
package com.lorvilia.prestashop_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Shows the product description, the HTML given in the "data" argument.
 */
public class DescriptionFragment extends XmlBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        String html = getArguments() != null ? getArguments().getString("data") : null;
        // No base URL is given; a missing argument or missing data shows an empty page.
        webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
        return webView;
    }
}
