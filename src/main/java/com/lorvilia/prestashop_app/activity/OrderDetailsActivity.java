/*
 * Loads one order from the order endpoint, fills the order details screen, and lets the customer
 * download the invoice or a bought file. onCreate reads the order id and calls fetchOrderDetails.
 * The listener passes the parsed XML to parseOrderDetails, which builds the Order, then calls
 * parseAddresses, showOrderRows and parseDiscounts, binds the messages and swaps the loading view
 * for the details. The order and selectedProduct fields are state shared with the download paths.
 * Both downloads read order's id, so they need a parsed order, and the product download reads
 * selectedProduct. Permission answers come back with request code 1 for the invoice and 2 for a
 * product.
 */
package com.lorvilia.prestashop_app.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CartItemAdapter;
import app.adapter.OrderVoucherAdapter;
import app.cart.ConfirmHandler;
import app.endpoints.ApiEndpoints;
import app.keys.IntentKeys;
import app.network.ResponseListener;
import app.network.WebService;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.ui.BaseActivity;
import shop.mobile.app.binding.OrderDetailsBinding;

import com.lorvilia.prestashop_app.model.Address;
import com.lorvilia.prestashop_app.model.OrderMessage;
import com.lorvilia.prestashop_app.model.Order;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.Voucher;
import com.lorvilia.prestashop_app.model.Customization;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Activity that shows the details of an order
 * @extends BaseActivity
 */
public class OrderDetailsActivity extends BaseActivity {
    /**
     * Null until parseOrderDetails succeeds. showOrderRows stores the product list on it, and both
     * downloads read its id.
     */
    Order order;

    OrderDetailsBinding binding;

    /**
     * One handler instance serves both the layout and the product row adapter built in
     * showOrderRows.
     */
    ConfirmHandler viewModel;

    /**
     * @var Address delivery address
     */
    Address deliveryAddress;

    /**
     * @var Address invoice address
     */
    Address invoiceAddress;

