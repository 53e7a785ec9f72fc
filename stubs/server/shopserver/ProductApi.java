/*
 * Part of the shop server stand-in (see ShopServer): the product page, its attachments' files and its reviews.
 */
package shopserver;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import shopserver.ShopData.Rec;
import shopserver.ShopServer.Request;

final class ProductApi {
    private final ShopServer server;
    private final ShopData data;
    private final CatalogApi catalog;

    private ProductApi(ShopServer server) {
        this.server = server;
        this.data = server.data;
        this.catalog = new CatalogApi(server);
    }

    static void register(ShopServer server) {
        ProductApi api = new ProductApi(server);
        server.on("getproductpage", api::productPage);
        server.on("postreview", api::postReview);
        server.onFile("downloadproductattachment", api::attachment);
    }

    /** A product with its pictures, features, reviews, attachments, combinations, pack and accessories. */
    private void productPage(Request request, Xml out) {
        Rec product = data.find("product", request.param("id_product"));
        if (product == null) {
            out.leaf("status", "failure").leaf("message", "Unknown product");
            return;
        }
        String id = product.get("id");
        out.leaf("status", "success").open("product").leaf("id_product", id).leaf("name", product.get("name"))
                .leaf("quantity", product.num("quantity")).leaf("price", CatalogApi.money(product.amount("price")))
                .leaf("reference", product.get("reference")).leaf("description", CatalogApi.description(product))
                .leaf("description_short", product.get("name"))
                .leaf("already_added_qty", catalog.quantityInCart(request, id))
                .leaf("average_review", catalog.averageGrade(id));
        oldPrice(product, 0, out);
        out.leaf("show_price", "1").leaf("added_in_wishlist", catalog.inWishlist(request, id) ? "1" : "0")
                .leaf("customizable", product.kids("customization_field").isEmpty() ? "0" : "1");
        if (!product.kids("customization_field").isEmpty()) {
            out.open("customizable_field");
            for (Rec field : product.kids("customization_field")) {
                out.open("fields").leaf("id_customization_field", field.get("id")).leaf("type", field.get("type"))
                        .leaf("name", field.get("name")).leaf("required", field.get("required")).close();
            }
            out.close();
        }
        out.open("image_links");
        for (int i = 1; i <= Math.max(1, product.num("images")); i++) {
            out.open("image_link").leaf("large", server.imageUrl("product-" + id + (i == 1 ? "" : "-" + i))).close();
        }
        out.close().open("features");
        for (Rec feature : product.kids("feature")) {
            out.open("feature").leaf("name", feature.get("name")).leaf("value", feature.get("value")).close();
        }
        out.close().open("reviews");
        for (Rec review : data.all("review")) {
            if (review.get("product").equals(id)) {
                Rec customer = data.find("customer", review.get("customer"));
                out.open("review").leaf("customer_name", customer.get("firstname") + " " + customer.get("lastname").charAt(0) + ".")
                        .leaf("content", review.text).leaf("grade", review.get("grade")).leaf("title", review.get("title"))
                        .leaf("date_add", review.get("date")).close();
            }
        }
        out.close();
        if (!product.kids("attachment").isEmpty()) {
            out.open("attachments");
            for (Rec attachment : product.kids("attachment")) {
                out.open("attachment").leaf("id_attachment", attachment.get("id")).leaf("name", attachment.get("name"))
                        .leaf("file_name", attachment.get("file_name")).leaf("description", attachment.get("description")).close();
            }
            out.close();
        }
        combinations(product, request, out);
        out.close();
        Rec config = data.all("config").get(0);
        out.leaf("product_link", "https://shop.example/" + id + "-" + product.get("name").toLowerCase().replace(' ', '-'))
                .leaf("module_blockwishlist", config.get("module_blockwishlist")).leaf("stock_management", "1")
                .leaf("is_virtual", "0").leaf("module_productcomments", "1")
                .leaf("quantity_warning", config.get("last_quantities"))
                .leaf("display_addtocart", product.num("quantity") > 0 ? "1" : "0");
        if (!product.kids("customization_field").isEmpty()) {
            out.leaf("customization_controller_link", server.baseUrl() + "lansalor/savecustomization");
        }
        if (!product.get("pack").isEmpty()) {
            out.open("pack_products");
            for (String item : product.get("pack").split(",")) {
                Rec part = data.find("product", item.split(":")[0]);
                out.open("product").leaf("id", part.get("id")).leaf("name", part.get("name")).leaf("pack_quantity", item.split(":")[1])
                        .leaf("image_link", server.imageUrl("product-" + part.get("id"))).leaf("price", CatalogApi.money(part.amount("price")));
                oldPrice(part, 0, out);
                out.close();
            }
            out.close();
        }
        if (!product.get("max_qty").isEmpty()) {
            maxQuantities(product, request, out);
        }
        if (!product.get("accessories").isEmpty()) {
            out.leaf("accessories_title", "Goes well with").open("accessories");
            for (String accessory : product.get("accessories").split(",")) {
                catalog.product(data.find("product", accessory), "product", request, out);
            }
            out.close();
        }
    }

