/*
 * Drives a registration form for a guest or new customer. It opens a date picker that fills the
 * birth date field, gathers and checks the form fields into a map, and posts that map as an XML
 * document to the save-customer endpoint. submitRegistration shows a progress dialog, validates
 * every field, then either calls saveCustomer or dismisses the progress. The response listener
 * stores the returned customer in preferences and asks the fragment to refresh. year, month and
 * day are written by the picker and read by submitRegistration.
 */
package app.cart;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.Toast;

import com.lorvilia.prestashop_app.fragment.GuestAccountFragment;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;
import com.lorvilia.prestashopbasemodule.helper.InputValidator;

import app.resources.StringResources;
import app.endpoints.ApiEndpoints;
import app.ui.binding.AddressFormBinding;
import app.network.LoadingDialog;
import app.network.ResponseListener;
import app.network.WebService;
import app.ui.BaseActivity;

import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Validates the registration form, collects the fields into a map and posts it as XML. The picker
 * sets the three date fields together, and year stays 0 until a date is picked.
 */
public class GuestAccountViewModel {
    /**
     * year, month and day are set only by the picker, and only for a date not after now. The month
     * is stored 1-based, so a picker month index of 3 leaves month at 4.
     */
    private int year;
    private int month;
    private int day;
    /**
     * The form binding. Submit reads its fields, and the picker writes its birth date field.
     */
    private AddressFormBinding binding;
    private Context context;
    /**
     * The fragment is asked to refresh only after the server confirms the save.
     */
    private GuestAccountFragment accountFragment;
    /**
     * Only references are kept here. Nothing is read from the form until submitRegistration runs.
     */
    public GuestAccountViewModel(Context context, AddressFormBinding addressFormBinding, GuestAccountFragment accountFragment) {
        this.binding = addressFormBinding;
        this.context = context;
        this.accountFragment = accountFragment;
    }

    /**
     * Each map entry becomes one child element under savecustomer, inside the prestashop root. For
     * example, email=a@b becomes <email>a@b</email>. Keys must be valid XML element names,
     * otherwise createElement throws and the exception is only printed.
     */
    private void saveCustomer(final HashMap<String, String> map) {
        // Everything from building the document to starting the request runs inside this one try.
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            DOMImplementation impl = dBuilder.getDOMImplementation();
            // The root element, prestashop, is created in the namespace given as the first
            // argument. savecustomer and the field elements below are made with createElement, so
            // they carry no namespace.
            Document d = impl.createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
            // Version and standalone only show up in an XML declaration, and the transformer below
            // leaves that declaration out.
            d.setXmlVersion("1.0");
            d.setXmlStandalone(true);
            Element root = d.getDocumentElement();

            Element pElem1 = d.createElement("savecustomer");
            root.appendChild(pElem1);

            // HashMap gives no fixed order, so the field elements appear under savecustomer in no
            // particular order.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                Element pElemKey = d.createElement(entry.getKey());
                // The value is stored as plain text, and the transformer escapes special
                // characters on output. For example, a value of a&b is sent as a&amp;b.
                Text pElemKeyVal = d.createTextNode(entry.getValue());
                pElemKey.appendChild(pElemKeyVal);
                pElem1.appendChild(pElemKey);
            }
            TransformerFactory transfac = TransformerFactory.newInstance();
            Transformer trans = transfac.newTransformer();
            // The XML declaration is left out, so the body starts at the root element.
            trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            // Indenting adds whitespace between elements. The text inside each field element stays
            // as it was.
            trans.setOutputProperty(OutputKeys.INDENT, "yes");

            StringWriter sw = new StringWriter();
            StreamResult result = new StreamResult(sw);
            DOMSource source = new DOMSource(d);
            trans.transform(source, result);
            String xmlString = sw.toString();

