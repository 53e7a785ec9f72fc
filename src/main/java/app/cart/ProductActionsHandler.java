/*
 * Handles the actions on a product detail screen: adding to the cart, wishlist operations, posting
 * a review, sharing, moving to the neighbouring product in a list, and showing or toggling the
 * detail fragments. Each server action builds its body as a DOM with a fixed root element holding
 * one named element whose children are the request parameters. It serializes that without an XML
 * declaration, posts it through WebService, and the listener reads the reply with the activity's
 * parsing helpers. The listener then updates preferences, the binding, toasts and the loading
 * dialog. The context must be a BaseActivity, and several methods also cast it to ProductActivity
 * for the selected combination code and HTML content. openReviewDialog must run before
 * submitReviewForm, which reads the form binding and sheet it creates.
 */
package app.cart;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorvilia.prestashop_app.activity.CartActivity;
import com.lorvilia.prestashop_app.activity.ProductActivity;
import com.lorvilia.prestashop_app.fragment.CustomizationFragment;
import com.lorvilia.prestashop_app.fragment.DescriptionFragment;
import com.lorvilia.prestashop_app.fragment.AttachmentsFragment;
import com.lorvilia.prestashop_app.fragment.ReviewsFragment;
import com.lorvilia.prestashop_app.fragment.SpecificationsFragment;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.ProductAttribute;
import com.lorvilia.prestashop_app.model.Wishlist;
import com.lorvilia.prestashop_app.model.productdetail.QuantityLimit;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.resources.AnimationIds;
import app.resources.BooleanFlags;
import app.resources.DrawableIds;
import app.resources.ShopApplication;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.endpoints.ApiEndpoints;
import app.keys.IntentKeys;
import app.ui.BaseActivity;
import app.ui.binding.ProductDetailBinding;
import app.ui.binding.ReviewFormBinding;
import app.network.LoadingDialog;
import app.network.WebService;

import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

/**
 * The constructor sets every field except lastClickTime, currentIndex's default, reviewBinding and
 * reviewSheet. The product's wishlist flag is the only product state this class changes.
 */
public class ProductActionsHandler {
    private Context context;
    /**
     * Elapsed-realtime milliseconds of the last accepted review or share tap. The field is shared,
     * so a review tap also delays a following share tap and the reverse.
     */
    private long lastClickTime = 0;
    private Product product;

    private ProductDetailBinding productBinding;
    private BaseActivity activity;
    /**
     * Combinations of the product. A combination is selected when its code fully matches the
     * activity's productCombo, which String.matches treats as a regular expression.
     */
    private List<ProductAttribute> productAttributes;
    private ReviewFormBinding reviewBinding;
    /**
     * Null until openReviewDialog runs. Each call to it replaces both this sheet and
     * reviewBinding.
     */
    private BottomSheetDialog reviewSheet;


    /**
     * Product sequence used for previous and next navigation, passed on whole in the navigation
     * intent. The constructor's cast accepts an ArrayList or null and throws ClassCastException
     * for any other List type.
     */
    private ArrayList<Product> productList;
    /**
     * Position of the product in productList. It stays 0 when the list is null or no id matches.
     */
    private int currentIndex = 0;
    /**
     * Handed to CustomizationFragment as its controller_url argument.
     */
    private String controllerUrl;

    /**
     * The cast to BaseActivity throws unless the context is one. The index search compares string
     * ids with equals and stops at the first match, so with ids "5", "7", "7" and a product id of
     * "7" currentIndex becomes 1.
     */
    public ProductActionsHandler(Context context, Product product, ProductDetailBinding productBinding, List<ProductAttribute> productAttributes, List<Product> productList, String controllerUrl) {
        this.context = context;
        this.product = product;
        this.productBinding = productBinding;
        this.activity = (BaseActivity) context;
        this.productAttributes = productAttributes;
        this.productList = (ArrayList<Product>) productList;
        this.controllerUrl = controllerUrl;
        if (productList != null) {
            for (int i = 0; i < productList.size(); i++) {
                if (product.getId().equals(productList.get(i).getId())) {
                    this.currentIndex = i;
                    break;
                }
            }
        }
    }

