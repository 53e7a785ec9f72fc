package com.lorvilia.prestashop_app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.endpoints.ApiEndpoints;
import app.network.WebService;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.ui.BaseActivity;

import org.w3c.dom.Document;

/**
 * The shop's contact page: its contact details, and a form that sends a message to the shop. The
 * e-mail address is the logged-in customer's to begin with.
 */
public class ContactUsActivity extends BaseActivity {

    private EditText emailField;
    private EditText messageField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, LayoutIds.activity_contact_us);
        setSupportActionBar(findViewById(ViewIds.toolbar));
        setToolbarTitle(getSupportActionBar(), StringResources.contact_us);
        emailField = findViewById(ViewIds.email);
        emailField.setText(AppPreferences.getEmail(this));
        messageField = findViewById(ViewIds.message_field);
        findViewById(ViewIds.submit).setOnClickListener(v -> send());

        WebService page = new WebService(this, ContactUsActivity.class.getName());
        page.setPath(ApiEndpoints.contactUsPage);
        page.setListener(response -> {
            Document doc = parseXml(response);
            if (doc != null) {
                ((WebView) findViewById(ViewIds.webview)).loadDataWithBaseURL("", getValueFromDocument(doc, "content"),
                        "text/html", "UTF-8", "");
            }
        });
        page.execute();
    }

    /**
     * An empty message is refused on its field. Otherwise POST submitcontactus with the e-mail
     * address and the message; the shop's answer is shown, and a sent message leaves the field.
     */
    private void send() {
        if (messageField.getText().toString().trim().isEmpty()) {
            messageField.setError(getString(StringResources.required_field));
            return;
        }
        WebService webService = new WebService(this, ContactUsActivity.class.getName());
        webService.setMethod(WebService.POST);
        webService.setPath(ApiEndpoints.submitContactUs);
        webService.setBody("<prestashop><submitcontactus><email>" + TextUtils.htmlEncode(emailField.getText().toString())
                + "</email><message>" + TextUtils.htmlEncode(messageField.getText().toString()) + "</message></submitcontactus></prestashop>");
        webService.setListener(response -> {
            Document doc = parseXml(response);
            if (doc != null) {
                Toast.makeText(this, getValueFromDocument(doc, "message"), Toast.LENGTH_LONG).show();
                if (getValueFromDocument(doc, "status").equals("1")) {
                    messageField.setText("");
                }
            }
        });
        webService.execute();
    }

    @Override
    protected void onStop() {
        super.onStop();
        WebService.cancelRequests(this, ContactUsActivity.class.getName());
    }
}
