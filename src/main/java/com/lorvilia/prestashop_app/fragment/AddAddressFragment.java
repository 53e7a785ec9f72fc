/*
 * Builds an address form at runtime from an XML field list fetched from the server, lets the user
 * fill it in by hand or from the device's location, and posts the values back as an XML document.
 * onViewCreated reads the arguments and requests the form. buildAddressForm turns each field into
 * a labelled row, and buildCountrySpinner and updateStateSpinner turn the country and state fields
 * into spinners. The fieldValues map is shared state: collectFormValues fills it from the views,
 * buildAddressForm merges it with server values so that entries survive the reload a country
 * change triggers, and saveAddress serializes it. buildCountrySpinner sets the method and endpoint
 * that submitRequest uses, so a submit relies on a form that has been built with a country field.
 */
package com.lorvilia.prestashop_app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.lorvilia.prestashop_app.activity.UserDetailsActivity;
import com.lorvilia.prestashop_app.model.Address;
import com.lorvilia.prestashop_app.model.Country;
import com.lorvilia.prestashop_app.model.State;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.resources.LayoutIds;
import app.resources.StringResources;
import app.endpoints.ApiEndpoints;
import app.keys.IntentKeys;
import app.ui.binding.AddAddressLayoutBinding;
import app.network.LoadingDialog;
import app.network.WebService;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Hosted by UserDetailsActivity: getActivity() is cast to it in onViewCreated, so the fragment can
 * only be placed in that activity.
 */
public class AddAddressFragment extends XmlBaseFragment {
    Context context;
    AddAddressLayoutBinding binding;

    /**
     * Maps a field name (also the tag of its input view) to its value. Country and state hold ids,
     * not display names. The map outlives each form rebuild.
     */
    HashMap<String, String> fieldValues;
    /**
     * Maps a field name to true when the server's required element for it was "1". It is filled in
     * buildAddressForm and read by the submit check.
     */
    HashMap<String, Boolean> requiredFields;
    /**
     * The address being edited, taken from the "address" argument. Null means a new address;
     * otherwise its id goes into the form request and the saved XML.
     */
    Address address;
    /**
     * Rebuilt on every form load in response order. Spinner positions index straight into it, and
     * the country spinner's names array runs parallel to it.
     */
    List<Country> countries = new ArrayList<>();
    /**
     * The country the spinner last settled on. Its id is compared with the spinner's current
     * choice to detect a real change before reloading the form.
     */
    Country selectedCountry;
    UserDetailsActivity activity;
    /**
     * Set together with requestType in buildCountrySpinner; both stay unset until a form
     * containing id_country has been built.
     */
    String requestEndpoint;
    int requestType;

    LocationManager locationManager;
    // The listener of the current-location lookup, removed when the fragment goes.
    private LocationListener locationListener;
    /**
     * Passed to requestLocationUpdates as the minimum time in milliseconds and the minimum
     * distance in metres between updates.
     */
    Integer MIN_TIME = 1000;
    Integer MIN_DISTANCE = 1000;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to this fragment's location
     * request.
     */
    private int locationPermissionRequestCode = 102;

    /**
     * Stays null until the first successful geocode. Once it holds a result, requestLocation
     * registers no new listener and only dismisses the progress dialog.
     */
    List<android.location.Address> geocodedAddresses = null;
    private String addressLine;
    private String city;
    /**
     * Kept after geocoding because updateStateSpinner also reads it, to select the state whose
     * name matches the geocoded region.
     */
    private String adminArea;
    private String countryName;
    private String postalCode;

    /**
     * The country spinner's adapter, used by the location listener to find the geocoded country
     * name's position.
     */
    private ArrayAdapter<CharSequence> countryAdapter;
    private ArrayAdapter<CharSequence> stateAdapter;

    /**
     * From the IntentKeys.tagKey argument. When true, a successful save finishes the activity with
     * the new address id instead of popping the back stack.
     */
    boolean returnResult;

