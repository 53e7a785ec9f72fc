/*
 * Drives sign-in for an Android screen: it checks the email-or-mobile and password fields, writes
 * the inputs as child elements of one request element inside an XML document, posts that through
 * WebService and reads status and message fields back from the parsed reply. Password reset by
 * email, OTP sending by mobile number and fingerprint login use the same pattern of build, send
 * and parse. The mode field, set by the show*Mode methods, decides how onFormResult routes a form
 * reply. The mobile token preference carries a value from login replies into later OTP and login
 * requests. Which follow-up screen appears depends on whether the host is a MainActivity or a
 * LoginSignUpActivity.
 */
package app.cart;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvilia.prestashop_app.activity.LoginSignUpActivity;
import com.lorvilia.prestashop_app.activity.MainActivity;
import com.lorvilia.prestashop_app.fragment.FingerprintFragment;
import com.lorvilia.prestashop_app.fragment.InputDialogFragment;
import com.lorvilia.prestashop_app.fragment.OtpFormListeners;
import com.lorvilia.prestashop_app.model.CustomerForm;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;
import com.lorvilia.prestashopbasemodule.helper.InputValidator;

import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.Styles;
import app.resources.ViewIds;
import app.endpoints.ApiEndpoints;
import app.ui.binding.CountryMobileBindingBase;
import app.ui.binding.ActivityLoginBinding;
import app.ui.BaseActivity;
import app.network.LoadingDialog;
import app.network.WebService;
import app.login.FingerprintLogin;
import app.login.IntentFactory;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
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

/**
 * Handles login, password reset and OTP actions.
 */

public class LoginPresenter implements OtpFormListeners.FormListener {
    
    /**
     * Response handlers cast this to BaseActivity, so it must be a BaseActivity; some steps also
     * check for MainActivity, LoginSignUpActivity or AppCompatActivity.
     */
    private Context context;
    /**
     * Login form views: loginWithEmail and attemptLogin read emailEdit and passwordEdit and put
     * errors on them, and its root is the parent used when inflating the forgot-password layout.
     */
    private ActivityLoginBinding formBinding;
    /**
     * Mobile entry views used by sendMobileOtp and by the inline error in the OTP reply; null
     * until bindViews runs, which sendMobileOtp checks before anything else.
     */
    private CountryMobileBindingBase loginBinding;
    /**
     * Supplies the country map whose keys become id_country in OTP requests; set together with
     * loginBinding in bindViews.
     */
    private CustomerForm customerForm;
    /**
     * Holds the cipher taken from FingerprintLogin once initCipher reports success; it is wrapped
     * in the CryptoObject handed to FingerprintFragment.
     */
    private Cipher cipher;
    /**
     * Set only by showLoginMode, showResetMode and showVerifyMode, and only inside
     * LoginSignUpActivity; while it is null, onFormResult does nothing.
     */
    private String mode;
    /**
     * Passed unchanged to FingerprintLogin after a successful login and into the register intent
     * in openNextScreen.
     */
    private String nextDestination;
    /**
     * When non-null it becomes the label of the reset-by-OTP link; when null that link is hidden.
     */
    private String resetByOtpLabel;

    /**
     * Stores the three values without checks; loginBinding and customerForm stay null until
     * bindViews, mode until a show*Mode call, and resetByOtpLabel until setResetByOtpLabel.
     */
    public LoginPresenter(Context context, ActivityLoginBinding binding, String nextDestination) {
        this.context = context;
        this.formBinding = binding;
        this.nextDestination = nextDestination;
    }

