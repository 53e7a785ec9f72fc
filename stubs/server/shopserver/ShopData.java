/*
 * Part of the shop server stand-in (see ShopServer): the shop's state in memory. Every element of the seed file
 * becomes a Rec (its attributes, text and child elements), kept in a list per element name; the API adds, changes
 * and removes records as the app posts.
 */
package shopserver;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

final class ShopData {
    /** One record: named values, text, and child records by element name. */
    static final class Rec {
        final String kind;
        final Map<String, String> values = new LinkedHashMap<>();
        final Map<String, List<Rec>> children = new LinkedHashMap<>();
        String text = "";

        Rec(String kind) {
            this.kind = kind;
        }

        String get(String name) {
            return values.getOrDefault(name, "");
        }

        int num(String name) {
            String v = values.get(name);
            return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
        }

        double amount(String name) {
            String v = values.get(name);
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
        }

        Rec set(String name, Object value) {
            values.put(name, String.valueOf(value));
            return this;
        }

        List<Rec> kids(String kind) {
            return children.computeIfAbsent(kind, k -> new ArrayList<>());
        }
    }

    private final Map<String, List<Rec>> lists = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();

    static ShopData load(File file) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
        ShopData data = new ShopData();
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Rec rec = read((Element) n);
                data.all(rec.kind).add(rec);
                data.lastIds.merge(rec.kind, rec.num("id"), Math::max);
            }
        }
        return data;
    }

    private static Rec read(Element e) {
        Rec rec = new Rec(e.getTagName());
        for (int i = 0; i < e.getAttributes().getLength(); i++) {
            Node a = e.getAttributes().item(i);
            rec.values.put(a.getNodeName(), a.getNodeValue());
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Rec child = read((Element) n);
                rec.kids(child.kind).add(child);
            } else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                rec.text += n.getNodeValue();
            }
        }
        rec.text = rec.text.trim();
        return rec;
    }

    List<Rec> all(String kind) {
        return lists.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** The record of that kind with that id, or null. */
    Rec find(String kind, Object id) {
        for (Rec rec : all(kind)) {
            if (rec.get("id").equals(String.valueOf(id))) {
                return rec;
            }
        }
        return null;
    }

    /** A new record of that kind with the next free id, added to its list. */
    Rec add(String kind) {
        int id = lastIds.merge(kind, 1, Integer::sum);
        Rec rec = new Rec(kind).set("id", id);
        all(kind).add(rec);
        return rec;
    }
}
