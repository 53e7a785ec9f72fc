/*
 * Loads the customer's profile form as XML and fills an editable layout from it, with edits
 * handled by a presenter bound to that layout. onViewCreated disables the inputs in read-only
 * mode, creates the CustomerProfileEditor and starts the request. The response listener parses the
 * document into a CustomerForm (details, genders, display and required flags, customer types,
 * countries) and binds it. parseCustomerDetails must run before parseGenders, because it sets the
 * shared genderId field that parseGenders uses to preselect a radio button. Activity and
 * permission results go to the presenter, and onStop cancels requests tagged with this class name.
 */
package com.lorvilia.prestashop_app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.lorvilia.prestashop_app.model.CustomerDetails;
import com.lorvilia.prestashop_app.model.CustomerForm;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.resources.LayoutIds;
import app.cart.CustomerProfileEditor;
import app.endpoints.ApiEndpoints;
import app.keys.IntentKeys;
import app.store.shop.databinding.CustomerProfileBinding;
import app.network.WebService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Fragment to show/edit customer/user personal information/profile
 */

public class PersonalInfoEditFragment extends XmlBaseFragment{
    /**
     * Set in onCreateView; every parse method writes straight into its views, so parsing must
     * happen only after the view has been inflated.
     */
    private CustomerProfileBinding binding;
    /**
     * The hosting activity, captured in onViewCreated and used for the request, the created radio
     * buttons and CustomerDetails.
     */
    private Context context;
    /**
     * Written by parseCustomerDetails from id_gender and read by parseGenders to check the
     * matching button; it is null until a response with customer_details has been parsed.
     */
    private String genderId;
    /**
     * Created in onViewCreated; the forwarded activity-result and permission callbacks below
     * dereference it, so they assume the view was created first.
     */
    private CustomerProfileEditor presenter;

    // Opens a clicked link in a dialog holding a WebView
    private class UrlClickSpan extends URLSpan {
        private UrlClickSpan(String url) {
            super(url);
        }

