/*
 * Sends cart and wishlist changes for a product to a shop web service as small XML documents, and
 * keeps the product model's added quantity and the stored cart state in AppPreferences in step
 * with the replies. Each public action builds a map of string fields and turns it into a
 * prestashop root holding one request element with a child per map entry. It serializes that
 * document and POSTs it through WebService. The reply listeners cast the context to BaseActivity
 * to parse the reply, so the context passed in must be one. Cart actions change the model's
 * quantity before or after the request, and the listeners undo or confirm that change depending on
 * the reply's status field.
 */
package app.cart;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lorvilia.prestashop_app.activity.CartActivity;
import com.lorvilia.prestashop_app.activity.ProductActivity;
import com.lorvilia.prestashop_app.fragment.CustomizationFragment;
import com.lorvilia.prestashop_app.model.Customization;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.resources.ShopApplication;
import app.resources.StringResources;
import app.resources.DrawableIds;
import app.endpoints.ApiEndpoints;
import app.keys.IntentKeys;
import app.ui.BaseActivity;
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
import org.w3c.dom.Text;

public class CartManager {

  /**
   * Serves as the Android context for preferences, dialogs and intents, and is cast to
   * BaseActivity inside every reply listener.
   */
  private Context mContext;
  /**
   * Products passed on to the product screen by openProduct; the constructor replaces this initial
   * empty list with the caller's list.
   */
  private List<Product> mProductList = new ArrayList<>();

  public CartManager(Context context, List<Product> productList) {
    this.mContext = context;
    this.mProductList = productList;
  }

