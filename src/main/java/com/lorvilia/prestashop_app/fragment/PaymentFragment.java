/*
 * Shows the payment methods the server offers for the current cart, lets the user pick one, and
 * completes the order either through the oppwa checkout SDK or by posting an order XML.
 * fetchPaymentMethods requests the list, and loadPaymentMethods parses it into paymentMethods and
 * builds the radio buttons, which set selectedMethod. The continue button sends the method named
 * hyperpay through startCheckout, launchCheckoutSdk and onActivityResult. Every other method goes
 * through createOrder and confirmOrder. Every success path resets the stored cart (or clears guest
 * preferences), opens OrderConfirmationActivity and finishes the hosting CheckoutActivity. All
 * requests share one cancel tag, the class name, so onStop can cancel them together.
 */
package com.lorvilia.prestashop_app.fragment;

import static com.oppwa.mobile.connect.checkout.dialog.CheckoutActivity.CHECKOUT_RESULT_ERROR;
import static com.oppwa.mobile.connect.checkout.dialog.CheckoutActivity.RESULT_ERROR;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oppwa.mobile.connect.checkout.meta.CheckoutSettings;
import com.oppwa.mobile.connect.checkout.meta.CheckoutSkipCVVMode;
import com.oppwa.mobile.connect.exception.PaymentError;
import com.oppwa.mobile.connect.provider.Connect;
import com.lorvilia.prestashop_app.activity.CartActivity;
import com.lorvilia.prestashop_app.activity.CheckoutActivity;
import com.lorvilia.prestashop_app.activity.OrderConfirmationActivity;
import com.lorvilia.prestashop_app.model.PaymentMethods;
import com.lorvilia.prestashop_app.receiver.CheckoutBroadcastReceiver;
import com.lorvilia.prestashopbasemodule.constants.AppGlobals;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.endpoints.ApiEndpoints;
import app.keys.IntentKeys;
import app.network.LoadingDialog;
import app.network.ResponseListener;
import app.network.WebService;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
 * This class is used to show all the payment method available to complete checkout.
 *
 * @see XmlBaseFragment
 * @see ApiEndpoints
 * @see StringResources
 */
public class PaymentFragment extends XmlBaseFragment {

    /**
     * Card brands used by buildCheckout when the chosen method lists no allowed_types.
     * LinkedHashSet keeps the insertion order, so VISA comes before MASTER.
     */
    public static final Set<String> SUPPORTED_CARD_BRANDS = new LinkedHashSet<>();
    /**
     * Set to the first loaded method by loadPaymentMethods and replaced on each radio click. The
     * continue button, buildCheckout and the validation step in onActivityResult all read it.
     */
    PaymentMethods selectedMethod;
    ProgressBar progressBar;
    ConstraintLayout mainLayout;
    /**
     * The host activity, cast once in onViewCreated. The code uses its hideKeyboard and
     * getValueFromDocument and finishes it after every order outcome.
     */
    CheckoutActivity activity;
    /**
     * Unformatted cart total taken from the fragment arguments and sent as total_paid by
     * createOrder. It stays null when no arguments were given.
     */
    String cartTotal;
    private LinearLayout itemList;
    static {
        SUPPORTED_CARD_BRANDS.add("VISA");
        SUPPORTED_CARD_BRANDS.add("MASTER");
    }
    List<PaymentMethods> paymentMethods = new ArrayList<PaymentMethods>();
    /**
     * Filled by startCheckout from the server response and appended to the validation URL when the
     * SDK returns result code 100.
     */
    String checkoutId;
    /**
     * The radio button that is currently checked. Its Integer tag is its index in paymentMethods.
     */
    private RadioButton selectedButton;
    private CardView cardView;
    private CheckBox termsCheckBox;
    private TextView noPaymentText;

    /**
     * Elapsed-realtime stamp of the last accepted continue click, used to ignore quick repeat
     * taps.
     */
    long lastClickTime=0;
    private Map<String, String> paramsMap = new HashMap<>();

    private Button continueButton;

    /**
     * Optional order message from the fragment arguments, added to the createorder XML only when
     * it is not null.
     */
    String message= "";
    /**
     * Text of the last loaded response's message element. It feeds the status 0 error dialog and
     * the label shown for a leading free_order method.
     */
    String errorMessage= "";

