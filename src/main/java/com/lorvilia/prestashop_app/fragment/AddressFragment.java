/*
 * Loads the customer's addresses from customeraddress, resolves the delivery and invoice ids from
 * the arguments against them, and binds both addresses to the layout. The change buttons pick
 * another address from a dialog. The add buttons open the address form, and the id it returns is
 * preselected before the list reloads. The invoice id follows the delivery id while the
 * different-address box is unchecked. The continue button posts both ids to updatecartaddress,
 * then swaps in the carrier step and updates the checkout step icons in the host activity.
 * Requests carry this class's name and are cancelled on stop.
 */
package com.lorvilia.prestashop_app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lorvilia.prestashop_app.activity.UserDetailsActivity;
import com.lorvilia.prestashop_app.model.Address;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.endpoints.ApiEndpoints;
import app.keys.IntentKeys;
import app.network.LoadingDialog;
import app.network.WebService;
import app.resources.DrawableIds;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.ui.BaseActivity;
import app.ui.binding.BillingLayoutBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Checkout step 1: picks the delivery address and, when the "different address" box is checked,
 * another invoice address, then saves both to the cart. The "delivery_address" and
 * "invoice_address" arguments preselect addresses by id ("0" picks the first one).
 */
public class AddressFragment extends XmlBaseFragment {

    /**
     * Request codes for the address form; onActivityResult uses them to decide which of the two
     * ids the new address fills.
     */
    private static final int ADD_DELIVERY_ADDRESS = 1;
    private static final int ADD_INVOICE_ADDRESS = 2;