    /** The old price and the reduction, "0" for a product without a discount. */
    private static void oldPrice(Rec product, double impact, Xml out) {
        boolean discounted = !product.get("old_price").isEmpty();
        out.leaf("old_price", discounted ? CatalogApi.money(product.amount("old_price") + impact) : "0")
                .leaf("reduction_amount", discounted ? CatalogApi.money(product.amount("old_price") - product.amount("price")) : "0");
    }

    /**
     * The combinations, each with its code: "group:value" pairs of its attributes sorted by group, and the
     * attribute groups with their values.
     */
    private void combinations(Rec product, Request request, Xml out) {
        if (product.kids("combination").isEmpty()) {
            return;
        }
        List<String> groups = new ArrayList<>();
        out.open("combinations");
        for (Rec combination : product.kids("combination")) {
            double impact = combination.amount("impact");
            out.open("combination").leaf("code", code(combination, groups)).leaf("quantity", combination.num("quantity"))
                    .leaf("id_product_attribute", combination.get("id"))
                    .leaf("price", CatalogApi.money(product.amount("price") + impact));
            oldPrice(product, impact, out);
            out.leaf("added_in_wishlist", catalog.inWishlist(request, product.get("id")) ? "1" : "0")
                    .leaf("minimal_quantity", Math.max(1, combination.num("minimal"))).leaf("default_on", combination.get("default")).close();
        }
        out.close().open("attributes").open("attribute_set");
        for (Rec group : data.all("attribute_group")) {
            if (groups.contains(group.get("id"))) {
                out.open("attribute_name_value").leaf("id_attribute_group", group.get("id"))
                        .leaf("attribute_group", group.get("name")).open("attribute");
                for (Rec value : data.all("attribute")) {
                    if (value.get("group").equals(group.get("id")) && used(product, value.get("id"))) {
                        out.open("values").leaf("name", value.get("name"));
                        if (!value.get("color").isEmpty()) {
                            out.leaf("color", value.get("color"));
                        }
                        out.leaf("id_attribute", value.get("id")).close();
                    }
                }
                out.close().close();
            }
        }
        out.close().close();
    }

    /** The combination's code; adds the groups it uses to groups. */
    private String code(Rec combination, List<String> groups) {
        List<Rec> values = new ArrayList<>();
        for (String id : combination.get("attributes").split(",")) {
            values.add(data.find("attribute", id));
        }
        values.sort(Comparator.comparingInt(value -> value.num("group")));
        StringBuilder code = new StringBuilder();
        for (Rec value : values) {
            code.append(code.length() == 0 ? "" : ",").append(value.get("group")).append(':').append(value.get("id"));
            if (!groups.contains(value.get("group"))) {
                groups.add(value.get("group"));
            }
        }
        return code.toString();
    }

    private static boolean used(Rec product, String attributeId) {
        return product.kids("combination").stream().anyMatch(combination -> List.of(combination.get("attributes").split(",")).contains(attributeId));
    }

    /** The most of the product one order may hold, and of each combination, less what the cart holds already. */
    private void maxQuantities(Rec product, Request request, Xml out) {
        out.open("max_qty_config").leaf("max_qty", product.get("max_qty"))
                .leaf("max_qty_message", "At most " + product.get("max_qty") + " per order")
                .open("attribute_config").leaf("attribute_table_heading", "Most per order");
        Rec cart = data.find("cart", request.param("id_cart"));
        for (Rec combination : product.kids("combination")) {
            int inCart = 0;
            for (Rec line : cart == null ? List.<Rec>of() : cart.kids("line")) {
                inCart += line.get("combination").equals(combination.get("id")) ? line.num("quantity") : 0;
            }
            StringBuilder name = new StringBuilder();
            for (String id : combination.get("attributes").split(",")) {
                name.append(name.length() == 0 ? "" : ", ").append(data.find("attribute", id).get("name"));
            }
            out.open("attribute").leaf("attribute_name", name).leaf("max_qty", product.get("max_qty"))
                    .leaf("id_attribute", combination.get("id")).leaf("current_cart_qty", inCart).close();
        }
        out.close().close();
    }

    /** Stores a logged-in customer's review of a product; the product page shows it from then on. */
    private void postReview(Request request, Xml out) {
        Rec customer = data.find("customer", request.field("id_customer"));
        Rec product = data.find("product", request.field("id_product"));
        String grade = request.field("grade");
        String message = customer == null ? "Log in to post a review" : product == null ? "Unknown product"
                : grade == null || !grade.matches("[0-9.]+") || Double.parseDouble(grade) < 1 || Double.parseDouble(grade) > 5
                ? "Choose a grade from 1 to 5" : blank(request.field("title")) || blank(request.field("content"))
                ? "Enter a title and a comment" : null;
        if (message != null) {
            out.leaf("status", "0").leaf("message", message);
            return;
        }
        Rec review = data.add("review").set("product", product.get("id")).set("customer", customer.get("id"))
                .set("grade", grade).set("title", request.field("title")).set("date", LocalDate.now());
        review.text = request.field("content");
        out.leaf("status", "1").leaf("message", "Thank you for your review");
    }

    /** The attachment's file, or null when there is none of that id. */
    private byte[] attachment(Request request) {
        for (Rec product : data.all("product")) {
            for (Rec attachment : product.kids("attachment")) {
                if (attachment.get("id").equals(request.param("id_attachment"))) {
                    return attachment.text.getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
