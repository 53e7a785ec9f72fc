/*
 * Part of the shop server stand-in (see ShopServer): the carts. A cart belongs to a customer or a guest and
 * holds lines (a product, its combination, its customization and a quantity), pending customizations and
 * vouchers, and at checkout its addresses and carrier; its totals follow from the products' prices, the voucher
 * rules (cart_rule) and the carrier's price.
 */
package shopserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import shopserver.ShopData.Rec;
import shopserver.ShopServer.Request;

final class CartApi {
    private final ShopServer server;
    private final ShopData data;

    private CartApi(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    static void register(ShopServer server) {
        CartApi api = new CartApi(server);
        server.on("addproducttocart", api::addProduct);
        server.on("getcartdetails", api::cartDetails);
        server.on("deletecartproduct", api::deleteProduct);
        server.on("managevoucher", api::manageVoucher);
        server.on("savecustomization", api::saveCustomization);
        server.onFile("customizationpicture", api::picture);
    }

    /** The posted cart, or a new one of the posted customer or guest (a new guest when there is none). */
    private Rec cart(Request request) {
        Rec cart = data.find("cart", request.field("id_cart"));
        if (cart == null) {
            String guest = request.field("id_guest");
            cart = data.add("cart").set("customer", request.field("id_customer"))
                    .set("guest", guest == null || guest.isEmpty() ? data.add("guest").get("id") : guest);
        }
        return cart;
    }

    /**
     * Raises (operator up) or lowers (down) a line by quantity. A new line takes the product's default combination
     * when none is named, and the cart's pending customization of the product; a product with a required
     * customization field needs one. A line may not go over the stock or the most per order, nor under the
     * minimal quantity; lowered to 0 it leaves the cart.
     */
    private void addProduct(Request request, Xml out) {
        Rec product = data.find("product", request.field("id_product"));
        String quantity = request.field("quantity");
        if (product == null || quantity == null || !quantity.matches("[1-9][0-9]*")) {
            fail(product == null ? "This product is no longer available" : "Enter a quantity of 1 or more", out);
            return;
        }
        Rec cart = cart(request);
        Rec combination = combination(product, request.field("id_product_attribute"));
        String combinationId = combination == null ? "0" : combination.get("id");
        boolean up = !"down".equals(request.field("operator"));
        String customization = request.field("id_customization") == null ? "" : request.field("id_customization");
        for (Rec pending : up && customization.isEmpty() ? cart.kids("customization") : List.<Rec>of()) {
            customization = pending.get("product").equals(product.get("id")) ? pending.get("id") : customization;
        }
        Rec line = null;
        int others = 0;
        for (Rec each : cart.kids("line")) {
            if (each.get("product").equals(product.get("id")) && each.get("combination").equals(combinationId)) {
                if (each.get("customization").equals(customization)) {
                    line = each;
                } else {
                    others += each.num("quantity");
                }
            }
        }
        int wanted = (line == null ? 0 : line.num("quantity")) + (up ? 1 : -1) * Integer.parseInt(quantity);
        int stock = combination == null ? product.num("quantity") : combination.num("quantity");
        int minimal = Math.max(1, combination == null ? 0 : combination.num("minimal"));
        boolean customizationNeeded = customization.isEmpty()
                && product.kids("customization_field").stream().anyMatch(field -> field.get("required").equals("1"));
        String message = !up && line == null ? "This product is not in your cart"
                : up && line == null && customizationNeeded ? "Fill in and save the required customization first"
                : up && others + wanted > stock ? "There are not enough products in stock"
                : up && !product.get("max_qty").isEmpty() && others + wanted > product.num("max_qty") ? "At most " + product.get("max_qty") + " per order"
                : wanted > 0 && wanted < minimal ? "The minimum order quantity for this product is " + minimal : null;
        if (message != null) {
            fail(message, out);
            return;
        }
        if (line == null) {
            line = new Rec("line").set("product", product.get("id")).set("combination", combinationId).set("customization", customization);
            cart.kids("line").add(line);
            String taken = customization;
            cart.kids("customization").removeIf(pending -> pending.get("id").equals(taken));
        }
        line.set("quantity", wanted);
        if (wanted <= 0) {
            cart.kids("line").remove(line);
        }
        out.leaf("status", "1").leaf("message", up ? "Product added to the cart" : "Quantity updated")
                .leaf("id_cart", cart.get("id")).leaf("id_guest", cart.get("guest")).leaf("nbProducts", count(cart));
    }

    /** The named combination of the product, its default when none is named, or null for a product without. */
    private static Rec combination(Rec product, String id) {
        Rec found = null;
        for (Rec combination : product.kids("combination")) {
            if (combination.get("id").equals(id) || found == null && (id == null || id.isEmpty() || id.equals("0"))
                    && combination.get("default").equals("1")) {
                found = combination;
            }
        }
        return found == null && !product.kids("combination").isEmpty() ? product.kids("combination").get(0) : found;
    }

    /** The cart's lines, by product and combination with their customizations, its vouchers and its totals. */
    private void cartDetails(Request request, Xml out) {
        Rec cart = data.find("cart", request.param("id_cart"));
        List<Rec> lines = cart == null ? List.of() : cart.kids("line");
        Map<String, List<Rec>> groups = new LinkedHashMap<>();
        for (Rec line : lines) {
            groups.computeIfAbsent(line.get("product") + "#" + line.get("combination"), key -> new ArrayList<>()).add(line);
        }
        out.leaf("status", "success").open("products");
        for (List<Rec> group : groups.values()) {
            Rec product = data.find("product", group.get(0).get("product"));
            double price = price(product, group.get(0).get("combination"));
            int quantity = group.stream().mapToInt(line -> line.num("quantity")).sum();
            out.open("product").leaf("id_product", product.get("id")).leaf("id_product_attribute", group.get(0).get("combination"))
                    .leaf("name", product.get("name") + attributes(data, product, group.get(0).get("combination")))
                    .leaf("image_link", server.imageUrl("product-" + product.get("id"))).leaf("price", CatalogApi.money(price))
                    .leaf("quantity", quantity).leaf("total_price", CatalogApi.money(price * quantity)).open("customizations");
            for (Rec line : group) {
                Rec customization = data.find("customization", line.get("customization"));
                if (customization != null) {
                    out.open("customization").leaf("id_customization", customization.get("id")).leaf("quantity", line.num("quantity")).open("texts");
                    for (Rec text : customization.kids("text")) {
                        out.leaf("text", text.get("name") + ": " + text.text);
                    }
                    out.close().open("pictures");
                    for (Rec picture : customization.kids("picture")) {
                        out.leaf("picture", server.baseUrl() + "lansalor/customizationpicture?id_customization=" + customization.get("id")
                                + "&id_customization_field=" + picture.get("field"));
                    }
                    out.close().close();
                }
            }
            out.close().close();
        }
        out.close().open("vouchers");
        Totals totals = new Totals(data, cart);
        totals.vouchers.forEach((rule, value) -> out.open("voucher").leaf("id_cart_rule", rule.get("id")).leaf("name", rule.get("name"))
                .leaf("value", "-" + CatalogApi.money(value)).close());
        double paid = totals.paid();
        double rate = data.all("config").get(0).amount("tax_rate");
        out.close().open("totals").leaf("total_products", CatalogApi.money(totals.products)).leaf("total_shipping", CatalogApi.money(totals.shipping))
                .leaf("total_tax", CatalogApi.money(paid - paid * 100 / (100 + rate))).leaf("total_discounts", CatalogApi.money(totals.discounts))
                .leaf("total_paid", CatalogApi.money(paid)).leaf("total_paid_non_formatted", String.format(Locale.ROOT, "%.2f", paid))
                .close().leaf("nbProducts", cart == null ? 0 : count(cart));
    }

    private static double productsTotal(ShopData data, List<Rec> lines) {
        return lines.stream().mapToDouble(line -> price(data.find("product", line.get("product")), line.get("combination")) * line.num("quantity")).sum();
    }

    /** A cart's amounts: its products, what each voucher takes off them (from what the ones before left), its carrier's price. */
    static final class Totals {
        final double products;
        final double shipping;
        final Map<Rec, Double> vouchers = new LinkedHashMap<>();
        double discounts;

        Totals(ShopData data, Rec cart) {
            products = cart == null ? 0 : productsTotal(data, cart.kids("line"));
            for (Rec voucher : cart == null ? List.<Rec>of() : cart.kids("voucher")) {
                Rec rule = data.find("cart_rule", voucher.get("rule"));
                double value = Math.min(products - discounts, rule.get("percent").isEmpty() ? rule.amount("amount") : products * rule.amount("percent") / 100);
                vouchers.put(rule, value);
                discounts += value;
            }
            Rec carrier = cart == null ? null : data.find("carrier", cart.get("carrier"));
            shipping = carrier == null ? 0 : carrier.amount("price");
        }

        double paid() {
            return products - discounts + shipping;
        }
    }

    /** The unit price of the product in that combination. */
    static double price(Rec product, String combinationId) {
        Rec combination = combination(product, combinationId);
        return product.amount("price") + (combination == null ? 0 : combination.amount("impact"));
    }

    /** " - " and the combination's attribute names, or nothing for a product without combinations. */
    static String attributes(ShopData data, Rec product, String combinationId) {
        Rec combination = combination(product, combinationId);
        if (combination == null) {
            return "";
        }
        List<String> names = new ArrayList<>();
        for (String id : combination.get("attributes").split(",")) {
            names.add(data.find("attribute", id).get("name"));
        }
        return " - " + String.join(", ", names);
    }

    static int count(Rec cart) {
        return cart.kids("line").stream().mapToInt(line -> line.num("quantity")).sum();
    }

    /** Removes the cart's lines of a product in a combination, without customization or of the one named. */
    private void deleteProduct(Request request, Xml out) {
        Rec cart = data.find("cart", request.field("id_cart"));
        String customization = request.field("id_customization") == null ? "" : request.field("id_customization");
        boolean removed = cart != null && cart.kids("line").removeIf(line -> line.get("product").equals(request.field("id_product"))
                && line.get("combination").equals(request.field("id_product_attribute")) && line.get("customization").equals(customization));
        if (!removed) {
            fail("This product is not in your cart", out);
            return;
        }
        out.leaf("status", "1").leaf("message", "Product removed from the cart").leaf("nbProducts", count(cart));
    }

    /** Adds a voucher by its code (operation add) or removes one by its id (operation remove). */
    private void manageVoucher(Request request, Xml out) {
        Rec cart = data.find("cart", request.field("id_cart"));
        boolean add = "add".equals(request.field("operation"));
        Rec rule = null;
        for (Rec each : data.all("cart_rule")) {
            if (add ? each.get("code").equalsIgnoreCase(String.valueOf(request.field("code"))) : each.get("id").equals(request.field("id_cart_rule"))) {
                rule = each;
            }
        }
        String ruleId = rule == null ? "" : rule.get("id");
        boolean inCart = cart != null && cart.kids("voucher").stream().anyMatch(voucher -> voucher.get("rule").equals(ruleId));
        double products = cart == null ? 0 : productsTotal(data, cart.kids("line"));
        String message = cart == null || cart.kids("line").isEmpty() ? "Add products to your cart first"
                : rule == null ? (add ? "This voucher does not exist" : "Unknown voucher")
                : add && inCart ? "This voucher is already in your cart" : !add && !inCart ? "This voucher is not in your cart"
                : add && products < rule.amount("minimum") ? "The minimum amount to benefit from this voucher is " + CatalogApi.money(rule.amount("minimum")) : null;
        if (message != null) {
            fail(message, out);
            return;
        }
        if (add) {
            cart.kids("voucher").add(new Rec("voucher").set("rule", ruleId));
        } else {
            cart.kids("voucher").removeIf(voucher -> voucher.get("rule").equals(ruleId));
        }
        out.leaf("status", "1").leaf("message", add ? "Voucher added" : "Voucher removed");
    }

    /**
     * Keeps the customization of a product (texts, and pictures as base64) in the cart until the product is added
     * to it; every required field of the product must be given.
     */
    private void saveCustomization(Request request, Xml out) {
        Rec product = data.find("product", request.field("id_product"));
        if (product == null) {
            fail("This product is no longer available", out);
            return;
        }
        Rec customization = new Rec("customization");
        NodeList fields = request.body.getElementsByTagName("field");
        for (int i = 0; i < fields.getLength(); i++) {
            Element field = (Element) fields.item(i);
            String id = field.getElementsByTagName("id_customization_field").item(0).getTextContent().trim();
            Rec known = product.kids("customization_field").stream().filter(f -> f.get("id").equals(id)).findFirst().orElse(null);
            if (known != null) {
                Rec value = new Rec(known.get("type").equals("1") ? "text" : "picture").set("field", id).set("name", known.get("name"));
                value.text = field.getElementsByTagName("value").item(0).getTextContent().trim();
                customization.kids(value.kind).add(value);
            }
        }
        for (Rec field : product.kids("customization_field")) {
            boolean given = customization.kids("text").stream().anyMatch(v -> v.get("field").equals(field.get("id")))
                    || customization.kids("picture").stream().anyMatch(v -> v.get("field").equals(field.get("id")));
            if (field.get("required").equals("1") && !given) {
                fail("Fill in every required field", out);
                return;
            }
        }
        Rec cart = cart(request);
        Rec saved = data.add("customization").set("product", product.get("id"));
        saved.children.putAll(customization.children);
        cart.kids("customization").removeIf(pending -> pending.get("product").equals(product.get("id")));
        cart.kids("customization").add(new Rec("customization").set("id", saved.get("id")).set("product", product.get("id")));
        out.leaf("status", "1").leaf("message", "Customization saved").leaf("id_cart", cart.get("id")).leaf("id_guest", cart.get("guest"));
    }

    /** The picture of a customization field, or null. */
    private byte[] picture(Request request) {
        Rec customization = data.find("customization", request.param("id_customization"));
        for (Rec picture : customization == null ? List.<Rec>of() : customization.kids("picture")) {
            if (picture.get("field").equals(request.param("id_customization_field"))) {
                return Base64.getDecoder().decode(picture.text);
            }
        }
        return null;
    }

    private static void fail(String message, Xml out) {
        out.leaf("status", "0").leaf("message", message);
    }
}
