/*
 * Fetches the customer's carriers from the carriers endpoint, turns each carrier element into a
 * ShippingOption with parallel title and value arrays, and shows them through
 * ShippingOptionAdapter. The chosen carrier lives in the static selectedCarrierId. This fragment
 * clears it on each new view and presets it from the server's selected flag. Continue posts the
 * cart, customer and carrier ids to updatecartcarrier. On success the order summary replaces this
 * step, and the host's step icons advance. Requests are tagged with this class's name and
 * cancelled on stop.
 */
package com.lorvilia.prestashop_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorvilia.prestashop_app.model.ShippingOption;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.adapter.ShippingOptionAdapter;
import app.endpoints.ApiEndpoints;
import app.network.LoadingDialog;
import app.network.WebService;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.ui.BaseActivity;
import app.ui.binding.FragmentCheckoutDeliveryMethodBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Checkout step 2: lists the carriers for the cart, takes an order comment and saves the chosen
 * carrier to the cart before the order summary.
 */
public class CheckoutCarrierFragment extends XmlBaseFragment {

    /**
     * The carrier picked in the list, set by ShippingOptionAdapter.
     */
    public static String selectedCarrierId;

    private FragmentCheckoutDeliveryMethodBinding binding;
    private BaseActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragment_checkout_delivery_method: messageInput holds the order comment.
        binding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_checkout_delivery_method, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (BaseActivity) getActivity();
        // Cleared on every new view so that a carrier from an earlier pass cannot satisfy
        // saveCarrier's check before the list loads.
        selectedCarrierId = null;
        binding.carrierList.setLayoutManager(new LinearLayoutManager(activity));
        binding.continueButton.setOnClickListener(v -> saveCarrier());
        loadCarriers();
    }

    /**
     * GET carriers: carriers/carrier{id_carrier, selected, details/detail{title, value}}.
     */
    private void loadCarriers() {
        LoadingDialog.showProgress(activity);
        HashMap<String, String> params = new HashMap<>();
        params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(activity)));
        WebService webService = new WebService(activity, CheckoutCarrierFragment.class.getName());
        webService.setPath(ApiEndpoints.carriers);
        webService.setParams(params);
        webService.setListener(response -> {
            LoadingDialog.dismissProgress();
            Document doc = parseDocument(response);
            if (doc == null) {
                return;
            }
            // The details of a carrier become two arrays of the same length, where entry j of
            // titles labels entry j of values. Example: two detail elements give titles and values
            // of length 2.
            List<ShippingOption> options = new ArrayList<>();
            NodeList carriers = doc.getElementsByTagName("carrier");
            for (int i = 0; i < carriers.getLength(); i++) {
                Element carrier = (Element) carriers.item(i);
                NodeList details = carrier.getElementsByTagName("detail");
                String[] titles = new String[details.getLength()];
                String[] values = new String[details.getLength()];
                for (int j = 0; j < details.getLength(); j++) {
                    Element detail = (Element) details.item(j);
                    // Each detail must carry a title tag and a value tag, because the first of
                    // each is read without a check.
                    titles[j] = detail.getElementsByTagName("title").item(0).getTextContent();
                    values[j] = detail.getElementsByTagName("value").item(0).getTextContent();
                }
                String carrierId = carrier.getElementsByTagName("id_carrier").item(0).getTextContent();
                // A carrier counts as selected only when it has a selected tag whose text is
                // exactly 1; a missing tag means not selected.
                boolean selected = carrier.getElementsByTagName("selected").getLength() > 0
                        && carrier.getElementsByTagName("selected").item(0).getTextContent().equals("1");
                if (selected) {
                    // If several carriers are flagged, the last one in document order ends up
                    // preset.
                    selectedCarrierId = carrierId;
                }
                options.add(new ShippingOption(carrierId, titles, values, selected));
            }
            // Each load sets a new adapter over the fresh list.
            binding.carrierList.setAdapter(new ShippingOptionAdapter(activity, options));
        });
        webService.execute();
    }

    /**
     * POST updatecartcarrier{id_cart, id_customer, id_carrier}; on status 1 the summary step
     * follows with the order comment.
     */
    private void saveCarrier() {
        // Nothing is sent until a carrier is set, either preset by the server or picked in the
        // list.
        if (selectedCarrierId == null) {
            Toast.makeText(activity, getString(StringResources.select_shipping_method), Toast.LENGTH_LONG).show();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id_cart", String.valueOf(AppPreferences.getCartId(activity)));
        params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(activity)));
        params.put("id_carrier", selectedCarrierId);
        LoadingDialog.showProgress(activity);
        WebService webService = new WebService(activity, CheckoutCarrierFragment.class.getName());
        webService.setMethod(WebService.POST);
        webService.setPath(ApiEndpoints.updateCartCarrier);
        webService.setBody(buildBody("updatecartcarrier", params));
        webService.setListener(response -> {
            LoadingDialog.dismissProgress();
            Document doc = parseDocument(response);
            if (doc == null) {
                return;
            }
            // Any status other than 1 shows the server's message and leaves this step in place.
            if (getTagValue(doc, "status").equals("1")) {
                Bundle args = new Bundle();
                // The comment is trimmed, so a comment made only of spaces goes on as an empty
                // string.
                args.putString("message", binding.messageInput.getText().toString().trim());
                OrderSummaryFragment summary = new OrderSummaryFragment();
                summary.setArguments(args);
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(ViewIds.container, summary, "summary")
                        .addToBackStack("stack")
                        .commit();
                // The review step becomes the current one; the shipping icon leads back to this step.
                ((ImageView) activity.findViewById(ViewIds.checkout_order)).setImageResource(DrawableIds.ic_vector_order_review_activated);
                ((ImageView) activity.findViewById(ViewIds.shipping_review)).setImageResource(DrawableIds.line_activated);
                activity.findViewById(ViewIds.checkout_shipping).setClickable(true);
            } else {
                Toast.makeText(activity, getTagValue(doc, "message"), Toast.LENGTH_LONG).show();
            }
        });
        webService.execute();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the requests made under this class's name, which covers both the carrier load
        // and the save.
        WebService.cancelRequests(activity, CheckoutCarrierFragment.class.getName());
    }
}
