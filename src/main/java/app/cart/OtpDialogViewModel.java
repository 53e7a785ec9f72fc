/*
 * Drives a dialog that either verifies a one-time code or sets a new password, depending on which
 * constructor built it. User actions call onVerifyClicked or validatePasswords, which check the
 * inputs and call submitForm. submitForm adds the code or the new passwords to the listener's
 * params, and verifyOtp serializes them as XML and POSTs them. The reply leads to onOtpVerified,
 * an inline error on the code field, or an alert followed by onDismissed. In the OTP mode a
 * countdown rewrites the resend label every second and enables the resend button when it ends.
 * cancel and resendOtp pass straight to the listener.
 */
package app.cart;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lorvilia.prestashop_app.activity.MainActivity;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.resources.StringResources;
import app.resources.Styles;
import store.client.app.binding.OtpBinding;
import app.ui.binding.ResetPasswordOtpDialogBinding;
import app.endpoints.ApiEndpoints;
import app.network.LoadingDialog;
import app.network.WebService;
import app.ui.BaseActivity;

import java.io.StringWriter;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Runs either a password reset (passwordBinding) or an OTP entry (otpBinding). Each constructor
 * sets only one binding, so the other stays null.
 */
public class OtpDialogViewModel {

    /**
     * When a verification reply arrives it must be a BaseActivity, because the listener casts it.
     * A MainActivity also gets onOtpSuccess.
     */
    private Context context;

    private ResetPasswordOtpDialogBinding passwordBinding;

    private OtpBinding otpBinding;

    /**
     * Supplies the email, resend delay, resend text and base params, and receives every outcome.
     * Most calls have no null check, so it must be non-null.
     */
    private OtpListener listener;

    /**
     * getResendDelay must be whole seconds as a string. getResendText may contain a "{time}"
     * placeholder.
     */
    public interface OtpListener{
        String getEmail();
        String getResendDelay();
        String getResendText();
        /**
         * Called once per submit. The returned map is filled in and sent as the request fields.
         */
        HashMap<String,String> getParams();
        /**
         * This class always passes null here.
         */
        void onDismissed(String message);
        void onResend();
        /**
         * Receives the raw reply, the typed code (or null in the password mode) and the params as
         * sent.
         */
        void onOtpVerified(String response,String otp,HashMap<String,String> params);
    }

    /**
     * The password mode leaves otpBinding null, so no countdown starts and onVerifyClicked does
     * nothing.
     */
    public OtpDialogViewModel(Context context,ResetPasswordOtpDialogBinding passwordBinding,OtpListener listener) {
        this.context = context;
        this.passwordBinding = passwordBinding;
        this.listener = listener;
    }

    /**
     * The OTP mode starts the resend countdown as soon as it is built.
     */
    public OtpDialogViewModel(Context context,OtpBinding otpBinding, OtpListener listener) {
        this.context = context;
        this.otpBinding = otpBinding;
        this.listener = listener;
        // The listener must already be able to return the email, because the constructor calls it
        // before finishing.
        otpBinding.emailText.setText(this.listener.getEmail());
        startCountdown();
    }

