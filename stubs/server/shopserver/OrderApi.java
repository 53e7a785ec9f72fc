/*
 * Part of the shop server stand-in (see ShopServer): a customer's orders after checkout. An order shows its lines,
 * addresses, carrier, payment, state and amounts; its invoice is a PDF made from it, a virtual product's file is
 * downloaded from it, a reorder puts its lines into a new cart, and the customer's messages are kept on it. An
 * order in a returnable state takes returns of its lines (at most what was ordered and not yet returned); the
 * customer's returns, credit slips and vouchers are listed.
 */
package shopserver;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import shopserver.ShopData.Rec;
import shopserver.ShopServer.Request;

final class OrderApi {
    private final ShopServer server;
    private final ShopData data;

    private OrderApi(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    static void register(ShopServer server) {
        OrderApi api = new OrderApi(server);
        server.on("getcustomerorder", api::orders);
        server.on("getorder", api::order);
        server.onFile("getpdf", api::invoice);
        server.onFile("getvirtualitem", api::virtualItem);
        server.on("createreorder", api::reorder);
        server.on("addordermessage", api::addMessage);
        server.on("creatermaslip", api::createReturn);
        server.on("getordersreturn", api::returns);
        server.on("getorderreturndetails", api::returnDetails);
        server.on("getordersslip", api::creditSlips);
        server.on("getallvouchers", api::vouchers);
    }

    /** The order with that id if it is the customer's, or null. */
    private Rec order(String orderId, String customerId) {
        Rec order = data.find("order", orderId);
        return order != null && customerId != null && order.get("customer").equals(customerId) ? order : null;
    }

    private Rec state(Rec order) {
        return data.find("order_state", order.get("state"));
    }

    /** The product's name with its combination, and its unit price, of an order line. */
    private String name(Rec line) {
        return data.find("product", line.get("product")).get("name") + CartApi.attributes(data, data.find("product", line.get("product")), line.get("combination"));
    }

    private double price(Rec line) {
        return CartApi.price(data.find("product", line.get("product")), line.get("combination"));
    }

    /** How many of the order's line (by its number in the order, from 1) were returned. */
    private int returned(Rec order, int detail) {
        int quantity = 0;
        for (Rec each : data.all("order_return")) {
            for (Rec product : each.get("order").equals(order.get("id")) ? each.kids("product") : List.<Rec>of()) {
                quantity += product.num("detail") == detail ? product.num("qty") : 0;
            }
        }
        return quantity;
    }

    /** The customer's orders, newest first. */
    private void orders(Request request, Xml out) {
        out.leaf("status", "1").open("orders");
        for (int i = data.all("order").size() - 1; i >= 0; i--) {
            Rec order = data.all("order").get(i);
            if (order.get("customer").equals(request.param("id_customer"))) {
                out.open("order").leaf("id_order", order.get("id")).leaf("reference", order.get("reference"))
                        .leaf("date_add", order.get("date")).leaf("total_paid", CatalogApi.money(order.amount("total_paid")))
                        .leaf("payment", order.get("payment")).leaf("state_name", state(order).get("name"))
                        .leaf("state_color", state(order).get("color")).close();
            }
        }
    }

    /** One order of the customer: its amounts, its two addresses, its lines and its messages. */
    private void order(Request request, Xml out) {
        Rec order = order(request.param("id_order"), request.param("id_customer"));
        if (order == null) {
            out.leaf("status", "0");
            return;
        }
        out.leaf("status", "1").open("order").leaf("id", order.get("id")).leaf("reference", order.get("reference"))
                .leaf("date_add", order.get("date")).leaf("current_state_name", state(order).get("name"))
                .leaf("current_state_color", state(order).get("color")).leaf("return_allowed", state(order).get("returnable").equals("1") ? "1" : "0")
                .leaf("total_paid", CatalogApi.money(order.amount("total_paid"))).leaf("payment", order.get("payment"))
                .leaf("invoice_number", order.get("id")).leaf("carrier_name", data.find("carrier", order.get("carrier")).get("name"))
                .leaf("total_products", CatalogApi.money(order.amount("total_products")))
                .leaf("total_products_wt", CatalogApi.money(order.amount("total_products")))
                .leaf("total_shipping", CatalogApi.money(order.amount("total_shipping")))
                .leaf("total_discounts", CatalogApi.money(order.amount("total_discounts"))).close();
        address("delivery_address", data.find("address", order.get("address_delivery")), out);
        address("invoice_address", data.find("address", order.get("address_invoice")), out);
        out.open("order_rows");
        List<Rec> lines = order.kids("line");
        for (int i = 0; i < lines.size(); i++) {
            Rec line = lines.get(i);
            Rec download = data.find("product", line.get("product")).kids("download").stream().findFirst().orElse(null);
            out.open("order_row").leaf("id_order_detail", i + 1).leaf("product_id", line.get("product")).leaf("product_name", name(line))
                    .leaf("product_reference", data.find("product", line.get("product")).get("reference"))
                    .leaf("product_quantity", line.get("quantity")).leaf("qty_returned", returned(order, i + 1))
                    .leaf("image_link", server.imageUrl("product-" + line.get("product"))).leaf("unit_price_tax_incl", CatalogApi.money(price(line)))
                    .leaf("total_price_tax_incl", CatalogApi.money(price(line) * line.num("quantity")))
                    .leaf("is_download_item", download == null ? "0" : "1");
            if (download != null) {
                out.leaf("display_filename", download.get("file_name"));
            }
            out.open("customizations").close().close();
        }
        out.close();
        for (Rec message : order.kids("message")) {
            out.open("message").leaf("from", message.get("from")).leaf("comment_date", message.get("date")).leaf("comment", message.text).close();
        }
    }

    private void address(String tag, Rec address, Xml out) {
        Rec country = data.find("country", address.get("id_country"));
        Rec state = country.kids("state").stream().filter(s -> s.get("id").equals(address.get("id_state"))).findFirst().orElse(null);
        out.open(tag);
        for (String field : new String[] {"alias", "firstname", "lastname", "company", "address1", "address2", "city"}) {
            out.leaf(field, address.get(field));
        }
        out.leaf("state", state == null ? "" : state.get("name")).leaf("postcode", address.get("postcode")).leaf("country", country.get("name"))
                .leaf("phone", address.get("phone")).leaf("phone_mobile", address.get("phone_mobile")).close();
    }

    /** The invoice of the customer's order as a PDF: its reference, date, lines and amounts. */
    private byte[] invoice(Request request) {
        Rec order = order(request.param("id_order"), request.param("id_customer"));
        if (order == null || !"invoice".equals(request.param("object"))) {
            return null;
        }
        List<String> rows = new ArrayList<>(List.of("Invoice " + order.get("reference"), "Date: " + order.get("date")));
        for (Rec line : order.kids("line")) {
            rows.add(line.get("quantity") + " x " + name(line) + ": " + CatalogApi.money(price(line) * line.num("quantity")));
        }
        rows.add("Shipping: " + CatalogApi.money(order.amount("total_shipping")));
        rows.add("Discounts: " + CatalogApi.money(order.amount("total_discounts")));
        rows.add("Total paid: " + CatalogApi.money(order.amount("total_paid")));
        return ProfileApi.pdf(rows);
    }

    /** The file of a virtual product that the customer's order holds. */
    private byte[] virtualItem(Request request) {
        Rec order = order(request.param("id_order"), request.param("id_customer"));
        boolean ordered = order != null && order.kids("line").stream().anyMatch(line -> line.get("product").equals(request.param("id_product")));
        Rec product = data.find("product", request.param("id_product"));
        return !ordered || product.kids("download").isEmpty() ? null : product.kids("download").get(0).text.getBytes(StandardCharsets.UTF_8);
    }

    /** A new cart of the customer with the order's lines. */
    private void reorder(Request request, Xml out) {
        Rec order = order(request.param("id_order"), request.param("id_customer"));
        if (order == null) {
            fail("This order does not exist", out);
            return;
        }
        Rec cart = data.add("cart").set("customer", order.get("customer")).set("guest", "");
        for (Rec line : order.kids("line")) {
            cart.kids("line").add(new Rec("line").set("product", line.get("product")).set("combination", line.get("combination"))
                    .set("customization", "").set("quantity", line.get("quantity")));
        }
        out.leaf("status", "1").leaf("id_cart", cart.get("id")).leaf("message", "The products of your order are in your cart");
    }

    /** Keeps the customer's message on the order, from the customer. */
    private void addMessage(Request request, Xml out) {
        Rec order = order(request.field("id_order"), request.field("id_customer"));
        String text = request.field("message");
        if (order == null || text == null || text.isEmpty()) {
            fail(order == null ? "This order does not exist" : "Write a message first", out);
            return;
        }
        Rec customer = data.find("customer", order.get("customer"));
        Rec message = new Rec("message").set("from", customer.get("firstname") + " " + customer.get("lastname")).set("date", LocalDate.now());
        message.text = text;
        order.kids("message").add(message);
        out.leaf("status", "1").leaf("message", "Your message has been sent");
    }

    /** A return of the order's lines (by their numbers) with the customer's explanation. */
    private void createReturn(Request request, Xml out) {
        Rec order = order(request.field("id_order"), request.field("id_customer"));
        NodeList products = request.body.getElementsByTagName("product");
        Rec ret = new Rec("order_return");
        String message = order == null ? "This order does not exist" : !state(order).get("returnable").equals("1") ? "This order can't be returned"
                : products.getLength() == 0 ? "Select a product" : null;
        for (int i = 0; message == null && i < products.getLength(); i++) {
            Element product = (Element) products.item(i);
            String detail = product.getElementsByTagName("id_order_detail").item(0).getTextContent().trim();
            String qty = product.getElementsByTagName("qty").item(0).getTextContent().trim();
            int number = detail.matches("[1-9][0-9]*") ? Integer.parseInt(detail) : 0;
            message = number == 0 || number > order.kids("line").size() ? "This product is not in the order"
                    : !qty.matches("[1-9][0-9]*") || Integer.parseInt(qty) > order.kids("line").get(number - 1).num("quantity") - returned(order, number)
                    ? "More than you can return" : null;
            ret.kids("product").add(new Rec("product").set("detail", number).set("qty", qty));
        }
        if (message != null) {
            fail(message, out);
            return;
        }
        Rec saved = data.add("order_return").set("customer", order.get("customer")).set("order", order.get("id"))
                .set("state", "Waiting for confirmation").set("date", LocalDate.now());
        saved.text = request.field("return_explanation");
        saved.children.putAll(ret.children);
        out.leaf("status", "1").leaf("id_order_return", saved.get("id")).leaf("message", "Your return request has been sent");
    }

    private static String number(Rec rec) {
        return String.format("#%06d", rec.num("id"));
    }

    /** The customer's returns, newest first. */
    private void returns(Request request, Xml out) {
        out.leaf("status", "1").open("returns");
        for (int i = data.all("order_return").size() - 1; i >= 0; i--) {
            Rec ret = data.all("order_return").get(i);
            if (ret.get("customer").equals(request.param("id_customer"))) {
                out.open("return").leaf("id_order_return", number(ret)).leaf("reference", data.find("order", ret.get("order")).get("reference"))
                        .leaf("date", ret.get("date")).leaf("state", ret.get("state")).close();
            }
        }
    }

    /** One return of the customer: its order's date, its state, the customer's explanation and the returned lines. */
    private void returnDetails(Request request, Xml out) {
        Rec ret = data.find("order_return", request.param("id_order_return").replaceFirst("^0+", ""));
        if (ret == null || !ret.get("customer").equals(request.param("id_customer"))) {
            fail("This return does not exist", out);
            return;
        }
        Rec order = data.find("order", ret.get("order"));
        out.leaf("status", "1").open("return_details").leaf("return_reference", number(ret)).leaf("order_date", order.get("date"))
                .leaf("state", ret.get("state")).open("notes").leaf("note", ret.text).close().close().open("products");
        for (Rec product : ret.kids("product")) {
            Rec line = order.kids("line").get(product.num("detail") - 1);
            out.open("product").leaf("reference", data.find("product", line.get("product")).get("reference"))
                    .leaf("id_order_detail", product.get("detail")).leaf("product_name", name(line)).leaf("qty", product.get("qty"))
                    .leaf("image_link", server.imageUrl("product-" + line.get("product"))).close();
        }
    }

    /** The customer's credit slips. */
    private void creditSlips(Request request, Xml out) {
        out.leaf("status", "1").open("credit_slips");
        for (Rec slip : data.all("order_slip")) {
            if (slip.get("customer").equals(request.param("id_customer"))) {
                out.open("credit_slip").leaf("id_order_slip", number(slip)).leaf("order_reference", data.find("order", slip.get("order")).get("reference"))
                        .leaf("date_add", slip.get("date")).leaf("amount", CatalogApi.money(slip.amount("amount"))).close();
            }
        }
    }

    /** The vouchers the customer may use: the shop's own and the customer's. */
    private void vouchers(Request request, Xml out) {
        out.leaf("status", "1").open("vouchers");
        for (Rec rule : data.all("cart_rule")) {
            if (rule.get("customer").isEmpty() || rule.get("customer").equals(request.param("id_customer"))) {
                out.open("voucher").leaf("name", rule.get("name")).leaf("code", rule.get("code"))
                        .leaf("value", rule.get("percent").isEmpty() ? CatalogApi.money(rule.amount("amount")) : rule.get("percent") + "%").close();
            }
        }
    }

    private static void fail(String message, Xml out) {
        out.leaf("status", "0").leaf("message", message);
    }
}
