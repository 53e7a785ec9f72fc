/*
 * Manages the customer profile screen held in CustomerProfileBinding. It validates the form fields
 * into a key/value map and posts that map as XML to the save-customer endpoint. When OTP
 * verification applies and the mobile number has changed, it first requests an OTP, and the save
 * resumes through the OtpListener callbacks. It also lets the user pick a profile picture from the
 * gallery or the camera, compresses it to JPEG and uploads it to uploadUrl as a hand-built
 * multipart request. The hosting activity must forward onActivityResult and
 * onRequestPermissionsResult here using request code 1 for the gallery and 4 for the camera, and
 * context must be that activity.
 */
package app.cart;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;

import com.lorvilia.prestashop_app.activity.UserDetailsActivity;
import com.lorvilia.prestashop_app.fragment.OtpFormListeners;
import com.lorvilia.prestashopbasemodule.helper.ImageBindingAdapter;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;
import com.lorvilia.prestashopbasemodule.helper.InputValidator;

import app.resources.DrawableIds;
import app.resources.StringResources;
import app.resources.Styles;
import app.endpoints.ApiEndpoints;
import app.store.shop.databinding.CustomerProfileBinding;
import app.ui.BaseActivity;
import app.network.BodyRequest;
import app.network.LoadingDialog;
import app.network.NetworkManager;
import app.network.WebService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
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

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CustomerProfileEditor implements OtpFormListeners.OtpListener {
    /**
     * Cast to BaseActivity for XML parsing and to UserDetailsActivity for starting activities and
     * requesting permissions, so any other Context type fails with a ClassCastException.
     */
    private Context context;
    private CustomerProfileBinding binding;
    /**
     * Stored as given and run through Uri.decode each time an image is uploaded.
     */
    private String uploadUrl;

    /**
     * Filled only by the date picker, with the month already 1-based; zero in birthYear means
     * nothing was picked, so buildFormData parses the date text instead.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDay;

    /**
     * Fixed when the instance is created; the same value must appear in the Content-Type header
     * below and in every delimiter that writeImagePart and uploadBitmap write, or the server
     * cannot split the parts.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final String contentType = "multipart/form-data;boundary=" + boundary;
    /**
     * Rebuilt by each uploadBitmap call and handed to BodyRequest as the raw multipart payload.
     */
    private byte[] requestBody;

    public CustomerProfileEditor(Context context, CustomerProfileBinding binding, String uploadUrl) {
        this.context = context;
        this.binding = binding;
        this.uploadUrl = uploadUrl;
    }

    /**
     * Turns the picked content URI into a file path through the MediaStore DATA column, decodes
     * that file to a bitmap and passes it to uploadBitmap. A null URI or null cursor ends without
     * any message, and any exception, such as an empty cursor or a missing column, is printed and
     * dropped.
     */
    private void uploadGalleryImage(Intent intent) {
        try {
            Uri selectedImageUri = intent.getData();
            String[] filePath = {MediaStore.Images.Media.DATA};
            if (selectedImageUri != null) {
                CursorLoader cursorLoader = new CursorLoader(context, selectedImageUri, filePath, null,
                        null, null);
                // loadInBackground is called directly here, so the query runs on the calling
                // thread.
                Cursor cursor = cursorLoader.loadInBackground();

                int column_index = 0;
                if (cursor != null) {
                    column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                }
                if (cursor != null) {
                    // Only the first row is read, since one picked URI yields one row.
                    cursor.moveToFirst();
                    String selectedImagePath = cursor.getString(column_index);
                    cursor.close();
                    File file = new File(selectedImagePath);
                    BitmapFactory.Options options = new BitmapFactory.Options();

                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    uploadBitmap(bitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 90, wraps it with the customer id in a multipart
     * body and queues a BodyRequest. The status in the response XML decides the outcome: 1 shows
     * and stores the returned file_name, 0 shows the server message or a generic error, and any
     * other status or unparseable XML shows the generic error. Every branch dismisses the progress
     * dialog opened here.
     */
    private void uploadBitmap(Bitmap bitmap) {
        try {
            LoadingDialog.showProgress(context);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // A null bitmap, from a failed decode or a missing camera extra, still produces an
            // upload whose image part is empty.
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            }
            byte[] data = bos.toByteArray();

            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bout);
            try {
                writeImagePart(dos, data);
                // The closing delimiter carries two trailing dashes and ends the body after the
                // two parts written by writeImagePart.
                dos.writeBytes("--" + boundary + "--\r\n");
                requestBody = bout.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String encodedUrl = Uri.decode(uploadUrl);
            BodyRequest volleyRequest = new BodyRequest(encodedUrl, null, contentType, requestBody,
                    response -> {
                        String responce = new String(response.data);
                        String logMessage = "uploadImage: " + responce;

                        // parseXml and getValueFromDocument come from BaseActivity, which is why
                        // the cast is needed in every response handler.
                        BaseActivity baseActivity = (BaseActivity) context;
                        Document document = baseActivity.parseXml(responce);

                        if (document != null) {
                            if (baseActivity.getValueFromDocument(document, "status").equals("1")) {
                                ImageBindingAdapter.loadImage(binding.profileImage, baseActivity.getValueFromDocument(document, "file_name"), null,
                                        ContextCompat.getDrawable(context, DrawableIds.ic_vector_profile_accent_color));
                                LoadingDialog.dismissProgress();
                                // Storing the file name lets refreshProfileImage and later screens
                                // load the new picture from preferences.
                                AppPreferences.setUserImage(context, baseActivity.getValueFromDocument(document, "file_name"));
                                refreshProfileImage();
                                Toast.makeText(context, context.getString(StringResources.refreshing_profile_image), Toast.LENGTH_SHORT).show();
                            } else {
                                if (baseActivity.getValueFromDocument(document, "status").equals("0")) {
                                    LoadingDialog.dismissProgress();
                                    String alertError = context.getResources().getString(StringResources.error_please_try_again);
                                    // The server message replaces the generic text only when it is
                                    // present and non-empty.
                                    if (baseActivity.getValueFromDocument(document, "message") != null
                                            && !baseActivity.getValueFromDocument(document, "message").isEmpty()) {
                                        alertError = baseActivity.getValueFromDocument(document, "message");
                                    }
                                    Toast.makeText(context, alertError, Toast.LENGTH_SHORT).show();
                                } else {
                                    LoadingDialog.dismissProgress();
                                    Toast.makeText(context, context.getString(StringResources.error_please_try_again), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            LoadingDialog.dismissProgress();
                            Toast.makeText(context, context.getString(StringResources.error_please_try_again), Toast.LENGTH_SHORT).show();
                        }
                    },
                    error -> {
                        try {
                            LoadingDialog.dismissProgress();
                            Toast.makeText(context, context.getString(StringResources.error_please_try_again), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

            // Only queues the request; the lambdas above run later, when the response or error
            // arrives.
            NetworkManager.getInstance(context).addToRequestQueue(volleyRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes two parts, each made of a delimiter line, a header line, a blank line, the content
     * and a CRLF: first the plain id_customer field, then the image under the name profile with
     * filename picture.jpg. The caller appends the closing delimiter.
     */
    private void writeImagePart(DataOutputStream dataOutputStream, byte[] fileData) throws IOException {
        dataOutputStream.writeBytes("--" + boundary + "\r\n");
        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"id_customer\"\r\n");
        dataOutputStream.writeBytes("\r\n");
        dataOutputStream.writeBytes(String.valueOf(AppPreferences.getCustomerId(context)));
        dataOutputStream.writeBytes("\r\n");

        dataOutputStream.writeBytes("--" + boundary + "\r\n");
        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"profile\"; filename=\"picture.jpg\"\r\n");
        dataOutputStream.writeBytes("\r\n");

        ByteArrayInputStream fileInputStream = new ByteArrayInputStream(fileData);
        // Copies in chunks of at most 1048576 bytes; for a 2,000,000-byte JPEG the first pass
        // copies 1048576 and the second 951424, after which available() is 0, read returns no
        // bytes and the loop ends.
        int bufferSize = Math.min(fileInputStream.available(), 1048576);
        byte[] buffer = new byte[bufferSize];
        int bytesRead;
        while ((bytesRead = fileInputStream.read(buffer, 0, bufferSize)) > 0) {
            dataOutputStream.write(buffer, 0, bufferSize);
            bufferSize = Math.min(fileInputStream.available(), 1048576);
        }
        dataOutputStream.writeBytes("\r\n");
    }

    /**
     * Writes each formData entry as a child element of a savecustomer element under the root
     * element, POSTs that XML to ApiEndpoints.saveCustomer, and on status 1 stores email and names
     * in preferences and finishes the activity. Otherwise the server message is attached to the
     * mobile or business field named by field_name and shown as a toast.
     */
    private void saveCustomer(final HashMap<String, String> formData) {
        try {
            final DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            builderFactory.setNamespaceAware(true);
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            final Document document = builder.getDOMImplementation().createDocument(
                    "http://www.w3.org/1999/xlink", "prestashop", null);

            document.setXmlVersion("1.0");
            document.setXmlStandalone(true);

            Element rootElement = document.getDocumentElement();
            Element parentElement = document.createElement("savecustomer");
            rootElement.appendChild(parentElement);

            // Element names come straight from the map keys, so each key must be a legal XML name,
            // and child order follows HashMap iteration order, which is unspecified.
            for (Map.Entry<String, String> entry : formData.entrySet()) {
                Element childElement = document.createElement(entry.getKey());
                childElement.appendChild(document.createTextNode(entry.getValue()));
                parentElement.appendChild(childElement);
            }

            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            // The body starts directly at the root element with no XML declaration and is
            // indented.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter writer = new StringWriter();
            StreamResult result = new StreamResult(writer);

            DOMSource source = new DOMSource(document);
            transformer.transform(source, result);
            String xmlString = writer.toString();

            final WebService webService = new WebService(context, this.getClass().getName());
            webService.setMethod(WebService.POST);
            webService.setPath(ApiEndpoints.saveCustomer);
            webService.setBody(xmlString);

            webService.setListener(xml -> {
                // A stored admin id is cleared as soon as any response arrives, whatever its
                // status.
                if (!AppPreferences.getAdminId(context).isEmpty()) {
                    AppPreferences.setAdminId(context, "");
                }
                BaseActivity baseActivity = (BaseActivity) context;
                Document document1 = baseActivity.parseXml(xml);
                if (document1 != null) {
                    if (baseActivity.getValueFromDocument(document1, "status").equals("1")) {
                        // Keys that buildFormData left out because a field was hidden give null
                        // here and are stored as such.
                        AppPreferences.setEmail(context, formData.get("email"));
                        AppPreferences.setFirstname(context, formData.get("firstname"));
                        AppPreferences.setLastname(context, formData.get("lastname"));
                        LoadingDialog.dismissProgress();
                        baseActivity.invalidateOptionsMenu();
                        Toast.makeText(context, context.getString(StringResources.info_updated), Toast.LENGTH_LONG).show();
                        // Finishing the activity closes the edit screen once the update succeeds.
                        baseActivity.finish();
                    } else {
                        String errorMessage = baseActivity.getValueFromDocument(document1, "message");
                        String errorFieldName = baseActivity.getValueFromDocument(document1, "field_name");
                        // field_name decides which input shows the error inline; the toast below
                        // shows the message in every failure case.
                        if (errorFieldName != null && errorFieldName.equalsIgnoreCase("mobile")) {
                            if (errorMessage != null) {
                                binding.mobileNumber.setError(errorMessage);
                            }
                        }
                        if (errorFieldName != null && errorFieldName.equalsIgnoreCase("business_name")) {
                            binding.businessName.setError(errorMessage);
                        }
                        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                        LoadingDialog.dismissProgress();
                    }
                } else {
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
     * Opens the OTP step only when context is a UserDetailsActivity; with any other context
     * nothing happens. Passing this as the listener routes onOtpReceived and onResendOtp back to
     * this class.
     */
    private void showVerification(final HashMap<String, String> formData, String otpWaitingTime,
                                  String otpWaitingTimeMsg, String message) {
        if (context instanceof UserDetailsActivity) {
            ((UserDetailsActivity) context).startOtpVerification(formData, this,
                    otpWaitingTime, otpWaitingTimeMsg, message);
        }
    }

    /**
     * Reads validated_mobile_no_token from the OTP response, returning null when the XML cannot be
     * parsed.
     */
    private String getValidatedToken(String xml) {
        BaseActivity baseActivity = (BaseActivity) context;
        Document document = baseActivity.parseXml(xml);
        if (document != null) {
            return baseActivity.getValueFromDocument(document, "validated_mobile_no_token");
        }
        return null;
    }

    /**
     * Builds XML the same way as saveCustomer, but under a sendverificationotp element, and POSTs
     * it to ApiEndpoints.sendVerificationOtp. On status 1 it adds the stored mobile token and
     * opens the OTP step; otherwise it shows the server message in an alert.
     */
    private void sendVerificationOtp(final HashMap<String, String> formData) {
        try {
            final DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            builderFactory.setNamespaceAware(true);
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            final Document document = builder.getDOMImplementation().createDocument(
                    "http://www.w3.org/1999/xlink", "prestashop", null);

            document.setXmlVersion("1.0");
            document.setXmlStandalone(true);

            Element rootElement = document.getDocumentElement();
            Element parentElement = document.createElement("sendverificationotp");
            rootElement.appendChild(parentElement);

            for (Map.Entry<String, String> entry : formData.entrySet()) {
                Element childElement = document.createElement(entry.getKey());
                childElement.appendChild(document.createTextNode(entry.getValue()));
                parentElement.appendChild(childElement);
            }

            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter writer = new StringWriter();
            StreamResult result = new StreamResult(writer);

            DOMSource source = new DOMSource(document);
            transformer.transform(source, result);
            String xmlString = writer.toString();

            final WebService webService = new WebService(context, this.getClass().getName());
            webService.setMethod(WebService.POST);
            webService.setPath(ApiEndpoints.sendVerificationOtp);
            webService.setBody(xmlString);

            webService.setListener(xml -> {
                BaseActivity baseActivity = (BaseActivity) context;
                Document document1 = baseActivity.parseXml(xml);
                // Dismissed before the status is checked, so the dialog also closes when the XML
                // cannot be parsed, a case that shows nothing else.
                LoadingDialog.dismissProgress();

                if (document1 != null) {
                    String status = baseActivity.getValueFromDocument(document1, "status");
                    String otpWaitingTime = baseActivity.getValueFromDocument(document1, "waiting_time");
                    String otpWaitingTimeMsg = baseActivity.getValueFromDocument(document1, "waiting_time_message");
                    String message = baseActivity.getValueFromDocument(document1, "message");

                    if (status.equals("1")) {
                        String mobileToken = AppPreferences.getMobileToken(context);
                        // An empty stored token is not sent; a non-empty one overwrites the token
                        // sendMobileOtp already put in the map.
                        if (!mobileToken.equalsIgnoreCase("")) {
                            formData.put("customer_otp_token", mobileToken);
                        }
                        showVerification(formData, otpWaitingTime, otpWaitingTimeMsg, message);
                    } else {
                        showAlert(message);
                        String errorField = baseActivity.getValueFromDocument(document1, "error_field");
                        // When error_field names mobile, the message is also set as the inline
                        // error on the mobile input.
                        if (errorField != null) {
                            if (errorField.trim().equalsIgnoreCase("mobile")) {
                                binding.mobileNumber.setError(message);
                            } else {
                                showAlert(message);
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
     * Shows a cancelable dialog with the message and an OK button that dismisses it.
     */
    private void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, Styles.AlertDialogTheme);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(context.getResources().getString(StringResources.ok),
                (dialog, which) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Reads each shown field, sets or clears its inline error and returns the map only when every
     * check passes. A null result means at least one field failed or an exception was thrown, for
     * example a spinner position past the end of its key set. Validation does not stop at the
     * first failure, so all field errors appear at once.
     */
    private HashMap<String, String> buildFormData() {
        try {
            HashMap formData = new HashMap<String, String>();
            formData.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
            int radioButtonId = binding.genderGroup.getCheckedRadioButtonId();
            // -1 means no gender button is checked, which is sent as id_gender "0"; a checked
            // button's tag holds the id that is sent.
            if (radioButtonId != -1) {
                RadioButton radioButton = binding.genderGroup.findViewById(radioButtonId);
                formData.put("id_gender", radioButton.getTag().toString().trim());
            } else {
                formData.put("id_gender", "0");
            }
            boolean valid = true;
            if (binding != null) {
                if (binding.getData().isDisplayBusinessField()) {
                    String businessName = binding.businessName.getText().toString().trim();
                    if (businessName.isEmpty()) {
                        valid = false;
                        binding.businessName.setError(context.getString(StringResources.required_field));
                    } else {
                        binding.businessName.setError(null);
                        formData.put("business_name", businessName);
                    }
                }

                if (binding.getData().isDisplayCustomerTypeField()) {
                    // The spinner position picks the key at the same index in the customer types
                    // key set; position 2 sends the third key.
                    formData.put("customer_type", String.valueOf(binding.getData().getCustomerTypes().keySet().toArray()[binding.customerTypeSpinner.getSelectedItemPosition()]));
                }

                if (binding.getData().isDisplayMobileField()) {
                    String mobileNumber = binding.mobileNumber.getText().toString().trim();
                    // An empty mobile number passes when the mobile field is not required and is
                    // then sent as an empty string.
                    if (mobileNumber.isEmpty() && binding.getData().isMobileRequired()) {
                        valid = false;
                        binding.mobileNumber.setError(context.getString(StringResources.required_field));
                    } else {
                        binding.mobileNumber.setError(null);
                        formData.put("mobile", mobileNumber);
                    }
                }

                // The country key is chosen by spinner position, the same way as the customer
                // type.
                if (binding.countrySpinner != null) {
                    formData.put("id_country",
                            String.valueOf(binding.getData().getCountries().keySet().toArray()[binding.countrySpinner.getSelectedItemPosition()]));
                }

                if (binding.firstName.getVisibility() == View.VISIBLE) {
                    String firstName = binding.firstName.getText().toString().trim();
                    // matches("") is true only for an empty string, so this is the blank check
                    // after trimming.
                    if (firstName.matches("")) {
                        valid = false;
                        binding.firstName.setError(context.getString(StringResources.required_field));
                    } else if (InputValidator.isValidName(firstName)) {
                        binding.firstName.setError(null);
                        formData.put("firstname", firstName);
                    } else {
                        valid = false;
                        binding.firstName.setError(context.getString(StringResources.enter_valid_name));
                    }
                }

                if (binding.lastName.getVisibility() == View.VISIBLE) {
                    String lastName = binding.lastName.getText().toString().trim();
                    if (lastName.matches("")) {
                        valid = false;
                        binding.lastName.setError(context.getString(StringResources.required_field));
                    } else if (InputValidator.isValidName(lastName)) {
                        binding.lastName.setError(null);
                        formData.put("lastname", lastName);
                    } else {
                        valid = false;
                        binding.lastName.setError(context.getString(StringResources.enter_valid_name));
                    }
                }

                if (binding.getData().isDisplayEmailField()) {
                    String email = binding.email.getText().toString();
                    if (binding.getData().isEmailRequired()) {
                        if (email.isEmpty()) {
                            valid = false;
                            binding.email.setError(context.getString(StringResources.required_field));
                        } else if (InputValidator.isValidEmail(email)) {
                            formData.put("email", email);
                        } else {
                            valid = false;
                            binding.email.setError(context.getString(StringResources.enter_valid_email));
                        }
                    } else {
                        // When email is not required it is sent unvalidated, and an empty value is
                        // sent as well.
                        formData.put("email", email);
                    }
                }

                if (binding.password.getVisibility() == View.VISIBLE) {
                    String password = binding.password.getText().toString().trim();
                    if (password.matches("")) {
                        valid = false;
                        binding.password.setError(context.getString(StringResources.required_field));
                    } else if (password.length() >= 5) {
                        binding.password.setError(null);
                        formData.put("passwd", password);
                    } else {
                        valid = false;
                        binding.password.setError(context.getString(StringResources.password) + " "
                                + context.getString(StringResources.alert_password_length));
                    }
                }

                if (binding.dateOfBirth.getVisibility() == View.VISIBLE) {
                    String birthDate = binding.dateOfBirth.getText().toString().trim();
                    if (!birthDate.isEmpty()) {
                        // Without a picker selection the text is parsed as yyyy-MM-dd:
                        // "1990-07-15" gives years 1990, months 7 (Calendar.MONTH is 6, plus one)
                        // and days 15. A parse failure leaves out all three keys but does not fail
                        // validation.
                        if (birthYear == 0) {
                            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            Calendar calendar = Calendar.getInstance();
                            try {
                                calendar.setTime(fmt.parse(birthDate));
                                formData.put("years", String.valueOf(calendar.get(Calendar.YEAR)));
                                formData.put("months", String.valueOf(calendar.get(Calendar.MONTH) + 1));
                                formData.put("days", String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Picker values already hold a 1-based month, so they are sent without
                            // adjustment.
                            formData.put("years", String.valueOf(birthYear));
                            formData.put("months", String.valueOf(birthMonth));
                            formData.put("days", String.valueOf(birthDay));
                        }
                    }
                }

                if (binding.newPassword.getVisibility() == View.VISIBLE) {
                    String newPassword = binding.newPassword.getText().toString().trim();
                    // An empty new password means no change and leaves the new_passwd key out;
                    // only a non-empty value is length-checked.
                    if (!newPassword.isEmpty()) {
                        if (newPassword.length() < 5) {
                            valid = false;
                            binding.newPassword.setError(context.getString(StringResources.password) + " "
                                    + context.getString(StringResources.alert_password_length));
                        } else {
                            binding.newPassword.setError(null);
                            formData.put("new_passwd", newPassword);
                        }
                    }
                }


                if (binding.confirmPassword.getVisibility() == View.VISIBLE) {
                    String confirmPassword = binding.confirmPassword.getText().toString().trim();
                    if (!confirmPassword.isEmpty()) {
                        if (confirmPassword.length() < 5) {
                            valid = false;
                            binding.confirmPassword.setError(context.getString(StringResources.password) + " "
                                    + context.getString(StringResources.alert_password_length));
                        } else {
                            binding.confirmPassword.setError(null);
                            formData.put("confirm_passwd", confirmPassword);
                        }
                    }
                }

                // The terms box blocks the save only while it is visible.
                if (!binding.termsCheckbox.isChecked() && binding.termsCheckbox.getVisibility() == View.VISIBLE) {
                    Toast.makeText(context, context.getString(
                            StringResources.please_agree_to_terms_and_conditions_to_continue_further),
                            Toast.LENGTH_SHORT).show();
                    valid = false;
                }

                // Both checkboxes are always sent, as "1" or "0".
                if (binding.newsletterCheckbox.isChecked()) {
                    formData.put("newsletter", "1");
                } else {
                    formData.put("newsletter", "0");
                }

                if (binding.optinCheckbox.isChecked()) {
                    formData.put("optin", "1");
                } else {
                    formData.put("optin", "0");
                }
            }
            if (valid) {
                return formData;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Loads the image name stored in preferences, with the profile vector drawable as the
     * fallback.
     */
    private void refreshProfileImage() {
        ImageBindingAdapter.loadImage(binding.profileImage, AppPreferences.getUserImage(context), null,
                ContextCompat.getDrawable(context, DrawableIds.ic_vector_profile_accent_color));
    }

    /**
     * Uses request code 4. With no output URI given, the camera returns a thumbnail Bitmap in the
     * "data" extra, which onActivityResult uploads.
     */
    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ((UserDetailsActivity) context).startActivityForResult(cameraIntent, 4);
    }

    /**
     * Uses request code 1, so onActivityResult sends the picked URI to uploadGalleryImage.
     */
    private void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        ((UserDetailsActivity) context).startActivityForResult(Intent.createChooser(galleryIntent, "Select File"), 1);
    }

    /**
     * Builds a minimal map from the current mobile text, the selected country key and the stored
     * mobile token, without running buildFormData. Unlike buildFormData, it dereferences
     * countrySpinner without checking it for null.
     */
    private void sendMobileOtp() {
        HashMap formData = new HashMap<String, String>();
        String countryId = String.valueOf(binding.getData().getCountries().keySet().toArray()[binding.countrySpinner.getSelectedItemPosition()]);
        formData.put("mobile", binding.mobileNumber.getText().toString());
        formData.put("id_country", countryId);
        formData.put("customer_otp_token", AppPreferences.getMobileToken(context));
        sendVerificationOtp(formData);
    }

    /**
     * Method to show dialog for getting image through camera/gallery
     */
    public void showImageSourceDialog() {
        // Users logged in through a social account get no dialog; only logged-in users can change
        // their picture, and everyone else sees a login toast.
        if (AppPreferences.isSocialLoggedIn(context)) {
            //Disable image changing for social login
        } else if (AppPreferences.isLoggedIn(context)) {
            final CharSequence[] items = {context.getString(StringResources.choose_from_library),
                    context.getString(StringResources.camera_pick)};
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(StringResources.add_profile_image));
            builder.setCancelable(true);
            builder.setItems(items, (dialog, item) -> {
                // The tapped option is identified by comparing its label with the localized
                // string, so both labels must stay distinct.
                if (items[item].equals(context.getString(StringResources.choose_from_library))) {
                    // Runtime permissions apply from API 23. When the permission is missing, the
                    // request uses the same code as the matching picker, and the flow continues in
                    // onRequestPermissionsResult.
                    if (Build.VERSION.SDK_INT >= 23
                            && ContextCompat.checkSelfPermission(context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        ((UserDetailsActivity) context).requestPermissions(permissions, 1);
                    } else {
                        openGallery();
                    }
                } else if (items[item].equals(context.getString(StringResources.camera_pick))) {
                    if (Build.VERSION.SDK_INT >= 23
                            && ContextCompat.checkSelfPermission(context,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                        String[] permissions = {Manifest.permission.CAMERA};
                        ((UserDetailsActivity) context).requestPermissions(permissions, 4);

                    } else {
                        openCamera();
                    }
                }
            });
            builder.show();
        } else {
            Toast.makeText(context, StringResources.please_login_first, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Codes 1 and 4 must match the ones used in openGallery, openCamera and the permission
     * requests. Canceled results are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                uploadGalleryImage(data);
            }
        } else if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK
                    && data.getExtras() != null) {
                // The thumbnail Bitmap is taken straight from the extras and uploaded without
                // saving a file.
                Bitmap bmp = (Bitmap) data.getExtras().get("data");
                uploadBitmap(bmp);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For code 4 the camera opens only when the first requested permission is CAMERA and it
        // was granted.
        if (requestCode == 4) { //code for camera
            if (permissions[0].equals(Manifest.permission.CAMERA)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
            }
        } else if (requestCode == 1) { //code for gallery
            openGallery();
        }
    }

    /**
     * Method to show/hide password
     */
    public void togglePasswordVisibility(CompoundButton compoundButton, boolean isChecked) {
        binding.password.setInputType(isChecked
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : (InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD));
        binding.newPassword.setInputType(isChecked
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : (InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD));
        binding.confirmPassword.setInputType(isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : (InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD));
    }

    @Override
    public void onValidationError(String sentOtp) {
    }

    /**
     * Runs once the user has entered an OTP. It rebuilds and revalidates the form from the current
     * views with buildFormData, adds the validated token from the verification response and the
     * entered OTP, then saves. Nothing is sent when validation fails.
     */
    @Override
    public void onOtpReceived(String xml, String sentOtp, HashMap<String, String> formData) {
        try {
            HashMap<String, String> finalFormData = buildFormData();
            if (finalFormData != null) {
                LoadingDialog.showProgress(context);
                // The token is omitted when the response XML cannot be parsed.
                String token = getValidatedToken(xml);
                if (token != null) {
                    finalFormData.put("validated_mobile_no_token", token);
                }
                finalFormData.put("otp", sentOtp);
                saveCustomer(finalFormData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Closes the dialog opened above if building the request throws.
            LoadingDialog.dismissProgress();
        }
    }

    /**
     * Method to show date picker
     */
    public void showDatePicker() {
        // TYPE_NULL keeps the soft keyboard from opening, so the field is filled only through this
        // picker. The dialog opens on today's date.
        binding.dateOfBirth.setInputType(InputType.TYPE_NULL);
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar cal = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date =
                (view, year, monthOfYear, dayOfMonth) -> {
                    Calendar selectedDate = Calendar.getInstance();
                    selectedDate.set(year, monthOfYear, dayOfMonth);
                    Calendar nowDate = Calendar.getInstance();

                    // Today and earlier dates are accepted. A future date clears the text, so
                    // buildFormData sends no date, even though earlier picker values stay in the
                    // fields.
                    if (!selectedDate.getTime().after(nowDate.getTime())) {
                        birthYear = year;
                        // The picker month is 0-based: choosing March gives 2, which is stored as
                        // 3.
                        birthMonth = monthOfYear + 1;
                        birthDay = dayOfMonth;
                        binding.dateOfBirth.setText(fmt.format(selectedDate.getTime()));
                    } else {
                        binding.dateOfBirth.setText("");
                        Toast.makeText(context, StringResources.please_enter_valid_dob,
                                Toast.LENGTH_LONG)
                                .show();
                    }
                };

        DatePickerDialog datePickerDialog = new DatePickerDialog(context, date,
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));

        // The neutral button clears only the text, and an empty date text means buildFormData
        // sends no date keys.
        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEUTRAL,
                context.getString(StringResources.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        binding.dateOfBirth.setText("");
                    }
                });

        datePickerDialog.show();
    }

    /**
     * Method to save the user details
     */
    public void saveProfile() {
        LoadingDialog.showProgress(context);
        HashMap<String, String> finalFormData = buildFormData();
        if (finalFormData != null) {
            // The match check runs only when a new password was entered; new "abcde" with an empty
            // confirmation shows the mismatch toast.
            if (!binding.newPassword.getText().toString().trim().equals("")
                    && !binding.newPassword.getText().toString().trim().equals(binding.confirmPassword.getText().toString().trim())) {
                LoadingDialog.dismissProgress();
                Toast.makeText(context, context.getString(StringResources.password_confirmation),
                        Toast.LENGTH_LONG).show();
            } else {
                String storedToken = AppPreferences.getMobileToken(context);
                if (!storedToken.equalsIgnoreCase("")) {
                    finalFormData.put("customer_otp_token", storedToken);
                }

                // OTP is needed only when the OTP field is shown, verification is required and the
                // typed mobile number differs from the one in the loaded customer details.
                if (binding.getData().isDisplayOtpField() && binding.getData().isOtpVerificationRequired() &&
                        !binding.getData().getCustomerDetails().getMobile().equalsIgnoreCase(binding.mobileNumber.getText().toString())) {
                    sendMobileOtp();
                } else {
                    saveCustomer(finalFormData);
                }
            }
        } else {
            LoadingDialog.dismissProgress();
        }
    }


    /**
     * Shows the progress dialog before resending, because sendVerificationOtp dismisses it when
     * the response arrives.
     */
    @Override
    public void onResendOtp() {
        LoadingDialog.showProgress(context);
        sendMobileOtp();
    }

}