    /*
    *  Used for password reset.
    *  */
    private void requestPasswordReset(final EditText inputEmail) {
        // get email
        String email = inputEmail.getText().toString().trim();
        // Unlike the login and OTP calls, this request has no setMethod call and no XML body; the
        // single email entry goes through setParams instead.
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        // send API request
        WebService webservice = new WebService(context, LoginPresenter.class.getName());
        webservice.setPath(ApiEndpoints.forgotPassword);
        webservice.setParams(params);

        // Status "1" counts as success and gets a toast; any other status shows a dialog. The
        // progress is hidden after either branch.
        webservice.setListener(response -> {
            // The reply is read through the host activity's XML helpers, so the cast fails if the
            // presenter was built with any other kind of Context.
            BaseActivity hWebService = (BaseActivity) context;
            Document document = hWebService.parseXml(response);
            String status = hWebService.getValueFromDocument(document, "status");
            String message = hWebService.getValueFromDocument(document, "message");
            // Example: a reply with status 0 and a message goes to the else branch, which shows
            // that message under the error title while the dialog stays until OK is pressed.
            if (status.equals("1")) {
                // show toast
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            } else {
                // show alert
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                // This alert uses the default dialog theme and an error title, unlike showAlert,
                // which uses Styles.AlertDialogTheme and no title.
                alert.setTitle(context.getString(StringResources.error));
                alert.setPositiveButton(context.getString(android.R.string.ok), (dialog1, which) -> dialog1.dismiss());
                alert.setMessage(message);
                alert.show();
            }
            // hide progressbar
            LoadingDialog.dismissProgress();
        });
        // execute web service
        webservice.execute();
    }

