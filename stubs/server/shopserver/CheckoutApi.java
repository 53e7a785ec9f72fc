/*
 * Part of the shop server stand-in (see ShopServer): the checkout. A customer's cart gets a delivery and an invoice
 * address and a carrier; the shop's payment modules are its payment methods. An offline method turns the cart into
 * an order (its lines, addresses, carrier, payment and totals) and gives the customer a new, empty cart. A method
 * that pays through the payment provider's checkout gets a checkout id for the cart, and its confirmation asks the
 * provider whether that checkout was paid: the provider can't be reached here, so no checkout ever is, and no order
 * is placed.
 */
package shopserver;

import java.time.LocalDate;
import java.util.UUID;

import shopserver.ShopData.Rec;
import shopserver.ShopServer.Request;

final class CheckoutApi {
    private final ShopServer server;
    private final ShopData data;

    private CheckoutApi(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    static void register(ShopServer server) {
        CheckoutApi api = new CheckoutApi(server);
        server.on("updatecartaddress", api::cartAddress);
        server.on("getcarriers", api::carriers);
        server.on("updatecartcarrier", api::cartCarrier);
        server.on("gettermsandcondition", api::terms);
        server.on("getpaymentmethods", api::paymentMethods);
        server.on("createorder", api::createOrder);
        server.on("hyperpaycheckout", api::checkoutId);
        server.on("hyperpayvalidate", api::validatePayment);
    }

    /** The cart with that id if it is the customer's, or null. */
    private Rec cart(String cartId, String customerId) {
        Rec cart = data.find("cart", cartId);
        return cart != null && data.find("customer", customerId) != null && cart.get("customer").equals(customerId) ? cart : null;
    }

    /** Why the cart can't be ordered (it needs products, a delivery address and a carrier, and no order yet), or null. */
    private static String notReady(Rec cart) {
        return cart == null ? "This cart does not exist" : !cart.get("order").isEmpty() ? "This cart has already been ordered"
                : cart.kids("line").isEmpty() ? "Your cart is empty"
                : cart.get("address_delivery").isEmpty() ? "Choose a delivery address first"
                : cart.get("carrier").isEmpty() ? "Choose a shipping method first" : null;
    }

    private void cartAddress(Request request, Xml out) {
        Rec cart = cart(request.field("id_cart"), request.field("id_customer"));
        Rec delivery = data.find("address", request.field("id_address_delivery"));
        Rec invoice = data.find("address", request.field("id_address_invoice"));
        if (cart == null || delivery == null || invoice == null || !delivery.get("customer").equals(cart.get("customer"))
                || !invoice.get("customer").equals(cart.get("customer"))) {
            fail(cart == null ? "This cart does not exist" : "This address does not exist", out);
            return;
        }
        cart.set("address_delivery", delivery.get("id")).set("address_invoice", invoice.get("id"));
        out.leaf("status", "1").leaf("message", "Addresses saved");
    }

    /** The carriers, with their delay and price: the cart's carrier is the selected one, or else the first. */
    private void carriers(Request request, Xml out) {
        Rec cart = cart(request.param("id_cart"), request.param("id_customer"));
        if (cart == null || cart.get("address_delivery").isEmpty()) {
            fail(cart == null ? "This cart does not exist" : "Choose a delivery address first", out);
            return;
        }
        String chosen = cart.get("carrier").isEmpty() ? data.all("carrier").get(0).get("id") : cart.get("carrier");
        out.leaf("status", "1").open("carriers");
        for (Rec carrier : data.all("carrier")) {
            out.open("carrier").leaf("id_carrier", carrier.get("id")).leaf("selected", carrier.get("id").equals(chosen) ? "1" : "0")
                    .open("details").open("detail").leaf("title", "Carrier").leaf("value", carrier.get("name")).close()
                    .open("detail").leaf("title", "Delivery").leaf("value", carrier.get("delay")).close()
                    .open("detail").leaf("title", "Price").leaf("value", carrier.amount("price") == 0 ? "Free" : CatalogApi.money(carrier.amount("price")))
                    .close().close().close();
        }
    }

    private void cartCarrier(Request request, Xml out) {
        Rec cart = cart(request.field("id_cart"), request.field("id_customer"));
        Rec carrier = data.find("carrier", request.field("id_carrier"));
        if (cart == null || carrier == null) {
            fail(cart == null ? "This cart does not exist" : "This carrier does not exist", out);
            return;
        }
        cart.set("carrier", carrier.get("id"));
        out.leaf("status", "1").leaf("message", "Shipping method saved");
    }

    /** The page of the shop's terms and conditions, or "0" when the shop names none. */
    private void terms(Request request, Xml out) {
        Rec page = data.find("cms", data.all("config").get(0).get("conditions_cms"));
        out.leaf("status", "1").leaf("content", page == null ? "0" : page.text);
    }

    /** The shop's payment modules for a cart that can be ordered; one paid through the provider gets its two URLs. */
    private void paymentMethods(Request request, Xml out) {
        Rec cart = cart(request.param("id_cart"), request.param("id_customer"));
        if (notReady(cart) != null) {
            fail(notReady(cart), out);
            return;
        }
        out.leaf("status", "1").open("payment_methods");
        for (Rec module : data.all("payment_module")) {
            out.open("payment").leaf("name", module.get("name")).leaf("display_name", module.get("display_name"))
                    .leaf("id_order_state", module.get("state")).leaf("additional_information", module.text);
            if (module.get("checkout").equals("1")) {
                String query = "?id_cart=" + cart.get("id") + "&id_customer=" + cart.get("customer");
                out.leaf("get_checkoutid_url", server.baseUrl() + "lansalor/hyperpaycheckout" + query)
                        .leaf("validate_payment_url", server.baseUrl() + "lansalor/hyperpayvalidate" + query).leaf("live", "0").open("allowed_types");
                for (String brand : module.get("brands").split(",")) {
                    out.leaf("type", brand);
                }
                out.close();
            }
            out.close();
        }
    }

    /**
     * Places the order of a cart that can be ordered, paid by an offline module for the cart's total: the order keeps
     * the cart's lines, addresses, carrier, payment and amounts, and the customer gets a new, empty cart.
     */
    private void createOrder(Request request, Xml out) {
        Rec cart = cart(request.field("id_cart"), request.field("id_customer"));
        Rec module = null;
        for (Rec each : data.all("payment_module")) {
            module = each.get("name").equals(request.field("module")) && !each.get("checkout").equals("1") ? each : module;
        }
        CartApi.Totals totals = new CartApi.Totals(data, cart);
        String paid = String.valueOf(request.field("total_paid"));
        String message = notReady(cart) != null ? notReady(cart) : module == null ? "This payment method is not available"
                : !paid.matches("[0-9]+(\\.[0-9]+)?") || Math.abs(Double.parseDouble(paid) - totals.paid()) > 0.005
                ? "The amount paid does not match the order total" : null;
        if (message != null) {
            fail(message, out);
            return;
        }
        Rec order = data.add("order").set("customer", cart.get("customer")).set("cart", cart.get("id"))
                .set("address_delivery", cart.get("address_delivery")).set("address_invoice", cart.get("address_invoice"))
                .set("carrier", cart.get("carrier")).set("module", module.get("name")).set("payment", module.get("display_name"))
                .set("state", module.get("state")).set("total_products", totals.products).set("total_discounts", totals.discounts)
                .set("total_shipping", totals.shipping).set("total_paid", totals.paid()).set("date", LocalDate.now());
        order.set("reference", String.format("R%08d", order.num("id"))).set("message", request.field("message") == null ? "" : request.field("message"));
        order.kids("line").addAll(cart.kids("line"));
        cart.set("order", order.get("id"));
        Rec next = data.add("cart").set("customer", cart.get("customer")).set("guest", cart.get("guest"));
        out.leaf("status", "1").leaf("id_order", order.get("id")).leaf("next_id_cart", next.get("id"))
                .leaf("confirm_message", "Thank you, your order is confirmed")
                .leaf("order_message", "Order " + order.get("reference") + ": " + CatalogApi.money(totals.paid()) + ", " + module.get("display_name"));
    }

    /** A checkout id of the payment provider for the cart's total. */
    private void checkoutId(Request request, Xml out) {
        Rec cart = cart(request.param("id_cart"), request.param("id_customer"));
        if (notReady(cart) != null) {
            fail(notReady(cart), out);
            return;
        }
        Rec checkout = data.add("payment_checkout").set("cart", cart.get("id")).set("amount", new CartApi.Totals(data, cart).paid())
                .set("checkout_id", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        out.leaf("status", "1").leaf("checkout_id", checkout.get("checkout_id"));
    }

    /** Whether the cart's checkout was paid, as the payment provider says: it can't be reached, so it was not. */
    private void validatePayment(Request request, Xml out) {
        Rec checkout = null;
        for (Rec each : data.all("payment_checkout")) {
            checkout = each.get("checkout_id").equals(request.param("checkout_id")) && each.get("cart").equals(request.param("id_cart")) ? each : checkout;
        }
        fail(checkout == null ? "This payment does not exist" : "The payment was not completed", out);
    }

    private static void fail(String message, Xml out) {
        out.leaf("status", "0").leaf("message", message);
    }
}
