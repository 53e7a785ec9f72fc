/*
 * Shared XML helpers for fragments: they parse a string into a DOM Document, read the trimmed text
 * of a tag's first occurrence, and build a prestashop request body from an operation name and
 * parameters. They also report the screen width. Errors are caught and logged, and the helpers
 * return null or an empty string instead of throwing, so callers must check the result.
 */
package com.lorvilia.prestashop_app.fragment;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;

import androidx.fragment.app.Fragment;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XmlBaseFragment extends Fragment {

    private String tag = "BaseFragment";

    /**
     * Returns the width in pixels of the activity's default display, as Display.getSize reports
     * it.
     */
    public int getScreenWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        return size.x;
    }

    /**
     * Returns null on any failure, including null or malformed input.
     */
    public Document parseDocument(String xmlString) {
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            doc = builder.parse(new InputSource(new StringReader(xmlString)));
            return doc;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Takes the first match anywhere in the document and concatenates all its descendant text, so
     * <id> 12 </id> yields "12". A null document throws inside the try and also yields an empty
     * string.
     */
    public String getTagValue(Document doc, String tagName) {
        try {
            NodeList nodeList = doc.getElementsByTagName(tagName);
            if (nodeList.getLength() > 0) {
                Element element = (Element) nodeList.item(0);
                return element.getTextContent().trim();
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The body of a POST: prestashop/operation{one element per parameter}.
     */
    public static String buildBody(String operation, Map<String, String> params) {
        try {
            // The root element is prestashop, created in the given namespace URI; the elements
            // below it are created without a namespace.
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().getDOMImplementation()
                    .createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
            Element root = document.createElement(operation);
            document.getDocumentElement().appendChild(root);
            // Child order follows the map's iteration order, which for a HashMap is unspecified.
            // Each key must be a legal XML name, or createElement throws and the method returns an
            // empty string. For example, "customer" with {email=x} nests
            // <customer><email>x</email></customer> inside prestashop.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                Element element = document.createElement(entry.getKey());
                element.appendChild(document.createTextNode(entry.getValue()));
                root.appendChild(element);
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // The serialized string starts at the root element, with no <?xml?> declaration.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(writer));
            return writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