    /*
    *  Handle response for password reset attempt.
    * */
    private void handleResetResponse(String response, HashMap<String, String> map) {
        // Success only continues inside MainActivity; other hosts get no further UI. A non-success
        // status shows the server message.
        try {
            // Reached from onFormResult when mode is "reset"; the map is the json the form
            // supplied, and it is reused as the input for the next dialog.
            final BaseActivity hWebService = (BaseActivity) context;
            Document doc = hWebService.parseXml(response);
            String webStatus = hWebService.getValueFromDocument(doc, "status");
            String message = hWebService.getValueFromDocument(doc, "message");
            // Read before the status check but used only on success inside MainActivity.
            final String reset_pwd_token = hWebService.getValueFromDocument(doc, "reset_pwd_token");
            if (webStatus.equals("1")) {
                if (context instanceof MainActivity) {
                    // The token is added only when non-empty, and it is written into the caller's
                    // map, which is then passed on.
                    if (!reset_pwd_token.isEmpty())
                        map.put("reset_pwd_token", reset_pwd_token);
                    final MainActivity activity = (MainActivity) context;
                    // The input dialog carries the second reset step and hands its raw reply to
                    // onValues; onValue has an empty body, so single values from that dialog are
                    // ignored.
                    activity.showInputDialog(map, new InputDialogFragment.ValueListener() {
                        @Override
                        public void onValue(String data) {
                        }

                        @Override
                        public void onValues(String response, String tag) {
                            // The nested reply is parsed the same way as the first; any exception
                            // in it is only printed, so the user sees no message.
                            try {
                                BaseActivity hWebService = (BaseActivity) context;
                                Document doc = hWebService.parseXml(response);
                                String webStatus = hWebService.getValueFromDocument(doc, "status");
                                String message = hWebService.getValueFromDocument(doc, "message");
                                if (webStatus.equals("1")) {
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                    // After the second step succeeds, the activity is refreshed.
                                    activity.refresh();
                                } else {
                                    showAlert(message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } else {
                // Failure shows the server message in the themed alert; this happens whatever the
                // host activity is.
                showAlert(message);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    *  Handles sending OTP to the input mobile number.
    * */
    private void sendOtpRequest(HashMap<String, String> map) {
        // Building, serialising and sending all sit in one try, so a parser or transformer failure
        // is printed and the method returns with no request sent and no message.
        try {
            String namespace = "http://www.w3.org/1999/xlink";
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            DocumentBuilder db = dbf.newDocumentBuilder();
            DOMImplementation di = db.getDOMImplementation();
            // Only the root element is created with a namespace; the request element and its
            // children come from createElement, so they carry no namespace.
            Document doc = di.createDocument(namespace, "prestashop", null);
            doc.setXmlVersion("1.0");
            doc.setXmlStandalone(true);
            Element rootElement = doc.getDocumentElement();
            // Every parameter ends up inside this single child of the root, one element per map
            // entry.
            Element mainElement = doc.createElement("sendverificationotp");
            rootElement.appendChild(mainElement);
            // add request params
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Each map key becomes an element name, so keys must be valid XML names;
                // createElement throws for an invalid one and the catch below ends the request.
                // Example: mobile "123" and id_country "3" become mobile and id_country elements
                // holding those texts, in HashMap order.
                Element element = doc.createElement(entry.getKey());
                element.appendChild(doc.createTextNode(entry.getValue()));
                mainElement.appendChild(element);
            }

            // Output the document
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            // No XML declaration is written, so the body starts directly with the root element.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            // Indented output puts line breaks and spaces between the elements of the body.
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter writer = new StringWriter();
            StreamResult result = new StreamResult(writer);
            DOMSource source = new DOMSource(doc);
            transformer.transform(source, result);
            // The full body as text, for example a sendverificationotp element under the root with
            // one child element per parameter.
            String xmlString = writer.toString();

            // send post request
            WebService webService = new WebService(context, getClass().getName());
            webService.setMethod(WebService.POST);
            webService.setPath(ApiEndpoints.sendVerificationOtp);
            // The XML string is the whole request body; unlike requestPasswordReset, no params map
            // is set.
            webService.setBody(xmlString);
            webService.setListener(response -> {
                // The cast is repeated inside the listener, so the reply handling also requires a
                // BaseActivity host.
                BaseActivity hWebService = (BaseActivity) context;
                Document document = hWebService.parseXml(response);
                // The progress is hidden before parsing is checked. A null document shows nothing
                // else.
                LoadingDialog.dismissProgress();
                if (document != null) {
                    // The waiting time, its message and the main message are read on both branches
                    // but forwarded only on success, untouched, to the verification screen.
                    String webStatus = hWebService.getValueFromDocument(document, "status");
                    String waitingTime = hWebService.getValueFromDocument(document, "waiting_time");
                    String waitingTimeMessage = hWebService.getValueFromDocument(document, "waiting_time_message");
                    String message = hWebService.getValueFromDocument(document, "message");
                    if (webStatus.equals("1")) {
                        // success
                        String sentOtpToken = hWebService.getValueFromDocument(document, "sent_otp_token");
                        // The same map, already holding mobile, id_country and for, is reused for
                        // verification and gets the OTP token from this response.
                        map.put("for", mode);
                        // The map is passed on by reference, so everything added here reaches
                        // MainActivity through showOtpVerification.
                        map.put("sent_otp_token", sentOtpToken);
                        // Read again at reply time, so the token added is whichever one is stored
                        // when the reply arrives, not when the request was built.
                        String token = AppPreferences.getMobileToken(context);
                        // A stored empty token is not sent.
                        if (!token.equalsIgnoreCase(""))
                            map.put("customer_otp_token", token);
                        // This presenter goes along as the form listener, which lets that screen
                        // reach onFormResult, onResendOtp and onDismissed.
                        showOtpVerification(map, waitingTime, waitingTimeMessage, message);
                    } else {
                        // failed
                        String errorField = hWebService.getValueFromDocument(document, "error_field");
                        // The inline mobile error needs bindViews to have run. Otherwise the login
                        // dialogs are dismissed and an alert is shown.
                        if (errorField.trim().equalsIgnoreCase("mobile") && loginBinding != null)
                            loginBinding.mobileEdit.setError(message);
                        else {
                            // Example: an error_field of "email" or blank, or "mobile" before
                            // bindViews has run, reaches this branch; the login dialogs close
                            // first and then the alert shows the message.
                            notifyLoginActivity();
                            showAlert(message);
                        }
                    }
                }

            });
            // execute web service
            webService.execute();
        } catch (Exception e) {
            // Only printed; no progress is dismissed and no message is shown on this path.
            e.printStackTrace();
        }
    }

    /*
    * Used for verifying OTP.
    *  */
    private void showOtpVerification(HashMap<String, String> map, String waitingTime,
    String waitingTimeMessage, String message) {
        // Only MainActivity can show the verification screen; elsewhere a successful send shows
        // nothing.
        if(context instanceof MainActivity){
            ((MainActivity) context).showOtpVerification(map, this, waitingTime, waitingTimeMessage, message);
        }
    }


    /**
     * Overload for replies with no typed credentials, such as a login result routed through
     * onFormResult; the null password makes the three-argument version complete login directly
     * without offering fingerprint login.
     */
    private void onLoginResponse(String response) {
        onLoginResponse(response, null, null);
    }

    /*
    * Used for verifying login credentials. A login with the password typed in the form offers
    * fingerprint login for the next time.
    * */
    private void onLoginResponse(String response, String email, String password) {
        // Any stored admin id is cleared before the response is read, whatever the status turns
        // out to be.
        if (!AppPreferences.getAdminId(context).isEmpty())
            AppPreferences.setAdminId(context, "");
        // The reply is parsed only after the admin id is cleared; the cast requires a BaseActivity
        // host.
        BaseActivity hWebService = (BaseActivity) context;
        Document document = hWebService.parseXml(response);
        String status = hWebService.getValueFromDocument(document, "status");
        String message = hWebService.getValueFromDocument(document, "message");
        String customerToken = hWebService.getValueFromDocument(document, "customer_otp_token");
        // The token is stored on failure too, and it may be stored as an empty string.
        if(customerToken!=null)
            AppPreferences.setMobileToken(context, customerToken);
        // Only the failure branch below dismisses the progress dialog here.
        if (status.equals("1") && password != null)
            new FingerprintLogin().promptFingerprintLogin(context, document, nextDestination, email, password);
        else if (status.equals("1"))
            new FingerprintLogin().completeLogin(context, document, nextDestination);
        else {
            // The failure alert uses the default theme and an error title, and the progress is
            // dismissed right after it is shown.
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle(context.getString(StringResources.error));
            alert.setPositiveButton(context.getString(android.R.string.ok), (dialog1, which) -> dialog1.dismiss());
            alert.setMessage(message);
            alert.show();
            LoadingDialog.dismissProgress();
        }
    }



    /*
    * Alert dialog for checking errors.
    *  */
    private void showAlert(String message) {
        // Themed alert with no title, used for server messages from the OTP and reset flows.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
                context, Styles.AlertDialogTheme);
        alertBuilder.setMessage(message);
        alertBuilder.setCancelable(true);
        alertBuilder.setPositiveButton(
                context.getResources().getString(StringResources.ok),
                (dialog, which) -> {
                    // Guards the null check before dismissing.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                });
        // A new dialog is created and shown on each call and no reference is kept, so repeated
        // calls stack separate dialogs.
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    /*
    * Dismisses dialogs in login activity.
    *  */
    private void notifyLoginActivity() {
        // No-op unless hosted in LoginSignUpActivity.
        if(context instanceof LoginSignUpActivity){
            ((LoginSignUpActivity) context).dismissDialog();
        }
    }



    /*
    * Fingerprint login.
    *  */
    @TargetApi(23)
    public void startFingerprintLogin() {

        // If the preference disallows it, the user is told to log in with e-mail first.
        if(AppPreferences.isFingerprintLoginAllowed(context)){
            // FingerprintManager exists only from API 23, which is why the method carries
            // TargetApi(23); a new helper is made per attempt, and its cipher field is read only
            // after initCipher reports true.
            FingerprintLogin fingerprintLogin = new FingerprintLogin();
            // Returns silently; no message is shown.
            if (!fingerprintLogin.canUseFingerprint(context)) return; //return if fingerprint cannot be used
            // The key is created before the cipher is initialised.
            fingerprintLogin.createKey();
            boolean cipherUsable = fingerprintLogin.initCipher();
            if (cipherUsable) {
                // Kept on the presenter so the cipher stays reachable after the local helper goes
                // out of scope.
                cipher = fingerprintLogin.cipher;
                FingerprintFragment frag = new FingerprintFragment();
                // The fragment gets the CryptoObject before it is added, so it already holds the
                // cipher when the transaction runs.
                frag.setCryptoObject(new FingerprintManager.CryptoObject(cipher));
                // Requires the context to be an AppCompatActivity. The fragment is added over the
                // content view, tagged with its simple class name.
                FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(android.R.id.content, frag, FingerprintFragment.class.getSimpleName());
                fragmentTransaction.commit();
                // commit only schedules the transaction, so this flag is set on a fragment that
                // may not be attached yet.
                frag.setCancelable(true);
            } else {
                // Shown when fingerprints can be used and the key was created but the cipher could
                // not be initialised.
                Toast.makeText(
                        context, context.getString(StringResources.fingerprint_error),
                        Toast.LENGTH_SHORT).show();
            }        } else{
            // This text is written inline rather than taken from StringResources.
            Toast.makeText(context, "Please login with e-mail once to enable fingerprint", Toast.LENGTH_LONG).show();
        }


    }

    /*
    * Sets the views and country data used for mobile number entry.
    *  */
    public void bindViews(CountryMobileBindingBase loginBinding, CustomerForm customerForm) {
        // Must run before sendMobileOtp, which otherwise shows only an error toast.
        this.loginBinding = loginBinding;
        // The country map's key order must match the spinner's item order; sendMobileOtp indexes
        // keys by spinner position.
        this.customerForm = customerForm;
    }

    /**
     * Nothing is cleaned up when the OTP form is dismissed; mode and the bound views keep their
     * values.
     */
    @Override
    public void onDismissed(String mode) {

    }

    /*
    * Used for login with the stored email or mobile (fingerprint login).
    *  */
    public void attemptLogin(String email, String password) {
        // The progress is shown before validation, and every path that sends no request dismisses
        // it.
        boolean valid = true;
        LoadingDialog.showProgress(context);
        // validate form
        if (email.isEmpty()) {
            // required
            formBinding.emailEdit.setError(
                    context.getString(StringResources.is_require_text,
                            context.getString(StringResources.email)));
            // Validation continues after a failure, so both fields can show errors at once.
            valid = false;
        } else if (!InputValidator.isValidEmail(email) && !"mobile".equals(formBinding.emailEdit.getTag())) {
            // invalid email, unless the form takes a mobile number
            formBinding.emailEdit.setError(
                    context.getString(StringResources.enter_valid_email));
            // Example: "12345" with the tag "mobile" skips this branch and stays valid; the
            // constant is compared first, so a null tag counts as not mobile instead of throwing.
            valid = false;
        }
        // Unlike loginWithEmail, the inputs are not trimmed here. A password needs at least 5
        // characters: "abcd" is rejected and "abcde" passes.
        if (password.isEmpty()) {
            // required
            formBinding.passwordEdit.setError(
                    context.getString(StringResources.is_require_text,
                            context.getString(StringResources.password)));
            valid = false;
        } else if (password.length() < 5) {
            // length
            formBinding.passwordEdit.setError(
                    context.getString(StringResources.password) + " " +
                            context.getString(StringResources.alert_password_length));
            valid = false;
        }
        if (valid) {
            // The keys become element names under the login element, and HashMap gives those
            // elements no fixed order.
            final HashMap<String, String> params = new HashMap<>();
            params.put("email", email);
            params.put("password", password);
            // Cart id 0 means no cart, and no id_cart element is sent.
            if (AppPreferences.getCartId(context) != 0) {
                // getCartId is read twice, once for the test and once for the value; a stored id
                // of 42 adds an id_cart element holding "42".
                params.put("id_cart", String.valueOf(AppPreferences.getCartId(context)));
            }
            try {
                String namespace = "http://www.w3.org/1999/xlink";
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                dbf.setNamespaceAware(true);
                DocumentBuilder db = dbf.newDocumentBuilder();
                DOMImplementation di = db.getDOMImplementation();
                Document doc = di.createDocument(namespace, "prestashop", null);
                doc.setXmlVersion("1.0");
                doc.setXmlStandalone(true);
                Element rootElement = doc.getDocumentElement();
                // Same envelope as sendOtpRequest, but the login element holds email, password and
                // the optional id_cart.
                Element mainElement = doc.createElement("login");
                rootElement.appendChild(mainElement);
                // add login params
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    Element element = doc.createElement(entry.getKey());
                    element.appendChild(doc.createTextNode(entry.getValue()));
                    mainElement.appendChild(element);
                }
                // Output the document
                TransformerFactory tf = TransformerFactory.newInstance();
                Transformer transformer = tf.newTransformer();
                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                StringWriter writer = new StringWriter();
                StreamResult result = new StreamResult(writer);
                DOMSource source = new DOMSource(doc);
                transformer.transform(source, result);
                String xmlString = writer.toString();


                // send post request
                WebService webService = new WebService(context, getClass().getName());
                // Posted to the login endpoint; the method reference below resolves to the
                // one-argument overload, so a login started here never offers fingerprint login
                // afterwards.
                webService.setMethod(WebService.POST);
                webService.setPath(ApiEndpoints.login);
                webService.setBody(xmlString);
                // onLoginResponse dismisses the progress only on failure.
                webService.setListener(this :: onLoginResponse);
                // execute login web service
                webService.execute();
            } catch (Exception e) {
                // A build failure hides the progress without any message.
                e.printStackTrace();
                // hide progressbar
                LoadingDialog.dismissProgress();
            }
        } else {
            // hide progressbar
            LoadingDialog.dismissProgress();
        }
    }

    /*
    * Handles a form response according to the current mode.
    *  */
    @Override
    public void onFormResult(String response, String tag, HashMap<String, String> json) {
        // The dialogs are dismissed before the mode check, so this happens even when mode is null.
        // "verify" results are ignored.
        notifyLoginActivity();
        if(mode==null)
            return;
        // A string switch; an unknown mode matches no case and nothing happens. Example: after
        // showResetMode, a reply goes to handleResetResponse together with the form's json map.
        switch (mode){
            case "login" : onLoginResponse(response);
            break;
            // Only this case uses the json map, which becomes the parameters for the second reset
            // step.
            case "reset" : handleResetResponse(response, json);
            break;
            case "verify" :
            break;
        }
    }

    /*
    * Logout method.
    *  */
    public void logout(){
        // Only the admin id is cleared; other stored values such as the mobile token remain.
        AppPreferences.setAdminId(context, "");
        // The home intent is started from this context; this method does not finish the current
        // activity.
        context.startActivity(IntentFactory.getHomeIntent(context));
    }

    /*
    * Shows the forgot password dialog.
    *  */
    public void showForgotPasswordDialog() {
        // Needs a BaseActivity host for its layout inflater; the view is inflated against the form
        // root for layout parameters but is not attached to it.
        BaseActivity activity = (BaseActivity) context;
        View passwordResetView = activity.getLayoutInflater().
                inflate(LayoutIds.forgot_password_dialog_layout, (ViewGroup) formBinding.getRoot(), false);
        // inputEmail is captured by the click listener below and later passed to
        // requestPasswordReset, which reads and trims its text.
        final EditText inputEmail = passwordResetView.findViewById(ViewIds.editText1);
        TextView resetByOtp = passwordResetView.findViewById(ViewIds.reset_pwd_by_otp);
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setView(passwordResetView);
        // The listeners are null so the positive button can be rebound on show; the dialog then
        // stays open on invalid input.
        alert.setPositiveButton(context.getResources().getString(
                StringResources.submit
        ), null);
        alert.setNegativeButton(context.getResources().getString(
                StringResources.cancel
        ), null);
        // Created before the listeners are set, so the OTP link and the show listener both act on
        // this same dialog instance.
        final AlertDialog dialog = alert.create();

        // setResetByOtpLabel has to be called before this method for the link to appear in this
        // dialog.
        if (resetByOtpLabel != null) {
            resetByOtp.setText(resetByOtpLabel);
            // Tapping switches to reset mode and closes this dialog.
            resetByOtp.setOnClickListener(v -> {
                // showResetMode acts only inside LoginSignUpActivity; in other hosts the tap just
                // closes this dialog.
                showResetMode();
                dialog.dismiss();
            });
        } else {
            resetByOtp.setVisibility(View.GONE);
        }

        dialog.setOnShowListener(dialog1 -> {

            // The dialog's buttons exist only once it is shown, hence the lookup inside the show
            // listener.
            Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            // Replacing the listener stops the button from dismissing the dialog on its own, so it
            // closes only through dialog1.dismiss below.
            b.setOnClickListener(view -> {

                // Not trimmed here. requestPasswordReset trims before sending.
                String value = inputEmail.getText().toString();
                // EXECUTE OPERATION
                if (!InputValidator.isValidEmail(value)) {
                    // Example: "user@" fails isValidEmail, so the field shows an inline error and
                    // the dialog stays open for another try.
                    inputEmail.setError(context.getString(StringResources.enter_valid_email));
                } else {
                    // DISMISS DIALOG
                    dialog1.dismiss();
                    // Dismissed in requestPasswordReset's response listener.
                    LoadingDialog.showProgress(context);
                    // The progress is shown before the request is built, and it stays until the
                    // reply listener dismisses it.
                    requestPasswordReset(inputEmail);
                }

            });
        });
        dialog.show();
    }

    /**
     * Call before showForgotPasswordDialog; setting null hides the link the next time the dialog
     * is built.
     */
    public void setResetByOtpLabel(String label){
        this.resetByOtpLabel = label;
    }

    @Override
    public void onResendOtp() {
        // A resend repeats the full validation and request, using the current field values.
        sendMobileOtp();
    }

    /*
    * Used for login with the email or mobile entered in the login form.
    *  */
    public void loginWithEmail() {
        // Same validation as attemptLogin except for trimming, the tag check and the field name in
        // the required message.
        boolean valid = true;
        LoadingDialog.showProgress(context);
        // Both values are trimmed before validation and sending.
        String emailOrMobile = formBinding.emailEdit.getText().toString().trim();
        // Trimming the password means " abcd " becomes "abcd", which then fails the five-character
        // check.
        String password = formBinding.passwordEdit.getText().toString().trim();

        if (emailOrMobile.isEmpty()) {
            // required
            formBinding.emailEdit.setError(
                    context.getString(
                            StringResources.is_require_text, formBinding.emailLayout.getHint()));
            // The required message uses the email layout's hint as the field name, where
            // attemptLogin uses the email string resource.
            valid = false;
        } else if (!InputValidator.isValidEmail(emailOrMobile)) {
            // A tag of "mobile" lets non-email input through as a mobile number. The tag is
            // dereferenced, so it must be set whenever the input is not a valid email.
            if (!formBinding.emailEdit.getTag().toString().equals("mobile")) {
                // invalid email
                formBinding.emailEdit.setError(context.getString(
                        StringResources.enter_valid_email));
                // Reached only when the input is not a valid email and the tag is anything other
                // than "mobile".
                valid = false;
            }
        }

        // Check for a valid password.
        if (password.isEmpty()) {
            // required
            formBinding.passwordEdit.setError(
                    context.getString(StringResources.is_require_text,
                            context.getString(StringResources.password)));
            valid = false;
        } else if (password.length() < 5) {
            // length
            formBinding.passwordEdit.setError(
                    context.getString(StringResources.password) + " " +
                            context.getString(StringResources.alert_password_length));
            valid = false;
        }
        if (valid) {
            final HashMap<String, String> params = new HashMap<>();
            // A mobile number is also sent under the "email" key.
            params.put("email", emailOrMobile);
            params.put("password", password);
            // getCartId is read twice, as in attemptLogin; 0 leaves out id_cart.
            if (AppPreferences.getCartId(context) != 0) {
                params.put("id_cart", String.valueOf(AppPreferences.getCartId(context)));
            }
            try {
                String namespace = "http://www.w3.org/1999/xlink";
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                dbf.setNamespaceAware(true);
                DocumentBuilder db = dbf.newDocumentBuilder();
                DOMImplementation di = db.getDOMImplementation();
                Document doc = di.createDocument(namespace, "prestashop", null);
                doc.setXmlVersion("1.0");
                doc.setXmlStandalone(true);
                Element rootElement = doc.getDocumentElement();
                Element mainElement = doc.createElement("login");
                rootElement.appendChild(mainElement);
                // add login params
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    Element element = doc.createElement(entry.getKey());
                    element.appendChild(doc.createTextNode(entry.getValue()));
                    mainElement.appendChild(element);
                }
                // Output the document
                TransformerFactory tf = TransformerFactory.newInstance();
                Transformer transformer = tf.newTransformer();
                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                StringWriter writer = new StringWriter();
                StreamResult result = new StreamResult(writer);
                DOMSource source = new DOMSource(doc);
                transformer.transform(source, result);
                String xmlString = writer.toString();

                // send post request
                WebService webService = new WebService(context, getClass().getName());
                webService.setMethod(WebService.POST);
                webService.setPath(ApiEndpoints.login);
                webService.setBody(xmlString);
                // The lambda captures the trimmed credentials so onLoginResponse can offer
                // fingerprint login with them after a success.
                webService.setListener(response -> onLoginResponse(response, emailOrMobile, password));
                // execute login web service
                webService.execute();
            } catch (Exception e) {
                e.printStackTrace();
                // hide progressbar
                LoadingDialog.dismissProgress();
            }
        } else {
            // hide progressbar
            LoadingDialog.dismissProgress();
        }

    }

    /*
    * Shows login mode for dialog when in login activity.
    *  */
    public void showLoginMode() {
        // Mode changes only when hosted in LoginSignUpActivity; elsewhere nothing happens.
        if(context instanceof  LoginSignUpActivity){
            // mode is set before openDialog is called, so a reply from the new dialog is already
            // routed by the new mode.
            LoginSignUpActivity activity = (LoginSignUpActivity) context;
            this.mode = "login";
            activity.openDialog();
        }
    }

    /*
    * Shows reset mode for dialog when in login activity.
    *  */
    public void showResetMode() {
        // Same pattern as showLoginMode; afterwards onFormResult sends replies to
        // handleResetResponse.
        if(context instanceof LoginSignUpActivity){
            LoginSignUpActivity activity = (LoginSignUpActivity) context;
            this.mode = "reset";
            activity.openDialog();
        }
    }

    /*
    * Starts the activity for the next destination.
    *  */
    public void openNextScreen() {
        // Opens registration and carries the same destination that login would use.
        context.startActivity(IntentFactory.getRegisterIntent(context, nextDestination));
    }

    /*
    * Shows verify mode for dialog when in login activity.
    *  */
    public void showVerifyMode() {
        // Same pattern; afterwards onFormResult ignores replies, since the "verify" case does
        // nothing.
        if(context instanceof LoginSignUpActivity){
            LoginSignUpActivity activity = (LoginSignUpActivity) context;
            this.mode = "verify";
            activity.openDialog();
        }
    }

    /*
    * Validates the input mobile number and requests an OTP.
    *  */
    public void sendMobileOtp() {
        // Open login dialogs are dismissed before validation starts.
        notifyLoginActivity();
        // customerForm is not checked on its own; a null form fails at the country lookup and ends
        // in the retry toast through the catch.
        if (loginBinding == null) {
            Toast.makeText(context, context.getResources().getString(StringResources.error_please_try_again), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            LoadingDialog.showProgress(context);
            // validation
            Editable mobile = loginBinding.mobileEdit.getText();
            // Computed before the mobile check. Spinner position 2 selects the third key of the
            // country map. A position outside the key set throws, and the catch below shows the
            // retry toast.
            String id_country = String.valueOf(customerForm.getCountries().keySet().toArray()[loginBinding.countrySpinner.getSelectedItemPosition()]);
            if (mobile == null || mobile.toString().isEmpty()) {
                // required
                loginBinding.mobileEdit.setError(context.getResources().getString(
                        StringResources.required));
                LoadingDialog.dismissProgress();
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", mobile.toString());
            params.put("id_country", id_country);
            // The current mode goes in as "for", and sendOtpRequest writes it again when the reply
            // arrives.
            params.put("for", mode);
            // A stored empty token is not sent.
            if(!AppPreferences.getMobileToken(context).equalsIgnoreCase(""))
                params.put("customer_otp_token", AppPreferences.getMobileToken(context));
            // The progress shown above is dismissed in sendOtpRequest's reply listener.
            sendOtpRequest(params);
        } catch (Exception e) {
            // Any failure while building the request, such as a bad spinner index, ends in the
            // retry toast.
            e.printStackTrace();
            LoadingDialog.dismissProgress();
            Toast.makeText(context, context.getResources().getString(StringResources.error_please_try_again), Toast.LENGTH_SHORT).show();
        }
    }


}