    /**
     * Posts a review of the current product by the stored customer. The parameters sit in a
     * HashMap, so the child elements follow the map's iteration order rather than the put order.
     * The grade is the float's text, so a four-star rating is sent as 4.0.
     */
    private void submitReview(float rating, String title, String comment) {
        String xmlString;

        HashMap<String, String> params = new HashMap<>();
        params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
        params.put("grade", String.valueOf(rating));
        params.put("id_product", product.getId());
        params.put("title", title);
        params.put("content", comment);

        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            documentBuilderFactory.setNamespaceAware(true);
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            DOMImplementation domImplementation = documentBuilder.getDOMImplementation();
            // The root element is created in the xlink namespace, and postreview is its only
            // child, holding one element per parameter. If building or serializing throws, the
            // body becomes an empty string and the request below is still sent.
            Document document =
                    domImplementation.createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
            document.setXmlVersion("1.0");
            document.setXmlStandalone(true);

            Element element = document.getDocumentElement();
            Element root = document.createElement("postreview");
            element.appendChild(root);

            for (Map.Entry<String, String> entry : params.entrySet()) {

                Element ele = document.createElement(entry.getKey());
                ele.appendChild(document.createTextNode(entry.getValue()));
                root.appendChild(ele);

            }
            // Omitting the declaration makes the body start at the root element's tag, and
            // indentation only adds whitespace between elements.
            Transformer tf = TransformerFactory.newInstance().newTransformer();
            tf.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            tf.setOutputProperty(OutputKeys.INDENT, "yes");
            Writer out = new StringWriter();
            StreamResult streamResult = new StreamResult(out);
            tf.transform(new DOMSource(document), streamResult);
            xmlString = out.toString();


        } catch (Exception e) {
            xmlString = "";
            e.printStackTrace();
        }