    public PaymentFragment() {
        // Required empty public constructor
    }

    /**
     * Only inflates the layout. All view lookups and the first network request wait for
     * onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(LayoutIds.payment_layout, container, false);
    }

    /**
     * Initialize view once As soon as view is Created
     * 1. initialize All Views
     * 2. read the cart message and order total from the arguments
     * 3. set onClick On continue button
     * 4. Fetch Payment Methods
     * @param view : Root view of Your fragment
     * @param savedInstanceState : the saved instance state
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment assumes a CheckoutActivity host; it needs that type's helpers and finishes
        // it on completion.
        activity = (CheckoutActivity) getActivity();

        itemList = view.findViewById(ViewIds.item_list);
        mainLayout = view.findViewById(ViewIds.payment_main);
        cardView = view.findViewById(ViewIds.card);
        termsCheckBox = view.findViewById(ViewIds.terms_cond);
        noPaymentText = view.findViewById(ViewIds.no_paymentMethod);

        // The progress bar belongs to the activity layout, so the activity and this fragment share
        // its visibility.
        progressBar = activity.findViewById(ViewIds.main_progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        Bundle args = getArguments();

        // Without arguments, message keeps its empty default and cartTotal stays null.
        if (args != null) {
            message = args.getString("message");
            cartTotal = args.getString("cartOrderTotalNonFormatted");
        }

        continueButton = view.findViewById(ViewIds.payment_continue);
        continueButton.setOnClickListener(v -> {
            // Debounce: a tap within 1000 ms of the last accepted tap is dropped without updating
            // lastClickTime. Taps at 5000 and 5600 ms run only the first, and a third tap at 6100
            // ms is accepted.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            if (termsCheckBox.isChecked()){
                // The method named hyperpay goes through the SDK flow. Any other method, including
                // free_order, is created directly on the server.
                if (selectedMethod.getName().equals("hyperpay")) {
                    startCheckout(selectedMethod);
                } else {
                    // This progress dialog is dismissed later in confirmOrder's response, or right
                    // away by createOrder when no method is selected.
                    LoadingDialog.showProgress(activity);
                    createOrder();
                }
            } else {
                Toast.makeText(activity, getString(StringResources.accept_terms), Toast.LENGTH_LONG).show();
            }
        });
        // Started after the listener is wired. The progress bar stays visible until
        // loadPaymentMethods finishes.
        fetchPaymentMethods();
        activity.hideKeyboard();
    }

    /**
     * start Checkout  with selected payment Method
     * @param method
     */
    private void startCheckout(PaymentMethods method) {
        // The payment list stays hidden while the checkout id is fetched and while the SDK runs.
        // The failure dialogs in onActivityResult restore it when dismissed.
        progressBar.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        WebService webService = 
                new WebService(activity, com.lorvilia.prestashop_app.fragment.PaymentFragment.class.getName());
        // Each method carries its own checkout-id URL from the get_checkoutid_url element. The
        // request is sent to that path with an empty suffix.
        webService.setPath(method.getCheckoutIdUrl());
        webService.setListener(new ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder db = dbf.newDocumentBuilder();
                    Document doc = db.parse(new InputSource(new StringReader(response)));
                    // A response that does not parse, or has no status element, throws here and
                    // ends in the catch below with a retry toast.
                    String status = doc.getElementsByTagName("status").item(0).getTextContent();
                    if (status.equals("1")) {
                        checkoutId = doc.getElementsByTagName("checkout_id").item(0).getTextContent();
                        // The SDK is launched only for a non-empty checkout_id. An empty one
                        // leaves the screen with the progress bar showing.
                        if (checkoutId!=null && !checkoutId.isEmpty()) {
                            launchCheckoutSdk(checkoutId);
                        }
                    } else {
                        // The server's own message is shown in a dialog that cannot be cancelled.
                        // Its OK button returns to the cart and closes the checkout activity.
                        String message = doc.getElementsByTagName("message").item(0).getTextContent();
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(StringResources.error);
                        builder.setMessage(message);
                        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                           com.lorvilia.prestashop_app.fragment.PaymentFragment.this.startActivity(new Intent(activity, CartActivity.class));
                           com.lorvilia.prestashop_app.fragment.PaymentFragment.this.activity.finish();
                        });
                        builder.setCancelable(false);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, activity.getResources().getString(StringResources.error_please_try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
        webService.executeForPath("");
    }

    /**
     * launch Checkout SDK for Hyperpay
     * @param checkoutId: checkout id returned by the server
     */
    private void launchCheckoutSdk(String checkoutId) {
        // Because the dialog is not cancellable, the only way out is that button.
        activity.hideKeyboard();
        CheckoutSettings checkout = buildCheckout(checkoutId);

        // Component of the receiver that gets the intent when checkout is completed
        ComponentName componentName = new ComponentName(activity.getPackageName(),
                CheckoutBroadcastReceiver.class.getName());
        // The SDK builds the intent for its own checkout screen and also receives the component of
        // CheckoutBroadcastReceiver, which it targets when checkout completes.
        Intent intent = checkout.createCheckoutActivityIntent(activity, componentName);

        activity.hideKeyboard();
        // Started from the fragment so the result comes back to this fragment's onActivityResult,
        // where request code 242 is matched.
        startActivityForResult(intent, 242);
    }

    /**
     * Handle response for Payment Method
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Stays null on the paths that return early. Each branch that breaks out of the switch,
        // and the last else, assigns it before the shared show at the end.
        Dialog dialog = null;
        // Request code 242 is the SDK checkout started in launchCheckoutSdk. Any other request
        // code is handled by the else branch further down.
        if (requestCode == 242){
            switch (resultCode) {
                case 100:
                    // The appended parameter begins with an ampersand, so the stored validation
                    // URL is expected to carry a query already: a URL ending in ?a=1 with checkout
                    // id X becomes ?a=1&checkout_id=X.
                    String validateUrl = selectedMethod.getValidatePaymentUrl()+"&checkout_id="+checkoutId;
                    WebService ws =new WebService(activity,
                            com.lorvilia.prestashop_app.fragment.PaymentFragment.class.getName());
                    ws.setPath(validateUrl);
                    ws.setListener(new ResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                                DocumentBuilder db = dbf.newDocumentBuilder();
                                Document doc = db.parse(new InputSource(new StringReader(response)));
                                // Status 1 means the payment was validated and an order exists.
                                // Any other value shows the server message and sends the user back
                                // to the cart.
                                String status = doc.getElementsByTagName("status").item(0).getTextContent();
                                if (status.equals("1")) {
                                    String orderId = doc.getElementsByTagName("id_order").item(0).getTextContent();
                                    // A paid order may come without a next cart: "" then.
                                    String nextIdCart = activity.getValueFromDocument(doc, "next_id_cart");
                                    String message = doc.getElementsByTagName("message").item(0).getTextContent();
                                    boolean isLogin = AppPreferences.isLoggedIn(activity);
                                    SharedPreferences mSharedPref = AppPreferences.getPreferences(activity, "App_Data");
                                    SharedPreferences.Editor editor = mSharedPref.edit();
                                    // A logged-in user's cart id and item count are zeroed first.
                                    // The cart id is then replaced by next_id_cart when the
                                    // response has one.
                                    if (isLogin) {
                                        AppPreferences.setCartId(activity, 0);
                                        AppPreferences.setItemsCart(activity, 0L);
                                        if (!nextIdCart.isEmpty()) {
                                            // A non-numeric next_id_cart throws here and falls
                                            // into the catch below, which shows the payment step
                                            // again with a retry toast.
                                            AppPreferences.setCartId(activity, Integer.parseInt(nextIdCart));
                                        }
                                    } else {
                                        // For a guest, the whole App_Data preference file is
                                        // cleared instead.
                                        editor.clear();
                                        editor.apply();
                                    }
                                    Intent intent = new Intent(activity, OrderConfirmationActivity.class);
                                    if (message == null || !message.isEmpty()) {
                                        String orderPlacedSuccess = String.format(getResources()
                                                .getString(StringResources.order_placed_message), orderId);
                                    }
                                    // The raw validation response goes to the confirmation screen
                                    // under dataKey.
                                    intent.putExtra(IntentKeys.dataKey, response);
                                    activity.startActivity(intent);
                                    activity.finish();
                                } else {
                                    String message = doc.getElementsByTagName("message").item(0).getTextContent();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setTitle(StringResources.error);
                                    builder.setMessage(message);
                                    builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                       com.lorvilia.prestashop_app.fragment.PaymentFragment.this.startActivity(new Intent(activity, CartActivity.class));
                                       com.lorvilia.prestashop_app.fragment.PaymentFragment.this.activity.finish();
                                    });
                                    builder.setCancelable(false);
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                }
                            } catch (Exception e) {
                                // The payment step shows again under the message.
                                progressBar.setVisibility(View.GONE);
                                mainLayout.setVisibility(View.VISIBLE);
                                Toast.makeText(activity, activity.getResources().getString(StringResources.error_please_try_again), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    ws.executeForPath("");
                    return;
                // The SDK reports a failure with a PaymentError extra. Its error info becomes the
                // dialog text, and dismissing the dialog brings back the payment list.
                case RESULT_ERROR:
                    PaymentError exception = intent.getParcelableExtra(CHECKOUT_RESULT_ERROR);

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(getResources().getString(StringResources.payment_failed));
                    builder.setMessage(exception.getErrorInfo());
                    builder.setCancelable(true);
                    dialog = builder.create();
                    dialog.setOnDismissListener(dialog1 -> {
                        progressBar.setVisibility(View.GONE);
                        mainLayout.setVisibility(View.VISIBLE);
                    });
                    break;
                // Result 101 carries no error detail, so the generic payment-failed string serves
                // as both title and message.
                case 101:
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
                    builder2.setTitle(getResources().getString(StringResources.payment_failed));
                    builder2.setMessage(getResources().getString(StringResources.payment_failed));
                    builder2.setCancelable(true);
                    dialog = builder2.create();
                    dialog.setOnDismissListener(dialog1 -> {
                        progressBar.setVisibility(View.GONE);
                        mainLayout.setVisibility(View.VISIBLE);
                    });
                    break;
                // Any other result code returns without showing anything, so the payment list
                // stays hidden.
                default:
                    return;
            }
        } else {
            // This branch covers results of non-SDK activities started for a result. It dismisses
            // the progress dialog before handling any outcome.
            boolean isLogin = AppPreferences.isLoggedIn(activity);
            LoadingDialog.dismissProgress();
            if (resultCode == Activity.RESULT_OK) {
                SharedPreferences mSharedPref = AppPreferences.getPreferences(activity, "App_Data");
                SharedPreferences.Editor editor = mSharedPref.edit();
                String orderId ="";
                // The order id defaults to an empty string, so the formatted confirmation text
                // still builds when the extra is missing.
                if (intent!=null && intent.hasExtra("id_order")){
                    orderId = intent.getStringExtra("id_order");
                }

                if (isLogin) {
                    AppPreferences.setCartId(activity, 0);
                    AppPreferences.setItemsCart(activity, 0L);
                    // next_id_cart is an extra holding a string that is parsed as an int. It
                    // replaces the zeroed cart id only when present.
                    if (intent!=null && intent.hasExtra("next_id_cart")) {
                        AppPreferences.setCartId(activity, Integer.parseInt(intent.getStringExtra("next_id_cart")));
                    }
                } else {
                    editor.clear();
                    editor.apply();
                }
                Intent intent1 = new Intent(activity, OrderConfirmationActivity.class);
                // This path hands the confirmation screen one formatted message under
                // onlinePaymentMethodDataKey, instead of the raw response used by the SDK path.
                intent1.putExtra(IntentKeys.onlinePaymentMethodDataKey,
                        String.format(getResources().getString(StringResources.order_placed_message), orderId));
                activity.startActivity(intent1);
                activity.finish();
                return;

            } else if (intent!=null) {
                String resultUrl = intent.getStringExtra("result_url");
                String msg = "";
                Toast toast = null;
                // The query parameter is decoded by Uri. A result_url ending in
                // ?error_message=Card%20declined shows "Card declined", and any URL without that
                // parameter shows the generic failure text.
                if (resultUrl.contains("error_message")) {
                    Uri parseUri = Uri.parse(resultUrl);
                    msg = parseUri.getQueryParameter("error_message");
                    toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
                } else {
                    toast = Toast.makeText(activity, getString(StringResources.payment_failed), Toast.LENGTH_LONG);
                }
                toast.show();
                // After a failed payment the user is always taken back to the cart, and the
                // checkout activity is closed.
                startActivity(new Intent(activity, CartActivity.class));
                getActivity().finish();
                return;

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(getResources().getString(StringResources.payment_failed));
                builder.setMessage(getResources().getString(StringResources.payment_failed));
                builder.setCancelable(true);
                dialog = builder.create();
            }
        }
        // Only three paths reach this line: RESULT_ERROR, result 101 and the last else branch.
        // Every other path has already returned.
        dialog.show();
    }

    /**
     * build Final Object for Checkout from Respose Checkout Id
     * @param checkoutId
     * @return Checkout Object according to Payment Method
     */
    protected CheckoutSettings buildCheckout(String checkoutId) {
        // The server's allowed types are used whenever the set is non-empty, otherwise
        // SUPPORTED_CARD_BRANDS. The provider mode is LIVE only when the method's live value is
        // exactly "1"; any other value selects TEST.
        CheckoutSettings checkout = new CheckoutSettings(checkoutId, selectedMethod.getAllowedTypes().size()>0 ? selectedMethod.getAllowedTypes() : SUPPORTED_CARD_BRANDS,
                selectedMethod.getLive().equals("1") ? Connect.ProviderMode.LIVE : Connect.ProviderMode.TEST);

         // For saved cards the SDK does not ask for the CVV. Window security is also turned off
         // for the SDK screens.
         checkout.setSkipCVVMode(CheckoutSkipCVVMode.FOR_STORED_CARDS);
         checkout.setWindowSecurityEnabled(false);

        return checkout;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * stop Request when fragment exited
     */
    @Override
    public void onStop() {
        // Every WebService in this class uses the class name as its tag, so this cancels the list,
        // checkout-id, validation and order requests still in flight.
        super.onStop();
        WebService.cancelRequests(activity,
                PaymentFragment.class.getName());
    }

    /**
     * Parse Payment Method Response
     * @param response : xml response of all payment methods
     */
    public void loadPaymentMethods(String response) {

        // Rebuilding both the list and the views together keeps each radio tag a valid index into
        // paymentMethods when the response is loaded again.
        paymentMethods.clear();
        itemList.removeAllViews();

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(new InputSource(new StringReader(response)));
            // A response with no status element gets -1 and is treated like success. Only the
            // exact value "0" shows the error dialog.
            String status = "-1";
            if (doc.getElementsByTagName("status").getLength() > 0){
                status = doc.getElementsByTagName("status").item(0).getTextContent();
            }

            if (doc.getElementsByTagName("message").getLength()>0){
                errorMessage = doc.getElementsByTagName("message").item(0).getTextContent();
            } else {
                errorMessage = "";
            }

            // Status 0 shows the server message in a dialog that cannot be cancelled. Its OK
            // button goes back to the cart and finishes the checkout activity.
            if (status.equals("0")) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setTitle(StringResources.error);
                dialog.setMessage(errorMessage);
                dialog.setPositiveButton(android.R.string.ok, (dialog1, which) -> {
                 com.lorvilia.prestashop_app.fragment.PaymentFragment.this.startActivity(new Intent(activity, CartActivity.class));
                 com.lorvilia.prestashop_app.fragment.PaymentFragment.this.activity.finish();
                });
                dialog.setCancelable(false);
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();
            } else {
                NodeList paymentMethodNodes = doc.getElementsByTagName("payment_methods");
                // Methods from every payment_methods element are added to the same list, in
                // document order.
                for (int i = 0; i < paymentMethodNodes.getLength(); i++) {
                    Element element = (Element) paymentMethodNodes.item(i);
                    NodeList payments = element.getElementsByTagName("payment");
                    for (int j = 0; j < payments.getLength(); j++)
                    {
                        Element payment = (Element) payments.item(j);

                        // When a payment has no id_order_state element, this fixed state string is
                        // used and later sent as current_state by createOrder.
                        String orderStatus = "12";
                        if (payment.getElementsByTagName("id_order_state").getLength() > 0) {
                            orderStatus = payment.getElementsByTagName("id_order_state").item(0).getTextContent();
                        }
                        // A payment with no name element throws here, and the outer catch then
                        // skips rendering the whole list. display_text is preferred, with
                        // display_name as the fallback label.
                        PaymentMethods pm = new PaymentMethods(
                                    payment.getElementsByTagName("name").item(0).getTextContent(),
                                    orderStatus,
                                    payment.getElementsByTagName("display_text").getLength() > 0 ?
                                            payment.getElementsByTagName("display_text").item(0).getTextContent()
                                            : payment.getElementsByTagName("display_name").item(0).getTextContent());

                        if (payment.getElementsByTagName("id_bank").getLength() > 0) {
                            pm.setIdBank(payment.getElementsByTagName("id_bank").item(0).getTextContent());
                        }
                        if (payment.getElementsByTagName("additional_information").getLength() > 0) {
                            pm.setAdditionalInformation(payment.getElementsByTagName("additional_information").item(0).getTextContent());
                        }
                        if (payment.getElementsByTagName("redirect_url").getLength() > 0) {
                            pm.setRedirectUrl(payment.getElementsByTagName("redirect_url").item(0).getTextContent());
                        }
                        if (payment.getElementsByTagName("get_checkoutid_url").getLength() > 0) {
                            pm.setCheckoutIdUrl(payment.getElementsByTagName("get_checkoutid_url").item(0).getTextContent());
                        }
                        if (payment.getElementsByTagName("validate_payment_url").getLength() > 0) {
                            pm.setValidatePaymentUrl(payment.getElementsByTagName("validate_payment_url").item(0).getTextContent());
                        }
                        if (payment.getElementsByTagName("live").getLength() > 0) {
                            pm.setLive(payment.getElementsByTagName("live").item(0).getTextContent());
                        }

                        // Types from every allowed_types element are collected into one set,
                        // uppercased and with empty entries dropped. For example, visa, Master and
                        // an empty type give {VISA, MASTER}. The same set is stored again after
                        // each element, so the final set holds all of them.
                        if (payment.getElementsByTagName("allowed_types").getLength() > 0) {
                            Set<String> all_brands = new LinkedHashSet<String>();
                            NodeList allowedtypes = payment.getElementsByTagName("allowed_types");
                            for (int da = 0; da < allowedtypes.getLength(); da++) {
                                Element allowd_type = (Element) allowedtypes.item(da);
                                NodeList types = allowd_type.getElementsByTagName("type");
                                for (int ta = 0; ta < types.getLength(); ta++) {
                                    Element type = (Element) types.item(ta);
                                    String typeName = type.getTextContent();
                                    if (!typeName.isEmpty()) {
                                        all_brands.add(typeName.toUpperCase());
                                    }
                                }
                                pm.setAllowedTypes(all_brands);
                            }
                        }

                        // Only methods whose module name appears in
                        // AppGlobals.supportedPaymentModules are offered. Unknown modules are
                        // parsed and then dropped.
                        if (Arrays.asList(AppGlobals.supportedPaymentModules).contains(pm.getName())) {
                            paymentMethods.add(pm);
                        }
                    }

                    NodeList sc = element.getElementsByTagName("save_card");
                    if (sc.getLength() > 0) {
                        if (sc.item(0).getTextContent().equals("1")) {
                            NodeList saved_cards = element.getElementsByTagName("save_card_ask");
                            if (saved_cards.getLength() > 0) {
                                boolean res = saved_cards.item(0).getTextContent().equals("1");
                            }
                        }
                    }

                    NodeList ccs = element.getElementsByTagName("cards");
                    if (ccs.getLength() > 0) {
                        StringWriter sw = new StringWriter();
                        try {
                            Transformer transformer = TransformerFactory.newInstance().newTransformer();
                            transformer.transform(new DOMSource(ccs.item(0)), new StreamResult(sw));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String cc = sw.toString();
                    }

                }
                if (paymentMethods.size() > 0) {
                    for (int i = 0; i < paymentMethods.size(); i++) {
                        RadioButton rb = new RadioButton(activity);
                        rb.setText(paymentMethods.get(i).getDisplayName());

                        rb.setPadding(0, 0, 0, 5);
                        // The tag is the index into paymentMethods, which the click handler uses
                        // to find the method.
                        rb.setTag(i);

                        // The first method is preselected, so the continue button always has a
                        // selectedMethod once the list is not empty.
                        if (i==0) {
                            rb.setChecked(true);
                            selectedButton = rb;
                            selectedMethod = paymentMethods.get(0);
                            // A leading free_order method hides its radio button and shows the
                            // response message in bold 18sp text above it. It stays selected, so
                            // continue creates the order directly.
                            if (paymentMethods.get(i).getName().equals("free_order")){
                                rb.setVisibility(View.GONE);
                                TextView textView = new TextView(activity);
                                textView.setText(errorMessage);
                                textView.setPadding(0, 0, 0, 5);
                                textView.setTypeface(null, Typeface.BOLD);
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                                itemList.addView(textView);
                            }
                        }
                        rb.setOnClickListener(v -> {

                            if (selectedButton != null) {
                                // This relies on the layout invariant that each radio button is
                                // followed right away by its own WebView. Index + 1 is therefore
                                // the details view of the previous choice, and it is hidden before
                                // the new choice is shown.
                                View v1 = itemList.getChildAt(itemList.indexOfChild(itemList.findViewWithTag(selectedButton.getTag())) + 1);
                                v1.setVisibility(View.GONE);
                                selectedButton.setChecked(false);
                            }
                            selectedButton = (RadioButton) v;
                            selectedButton.setChecked(true);
                            int index = (int) selectedButton.getTag();
                            selectedMethod = paymentMethods.get(index);
                            // The details view is shown only when the new method has non-empty
                            // additional information. Otherwise its WebView stays hidden.
                            if (selectedMethod.getAdditionalInformation() != null && !selectedMethod.getAdditionalInformation().isEmpty())
                            {
                                View nextView = itemList.getChildAt(itemList.indexOfChild(itemList.findViewWithTag(selectedButton.getTag())) + 1);
                                nextView.setVisibility(View.VISIBLE);
                            }
                        });

                        itemList.addView(rb);
                        // Added right after its radio button to keep the button and WebView pairs
                        // adjacent. It stays hidden unless the method has HTML information and is
                        // the checked one.
                        WebView webView = new WebView(getContext());
                        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        itemList.addView(webView);
                        webView.setVisibility(View.GONE);
                        if (paymentMethods.get(i).getAdditionalInformation() != null && !paymentMethods.get(i).getAdditionalInformation().isEmpty()) {

                            webView.loadData(paymentMethods.get(i).getAdditionalInformation(), "text/html", "utf-8");

                            if(rb.isChecked()) {
                                webView.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                } else {
                    // With no supported methods, the card and the continue button are hidden, so
                    // the continue handler cannot run without a selected method.
                    cardView.setVisibility(View.GONE);
                    continueButton.setVisibility(View.GONE);
                    noPaymentText.setVisibility(View.VISIBLE);
                }
            }
            // Reached after both the status 0 dialog and a successful load. If an exception
            // occurs, the list stays hidden and the progress bar keeps showing.
            mainLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetch All payment method
     * 1. Initialize Params
     * 2. initialize Webservice
     * 3. send Request to Server
     */
    public void fetchPaymentMethods() {

        progressBar.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);

        HashMap<String, String> params = new HashMap<>();
        // Both ids come from stored preferences, so the list reflects the cart saved on this
        // device.
        params.put("id_cart", String.valueOf(AppPreferences.getCartId(activity)));
        params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(activity)));

        WebService webService = new WebService(activity, PaymentFragment.class.getName());
        webService.setPath(ApiEndpoints.paymentMethods);
        webService.setParams(params);
        // The raw response text is passed to loadPaymentMethods, which does all parsing and view
        // building.
        webService.setListener(resp -> loadPaymentMethods(resp));

        webService.execute();
    }

    /**
     * Parse CreatedOrder Response after Checkout for Non-HyperPay Order
     * @param path : endpoint the order is posted to
     * @param xmlData : order XML built from the payment method and other data (message)
     */
     public void confirmOrder(String path, String xmlData){
         WebService webService = new WebService(activity, com.lorvilia.prestashop_app.fragment.PaymentFragment.class.getName());
         webService.setMethod(WebService.POST);
         webService.setPath(path);
         webService.setBody(xmlData);
         webService.setListener(new ResponseListener() {
            @Override
            public void onResponse(String response) {
                LoadingDialog.dismissProgress();
                // The response is parsed by the base class. A null document is handled as an order
                // placed without a readable reference.
                Document doc = parseDocument(response);
                boolean isLogin = AppPreferences.isLoggedIn(activity);
                if (doc != null) {
                    // A logged-in user moves to next_id_cart, or to 0 when that tag is empty, and
                    // the item count is zeroed. A guest's CustomerData preferences are cleared
                    // instead.
                    if (isLogin) {
                        if (getTagValue(doc, "next_id_cart").isEmpty())
                            AppPreferences.setCartId(activity,0);
                        else
                            AppPreferences.setCartId(activity,
                                    Integer.parseInt(getTagValue(doc, "next_id_cart")));
                        AppPreferences.setItemsCart(activity, 0L);
                    } else {
                        SharedPreferences.Editor editor = AppPreferences.getEditor(activity,"CustomerData");
                        editor.clear().apply();
                    }
                    // The raw order response goes to the confirmation screen under dataKey, the
                    // same key the SDK validation path uses.
                    Intent intent = new Intent(activity, OrderConfirmationActivity.class);
                    intent.putExtra(IntentKeys.dataKey, response);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    // The stored cart is reset the same way even without a readable response, and
                    // the user is then told the order was placed without a reference.
                    if (isLogin) {
                        AppPreferences.setCartId(activity,0);
                        AppPreferences.setItemsCart(activity,0L);
                    } else {
                        SharedPreferences.Editor editor = AppPreferences.getEditor(activity, "CustomerData");
                        editor.clear().apply();
                    }
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                    alertDialog.setTitle(StringResources.order_paced);
                    alertDialog.setMessage(getString(StringResources.order_placed_message_without_refrence));
                    alertDialog.setCancelable(true);
                    alertDialog.setOnCancelListener(new OrderDialogCancelListener(com.lorvilia.prestashop_app.fragment.PaymentFragment.this));
                    alertDialog.setOnDismissListener(new OrderDialogDismissListener(com.lorvilia.prestashop_app.fragment.PaymentFragment.this));
                    alertDialog.create().show();
                }
            }
        });
        webService.execute();
    }

    /**
     * create Order for Non-HyperPay Order
     * 1. set all Keys to HashMap and also set params and create simple XML using Parameter
     * 2. Send Params send to Create Order
     * Will Passed to {@link #confirmOrder(String, String)} for further process
     */
    public void createOrder() {

        if (selectedMethod != null) {

            Map<String, String> params = new HashMap<>();

            // module is the method name and payment is its visible label. current_state comes from
            // id_order_state or the fixed default set while parsing.
            params.put("module",  selectedMethod.getName());
            params.put("payment",  selectedMethod.getDisplayName());
            params.put("total_paid", cartTotal);
            params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(activity)));
            params.put("id_cart",  String.valueOf(AppPreferences.getCartId(activity)));
            if (message!=null){
                params.put("message", message);
            }
            params.put("current_state", selectedMethod.getOrderState());

            try {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                DOMImplementation dom = db.getDOMImplementation();
                // The root element is prestashop, created in the xlink namespace, with one
                // createorder child. Each parameter becomes a child element that holds its value
                // as text.
                Document doc = dom.createDocument("http://www.w3.org/1999/xlink", "prestashop", null);

                doc.setXmlVersion("1.0");
                doc.setXmlStandalone(true);
                Element elementRoot = doc.getDocumentElement();
                Element orderElement = doc.createElement("createorder");
                elementRoot.appendChild(orderElement);
                // A HashMap does not keep any order, so the order of the child elements is not
                // fixed.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    Element paramElement = doc.createElement(entry.getKey());
                    paramElement.appendChild(doc.createTextNode(entry.getValue()));
                    orderElement.appendChild(paramElement);
                }

                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                // The XML is sent without a declaration and with indentation, as the POST body of
                // confirmOrder.
                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                StringWriter sw = new StringWriter();
                StreamResult sr = new StreamResult(sw);
                DOMSource source = new DOMSource(doc);
                transformer.transform(source, sr);
                String xmlString = sw.toString();

                confirmOrder(ApiEndpoints.createOrder, xmlString);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // This branch dismisses the progress dialog that the continue handler showed, since no
            // request will follow to dismiss it.
            Toast.makeText(activity,activity.getString(
                    StringResources.no_payment_method_selected), Toast.LENGTH_LONG).show();
            LoadingDialog.dismissProgress();
        }
    }


}
