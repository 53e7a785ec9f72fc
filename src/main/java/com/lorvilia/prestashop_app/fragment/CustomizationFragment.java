/*
 * Builds a form from the product's customization fields, keeps what the customer enters under each
 * field id, and posts it to the shop as XML. onCreateView parses the "data" argument and fills
 * types, required, textInputs and picturePreviews. A picture button starts a picker, and
 * onActivityResult stores the picked picture as base64 in values. saveCustomization copies the
 * trimmed text inputs into values, checks the required fields and sends the XML from buildBody. On
 * success it stores the returned cart and guest ids, sets pendingCustomization and hides itself;
 * onStop cancels requests made under this class's name.
 */
package com.lorvilia.prestashop_app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.network.LoadingDialog;
import app.network.WebService;
import app.resources.StringResources;
import app.ui.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lets the customer fill in a product's customization fields and saves them to the server, at the
 * "controller_url" argument, before the product goes to the cart. The "data" argument is the
 * serialized customizable_field element: fields{id_customization_field, type, name, required},
 * where type "1" is a text and any other type a picture.
 */
public class CustomizationFragment extends XmlBaseFragment {

    /**
     * True once a customization is saved for the product and not yet added to the cart.
     */
    public static boolean pendingCustomization = false;

    /**
     * Maps a field id to the value sent: trimmed text or a base64 picture. It is linked, so it
     * keeps the order in which ids first got a value, and the body lists fields in that order; a
     * text that is cleared and then filled again moves to the end.
     */
    private final Map<String, String> values = new LinkedHashMap<>();
    /**
     * Maps a field id to its type as read from the data; buildBody sends the type back with each
     * value.
     */
    private final Map<String, String> types = new HashMap<>();
    /**
     * Maps a field id to whether the data marked it required with "1"; saveCustomization refuses
     * to send while any of these has no value.
     */
    private final Map<String, Boolean> required = new HashMap<>();
    /**
     * Holds text fields only; their contents reach values only when the save button is pressed.
     */
    private final Map<String, EditText> textInputs = new HashMap<>();
    /**
     * Maps a request code to a picture field id, so a picker result is stored under the field that
     * started it.
     */
    private final Map<Integer, String> pictureRequests = new HashMap<>();
    /**
     * Holds one preview per picture field; it shows the picked image once the image has been read.
     */
    private final Map<String, ImageView> picturePreviews = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        // The form covers the product screen, so it takes the touches and has its own background.
        scrollView.setBackgroundColor(Color.WHITE);
        scrollView.setClickable(true);
        LinearLayout form = new LinearLayout(inflater.getContext());
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(20, 20, 20, 20);
        scrollView.addView(form);

        // Without arguments or parseable data the document is null, and the form holds only the
        // save button.
        Document doc = parseDocument(getArguments() != null ? getArguments().getString("data") : null);
        if (doc != null) {
            NodeList fields = doc.getElementsByTagName("fields");
            for (int i = 0; i < fields.getLength(); i++) {
                Element field = (Element) fields.item(i);
                String id = getChildText(field, "id_customization_field");
                types.put(id, getChildText(field, "type"));
                // A missing "required" element reads as "" and so counts as not required.
                required.put(id, getChildText(field, "required").equals("1"));
                TextView label = new TextView(inflater.getContext());
                label.setText(getChildText(field, "name") + (required.get(id) ? " *" : ""));
                form.addView(label);
                // Only type "1" gets a text input; any other value, including a missing type read
                // as "", gets a picture field.
                if (types.get(id).equals("1")) {
                    EditText input = new EditText(inflater.getContext());
                    textInputs.put(id, input);
                    form.addView(input);
                } else {
                    addPictureField(form, id);
                }
            }
        }