            WebService webservice = new WebService(context, this.getClass().getName());
            webservice.setMethod(WebService.POST);
            webservice.setPath(ApiEndpoints.saveCustomer);
            webservice.setBody(xmlString);
            // Apart from id_customer, which is read from the reply, every value stored here comes
            // from the map that submitRegistration built.
            webservice.setListener(new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    // Any stored admin id is cleared on every response, before the status is
                    // checked.
                    if (!AppPreferences.getAdminId(context).isEmpty()) {
                        AppPreferences.setAdminId(context, "");
                    }

                    // The context must be a BaseActivity, otherwise this cast throws
                    // ClassCastException.
                    BaseActivity baseActivity = (BaseActivity) context;
                    // When parseXml gives null, the else branch at the end shows a generic error.
                    Document doc = baseActivity.parseXml(response);
                    if (doc != null) {
                        // A status of "1" means the customer was saved. The name and email are
                        // then copied from the sent map. id_customer must parse as an integer, or
                        // Integer.valueOf throws.
                        if (baseActivity.getValueFromDocument(doc, "status").equals("1")) {
                            // saveCustomer is called only after every check passes, so firstname,
                            // lastname and email are always in the map here.
                            AppPreferences.setEmail(context, map.get("email"));
                            AppPreferences.setFirstname(context, map.get("firstname"));
                            AppPreferences.setLastname(context, map.get("lastname"));
                            AppPreferences.setCustomerId(context,
                                    Integer.valueOf(baseActivity.getValueFromDocument(doc, "id_customer")));
                            // The user is marked as logged in only when a password was sent.
                            if (map.containsKey("passwd")) {
                                AppPreferences.setLoggedIn(context, true);
                            }
                            // Each of the three branches of the listener dismisses the progress
                            // shown by submitRegistration.
                            LoadingDialog.dismissProgress();
                            accountFragment.refreshAccount();
                        } else {
                            // For any status other than "1", the server's message element is shown
                            // as it is, and nothing is stored.
                            String status = baseActivity.getValueFromDocument(doc, "message");
                            Toast.makeText(context, status, Toast.LENGTH_LONG).show();
                            LoadingDialog.dismissProgress();
                        }
                    } else {
                        LoadingDialog.dismissProgress();
                        Toast.makeText(context, context.getString(StringResources.error_please_try_again), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // execute sends the request, and the reply reaches the listener above.
            webservice.execute();
        } catch (Exception e) {
            // Any failure while building the XML or setting up the request is printed and then
            // dropped.
            e.printStackTrace();
        }
    }

    /**
     * Opens a picker on today's date. It writes the date into the birth date field as yyyy-MM-dd
     * and keeps year, month and day for submit. A future date clears the field and shows a
     * warning, and any values stored earlier are left as they were.
     */
    public void showDatePicker() {
        // TYPE_NULL stops the soft keyboard from opening for the date field.
        binding.birthDateField.setInputType(InputType.TYPE_NULL);
        // Locale.US keeps the digits ASCII whatever the device locale is.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The picker opens on today's date.
        final Calendar c = Calendar.getInstance();
        // The listener's parameters have the same names as the fields, so the fields are reached
        // through GuestAccountViewModel.this.
        DatePickerDialog date = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar chosen = Calendar.getInstance();
                // chosen keeps the current time of day, so picking today is not "after" now and is
                // accepted. Only future dates are rejected.
                chosen.set(year, month, day);
                Calendar today = Calendar.getInstance();
                if (!chosen.getTime().after(today.getTime())) {
                    GuestAccountViewModel.this.year = year;
                    // The picker's month is 0-based and is stored 1-based.
                    GuestAccountViewModel.this.month = (month + 1);
                    GuestAccountViewModel.this.day = day;
                    // Formatting chosen gives the same yyyy-MM-dd text that submit parses when
                    // year is 0. For example, year 2001, month index 1 and day 3 show 2001-02-03.
                    binding.birthDateField.setText(dateFormat.format(chosen.getTime()));
                } else {
                    binding.birthDateField.setText("");
                    // This overload of makeText takes a resource id and reads the string from the
                    // context's resources.
                    Toast.makeText(context, StringResources.please_enter_valid_dob, Toast.LENGTH_LONG).show();
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        date.show();
    }

    /**
     * Every field is checked, so all errors are shown at once. The request is sent only if every
     * check passes. The keyboard is hidden in both cases.
     */
    public void submitRegistration(View view) {
        // The progress dialog is shown before validation starts. It is dismissed further down if
        // any check fails.
        LoadingDialog.showProgress(context);
        // The keys put here become element names in saveCustomer, and only entries present here
        // are sent. A blank or failing field is left out.
        HashMap<String, String> addressDetails = new HashMap<>();

        // Guest and cart ids are sent only when one is stored, meaning a non-empty guest id and a
        // non-zero cart id.
        if (!AppPreferences.getGuestId(context).isEmpty()) {
            addressDetails.put("id_guest", AppPreferences.getGuestId(context));
            addressDetails.put("is_guest", "1");
        }

        if (AppPreferences.getCartId(context) != 0) {
            addressDetails.put("id_cart", String.valueOf(AppPreferences.getCartId(context)));
        }

        int selectedId = binding.optionGroup.getCheckedRadioButtonId();
        RadioButton radioButton;
        // -1 means no button is checked, and gender is then sent as "0". Otherwise the checked
        // button's tag is sent.
        if (selectedId != -1) {
            radioButton = (RadioButton) binding.optionGroup.findViewById(selectedId);
            // The checked button must carry a tag, because calling toString on a missing tag
            // throws. The tag's trimmed text is sent, so a tag of " 2 " sends "2".
            addressDetails.put("id_gender", radioButton.getTag().toString().trim());
        } else {
            addressDetails.put("id_gender", "0");
        }

        // isValid only ever turns false. Each failed check clears it and nothing sets it back, so
        // one failing field blocks the request.
        boolean isValid = true;
        // name is reused below to hold the text of the last name, email and birth date fields.
        String name = binding.firstNameField.getText().toString().trim();
        // After trim, matches("") is true only for an empty string.
        if (name.matches("")) {
            binding.firstNameField.setError(context.getString(StringResources.required_field));
            isValid = false;
        } else if (InputValidator.isValidName(name)) {
            binding.firstNameField.setError(null);
            addressDetails.put("firstname", name);
        } else {
            binding.firstNameField.setError(context.getString(StringResources.enter_valid_name));
            isValid = false;
        }

        name = binding.lastNameField.getText().toString().trim();
        if (name.matches("")) {
            binding.lastNameField.setError(context.getString(StringResources.required_field));
            isValid = false;
        } else if (InputValidator.isValidName(name)) {
            binding.lastNameField.setError(null);
            addressDetails.put("lastname", name);
        } else {
            binding.lastNameField.setError(context.getString(StringResources.enter_valid_name));
            isValid = false;
        }

        name = binding.emailField.getText().toString().trim();
        if (name.matches("")) {
            binding.emailField.setError(context.getString(StringResources.required_field));
            isValid = false;
        } else if (InputValidator.isValidEmail(name)) {
            binding.emailField.setError(null);
            addressDetails.put("email", name);
        } else {
            binding.emailField.setError(context.getString(StringResources.enter_valid_email));
            isValid = false;
        }

        // The password is handled only on 1.7. A blank password is allowed and left out. Otherwise
        // it needs at least 5 characters, so "abcd" is rejected and "abcde" accepted.
        if (AppPreferences.isPrestashopVersion17(context)) {
            String password = binding.passwordField.getText().toString().trim();
            if (password.isEmpty() || password.length() >= 5) {
                binding.passwordField.setError(null);
                if (!password.isEmpty()) {
                    addressDetails.put("passwd", password);
                }
            } else {
                binding.passwordField.setError(context.getString(StringResources.password) +
                        " " + context.getString(StringResources.alert_password_length));
                isValid = false;
            }
        }

        // For DOB
        name = binding.birthDateField.getText().toString().trim();
        // An empty birth date field means no date fields are sent at all.
        if (!name.isEmpty()) {
            // year == 0 means nothing was picked in this instance, so the text is parsed instead.
            // For example, "1990-04-07" gives years 1990, months 4 and days 7. If parsing fails,
            // the date is left out.
            if (year == 0) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Calendar calendar = Calendar.getInstance();
                try {
                    // SimpleDateFormat is lenient by default, so text such as 1990-13-01 rolls
                    // over into January of the next year instead of failing to parse.
                    calendar.setTime(dateFormat.parse(name));
                    addressDetails.put("years", String.valueOf(calendar.get(Calendar.YEAR)));
                    // Calendar.MONTH is 0-based, so 1 is added here to match the 1-based month the
                    // picker stores.
                    addressDetails.put("months", String.valueOf(calendar.get(Calendar.MONTH) + 1));
                    addressDetails.put("days", String.valueOf(calendar.get(Calendar.DATE)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // Values stored by the picker are used as they are, since the month was already
                // made 1-based there.
                addressDetails.put("years", String.valueOf(year));
                addressDetails.put("months", String.valueOf(month));
                addressDetails.put("days", String.valueOf(day));
            }
        }

        // Both flags are always sent, as "1" or "0".
        if (binding.newsletterCheckBox.isChecked()) {
            addressDetails.put("newsletter", "1");
        } else {
            addressDetails.put("newsletter", "0");
        }

        if (binding.partnerOffersCheckBox.isChecked()) {
            addressDetails.put("optin", "1");
        } else {
            addressDetails.put("optin", "0");
        }
        // When any check failed, the error messages set above stay on the fields after the
        // progress is dismissed.
        if (isValid) {
            this.saveCustomer(addressDetails);
        } else {
            LoadingDialog.dismissProgress();
        }
        // The keyboard is hidden on both paths, after the request has been started or after the
        // progress was dismissed.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
