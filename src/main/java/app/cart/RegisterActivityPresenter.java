/*
 * Registers a customer from the bound form, with a mobile OTP step in between when the config asks
 * for one. submit opens the shared progress dialog and validates through collectFormData. If OTP
 * is needed and no cached verification matches, sendOtpFromForm and requestOtp post the mobile and
 * country, and a successful reply hands the form data to MainActivity, which later calls back
 * onOtpReceived or onResendOtp. onOtpReceived validates the form again, adds the token and OTP,
 * caches them through saveOtpState and posts through submitRegistration. Both network paths turn a
 * HashMap into the same XML shape, and their listeners close the progress dialog.
 */
package app.cart;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.lorvilia.prestashop_app.activity.MainActivity;
import com.lorvilia.prestashop_app.activity.RegisterActivity;
import com.lorvilia.prestashop_app.fragment.OtpFormListeners;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;
import com.lorvilia.prestashopbasemodule.helper.InputValidator;

import app.network.LoadingDialog;
import app.network.WebService;
import app.ui.BaseActivity;
import app.resources.StringResources;
import app.resources.Styles;
import app.ui.binding.BaseRegisterBinding;
import app.endpoints.ApiEndpoints;
import app.login.FingerprintLogin;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Drives the registration form. It collects and validates the fields, runs mobile OTP verification
 * through MainActivity when the config asks for it, and posts the result as XML to saveCustomer.
 * The fields mobile, idCountry, validatedMobileToken and otp cache one verified OTP so a later
 * submit can reuse it.
 */
public class RegisterActivityPresenter implements OtpFormListeners.OtpListener {

    /**
     * Holds the form views and their config. Every read of the form and every field error goes
     * through it.
     */
    private BaseRegisterBinding binding;
    /**
     * The response listeners cast it to BaseActivity to parse XML, startOtpVerification checks it
     * for MainActivity, and collectFormData casts it to RegisterActivity when the map field is
     * enabled.
     */
    private Context context;
    /**
     * Built once in the constructor and reused by every showDatePicker call.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * These are set only by the picker. They are sent only while the dob text is non-empty, so
     * after a rejected future date the old values stay in memory but are not sent.
     */
    private int dobYear, dobMonth, dobDay;
    /**
     * Passed to FingerprintLogin after a successful registration.
     */
    private String returnUrl;
    /**
     * Null until saveOtpState runs. submit compares it and idCountry with the form to decide
     * whether the cached token and OTP can be reused.
     */
    private String mobile;
    private String idCountry;
    private String validatedMobileToken;
    private String otp;

