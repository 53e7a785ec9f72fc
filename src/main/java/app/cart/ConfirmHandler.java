/*
 * Drives the merchandise-return and reorder flows from an order screen. The two show methods pass
 * an order's products into fragments that replace the view container and join the back stack. The
 * selection made there is held in the items map and the canSubmit flag. submitReturn reads them to
 * build an XML creatermaslip body, POST it, and open the return screen with the id the server
 * sends back. reorder sends the customer and order ids and, on status 1, stores the returned cart
 * id and opens the cart. The display and network methods cast the stored context to an activity
 * type, so the handler must be built with one.
 */
package app.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorvilia.prestashop_app.activity.CartActivity;
import com.lorvilia.prestashop_app.activity.MerchandiseReturnActivity;
import com.lorvilia.prestashop_app.activity.OrderDetailsActivity;
import com.lorvilia.prestashop_app.fragment.OrderMessagesFragment;
import com.lorvilia.prestashop_app.fragment.ReturnRequestFragment;
import com.lorvilia.prestashop_app.model.OrderMessage;
import com.lorvilia.prestashop_app.model.Order;
import com.lorvilia.prestashop_app.model.OrderSummary;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.resources.StringResources;
import app.resources.ViewIds;
import app.endpoints.ApiEndpoints;
import app.network.LoadingDialog;
import app.network.WebService;
import app.ui.BaseActivity;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class ConfirmHandler {

    /**
     * Used for toasts, string lookup and starting activities, and through casts for fragment
     * transactions and XML parsing. It must be an OrderDetailsActivity for the two show methods
     * and a BaseActivity for the response handlers.
     */
    private Context context;

    /**
     * Products picked for return. submitReturn writes one product element per entry from its
     * order-detail id and selected quantity, so the keys themselves are never sent.
     */
    private HashMap<String, Product> items;

    /**
     * Whether the quantities typed allow the return; ReturnQuantityAdapter sets it. The checks in
     * submitReturn hold one submission back without changing it.
     */
    private boolean canSubmit = true; // BOOLEAN FOR CHECKING SUBMIT

    private boolean isSubmittable(){
        return canSubmit;
    }

    /**
     * Returns the live map, so a caller that adds or removes entries changes what submitReturn
     * will send.
     */
    public HashMap<String, Product> getItems() {
        return items;
    }

    /**
     * Starts with an empty item map, which submitReturn treats as nothing selected.
     */
    public ConfirmHandler(Context context) {
        this.context = context;
        items = new HashMap<>();
    }

    public void showReturnSelection(Order order){
        // Create list of product model to return for display
        ArrayList<Product> productToReturn = new ArrayList<>();
        // Keeps only lines with something left to return: quantity 3 with returned "1" gives 2 and
        // is kept, and quantity 2 with returned "2" gives 0 and is dropped. The returned quantity
        // is a string parsed with Integer.valueOf, so a non-numeric value throws here.
        for(int i=0;i<=order.getProducts().size()-1;i++){
            if(order.getProducts().get(i).getQuantity() - Integer.valueOf(order.getProducts().get(i).getReturnedQuantity())>0)
                productToReturn.add(order.getProducts().get(i));
        }
        // Show fragment to select product and reason
        Fragment fr = new ReturnRequestFragment();
        Bundle bd = new Bundle();
        // ReturnRequestFragment gets the filtered list under "pList" and the order id under
        // "orderid". Renaming either key changes what it receives.
        bd.putParcelableArrayList("pList",productToReturn);
        bd.putString("orderid",order.getId());
        fr.setArguments(bd);
        // The cast needs an OrderDetailsActivity. Adding the replace to the back stack lets Back
        // return to the order details.
        FragmentTransaction ft = ((OrderDetailsActivity)context).getSupportFragmentManager().beginTransaction();
        ft.replace(ViewIds.container,fr);
        ft.addToBackStack("stack");
        ft.commit();
    }

    public void showReturnDetails(Order order, ArrayList<OrderMessage> returnsList){
        // Unlike showReturnSelection, the full product list is passed without filtering, together
        // with the existing return messages.
        Fragment fr = OrderMessagesFragment.newInstance(order.getId(),order.getProducts(),returnsList);
        FragmentTransaction ft = ((OrderDetailsActivity)context).getSupportFragmentManager().beginTransaction();
        ft.replace(ViewIds.container,fr);
        ft.addToBackStack("stack");
        ft.commit();
    }

    public void submitReturn(String orderId,String reason){
        // Both checks below run even after one fails, so an empty selection and an empty reason
        // show two toasts.
        boolean submittable = isSubmittable();
        if (getItems().size() == 0) {
            Toast.makeText(context, context.getString(StringResources.select_product), Toast.LENGTH_SHORT).show();
            submittable = false;
        }

        // matches("") is true only for the empty string, so a reason of spaces passes.
        if (reason.matches("")) {
            Toast.makeText(context, context.getString(StringResources.select_reason), Toast.LENGTH_SHORT).show();
            submittable = false;
        }

        if (submittable) {

            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Namespace awareness goes with createDocument, which places the root prestashop
                // element in the given namespace URI.
                factory.setNamespaceAware(true); // never forget this!
                DocumentBuilder builder = factory.newDocumentBuilder();
                org.w3c.dom.Document doc = builder.getDOMImplementation().createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
                doc.setXmlVersion("1.0");
                doc.setXmlStandalone(true);
                org.w3c.dom.Element prestashop = doc.getDocumentElement();

                // The body is prestashop containing creatermaslip, which holds id_order,
                // id_customer, return_explanation and classic_product_details in that order.
                org.w3c.dom.Element creatermaslip = doc.createElement("creatermaslip");
                prestashop.appendChild(creatermaslip);

                org.w3c.dom.Element product = doc.createElement("id_order");
                product.appendChild(doc.createTextNode(orderId));
                creatermaslip.appendChild(product);

                org.w3c.dom.Element customer = doc.createElement("id_customer");
                customer.appendChild(doc.createTextNode(String.valueOf(AppPreferences.getCustomerId(context))));
                creatermaslip.appendChild(customer);

                org.w3c.dom.Element desc = doc.createElement("return_explanation");
                desc.appendChild(doc.createTextNode(reason));
                creatermaslip.appendChild(desc);

                org.w3c.dom.Element details = doc.createElement("classic_product_details");
                creatermaslip.appendChild(details);

                // For an item with order-detail id 15 and selected quantity 2, this adds a product
                // element holding id_order_detail 15 and qty 2.
                for(HashMap.Entry<String,Product> entry : getItems().entrySet()){

                    org.w3c.dom.Element product1 = doc.createElement("product");
                    org.w3c.dom.Element id = doc.createElement("id_order_detail");
                    id.appendChild(doc.createTextNode(String.valueOf(entry.getValue().getOrderDetailId())));
                    product1.appendChild(id);

                    org.w3c.dom.Element qty = doc.createElement("qty");
                    qty.appendChild(doc.createTextNode(String.valueOf(entry.getValue().getSelectedQuantity())));
                    product1.appendChild(qty);

                    details.appendChild(product1);
                }

                TransformerFactory transfac = TransformerFactory.newInstance();
                javax.xml.transform.Transformer trans = transfac.newTransformer();
                // The declaration is left out so the body starts at the root element; indenting
                // only changes the layout.
                trans.setOutputProperty(javax.xml.transform.OutputKeys.OMIT_XML_DECLARATION, "yes");
                trans.setOutputProperty(javax.xml.transform.OutputKeys.INDENT, "yes");

                StringWriter sw = new StringWriter();
                StreamResult result = new StreamResult(sw);
                DOMSource source = new DOMSource(doc);
                trans.transform(source, result);
                String xmlString = sw.toString();

                // The request is built only after the whole body has been serialised, so a failure
                // in building the XML sends nothing.
                WebService ws = new WebService(context,getClass().getName());
                ws.setMethod(WebService.POST);
                ws.setPath(ApiEndpoints.createRmaSlip);
                ws.setBody(xmlString);
                ws.setListener(response -> {
                    OrderSummary order2 = new OrderSummary();
                    try {
                        Document doc1 = ((BaseActivity)context).parseXml(response);
                        // If the response does not parse or has no id_order_return, the exception
                        // is caught: no return was made, the retry message shows and no return
                        // screen opens.
                        String returnId = doc1.getElementsByTagName("id_order_return").item(0).getTextContent();
                        order2.setReturnId(returnId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, context.getString(StringResources.error_please_try_again), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The new return id and calling_activity "1" are the extras
                    // MerchandiseReturnActivity is opened with.
                    Intent intent = new Intent(context, MerchandiseReturnActivity.class);
                    intent.putExtra("id_order_return", order2.getReturnId());
                    intent.putExtra("calling_activity", "1");
                    context.startActivity(intent);
                });
                ws.execute();

            } catch (Exception e) {
                // Building, serialising and request-setup failures end here and are only logged,
                // with no message to the user.
                e.printStackTrace();
            }

        }
    }

    /**
     * Stores the caller's map itself rather than a copy, so later changes to that map are what
     * submitReturn sends.
     */
    public void setItems(HashMap<String, Product> items) {
        this.items = items;
    }

    /**
     * Passing false blocks every submit until true is set again.
     */
    public void setSubmittable(boolean submittable) {
        canSubmit = submittable;
    }

    /**
     * The progress dialog is dismissed when the response arrives; one that does not parse shows
     * the retry message.
     */
    public void reorder(String id){
        // Shown before the request is built; both response branches below dismiss it.
        LoadingDialog.showProgress(context);
        HashMap<String,String> params = new HashMap<>();
        params.put("id_customer",String.valueOf(AppPreferences.getCustomerId(context)));
        params.put("id_order",id);

        WebService ws = new WebService(context,ConfirmHandler.class.getName());
        ws.setPath(ApiEndpoints.createReorder);
        ws.setParams(params);

        ws.setListener(response -> {

            Document doc = ((BaseActivity)context).parseXml(response);
            // A null document takes the retry branch, which dismisses the dialog and shows the
            // generic retry message.
            if(doc!=null){
                String status = ((BaseActivity)context).getValueFromDocument(doc,"status");
                LoadingDialog.dismissProgress();
                // Status "1" means a cart was made. Its id_cart is parsed as an int and stored as
                // the current cart, then CartActivity opens with CLEAR_TOP, so activities above an
                // existing cart screen are dropped. Any other status shows the server's message as
                // a long toast.
                if(status.equals("1")){
                    AppPreferences.setCartId(context,Integer.parseInt(((BaseActivity)context).getValueFromDocument(doc,"id_cart")));
                    context.startActivity(new Intent(context, CartActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }else{
                    String message = ((BaseActivity)context).getValueFromDocument(doc,"message");
                    Toast.makeText(context,message,Toast.LENGTH_LONG).show();
                }
            } else {
                LoadingDialog.dismissProgress();
                Toast.makeText(context, context.getString(StringResources.error_please_try_again), Toast.LENGTH_SHORT).show();
            }
        });
        ws.execute();
    }



}
