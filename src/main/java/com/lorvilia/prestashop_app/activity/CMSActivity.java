/*
 * Shows one of four shop text pages (about us, customer service, terms and conditions, privacy
 * policy), chosen by the "parent" int extra. setupView inflates the layout, picks the page URL and
 * toolbar title from that extra, puts the title in the action bar and calls loadPage. loadPage
 * fetches the page as XML and loads its "content" HTML into the WebView, right to left when the
 * selected language is "ar". onNewIntent runs setupView again, so a reused instance switches to
 * the page named by the new intent.
 */
package com.lorvilia.prestashop_app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.resources.DrawableIds;
import app.network.ResponseListener;
import app.network.WebService;
import app.ui.BaseActivity;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.endpoints.ApiEndpoints;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import java.io.StringWriter;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class CMSActivity extends BaseActivity {

    /**
     * Set only by setupView. When "parent" is missing or not 1–4, no case matches, so both keep
     * their earlier values, which are null on the first setup.
     */
    String url,title;
    /**
     * These view fields are looked up again on every setupView because setContentView replaces the
     * view tree. The response listener reads them when it runs, so it uses the views that are
     * current at that moment.
     */
    WebView webView;
    ProgressBar progressBar;

    /**
     * Requests url and renders the text of the "content" element as HTML. An exception while
     * parsing or loading hides the progress bar and says to try again.
     */
    public void loadPage(String url){
        // The request is tagged with this class name, and onDestroy cancels by the same tag.
        WebService webService = new WebService(CMSActivity.this,CMSActivity.class.getName());
        webService.setPath(url);
        webService.setListener(new ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    Document doc = parseXml(response);

                    DOMSource domSource = new DOMSource(doc.getElementsByTagName("content").item(0));
                    StringWriter writer = new StringWriter();
                    StreamResult result = new StreamResult(writer);
                    TransformerFactory tf = TransformerFactory.newInstance();
                    Transformer transformer = tf.newTransformer();
                    transformer.transform(domSource, result);
                    String xmlString = writer.toString();
                    String html = getValueFromDocument(doc, "content");
                    // Both branches put a style block in front of the HTML that caps images at
                    // 100% width, so an image wider than the screen is scaled down to fit. For
                    // "ar" the body is also wrapped in an html element with dir="rtl".
                    if (AppPreferences.getIsoSelected(CMSActivity.this).equals("ar")){
                        webView.loadDataWithBaseURL("", "<style>img{display: inline;height: auto;max-width: 100%;}</style><html dir=\"rtl\" lang=\"\"><body>"+html, "text/html", "UTF-8", "");
                    }else {
                        webView.loadDataWithBaseURL("", "<style>img{display: inline;height: auto;max-width: 100%;}</style>"+html, "text/html", "UTF-8", "");
                    }

                    // Reapplies the selected language after the page is loaded.
                    setLocale(AppPreferences.getIsoSelected(CMSActivity.this));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        AppPreferences.getIsoSelected(CMSActivity.this);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        getResources().getConfiguration().getLocales().get(0).getLanguage();
                    }

                    // The progress bar is hidden on success here, and on failure in the catch
                    // block.
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(CMSActivity.this, getString(StringResources.error_please_try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The listener is only called with a response body, so the progress bar stays visible
        // until one arrives or parsing fails.
        webService.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getResources().getConfiguration().getLocales().get(0).getLanguage();
        }

        // All screen setup lives in setupView so that onNewIntent can run exactly the same steps.
        setupView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before setupView, which reads getIntent().getExtras(); without it,
        // the extras of the first launch would be shown again.
        setIntent(intent);
        setupView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow enabled in setupView acts like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged in loadPage with this class name. One still running when
        // the screen only goes to the background finishes, as the page loads only once.
        WebService.cancelRequests(CMSActivity.this, CMSActivity.class.getName());
    }

    public void setupView(){
        // Inflating the layout again discards the previous views, which is why every view below is
        // looked up afresh.
        setContentView(LayoutIds.activity_cms);
        Toolbar toolbar = findViewById(ViewIds.toolbar);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        webView = findViewById(ViewIds.webview1);
        // The language is applied before the title strings below are read with getString.
        setLocale(AppPreferences.getIsoSelected(CMSActivity.this));
        progressBar = findViewById(ViewIds.progress);
        Bundle bundle = getIntent().getExtras();
        // Without extras, nothing more happens: no title is set and no request is made.
        if (bundle != null){
            // Example: an extra of 3 loads the terms page under the terms title. A missing key
            // makes getInt return 0, which matches no case.
            switch (bundle.getInt("parent")){
                case 1:
                    url = ApiEndpoints.aboutUsPage;
                    title = getString(StringResources.about_us);
                    break;
                case 2:
                    url = ApiEndpoints.customerServicePage;
                    title = getString(StringResources.cust_service);
                    break;
                case 3:
                    url = ApiEndpoints.termsAndConditionsPage;
                    title = getString(StringResources.terms_cond);
                    break;
                case 4:
                    url = ApiEndpoints.privacyPolicyPage;
                    title = getString(StringResources.privacy_policy);
                    break;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                getResources().getConfiguration().getLocales().get(0).getLanguage();
            }

            if (actionBar != null) {


                // The title is shown as a custom white 15sp TextView instead of the default title.
                TextView textView = new TextView(getApplicationContext());
                textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

                textView.setText(title);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                // setDisplayOptions replaces the whole option set with custom-view only. The later
                // setDisplayHomeAsUpEnabled call adds the up indicator back.
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
                actionBar.setCustomView(textView);
                actionBar.setElevation(5f);

                actionBar.setHomeAsUpIndicator(DrawableIds.ic_arrow_back_black_24dp);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

           // The page is requested whether or not there is an action bar.
           loadPage(url);



        }

    }
}