    /**
     * The constructor only builds the picker. Nothing is shown or sent until showDatePicker or
     * submit is called.
     */
    public RegisterActivityPresenter(Context context, BaseRegisterBinding binding, String returnUrl) {
        this.context = context;
        this.binding = binding;
        this.returnUrl = returnUrl;
        // The picker opens on the day the presenter was created.
        Calendar calendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this.context, (v, year, month, dayOfMonth) -> {
            // Locale.US keeps the digits ASCII. A pick of month 2 (0-based) and day 5 is shown as
            // the year followed by -03-05.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar selectedDate = Calendar.getInstance();
            // Only the date fields are replaced, so selectedDate keeps the current time of day.
            selectedDate.set(year, month, dayOfMonth);
            Calendar currentDate = Calendar.getInstance();
            // Only future dates are rejected. selectedDate keeps the time of day it was created,
            // and currentDate is created just after it, so today's date passes.
            if (!selectedDate.getTime().after(currentDate.getTime())) {
                dobYear = year;
                // DatePicker months are 0-based. March arrives as 2 and is stored as 3, the form
                // that collectFormData sends.
                dobMonth = month + 1;
                dobDay = dayOfMonth;
                // The text and the three dob fields are set together. collectFormData only checks
                // that the text is non-empty before sending the fields.
                String selectedDateString = dateFormat.format(selectedDate.getTime());
                this.binding.dob.setText(selectedDateString);
            } else {
                // Clearing the text is what keeps the birth date out of the next submit.
                this.binding.dob.setText("");
                Toast.makeText(this.context, StringResources.please_enter_valid_dob, Toast.LENGTH_LONG).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Posts the validated map to saveCustomer inside a savecustomer element. The email, names and
     * password are read out first so that the listener can store them and pass them on after the
     * request completes. Any key missing from the map is null.
     */
    private void submitRegistration(final HashMap<String, String> data) {
        try {
            final String email = data.get("email");
            final String firstname = data.get("firstname");
            final String lastname = data.get("lastname");
            final String passwd = data.get("passwd");
            // Each call builds a new namespace-aware DOM. The root element is created in the xlink
            // namespace with no doctype.
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            documentBuilderFactory.setNamespaceAware(true);
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document doc = documentBuilder.getDOMImplementation().createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
            doc.setXmlVersion("1.0");
            // A standalone declaration would only matter if a declaration were written, and the
            // transformer below omits it.
            doc.setXmlStandalone(true);
            Element prestashop = doc.getDocumentElement();
            Element savecustomer = doc.createElement("savecustomer");
            prestashop.appendChild(savecustomer);

            // Each map entry becomes a child element named by its key, in HashMap iteration order,
            // so the element order is not fixed. A key that is not a legal XML name makes
            // createElement throw. The catch below then drops the request and nothing is sent.
            for (Map.Entry<String, String> entry : data.entrySet()) {
                Element node = doc.createElement(entry.getKey());
                node.appendChild(doc.createTextNode(entry.getValue()));
                savecustomer.appendChild(node);
            }

            // A default identity transformer turns the DOM into text. With INDENT the body holds
            // line breaks and whitespace between elements.
            javax.xml.transform.Transformer transformer = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
            // Leaving out the declaration makes the body start at the root element.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter out = new StringWriter();
            StreamResult result = new StreamResult(out);
            DOMSource domSource = new DOMSource(doc);
            transformer.transform(domSource, result);
            String xmlString = out.toString();

            // A new WebService is made for each request. Its listener receives the response text.
            WebService webService = new WebService(context, getClass().getName());
            webService.setMethod(WebService.POST);
            webService.setPath(ApiEndpoints.saveCustomer);
            webService.setBody(xmlString);
            webService.setListener(response -> {
                // The admin id is cleared on every response, before the body is parsed or its
                // status checked.
                AppPreferences.setAdminId(context, "");
                // BaseActivity supplies parseXml and getValueFromDocument, so this cast needs the
                // context to be one.
                BaseActivity activity = ((BaseActivity) context);
                Document xmlDoc = activity.parseXml(response);
                if (xmlDoc != null) {
                    String status = activity.getValueFromDocument(xmlDoc, "status");
                    String customerOtpToken = activity.getValueFromDocument(xmlDoc, "customer_otp_token");
                    // The token is stored whenever the response has one, whatever the status.
                    if (customerOtpToken != null) {
                        AppPreferences.setMobileToken(context, customerOtpToken);
                    }
                    if (status.equals("1")) {
                        // On success the dialog closes before the profile values are stored and
                        // login starts.
                        LoadingDialog.dismissProgress();
                        // These are the values captured before the request. If the name layouts
                        // were hidden, the map had no names and null is passed.
                        AppPreferences.setEmail(context, email);
                        AppPreferences.setFirstname(context, firstname);
                        AppPreferences.setLastname(context, lastname);
                        FingerprintLogin fingerprintLogin = new FingerprintLogin();
                        // On API 23 and up, the email and password entered go to the login handler
                        // along with the response. Older versions get only the response.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            fingerprintLogin.promptFingerprintLogin(context, xmlDoc, returnUrl, email, passwd);
                        } else {
                            fingerprintLogin.completeLogin(context, xmlDoc, returnUrl);
                        }
                    } else {
                        // The server message is toasted first, then matched against known errors
                        // below.
                        String message = activity.getValueFromDocument(xmlDoc, "message");
                        if (!message.isEmpty()) {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        }
                        // The server message is matched against the localized text, so this field
                        // error only shows when both use the same wording.
                        if (message.equals(context.getString(StringResources.email_already_exisit_error_msg))) {
                            binding.email.setError(context.getString(StringResources.already_registered));
                        }
                        // Each error_message element carries a field_name and a message.
                        // field_name is matched against a view tag in the form. With several
                        // errors, focus ends on the last field that matched.
                        NodeList errorsList = xmlDoc.getElementsByTagName("error_messages");
                        // Field-level errors come in error_messages groups. Every group in the
                        // response is walked, not just the first.
                        if (errorsList.getLength() > 0) {
                            for (int i = 0; i < errorsList.getLength(); i++) {
                                Element errorMessagesEle = ((Element) errorsList.item(i));
                                NodeList errorMessage = errorMessagesEle.getElementsByTagName("error_message");
                                if (errorMessage.getLength() > 0) {
                                    for (int j = 0; j < errorMessage.getLength(); j++) {
                                        Element errorEle = ((Element) errorMessage.item(j));
                                        // Each error_message is expected to hold both a field_name
                                        // and a message child.
                                        String fieldName = errorEle.getElementsByTagName("field_name").item(0).getTextContent();
                                        String filedMessage = errorEle.getElementsByTagName("message").item(0).getTextContent();
                                        EditText editText = binding.getRoot().findViewWithTag(fieldName);
                                        if (editText != null) {
                                            editText.setError(filedMessage);
                                            editText.requestFocus();
                                        }
                                        // Dropping the cached mobile makes the next submit fail
                                        // the reuse check, so a fresh OTP is requested.
                                        if ("mobile".equalsIgnoreCase(fieldName)) {
                                            mobile = null;
                                        }
                                    }
                                }
                            }
                        }
                        // The dialog closes only after all field errors have been applied.
                        LoadingDialog.dismissProgress();
                    }
                } else {
                    // A null document means the response did not parse. Only a generic retry toast
                    // is shown, and the admin id has already been cleared.
                    LoadingDialog.dismissProgress();
                    Toast.makeText(context, context.getString(StringResources.error_please_try_again), Toast.LENGTH_SHORT).show();
                }
            });
            webService.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes this presenter as the listener, so MainActivity reports back through onOtpReceived,
     * onResendOtp and onValidationError.
     */
    private void startOtpVerification(final HashMap<String, String> data, final String waitingTime, final String waitingTimeMessage, final String otpMessage) {
        // Only a MainActivity context runs OTP verification. Any other context does nothing here.
        if (context instanceof MainActivity) {
            ((MainActivity) context).startOtpVerification(data, this, waitingTime, waitingTimeMessage, otpMessage);
        }
    }

    /**
     * Returns null when the response does not parse.
     */
    private String fetchValidatedMobileToken(String response) {
        // The context must be a BaseActivity here, as in the response listeners.
        BaseActivity activity = ((BaseActivity) context);
        Document xmlDoc = activity.parseXml(response);
        if (xmlDoc != null) {
            return activity.getValueFromDocument(xmlDoc, "validated_mobile_no_token");
        }
        return null;
    }

    /**
     * Sends only the given map, wrapped in a sendverificationotp element, to sendVerificationOtp.
     * The XML is built the same way as in submitRegistration.
     */
    private void requestOtp(final HashMap<String, String> data) {
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            documentBuilderFactory.setNamespaceAware(true);
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document doc = documentBuilder.getDOMImplementation().createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
            doc.setXmlVersion("1.0");
            doc.setXmlStandalone(true);
            Element prestashop = doc.getDocumentElement();
            // The child element named here is what separates this request from the registration
            // request.
            Element savecustomer = doc.createElement("sendverificationotp");
            prestashop.appendChild(savecustomer);

            for (Map.Entry<String, String> entry : data.entrySet()) {
                Element node = doc.createElement(entry.getKey());
                node.appendChild(doc.createTextNode(entry.getValue()));
                savecustomer.appendChild(node);
            }

            javax.xml.transform.Transformer transformer = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter out = new StringWriter();
            StreamResult result = new StreamResult(out);
            DOMSource domSource = new DOMSource(doc);
            transformer.transform(domSource, result);
            String xmlString = out.toString();

            WebService webService = new WebService(context, getClass().getName());
            webService.setMethod(WebService.POST);
            webService.setPath(ApiEndpoints.sendVerificationOtp);
            webService.setBody(xmlString);
            // The listener ends the OTP request step. Its success branch leads to the verification
            // screen and, later, to onOtpReceived.
            webService.setListener(response -> {
                BaseActivity activity = ((BaseActivity) context);
                Document xmlDoc = activity.parseXml(response);
                // The dialog is closed before the status is read, so both branches start with it
                // hidden.
                LoadingDialog.dismissProgress();
                // If the response does not parse, nothing more happens: the dialog is already
                // closed and no message is shown.
                if (xmlDoc != null) {
                    // waiting_time and waiting_time_message are passed through to MainActivity as
                    // strings, unread here.
                    String status = activity.getValueFromDocument(xmlDoc, "status");
                    String waitingTime = activity.getValueFromDocument(xmlDoc, "waiting_time");
                    String waitingTimeMessage = activity.getValueFromDocument(xmlDoc, "waiting_time_message");
                    String message = activity.getValueFromDocument(xmlDoc, "message");

                    if (status.equals("1")) {
                        // The original form data and the server's waiting time and messages go to
                        // the verification screen.
                        startOtpVerification(data, waitingTime, waitingTimeMessage, message);
                    } else {
                        // On failure the server message is shown in a dialog. Checks are only made
                        // once the response parses.
                        showErrorDialog(message);
                        String errorField = activity.getValueFromDocument(xmlDoc, "error_field");
                        // An error_field of mobile, ignoring case and surrounding spaces, also
                        // marks the mobile input with the message.
                        if (errorField != null) {
                            if (errorField.trim().equalsIgnoreCase("mobile")) {
                                binding.mobile.setError(message);
                            } else {
                                showErrorDialog(message);
                            }
                        }
                    }
                }
            });
            webService.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every field is checked in one pass, so each invalid field gets its own error. The result is
     * null if any check fails or anything throws, and otherwise the map of fields to send.
     */
    private HashMap<String, String> collectFormData() {
        try {
            // A HashMap gives no key order, so the XML element order built from it is not fixed
            // either.
            HashMap<String, String> data = new HashMap<>();
            boolean isValid = true;
            // -1 means no gender is selected. In that case id_gender is left out and the check
            // does not fail.
            int id = binding.genderGroup.getCheckedRadioButtonId();
            if (id != -1) {
                RadioButton radioButton = binding.getRoot().findViewById(id);
                // The radio button's tag holds the gender id.
                data.put("id_gender", radioButton.getTag().toString().trim());
            }
            // Every registration is sent with active set to 1.
            data.put("active", "1");
            String dob = binding.dob.getText().toString().trim();
            if (!dob.isEmpty()) {
                data.put("years", String.valueOf(dobYear));
                data.put("months", String.valueOf(dobMonth));
                data.put("days", String.valueOf(dobDay));
            }
            // The names and password are read and trimmed here but checked further down, once the
            // layouts are known to be visible.
            String firstName = binding.firstName.getText().toString().trim();
            String lastName = binding.lastName.getText().toString().trim();
            String password = binding.password.getText().toString().trim();

            // An unchecked box sends no key at all, not a 0.
            if (binding.newsletterCheckBox.isChecked()) {
                data.put("newsletter", "1");
            }
            if (binding.offersOptInCheckBox.isChecked()) {
                data.put("optin", "1");
            }

            if (binding != null) {
                // The business name is required whenever the field is displayed. On success any
                // earlier error is cleared.
                if (binding.getConfig().isDisplayBusinessField()) {
                    String businessName = binding.businessName.getText().toString().trim();
                    if (businessName.isEmpty()) {
                        binding.businessName.setError(context.getString(StringResources.required_field));
                        isValid = false;
                    } else {
                        binding.businessName.setError(null);
                        data.put("business_name", businessName);
                    }
                }
                if (binding.getConfig().isDisplayCustomerTypeField()) {
                    // The spinner position indexes the key set of getCustomerTypes, so the spinner
                    // entries must be in the same order as the map's keys. A position past the end
                    // throws, and the outer catch turns the whole form into null.
                    data.put("customer_type", String.valueOf(binding.getConfig().getCustomerTypes().keySet().toArray()[binding.customerTypeSpinner.getSelectedItemPosition()]));
                }
                // When the mobile number is optional, an empty entry is sent as an empty string.
                // submit then compares that empty value with the cached mobile.
                if (binding.getConfig().isDisplayMobileField()) {
                    // This local trimmed value hides the cached mobile field inside this block.
                    String mobile = binding.mobile.getText().toString().trim();
                    if (mobile.isEmpty() && binding.getConfig().isMobileRequired()) {
                        binding.mobile.setError(context.getString(StringResources.required_field));
                        isValid = false;
                    } else {
                        binding.mobile.setError(null);
                        data.put("mobile", mobile);
                    }
                }
                if (binding.country != null) {
                    // This uses the same position-to-key mapping as customer type, here against
                    // getCountries.
                    data.put("id_country", String.valueOf(binding.getConfig().getCountries().keySet().toArray()[binding.country.getSelectedItemPosition()]));
                }
                // Location is sent only when the config enables it and a marker has been placed.
                // The cast needs a RegisterActivity context; any other context throws and the form
                // becomes null.
                if (binding.getConfig().isDisplayMapField() && ((RegisterActivity) context).marker != null) {
                    final String latValue = String.valueOf(((RegisterActivity) context).marker.getPosition().latitude);
                    final String longValue = String.valueOf(((RegisterActivity) context).marker.getPosition().longitude);
                    data.put("lat", latValue);
                    data.put("long", longValue);
                }
                // A name is checked and sent only while its layout is visible. Hidden names are
                // left out.
                if (binding.firstNameLayout.getVisibility() == View.VISIBLE) {
                    if (!InputValidator.isValidName(firstName)) {
                        binding.firstName.setError(context.getString(StringResources.enter_valid_name));
                        isValid = false;
                    } else {
                        binding.firstName.setError(null);
                        data.put("firstname", firstName);
                    }
                }
                if (binding.lastNameLayout.getVisibility() == View.VISIBLE) {
                    if (!InputValidator.isValidName(lastName)) {
                        binding.lastName.setError(context.getString(StringResources.enter_valid_name));
                        isValid = false;
                    } else {
                        binding.lastName.setError(null);
                        data.put("lastname", lastName);
                    }
                }
                // The email is not trimmed. When it is optional it is sent as typed, even if empty
                // or malformed.
                if (binding.getConfig().isDisplayEmailField()) {
                    // A required email must be non-empty and pass InputValidator.isValidEmail.
                    // Each failure sets its own error text.
                    String email = binding.email.getText().toString();
                    if (binding.getConfig().isEmailRequired()) {
                        if (email.isEmpty()) {
                            binding.email.setError(context.getString(StringResources.required_field));
                            isValid = false;
                        } else {
                            if (!InputValidator.isValidEmail(email)) {
                                binding.email.setError(context.getString(StringResources.enter_valid_email));
                                isValid = false;
                            } else {
                                data.put("email", email);
                            }
                        }
                    } else {
                        data.put("email", email);
                    }
                }
                // The password is always required, whatever the config says.
                if (password.isEmpty()) {
                    binding.password.setError(context.getString(StringResources.required_field));
                    isValid = false;
                } else {
                    // The minimum is 5 characters after trimming, so "abcd" is rejected and
                    // "abcde" passes. The trimmed value is what gets sent.
                    if (password.length() >= 5) {
                        data.put("passwd", password);
                    } else {
                        // The error text is the localized password label and the length alert,
                        // joined by a space.
                        String message = context.getString(StringResources.password) + " " + context.getString(StringResources.alert_password_length);
                        binding.password.setError(message);
                        isValid = false;
                    }
                }
            }
            // A cart id of 0 means there is no cart. Otherwise the cart and guest ids go with the
            // registration.
            if (AppPreferences.getCartId(context) != 0) {
                // The guest id is stored as a string and sent unchanged. The cart id is read
                // twice, once for the check and once for the value.
                data.put("id_cart", String.valueOf(AppPreferences.getCartId(context)));
                data.put("id_guest", AppPreferences.getGuestId(context));
            }
            // Errors have been set on every failing field by now, so returning null only tells the
            // caller to stop.
            if (isValid) {
                return data;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shows a cancelable dialog with the message and one OK button that dismisses it.
     */
    private void showErrorDialog(String message) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context, Styles.AlertDialogTheme);
        builder.setMessage(message);
        builder.setCancelable(true);

        builder.setPositiveButton(context.getResources().getString(StringResources.ok), (dialog, id) -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * This runs just before the registration is posted, so the values are cached whatever the
     * server answers. Only a mobile field error clears mobile afterwards.
     */
    private void saveOtpState(final HashMap<String, String> data) {
        // Keys missing from the map are stored as null. For example, a hidden mobile field leaves
        // mobile null, so the next OTP submit asks for a new code.
        this.mobile = data.get("mobile");
        this.idCountry = data.get("id_country");
        this.validatedMobileToken = data.get("validated_mobile_no_token");
        this.otp = data.get("otp");
    }

    /**
     * Only the mobile and country are sent, read fresh from the form. The mobile text is not
     * trimmed here, unlike in collectFormData.
     */
    private void sendOtpFromForm() {
        final HashMap<String, String> otpData = new HashMap<>();
        // Uses the same position-to-key lookup as collectFormData: the selected spinner position
        // picks the key at that index in getCountries.
        String idCountry = String.valueOf(binding.getConfig().getCountries().keySet().toArray()[binding.country.getSelectedItemPosition()]);
        String mobile = binding.mobile.getText().toString();
        otpData.put("mobile", mobile);
        otpData.put("id_country", idCountry);
        // The progress dialog is already open from submit or onResendOtp, and requestOtp's
        // listener closes it.
        requestOtp(otpData);
    }

    /**
     * Opens the dialog built in the constructor. Its callback fills in or clears the dob field.
     */
    public void showDatePicker() {
        datePickerDialog.show();
    }

    @Override
    public void onValidationError(String field) {
        // The error is set on the mobile field only. The progress dialog closes either way.
        if (field != null) {
            if (field.trim().equalsIgnoreCase("mobile")) {
                binding.mobile.setError(field);
            }
        }
        LoadingDialog.dismissProgress();
    }

    @Override
    public void onOtpReceived(String message, String otpValue, HashMap<String, String> data) {
        try {
            // The dialog stays open through submitRegistration, whose listener closes it.
            LoadingDialog.showProgress(context);
            HashMap<String, String> registerData = collectFormData();
            // The message is parsed as XML to read validated_mobile_no_token. When it doesn't
            // parse, or the tag is absent, no token is added.
            final String validatedMobileNoToken = fetchValidatedMobileToken(message);
            if (registerData != null) {
                if (validatedMobileNoToken != null) {
                    registerData.put("validated_mobile_no_token", validatedMobileNoToken);
                }
                // The OTP is always added, even when no validated token came back.
                registerData.put("otp", otpValue);
                // The cache is saved before posting, so a later submit with the same mobile and
                // country reuses this verification.
                saveOtpState(registerData);
                // The register button's text is reset to the register label before the form is
                // posted.
                binding.registerButton.setText(context.getResources().getString(StringResources.register));
                submitRegistration(registerData);
            }
        } catch (Exception e) {
            // Any exception here is printed and the progress dialog is closed.
            e.printStackTrace();
            LoadingDialog.dismissProgress();
        }
    }

    /**
     * Entry point for the register button. It either posts the form, starts an OTP request, or
     * stops on invalid input.
     */
    public void submit() {
        // The progress dialog opens before validation, so every path has to close it. An invalid
        // form closes it here; otherwise the response listeners do.
        LoadingDialog.showProgress(context);
        HashMap<String, String> data = collectFormData();
        if (data != null) {
            // OTP is used only when both flags are set. Otherwise the form is submitted as it
            // stands.
            if (binding.getConfig().isDisplayOtpField() && binding.getConfig().isOtpVerificationRequired()) {
                // A verified OTP is reused only while mobile and country stay the same
                if (this.mobile == null || !this.mobile.equalsIgnoreCase(data.get("mobile")) || this.idCountry == null || !this.idCountry.equalsIgnoreCase(data.get("id_country"))) {
                    // The whole cache is cleared before a new OTP is requested, so an abandoned
                    // verification leaves nothing to reuse.
                    mobile = null;
                    idCountry = null;
                    validatedMobileToken = null;
                    otp = null;
                    sendOtpFromForm();
                    return;
                } else {
                    // The cached values, including the verified token and OTP, go with the form
                    // data. The mobile and country have just been checked to match the cached
                    // ones, ignoring case.
                    data.put("mobile", mobile);
                    data.put("id_country", idCountry);
                    data.put("validated_mobile_no_token", validatedMobileToken);
                    data.put("otp", otp);
                }
            }
            // Reached when OTP is off, or when a cached verification matches.
            submitRegistration(data);
        } else {
            LoadingDialog.dismissProgress();
        }
    }

    @Override
    public void onResendOtp() {
        // A resend reads the mobile and country from the form again, not from the cache.
        LoadingDialog.showProgress(context);
        sendOtpFromForm();
    }
}
