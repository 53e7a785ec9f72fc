/*
 * Runs checkout as a stack of fragments in one activity and keeps a row of step icons (address,
 * shipping, order review, payment) in line with how deep that stack is. onCreate pushes the first
 * fragment: an address step for logged-in users, or a guest account step otherwise. The back
 * button, the toolbar up arrow and the step icon handlers pop entries and grey out the icons and
 * lines after the step returned to. Guest counts run one higher because of the account entry.
 * Terms and conditions are fetched and shown as HTML in a dialog, and pending requests are
 * cancelled when the activity stops.
 */
package com.lorvilia.prestashop_app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorvilia.prestashop_app.fragment.GuestAccountFragment;
import com.lorvilia.prestashop_app.fragment.AddressFragment;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.endpoints.ApiEndpoints;
import app.ui.BaseActivity;
import app.network.LoadingDialog;
import app.network.ResponseListener;
import app.network.WebService;

import org.w3c.dom.Document;

/**
 * At the checkout page
 *
 */
public class CheckoutActivity extends BaseActivity {

    /**
     * Step icons and the connector lines between them, looked up in onCreate; the back and click
     * handlers swap their drawables to the deactivated versions and turn off clicks when the user
     * returns to an earlier step.
     */
    ImageView addressStepIcon, shippingStepIcon, orderReviewIcon, paymentStepIcon, addressShippingLine, shippingReviewLine, reviewPaymentLine;
    /**
     * Row holding the step icons; onCreate shows it for logged-in users and sets it to gone for
     * guests.
     */
    public LinearLayout stepIcons;
    /**
     * Starts as "0" and is replaced in onCreate by the id_address_delivery extra when the intent
     * has extras; Bundle.getString returns null when that key is absent, so the value passed on
     * can be null.
     */
    String deliveryAddressId = "0";
    /**
     * Keeps its initial "0" here and is passed with the delivery id in the first fragment's
     * arguments.
     */
    String invoiceAddressId = "0";

    /**
     * shows a HTML dialog
     */
    public void showHtmlDialog(String html) {
        // The WebView sits in a vertical LinearLayout that becomes the dialog's custom view; no
        // buttons are added to the builder.
        final LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        WebView webview = new WebView(this);
        // The HTML string is loaded directly as UTF-8 text/html data, with empty base and history
        // URLs.
        webview.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
        root.addView(webview);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(root);
        alertDialogBuilder.show();
    }