    private BillingLayoutBinding binding;
    private BaseActivity activity;
    private final List<Address> addresses = new ArrayList<>();
    /**
     * May name an address that is not in the list, until a load replaces it with the first
     * address.
     */
    private String deliveryAddressId;
    /**
     * Kept equal to deliveryAddressId after each load, and after each delivery choice while the
     * box is unchecked.
     */
    private String invoiceAddressId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // billing_layout: deliveryAddressItem shows the delivery address, invoiceAddressItem (in
        // invoiceAddressLayout) the invoice address; the change and add buttons act on one of the
        // two, and continueButton continues.
        binding = BillingLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a BaseActivity, because the dialogs, requests and step icons all go
        // through it.
        activity = (BaseActivity) getActivity();
        // Without arguments both ids stay null, which findAddress never matches, so the first load
        // picks the first address for both.
        if (getArguments() != null) {
            deliveryAddressId = getArguments().getString("delivery_address");
            invoiceAddressId = getArguments().getString("invoice_address");
        }
        binding.changeDeliveryAddressButton.setOnClickListener(v -> chooseAddress(true));
        binding.changeInvoiceAddressButton.setOnClickListener(v -> chooseAddress(false));
        binding.addDeliveryAddressButton.setOnClickListener(v -> addAddress(ADD_DELIVERY_ADDRESS));
        binding.addInvoiceAddressButton.setOnClickListener(v -> addAddress(ADD_INVOICE_ADDRESS));
        binding.differentAddressCheckBox.setOnCheckedChangeListener((button, checked) -> {
            binding.invoiceAddressLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
            // Unchecking drops any separate invoice choice. Checking again keeps the delivery
            // address as the invoice address until another one is picked.
            if (!checked) {
                invoiceAddressId = deliveryAddressId;
                showAddresses();
            }
        });
        binding.continueButton.setOnClickListener(v -> saveAddresses());
        // The change listener fires only on changes, so the starting visibility is set here from
        // the box's current state.
        binding.invoiceAddressLayout.setVisibility(binding.differentAddressCheckBox.isChecked() ? View.VISIBLE : View.GONE);
        loadAddresses();
    }

    /**
     * GET customeraddress: addresses/address{id_address, alias, firstname, lastname, company,
     * address1, address2, city, state, postcode, country, phone, phone_mobile, id_country}.
     */
    private void loadAddresses() {
        LoadingDialog.showProgress(activity);
        HashMap<String, String> params = new HashMap<>();
        // Sent explicitly: a guest has a customer id but is not logged in.
        params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(activity)));
        WebService webService = new WebService(activity, AddressFragment.class.getName());
        webService.setPath(ApiEndpoints.customerAddress);
        webService.setParams(params);
        webService.setListener(response -> {
            LoadingDialog.dismissProgress();
            Document doc = parseDocument(response);
            if (doc == null) {
                return;
            }
            // Cleared first so that a reload after adding an address replaces the list instead of
            // appending to it.
            addresses.clear();
            addresses.addAll(readAddresses(doc));
            if (addresses.isEmpty()) {
                // The customer needs an address first: a short notice, then the address form.
                AlertDialog dialog = new AlertDialog.Builder(activity).create();
                dialog.setCancelable(false);
                // Dismissing the notice opens the form for a delivery address; the id it returns
                // becomes the delivery address when onActivityResult reloads.
                dialog.setOnDismissListener(d -> addAddress(ADD_DELIVERY_ADDRESS));
                new DialogTimer(this, 2000, 1000, dialog).start();
                return;
            }
            // Example: a preselected id 7 with loaded ids 3 and 5 falls back to 3, the first.
            if (findAddress(deliveryAddressId) == null) {
                deliveryAddressId = addresses.get(0).getId();
            }
            // When the box is unchecked, or the invoice id matches no loaded address, the invoice
            // address becomes the delivery address.
            if (!binding.differentAddressCheckBox.isChecked() || findAddress(invoiceAddressId) == null) {
                invoiceAddressId = deliveryAddressId;
            }
            showAddresses();
        });
        webService.execute();
    }

    /**
     * The addresses of a customeraddress answer.
     */
    static List<Address> readAddresses(Document doc) {
        // Shared with AddressListFragment. Each address element gives one Address, and a missing
        // child tag becomes an empty string through getText.
        List<Address> addresses = new ArrayList<>();
        NodeList nodes = doc.getElementsByTagName("address");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element address = (Element) nodes.item(i);
            addresses.add(new Address(
                    getText(address, "id_address"), getText(address, "alias"), getText(address, "firstname"),
                    getText(address, "lastname"), getText(address, "company"), getText(address, "address1"),
                    getText(address, "address2"), getText(address, "city"), getText(address, "state"),
                    getText(address, "postcode"), getText(address, "country"), getText(address, "phone"),
                    getText(address, "phone_mobile"), null, getText(address, "id_country")));
        }
        return addresses;
    }

    private static String getText(Element element, String tag) {
        NodeList nodes = element.getElementsByTagName(tag);
        // getElementsByTagName searches all descendants, so the first matching tag at any depth is
        // taken.
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : "";
    }

    /**
     * Returns null for a null or unknown id and for an empty list; saveAddresses and the load
     * fallbacks rely on that null.
     */
    private Address findAddress(String id) {
        for (Address address : addresses) {
            if (address.getId().equals(id)) {
                return address;
            }
        }
        return null;
    }

    private void showAddresses() {
        binding.setShippingAddress(findAddress(deliveryAddressId));
        binding.setBillingAddress(findAddress(invoiceAddressId));
        binding.executePendingBindings();
    }

    private void chooseAddress(final boolean delivery) {
        if (addresses.isEmpty()) {
            return;
        }
        // Example: alias Home, address1 Main St 1 and city Rome show as Home on one line and Main
        // St 1, Rome below it.
        String[] items = new String[addresses.size()];
        for (int i = 0; i < addresses.size(); i++) {
            items[i] = addresses.get(i).getAlias() + "\n" + addresses.get(i).getAddress1() + ", " + addresses.get(i).getCity();
        }
        new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> {
                    if (delivery) {
                        deliveryAddressId = addresses.get(which).getId();
                        // While the box is unchecked, a new delivery choice carries the invoice id
                        // along with it.
                        if (!binding.differentAddressCheckBox.isChecked()) {
                            invoiceAddressId = deliveryAddressId;
                        }
                    } else {
                        invoiceAddressId = addresses.get(which).getId();
                    }
                    showAddresses();
                })
                .show();
    }

    private void addAddress(int requestCode) {
        Intent intent = new Intent(activity, UserDetailsActivity.class);
        intent.putExtra(IntentKeys.optionKey, "add_address");
        // The form's result comes back through onActivityResult with the given request code.
        intent.putExtra(IntentKeys.tagKey, true);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with an id extra counts; cancelling the form leaves the ids and
        // the list as they were.
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("id")) {
            if (requestCode == ADD_DELIVERY_ADDRESS) {
                deliveryAddressId = data.getStringExtra("id");
            } else if (requestCode == ADD_INVOICE_ADDRESS) {
                invoiceAddressId = data.getStringExtra("id");
            }
            // The reload is needed because the new address is not yet in the list, so findAddress
            // would reject its id.
            loadAddresses();
        }
    }

    /**
     * POST updatecartaddress{id_cart, id_customer, id_address_delivery, id_address_invoice}; on
     * status 1 the carrier step follows.
     */
    private void saveAddresses() {
        // Blocks continuing while no loaded address matches, such as when the customer has no
        // address yet.
        if (findAddress(deliveryAddressId) == null) {
            Toast.makeText(activity, getString(StringResources.add_address_first), Toast.LENGTH_LONG).show();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id_cart", String.valueOf(AppPreferences.getCartId(activity)));
        params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(activity)));
        params.put("id_address_delivery", deliveryAddressId);
        // When the box is unchecked, the delivery id is sent for both, whatever invoiceAddressId
        // holds.
        params.put("id_address_invoice", binding.differentAddressCheckBox.isChecked() ? invoiceAddressId : deliveryAddressId);
        LoadingDialog.showProgress(activity);
        WebService webService = new WebService(activity, AddressFragment.class.getName());
        webService.setMethod(WebService.POST);
        webService.setPath(ApiEndpoints.updateCartAddress);
        webService.setBody(buildBody("updatecartaddress", params));
        webService.setListener(response -> {
            LoadingDialog.dismissProgress();
            Document doc = parseDocument(response);
            if (doc == null) {
                return;
            }
            // Any status other than 1 shows the server's message and stays on this step.
            if (getTagValue(doc, "status").equals("1")) {
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(ViewIds.container, new CheckoutCarrierFragment(), "shipping")
                        .addToBackStack("stack")
                        .commit();
                // The shipping step becomes the current one; the address icon leads back here.
                ((ImageView) activity.findViewById(ViewIds.checkout_shipping)).setImageResource(DrawableIds.ic_vector_shipping_activated);
                ((ImageView) activity.findViewById(ViewIds.address_shipping)).setImageResource(DrawableIds.line_activated);
                activity.findViewById(ViewIds.checkout_address).setClickable(true);
            } else {
                Toast.makeText(activity, getTagValue(doc, "message"), Toast.LENGTH_LONG).show();
            }
        });
        webService.execute();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the requests made under this class's name, the same tag that the loads and the
        // save use.
        WebService.cancelRequests(activity, AddressFragment.class.getName());
    }
}