    private void showAlert(String message) {
        // Cancelable, so the back button closes the alert as well as OK.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, Styles.AlertDialogTheme);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(context.getResources().getString(StringResources.ok), (di, which) -> {
            if (di != null) {
                di.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Each param becomes a child element of verifyotp, so keys must be valid XML names.
     */
    private void verifyOtp(HashMap<String,String> params){
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true); // never forget this!
            DocumentBuilder builder = factory.newDocumentBuilder();
            // The root element is created in the xlink namespace. The verifyotp element and its
            // children carry no namespace.
            Document doc = builder.getDOMImplementation().createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
            doc.setXmlVersion("1.0");
            doc.setXmlStandalone(true);
            Element prestashop = doc.getDocumentElement();

            Element verifyOTP = doc.createElement("verifyotp");
            prestashop.appendChild(verifyOTP);

            // Child elements follow HashMap iteration order, not the order the params were put.
            for (HashMap.Entry entry : params.entrySet()) {
                Element name = doc.createElement((String) entry.getKey());
                name.appendChild(doc.createTextNode((String) entry.getValue()));
                verifyOTP.appendChild(name);
            }

            TransformerFactory transfac = TransformerFactory.newInstance();
            Transformer trans = transfac.newTransformer();
            trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            trans.setOutputProperty(OutputKeys.INDENT, "yes");

            StringWriter sw = new StringWriter();
            StreamResult result = new StreamResult(sw);
            DOMSource source = new DOMSource(doc);
            trans.transform(source, result);
            String xmlString = sw.toString();

            WebService ws = new WebService(context,getClass().getName());
            // Posted to the verifyOtp endpoint. Every outcome arrives through the listener below.
            ws.setMethod(WebService.POST);
            ws.setPath(ApiEndpoints.verifyOtp);
            ws.setBody(xmlString);
            ws.setListener(response -> {
                // The cast assumes the host is a BaseActivity. The same cast is reused for every
                // value read from the reply.
                BaseActivity activity = ((BaseActivity)context);
                Document doc1 = activity.parseXml(response);
                // The progress dialog is dismissed before the status is read, for every response
                // that reaches this handler.
                LoadingDialog.dismissProgress();
                // An unreadable reply triggers no toast, alert or callback, so the dialog stays as
                // it was and the user can try again.
                if (doc1 != null) {
                    String status = activity.getValueFromDocument(doc1, "status");
                    if (status.equals("1")) {

                        // Only a MainActivity host gets onOtpSuccess, which runs before the toast
                        // and the listener callback.
                        if (context instanceof MainActivity) {
                            ((MainActivity) context).onOtpSuccess();
                        }
                        String message = activity.getValueFromDocument(doc1, "message");
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        String token = activity.getValueFromDocument(doc1, "customer_otp_token");
                        // The stored token is replaced only when the response carries one.
                        if (token != null) {
                            AppPreferences.setMobileToken(context, token);
                        }
                        // Both modes report success through onOtpVerified; the password mode has no OTP to pass.
                        listener.onOtpVerified(response,
                                otpBinding != null ? otpBinding.otpInput.getText().toString() : null, params);
                    } else {
                        // The message is read before the error branch is chosen, so it serves as
                        // both the inline error and the alert text.
                        String message = activity.getValueFromDocument(doc1, "message");
                        String errorField = activity.getValueFromDocument(doc1, "error_field");
                        // An "otp" error is shown on the OTP field, where there is one. Any other
                        // error shows an alert and dismisses the flow.
                        if (errorField != null && errorField.equalsIgnoreCase("otp") && otpBinding != null) {
                            otpBinding.otpInput.setError(message);
                        } else {
                            showAlert(message);
                            // Runs only when an alert is shown, so inline code errors keep the
                            // dialog open for a retry.
                            if(listener!=null)listener.onDismissed(null);
                        }
                    }
                }
            });
            ws.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startCountdown() {
        try {
            // The delay is in seconds, so "30" gives 30000 ms, ticking each second. A non-numeric
            // delay throws and is caught, so no countdown runs and the resend button is not
            // enabled.
            new CountDownTimer(Long.parseLong(listener.getResendDelay()) * 1000, 1000) {

                // Runs once per second while the timer lives. The text is fetched from the
                // listener on every tick rather than cached.
                public void onTick(long millisUntilFinished) {
                    String text = listener.getResendText();
                    // With 12000 ms left, "Resend in {time}s" becomes "Resend in 12s". Text
                    // without the placeholder gets the seconds appended, as in "Resend 12".
                    // Integer division floors, so the first tick may show one less than the delay.
                    if (text.contains("{time}")) {
                        text = text.replace("{time}", String.valueOf(millisUntilFinished / 1000));
                    } else {
                        text = text + " " + millisUntilFinished / 1000;
                    }
                    // otpBinding is non-null here, because the countdown starts only from the OTP
                    // constructor.
                    otpBinding.setResendText(text);
                }

                // Shows 0 in the same format that onTick uses, for both the placeholder form and
                // the appended form.
                public void onFinish() {
                    String text = listener.getResendText();
                    if (text.contains("{time}")) {
                        text = text.replace("{time}", String.valueOf(0));
                    } else {
                        text = text + " 0";
                    }
                    otpBinding.setResendText(text);
                    // This is the only place that enables the resend button. resendOtp does not
                    // restart the timer.
                    otpBinding.resendButton.setEnabled(true);
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitForm() {
        // The verifyOtp listener dismisses this dialog. An exception in verifyOtp before execute
        // is caught there with the dialog still showing.
        LoadingDialog.showProgress(context);
        // Entries are put into the map returned by getParams; if the listener hands back a shared
        // map, they stay in it.
        HashMap<String, String> params = listener.getParams();
        if (otpBinding != null)
            params.put("otp", otpBinding.otpInput.getText().toString().trim());
        if (passwordBinding != null) {
            // Both passwords are sent trimmed, matching the trimmed values validatePasswords has
            // just compared.
            params.put("new_pwd", passwordBinding.passwordInput.getText().toString().trim());
            // In the password mode, confirmPasswordInput holds the confirmation password, the field
            // validatePasswords compares against.
            params.put("confirm_new_pwd", passwordBinding.confirmPasswordInput.getText().toString().trim());
        }
        verifyOtp(params);
    }

    public void cancel() {
        // Neither cancel nor resendOtp touches the timer or the network. The listener decides what
        // follows.
        listener.onDismissed(null);
    }

    public void resendOtp() {
        listener.onResend();
    }

    /**
     * Checks run in order: password required, confirmation required, both equal, then at least 5
     * characters after trimming. For example, "abcd" is rejected and "abcde" passes. This does
     * nothing in the OTP mode.
     */
    public void validatePasswords() {
        if (passwordBinding != null) {
            if (passwordBinding.passwordInput.getText().toString().trim().isEmpty()) {
                // Only one error is set per call. Once the password is filled in, the confirmation
                // is checked next.
                passwordBinding.passwordInput.setError(context.getResources().getString(StringResources.required));
            } else if (!passwordBinding.confirmPasswordInput.getText().toString().trim().isEmpty()) {
                if (passwordBinding.passwordInput.getText().toString().trim().equals(passwordBinding.confirmPasswordInput.getText().toString().trim())) {
                    if (passwordBinding.passwordInput.getText().toString().trim().length() >= 5) {
                        submitForm();
                    } else {
                        // The length error joins two resource strings with a space.
                        passwordBinding.passwordInput.setError(context.getString(StringResources.password) + " " + context.getString(StringResources.alert_password_length));
                    }
                } else {
                    // A mismatch is marked on the confirmation field, not on the password field.
                    passwordBinding.confirmPasswordInput.setError(context.getResources().getString(StringResources.password_confirmation));
                }
            } else {
                passwordBinding.confirmPasswordInput.setError(context.getResources().getString(StringResources.required));
            }
        }
    }

    public void onVerifyClicked() {
        // Does nothing in the password mode, where otpBinding is null.
        if (otpBinding!=null) {
            // This check is not trimmed, so an input of only spaces passes and submitForm sends it
            // as "".
            if (otpBinding.otpInput.getText() == null || otpBinding.otpInput.getText().toString().isEmpty()) {
                otpBinding.otpInput.setError(context.getResources().getString(StringResources.required));
            }else {
                submitForm();
            }
        }
    }
}
