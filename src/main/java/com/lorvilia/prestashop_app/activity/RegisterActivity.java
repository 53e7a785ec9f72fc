/*
 * Builds the customer registration screen. It downloads the registration form as XML and turns it
 * into a CustomerForm, which sets the fields the bound layout shows, and it fills the gender radio
 * group and the country and customer-type spinners from that form. Once the map is ready, a marker
 * sits on a default point and a location lookup starts: it asks for permission if needed, listens
 * for a position and reverse-geocodes it on a worker thread. Each fix stores the addresses and
 * asks for the map again, so onMapReady runs once more; the next lookup then finds addresses set
 * and only closes the progress dialog. Taps and drags move the marker and label it with the
 * address found there, and links in the consent text open in a dialog with a web view.
 */
package com.lorvilia.prestashop_app.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Consumer;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lorvilia.prestashop_app.model.CustomerForm;

import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.endpoints.ApiEndpoints;
import app.keys.IntentKeys;
import app.ui.binding.BaseRegisterBinding;
import app.cart.RegisterActivityPresenter;
import app.network.LoadingDialog;
import app.network.ResponseListener;
import app.network.WebService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RegisterActivity extends MainActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener {

    private BaseRegisterBinding binding;


    SupportMapFragment mapFragment;

    LocationManager locationManager;
    public Marker marker;

    private MarkerOptions markerOptions;

    /**
     * Position the marker and camera use until a real fix replaces it.
     */
    private LatLng currentLocation= new LatLng(24.74424,46.702961);
    /**
     * Stays null until onMapReady stores the map; the click and drag handlers use it without a
     * check and rely on the map having called them.
     */
    private GoogleMap googleMap = null;

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so the two
     * must stay the same value.
     */
    private int locationPermissionRequestCode = 102;

    /**
     * Null means no fix has been handled yet, and only then does requestLocationUpdates register a
     * listener. Any non-null list, even an empty one, counts as located.
     */
    List<Address> addresses = null;
    // The listener of the location lookup, removed when the screen goes.
    private LocationListener locationListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the form into the parent's content container and attaches it there, so the
        // layout keeps the shared screen around it.
        binding = DataBindingUtil.inflate(getLayoutInflater(), LayoutIds.activity_register,
                contentContainer, true);


        Bundle extras = getIntent().getExtras();
        String addressDeliveryId = null;

        if (extras != null) {
            // May stay null when the screen opens without extras; the presenter receives it as it
            // is.
            addressDeliveryId = extras.getString(IntentKeys.addressDeliveryIdKey);
        }

        // With no input type the soft keyboard does not open for this field, so typing into it
        // directly is off.
        binding.dob.setInputType(InputType.TYPE_NULL);

        binding.setPresenter(new RegisterActivityPresenter(this, binding, addressDeliveryId));

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(ViewIds.map);

        if (mapFragment != null) {
            // The location lookup starts only from onMapReady, so without a map fragment no
            // position is ever requested.
            mapFragment.getMapAsync(this);
        }

        // Keeps the scroll view from stealing touch gestures meant for the map
        binding.mapTouchOverlay.setOnTouchListener (new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        binding.scrollView.requestDisallowInterceptTouchEvent(false);
                        return true;

                    // ACTION_DOWN has no body and falls through to ACTION_MOVE. Both tell the
                    // scroll view not to intercept, and they return false so the touch reaches the
                    // map under the overlay.
                    case MotionEvent.ACTION_DOWN:

                    case MotionEvent.ACTION_MOVE:
                        binding.scrollView.requestDisallowInterceptTouchEvent(true);
                        return false;

                    default:
                        return true;
                }
            }
        });

        // The form request runs after the map is set up; its reply fills the binding on the main
        // thread through the listener below.
        fetchRegistrationForm();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Highlights the profile tab each time the screen comes back to the front.
        selectBottomBarOption(BottomBarOptions.PROFILE);
    }

    private void fetchRegistrationForm() {
        WebService webService = new WebService(this, RegisterActivity.class.getName());

        webService.setPath(ApiEndpoints.customerForm);

        webService.setListener(new ResponseListener() {
            @Override
            public void onResponse(String response) {
                // When the reply does not parse, nothing is filled in, but the loading view is
                // still hidden at the end.
                Document document = parseXml(response);

                if (document != null) {
                    CustomerForm customerForm  = new CustomerForm();
                    customerForm.setCustomerDetails(null);
                    customerForm.setGenders(populateGenders(document));
                    // Each display and required flag is true only for the exact text "1". Any
                    // other value, "true" included, turns the field off.
                    customerForm.setDisplayDobField(getValueFromDocument(document, "display_dob_field").equals("1"));
                    customerForm.setDisplayOptinField(getValueFromDocument(document, "display_optin_field").equals("1"));
                    customerForm.setDisplayNewsletterField(getValueFromDocument(document, "display_newsletter_field").equals("1"));
                    customerForm.setConsentBox(getValueFromDocument(document, "consent_box"));
                    customerForm.setDisplayNameField(getValueFromDocument(document, "display_name_field").equals("1"));
                    customerForm.setDisplayGenderField(getValueFromDocument(document, "display_gender_field").equals("1"));
                    customerForm.setDisplayMapField(getValueFromDocument(document, "display_map_field").equals("1"));
                    customerForm.setDisplayCustomerTypeField(getValueFromDocument(document, "display_cust_type_field").equals("1"));
                    customerForm.setDisplayBusinessField(getValueFromDocument(document, "display_business_field").equals("1"));
                    customerForm.setDisplayMobileField(getValueFromDocument(document, "display_mobile_field").equals("1"));
                    customerForm.setDisplayEmailField(getValueFromDocument(document, "display_email_field").equals("1"));
                    customerForm.setDisplayOtpField(getValueFromDocument(document, "display_otp_field").equals("1"));
                    customerForm.setOtpVerificationRequired(getValueFromDocument(document, "is_otp_verification_required").equals("1"));
                    customerForm.setMobileRequired(getValueFromDocument(document, "is_mobile_required").equals("1"));
                    customerForm.setEmailRequired(getValueFromDocument(document, "is_email_required").equals("1"));
                    customerForm.setCustomerTypes(populateCustomerTypes(document));

                    customerForm.setCountries(populateCountries(document));

                    // Setting the form on the binding happens after every list is filled, so
                    // bindings that read the form see it complete.
                    binding.setCustomer(customerForm);

                    if (customerForm.getConsentBox() != null && !customerForm.getConsentBox().equals("")) {
                        binding.descriptionTextView.setVisibility(View.VISIBLE);

                        // The consent text is HTML. Web addresses in plain text are turned into
                        // links, and then every link span is swapped for a UrlDialogSpan at the
                        // same range, so a tap opens the in-app dialog instead of leaving the app.
                        Spannable spannable = new SpannableString(Html.fromHtml(customerForm.getConsentBox()));
                        Linkify.addLinks(spannable, Linkify.WEB_URLS);

                        for (URLSpan urlSpan : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
                            spannable.setSpan(new UrlDialogSpan(urlSpan.getURL()), spannable.getSpanStart(urlSpan),
                                    spannable.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannable.removeSpan(urlSpan);
                        }

                        // Without LinkMovementMethod the text view would not pass taps to the
                        // spans.
                        binding.descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
                        binding.descriptionTextView.setText(spannable, TextView.BufferType.SPANNABLE);
                    }
                }

                loadingView.setVisibility(View.GONE);
            }
        });

        webService.execute();
    }



    /**
     * Expects every gender element to have both an id and a name child. The map keys ids to names
     * in document order, and a repeated id overwrites the earlier name while still adding another
     * radio button.
     */
    private LinkedHashMap<String, String> populateGenders(Document document){
        LinkedHashMap<String, String> genders = new LinkedHashMap<>();
        NodeList nodeList = document.getElementsByTagName("gender");

        if(nodeList.getLength() > 0) {

            for (int index = 0; index < nodeList.getLength(); index++) {
                Element genderElement = (Element) nodeList.item(index);
                genders.put(genderElement.getElementsByTagName("id").item(0).getTextContent(), genderElement.getElementsByTagName("name").item(0).getTextContent());

                RadioButton radioButton = new RadioButton(RegisterActivity.this);
                radioButton.setText(genderElement.getElementsByTagName("name").item(0).getTextContent());
                // The tag carries the gender id, so whatever reads the checked button can recover
                // the id without the map.
                radioButton.setTag(genderElement.getElementsByTagName("id").item(0).getTextContent());
                binding.genderGroup.addView(radioButton);
            }

            // Checks the first button so a gender is always selected when the form offers any.
            if(binding.genderGroup.getChildAt(0) instanceof RadioButton)
                ((RadioButton)binding.genderGroup.getChildAt(0)).setChecked(true);
        }

        return genders;
    }

    /**
     * Maps country ids to labels in document order. A missing name or id child becomes "". When a
     * call prefix exists it is added to the label, so name "X" with prefix "44" becomes "X (44)".
     */
    private LinkedHashMap<String, String> populateCountries(Document document){
        LinkedHashMap<String, String> countries = new LinkedHashMap<>();

        NodeList nodeList = document.getElementsByTagName("country");
        int position = 0;
        if(nodeList.getLength() > 0) {
            for(int index=0; index < nodeList.getLength(); ++index){
                Element countryElement = (Element) nodeList.item(index);

                String countryName = "";
                String countryId = "";

                if(countryElement.getElementsByTagName("name").getLength() > 0)
                    countryName = countryElement.getElementsByTagName("name").item(0).getTextContent();

                if(countryElement.getElementsByTagName("call_prefix").getLength() > 0)
                    countryName += " (" + countryElement.getElementsByTagName("call_prefix").item(0).getTextContent() + ")";

                if(countryElement.getElementsByTagName("id_country").getLength() > 0)
                    countryId = countryElement.getElementsByTagName("id_country").item(0).getTextContent();

                countries.put(countryId, countryName);

                boolean isSelected = countryElement.getElementsByTagName("selected").getLength() > 0;

                // The last country whose selected child is exactly "1" wins. With none, position
                // stays 0 and the first country is shown.
                if(isSelected && countryElement.getElementsByTagName("selected").item(0).getTextContent().equals("1"))
                    position = index;
            }
        }

        if(countries.size() > 0){
            binding.countryContainer.setVisibility(View.VISIBLE);

            ArrayAdapter<Object> spinnerArrayAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, countries.values().toArray());
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            binding.country.setAdapter(spinnerArrayAdapter);
            // Passing false selects the entry without animation; position indexes the spinner's
            // list, which follows the map's order.
            binding.country.setSelection(position, false);
        }else
            binding.countryContainer.setVisibility(View.GONE);

        return countries;
    }

    /**
     * Same pattern as the countries, keyed by id_group. There is no visibility switch here, so an
     * empty list just leaves the spinner without an adapter.
     */
    private LinkedHashMap<String, String> populateCustomerTypes(Document document) {
        LinkedHashMap<String, String> customerTypes = new LinkedHashMap<>();

        NodeList nodeList = document.getElementsByTagName("customer_type");
        int position = 0;
        if (nodeList.getLength() > 0) {
            for (int tagIndex = 0; tagIndex < nodeList.getLength(); ++tagIndex) {
                Element elementCustomerType = (Element) nodeList.item(tagIndex);

                String id = "";
                String name = "";
                if (elementCustomerType.getElementsByTagName("id_group").getLength() > 0) {
                    id = elementCustomerType.getElementsByTagName("id_group").item(0).getTextContent();
                }
                if (elementCustomerType.getElementsByTagName("name").getLength() > 0) {
                    name  = elementCustomerType.getElementsByTagName("name").item(0).getTextContent();
                }
                customerTypes.put(id, name);
                boolean isSelected = elementCustomerType.getElementsByTagName("selected").getLength() > 0;
                if (isSelected && elementCustomerType.getElementsByTagName("selected").item(0).getTextContent().equals("1")) {
                    position = tagIndex;
                }
            }
        }
        if (customerTypes.size() > 0) {
            ArrayAdapter<Object> spinnerArrayAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, customerTypes.values().toArray());
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            binding.customerTypeSpinner.setAdapter(spinnerArrayAdapter);
            binding.customerTypeSpinner.setSelection(position, false);

            // Both callbacks are empty, so choosing a type has no effect until the form reads the
            // spinner.
            binding.customerTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }
        return customerTypes;
    }


    // Opens clicked links in a dialog with an embedded web view
    private class UrlDialogSpan extends URLSpan {

        private UrlDialogSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View view) {
            String url = getURL();

            if (url != null) {
                LinearLayout layout = new LinearLayout(RegisterActivity.this);
                layout.setOrientation(LinearLayout.VERTICAL);

                WebView webView = new WebView(RegisterActivity.this);
                // The page loads into a fresh web view for each click, wrapped in a vertical
                // layout that the dialog uses as its whole content.
                webView.loadUrl(url);

                layout.addView(webView);

                AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
                builder.setView(layout);
                builder.show();
            }
        }
    }

    private void startLocationLookup() {

        // The progress dialog opened here is closed by a later lookup after a fix, by a disabled
        // provider, or by a denied permission.
        LoadingDialog.showProgress(RegisterActivity.this);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (locationManager != null) {
            // The network provider is tried first when enabled. Otherwise GPS is asked for without
            // checking it, and a disabled GPS reaches onProviderDisabled, which closes the
            // progress.
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                requestLocationUpdates(LocationManager.NETWORK_PROVIDER);
            } else {
                requestLocationUpdates(LocationManager.GPS_PROVIDER);
            }
        }
    }

    private void requestLocationUpdates(String provider) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Either fine or coarse permission is enough to go on. With neither, fine location is
            // requested and the method returns with the progress still open;
            // onRequestPermissionsResult then starts the lookup again or closes it.
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, locationPermissionRequestCode);
                return;
            }
        }

        if (addresses == null) {
            // Updates are asked for at most every 1000 ms and 1000 m. The listener is kept in a
            // field so onDestroy can remove it.
            locationManager.requestLocationUpdates(provider, 1000, 1000, locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // A fix re-centres the map even when its address can't be found; an empty
                    // list then still counts as located, which ends the progress.
                    lookUpAddress(location.getLatitude(), location.getLongitude(), found -> {
                        addresses = found != null ? found : new ArrayList<>();
                        currentLocation = new LatLng(location.getLatitude(), location.getLongitude());

                        // Asking for the map again runs onMapReady, which moves the marker to the
                        // fix and calls the lookup once more; that call sees addresses set and
                        // closes the progress.
                        mapFragment.getMapAsync(RegisterActivity.this);
                    });
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) { }

                @Override
                public void onProviderDisabled(String provider) {
                    LoadingDialog.dismissProgress();
                    Toast.makeText(RegisterActivity.this, getResources().getString(StringResources.please_enable_gps), Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            LoadingDialog.dismissProgress();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Runs after the first getMapAsync and again after each fix. It creates the marker and its
        // listeners only once and just moves the marker after that.
        this.googleMap = googleMap;
        if (currentLocation != null) {

            markerOptions = new MarkerOptions();
            markerOptions.position(currentLocation);

            if (marker == null) {
                marker = this.googleMap.addMarker(markerOptions);
                marker.setDraggable(true);
                this.googleMap.setOnMarkerClickListener(this);
                this.googleMap.setOnMapClickListener(this);
                this.googleMap.setOnMarkerDragListener(this);
            } else {
                marker.setPosition(currentLocation);
            }
            // Zoom level 15 is applied each time the map is ready, and it resets any zoom the user
            // chose.
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 15.0f));

        }
        this.googleMap.getUiSettings().setZoomControlsEnabled(true);

        // Shows progress and re-enters the location lookup on every call. Once addresses is set,
        // this call only closes that progress.
        startLocationLookup();

    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (marker == null) {
            markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            marker = googleMap.addMarker(markerOptions);
            marker.setDraggable(true);
        } else {
            marker.setPosition(latLng);
        }
        // Pans without changing zoom, unlike onMapReady.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        describeMarker(marker, latLng);
    }

    /**
     * Shows the address at this point as the marker's title and snippet. Both stay "" when the
     * geocoder finds nothing or fails, and are still applied to the marker. Only the first address
     * line and feature name are used.
     */
    private void describeMarker(Marker marker, LatLng latLng) {
        lookUpAddress(latLng.latitude, latLng.longitude, found -> {
            String address = "", place = "";
            if (found != null) {
                // A failed lookup leaves the earlier addresses in place. An empty result still
                // replaces them.
                addresses = found;
            }
            if (found != null && !found.isEmpty()) {
                address = found.get(0).getAddressLine(0);
                place = found.get(0).getFeatureName();
                Toast.makeText(this, address, Toast.LENGTH_SHORT).show();
            }
            marker.setTitle(place);
            marker.setSnippet(address);
        });
    }

    /**
     * Looks up the single address at this point off the main thread, as the geocoder may wait on
     * the network, then hands it to the main thread: null when the lookup fails.
     */
    private void lookUpAddress(double latitude, double longitude, Consumer<List<Address>> then) {
        // Each call starts its own thread, so replies to quick successive taps or drags can arrive
        // in any order, and the last reply decides the marker's label.
        new Thread(() -> {
            List<Address> found = null;
            try {
                // Asks for at most one address; an IOException leaves found null, which the
                // callback receives.
                found = new Geocoder(this, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Copied into a final local because the lambda that runs on the main thread can only
            // capture effectively final variables.
            List<Address> result = found;
            runOnUiThread(() -> then.accept(result));
        }).start();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default handling, so the camera centres on the marker
        // and its info window opens.
        return false;
    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onMarkerDrag(Marker marker) {
        // Hides the info window while dragging so the old title and snippet are not shown over a
        // position they no longer describe.
        marker.hideInfoWindow();
    }

    // Reverse-geocodes the dragged marker's new position
    @Override
    public void onMarkerDragEnd(Marker marker) {
        LatLng latLng = marker.getPosition();
        // Pans to the dropped position without changing zoom before asking for its address.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        describeMarker(marker, latLng);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == locationPermissionRequestCode) {
            // Only the first result is read, which matches the single fine-location permission
            // that was requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationLookup();
            } else {
                LoadingDialog.dismissProgress();
                Toast.makeText(this, getResources().getString(StringResources.permission_denied), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location listener holds this screen; it goes with it.
        if (locationListener != null) {
            // The listener is only created after locationManager has been obtained, so the manager
            // is set whenever this line runs.
            locationManager.removeUpdates(locationListener);
        }
    }

}
