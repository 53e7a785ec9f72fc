/*
 * Shows the cart totals for the checkout summary and moves on to payment. onViewCreated wires the
 * continue button and calls loadTotals, which asks the cartdetails endpoint for the logged-in
 * customer's cart. The response listener fills five labels and keeps the unformatted total in
 * totalNonFormatted. openPayment does nothing until that value has arrived, then opens
 * PaymentFragment with the order comment and the total. Every request is tagged with this class's
 * name, and onStop cancels those requests.
 */
package com.lorvilia.prestashop_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.endpoints.ApiEndpoints;
import app.network.LoadingDialog;
import app.network.WebService;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.ui.BaseActivity;

import java.util.HashMap;

import org.w3c.dom.Document;

/**
 * Checkout step 3: shows the cart totals with the chosen carrier and hands the order comment and
 * the total to the payment step.
 */
public class OrderSummaryFragment extends XmlBaseFragment {

    /**
     * Set in onViewCreated by casting the host, so the host must be a BaseActivity or the cast
     * throws.
     */
    private BaseActivity activity;
    /**
     * Null until a totals response parses; openPayment uses it as the sign that the summary is
     * ready.
     */
    private String totalNonFormatted;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_order_summary, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (BaseActivity) getActivity();
        // The button is live before the totals load; a tap before the response arrives returns at
        // the null check in openPayment.
        view.findViewById(ViewIds.order_continue).setOnClickListener(v -> openPayment());
        loadTotals(view);
    }

    /**
     * GET cartdetails: totals{total_products, total_shipping, total_tax, total_discounts,
     * total_paid, total_paid_non_formatted}.
     */
    private void loadTotals(final View view) {
        LoadingDialog.showProgress(activity);
        HashMap<String, String> params = new HashMap<>();
        params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(activity)));
        WebService webService = new WebService(activity, OrderSummaryFragment.class.getName());
        webService.setPath(ApiEndpoints.cartDetails);
        webService.setParams(params);
        webService.setListener(response -> {
            // The progress dialog is dismissed before parsing, so it closes even when the response
            // does not parse.
            LoadingDialog.dismissProgress();
            Document doc = parseDocument(response);
            // A response that does not parse leaves the labels as they were and totalNonFormatted
            // null, which keeps the continue button inert.
            if (doc == null) {
                return;
            }
            ((TextView) view.findViewById(ViewIds.sub_total)).setText(getTagValue(doc, "total_products"));
            ((TextView) view.findViewById(ViewIds.shipping_total)).setText(getTagValue(doc, "total_shipping"));
            ((TextView) view.findViewById(ViewIds.tax_total)).setText(getTagValue(doc, "total_tax"));
            ((TextView) view.findViewById(ViewIds.voucher_total)).setText(getTagValue(doc, "total_discounts"));
            ((TextView) view.findViewById(ViewIds.total_amount_value)).setText(getTagValue(doc, "total_paid"));
            // The labels show formatted amounts; the payment step gets this unformatted value
            // instead.
            totalNonFormatted = getTagValue(doc, "total_paid_non_formatted");
        });
        webService.execute();
    }

    private void openPayment() {
        if (totalNonFormatted == null) {
            return;
        }
        Bundle args = new Bundle();
        // The order comment comes from this fragment's own arguments and is passed on, or null
        // when there are none.
        args.putString("message", getArguments() != null ? getArguments().getString("message") : null);
        args.putString("cartOrderTotalNonFormatted", totalNonFormatted);
        PaymentFragment payment = new PaymentFragment();
        payment.setArguments(args);
        // Going back from payment pops this transaction and shows the summary again.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.container, payment, "payment")
                .addToBackStack("stack")
                .commit();
        // The payment step becomes the current one; the review icon leads back to this step.
        ((ImageView) activity.findViewById(ViewIds.checkout_payment)).setImageResource(DrawableIds.ic_vector_payment_activated);
        ((ImageView) activity.findViewById(ViewIds.review_payment)).setImageResource(DrawableIds.line_activated);
        activity.findViewById(ViewIds.checkout_order).setClickable(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        WebService.cancelRequests(activity, OrderSummaryFragment.class.getName());
    }
}
