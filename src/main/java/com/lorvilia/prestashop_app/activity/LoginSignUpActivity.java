package com.lorvilia.prestashop_app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import com.lansalor.prestashopmarketplace.activity.AdminChatActivity;
import com.lorvilia.prestashop_app.model.CustomerForm;
import com.lorvilia.sociallogin.SocialLoginCallback;

import app.network.WebService;
import app.ui.BaseActivity;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.ui.binding.CountryMobileBindingBase;
import app.ui.binding.ActivityLoginBinding;
import app.endpoints.ApiEndpoints;
import app.cart.LoginPresenter;
import app.keys.IntentKeys;

import java.util.LinkedHashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Login / signup screen with email-or-mobile login, OTP, and country selection. */
public class LoginSignUpActivity extends MainActivity implements SocialLoginCallback {

    /**
     * Created in onCreate before applyLoginConfig, which passes the reset-password label to it, so
     * the presenter must exist before the config is read.
     */
    public LoginPresenter loginPresenter;

    private ActivityLoginBinding binding;
    private CountryMobileBindingBase dialogBinding;

    private Dialog dialog;
    private CustomerForm customerForm;

    private int selectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached to contentContainer instead of replacing the content view, so the layout
        // inherited from MainActivity stays around the form.
        binding = DataBindingUtil.inflate(
                getLayoutInflater(),
                LayoutIds.activity_login,
                contentContainer,
                true
        );

        // Shown until the country request's listener hides it, whatever the response, so the
        // country dialog cannot open before the countries are in.
        loadingView.setVisibility(View.VISIBLE);

        // Stays null unless the caller passed a delivery address id. It goes to the presenter as
        // is.
        String addressId = null;

        // Retrieve the intent data
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.getInt("position");

