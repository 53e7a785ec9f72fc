/*
 * Shows the server's cart and sends every change back to it. onResume calls loadCart, which
 * fetches the cart as XML, and showCart rebuilds the product list, voucher rows, totals and stored
 * item count from it. Voucher, quantity and removal actions all go through post. Whatever status
 * the server returns, post calls loadCart again, so the screen always reflects the server rather
 * than local edits. Every request carries the class name as its tag, which onStop uses to cancel
 * the ones still running.
 */
package com.lorvilia.prestashop_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.fragment.XmlBaseFragment;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.Customization;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.adapter.CartAdapter;
import app.endpoints.ApiEndpoints;
import app.keys.IntentKeys;
import app.network.LoadingDialog;
import app.network.WebService;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The cart: its lines with quantities and customizations, the vouchers, the totals and the way to
 * checkout. Every change is sent to the server and the cart is then loaded again.
 */
public class CartActivity extends BaseActivity {

    private RecyclerView productList;
    private View emptyView;
    private View contentLayout;
    private LinearLayout voucherList;
    private EditText voucherField;
    /**
     * Holds the unformatted total from the last loaded cart. It stays "" until a load succeeds, so
     * checkout before that logs an empty value.
     */
    private String totalNonFormatted = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_cart);
        setSupportActionBar(findViewById(ViewIds.toolbar));
        setToolbarTitle(getSupportActionBar(), getString(StringResources.shopping_cart));

        productList = findViewById(ViewIds.cart_products);
        productList.setLayoutManager(new LinearLayoutManager(this));
        emptyView = findViewById(ViewIds.empty_view);
        contentLayout = findViewById(ViewIds.main_layout);
        voucherList = findViewById(ViewIds.vouchers);
        voucherField = findViewById(ViewIds.voucher_code_field);

        findViewById(ViewIds.apply_voucher).setOnClickListener(v -> {
            // The code is trimmed, so a code made only of spaces is rejected like an empty one.
            String code = voucherField.getText().toString().trim();
            if (code.isEmpty()) {
                Toast.makeText(this, getString(StringResources.enter_coupon_code), Toast.LENGTH_LONG).show();
                return;
            }
            // cartParams builds a new map for each request, so the keys added here never carry
            // over to other calls.
            HashMap<String, String> params = cartParams();
            params.put("operation", "add");
            params.put("code", code);
            post(ApiEndpoints.manageVoucher, "managevoucher", params);
        });
        findViewById(ViewIds.checkout_btn).setOnClickListener(v -> {
            // The checkout event uses the total stored by the last showCart, not a value read
            // again at tap time.
            logBeginCheckout(this, totalNonFormatted);
            startActivity(new Intent(this, CheckoutActivity.class));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart is reloaded on every resume, so changes made on other screens, such as checkout
        // or a product page, appear on return.
        loadCart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both loadCart and post create their requests under this tag, so all of them are
        // cancelled together.
        WebService.cancelRequests(this, CartActivity.class.getName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * GET cartdetails: products/product{id_product, id_product_attribute, name, image_link, price,
     * quantity, total_price, customizations/customization{id_customization, quantity, texts/text,
     * pictures/picture}}, vouchers/voucher{id_cart_rule, name, value}, totals{total_products,
     * total_shipping, total_tax, total_discounts, total_paid, total_paid_non_formatted}, nbProducts.
     */
    private void loadCart() {
        LoadingDialog.showProgress(this);
        WebService webService = new WebService(this, CartActivity.class.getName());
        webService.setPath(ApiEndpoints.cartDetails);
        webService.setParams(cartParams());
        webService.setListener(response -> {
            LoadingDialog.dismissProgress();
            // When parseXml gives null, showCart is skipped and the previous contents stay on
            // screen.
            Document doc = parseXml(response);
            if (doc != null) {
                showCart(doc);
            }
        });
        webService.execute();
    }

    private void showCart(Document doc) {
        List<Product> products = new ArrayList<>();
        // getElementsByTagName searches at any depth, so every product element in the response
        // becomes a line.
        NodeList productNodes = doc.getElementsByTagName("product");
        for (int i = 0; i < productNodes.getLength(); i++) {
            Element node = (Element) productNodes.item(i);
            // getText returns the first matching descendant. The product's own quantity and price
            // come before its customizations in the response, so they are picked ahead of a
            // customization's quantity of the same name.
            Product product = new Product(getText(node, "id_product"), getText(node, "name"), getText(node, "quantity"),
                    null, getText(node, "image_link"), getText(node, "price"), getText(node, "id_product_attribute"),
                    null, null);
            product.setTotalPrice(getText(node, "total_price"));
            List<Customization> customizations = new ArrayList<>();
            NodeList customizationNodes = node.getElementsByTagName("customization");
            for (int j = 0; j < customizationNodes.getLength(); j++) {
                Element customizationNode = (Element) customizationNodes.item(j);
                Customization customization = new Customization();
                // Each customization copies its line's product and attribute ids, so
                // updateQuantity and removeCustomization can send it on its own.
                customization.setProductId(product.getId());
                customization.setProductAttributeId(product.getProductAttributeId());
                customization.setCustomizationId(getText(customizationNode, "id_customization"));
                customization.setQuantity(getText(customizationNode, "quantity"));
                // Texts and picture URLs are collected in document order and are empty lists when
                // a customization has none.
                customization.setTexts(getTexts(customizationNode, "text"));
                customization.setImageUrls(getTexts(customizationNode, "picture"));
                customizations.add(customization);
            }
            product.setCustomizations(customizations);
            products.add(product);
        }
        String count = getValueFromDocument(doc, "nbProducts");
        // An empty or missing nbProducts stores 0, and "4" stores 4. A value that is not a number
        // throws NumberFormatException.
        AppPreferences.setItemsCart(this, count.isEmpty() ? 0L : Long.parseLong(count));
        // The options menu is rebuilt so that it reads the newly stored item count.
        invalidateOptionsMenu();

        // An empty product list shows the empty view and hides the whole content layout, including
        // the vouchers and totals.
        boolean empty = products.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        contentLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        // A new adapter is built on each load, replacing the previous lines as a whole.
        productList.setAdapter(new CartAdapter(this, products));

        // Old voucher rows are removed first, or each reload would add them again.
        voucherList.removeAllViews();
        NodeList vouchers = doc.getElementsByTagName("voucher");
        for (int i = 0; i < vouchers.getLength(); i++) {
            // The remove listener captures this element and reads id_cart_rule only when tapped.
            final Element voucher = (Element) vouchers.item(i);
            LinearLayout row = new LinearLayout(this);
            TextView text = new TextView(this);
            // A width of 0 with weight 1 lets the text take the free width, which pushes the
            // delete button to the end of the row.
            text.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            text.setText(getText(voucher, "name") + "  " + getText(voucher, "value"));
            ImageButton remove = new ImageButton(this);
            remove.setImageResource(android.R.drawable.ic_menu_delete);
            remove.setOnClickListener(v -> {
                HashMap<String, String> params = cartParams();
                params.put("operation", "remove");
                params.put("id_cart_rule", getText(voucher, "id_cart_rule"));
                post(ApiEndpoints.manageVoucher, "managevoucher", params);
            });
            row.addView(text);
            row.addView(remove);
            voucherList.addView(row);
        }

        ((TextView) findViewById(ViewIds.sub_total)).setText(getValueFromDocument(doc, "total_products"));
        ((TextView) findViewById(ViewIds.shipping_total)).setText(getValueFromDocument(doc, "total_shipping"));
        ((TextView) findViewById(ViewIds.tax_total)).setText(getValueFromDocument(doc, "total_tax"));
        ((TextView) findViewById(ViewIds.voucher_total)).setText(getValueFromDocument(doc, "total_discounts"));
        ((TextView) findViewById(ViewIds.total_amount_value)).setText(getValueFromDocument(doc, "total_paid"));
        totalNonFormatted = getValueFromDocument(doc, "total_paid_non_formatted");
    }

    /**
     * Returns the first descendant with that tag, or "" when there is none. A missing price
     * therefore shows as empty text.
     */
    private static String getText(Element element, String tag) {
        NodeList nodes = element.getElementsByTagName(tag);
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : "";
    }

    private static List<String> getTexts(Element element, String tag) {
        List<String> texts = new ArrayList<>();
        NodeList nodes = element.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            texts.add(nodes.item(i).getTextContent());
        }
        return texts;
    }

    /**
     * Sets a line, or one customization of it, to the given quantity: the server gets the
     * direction and the difference through addproducttocart.
     */
    public void updateQuantity(long quantity, Product product, Customization combination) {
        long oldQuantity;
        HashMap<String, String> params = cartParams();
        params.put("id_guest", AppPreferences.getGuestId(this));
        params.put("id_currency", AppPreferences.getCurrencyId(this));
        params.put("id_address_delivery", "0");
        if (combination != null) {
            // A customization's quantity is a string and is parsed here, so an empty value throws.
            oldQuantity = Long.parseLong(combination.getQuantity());
            params.put("id_product", combination.getProductId());
            params.put("id_product_attribute", combination.getProductAttributeId());
            params.put("id_customization", combination.getCustomizationId());
        } else {
            oldQuantity = product.getQuantity();
            params.put("id_product", product.getId());
            params.put("id_product_attribute", product.getProductAttributeId());
            // An empty customization id marks the plain line rather than one of its
            // customizations.
            params.put("id_customization", "");
        }
        if (quantity == oldQuantity) {
            LoadingDialog.dismissProgress();
            return;
        }
        params.put("operator", quantity > oldQuantity ? "up" : "down");
        params.put("quantity", String.valueOf(Math.abs(quantity - oldQuantity)));
        post(ApiEndpoints.addProductToCart, "addproducttocart", params);
    }

    /**
     * Removes a line without customizations; the tapped view carries "id_product#id_product_attribute".
     */
    public void removeProduct(View view) {
        // A tag of "12#5" sends product 12 with attribute 5. A tag of "12" has no second part and
        // sends attribute "0".
        String[] ids = String.valueOf(view.getTag()).split("#");
        HashMap<String, String> params = cartParams();
        params.put("id_product", ids[0]);
        params.put("id_product_attribute", ids.length > 1 ? ids[1] : "0");
        params.put("id_customization", "");
        logRemoveFromCart(this, ids[0]);
        post(ApiEndpoints.deleteCartProduct, "deletecartproduct", params);
    }

    /**
     * Removes one customization of a line; the tapped view carries its Customization.
     */
    public void removeCustomization(View view) {
        // The tag must hold a Customization; any other tag type throws ClassCastException.
        Customization customization = (Customization) view.getTag();
        HashMap<String, String> params = cartParams();
        params.put("id_product", customization.getProductId());
        params.put("id_product_attribute", customization.getProductAttributeId());
        params.put("id_customization", customization.getCustomizationId());
        logRemoveFromCart(this, customization.getProductId());
        post(ApiEndpoints.deleteCartProduct, "deletecartproduct", params);
    }

    /**
     * Opens the product of a line; the tapped view carries its Product.
     */
    public void openProduct(View view) {
        // The tag must hold the line's Product, whose id and name are passed to ProductActivity.
        Product product = (Product) view.getTag();
        startActivity(new Intent(this, ProductActivity.class)
                .putExtra(IntentKeys.productIdKey, product.getId())
                .putExtra(IntentKeys.productNameKey, product.getName()));
    }

    /**
     * Every request carries the stored cart id and customer id, read fresh from AppPreferences
     * each time.
     */
    private HashMap<String, String> cartParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id_cart", String.valueOf(AppPreferences.getCartId(this)));
        params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(this)));
        return params;
    }

    /**
     * Posts prestashop/operation{params}; status "1" reloads the cart, any other shows the message.
     */
    private void post(String path, String operation, HashMap<String, String> params) {
        LoadingDialog.showProgress(this);
        WebService webService = new WebService(this, CartActivity.class.getName());
        webService.setMethod(WebService.POST);
        webService.setPath(path);
        // buildBody wraps the params in an XML body named after the operation, matching the path
        // the request is sent to.
        webService.setBody(XmlBaseFragment.buildBody(operation, params));
        webService.setListener(response -> {
            LoadingDialog.dismissProgress();
            Document doc = parseXml(response);
            if (doc == null) {
                return;
            }
            // Status "1" clears the voucher field, after any successful operation and not only
            // voucher ones. Any other status shows the server's message. Both branches reload the
            // cart, so a failed change still ends with the screen matching the server.
            if (getValueFromDocument(doc, "status").equals("1")) {
                voucherField.setText("");
                loadCart();
            } else {
                Toast.makeText(this, getValueFromDocument(doc, "message"), Toast.LENGTH_LONG).show();
                loadCart();
            }
        });
        webService.execute();
    }
}
