/*
 * Part of the shop server stand-in (see ShopServer): the customers' wishlists. A heart tap adds the product to the
 * customer's default wishlist (made on the first tap) or takes it out of every wishlist that holds it; a customer
 * adds named wishlists and chooses which one is the default.
 */
package shopserver;

import shopserver.ShopData.Rec;
import shopserver.ShopServer.Request;

final class WishlistApi {
    private final ShopServer server;
    private final ShopData data;

    private WishlistApi(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    static void register(ShopServer server) {
        WishlistApi api = new WishlistApi(server);
        server.on("addremovewishlistproduct", api::toggle);
        server.on("getwishlist", api::wishlists);
        server.on("getwishlistproducts", api::products);
        server.on("addwishlist", api::add);
        server.on("setwishlistdefault", api::setDefault);
    }

    /** The customer's wishlist with that id, or null. */
    private Rec wishlist(String id, String customerId) {
        Rec wishlist = data.find("wishlist", id);
        return wishlist != null && wishlist.get("customer").equals(customerId) ? wishlist : null;
    }

    private void toggle(Request request, Xml out) {
        Rec customer = data.find("customer", request.field("id_customer"));
        Rec product = data.find("product", request.field("id_product"));
        if (customer == null || product == null) {
            out.leaf("status", "0").leaf("message", customer == null ? "Please log in first" : "This product does not exist");
            return;
        }
        boolean removed = false;
        Rec target = null;
        for (Rec wishlist : data.all("wishlist")) {
            if (wishlist.get("customer").equals(customer.get("id"))) {
                removed |= wishlist.kids("item").removeIf(item -> item.get("product").equals(product.get("id")));
                target = target == null || wishlist.get("default").equals("1") ? wishlist : target;
            }
        }
        if (!removed) {
            if (target == null) {
                target = data.add("wishlist").set("customer", customer.get("id")).set("name", "My wishlist").set("default", "1");
            }
            target.kids("item").add(new Rec("item").set("product", product.get("id"))
                    .set("attribute", request.field("id_product_attribute")));
        }
        out.leaf("status", "1").leaf("message", removed ? "Product removed from the wishlist" : "Product added to " + target.get("name"));
    }

    private void wishlists(Request request, Xml out) {
        out.leaf("status", "1").open("wishlists");
        for (Rec wishlist : data.all("wishlist")) {
            if (wishlist.get("customer").equals(request.param("id_customer"))) {
                out.open("wishlist").leaf("id_wishlist", wishlist.get("id")).leaf("name", wishlist.get("name"))
                        .leaf("nbProducts", wishlist.kids("item").size()).close();
            }
        }
    }

    /** The wishlist's products; status 0 when it holds none. */
    private void products(Request request, Xml out) {
        Rec wishlist = wishlist(request.param("id_wishlist"), request.param("id_customer"));
        if (wishlist == null || wishlist.kids("item").isEmpty()) {
            out.leaf("status", "0");
            return;
        }
        out.leaf("status", "1").open("wishlistproduct");
        for (Rec item : wishlist.kids("item")) {
            Rec product = data.find("product", item.get("product"));
            out.open("product").leaf("id_product", product.get("id")).leaf("name", product.get("name"))
                    .leaf("quantity", 1).leaf("priority", 1).leaf("image_link", server.imageUrl("product-" + product.get("id")))
                    .leaf("id_product_attribute", item.get("attribute")).leaf("attributes_small", "").close();
        }
    }

    private void add(Request request, Xml out) {
        Rec customer = data.find("customer", request.param("id_customer"));
        String name = request.param("name") == null ? "" : request.param("name").trim();
        if (customer == null || name.isEmpty()) {
            out.leaf("status", "0").leaf("message", customer == null ? "Please log in first" : "Enter a name for the wishlist");
            return;
        }
        Rec wishlist = data.add("wishlist").set("customer", customer.get("id")).set("name", name).set("default", "0");
        out.leaf("status", "1").leaf("message", "Wishlist " + name + " created").leaf("id_wishlist", wishlist.get("id"));
    }

    private void setDefault(Request request, Xml out) {
        Rec chosen = wishlist(request.param("id_wishlist"), request.param("id_customer"));
        if (chosen == null) {
            out.leaf("status", "0").leaf("message", "This wishlist does not exist");
            return;
        }
        for (Rec wishlist : data.all("wishlist")) {
            if (wishlist.get("customer").equals(chosen.get("customer"))) {
                wishlist.set("default", wishlist == chosen ? "1" : "0");
            }
        }
        out.leaf("status", "1").leaf("message", chosen.get("name") + " is now your default wishlist");
    }
}