        /**
         * Builds a vertical layout holding a WebView that loads the link, then shows it as the
         * view of an AlertDialog, which is built only when getContext() returns a context.
         */
        @Override
        public void onClick(View view) {
            String url = getURL();
            if (url != null) {
                LinearLayout dialogLayout = new LinearLayout(getContext());
                dialogLayout.setOrientation(LinearLayout.VERTICAL);
                WebView webView = new WebView(getContext());
                webView.loadUrl(url);
                dialogLayout.addView(webView);
                if (getContext() != null) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
                    builder.setView(dialogLayout);
                    builder.show();
                }
            }
        }
    }

    /**
     * For each gender element, maps id to name in document order and adds a RadioButton labelled
     * with the name and tagged with the id. Each gender must have id and name children, since
     * item(0) is dereferenced without a length check.
     */
    private LinkedHashMap<String, String> parseGenders(Document document){
        LinkedHashMap<String, String> genderList = new LinkedHashMap<>();
        NodeList genderNodes = document.getElementsByTagName("gender");
        if (genderNodes.getLength()>0) {
            for (int i = 0; i < genderNodes.getLength(); i++) {
                Element ele = (Element) genderNodes.item(i);
                genderList.put(ele.getElementsByTagName("id").item(0).getTextContent(), ele.getElementsByTagName("name").item(0).getTextContent());

                RadioButton radioGender = new RadioButton(context);
                radioGender.setText(ele.getElementsByTagName("name").item(0).getTextContent());
                radioGender.setTag(ele.getElementsByTagName("id").item(0).getTextContent());

                // In read-only mode the group is disabled, and so is each of its buttons.
                radioGender.setEnabled(binding.genderGroup.isEnabled());
                binding.genderGroup.addView(radioGender);
                // Only the button whose tag equals genderId is checked; for example genderId "2"
                // checks the button tagged "2", and a null genderId leaves all unchecked.
                if(genderId != null && genderId.equals(ele.getElementsByTagName("id").item(0).getTextContent()))
                    radioGender.setChecked(true);
            }
        }
        return genderList;
    }

    /**
     * Gathers every country under every countries element, keyed by id_country, with a label of
     * name plus call prefix; for example name France and call_prefix 33 give "France (33)". A
     * missing name or id becomes "", and a repeated id overwrites the earlier label while keeping
     * its first position in the map.
     */
    private LinkedHashMap<String, String> parseCountries(Document document){
        LinkedHashMap<String, String> countries = new LinkedHashMap<>();
        int selectedCountry = 0;
        NodeList countryChildNodes = document.getElementsByTagName("countries");
        if (countryChildNodes.getLength()>0) {
            for (int i = 0; i < countryChildNodes.getLength(); i++) {
                Element element = (Element) countryChildNodes.item(i);
                NodeList nodes = element.getElementsByTagName("country");
                for (int k = 0; k < nodes.getLength(); k++) {
                    Element ele2 = (Element) nodes.item(k);
                    String country = ele2.getElementsByTagName("name").getLength()>0?ele2.getElementsByTagName("name").item(0).getTextContent():"";
                    if (ele2.getElementsByTagName("call_prefix").getLength() > 0)
                        country += " ("+ele2.getElementsByTagName("call_prefix").item(0).getTextContent()+")";
                    String countryId = ele2.getElementsByTagName("id_country").getLength()>0?ele2.getElementsByTagName("id_country").item(0).getTextContent():"";
                    countries.put(countryId, country);
                    // Only the exact text "1" marks a country as selected; if several are marked,
                    // the last one wins, and if none is, index 0 is used.
                    if (ele2.getElementsByTagName("selected").getLength()>0 && ele2.getElementsByTagName("selected").item(0).getTextContent().equals("1")) {
                        selectedCountry = k;
                    }
                }
            }
        }
        // Spinner rows follow the map's insertion order; setSelection with animate false jumps
        // straight to the row. An empty map hides the whole country section.
        if(countries.size()>0){
            binding.countryLayout.setVisibility(View.VISIBLE);
            ArrayAdapter<Object> countryAdapter = new ArrayAdapter<Object>(getContext(), android.R.layout.simple_spinner_item, countries.values().toArray());
            countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.countrySpinner.setAdapter(countryAdapter);
            binding.countrySpinner.setSelection(selectedCountry, false);
        }else{
            binding.countryLayout.setVisibility(View.GONE);
        }
        return countries;
    }

    /**
     * Reads only the first customer_details element. firstname, lastname, email, newsletter,
     * optin, id_gender, years, months and days are read without a length check, while
     * business_name and mobile fall back to "". The newsletter and optin flags are true only for
     * the text "1".
     */
    private CustomerDetails parseCustomerDetails(Document document){
        CustomerDetails customerDetails = new CustomerDetails(context);
        NodeList customerNodes = document.getElementsByTagName("customer_details");
        if (customerNodes.getLength()>0) {
            Element element = (Element) customerNodes.item(0);
            customerDetails.setFirstName(element.getElementsByTagName("firstname").item(0).getTextContent());
            customerDetails.setLastName(element.getElementsByTagName("lastname").item(0).getTextContent());
            customerDetails.setEmail(element.getElementsByTagName("email").item(0).getTextContent());
            customerDetails.setNewsletter(element.getElementsByTagName("newsletter").item(0).getTextContent().equals("1"));
            customerDetails.setOptin(element.getElementsByTagName("optin").item(0).getTextContent().equals("1"));
            customerDetails.setBusinessName(element.getElementsByTagName("business_name").getLength()>0?element.getElementsByTagName("business_name").item(0).getTextContent():"");
            customerDetails.setMobile(element.getElementsByTagName("mobile").getLength()>0?element.getElementsByTagName("mobile").item(0).getTextContent():"");
            genderId=element.getElementsByTagName("id_gender").item(0).getTextContent();
            customerDetails.setGenderId(genderId);
            String year = element.getElementsByTagName("years").item(0).getTextContent();
            // A year of "0000" leaves the birthday unset. Otherwise the XML month is 1-based and
            // is lowered by one for Calendar; for example years 1990, months 3, days 7 set month 2
            // and format as "1990-03-07". Locale.US keeps the digits in ASCII, and non-numeric
            // parts make Integer.valueOf throw NumberFormatException.
            if(!year.equals("0000")){
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Calendar cal = Calendar.getInstance();
                cal.set(Integer.valueOf(element.getElementsByTagName("years").item(0).getTextContent()), Integer.valueOf(element.getElementsByTagName("months").item(0).getTextContent()) - 1, Integer.valueOf(element.getElementsByTagName("days").item(0).getTextContent()));
                customerDetails.setBirthday(sdf.format(cal.getTime()));
            }
        }
        return customerDetails;
    }

    /**
     * Same pattern as countries: each customer_type maps id_group to name, with "" for missing
     * parts, and the last entry whose selected is "1" picks the position. Unlike countries, an
     * empty result leaves the spinner without an adapter and does not change the visibility of any
     * layout.
     */
    private LinkedHashMap<String, String> parseCustomerTypes(Document document){
        LinkedHashMap<String, String> customerTypes = new LinkedHashMap<>();
        int selectedCustomerType = 0;

        NodeList customerTypesNodes = document.getElementsByTagName("customer_types");
        if (customerTypesNodes.getLength()>0) {
            for (int i = 0; i < customerTypesNodes.getLength(); i++) {
                Element element = (Element) customerTypesNodes.item(i);
                NodeList typesChildNodes = element.getElementsByTagName("customer_type");
                for (int k = 0; k < typesChildNodes.getLength(); k++) {
                    Element ele2 = (Element) typesChildNodes.item(k);
                    String id = ele2.getElementsByTagName("id_group").getLength()>0?ele2.getElementsByTagName("id_group").item(0).getTextContent():"";
                    String name = ele2.getElementsByTagName("name").getLength()>0?ele2.getElementsByTagName("name").item(0).getTextContent():"";
                    customerTypes.put(id, name);
                    if (ele2.getElementsByTagName("selected").getLength()>0 && ele2.getElementsByTagName("selected").item(0).getTextContent().equals("1")) {
                        selectedCustomerType = k;
                    }
                }
            }
        }
        String.valueOf(selectedCustomerType);
        if(customerTypes.size()>0){
            ArrayAdapter<Object> customertypeAdapter = new ArrayAdapter<Object>(getContext(), android.R.layout.simple_spinner_item, customerTypes.values().toArray());
            customertypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.customerTypeSpinner.setAdapter(customertypeAdapter);
            binding.customerTypeSpinner.setSelection(selectedCustomerType, false);
            binding.customerTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
        return customerTypes;
    }

    /**
     * The request tag is this class's name, and the cancel in onStop uses the same string, so the two
     * must change together.
     */
    private void loadPersonalInfo(){
        WebService webservice = new WebService(context, PersonalInfoEditFragment.class.getName());
        webservice.setPath(ApiEndpoints.customerForm);
        // Runs when the response arrives. A null document skips all parsing and binding, but the
        // progress layout is still hidden and the content shown, so the user sees an empty form
        // rather than a spinner.
        webservice.setListener(response -> {
            Document document = parseDocument(response);
            if (document != null) {
                CustomerForm address = new CustomerForm();
                address.setCustomerDetails(parseCustomerDetails(document));
                address.setGenders(parseGenders(document));
                // Each display and required flag is true only when its tag's text is exactly "1";
                // any other text turns the field off.
                address.setDisplayDobField(getTagValue(document, "display_dob_field").equals("1"));
                address.setDisplayOptinField(getTagValue(document, "display_optin_field").equals("1"));
                address.setDisplayNewsletterField(getTagValue(document, "display_newsletter_field").equals("1"));
                address.setConsentBox(getTagValue(document, "consent_box"));
                address.setDisplayNameField(getTagValue(document, "display_name_field").equals("1"));
                address.setDisplayGenderField(getTagValue(document, "display_gender_field").equals("1"));
                address.setDisplayMapField(getTagValue(document, "display_map_field").equals("1"));
                address.setDisplayCustomerTypeField(getTagValue(document, "display_cust_type_field").equals("1"));
                address.setDisplayBusinessField(getTagValue(document, "display_business_field").equals("1"));
                address.setDisplayMobileField(getTagValue(document, "display_mobile_field").equals("1"));
                address.setDisplayEmailField(getTagValue(document, "display_email_field").equals("1"));
                address.setDisplayOtpField(getTagValue(document, "display_otp_field").equals("1"));
                address.setOtpVerificationRequired(getTagValue(document, "is_otp_verification_required").equals("1"));
                address.setMobileRequired(getTagValue(document, "is_mobile_required").equals("1"));
                address.setEmailRequired(getTagValue(document, "is_email_required").equals("1"));

                // These two parsers fill their spinners directly as a side effect, before the form
                // is handed to the binding.
                address.setCustomerTypes(parseCustomerTypes(document));
                address.setCountries(parseCountries(document));
                binding.setData(address);
                // The consent HTML becomes styled text, and Linkify adds spans for bare web
                // addresses. Every URLSpan, from the HTML or from Linkify, is then replaced over
                // the same range by a UrlClickSpan, so a tap opens the in-app dialog. The spans
                // are collected into an array first, so removing them does not disturb the loop.
                // LinkMovementMethod is what lets the TextView pass taps to the spans.
                if (address.getConsentBox() != null && !address.getConsentBox().equals("")) {
                    binding.consentText.setVisibility(View.VISIBLE);
                    Spannable spannable = new SpannableString(Html.fromHtml(address.getConsentBox()));
                    Linkify.addLinks(spannable, Linkify.WEB_URLS);
                    URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
                    for (URLSpan span : spans) {
                        int start = spannable.getSpanStart(span);
                        int end = spannable.getSpanEnd(span);
                        spannable.setSpan(new UrlClickSpan(span.getURL()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.removeSpan(span);
                    }
                    binding.consentText.setMovementMethod(LinkMovementMethod.getInstance());
                    binding.consentText.setText(spannable, TextView.BufferType.SPANNABLE);
                }
            }
            binding.progressLayout.setVisibility(View.GONE);
            binding.progressLayout.setVisibility(View.GONE);
            binding.contentLayout.setVisibility(View.VISIBLE);
        });
        webservice.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment machinery attaches the returned
        // root itself.
        binding = DataBindingUtil.inflate(inflater, LayoutIds.personal_info_edit, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super so the presenter can finish flows it started, such as picking or
        // uploading a file.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getActivity();
        // uploadUrl stays null when the arguments lack uploadUrlKey, and is passed to the presenter
        // as is.
        String uploadUrl = null;
        // The key must be present as well as the bundle; a bundle without it leaves uploadUrl
        // null.
        if(getArguments()!=null && getArguments().containsKey(IntentKeys.uploadUrlKey)){
            uploadUrl = getArguments().getString(IntentKeys.uploadUrlKey);
        }
        // This must run before loadPersonalInfo, because the gender buttons are created only when
        // the response arrives, and each copies the group's enabled state at that moment.
        if(AppPreferences.isReadOnlyMode(context)){
            binding.readOnlyNotice.setVisibility(View.VISIBLE);
            binding.firstName.setEnabled(false);
            binding.lastName.setEnabled(false);
            binding.email.setEnabled(false);
            binding.dateOfBirth.setEnabled(false);
            binding.businessName.setEnabled(false);
            binding.mobileNumber.setEnabled(false);
            binding.genderGroup.setEnabled(false);
        }
        // The presenter gets the activity, the binding and the optional upload URL, and is also
        // set as the layout's handler so bound views call into it.
        presenter = new CustomerProfileEditor(context, binding, uploadUrl);
        binding.setHandler(presenter);
        loadPersonalInfo();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending requests that carry this class name, which is the tag loadPersonalInfo
        // gives its WebService.
        WebService.cancelRequests(context, PersonalInfoEditFragment.class.getName());
    }
}