    /**
     * Go back to the previous activity/fragment
     */
    @Override
    public void onBackPressed() {
        int backStackSize;
        // Logged in, the address fragment is the bottom entry, so counts 2, 3 and 4 mean leaving
        // the second, third and fourth step.
        if(AppPreferences.isLoggedIn(this)) {
            backStackSize = getSupportFragmentManager().getBackStackEntryCount();
            // A count of 1 closes the activity without reaching the popBackStack() call at the end.
            if (backStackSize == 1) {
                finish();
                return;
            }
            // Each case greys out the icon and connecting line of the step after it and makes the
            // icon before it unclickable; popBackStack() runs only after one of these cases matched.
            if (backStackSize == 2) {
                addressStepIcon.setClickable(false);
                shippingStepIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_vector_shipping_deactivated));
                addressShippingLine.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.line, null));
            } else if (backStackSize == 3) {
                shippingStepIcon.setClickable(false);
                orderReviewIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_vector_order_review_deactivated));
                shippingReviewLine.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.line, null));
            } else if (backStackSize == 4) {
                orderReviewIcon.setClickable(false);
                paymentStepIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_vector_payment_deactivated));
                reviewPaymentLine.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.line, null));
            } else {
                // A count of 0 or above 4 goes to the superclass handling and no icons are
                // changed.
                super.onBackPressed();
                return;
            }
            getSupportFragmentManager().popBackStack();
        }else {
            // Guests have the account fragment as the bottom entry, so each step count here is one
            // higher than in the logged-in branch.
            backStackSize = getSupportFragmentManager().getBackStackEntryCount();
            if (backStackSize == 1) {
                finish();
                return;
            }
            // At count 2 the fragment tagged "account" in onCreate is shown again in its own
            // transaction, and popBackStack() still runs after it.
            if (backStackSize == 2) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("account");
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.show(fragment);
                ft.commit();
            }
            else if (backStackSize == 3) {
                addressStepIcon.setClickable(false);
                shippingStepIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_vector_shipping_deactivated));
                addressShippingLine.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.line, null));
            } else if (backStackSize == 4) {
                shippingStepIcon.setClickable(false);
                orderReviewIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_vector_order_review_deactivated));
                shippingReviewLine.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.line, null));
            } else if (backStackSize == 5) {
                orderReviewIcon.setClickable(false);
                paymentStepIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_vector_payment_deactivated));
                reviewPaymentLine.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.line, null));
            } else {
                // A count of 0 or above 5 goes to the superclass handling without touching the
                // icons.
                super.onBackPressed();
                return;
            }
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Hides the soft keyboard of the focused view, if any.
     */
    public void hideKeyboard() {
        View focused = getCurrentFocus();
        if (focused != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /**
     * Handles the request for T&C of the Shop
     */
    public void ViewTermsAndConditions(View view){
        // The progress dialog is shown before the request and dismissed in each branch of the
        // response handler, including the error path.
        LoadingDialog.showProgress(this);
        // The request is tagged with this class name, the same tag onStop uses to cancel requests.
        final WebService ws = new WebService(this, CheckoutActivity.class.getName());
        ws.setPath(ApiEndpoints.termsAndConditionsPage);
        ws.setListener(new ResponseListener() {
            @Override
            public void onResponse(String response) {

                // parseXml comes from the base class; if the first content element is missing,
                // item(0) is null and the exception reaches the catch block, which shows the retry
                // toast.
                Document doc = parseXml(response);
                try {
                    // A content text of exactly "0" is treated as no terms available and shows a
                    // toast instead of the dialog.
                    if (!doc.getElementsByTagName("content").item(0).getTextContent().equals("0")) {

                        showHtmlDialog(doc.getElementsByTagName("content").item(0).getTextContent());
                        LoadingDialog.dismissProgress();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(StringResources.no_content), Toast.LENGTH_LONG).show();
                    }
                    LoadingDialog.dismissProgress();

                } catch (Exception e) {
                    e.printStackTrace();
                    LoadingDialog.dismissProgress();
                    Toast.makeText(getApplicationContext(), getString(StringResources.error_please_try_again), Toast.LENGTH_LONG).show();
                }
            }
        });
        ws.execute();
    }

    /**
     * At the click of the address icon
     */
    public void onClickAddress(View view){
        // Nothing happens on an empty back stack. popBackStack only queues each pop, so the count
        // is read once before the loop rather than inside it; the loop leaves one step entry, plus
        // the account entry for guests.
        int popUpCount = getSupportFragmentManager().getBackStackEntryCount();

        if (popUpCount!=0) {
            // Logged out, the count carries one extra entry, so it is dropped first. For example,
            // a logged-in count of 4 runs popBackStack() three times, and a logged-out count of 5 also
            // gives three runs.
            int iterate=popUpCount;
            if (!AppPreferences.isLoggedIn(this)) {
                iterate--;
            }
            for (int i = 0; i < iterate - 1; i++) {
                getSupportFragmentManager().popBackStack();
            }

            // The address icon is made unclickable because its step is now on top; every icon and
            // line after it is reset.
            addressStepIcon.setClickable(false);
            shippingStepIcon.setClickable(false);
            shippingStepIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_vector_shipping_deactivated));
            addressShippingLine.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.line, null));

            orderReviewIcon.setClickable(false);
            orderReviewIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_vector_order_review_deactivated));
            shippingReviewLine.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.line, null));

            paymentStepIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_vector_payment_deactivated));
            reviewPaymentLine.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.line, null));
        }
    }

    /**
     * At the click of the order review icon
     */
    public void onClickReview(View view){
        // Runs popBackStack() once with no count check. Only the payment icon and its line are reset.
        getSupportFragmentManager().popBackStack();

        // Like the other handlers, the icon of the step returned to loses its click handling while
        // its drawable is left as is.
        orderReviewIcon.setClickable(false);
        paymentStepIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_vector_payment_deactivated));
        reviewPaymentLine.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.line, null));
    }

    /**
     * At the click of the shipping method icon
     */
    public void onClickShipping(View view){
        // The loop keeps two step entries, address and shipping. For example, a logged-in count of
        // 4 gives iterate 4 and two pops; an iterate of 2 or less gives no pops, but the icons
        // below are still reset.
        int popUpCount = getSupportFragmentManager().getBackStackEntryCount();

        if (popUpCount!=0) {
            // Logged out, the count carries the account entry too, so it is dropped first, as in
            // onClickAddress.
            int iterate=popUpCount;
            if (!AppPreferences.isLoggedIn(this)) {
                iterate--;
            }

                for (int i = 0; i < iterate - 2; i++) {
                    getSupportFragmentManager().popBackStack();
                }
                // The shipping icon keeps its active drawable and only stops taking clicks; review
                // and payment, with their lines, return to the deactivated look.
                shippingStepIcon.setClickable(false);
                orderReviewIcon.setClickable(false);
                orderReviewIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_vector_order_review_deactivated));
                shippingReviewLine.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.line, null));

                paymentStepIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_vector_payment_deactivated));
                reviewPaymentLine.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.line, null));
        }
    }

    /**
     * At the creation of the activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_checkout);
        // The toolbar becomes the support action bar, and its title comes from a custom white 15sp
        // TextView instead of the default title.
        setSupportActionBar(findViewById(ViewIds.toolbar));
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            TextView textview=new TextView(getApplicationContext());
            textview.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
            textview.setText(getResources().getString(StringResources.checkout));
            textview.setTextColor(Color.WHITE);
            textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // display option 16 shows the custom title view
            ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            ab.setCustomView(textview);
            // ActionBar elevation is in pixels, here 5, parsed from a string.
            ab.setElevation(Float.parseFloat("5"));
            ab.setHomeAsUpIndicator(DrawableIds.ic_arrow_back_black_24dp);
            // The up arrow reaches onOptionsItemSelected, which routes it to onBackPressed.
            ab.setDisplayHomeAsUpEnabled(true);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            deliveryAddressId = extras.getString("id_address_delivery");
        }

        addressStepIcon = findViewById(ViewIds.checkout_address);
        shippingStepIcon = findViewById(ViewIds.checkout_shipping);
        orderReviewIcon = findViewById(ViewIds.checkout_order);
        paymentStepIcon = findViewById(ViewIds.checkout_payment);
        addressShippingLine = findViewById(ViewIds.address_shipping);
        shippingReviewLine = findViewById(ViewIds.shipping_review);
        reviewPaymentLine = findViewById(ViewIds.review_payment);
        stepIcons = findViewById(ViewIds.icons);

        // Both branches push one fragment with the same address arguments under the back stack
        // name "stack", so the stack starts at the single entry the back and click handlers count
        // from; logged-in users start in the address step inside container.
        if(AppPreferences.isLoggedIn(this)) {
            stepIcons.setVisibility(View.VISIBLE);
            Bundle bundle = new Bundle();
            bundle.putString("delivery_address", deliveryAddressId);
            bundle.putString("invoice_address", invoiceAddressId);
            Fragment fragment = new AddressFragment();
            fragment.setArguments(bundle);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(ViewIds.container, fragment, "address");
            ft.addToBackStack("stack");
            ft.commit();
        }else{
            stepIcons.setVisibility(View.GONE);
            Bundle bundle = new Bundle();
            bundle.putString("delivery_address", deliveryAddressId);
            bundle.putString("invoice_address", invoiceAddressId);
            Fragment fragment = new GuestAccountFragment();
            fragment.setArguments(bundle);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Guests start in full_container with the step icons gone; the tag "account" is what
            // onBackPressed looks up to show this fragment again.
            ft.add(ViewIds.full_container, fragment, "account");
            ft.addToBackStack("stack");
            ft.commit();
        }
    }

    /**
     * Creates the options menu of the activity
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items are inflated here; returning true still displays whatever the superclass
        // added.
        super.onCreateOptionsMenu(menu);

        return true;
    }

    /**
     * At the click of the home button of the activity
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through the same back-stack and icon handling as the system
        // back button.
        if(item.getItemId()==android.R.id.home)
        {
            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * at the stop of the Activity
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests filed under this class name, which includes the terms request started
        // in ViewTermsAndConditions.
        WebService.cancelRequests(this, CheckoutActivity.class.getName());
    }
}
