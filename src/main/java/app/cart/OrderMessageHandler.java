/*
 * Posts a chat message about one order and adds it to that order's message list. sendMessage reads
 * the bound input and optional product tag, puts customer id, order id, message and product id as
 * child elements under an addordermessage element, and POSTs the XML through WebService. The
 * response listener treats the Context as a BaseActivity and dismisses the shared loading dialog.
 * On status "1" it builds an OrderMessage from the stored full name and a "just now" label, hands
 * it to the fragment and clears the input. One instance holds a single order id, binding and
 * fragment, so it serves one order's chat.
 */
package app.cart;

import android.content.Context;
import android.widget.Toast;

import com.lorvilia.prestashop_app.fragment.OrderMessagesFragment;
import com.lorvilia.prestashop_app.model.OrderMessage;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.resources.StringResources;
import app.ui.binding.BaseChatBinding;
import app.endpoints.ApiEndpoints;
import app.network.LoadingDialog;
import app.network.WebService;
import app.ui.BaseActivity;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Sends chat messages for one order and appends them to the fragment's list.
 */
public class OrderMessageHandler {

    /**
     * When a reply arrives it must be a BaseActivity, because the listener casts it to parse and
     * read the reply.
     */
    private Context context;

    private BaseChatBinding binding;

    /**
     * Receives each accepted message through addMessage.
     */
    private OrderMessagesFragment fragment;

    /**
     * Sent as id_order with every message.
     */
    private String orderId;

    public OrderMessageHandler(Context context, BaseChatBinding binding,String orderId, OrderMessagesFragment fragment) {
        this.binding = binding;
        this.context = context;
        this.orderId = orderId;
        this.fragment = fragment;
    }


    public void sendMessage(){
        // Emptiness is checked on trimmed text, but the untrimmed text is what gets sent.
        if (!binding.messageInput.getText().toString().trim().isEmpty()) {


            // This dialog is dismissed only inside the response listener. An exception before
            // execute reaches the catch below while the dialog is still showing.
            LoadingDialog.showProgress(context);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
            map.put("id_order", orderId);
            map.put("message", binding.messageInput.getText().toString());
            // The tag must be a String, or the cast throws.
            if (binding.productSpinner.getTag() != null) {
                // The spinner's tag, when set, is sent as id_product. With no tag the element is
                // left out entirely.
                map.put("id_product", (String) binding.productSpinner.getTag());
            }

            try {

                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true); // never forget this!
                DocumentBuilder builder = factory.newDocumentBuilder();
                // The root element is created in the xlink namespace with no doctype. The children
                // below are made with createElement and carry no namespace.
                org.w3c.dom.Document doc = builder.getDOMImplementation().createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
                doc.setXmlVersion("1.0");
                doc.setXmlStandalone(true);
                org.w3c.dom.Element prestashop = doc.getDocumentElement();

                // All fields sit inside one addordermessage element under the root.
                org.w3c.dom.Element addordermessage = doc.createElement("addordermessage");
                prestashop.appendChild(addordermessage);

                // Each map key becomes an element name, so keys must be valid XML names. Element
                // order follows HashMap iteration.
                for (Map.Entry entry : map.entrySet()) {
                    org.w3c.dom.Element name1 = doc.createElement((String) entry.getKey());
                    name1.appendChild(doc.createTextNode((String) entry.getValue()));
                    addordermessage.appendChild(name1);
                }

                TransformerFactory transfac = TransformerFactory.newInstance();
                javax.xml.transform.Transformer trans = transfac.newTransformer();
                // The body starts directly at the root element with no XML declaration, and the
                // output is indented.
                trans.setOutputProperty(javax.xml.transform.OutputKeys.OMIT_XML_DECLARATION, "yes");
                trans.setOutputProperty(javax.xml.transform.OutputKeys.INDENT, "yes");

                StringWriter sw = new StringWriter();
                StreamResult result = new StreamResult(sw);
                DOMSource source = new DOMSource(doc);
                trans.transform(source, result);
                String xmlString = sw.toString();

                WebService ws = new WebService(context, getClass().getName());
                // The serialized XML goes as the POST body to the addOrderMessage endpoint.
                ws.setMethod(WebService.POST);
                ws.setPath(ApiEndpoints.addOrderMessage);
                ws.setBody(xmlString);
                ws.setListener(response -> {
                    // The reply is parsed before the dialog is dismissed. Dismissal then happens
                    // for every reply that reaches this listener, parsed or not.
                    Document doc2 = ((BaseActivity)context).parseXml(response);
                    LoadingDialog.dismissProgress();

                    if (doc2 != null) {
                        String status = ((BaseActivity)context).getValueFromDocument(doc2, "status");
                        // Only the success path clears the input; both paths show the shop's
                        // message.
                        if (status.equals("1")) {
                            // The text is read back from the input when the response arrives,
                            // before it is cleared, so edits made during the request are what gets
                            // shown.
                            OrderMessage msg = new OrderMessage(AppPreferences.getFullName(context),context.getString(StringResources.just_now),binding.messageInput.getText().toString());
                            fragment.addMessage(msg);
                            binding.messageInput.setText("");
                        }
                        // The toast text comes from the reply on both success and failure.
                        Toast.makeText(context, ((BaseActivity)context).getValueFromDocument(doc2, "message"), Toast.LENGTH_LONG).show();
                    } else {
                        // An unreadable reply gets a short generic toast and leaves the typed text
                        // in place.
                        Toast.makeText(context, context.getString(StringResources.error_please_try_again), Toast.LENGTH_SHORT).show();
                    }
                });
                ws.execute();

            } catch (Exception e) {
                // Failures while building or serializing the XML are only printed. No toast
                // appears and no request is sent.
                e.printStackTrace();
            }

        }
    }
}