        Button saveButton = new Button(inflater.getContext());
        saveButton.setText(StringResources.submit);
        saveButton.setOnClickListener(v -> saveCustomization());
        form.addView(saveButton);
        return scrollView;
    }

    private void addPictureField(LinearLayout form, final String id) {
        ImageView preview = new ImageView(form.getContext());
        // The preview has a fixed size of 200 by 200 pixels.
        preview.setLayoutParams(new LinearLayout.LayoutParams(200, 200));
        picturePreviews.put(id, preview);
        Button pickButton = new Button(form.getContext());
        pickButton.setText(StringResources.upload_picture_from_device);
        pickButton.setOnClickListener(v -> {
            // Each picture field has its own request code, so the result goes back to its field.
            int requestCode = pictureRequests.size() + 1;
            // For example, the first picture field picked gets code 1 and a second gets 2; picking
            // the first field again finds 1 here and reuses it, so one field never holds two
            // codes.
            for (Map.Entry<Integer, String> entry : pictureRequests.entrySet()) {
                if (entry.getValue().equals(id)) {
                    requestCode = entry.getKey();
                }
            }
            pictureRequests.put(requestCode, id);
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(Intent.createChooser(intent, getString(StringResources.pick_image_intent_chooser_title)), requestCode);
        });
        form.addView(pickButton);
        form.addView(preview);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String id = pictureRequests.get(requestCode);
        // A cancelled pick, an unknown request code or a missing uri leaves the earlier value and
        // preview as they were.
        if (id == null || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // The whole picture is read into memory in 8192-byte chunks before it is encoded.
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Pictures travel base64-encoded inside the XML body.
            values.put(id, Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            picturePreviews.get(id).setImageURI(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveCustomization() {
        for (Map.Entry<String, EditText> entry : textInputs.entrySet()) {
            String text = entry.getValue().getText().toString().trim();
            // Text that is empty after trimming removes the field, so a cleared input counts as
            // missing for the required check and is not sent.
            if (text.isEmpty()) {
                values.remove(entry.getKey());
            } else {
                values.put(entry.getKey(), text);
            }
        }
        // Text and picture fields are checked alike; the first missing required field stops the
        // save with a toast.
        for (Map.Entry<String, Boolean> entry : required.entrySet()) {
            if (entry.getValue() && !values.containsKey(entry.getKey())) {
                Toast.makeText(getActivity(), getString(StringResources.please_add_data_before_saving), Toast.LENGTH_LONG).show();
                return;
            }
        }
        // Even when no field is required, the customer must fill at least one field.
        if (values.isEmpty()) {
            Toast.makeText(getActivity(), getString(StringResources.please_add_data_before_saving), Toast.LENGTH_LONG).show();
            return;
        }
        final BaseActivity activity = (BaseActivity) getActivity();
        // The progress dialog is dismissed in the listener before the response is read.
        LoadingDialog.showProgress(activity);
        WebService webService = new WebService(activity, CustomizationFragment.class.getName());
        webService.setMethod(WebService.POST);
        webService.setPath(getArguments().getString("controller_url"));
        webService.setBody(buildBody(activity));
        webService.setListener(response -> {
            LoadingDialog.dismissProgress();
            Document doc = activity.parseXml(response);
            // If the response does not parse, the dialog is already gone, the form stays open and
            // nothing is shown.
            if (doc == null) {
                return;
            }
            if (activity.getValueFromDocument(doc, "status").equals("1")) {
                String cartId = activity.getValueFromDocument(doc, "id_cart");
                // The stored cart and guest ids are overwritten only when the response carries
                // them non-empty; otherwise the earlier ids stay.
                if (!cartId.isEmpty()) {
                    AppPreferences.setCartId(activity, Integer.parseInt(cartId));
                }
                String guestId = activity.getValueFromDocument(doc, "id_guest");
                if (!guestId.isEmpty()) {
                    AppPreferences.setGuestId(activity, guestId);
                }
                // This flag is set here only and stays true until other code clears it.
                pendingCustomization = true;
                Toast.makeText(activity, getString(StringResources.product_saved), Toast.LENGTH_LONG).show();
                // The fragment is hidden, not removed, so it stays in the fragment manager.
                activity.getSupportFragmentManager().beginTransaction().hide(this).commit();
            } else {
                // Any status other than "1" shows the server's message and keeps the form open.
                Toast.makeText(activity, activity.getValueFromDocument(doc, "message"), Toast.LENGTH_LONG).show();
            }
        });
        webService.executeForPath("");
    }

    /**
     * The body is prestashop/customization{id_product, id_cart, id_customer, id_guest,
     * fields/field{id_customization_field, type, value}}.
     */
    private String buildBody(BaseActivity activity) {
        // Any failure while building the XML gives an empty string as the body.
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().getDOMImplementation()
                    .createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
            Element customization = document.createElement("customization");
            document.getDocumentElement().appendChild(customization);
            appendText(document, customization, "id_product", getArguments().getString("id"));
            // The cart, customer and guest ids come from the preferences as last stored, including
            // ids saved by an earlier successful save here.
            appendText(document, customization, "id_cart", String.valueOf(AppPreferences.getCartId(activity)));
            appendText(document, customization, "id_customer", String.valueOf(AppPreferences.getCustomerId(activity)));
            appendText(document, customization, "id_guest", AppPreferences.getGuestId(activity));
            Element fields = document.createElement("fields");
            customization.appendChild(fields);
            // Writes one field element for each entry in values; fields without a value are left
            // out.
            for (Map.Entry<String, String> entry : values.entrySet()) {
                Element field = document.createElement("field");
                appendText(document, field, "id_customization_field", entry.getKey());
                appendText(document, field, "type", types.get(entry.getKey()));
                appendText(document, field, "value", entry.getValue());
                fields.appendChild(field);
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // The body is sent without an XML declaration.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(writer));
            return writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static void appendText(Document document, Element parent, String name, String value) {
        Element element = document.createElement(name);
        // A null value is written as an empty element.
        element.appendChild(document.createTextNode(value == null ? "" : value));
        parent.appendChild(element);
    }

    private static String getChildText(Element parent, String name) {
        // Searches all descendants and takes the first match; a missing tag gives "", never null.
        NodeList nodes = parent.getElementsByTagName(name);
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : "";
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels requests made under this class's name, the tag the save request was created
        // with.
        WebService.cancelRequests(getActivity(), CustomizationFragment.class.getName());
    }
}