    /**
     * The maps are created once per fragment instance, so values collected before a view rebuild
     * are still there afterwards.
     */
    public AddAddressFragment() {
        fieldValues = new HashMap<>();
        requiredFields = new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, LayoutIds.add_address_layout, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context and activity refer to the same host activity; activity is the typed reference
        // used for results and the back stack.
        context = getActivity();
        activity = (UserDetailsActivity) getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("address"))
                address = (Address) bundle.getSerializable("address");
            if (bundle.containsKey(IntentKeys.tagKey)) {
                returnResult = bundle.getBoolean(IntentKeys.tagKey);
            }
        }

        // The progress dialog shown here is dismissed right away when validation fails, or later
        // by the response listener in submitRequest.
        binding.submitButton.setOnClickListener(v -> {
            LoadingDialog.showProgress(context);
            // Cleared before collecting, so only fields currently on screen are validated and
            // sent, not leftovers from an earlier form.
            fieldValues.clear();
            collectFormValues(binding.addressFormLayout);
            boolean validationCheck = true;
            for (Map.Entry<String, String> entry : fieldValues.entrySet()) {
                if (requiredFields.get(entry.getKey())) {
                    // Text values are already trimmed by collectFormValues, so an entry of "   "
                    // arrives as "" and fails the check.
                    if (entry.getValue().isEmpty() ||
                            entry.getValue().trim().length() == 0) {
                        // Only text boxes can show the inline error. A required spinner with an
                        // empty value still blocks the submit, but with no marker.
                        if (binding.addressFormLayout.findViewWithTag(entry.getKey()) instanceof
                                EditText) {
                            ((EditText) binding.addressFormLayout.findViewWithTag(entry.getKey()))
                                    .setError(getString(StringResources.required_field));
                        }
                        validationCheck = false;
                    }
                }
            }

            if (validationCheck) {
                saveAddress(fieldValues);
            } else {
                LoadingDialog.dismissProgress();
            }

            // The keyboard is hidden whether or not validation passed.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        // A new address may send the stored customer id with the form request; an edit sends the
        // address id instead.
        if (address == null) {
            requestNewAddressForm();
        } else {
            requestAddressForm(null);
        }

        binding.currentLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detectLocation();
            }
        });
    }

    /**
     * Walks the view tree depth-first and stores one value per input view, keyed by the view's
     * tag. Rows are LinearLayout wrappers, so recursion reaches the inputs inside them. A later
     * view with the same tag overwrites the earlier value.
     */
    public void collectFormValues(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof EditText) {
                fieldValues.put(String.valueOf(view.getTag()), ((EditText) view).getText()
                        .toString().trim());
            } else if (view instanceof Spinner) {
                String selectedValue = "";
                // The country spinner contributes the id of the country at its position, not the
                // displayed name.
                if (String.valueOf(view.getTag()).equals("id_country")) {
                    selectedValue =
                            countries.get(((Spinner) view).getSelectedItemPosition()).getId();
                } else if (String.valueOf(view.getTag()).equals("id_state")) {
                    // The state value is the id at the spinner position within selectedCountry's
                    // states. Any exception here leaves the value empty.
                    try {
                        if (selectedCountry.getStates() != null && selectedCountry.getStates().size() > 0) {
                            selectedValue = selectedCountry.getStates().get(((Spinner) view).getSelectedItemPosition()).getId();
                        }
                    } catch (Exception e) {

                    }
                } else {
                    // Any other spinner stores its selected item's text.
                    selectedValue = String.valueOf(((Spinner) view).getSelectedItem());
                }
                fieldValues.put(String.valueOf(view.getTag()), selectedValue);
            } else if (view instanceof LinearLayout) {
                collectFormValues((ViewGroup) view);
            }
        }
    }

    /**
     * Builds a document shaped as prestashop, then saveaddress, with id_customer, an optional
     * id_address and one child per field. For example, {"city": "Lyon"} becomes a city element
     * with text Lyon. Any exception is only printed, and then no request is sent.
     */
    public void saveAddress(HashMap<String, String> fieldValues) {
        try {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            docFactory.setNamespaceAware(true);
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            DOMImplementation impl = docBuilder.getDOMImplementation();

            // The root element prestashop is created through the DOM implementation with the xlink
            // namespace URI. The children below are created without a namespace.
            Document doc =
                    impl.createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
            // These settings describe the XML declaration, which the transformer below is told to
            // omit.
            doc.setXmlVersion("1.0");
            doc.setXmlStandalone(true);

            Element root = doc.getDocumentElement();

            Element saveaddress = doc.createElement("saveaddress");
            root.appendChild(saveaddress);

            Element id_customer = doc.createElement("id_customer");
            // The customer id comes from the stored preferences, not from the form.
            id_customer.appendChild(doc.createTextNode(String.valueOf(AppPreferences.getCustomerId
                    (getContext()))));
            saveaddress.appendChild(id_customer);

            // id_address is written only when editing an existing address.
            if (address != null) {
                Element id_address = doc.createElement("id_address");
                id_address.appendChild(doc.createTextNode(address.getId()));
                saveaddress.appendChild(id_address);
            }

            // Each key becomes an element name, so keys must be valid XML names; createElement
            // throws on an invalid one. HashMap iteration order decides the child order.
            for (Map.Entry<String, String> entry : fieldValues.entrySet()) {
                Element child = doc.createElement(entry.getKey());
                child.appendChild(doc.createTextNode(entry.getValue()));
                saveaddress.appendChild(child);
            }

            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            // No declaration, indented output; the resulting string becomes the request body.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter stringWriter = new StringWriter();
            StreamResult streamResult = new StreamResult(stringWriter);
            DOMSource source = new DOMSource(doc);
            transformer.transform(source, streamResult);

            String xmlString = stringWriter.toString();

            submitRequest(xmlString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the XML using the method and path set in buildCountrySpinner. The request is tagged
     * with the class name so onStop can cancel it. The listener reads a status, a message and, on
     * failure, per-field errors from the response.
     */
    public void submitRequest(String xmlString) {
        WebService ws = new WebService(context, AddAddressFragment.class.getName());
        ws.setMethod(requestType);
        ws.setPath(requestEndpoint);
        ws.setBody(xmlString);
        ws.setListener(response -> {
            Document doc = parseDocument(response);
            // Only a parsed document is handled; parseDocument and getTagValue come from
            // XmlBaseFragment.
            if (doc != null) {
                String status_val = getTagValue(doc, "status");
                String message_val = getTagValue(doc, "message");
                LoadingDialog.dismissProgress();
                Toast toast;
                // The server's message is preferred; an empty or absent message falls back to the
                // generic error string.
                if (message_val != null && !message_val.isEmpty()) {
                    toast = Toast.makeText(getContext(), message_val, Toast.LENGTH_LONG);
                } else {
                    toast = Toast.makeText(getContext(), getContext().getResources().getString(StringResources.error),
                            Toast.LENGTH_LONG);
                }
                toast.show();

                // Status "1" is success. It closes the form only when the response also carries an
                // id_address.
                if (status_val.equals("1")) {
                    String id_address_val = getTagValue(doc, "id_address");
                    if (id_address_val != null) {
                        // Without returnResult the fragment was pushed onto the back stack, so
                        // popping it returns to the previous screen.
                        if (!returnResult) {
                            activity.getSupportFragmentManager().popBackStack();
                        } else {
                            // The caller receives the new or updated address id under the "id"
                            // extra.
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("id", id_address_val);
                            activity.setResult(Activity.RESULT_OK, returnIntent);
                            activity.finish();
                        }
                    }
                } else if (status_val.equals("0")) {
                    NodeList error_messages = doc.getElementsByTagName("error_messages");
                    if (error_messages.getLength() > 0) {
                        for (int i = 0; i < error_messages.getLength(); i++) {
                            Element error_message_node = (Element) error_messages.item(i);

                            NodeList error_message =
                                    error_message_node.getElementsByTagName("error_message");

                            if (error_message.getLength() > 0) {
                                for (int j = 0; j < error_message.getLength(); j++) {
                                    Element message = (Element) error_message.item(j);

                                    // The first field_name and message descendants of each entry
                                    // are used.
                                    String tag_val =
                                            message.getElementsByTagName("field_name").item(0).getTextContent();
                                    String error_val =
                                            message.getElementsByTagName("message").item(0).getTextContent();

                                    // A field with no text box (the country or state spinner, or
                                    // one the form lacks) shows its message as a toast.
                                    View fieldView = binding.addressFormLayout.findViewWithTag(tag_val);
                                    if (fieldView instanceof EditText) {
                                        ((EditText) fieldView).setError(error_val);
                                        // Each errored text box takes focus in turn, so the last
                                        // one listed keeps it.
                                        fieldView.requestFocus();
                                    } else {
                                        Toast.makeText(context, error_val, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        ws.execute();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending form and save requests made under this fragment's tag are cancelled when it
        // stops.
        WebService.cancelRequests(context, AddAddressFragment.class.getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location listener holds this fragment and its views; it goes with them.
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Used for an edit and after a country change. id_country asks for the form of that country,
     * and id_address identifies the address being edited.
     */
    public void requestAddressForm(String id_country) {
        HashMap<String, String> params = new HashMap<>();
        if (id_country != null) {
            params.put("id_country", id_country);
        }
        if (address != null) {
            params.put("id_address", address.getId());
        }

        WebService ws = new WebService(context, AddAddressFragment.class.getName());
        ws.setPath(ApiEndpoints.addressForm);
        ws.setParams(params);
        // Every response rebuilds the whole form.
        ws.setListener(response -> buildAddressForm(response));
        ws.execute();
    }

    /**
     * Clears the countries and the rows, then creates one row per field element, in response
     * order. Values come from already collected fieldValues first, then the server value, then the
     * stored first or last name. Parse or lookup exceptions are printed, and the form is revealed
     * either way.
     */
    public void buildAddressForm(String response) {
        countries.clear();
        // The old rows are removed before parsing, so a response that fails to parse leaves the
        // form empty.
        binding.addressFormLayout.removeAllViewsInLayout();
        try {
            DocumentBuilder dBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputSource is = new InputSource(new StringReader(response));
            Document doc = dBuilder.parse(is);

            NodeList address_fields = doc.getElementsByTagName("address_fields");
            if (address_fields.getLength() > 0) {
                Element response_root_node = (Element) address_fields.item(0);
                // getElementsByTagName matches field elements at any depth inside the first
                // address_fields element.
                NodeList fields_value_list = response_root_node.getElementsByTagName("field");

                HashMap<String, String> temp_map = new HashMap<>();

                for (int i = 0; i < fields_value_list.getLength(); i++) {
                    Element element = (Element) fields_value_list.item(i);
                    // field_name is read without a presence check: a field lacking it throws, and
                    // the catch stops building the remaining rows.
                    String field_name_tag =
                            element.getElementsByTagName("field_name").item(0).getTextContent();
                    // Both default to "", so an absent required element means optional and an
                    // absent value means blank.
                    String required_val = "", value = "";
                    if (element.getElementsByTagName("required").getLength() > 0) {
                        required_val = element.getElementsByTagName("required").item(0).getTextContent();
                    }

                    if (element.getElementsByTagName("value").getLength() > 0) {
                        value = element.getElementsByTagName("value").item(0).getTextContent();
                    }

                    // A blank first name from the server is prefilled from the stored customer
                    // data; the same applies to the last name below.
                    if (field_name_tag.equalsIgnoreCase("firstname")) {
                        if (value == null || value.trim().equalsIgnoreCase("")) {
                            value = AppPreferences.getFirstname(getContext());
                        }
                    }
                    if (field_name_tag.equalsIgnoreCase("lastname")) {
                        if (value == null || value.trim().equalsIgnoreCase("")) {
                            value = AppPreferences.getLastname(getContext());
                        }
                    }
                    // A collected value wins over the server's. Example: the user types city
                    // "Lyon" and then switches country; the reloaded form reports an empty city,
                    // but temp_map keeps "Lyon".
                    if (this.fieldValues.containsKey(field_name_tag)) {
                        temp_map.put(field_name_tag, this.fieldValues.get(field_name_tag));
                    } else {
                        if (value != null)
                            temp_map.put(field_name_tag, value);
                    }

                    // Only the exact text "1" marks a field as required.
                    if (required_val.equals("1"))
                        requiredFields.put(field_name_tag, true);
                    else
                        requiredFields.put(field_name_tag, false);

                    // Each field gets its own vertical row holding the label and the input.
                    LinearLayout wrapper = new LinearLayout(context);
                    LinearLayout.LayoutParams wrapperParams =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                    wrapper.setLayoutParams(wrapperParams);
                    wrapper.setOrientation(LinearLayout.VERTICAL);


                    TextView displayLabel = new TextView(context);
                    // display_name is read without a presence check, like field_name.
                    String display_name_val =
                            element.getElementsByTagName("display_name").item(0).getTextContent();

                    // The asterisk follows the <required> element; a field without one is optional.
                    if (element.getElementsByTagName("required").getLength() > 0
                            && element.getElementsByTagName("required").item(0).getTextContent().equals("1")) {
                        display_name_val += " *";
                    }

                    displayLabel.setText(display_name_val);

                    // The country row holds only the label. The spinner is appended to
                    // addressFormLayout after it, outside the row.
                    if (field_name_tag.equals("id_country")) {
                        wrapper.addView(displayLabel);
                        binding.addressFormLayout.addView(wrapper);

                        // Countries are read from the first countries element anywhere in the
                        // response, not from inside the field.
                        NodeList countries_list =
                                doc.getElementsByTagName("countries");
                        if (countries_list.getLength() > 0) {
                            Element countriesElement =
                                    (Element) countries_list.item(0);
                            NodeList country_list =
                                    countriesElement.getElementsByTagName("country");
                            for (int j = 0; j < country_list.getLength(); j++) {
                                Element country_node = (Element) country_list.item(j);

                                String country_name =
                                        country_node.getElementsByTagName("name").item(0).getTextContent();
                                String id_country =
                                        country_node.getElementsByTagName("id_country").item(0).getTextContent();

                                Country countryObject = new Country(country_name, id_country);

                                String selected =
                                        country_node.getElementsByTagName("selected").item(0).getTextContent();
                                // "1" marks the server's default country, which a new address
                                // starts on.
                                if (selected.equals("1")) {
                                    countryObject.setSelected(true);
                                }
                                String contains_states =
                                        country_node.getElementsByTagName("contains_states").item(0).getTextContent();
                                // States are read only for a country whose contains_states is "1",
                                // from its first states element.
                                if (contains_states.equals("1")) {
                                    countryObject.setContainsStates(true);

                                    ArrayList<State> states = new ArrayList<>();
                                    NodeList states_nodes_list =
                                            country_node.getElementsByTagName("states");

                                    if (states_nodes_list.getLength() > 0) {
                                        NodeList states_list =
                                                ((Element) states_nodes_list.item(0)).getElementsByTagName("state");
                                        for (int k = 0; k < states_list.getLength(); k++) {
                                            Element state_node = (Element) states_list.item(k);
                                            String state_name =
                                                    state_node.getElementsByTagName("name").item(0).getTextContent();
                                            String id_state = state_node.getElementsByTagName("id_state").item(0).getTextContent();

                                            states.add(new State(state_name, id_state));
                                        }
                                    }

                                    countryObject.setStates(states);
                                }

                                // Countries without states are added too, so positions keep
                                // matching the response order.
                                countries.add(countryObject);
                            }
                        }
                        // The values read so far go in first, so that the state spinner built
                        // with the country spinner preselects the address's state.
                        this.fieldValues.putAll(temp_map);
                        // updateStateSpinner runs inside this call, so it only finds the id_state
                        // row when that field came earlier in the response.
                        buildCountrySpinner();
                    } else {
                        EditText newEditText;
                        View statePlaceholder;
                        // The state row starts as an empty view tagged id_state with a fixed
                        // height in pixels, until updateStateSpinner replaces it.
                        if (field_name_tag.equals("id_state")) {
                            // Placeholder, replaced by the state spinner in updateStateSpinner()
                            statePlaceholder = new View(context);
                            statePlaceholder.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 160));
                            statePlaceholder.setTag(field_name_tag);
                            wrapper.addView(displayLabel);
                            wrapper.addView(statePlaceholder);
                            binding.addressFormLayout.addView(wrapper);
                        } else {
                            newEditText = new EditText(context);

                            LinearLayout.LayoutParams editTextParams =
                                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                            newEditText.setLayoutParams(editTextParams);
                            // setTextAlignment exists from API 17 onward.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                newEditText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                            }
                            newEditText.setTag(field_name_tag);

                            if (value != null) {
                                newEditText.setText(value);
                            }

                            newEditText.setInputType(InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
                            // Phone fields replace the input type set just above with the phone
                            // keyboard type.
                            if (field_name_tag.equals("phone") || field_name_tag.equals("phone_mobile")) {
                                newEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                            }

                            wrapper.addView(displayLabel);
                            wrapper.addView(newEditText);

                            // The collected value overrides the server value set above.
                            if (this.fieldValues.get(field_name_tag) != null)
                                newEditText.setText(this.fieldValues.get(field_name_tag));

                            binding.addressFormLayout.addView(wrapper);
                        }
                    }
                }
                // The rest is merged after the loop. The map is kept across reloads and never
                // cleared here.
                this.fieldValues.putAll(temp_map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The progress bar is hidden and the form shown even after a parse failure.
        binding.progressBar.setVisibility(View.GONE);
        binding.mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the country spinner, chooses its starting position and sets the save request's
     * method and endpoint. The spinner's listener reloads the form when the user picks a different
     * country. It ends by building the state spinner.
     */
    public void buildCountrySpinner() {
        String[] countries_array = new String[countries.size()];
        for (int i = 0; i < countries_array.length; i++) {
            countries_array[i] = countries.get(i).getName();
        }

        Spinner spinner = new Spinner(context);
        spinner.setTag("id_country");
        countryAdapter =
                new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, countries_array);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(countryAdapter);

        // Both branches set the same method and endpoint; they differ only in how the starting
        // country is chosen.
        if (address == null) {
            requestType = WebService.POST;
            requestEndpoint = ApiEndpoints.saveAddress;

            for (int i = 0; i < countries.size(); i++) {
                // On the first load selectedCountry is null, so the server's default is used. If
                // no country is marked, the spinner stays at position 0 and selectedCountry stays
                // null until the listener sets it.
                if (selectedCountry == null) {
                    if (countries.get(i).isSelected()) {
                        spinner.setSelection(i);
                        selectedCountry = countries.get(i);
                        break;
                    }
                } else {
                    // After a country switch the listener has already set selectedCountry to the
                    // new choice, so the rebuilt spinner lands on it by id.
                    if (countries.get(i).getId().equals(selectedCountry.getId())) {
                        spinner.setSelection(i);
                        selectedCountry = countries.get(i);
                        break;
                    }
                }
            }
        } else {
            requestType = WebService.POST;
            requestEndpoint = ApiEndpoints.saveAddress;

            // The edited address stores its country by name, so it is matched against names; an
            // empty name falls back to the server default.
            if (!address.getCountry().equals("")) {
                for (int i = 0; i < countries.size(); i++) {
                    if (countries.get(i).getName().equals(address.getCountry())) {
                        spinner.setSelection(i);
                        break;
                    }
                }
            } else {
                for (int i = 0; i < countries.size(); i++) {
                    if (countries.get(i).isSelected()) {
                        spinner.setSelection(i);
                        break;
                    }
                }
            }

            // A collected id_country overrides the name match. Example: editing a French address,
            // the user picks Spain; the reload first selects France by name, then Spain by the
            // collected id.
            if (this.fieldValues != null)
                if (this.fieldValues.containsKey("id_country")) {
                    if (!this.fieldValues.get("id_country").isEmpty() && this.fieldValues.get(
                            "id_country") != null) {
                        for (int i = 0; i < countries.size(); i++) {
                            if (countries.get(i).getId().equals(this.fieldValues.get(
                                    "id_country"))) {
                                spinner.setSelection(i);
                                break;
                            }
                        }
                    }
                }
            // Read back from the spinner so selectedCountry agrees with the position finally
            // chosen.
            selectedCountry = countries.get(spinner.getSelectedItemPosition());
        }
        binding.progressBar.setVisibility(View.GONE);
        binding.mainLayout.setVisibility(View.VISIBLE);

        binding.addressFormLayout.addView(spinner);

        // Spinner reports its initial selection too. That call finds the same id as
        // selectedCountry, or sets selectedCountry when it was null, so it does not reload.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                if (selectedCountry == null && countries != null && countries.size() >
                        0) {
                    selectedCountry = countries.get(spinner.getSelectedItemPosition());
                }
                // A different country reloads the form, keeping the values entered so far
                if (selectedCountry != null && !countries.get(spinner.getSelectedItemPosition()).getId().equals(selectedCountry.getId())) {
                    // Values are collected while the old rows are still present, and they also
                    // record the new country id.
                    collectFormValues(binding.addressFormLayout);
                    // Updated before the request so that the rebuilt spinner selects this country
                    // by id.
                    selectedCountry = countries.get(spinner.getSelectedItemPosition());
                    requestAddressForm(countries.get(spinner.getSelectedItemPosition()).getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        updateStateSpinner();
    }

    /**
     * The stored customer id is sent only when it is nonzero and the customer is not logged in.
     */
    public void requestNewAddressForm() {
        HashMap<String, String> params = new HashMap<>();
        if (AppPreferences.getCustomerId(context) != 0 && !AppPreferences.isLoggedIn(context)) {
            params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
        }

        WebService ws = new WebService(context, AddAddressFragment.class.getName());
        ws.setPath(ApiEndpoints.addressForm);
        ws.setParams(params);
        ws.setListener(response -> buildAddressForm(response));
        ws.execute();
    }

    /**
     * The progress dialog stays up until the listener fills the fields, the provider is reported
     * disabled, geocoding fails or permission is denied.
     */
    private void detectLocation() {
        LoadingDialog.showProgress(context);
        locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            // The network provider is preferred when enabled; otherwise GPS is used without first
            // checking that it is enabled.
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                requestLocation(LocationManager.NETWORK_PROVIDER);
            } else {
                requestLocation(LocationManager.GPS_PROVIDER);
            }
        }
    }

    private void requestLocation(String provider) {
        // The permission request runs only on API 23 and later, when neither fine nor coarse
        // location is granted. Only fine location is asked for, and the answer arrives in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                (context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED &&
                        context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) !=
                                PackageManager.PERMISSION_GRANTED)) {

            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    locationPermissionRequestCode);
            return;
        }

        if (geocodedAddresses == null) {
            locationManager.requestLocationUpdates(provider,
                    MIN_TIME, MIN_DISTANCE, locationListener = new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            // The geocoder uses the device locale, so names come back in the
                            // device's language.
                            Geocoder geocoder =
                                    new Geocoder(context, Locale.getDefault());
                            try {
                                // Only the best match is requested, and each form field is filled
                                // only if a view with that tag exists.
                                geocodedAddresses =
                                        geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                                if (geocodedAddresses.size() > 0) {
                                    addressLine = geocodedAddresses.get(0).getAddressLine(0);

                                    if (binding.addressFormLayout.findViewWithTag("address1") != null)
                                        ((EditText) binding.addressFormLayout.findViewWithTag("address1")).setText(addressLine);

                                    city = geocodedAddresses.get(0).getLocality();
                                    if (binding.addressFormLayout.findViewWithTag("city") != null)
                                        ((EditText) binding.addressFormLayout.findViewWithTag("city")).setText(city);

                                    // The region name is stored for updateStateSpinner before the
                                    // country is changed.
                                    adminArea = geocodedAddresses.get(0).getAdminArea();
                                    countryName = geocodedAddresses.get(0).getCountryName();
                                    if (binding.addressFormLayout.findViewWithTag("id_country") != null) {
                                        Spinner countrySpinner =
                                                binding.addressFormLayout.findViewWithTag("id_country");
                                        if (countryAdapter != null) {
                                            // The country is matched by the geocoded country name
                                            // against the spinner's names. Changing it fires the
                                            // spinner listener, which may reload the form.
                                            // A name the spinner lacks (another language, say)
                                            // leaves the country as it was.
                                            int countryPosition = countryAdapter.getPosition(countryName);
                                            if (countryPosition >= 0) {
                                                countrySpinner.setSelection(countryPosition);

                                                // Rebuilds the state spinner for the newly selected
                                                // country, with adminArea steering its selection.
                                                updateStateSpinner();
                                            }
                                        }
                                    }

                                    postalCode = geocodedAddresses.get(0).getPostalCode();
                                    if (binding.addressFormLayout.findViewWithTag("postcode") !=
                                            null) {
                                        ((EditText) binding.addressFormLayout.findViewWithTag("postcode")).setText(postalCode);
                                    }

                                    // The place's feature name is offered as the address alias.
                                    String alias = geocodedAddresses.get(0).getFeatureName();
                                    if (binding.addressFormLayout.findViewWithTag("alias") !=
                                            null) {
                                        ((EditText) binding.addressFormLayout.findViewWithTag("alias")).setText(alias);
                                    }
                                    LoadingDialog.dismissProgress();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                LoadingDialog.dismissProgress();
                                Toast.makeText(context, context.getString(StringResources.error_please_try_again), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {
                        }

                        @Override
                        public void onProviderEnabled(String provider) {
                        }

                        @Override
                        public void onProviderDisabled(String provider) {
                            // Disabling the provider while waiting ends the lookup with a prompt
                            // to enable GPS.
                            LoadingDialog.dismissProgress();
                            Toast.makeText(context,
                                    context.getResources().getString(StringResources.please_enable_gps),
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // A geocode result already exists, so there is nothing new to show.
            LoadingDialog.dismissProgress();
        }
    }

    // Puts a spinner of the selected country's states in place of the id_state view,
    // or removes the state row when the country has no states
    private void updateStateSpinner() {
        // The country is found by the name shown in the spinner; with duplicate names the first
        // match wins, and without any match countries.get(0) is used.
        Spinner countrySpinner = binding.addressFormLayout.findViewWithTag("id_country");
        String selectedCountryName = (String) countrySpinner.getSelectedItem();

        Country local_selected_country = countries.get(0);

        if (selectedCountryName != null) {
            for (int i = 0; i < countries.size(); i++) {
                if (selectedCountryName.equals(countries.get(i).getName())) {
                    local_selected_country = countries.get(i);
                    break;
                }
            }
        }
        // The id_state view may be the placeholder, an earlier state spinner or a text box; all
        // three are replaced the same way.
        View stateView = binding.addressFormLayout.findViewWithTag("id_state");
        if (local_selected_country.getStates() != null &&
                local_selected_country.getStates().size() > 0) {
            if (stateView != null) {
                ViewGroup parent = (ViewGroup) stateView.getParent();
                // Removing the view and inserting the spinner at the same index keeps the state
                // label above it.
                int state_view_index = parent.indexOfChild(stateView);
                parent.removeView(stateView);

                // The collected state id, if any, selects the matching state below.
                String currentStateValue = "";
                if (fieldValues.get("id_state") != null &&
                        !fieldValues.get("id_state").isEmpty()) {
                    currentStateValue = fieldValues.get("id_state");
                }

                if (local_selected_country.getStates() != null &&
                        local_selected_country.getStates().size() > 0) {
                    Spinner stateSpinner = new Spinner(context);
                    stateSpinner.setTag("id_state");
                    String[] states_array =
                            new String[local_selected_country.getStates().size()];
                    for (int j = 0; j < states_array.length; j++) {
                        states_array[j] =
                                local_selected_country.getStates().get(j).getName();
                    }
                    stateAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_spinner_item, states_array);
                    stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    stateSpinner.setAdapter(stateAdapter);

                    // A collected state id selects the state with that id.
                    if (!currentStateValue.isEmpty()) {
                        for (int j = 0; j < local_selected_country.getStates().size();
                             j++) {
                            if (currentStateValue.equals(local_selected_country.getStates().get(j).getId())) {
                                stateSpinner.setSelection(j);
                                break;
                            }
                        }
                    }

                    // A geocoded region name overrides the id match, selecting the state with that
                    // exact name.
                    if (adminArea != null) {
                        stateSpinner.setSelection(stateAdapter.getPosition(adminArea));
                    }

                    parent.addView(stateSpinner, state_view_index);
                } else {
                    EditText editText = new EditText(context);
                    editText.setTag("id_state");
                    editText.setText(currentStateValue);
                    parent.addView(editText, state_view_index);
                }
            }
        } else {
            // Removing the parent drops the whole row, label included. When there is no id_state
            // view, the exception is swallowed.
            try {
                binding.addressFormLayout.removeView((View) stateView.getParent());
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                  int[] grantResults) {
        // Only this fragment's request code is handled. grantResults[0] is the answer for fine
        // location, the one permission requested; a grant starts the lookup again.
        if (requestCode == locationPermissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                detectLocation();
            } else {
                LoadingDialog.dismissProgress();
                Toast.makeText(context, context.getString(StringResources.permission_denied), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
