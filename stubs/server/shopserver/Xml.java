/*
 * Part of the shop server stand-in (see ShopServer): builds the XML answers, always under one <prestashop> root.
 */
package shopserver;

import java.util.ArrayDeque;
import java.util.Deque;

final class Xml {
    private final StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<prestashop>");
    private final Deque<String> open = new ArrayDeque<>();

    Xml open(String tag) {
        out.append('<').append(tag).append('>');
        open.push(tag);
        return this;
    }

    Xml close() {
        out.append("</").append(open.pop()).append('>');
        return this;
    }

    /** A leaf element; a null value gives an empty element. */
    Xml leaf(String tag, Object value) {
        out.append('<').append(tag).append('>');
        if (value != null) {
            escape(String.valueOf(value));
        }
        out.append("</").append(tag).append('>');
        return this;
    }

    private void escape(String s) {
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                default: out.append(c);
            }
        }
    }

    @Override
    public String toString() {
        while (!open.isEmpty()) {
            close();
        }
        return out + "</prestashop>\n";
    }
}