  /**
   * Build the cart XML from the parameter map, send it to ApiEndpoints.addProductToCart and handle the response.
   */
  private void submitCartRequest(View v, boolean isBuyNow, HashMap<String, String> cart, Product model) {
    // Any failure while building or serializing the XML is caught below and only printed, so no
    // request is sent, and the quantity raised by addToCart and the progress dialog stay as they
    // are.
    try {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      DocumentBuilder db = dbf.newDocumentBuilder();
      DOMImplementation implementation = db.getDOMImplementation();
      // The root element gets the given namespace URI, while children made with createElement
      // below carry no namespace.
      Document xmlDoc = implementation.createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
      xmlDoc.setXmlVersion("1.0");
      xmlDoc.setXmlStandalone(true);
      Element root = xmlDoc.getDocumentElement();
      Element cartRoot = xmlDoc.createElement("addproducttocart");
      root.appendChild(cartRoot);
      // HashMap iteration order is not insertion order, so the child elements come out in an
      // unspecified order.
      for (Map.Entry<String, String> entry : cart.entrySet()) {
        Element element = xmlDoc.createElement(entry.getKey());
        Text text = xmlDoc.createTextNode(entry.getValue());
        element.appendChild(text);
        cartRoot.appendChild(element);
      }
      TransformerFactory factory = TransformerFactory.newInstance();
      Transformer transformer = factory.newTransformer();
      // No XML declaration is written, so the body starts at the root element even though version
      // and standalone were set above; indenting only adds line breaks.
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      Writer out = new StringWriter();
      StreamResult result = new StreamResult(out);
      transformer.transform(new DOMSource(xmlDoc), result);
      String xmlStr = out.toString();
      WebService webService = new WebService(mContext, mContext.getClass().getName());
      webService.setMethod(WebService.POST);
      webService.setPath(ApiEndpoints.addProductToCart);
      webService.setBody(xmlStr);
      webService.setListener(response -> {
        BaseActivity activity = (BaseActivity) mContext;
        Document doc = activity.parseXml(response);
        String status = activity.getValueFromDocument(doc, "status");
        // Status "1" means the server accepted the change; each of guest id, cart id and item
        // count is stored only when the reply carries a non-empty value, otherwise the stored one
        // is kept.
        if (status.equals("1")) {
          String guestId = activity.getValueFromDocument(doc, "id_guest");
          if (!guestId.isEmpty())
            AppPreferences.setGuestId(mContext, guestId);
          String cartId = activity.getValueFromDocument(doc, "id_cart");
          if (!cartId.isEmpty())
            AppPreferences.setCartId(mContext, Integer.valueOf(cartId));
          String itemsCart = activity.getValueFromDocument(doc, "nbProducts");
          if (!itemsCart.isEmpty())
            AppPreferences.setItemsCart(mContext, Integer.parseInt(itemsCart));
          // Asks the activity to rebuild its options menu, which can then read the new item count.
          activity.invalidateOptionsMenu();
          LoadingDialog.dismissProgress();
          // Buy-now opens the cart screen only after a successful reply, so a refused add never
          // leads there.
          if (isBuyNow) {
            activity.startActivity(new Intent(mContext, CartActivity.class));
          }
        } else {
          // Takes back the one unit that addToCart added before the request, then shows the
          // server's message.
          model.setAddedQuantity(model.getAddedQuantity() - 1);
          LoadingDialog.dismissProgress();
          String message = activity.getValueFromDocument(doc, "message");
          AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
          alertDialogBuilder.setMessage(message);
          alertDialogBuilder.show();
        }
      });
      webService.execute();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Send the cart XML to ApiEndpoints.addProductToCart; on failure restore the previous quantity.
   */
  private void sendCartUpdate(String xmlStr, long oldItemCount, Product model, long newQuantity) {
    // The model is not touched before this request, so success writes newQuantity and failure
    // writes oldItemCount back.
    WebService webService = new WebService(mContext, CartManager.class.getName());
    webService.setMethod(WebService.POST);
    webService.setPath(ApiEndpoints.addProductToCart);
    webService.setBody(xmlStr);
    webService.setListener(response -> {
      BaseActivity activity = (BaseActivity) mContext;
      Document doc = activity.parseXml(response);
      if (doc == null) {
        // An answer that does not parse keeps the old quantity too.
        model.setAddedQuantity(oldItemCount);
        LoadingDialog.dismissProgress();
        Toast.makeText(mContext, mContext.getString(StringResources.error_please_try_again), Toast.LENGTH_SHORT).show();
        return;
      }
      String status = activity.getValueFromDocument(doc, "status");
      if (status.equals("1")) {
        model.setAddedQuantity(newQuantity);
        // Unlike submitCartRequest, the cart id is parsed without an emptiness check and stored
        // every time.
        int id_cart = Integer.valueOf(activity.getValueFromDocument(doc, "id_cart"));
        String id_guest = activity.getValueFromDocument(doc, "id_guest");
        if (!id_guest.equals("")) {
          AppPreferences.setGuestId(mContext, id_guest);
        }
        AppPreferences.setCartId(mContext, id_cart);
        String nbProductsCount = activity.getValueFromDocument(doc, "nbProducts");
        String newCount = nbProductsCount;
        // matches("") is true only for an empty string, so a missing item count is stored as 0
        // rather than left unchanged.
        if (nbProductsCount.matches("")) {
          newCount = "0";
        }
        AppPreferences.setItemsCart(mContext, Integer.parseInt(newCount));
        activity.invalidateOptionsMenu();
        LoadingDialog.dismissProgress();
        // A successful quantity change is confirmed with a dialog, unlike the add and decrement
        // paths.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setMessage(mContext.getString(StringResources.product_added));
        alertDialogBuilder.create().show();
      } else {
        LoadingDialog.dismissProgress();
        model.setAddedQuantity(oldItemCount);
        String message = activity.getValueFromDocument(doc, "message");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.show();
      }
    });
    webService.execute();
  }

  /**
   * removeFromCart has already lowered the model's quantity by one, so every failure path here
   * adds one back and success leaves the model alone.
   */
  private void sendCartDecrement(String xmlStr, boolean isDecrement, Product model) {
    WebService webService = new WebService(mContext, CartManager.class.getName());
    webService.setMethod(WebService.POST);
    webService.setPath(ApiEndpoints.addProductToCart);
    webService.setBody(xmlStr);
    webService.setListener(response -> {
      BaseActivity activity = (BaseActivity) mContext;
      Document doc = activity.parseXml(response);
      if (doc == null) {
        // An answer that does not parse undoes the decrement too.
        model.setAddedQuantity(model.getAddedQuantity() + 1);
        LoadingDialog.dismissProgress();
        Toast.makeText(mContext, mContext.getString(StringResources.error_please_try_again), Toast.LENGTH_SHORT).show();
        return;
      }
      String status = activity.getValueFromDocument(doc, "status");
      if (status.equals("1")) {
        int id_cart = Integer.valueOf(activity.getValueFromDocument(doc, "id_cart"));
        String id_guest = activity.getValueFromDocument(doc, "id_guest");
        if (!id_guest.equals("")) {
          AppPreferences.setGuestId(mContext, id_guest);
        }
        AppPreferences.setCartId(mContext, id_cart);
        String nbProductsCount = activity.getValueFromDocument(doc, "nbProducts");
        String newCount = nbProductsCount;
        // An empty item count becomes "0" so that Integer.parseInt gets a number.
        if (nbProductsCount.matches("")) {
          newCount = "0";
        }
        AppPreferences.setItemsCart(mContext, Integer.parseInt(newCount));
        activity.invalidateOptionsMenu();
        LoadingDialog.dismissProgress();
      } else {
        model.setAddedQuantity(model.getAddedQuantity() + 1);
        LoadingDialog.dismissProgress();
        String message = activity.getValueFromDocument(doc, "message");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.show();
      }
    });
    webService.execute();
  }

  /**
   * Sends the difference between the current and wanted quantity instead of the new total. For
   * example, 3 going to 5 sends operator "up" with quantity 2, and 5 going to 2 sends "down" with
   * 3. It shows no progress dialog itself.
   */
  public void updateCartQuantity(long newQuantity, Product model, Customization combination) {
    HashMap<String, String> cart = new HashMap<>();
    long oldItemQty = 0;
    // The stored cart id is sent as is, so 0 is sent as "0", whereas addToCart sends an empty
    // string for 0.
    cart.put("id_cart", String.valueOf(AppPreferences.getCartId(mContext)));
    cart.put("id_currency", AppPreferences.getCurrencyId(mContext));
    cart.put("id_customer", AppPreferences.getCustomerId(mContext) == 0 ? "" : String.valueOf(AppPreferences.getCustomerId(mContext)));
    cart.put("id_guest", AppPreferences.getGuestId(mContext).isEmpty() ? "" : AppPreferences.getGuestId(mContext));
    String id_customization = "";
    // With a combination, the old quantity, product, attribute and customization ids come from it.
    // Otherwise they come from the model, and the customization id stays empty.
    if (combination != null) {
      // The combination's quantity is a string, so a non-numeric value throws here before any
      // request is built.
      oldItemQty = Integer.valueOf(combination.getQuantity());
      cart.put("id_product", combination.getProductId());
      cart.put("id_product_attribute", combination.getProductAttributeId());
      id_customization = combination.getCustomizationId();
    } else {
      oldItemQty = model.getAddedQuantity();
      cart.put("id_product", model.getId());
      cart.put("id_product_attribute", model.getProductAttributeId());
    }
    cart.put("id_customization", id_customization);
    String operator;
    long diff;
    if (oldItemQty < newQuantity) {
      operator = "up";
      diff = newQuantity - oldItemQty;
    } else if (oldItemQty > newQuantity) {
      operator = "down";
      diff = oldItemQty - newQuantity;
    } else {
      LoadingDialog.dismissProgress();
      return;
    }
    cart.put("operator", operator);
    cart.put("quantity", String.valueOf(diff));
    // Every cart request in this class sends delivery address "0".
    cart.put("id_address_delivery", "0");
    try {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      DocumentBuilder db = dbf.newDocumentBuilder();
      DOMImplementation implementation = db.getDOMImplementation();
      Document doc = implementation.createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
      doc.setXmlVersion("1.0");
      doc.setXmlStandalone(true);
      Element root = doc.getDocumentElement();
      Element cartRoot = doc.createElement("addproducttocart");
      root.appendChild(cartRoot);
      for (Map.Entry<String, String> entry : cart.entrySet()) {
        Element element = doc.createElement(entry.getKey());
        Text text = doc.createTextNode(entry.getValue());
        element.appendChild(text);
        cartRoot.appendChild(element);
      }
      TransformerFactory factory = TransformerFactory.newInstance();
      Transformer transformer = factory.newTransformer();
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      Writer out = new StringWriter();
      StreamResult result = new StreamResult(out);
      transformer.transform(new DOMSource(doc), result);
      String xmlStr = out.toString();
      // oldItemQty and newQuantity are passed on so that the listener can set the model to one or
      // the other once the reply arrives.
      sendCartUpdate(xmlStr, oldItemQty, model, newQuantity);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void toggleWishlist(View v, Product model) {
    // Without a login, only a toast is shown; no dialog and no request.
    if (!AppPreferences.isLoggedIn(mContext)) {
      Toast.makeText(mContext, mContext.getString(StringResources.please_login_first), Toast.LENGTH_LONG).show();
    } else {
      LoadingDialog.showProgress(mContext);
      HashMap<String, String> wishlist = new HashMap<>();
      wishlist.put("id_customer", String.valueOf(AppPreferences.getCustomerId(mContext)));
      wishlist.put("id_product", model.getId());
      wishlist.put("id_product_attribute", model.getProductAttributeId());
      try {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Only this builder factory is namespace aware; the document shape is the same as the cart
        // requests.
        dbf.setNamespaceAware(true);
        DocumentBuilder db = dbf.newDocumentBuilder();
        DOMImplementation implementation = db.getDOMImplementation();
        Document doc = implementation.createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
        doc.setXmlVersion("1.0");
        doc.setXmlStandalone(true);
        Element root = doc.getDocumentElement();
        Element wishlistRoot = doc.createElement("addremovewishlistproduct");
        root.appendChild(wishlistRoot);
        for (Map.Entry<String, String> entry : wishlist.entrySet()) {
          Element element = doc.createElement(entry.getKey());
          Text text = doc.createTextNode(entry.getValue());
          element.appendChild(text);
          wishlistRoot.appendChild(element);
        }
        TransformerFactory factory = TransformerFactory.newInstance();
        Transformer transformer = factory.newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        Writer out = new StringWriter();
        StreamResult result = new StreamResult(out);
        transformer.transform(new DOMSource(doc), result);
        String xmlStr = out.toString();
        // The wishlist event is logged before the request is sent, whatever the reply turns out to
        // be.
        BaseActivity.logAddToWishlist(mContext, model.getId(), "1", model.getProductAttributeId());
        WebService webService = new WebService(mContext, getClass().getName());
        webService.setMethod(WebService.POST);
        webService.setPath(ApiEndpoints.addRemoveWishlistProduct);
        webService.setBody(xmlStr);
        webService.setListener(response -> {
          BaseActivity activity = (BaseActivity) mContext;
          LoadingDialog.dismissProgress();
          Document docN = activity.parseXml(response);
          // Any reply that parses flips the model's wishlist flag and the button icon, whatever
          // its status; only a status of "1" shows the server's message. The view must be an
          // ImageButton for the icon cast.
          if (docN != null) {
            if (model.isInWishlist()) {
              model.setInWishlist(false);
              ((ImageButton) v).setImageResource(DrawableIds.ic_vector_wishlist);
            } else {
              model.setInWishlist(true);
              ((ImageButton) v).setImageResource(DrawableIds.ic_vector_wishlist_added);
            }
            String status = activity.getValueFromDocument(docN, "status");
            if (status.equals("1")) {
              String message = activity.getValueFromDocument(docN, "message");
              Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            }
          }
        });
        webService.execute();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Raises the quantity by one at once and sends a single "up" step of 1; submitCartRequest's
   * listener either keeps it or takes it back.
   */
  public void addToCart(View v, boolean isBuyNow, Product model) {
    model.setAddedQuantity(model.getAddedQuantity() + 1);
    LoadingDialog.showProgress(mContext);
    String id_product_attribute = model.getProductAttributeId();
    HashMap<String, String> cart = new HashMap<>();
    int cartId = AppPreferences.getCartId(mContext);
    // A stored id of 0 for the cart or customer is sent as an empty string, so no ids are sent for
    // a first add by a guest.
    cart.put("id_cart", cartId == 0 ? "" : String.valueOf(cartId));
    int customerId = AppPreferences.getCustomerId(mContext);
    cart.put("id_customer", customerId == 0 ? "" : String.valueOf(customerId));
    cart.put("id_guest", AppPreferences.getGuestId(mContext));
    cart.put("id_currency", AppPreferences.getCurrencyId(mContext));
    cart.put("id_product", model.getId());
    cart.put("quantity", "1");
    cart.put("id_product_attribute", id_product_attribute);
    cart.put("operator", "up");
    cart.put("id_customization", "");
    cart.put("id_address_delivery", "0");
    // The add-to-cart event is logged before the customization check, so it is also logged when no
    // request follows.
    BaseActivity.logAddToCart(mContext, model.getId(), "1", id_product_attribute);
    // This check runs only after the quantity has been raised and the add-to-cart event has been
    // logged. No request is made in this branch, which takes the one back off.
    if (ProductActivity.customizationRequired && !CustomizationFragment.pendingCustomization) {
      model.setAddedQuantity(model.getAddedQuantity() - 1);
      LoadingDialog.dismissProgress();
      Toast.makeText(mContext, "please add customisation", Toast.LENGTH_SHORT).show();
    } else {
      submitCartRequest(v, isBuyNow, cart, model);
    }
  }

  public void openProduct(Product model) {
    // putParcelableArrayListExtra needs an ArrayList, so the held list is copied into one; the
    // product screen gets every product, not only the opened one.
    ArrayList<Product> productList = new ArrayList<>();
    productList.addAll(mProductList);
    // The product screen class comes from the application object, so the application must be a
    // ShopApplication.
    Intent intent = new Intent(mContext, ((ShopApplication) mContext.getApplicationContext()).getProductActivityClass());
    intent.putExtra(IntentKeys.productIdKey, model.getId());
    intent.putExtra(IntentKeys.productNameKey, model.getName());
    intent.putParcelableArrayListExtra("productList", productList);
    mContext.startActivity(intent);
  }

  public void removeFromCart(Product model) {
    // Nothing is sent for a quantity of zero or less, so the count never goes below zero through
    // this path; the dialog is still dismissed.
    if (model.getAddedQuantity() <= 0) {
      LoadingDialog.dismissProgress();
      return;
    }
    LoadingDialog.showProgress(mContext);
    HashMap<String, String> cart = new HashMap<>();
    long oldItemQty = model.getAddedQuantity();
    // The model is lowered by one before the request; sendCartDecrement adds it back on any
    // refused or unparsable reply.
    model.setAddedQuantity(oldItemQty - 1);
    cart.put("id_cart", String.valueOf(AppPreferences.getCartId(mContext)));
    cart.put("id_currency", AppPreferences.getCurrencyId(mContext));
    cart.put("operator", "down");
    cart.put("id_customer", AppPreferences.getCustomerId(mContext) == 0 ? "" : String.valueOf(AppPreferences.getCustomerId(mContext)));
    cart.put("id_guest", AppPreferences.getGuestId(mContext).isEmpty() ? "" : AppPreferences.getGuestId(mContext));
    cart.put("id_product", model.getId());
    cart.put("id_product_attribute", model.getProductAttributeId());
    cart.put("id_customization", "");
    // Always removes exactly one unit, whatever the current quantity.
    cart.put("quantity", String.valueOf(1));
    cart.put("id_address_delivery", "0");
    try {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      DocumentBuilder db = dbf.newDocumentBuilder();
      DOMImplementation implementation = db.getDOMImplementation();
      Document doc = implementation.createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
      doc.setXmlVersion("1.0");
      doc.setXmlStandalone(true);
      Element root = doc.getDocumentElement();
      Element cartRoot = doc.createElement("addproducttocart");
      root.appendChild(cartRoot);
      for (Map.Entry<String, String> entry : cart.entrySet()) {
        Element element = doc.createElement(entry.getKey());
        Text text = doc.createTextNode(entry.getValue());
        element.appendChild(text);
        cartRoot.appendChild(element);
      }
      TransformerFactory factory = TransformerFactory.newInstance();
      Transformer transformer = factory.newTransformer();
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      Writer out = new StringWriter();
      StreamResult result = new StreamResult(out);
      transformer.transform(new DOMSource(doc), result);
      String xmlStr = out.toString();
      sendCartDecrement(xmlStr, true, model);
    } catch (Exception e) {
      e.printStackTrace();
      // If building the XML fails, no request is sent, so the unit taken off above is restored
      // here; the progress dialog shown above is not dismissed on this path.
      model.setAddedQuantity(model.getAddedQuantity() + 1);
    }
  }
}