        WebService postRequest = new WebService(context, ProductActionsHandler.class.getName());
        postRequest.setMethod(WebService.POST);
        postRequest.setPath(ApiEndpoints.postReview);
        postRequest.setBody(xmlString);
        // Every parsed reply shows its message as a toast whatever the status. Status 1 then
        // starts the application's product activity class again for the same product id and name.
        postRequest.setListener(response -> {
            Document dom = activity.parseXml(response);
            // A response that does not parse shows the retry message.
            if (dom == null) {
                LoadingDialog.dismissProgress();
                Toast.makeText(context, context.getString(StringResources.error_please_try_again), Toast.LENGTH_SHORT).show();
            } else {
                String status = activity.getValueFromDocument(dom, "status");
                String message = activity.getValueFromDocument(dom, "message");
                android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_LONG).show();
                LoadingDialog.dismissProgress();
                if (status.equals("1")) {
                    Intent i = new Intent(context, ((ShopApplication) context.getApplicationContext()).getProductActivityClass());
                    i.putExtra(IntentKeys.productIdKey, product.getId());
                    i.putExtra(IntentKeys.productNameKey, product.getName());
                    context.startActivity(i);
                }
            }
        });
        postRequest.execute();
    }


    /**
     * Gathers every wishlist element under every wishlists element into a Wishlist holding id,
     * name and product count, with the other four constructor values null. A wishlist missing one
     * of these children makes item(0) null, and the resulting exception ends parsing. The entries
     * gathered so far are returned, and a null dom gives an empty list.
     */
    public static List<Wishlist> readWishlists(Document dom) {
        List<Wishlist> wishlist = new ArrayList<>();
        try {
            NodeList wishlists = dom.getElementsByTagName("wishlists");

            for (int i = 0; i < wishlists.getLength(); i++) {
                NodeList wishlistNodes = ((Element) wishlists.item(i)).getElementsByTagName("wishlist");

                for (int j = 0; j < wishlistNodes.getLength(); j++) {
                    Element wishlistElement = (Element) wishlistNodes.item(j);
                    Wishlist data = new Wishlist(
                            wishlistElement.getElementsByTagName("id_wishlist").item(0).getTextContent(),
                            wishlistElement.getElementsByTagName("name").item(0).getTextContent(),
                            wishlistElement.getElementsByTagName("nbProducts").item(0).getTextContent(),
                            null, null, null, null
                    );
                    wishlist.add(data);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wishlist;
    }

    /**
     * With exactly one wishlist the product goes straight into it. Otherwise a popup anchored on
     * the wishlist button lists the names, using each list index as the menu item id so a click
     * maps back to its Wishlist. Zero wishlists also take the popup branch, with no items.
     */
    private void showWishlistChooser(Document dom, String combinationId) {
        List<Wishlist> wishlist = readWishlists(dom);

        if (wishlist.size() == 1) {
            addToWishlist(combinationId, wishlist.get(0).getId());
        } else {
            PopupMenu wishlistMenu = new PopupMenu(context, productBinding.wishlistButton);
            for (int i = 0; i < wishlist.size(); i++) {
                wishlistMenu.getMenu().add(Menu.NONE, i, Menu.NONE, wishlist.get(i).getName());
            }
            wishlistMenu.setOnMenuItemClickListener(item -> {
                int position = item.getItemId();
                // The progress bar returns while the add request runs, and addToWishlist's
                // listener hides it again.
                productBinding.progressBar.setVisibility(View.VISIBLE);

                addToWishlist(combinationId, wishlist.get(position).getId());
                return true;
            });
            // The progress bar and loading dialog are cleared before the menu appears. From here
            // nothing is sent until the user picks an item.
            productBinding.progressBar.setVisibility(View.GONE);
            LoadingDialog.dismissProgress();

            wishlistMenu.show();

        }


    }


    /**
     * Posts an addproducttocart body built from cartparams. open picks the outcome on success: the
     * cart screen when true, a short added message otherwise. If building or request setup throws,
     * the exception is printed and no request is sent.
     */
    private void sendCartRequest(final boolean open, HashMap<String, String> cartparams) {
        String xmlString;
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            DOMImplementation domImplementation = documentBuilder.getDOMImplementation();
            Document document =
                    domImplementation.createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
            document.setXmlVersion("1.0");
            document.setXmlStandalone(true);

            Element root = document.getDocumentElement();
            Element cart = document.createElement("addproducttocart");
            root.appendChild(cart);

            for (Map.Entry<String, String> entry : cartparams.entrySet()) {

                Element ele = document.createElement(entry.getKey());
                ele.appendChild(document.createTextNode(entry.getValue()));
                cart.appendChild(ele);

            }

            Transformer tf = TransformerFactory.newInstance().newTransformer();
            tf.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            tf.setOutputProperty(OutputKeys.INDENT, "yes");
            Writer out = new StringWriter();
            StreamResult streamResult = new StreamResult(out);
            tf.transform(new DOMSource(document), streamResult);
            xmlString = out.toString();

            WebService postRequest = new WebService(context, context.getClass().getName());
            postRequest.setMethod(WebService.POST);
            postRequest.setPath(ApiEndpoints.addProductToCart);
            postRequest.setBody(xmlString);
            // This listener runs after sendCartRequest has returned, outside the try block around
            // it. On status 1 the guest id, cart id and cart item count from the reply are stored
            // only when present. invalidateOptionsMenu then makes the activity recreate its
            // options menu from the updated values.
            postRequest.setListener(xmlstring -> {
                Document dom = activity.parseXml(xmlstring);
                String statusCode = activity.getValueFromDocument(dom, "status");

                if (statusCode.equals("1")) {
                    String idGuest = activity.getValueFromDocument(dom, "id_guest");
                    if (!idGuest.isEmpty()) {
                        AppPreferences.setGuestId(context, idGuest);
                    }

                    String CartId = activity.getValueFromDocument(dom, "id_cart");
                    if (!CartId.isEmpty()) {
                        // Integer.valueOf throws on a non-numeric id_cart, and nothing in this
                        // listener catches it.
                        AppPreferences.setCartId(context, Integer.valueOf(CartId));
                    }

                    String itemsCount = activity.getValueFromDocument(dom, "nbProducts");
                    if (!itemsCount.isEmpty()) {
                        AppPreferences.setItemsCart(context, Integer.parseInt(itemsCount));
                    }
                    activity.invalidateOptionsMenu();
                    LoadingDialog.dismissProgress();

                    if (open) {
                        activity.startActivity(new Intent(context, CartActivity.class));

                    } else {
                        // The dialog is built and shown in one call with no buttons set.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(context.getString(StringResources.product_added));
                        builder.show();

                    }

                    // A pending customization is consumed once the cart accepts the product: the
                    // static flag is cleared. If the customization fragment is present, the back
                    // stack is popped up to and including the entry named CustomizationFragment,
                    // which removes that fragment.
                    if (CustomizationFragment.pendingCustomization) {
                        CustomizationFragment.pendingCustomization = false;
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        fragmentManager.beginTransaction();
                        if (fragmentManager.findFragmentByTag("CustomizationFragment") != null) {
                            System.out.println(" ---- COUNT " + fragmentManager.getBackStackEntryCount());

                            fragmentManager
                                    .popBackStack("CustomizationFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            System.out.println(" ---- COUNT " + fragmentManager.getBackStackEntryCount());
                        }

                    }

                } else {
                    // Any status other than 1 ends the loading dialog and shows the server's
                    // message in a button-less dialog.
                    LoadingDialog.dismissProgress();
                    String message = activity.getValueFromDocument(dom, "message");
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(message);
                    builder.show();
                }
            });
            postRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Posts a managewishlist add of one unit of the given combination for the stored customer.
     * id_wishlist is included only for a non-null, non-empty id. loadWishlists passes null when
     * the customer has no wishlists, so the element is then left out of the body.
     */
    private void addToWishlist(String combinationId, String wishlistId) {
        String xmlString;

        HashMap<String, String> params = new HashMap<>();
        if (wishlistId != null) {
            if (!wishlistId.isEmpty()) {
                params.put("id_wishlist", wishlistId);
            }
        }
        params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
        params.put("operation", "add");
        params.put("id_product", product.getId());
        params.put("id_product_attribute", combinationId);
        params.put("quantity", "1");

        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            documentBuilderFactory.setNamespaceAware(true);
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            DOMImplementation domImplementation = documentBuilder.getDOMImplementation();
            Document document =
                    domImplementation.createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
            document.setXmlVersion("1.0");
            document.setXmlStandalone(true);

            Element element = document.getDocumentElement();
            // Same DOM layout as the review body, with managewishlist as the child of the root
            // element.
            Element root = document.createElement("managewishlist");
            element.appendChild(root);

            for (Map.Entry<String, String> entry : params.entrySet()) {

                Element ele = document.createElement(entry.getKey());
                ele.appendChild(document.createTextNode(entry.getValue()));
                root.appendChild(ele);

            }
            Transformer tf = TransformerFactory.newInstance().newTransformer();
            tf.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            tf.setOutputProperty(OutputKeys.INDENT, "yes");
            Writer out = new StringWriter();
            StreamResult streamResult = new StreamResult(out);
            tf.transform(new DOMSource(document), streamResult);
            xmlString = out.toString();


        } catch (Exception e) {
            xmlString = "";
            e.printStackTrace();
        }

        WebService postRequest = new WebService(context, context.getClass().getName());
        postRequest.setMethod(WebService.POST);
        postRequest.setPath(ApiEndpoints.manageWishlist);
        postRequest.setBody(xmlString);
        // The reply is not read. Any response the listener receives hides the progress bar, shows
        // the added-to-wishlist toast and dismisses the loading dialog.
        postRequest.setListener(xmlText -> {
            productBinding.progressBar.setVisibility(View.GONE);
            android.widget.Toast.makeText(context, context.getString(StringResources.product_added_to_wishlist), android.widget.Toast.LENGTH_LONG).show();
            LoadingDialog.dismissProgress();
        });
        postRequest.execute();
    }

    /**
     * Requests the customer's wishlists with id_customer as a parameter, without setting a method
     * or body. The reply decides the path: an empty wishlists value goes to addToWishlist without
     * a wishlist id, and any other value goes to showWishlistChooser.
     */
    private void loadWishlists(String combinationId) {
        int customer = AppPreferences.getCustomerId(context);
        HashMap<String, String> wishlistParams = new HashMap<>();
        wishlistParams.put("id_customer", String.valueOf(customer));
        WebService wishlistRequest = new WebService(context, context.getClass().getName());
        wishlistRequest.setPath(ApiEndpoints.wishlist);
        wishlistRequest.setParams(wishlistParams);
        wishlistRequest.setListener(response -> {
            Document dom = activity.parseXml(response);
            String result = activity.getValueFromDocument(dom, "wishlists");
            // matches with an empty pattern is true only for the empty string, so whitespace text
            // counts as having wishlists.
            if (result.matches("")) {
                addToWishlist(combinationId, null);
            } else {
                showWishlistChooser(dom, combinationId);
            }
        });
        wishlistRequest.execute();
    }

    /**
     * Posts addremovewishlistproduct with customer, product and combination only, carrying no
     * operation field. Whenever the reply parses, the local inWishlist flag and the button icon
     * are flipped, whatever the status. The server's message is toasted only for status 1.
     */
    private void toggleWishlistProduct(String combinationId) {
        String xmlString;


        // The loading dialog appears before the body is built and is dismissed first thing in the
        // listener, before the reply is parsed.
        LoadingDialog.showProgress(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
        params.put("id_product", product.getId());
        params.put("id_product_attribute", combinationId);

        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            documentBuilderFactory.setNamespaceAware(true);

            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            DOMImplementation domImplementation = documentBuilder.getDOMImplementation();
            Document document = domImplementation.createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
            document.setXmlVersion("1.0");
            document.setXmlStandalone(true);

            Element element = document.getDocumentElement();
            Element root = document.createElement("addremovewishlistproduct");
            element.appendChild(root);

            for (Map.Entry<String, String> entry : params.entrySet()) {
                Element ele = document.createElement(entry.getKey());
                ele.appendChild(document.createTextNode(entry.getValue()));
                root.appendChild(ele);
            }
            Transformer tf = TransformerFactory.newInstance().newTransformer();
            tf.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            tf.setOutputProperty(OutputKeys.INDENT, "yes");
            Writer out = new StringWriter();
            StreamResult streamResult = new StreamResult(out);
            tf.transform(new DOMSource(document), streamResult);
            xmlString = out.toString();

            WebService postRequest = new WebService(context, context.getClass().getName());
            postRequest.setMethod(WebService.POST);
            postRequest.setPath(ApiEndpoints.addRemoveWishlistProduct);
            postRequest.setBody(xmlString);
            postRequest.setListener(response -> {
                LoadingDialog.dismissProgress();
                Document dom = activity.parseXml(response);
                if (dom != null) {

                    // The flag and the icon change together, so the icon shows
                    // ic_vector_wishlist_added exactly when the flag has become true.
                    if (product.isInWishlist()) {
                        product.setInWishlist(false);
                        productBinding.wishlistButton.setImageResource(DrawableIds.ic_vector_wishlist);
                    } else {
                        product.setInWishlist(true);
                        productBinding.wishlistButton.setImageResource(DrawableIds.ic_vector_wishlist_added);
                    }

                    String status = activity.getValueFromDocument(dom, "status");
                    if (status.equals("1")) {
                        String message = activity.getValueFromDocument(dom, "message");
                        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_LONG).show();
                    }
                }
            });
            postRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ////////////////////////////////////PUBLIC METHODS//////////////////////////

    public void addProductToCart(boolean openCart) {

        // Gathers the cart parameters from preferences, the quantity field and the selected
        // combination, checks the quantity against its limits, then hands off to sendCartRequest.
        // Each early return dismisses the loading dialog shown here.
        LoadingDialog.showProgress(context);

        String idValue;
        String product_quantity = productBinding.quantityInput.getText().toString();
        // Stays "0" when the product has no attributes or no attribute code matches the activity's
        // productCombo pattern. The first matching attribute wins.
        String combinationId = "0";

        if (productAttributes.size() > 0) {
            for (int i = 0; i < productAttributes.size(); i++) {
                ProductAttribute p = productAttributes.get(i);
                if (p.getCode().matches(((ProductActivity) context).productCombo)) {
                    combinationId = p.getIdProductAttribute();
                    break;
                }
            }
        }

        HashMap<String, String> cartparams = new HashMap<>();
        int cartId = AppPreferences.getCartId(context);
        // A stored id of 0 means none, and it is sent as an empty element rather than "0". The
        // customer id below follows the same rule.
        if (cartId != 0) {
            idValue = String.valueOf(cartId);
        } else {
            idValue = "";
        }
        cartparams.put("id_cart", idValue);

        int customerId = AppPreferences.getCustomerId(context);
        if (customerId != 0) {
            idValue = String.valueOf(customerId);
        } else {
            idValue = "";
        }
        cartparams.put("id_customer", idValue);

        cartparams.put("id_guest", AppPreferences.getGuestId(context));
        cartparams.put("id_currency", AppPreferences.getCurrencyId(context));
        cartparams.put("id_product", product.getId());

        // An empty field or a value below 1 becomes 1, so "0" or "-3" sends a quantity of 1. Text
        // that is not an integer makes parseInt throw here.
        if (product_quantity.equals("") || Integer.parseInt(product_quantity) < 1) {
            product_quantity = "1";
        }

        cartparams.put("quantity", product_quantity);
        cartparams.put("id_product_attribute", combinationId);
        cartparams.put("operator", "up");
        cartparams.put("id_customization", "");
        cartparams.put("id_address_delivery", "0");


        // The add-to-cart event is logged before the checks below, so it is recorded even when a
        // check then refuses the request.
        BaseActivity.logAddToCart(context, product.getId(), product_quantity, combinationId);

        // For a product that requires customization, the quantity limits are skipped. The request
        // goes ahead only once CustomizationFragment has set its pending flag.
        if (ProductActivity.customizationRequired) {
            if (!CustomizationFragment.pendingCustomization) {
                LoadingDialog.dismissProgress();
                Toast.makeText(context, "please add customisation", Toast.LENGTH_SHORT).show();

                return;
            }
        } else {

            // If the quantity text or the maximum fails to parse, or the quantity limit is null,
            // maxQuantity falls back to 0. currentQuantity keeps any value already parsed before
            // the failure.
            double inStock = product.getQuantity();
            double currentQuantity = 0;
            double maxQuantity = 0;
            try {
                currentQuantity = Double.valueOf(product_quantity);
                maxQuantity = Double.valueOf(product.getQuantityLimit().getMaxQty());
            } catch (Exception e) {
                maxQuantity = 0;
            }

            // With per-combination limits, only the entry whose attribute id equals the selected
            // combination id is checked. When no entry matches, no limit applies and the request
            // proceeds.
            if (product.getAttributeQuantities().size() > 0) {
                for (int i = 0; i < product.getAttributeQuantities().size(); i++) {
                    QuantityLimit attributeQuantity = product.getAttributeQuantities().get(i);
                    if (combinationId.equals(attributeQuantity.getAttributeId())) {

                        String max = attributeQuantity.getMaxQty();
                        String min = attributeQuantity.getCurrentCartQty();
                        try {
                            double minv = 0;
                            if (min != null) {
                                if (!min.isEmpty()) {
                                    minv = Double.valueOf(min);
                                }
                            }
                            double maxv = 0;
                            if (max != null) {
                                if (!max.isEmpty()) {
                                    maxv = Double.valueOf(max);
                                }
                            }
                            // The allowed amount is the combination's maximum minus what the cart
                            // already holds, and the message names it. With a maximum of 10 and 2
                            // in the cart, a request for 9 is refused and 8 passes. A null or empty
                            // value counts as 0.
                            if (currentQuantity > (maxv - minv)) {
                                // The cast to long truncates the allowed amount for the message,
                                // so 7.5 is shown as 7.
                                android.widget.Toast.makeText(context, context.getResources().getString(StringResources.maximum_qty, String.valueOf((long) (maxv - minv))), android.widget.Toast.LENGTH_SHORT).show();
                                LoadingDialog.dismissProgress();
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            } else {
                // Without per-combination entries, the limit is the product-level maximum minus
                // the product's quantity value. With a maximum of 10 and a quantity of 4, up to 6
                // passes, and 7 shows the limit's own message.
                if (product.getQuantityLimit() != null) {
                    if (!product.getQuantityLimit().getMaxQty().isEmpty()) {
                        if (currentQuantity > (maxQuantity - inStock)) {
                            android.widget.Toast.makeText(context, product.getQuantityLimit().getMaxQtyMessage(), android.widget.Toast.LENGTH_SHORT).show();
                            LoadingDialog.dismissProgress();
                            return;
                        }
                    }
                }
            }
        }


        // Reached only when no check above returned.
        sendCartRequest(openCart, cartparams);
    }


    /**
     * Ignores taps within 1000 ms of the last accepted review or share tap. For a logged-in
     * customer it inflates a new form, binds this handler as the form's view model and shows it in
     * a bottom sheet. Others get a login prompt and no form.
     */
    public void openReviewDialog() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        if (AppPreferences.isLoggedIn(context)) {
            reviewBinding = ReviewFormBinding.inflate(LayoutInflater.from(context));
            reviewBinding.setViewModel(this);
            reviewSheet = new BottomSheetDialog(context);
            reviewSheet.setContentView(reviewBinding.getRoot());
            reviewSheet.show();
        } else {
            Toast.makeText(context, context.getString(StringResources.please_login_first), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requires login. It resolves the combination the same way as addProductToCart and logs the
     * wishlist event with a quantity of "1". BooleanFlags.directWishlistToggle then chooses
     * between the single toggle request and the list-based add flow.
     */
    public void toggleWishlist() {
        if (!AppPreferences.isLoggedIn(context)) {
            Toast.makeText(context, context.getString(StringResources.please_login_first), Toast.LENGTH_LONG).show();
            return;
        }
        String combinationId = "0";

        if (productAttributes.size() > 0) {
            for (int i = 0; i < productAttributes.size(); i++) {
                ProductAttribute p = productAttributes.get(i);
                if (p.getCode().matches(((ProductActivity) context).productCombo)) {
                    combinationId = p.getIdProductAttribute();
                    break;
                }
            }
        }

        BaseActivity.logAddToWishlist(context, product.getId(), "1", combinationId);
        if (BooleanFlags.directWishlistToggle) {
            toggleWishlistProduct(combinationId);
        } else {
            loadWishlists(combinationId);
        }
    }


    /**
     * Starts a new product screen for the entry after currentIndex and passes the whole list under
     * "productList". With a null list the intent carries no product extras at all.
     */
    public void goToNextProduct() {
        Intent intent = new Intent(context, ((ShopApplication) context.getApplicationContext()).getProductActivityClass());
        if (productList != null) {
            intent.putExtra(IntentKeys.productIdKey, productList.get(currentIndex + 1).getId());
            intent.putExtra(IntentKeys.productNameKey, productList.get(currentIndex + 1).getName());
            intent.putParcelableArrayListExtra("productList", productList);
        }

        context.startActivity(intent);

    }


    /**
     * Mirror of goToNextProduct, using the entry before currentIndex.
     */
    public void goToPreviousProduct() {

        Intent intent = new Intent(context, ((ShopApplication) context.getApplicationContext()).getProductActivityClass());
        if (productList != null) {
            intent.putExtra(IntentKeys.productIdKey, productList.get(currentIndex - 1).getId());
            intent.putExtra(IntentKeys.productNameKey, productList.get(currentIndex - 1).getName());
            intent.putParcelableArrayListExtra("productList", productList);
        }

        context.startActivity(intent);

    }

    /**
     * Does nothing before openReviewDialog has created the form. It clears old errors, then checks
     * title and comment separately, so both messages can show at once when both are empty or
     * whitespace-only.
     */
    public void submitReviewForm() {
        if (reviewBinding == null) {
            return;
        }
        LoadingDialog.showProgress(context);
        boolean okay = true;

        reviewBinding.errorTitle.setText("");
        reviewBinding.errorComment.setText("");

        float rating = reviewBinding.ratingBar.getRating();
        String title = reviewBinding.title.getText().toString();
        String comment = reviewBinding.comment.getText().toString();

        if (title.matches("") || title.trim().length() == 0) {
            reviewBinding.errorTitle.setText(context.getString(StringResources.enter_title));
            okay = false;
        }
        if (comment.matches("") || comment.trim().length() == 0) {
            reviewBinding.errorComment.setText(context.getString(StringResources.enter_comments));
            okay = false;
        }

        // The sheet closes only when both fields pass. The loading dialog shown above stays up
        // until submitReview's reply dismisses it.
        if (okay) {
            reviewSheet.dismiss();
            submitReview(rating, title, comment);

        } else {
            LoadingDialog.dismissProgress();
        }
    }


    /**
     * Uses a 2000 ms window against the same lastClickTime as openReviewDialog. It shares the
     * product link as plain text, through a chooser from KitKat onward.
     */
    public void shareProduct() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        String textToShare = product.getProductLink();

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
        sendIntent.setType("text/plain");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            context.startActivity(Intent.createChooser(sendIntent, "Choose an Action:"));
        } else {
            context.startActivity(sendIntent);
        }
    }

    public void showReviewsFragment() {
        // This uses the same tag, "start", and back-stack name as showAttachmentsFragment.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        // The fragment is added rather than replacing anything, so it stacks over the container's
        // current content. Going back removes it through the "stack" back-stack entry.
        transaction.setCustomAnimations(AnimationIds.slide_left_enter, 0);
        Fragment reviewsFragment = new ReviewsFragment();
        Bundle args = new Bundle();
        args.putString("data", ((ProductActivity) context).getReviewsHtml());
        reviewsFragment.setArguments(args);
        transaction.add(ViewIds.container, reviewsFragment, "start");
        transaction.addToBackStack("stack");
        transaction.commit();


    }

    public void toggleCustomizationFragment() {
        Fragment existingFragment;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction;

        // Whether the customization fragment is added or shown again depends only on whether a
        // fragment with this tag is found.
        if ((existingFragment = fragmentManager.findFragmentByTag("CustomizationFragment")) == null) {
            transaction = fragmentManager.beginTransaction();

            transaction.setCustomAnimations(AnimationIds.slide_left_enter, 0);
            Fragment frag = new CustomizationFragment();
            Bundle b = new Bundle();
            b.putString("data", ((ProductActivity) context).getCustomizationHtml());
            b.putString("id", product.getId());
            b.putString("controller_url", controllerUrl);
            frag.setArguments(b);
            transaction.add(ViewIds.container, frag, "CustomizationFragment");

            // This back-stack name is the one sendCartRequest pops inclusively after a customized
            // product is added to the cart.
            transaction.addToBackStack("CustomizationFragment");
        } else {
            CustomizationFragment customizationFragment = (CustomizationFragment) existingFragment;
            transaction = fragmentManager.beginTransaction();

            // show only reveals an existing fragment, so an already visible fragment is left as it
            // is.
            transaction.show(customizationFragment);
        }

        transaction.commit();


    }

    /**
     * The fragment tagged "description" decides the outcome. If it is hidden, it is shown and the
     * header arrow points up. If it is visible, it is hidden and the arrow points down. If it is
     * absent, a new one holding the product description replaces the description container's
     * content, with the arrow up.
     */
    public void toggleDescriptionFragment() {
        Drawable arrowDown = context.getResources().getDrawable(DrawableIds.ic_arrow_drop_down_black_24dp);
        Drawable arrowUp = context.getResources().getDrawable(DrawableIds.ic_arrow_drop_up_black_24dp);
        int height = arrowDown.getIntrinsicHeight();
        int width = arrowDown.getIntrinsicWidth();
        arrowUp.setBounds(0, 0, arrowUp.getIntrinsicHeight(), arrowUp.getIntrinsicWidth());
        // setCompoundDrawables draws with whatever bounds the drawables already carry, so both
        // arrows need explicit bounds before use.
        arrowDown.setBounds(0, 0, width, height);
        Fragment descriptionFragment;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        descriptionFragment = fragmentManager.findFragmentByTag("description");
        if (descriptionFragment != null && descriptionFragment.isHidden()) {
            transaction.show(descriptionFragment);
            transaction.commit();
            productBinding.descriptionHeader.setCompoundDrawables(null, null, arrowUp, null);
        } else {
            if (descriptionFragment != null && !descriptionFragment.isHidden()) {
                productBinding.descriptionHeader.setCompoundDrawables(null, null, arrowDown, null);

                transaction.hide(descriptionFragment);
            } else {
                DescriptionFragment frag = new DescriptionFragment();
                Bundle b = new Bundle();
                productBinding.descriptionHeader.setCompoundDrawables(null, null, arrowUp, null);
                b.putString("data", product.getDescription());
                frag.setArguments(b);
                transaction.replace(ViewIds.description_container, frag, "description");
            }
            transaction.commit();
        }

        // commit runs asynchronously, so the scroll to the bottom is posted 100 ms later to follow
        // the fragment change.
        productBinding.scrollContainer.postDelayed(() -> productBinding.scrollContainer.fullScroll(View.FOCUS_DOWN), 100L);

    }

    /**
     * Same add-and-stack pattern, tag and back-stack name as showReviewsFragment, filled with the
     * activity's attachments HTML.
     */
    public void showAttachmentsFragment() {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        transaction.setCustomAnimations(AnimationIds.slide_left_enter, 0);
        Fragment attachmentsFragment = new AttachmentsFragment();
        Bundle args = new Bundle();
        args.putString("data", ((ProductActivity) context).getAttachmentsHtml());
        attachmentsFragment.setArguments(args);
        transaction.add(ViewIds.container, attachmentsFragment, "start");
        transaction.addToBackStack("stack");
        transaction.commit();
    }


    /**
     * Follows the description toggle but adds into the specification container instead of
     * replacing. A fragment found by tag but visible and not added is handled like an absent one,
     * and a new fragment with the activity's features HTML is added.
     */
    public void toggleSpecificationFragment() {
        Drawable arrowDown = context.getResources().getDrawable(DrawableIds.ic_arrow_drop_down_black_24dp);
        Drawable arrowUp = context.getResources().getDrawable(DrawableIds.ic_arrow_drop_up_black_24dp);
        int height = arrowDown.getIntrinsicHeight();
        int width = arrowDown.getIntrinsicWidth();
        arrowUp.setBounds(0, 0, arrowUp.getIntrinsicHeight(), arrowUp.getIntrinsicWidth());
        arrowDown.setBounds(0, 0, width, height);
        Fragment specificationFragment;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        specificationFragment = fragmentManager.findFragmentByTag("specification");

        if (specificationFragment != null) {
            if (specificationFragment.isHidden()) {
                transaction.show(specificationFragment);
                transaction.commit();
                productBinding.specificationHeader.setCompoundDrawables(null, null, arrowUp, null);
            } else if (!specificationFragment.isHidden()) {

                if (specificationFragment.isAdded()) {
                    transaction.hide(specificationFragment);
                    transaction.commit();
                    productBinding.specificationHeader.setCompoundDrawables(null, null, arrowDown, null);
                } else {
                    SpecificationsFragment frag = new SpecificationsFragment();
                    Bundle b = new Bundle();
                    productBinding.specificationHeader.setCompoundDrawables(null, null, arrowUp, null);
                    b.putString("data", ((ProductActivity) context).getFeaturesHtml());
                    frag.setArguments(b);
                    transaction.add(ViewIds.specification_container, frag, "specification");
                    transaction.commit();
                }


            }
        } else {
            SpecificationsFragment frag = new SpecificationsFragment();
            Bundle b = new Bundle();
            productBinding.specificationHeader.setCompoundDrawables(null, null, arrowUp, null);
            b.putString("data", ((ProductActivity) context).getFeaturesHtml());
            frag.setArguments(b);
            transaction.add(ViewIds.specification_container, frag, "specification");
            transaction.commit();
        }


        // The same delayed scroll to the bottom as in the description toggle.
        productBinding.scrollContainer.postDelayed(() -> productBinding.scrollContainer.fullScroll(View.FOCUS_DOWN), 100L);

    }
}