            if (extras.containsKey(IntentKeys.addressDeliveryIdKey)) {
                addressId = extras.getString(IntentKeys.addressDeliveryIdKey);
            }
        }

        // Initialize presenter with required bindings and data
        loginPresenter = new LoginPresenter(
                this,
                binding,
                addressId
        );

        // Configure dynamic login form based on server config
        applyLoginConfig();

        binding.setViewModel(loginPresenter);

        // Load countries list for country spinner
        loadCountries();
    }

    /**
     * Read login configuration from lastValue XML and configure UI fields
     * and labels dynamically based on server responses.
     */
    private void applyLoginConfig() {

        // With no stored config, or one that fails to parse, every field keeps its layout default.
        if (!BaseActivity.lastValue.isEmpty()) {

            Document document = parseXml(BaseActivity.lastValue);
            if (document == null) {
                return;
            }

            // Check if login by mobile is enabled
            if (getValueFromDocument(document, "login_by_mobile").equals("1")) {

                String hint = getResources().getString(StringResources.email_or_mobile);

                // Use custom label if available
                String label =
                        !getValueFromDocument(document, "mobile_field_label").isEmpty()
                                ? getValueFromDocument(document, "mobile_field_label")
                                : hint;

                // Update field label
                binding.emailLayout.setHint(label);
                // Set only in mobile mode. Otherwise the field keeps its layout tag.
                binding.emailEdit.setTag("mobile");

                // Configure OTP login option
                if (getValueFromDocument(document, "login_by_otp").equals("1")) {

                    String otpLabel =
                            getValueFromDocument(document, "login_by_otp_label");

                    if (otpLabel != null) {
                        binding.otpLoginText.setText(otpLabel);
                    }

                } else {
                    binding.otpLoginText.setVisibility(View.GONE);
                }

                // Configure reset password OTP option
                if (getValueFromDocument(document, "reset_pwd_by_otp").equals("1")) {

                    String resetLabel =
                            getValueFromDocument(document, "reset_pwd_label");

                    if (resetLabel != null) {
                        // The label goes to the presenter, not a view. When reset by OTP is off,
                        // nothing is set here.
                        loginPresenter.setResetByOtpLabel(resetLabel);
                    }

                }

                // Configure mobile verification option
                if (getValueFromDocument(document, "can_verify_mobile").equals("1")) {

                    String verifyLabel =
                            getValueFromDocument(document, "verify_mobile_label");

                    if (verifyLabel != null) {
                        binding.verifyMobileText.setText(verifyLabel);
                    }

                } else {
                    binding.verifyMobileText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Load available countries from server customer form API.
     */
    private void loadCountries() {

        WebService webService =
                new WebService(this, LoginSignUpActivity.class.getName());

        webService.setPath(ApiEndpoints.customerForm);

        // customerForm is assigned only when the response parses. Until then it stays null, and
        // showDialog and populateCountrySpinner read it.
        webService.setListener(response -> {

            Document document = parseXml(response);

            if (document != null) {

                CustomerForm form = new CustomerForm();

                form.setCustomerDetails(null);

                form.setDisplayMobileField(
                        getValueFromDocument(document, "display_mobile_field").equals("1")
                );

                form.setCountries(parseCountries(document));

                customerForm = form;
            }

            // Runs whether or not parsing succeeded.
            loadingView.setVisibility(View.GONE);
        });

        webService.execute();
    }

    /**
     * Populate country spinner in dialog from loaded countries list.
     */
    private void populateCountrySpinner() {

        // No countries (none read yet, or an answer that could not be read) or an empty map hides
        // the whole spinner row.
        if (customerForm != null && customerForm.getCountries().size() > 0) {

            dialogBinding.countrySpinnerLayout.setVisibility(View.VISIBLE);

            // Spinner positions follow the map's insertion order, which is the order countries
            // appear in the response, so they line up with selectedIndex from parseCountries.
            ArrayAdapter<Object> adapter =
                    new ArrayAdapter<>(
                            this,
                            android.R.layout.simple_spinner_item,
                            customerForm.getCountries().values().toArray()
                    );

            adapter.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item
            );

            dialogBinding.countrySpinner.setAdapter(adapter);

            // The assignments shown never set a negative value. This only bounds it at zero.
            if (selectedIndex < 0) {
                selectedIndex = 0;
            }

            // Apply saved selection without animation
            dialogBinding.countrySpinner.setSelection(selectedIndex, false);

        } else {
            dialogBinding.countrySpinnerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Show dialog for country selection.
     */
    private void showDialog() {

        // A new dialog is built on every open. Only the latest one is kept, so dismissDialog and
        // onDestroy reach only that one.
        dialog = new Dialog(this);

        if (dialog.getWindow() != null) {
            // A transparent window background lets the dialog layout's own background show.
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT)
            );
        }

        LayoutInflater inflater = LayoutInflater.from(this);

        // The root is passed as the parent only for layout params. With attach false, the view is
        // added to the dialog, not the activity.
        dialogBinding = CountryMobileBindingBase.inflate(
                inflater,
                (ViewGroup) binding.getRoot(),
                false
        );

        dialog.setContentView(dialogBinding.getRoot());
        dialogBinding.setViewModel(loginPresenter);

        // The presenter gets the same customerForm that fills the spinner just below.
        loginPresenter.bindViews(dialogBinding, customerForm);

        populateCountrySpinner();

        dialog.show();
    }

    /**
     * Parse countries from XML response into a map keyed by country ID.
     */
    private LinkedHashMap<String, String> parseCountries(Document document) {

        LinkedHashMap<String, String> countries = new LinkedHashMap<>();

        NodeList countryNodes =
                document.getElementsByTagName("country");

        if (countryNodes.getLength() > 0) {

            for (int i = 0; i < countryNodes.getLength(); i++) {

                Element countryElement =
                        (Element) countryNodes.item(i);

                // Both name and call prefix are optional. For example, name "France" with prefix
                // "33" shows "France (33)", and a prefix with no name shows " (33)".
                String countryName = "";

                if (countryElement.getElementsByTagName("name").getLength() > 0) {

                    countryName =
                            countryElement.getElementsByTagName("name")
                                    .item(0)
                                    .getTextContent();
                }

                // Append call prefix for display
                if (countryElement.getElementsByTagName("call_prefix").getLength() > 0) {

                    countryName =
                            countryName + " (" +
                            countryElement.getElementsByTagName("call_prefix")
                            .item(0)
                            .getTextContent() + ")";
                }

                // A country without id_country is keyed by "". Repeated keys overwrite the name
                // but keep the first entry's position.
                String countryId = "";

                if (countryElement.getElementsByTagName("id_country").getLength() > 0) {

                    countryId =
                            countryElement.getElementsByTagName("id_country")
                                    .item(0)
                                    .getTextContent();
                }

                countries.put(countryId, countryName);

                // Sets the field as a side effect. With several selected countries, the last one
                // wins. With none, the previous value stays.
                boolean hasSelected =
                        countryElement.getElementsByTagName("selected").getLength() > 0;

                if (hasSelected &&
                        countryElement.getElementsByTagName("selected")
                                .item(0)
                                .getTextContent()
                                .equals("1")) {

                    selectedIndex = i;
                }
            }
        }

        return countries;
    }

    // Dismiss country/mobile selection dialog
    public void dismissDialog() {

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    // Open country/mobile selection dialog
    public void openDialog() {
        showDialog();
    }

    /** The admin bar's messages button: the customers' chats with the shop. */
    public void onClickAdminChatList(View view) {
        startActivity(new Intent(this, AdminChatActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissed here so the dialog window does not outlive the activity.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied each time the screen returns to the foreground.
        selectBottomBarOption(MainActivity.BottomBarOptions.PROFILE);
    }
}
