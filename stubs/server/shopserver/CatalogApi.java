/*
 * Part of the shop server stand-in (see ShopServer): the catalogue's paths.
 */
package shopserver;

import shopserver.ShopData.Rec;
import shopserver.ShopServer.Request;

final class CatalogApi {
    private final ShopServer server;
    private final ShopData data;

    private CatalogApi(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    static void register(ShopServer server) {
        CatalogApi api = new CatalogApi(server);
        server.on("gethomepage", api::homePage);
    }

    private void homePage(Request request, Xml out) {
        Rec config = data.all("config").get(0);
        out.leaf("status", "success");
        for (String flag : new String[] {"guest_checkout", "is_ps17", "module_blockwishlist"}) {
            out.leaf(flag, config.get(flag));
        }
        out.open("languages");
        for (Rec language : data.all("language")) {
            out.open("language").leaf("name", language.get("name")).leaf("id_lang", language.get("id"))
                    .leaf("iso_code", language.get("iso_code")).close();
        }
        out.close().open("currencies");
        for (Rec currency : data.all("currency")) {
            out.open("currency").leaf("name", currency.get("name")).leaf("id_currency", currency.get("id")).close();
        }
        out.close().open("menu_category");
        for (Rec category : data.all("category")) {
            if (category.get("parent").equals("2")) {
                category(category, "root_category", out);
            }
        }
        out.close();
        banners("slider", "slide", out);
        banners("banners", "banner", out);
        out.open("product_block");
        for (Rec block : data.all("block")) {
            out.open("block").leaf("title", block.get("title")).leaf("id_product_block", block.get("id"));
            for (String id : block.get("products").split(",")) {
                product(data.find("product", id), "product", request, out);
            }
            out.close();
        }
        out.close().open("mod_product_sliders");
        for (Rec slider : data.all("slider")) {
            out.open("mod_product_slider").leaf("title", slider.get("title")).leaf("link_rewrite", slider.get("link_rewrite"));
            for (String id : slider.get("products").split(",")) {
                product(data.find("product", id), "mod_product", request, out);
            }
            out.close();
        }
        out.close();
    }

    /** A category with its sub-categories under children. */
    private void category(Rec category, String tag, Xml out) {
        out.open(tag).leaf("id_category", category.get("id")).leaf("name", category.get("name"))
                .leaf("img_icon", server.imageUrl("category-" + category.get("id")));
        boolean first = true;
        for (Rec child : data.all("category")) {
            if (child.get("parent").equals(category.get("id"))) {
                if (first) {
                    out.open("children");
                    first = false;
                }
                category(child, "category", out);
            }
        }
        if (!first) {
            out.close();
        }
        out.close();
    }

    private void banners(String listTag, String tag, Xml out) {
        out.open(listTag);
        for (Rec banner : data.all(tag)) {
            String page = banner.get("page");
            out.open(tag).leaf("image_link", server.imageUrl(tag + "-" + banner.get("id"))).leaf("page", page)
                    .leaf("id_page", banner.get("id_page"));
            Rec target = data.find(page, banner.get("id_page"));
            if (target != null) {
                out.leaf(page + "_name", target.get("name"));
            }
            out.close();
        }
        out.close();
    }

    /** A product as the product cards read it. */
    void product(Rec product, String tag, Request request, Xml out) {
        String id = product.get("id");
        out.open(tag).leaf("id_product", id).leaf("name", product.get("name"))
                .leaf("quantity", product.num("quantity"))
                .leaf("image_link", server.imageUrl("product-" + id))
                .leaf("price", money(product.amount("price")))
                .leaf("id_product_attribute", firstCombination(product))
                .leaf("reference", product.get("reference"))
                .leaf("description", product.kids("description").isEmpty() ? "" : product.kids("description").get(0).text)
                .leaf("description_short", product.get("name"))
                .leaf("already_added_qty", quantityInCart(request, id))
                .leaf("display_addtocart", product.num("quantity") > 0 ? "1" : "0")
                .leaf("show_price", "1")
                .leaf("average_review", averageGrade(id))
                .leaf("added_in_wishlist", inWishlist(request, id) ? "1" : "0");
        if (!product.get("old_price").isEmpty()) {
            out.leaf("old_price", money(product.amount("old_price")))
                    .leaf("reduction_amount", money(product.amount("old_price") - product.amount("price")));
        }
        out.close();
    }

    /** How many of the product the request's cart holds. */
    int quantityInCart(Request request, String productId) {
        Rec cart = data.find("cart", request.param("id_cart"));
        int quantity = 0;
        for (Rec line : cart == null ? java.util.List.<Rec>of() : cart.kids("line")) {
            if (line.get("product").equals(productId)) {
                quantity += line.num("quantity");
            }
        }
        return quantity;
    }

    /** The mean grade of the product's reviews, 0 without any. */
    String averageGrade(String productId) {
        double sum = 0;
        int count = 0;
        for (Rec review : data.all("review")) {
            if (review.get("product").equals(productId)) {
                sum += review.amount("grade");
                count++;
            }
        }
        return String.format(java.util.Locale.ROOT, "%.1f", count == 0 ? 0 : sum / count);
    }

    /** Whether one of the request's customer's wishlists holds the product. */
    boolean inWishlist(Request request, String productId) {
        for (Rec wishlist : data.all("wishlist")) {
            if (wishlist.get("customer").equals(request.param("id_customer"))) {
                for (Rec item : wishlist.kids("item")) {
                    if (item.get("product").equals(productId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static String firstCombination(Rec product) {
        return product.kids("combination").isEmpty() ? "0" : product.kids("combination").get(0).get("id");
    }

    static String money(double amount) {
        return String.format(java.util.Locale.ROOT, "$%.2f", amount);
    }
}