    /**
     * Product whose file is to be downloaded
     */
    Product selectedProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(
                this,
                LayoutIds.activity_order_details
        );
        viewModel = new ConfirmHandler(this);
        binding.setHandler(viewModel);
        setSupportActionBar(
                findViewById(ViewIds.toolbar)
        );
        setToolbarTitle(
                getSupportActionBar(),
                StringResources.order_label
        );
        // With no extras nothing is fetched, and the loading view stays on screen.
        if (
                getIntent().getExtras() != null
        ) {
            // Bundle.getString returns null for a missing key. That null is passed on as the
            // id_order parameter unchanged.
            String orderId = getIntent().getExtras().getString(IntentKeys.orderIdKey);
            // The disabled feature only hides the order feature layout; the order is still fetched
            // and shown.
            if(!AppPreferences.isOrderFeatureEnabled(this)) {
                binding.orderFeatureLayout.setVisibility(View.GONE);
            }
            fetchOrderDetails(orderId);
        }
    }

    /**
     * <p>
     * This method accepts XML response as a parameter and parse it to
     * populate order details.
     * </p>
     * @param response
     */
    public void parseOrderDetails(
            org.w3c.dom.Document response
    ) {
        // Any exception is printed and swallowed here, leaving the loading view up and the details
        // hidden. This includes the NullPointerException from item(0) returning null when a
        // required tag is missing.
        try {
            // getElementsByTagName searches all descendants, so only the first order element
            // anywhere in the document is used.
            NodeList orderList = response
                    .getElementsByTagName(
                            "order"
                    );
            if (orderList.getLength() > 0) {
                org.w3c.dom.Element orderData
                        = (
                                org.w3c.dom.Element
                        ) orderList.item(0);
                // main order object initialize
                order
                        = new Order(
                            orderData
                                    .getElementsByTagName(
                                            "id"
                                    )
                                    .item(0)
                                    .getTextContent(),
                            orderData
                                    .getElementsByTagName(
                                            "reference"
                                    )
                                    .item(0)
                                    .getTextContent(),
                            orderData
                                    .getElementsByTagName(
                                            "date_add"
                                    )
                                    .item(0)
                                    .getTextContent(),
                            orderData
                                    .getElementsByTagName(
                                            "current_state_name"
                                    )
                                    .item(0)
                                    .getTextContent(),
                            orderData
                                    .getElementsByTagName(
                                            "total_paid"
                                    )
                                    .item(0)
                                    .getTextContent(),
                            orderData
                                    .getElementsByTagName(
                                            "payment"
                                    )
                                    .item(0)
                                    .getTextContent(),
                            orderData
                                    .getElementsByTagName(
                                            "invoice_number"
                                    )
                                    .item(0)
                                    .getTextContent()
                        );
                // The state color is optional; when the tag is missing, setStateColor is never
                // called.
                if (
                        orderData
                                .getElementsByTagName(
                                        "current_state_color"
                                )
                                .getLength() > 0
                ) {
                    order.setStateColor(
                            orderData
                                    .getElementsByTagName(
                                            "current_state_color"
                                    )
                                    .item(0)
                                    .getTextContent()
                    );
                }

                if (
                        orderData
                                .getElementsByTagName(
                                        "return_allowed"
                                )
                                .getLength() > 0
                ) {
                    // Only the exact text "1" marks the order returnable. Any other text, or a
                    // missing tag, leaves setReturnAllowed uncalled.
                    if (
                            orderData
                                    .getElementsByTagName(
                                            "return_allowed"
                                    )
                                    .item(0)
                                    .getTextContent()
                                    .equals(
                                            "1"
                                    )
                    ) {
                        order.setReturnAllowed(
                                true
                        );
                    }
                }
                // carrier_name, total_products, total_products_wt and total_shipping are required.
                // A missing one throws into the catch below before anything is bound.
                order
                        .setCarrierName(
                                orderData
                                        .getElementsByTagName(
                                                "carrier_name"
                                        )
                                        .item(0)
                                        .getTextContent()
                        );
                order
                        .setTotalProducts(
                                orderData
                                        .getElementsByTagName(
                                                "total_products"
                                        )
                                        .item(0)
                                        .getTextContent()
                        );
                order
                        .setTotalProductsWithTax(
                                orderData
                                        .getElementsByTagName(
                                                "total_products_wt"
                                        )
                                        .item(0)
                                        .getTextContent()
                        );
                order
                        .setTotalShipping(
                                orderData
                                        .getElementsByTagName(
                                                "total_shipping"
                                        )
                                        .item(0)
                                        .getTextContent()
                        );
                // Unlike the totals above, total_discounts is optional.
                if (orderData.getElementsByTagName("total_discounts").getLength() > 0) {
                    order.setTotalDiscounts(orderData.getElementsByTagName("total_discounts").item(0).getTextContent());
                }

                // These steps run after order exists because showOrderRows calls
                // order.setProducts. parseAddresses catches its own errors, but showOrderRows,
                // parseDiscounts and parseMessages do not. A failure in those skips the binding
                // and visibility changes below.
                parseAddresses(response);
                showOrderRows(response);
                parseDiscounts(response);
                binding.setOrder(order);
                binding.setMessages(parseMessages(response));
                // The details and footer appear only after every parse step above has finished.
                binding.loadingView.setVisibility(View.GONE);
                binding.detailsLayout.setVisibility(View.VISIBLE);
                binding.footerLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Extract customer message from xml
     * @return ArrayList<OrderMessage>
     */
    private ArrayList<OrderMessage> parseMessages(org.w3c.dom.Document response) {
        // Each message element must have from, comment_date and comment children. A missing one
        // throws to the caller's catch.
        org.w3c.dom.NodeList messageList = response.getElementsByTagName("message");
        ArrayList<OrderMessage> orderMessages = new ArrayList<>();
        for (int i = 0; i < messageList.getLength(); i++) {
            org.w3c.dom.Element message = (org.w3c.dom.Element) messageList.item(i);
            OrderMessage orderMessage = new OrderMessage(
                    message.getElementsByTagName("from").item(0).getTextContent(),
                    message.getElementsByTagName("comment_date").item(0).getTextContent(),
                    message.getElementsByTagName("comment").item(0).getTextContent()
            );
            // Inserting at index 0 reverses document order. Messages A, B, C in the XML become the
            // list C, B, A.
            orderMessages.add(0, orderMessage);
        }

        return orderMessages;
    }

    /**
     * This method will parse the XML to show address
     * @param response
     */
    public void parseAddresses(org.w3c.dom.Document response) {
        try {
            // Index 0 fills deliveryAddress and index 1 fills invoiceAddress, matching the j == 0
            // test below.
            String[] addressTags = new String[]{
                    "delivery_address",
                    "invoice_address"
            };
            for (int j = 0; j < 2; j++) {
                org.w3c.dom.NodeList addressList
                        = response
                        .getElementsByTagName(
                                addressTags[j]
                        );
                // When a tag is missing, that field keeps its previous value, which is null on
                // first load, and that value is still bound.
                if (
                        addressList.getLength() > 0
                ) {
                    org.w3c.dom.Element addressObject
                            = (
                            org.w3c.dom.Element
                    ) addressList.item(0);
                    // Every listed child tag must be present. One missing tag throws, and the
                    // catch then skips binding both addresses, including one already parsed.
                    Address tempAddress = new Address(
                            "0",
                            addressObject.getElementsByTagName("alias").item(0).getTextContent(),
                            addressObject.getElementsByTagName("firstname").item(0).getTextContent(),
                            addressObject.getElementsByTagName("lastname").item(0).getTextContent(),
                            addressObject.getElementsByTagName("company").item(0).getTextContent(),
                            addressObject.getElementsByTagName("address1").item(0).getTextContent(),
                            addressObject.getElementsByTagName("address2").item(0).getTextContent(),
                            addressObject.getElementsByTagName("city").item(0).getTextContent(),
                            addressObject.getElementsByTagName("state").item(0).getTextContent(),
                            addressObject.getElementsByTagName("postcode").item(0).getTextContent(),
                            addressObject.getElementsByTagName("country").item(0).getTextContent(),
                            addressObject.getElementsByTagName("phone").item(0).getTextContent(),
                            addressObject.getElementsByTagName("phone_mobile").item(0).getTextContent(),
                            null,
                            "0"
                    );
                    if (j
                            == 0) {
                        deliveryAddress = tempAddress;
                    } else {
                        invoiceAddress = tempAddress;
                    }
                }
            }
            binding.setDeliveryAddress(deliveryAddress);
            binding.setInvoiceAddress(invoiceAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will fetch order details from API
     */
    public void fetchOrderDetails(String orderId) {
        // The current screen width from getScreenWidth goes along with the order id.
        HashMap<String, String> params = new HashMap<>();
        params.put("width", String.valueOf(getScreenWidth()));
        params.put("id_order", orderId);
        // Tagging the request with this class name lets onDestroy cancel it with the same tag.
        WebService service
                = new WebService(
                        this,
                OrderDetailsActivity.class.getName()
        );
        service.setPath(ApiEndpoints.order);
        service.setParams(params);
        service.setListener(
                new ResponseListener() {
                    @Override
                    public void onResponse(
                            String apiResponse
                    ) {
                        org.w3c.dom.Document response
                                = parseXml(apiResponse);
                        // A response that does not parse as XML is dropped, and the loading view
                        // stays.
                        if (response != null) {
                            parseOrderDetails(response);
                        }
                    }
                }
        );
        // The request runs through WebService; its result arrives only through the listener above.
        service.execute();
    }

    /**
     * This method will parse the XML to show the order discounts
     * @param response
     */
    public void parseDiscounts(org.w3c.dom.Document response) {
        List<Voucher> discountList = new ArrayList<>();

        // Only the first discounts element is used, and its discount children are read from any
        // depth.
        org.w3c.dom.NodeList discountsListNode
                = response
                .getElementsByTagName(
                        "discounts"
                );
        if (
                discountsListNode
                        .getLength() > 0
        ) {
            org.w3c.dom.Element discountsElement
                    = (
                            org.w3c.dom.Element
                    ) discountsListNode.item(0);
            org.w3c.dom.NodeList discountNodeList
                = discountsElement
                .getElementsByTagName(
                    "discount"
                );

            for (
                    int k = 0;
                    k < discountNodeList.getLength();
                    k++
                    ) {
                org.w3c.dom.Element discountElement
                        = (
                                org.w3c.dom.Element
                ) discountNodeList.item(k);
                // Each discount needs name, quantity and total_price. The two other Voucher
                // arguments are passed as null.
                discountList.add(
                        new Voucher(
                                discountElement
                                        .getElementsByTagName(
                                                "name"
                                        )
                                        .item(0)
                                        .getTextContent(),
                                null,
                                discountElement
                                        .getElementsByTagName(
                                                "quantity"
                                        )
                                        .item(0)
                                        .getTextContent(),
                                discountElement
                                        .getElementsByTagName(
                                                "total_price"
                                        )
                                        .item(0)
                                        .getTextContent(),
                                null
                        )
                );
            }
            // The adapter, layout manager and data are set on every call, so calling again
            // replaces the list rather than adding to it.
            RecyclerView.Adapter discountListAdapter = new OrderVoucherAdapter(
                    this,
                    discountList,
                    0
            );
            binding.discountRecyclerView.setLayoutManager(
                    new LinearLayoutManager(
                            this
                    )
            );
            binding.discountRecyclerView.setAdapter(
                    discountListAdapter
            );
            discountListAdapter.notifyDataSetChanged();
        } else {
            // The section is hidden only when no discounts element exists. An empty discounts
            // element still shows the section with an empty list.
            binding.discountLayout.setVisibility(
                    View.GONE
            );
        }
    }

    /**
     * Show the product in order
     * @param response
     */
    void showOrderRows(Document response) {
        // One list collects rows from every order_rows group. setProducts, called after each
        // group, hands the same growing list to order, so it ends with all rows.
        ArrayList<Product> products = new ArrayList<>();
        NodeList listsList = response.getElementsByTagName("order_rows");
        for(int i=0; i<listsList.getLength(); i++) {
            Element listElement = (Element) listsList.item(i);
            NodeList itemsList = listElement.getElementsByTagName("order_row");
            for(int j=0; j<itemsList.getLength(); j++) {
                Element product = (Element) itemsList.item(j);
                // product_id, product_name, product_quantity, image_link and unit_price_tax_incl
                // are required. The unit price is the tax-included one.
                Product temp = new Product(
                        product.getElementsByTagName("product_id").item(0).getTextContent(),
                        product.getElementsByTagName("product_name").item(0).getTextContent(),
                        product.getElementsByTagName("product_quantity").item(0).getTextContent(),
                        null,
                        product.getElementsByTagName("image_link").item(0).getTextContent(),
                        product.getElementsByTagName("unit_price_tax_incl").item(0).getTextContent(),
                        null,
                        null,
                        null
                );
                // The reference, returned quantity, tax-included total and order detail id are
                // optional; each setter runs only when its tag exists.
                if(product.getElementsByTagName("product_reference").getLength()>0) {
                    temp.setReference(product.getElementsByTagName("product_reference").item(0).getTextContent());
                }
                if(product.getElementsByTagName("qty_returned").getLength()>0) {
                    temp.setReturnedQuantity(product.getElementsByTagName("qty_returned").item(0).getTextContent());
                }
                if(product.getElementsByTagName("total_price_tax_incl").getLength()>0) {
                    temp.setTotalPrice(product.getElementsByTagName("total_price_tax_incl").item(0).getTextContent());
                }
                if(product.getElementsByTagName("id_order_detail").getLength()>0) {
                    temp.setOrderDetailId(product.getElementsByTagName("id_order_detail").item(0).getTextContent());
                }
                // is_download_item is required. When it is "1", display_filename is required too,
                // and becomes the download title and saved file name in downloadProduct.
                if(product.getElementsByTagName("is_download_item").item(0).getTextContent().equals("1")) {
                    temp.setDownloadable(true);
                    temp.setFileName(product.getElementsByTagName("display_filename").item(0).getTextContent());
                }
                // A customizations element is required on every row, even if empty. Without it
                // item(0) returns null and the next call throws.
                Element customizationsNode = (Element) product.getElementsByTagName("customizations").item(0);
                NodeList customizationElementList = customizationsNode.getElementsByTagName("customization");
                if(customizationElementList.getLength()>0) {
                    List<Customization> customizationList = new ArrayList<>();
                    for(int k=0; k<customizationElementList.getLength(); k++) {
                        Element customizationElement = (Element) customizationElementList.item(k);
                        Customization tempItem = new Customization();
                        tempItem.setQuantity(customizationElement.getElementsByTagName("quantity").item(0).getTextContent());
                        // Picture texts become image URLs and text elements become texts, each set
                        // only when at least one exists. A customization with two pictures and one
                        // text gets two image URLs and one text.
                        NodeList customizationGroupNode = customizationElement.getElementsByTagName("picture");
                        if(customizationGroupNode.getLength()>0) {
                            List<String> customizationGroup = new ArrayList<>();
                            for(int m=0; m<customizationGroupNode.getLength(); m++) {
                                customizationGroup.add(customizationGroupNode.item(m).getTextContent());
                            }
                            tempItem.setImageUrls(customizationGroup);
                        }
                        customizationGroupNode = customizationElement.getElementsByTagName("text");
                        if(customizationGroupNode.getLength()>0) {
                            List<String> customizationGroup = new ArrayList<>();
                            for(int m=0; m<customizationGroupNode.getLength(); m++) {
                                customizationGroup.add(customizationGroupNode.item(m).getTextContent());
                            }
                            tempItem.setTexts(customizationGroup);
                        }
                        customizationList.add(tempItem);
                    }
                    temp.setCustomizations(customizationList);
                }

                products.add(
                        temp
                );
            }
            order.setProducts(
                    products
            );
        }
        // The adapter is built even when no order_rows element exists. The list is then empty and
        // order.setProducts is never called.
        RecyclerView.Adapter adapter
                = new CartItemAdapter(
                        this,
                        products,
                        viewModel
        );
        binding.productRecyclerView.setLayoutManager(
                new LinearLayoutManager(
                        this
                )
        );
        binding.productRecyclerView.setAdapter(
                adapter
        );
        adapter.notifyDataSetChanged();
        // With nested scrolling off, the product list does not pass scroll events up to a parent
        // that takes part in nested scrolling.
        binding.productRecyclerView.setNestedScrollingEnabled(
                false
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through onBackPressed, so the splash-screen rule below applies to it as well.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // A request still running when the screen goes to the background finishes; the screen loads
    // only once, so it is cancelled only when the screen goes.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebService.cancelRequests(this, OrderDetailsActivity.class.getName());
    }

    @Override
    public void onBackPressed() {
        // Only a launch whose callingActivityKey extra is exactly "SplashScreenActivity" opens
        // HomeActivity with CLEAR_TOP and finishes. Any other launch uses the default back
        // handling.
        if(
                getIntent().getExtras() != null
                && getIntent().getExtras().containsKey(IntentKeys.callingActivityKey)
                && getIntent().getExtras().getString(IntentKeys.callingActivityKey) != null
                && getIntent().getExtras().getString(IntentKeys.callingActivityKey).equals("SplashScreenActivity")
        ) {
            startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * downloadInvoice reads order's id, so this needs a parsed order.
     */
    public void onClickDownloadInvoiceButton(View view) {
        // When permission is missing, the download starts from onRequestPermissionsResult with
        // request code 1.
        // The storage permission is asked for only before Android 10: from then on the download
        // manager needs none, and none is granted.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        } else {
            downloadInvoice();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 resumes the invoice download and code 2 the product download. An empty result
        // array, as from a cancelled prompt, or a denial does nothing.
        switch(requestCode) {
            case 1: {
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    downloadInvoice();
                }
            }
            break;
            case 2: {
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    downloadProduct();
                }
            }
        }
    }

    private void downloadInvoice() {
        HashMap<String, String> params = new HashMap<>();
        params.put("object", "invoice");
        params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(this)));
        params.put("id_order", order.getId());
        // This WebService is used only to build the URL from the parameters; it is never executed.
        WebService webService = new WebService(this, OrderDetailsActivity.class.getName());
        webService.setParams(params);
        String downloadLink = webService.buildUrl(ApiEndpoints.pdfFile);
        // For order id 42 the download is titled "invoice42" and saved as invoice42.pdf in the
        // public Downloads directory.
        String fileName = "invoice"+order.getId();
        // The downloading toast is shown before the DownloadManager is looked up, so it also
        // appears when the failure toast follows.
        Toast.makeText(this, getString(StringResources.downloading),Toast.LENGTH_LONG).show();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadLink));
        request.setDescription(getResources().getString(StringResources.download_started));
        request.setTitle(fileName);
        request.allowScanningByMediaScanner();
        // The system notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName+".pdf");
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        request.setMimeType("application/pdf");
        if(manager!=null) {
            manager.enqueue(request);
        } else {
            Toast.makeText(this, getString(StringResources.download_failed), Toast.LENGTH_LONG).show();
        }
    }

    public void onClickDownloadProduct(View view) {
        // The clicked view's tag must hold a Product. Keeping it in a field lets the code 2
        // permission callback reach it after the prompt.
        selectedProduct = (Product) view.getTag();
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);

        } else {
            downloadProduct();
        }
    }

    /**
     * This method will download downloadable product in Order
     */
    private void downloadProduct() {
        // The virtual item URL carries the product, customer and order ids. order and
        // selectedProduct must both be set.
        HashMap<String, String> params = new HashMap<>();
        params.put("id_product", selectedProduct.getId());
        params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(this)));
        params.put("id_order", order.getId());
        WebService webService = new WebService(this, OrderDetailsActivity.class.getName());
        webService.setParams(params);
        String downloadLink = webService.buildUrl(ApiEndpoints.getVirtualItem);
        Toast.makeText(this, getString(StringResources.downloading), Toast.LENGTH_LONG).show();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadLink));
        request.setDescription(getResources().getString(StringResources.download_started));
        request.setTitle(selectedProduct.getFileName());
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, selectedProduct.getFileName());
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // The type is left open because the bought file can be of any kind. display_filename
        // supplies the title and the name in Downloads.
        request.setMimeType("*/*");
        if(manager!=null) {
            manager.enqueue(request);
        } else {
            Toast.makeText(this, getString(StringResources.download_failed), Toast.LENGTH_LONG).show();
        }
    }
}
