/*
 * Part of the shop server stand-in (see ShopServer): the catalogue's paths.
 */
package shopserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import shopserver.ShopData.Rec;
import shopserver.ShopServer.Request;

final class CatalogApi {
    /** Products per page of a product list. */
    private static final int PAGE_SIZE = 4;
    /** A product list's sort options: the name shown, and the query the option adds to the list's request. */
    private static final String[][] SORTS = {{"Price: lowest first", "orderby=price&orderway=asc"},
            {"Price: highest first", "orderby=price&orderway=desc"}, {"Name: A to Z", "orderby=name&orderway=asc"},
            {"Name: Z to A", "orderby=name&orderway=desc"}};

    private final ShopServer server;
    private final ShopData data;

    CatalogApi(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    static void register(ShopServer server) {
        CatalogApi api = new CatalogApi(server);
        server.on("gethomepage", api::homePage);
        server.on("getcategories", api::categories);
        server.on("getcategorypage", api::categoryPage);
        server.on("getsearchdetails", api::search);
        server.on("getmoreproduct", api::moreProducts);
        server.on("getmanufacturerpage", api::manufacturerPage);
        server.on("getsuggestion", api::suggestions);
    }

    private void homePage(Request request, Xml out) {
        Rec config = data.all("config").get(0);
        out.leaf("status", "success");
        for (String flag : new String[] {"guest_checkout", "is_ps17", "module_blockwishlist", "login_by_mobile", "login_by_otp",
                "login_by_otp_label", "reset_pwd_by_otp", "reset_pwd_label"}) {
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

    /** The root categories, or the sub-categories of id_category. */
    private void categories(Request request, Xml out) {
        String parent = request.param("id_category") == null ? "2" : request.param("id_category");
        if (!parent.equals("2") && data.find("category", parent) == null) {
            out.leaf("status", "failure").leaf("message", "Unknown category");
            return;
        }
        out.leaf("status", "success");
        for (Rec category : data.all("category")) {
            if (category.get("parent").equals(parent)) {
                category(category, "root_category", out);
            }
        }
    }

    /** The products of a category and of its sub-categories. */
    private void categoryPage(Request request, Xml out) {
        Rec category = data.find("category", request.param("id_category"));
        if (category == null) {
            fail("Unknown category", out);
            return;
        }
        List<Rec> products = new ArrayList<>();
        for (Rec product : data.all("product")) {
            if (within(data.find("category", product.get("category")), category.get("id"))) {
                products.add(product);
            }
        }
        productList(products, request.intParam("p"), true, true, request, out);
    }

    private boolean within(Rec category, String ancestorId) {
        return category != null && (category.get("id").equals(ancestorId) || within(data.find("category", category.get("parent")), ancestorId));
    }

    /** The products whose name or description holds every word of key. */
    private void search(Request request, Xml out) {
        String key = lower(request.param("key"));
        if (key.isEmpty()) {
            fail("Enter a word to search for", out);
            return;
        }
        List<Rec> products = new ArrayList<>();
        for (Rec product : data.all("product")) {
            String text = lower(product.get("name") + " " + description(product));
            if (Arrays.stream(key.split("\\s+")).allMatch(text::contains)) {
                products.add(product);
            }
        }
        productList(products, request.intParam("pagenumber"), true, true, request, out);
    }

    /** The products of a home slider (object = its link_rewrite), of a product block or a product's accessories. */
    private void moreProducts(Request request, Xml out) {
        String object = request.param("object");
        Rec list = null;
        String idsAttribute = "products";
        if ("block_product".equals(object)) {
            list = data.find("block", request.param("id_product_block"));
        } else if ("accessories".equals(object)) {
            list = data.find("product", request.param("id_product"));
            idsAttribute = "accessories";
        } else {
            for (Rec slider : data.all("slider")) {
                list = slider.get("link_rewrite").equals(object) ? slider : list;
            }
        }
        if (list == null) {
            fail("Unknown product list", out);
            return;
        }
        List<Rec> products = new ArrayList<>();
        for (String id : list.get(idsAttribute).split(",")) {
            if (!id.isEmpty()) {
                products.add(data.find("product", id));
            }
        }
        productList(products, request.intParam("p"), false, false, request, out);
    }

    private void manufacturerPage(Request request, Xml out) {
        Rec brand = data.find("manufacturer", request.param("id_manufacturer"));
        if (brand == null) {
            fail("Unknown brand", out);
            return;
        }
        List<Rec> products = new ArrayList<>();
        for (Rec product : data.all("product")) {
            if (product.get("manufacturer").equals(brand.get("id"))) {
                products.add(product);
            }
        }
        productList(products, request.intParam("page"), false, true, request, out);
    }

    /** The names of the products that hold key. */
    private void suggestions(Request request, Xml out) {
        String key = lower(request.param("key"));
        out.leaf("status", "success").open("suggestions");
        for (Rec product : data.all("product")) {
            if (!key.isEmpty() && lower(product.get("name")).contains(key)) {
                out.open("suggestion").leaf("name", product.get("name")).close();
            }
        }
        out.close();
    }

    /**
     * One page of a product list, filtered by selected_filters ("manufacturer-<id>" or "stock-1") where the list
     * offers filters, sorted by orderby/orderway (the query a sort option adds), with its sort options where it
     * offers sorts (a block's or slider's list offers neither sorts nor filters) and its filters.
     */
    private void productList(List<Rec> products, int page, boolean filtered, boolean sorted, Request request, Xml out) {
        String filter = filtered ? request.param("selected_filters") : null;
        String[] parts = filter == null ? null : filter.split("-", 2);
        if (page < 1 || parts != null && (parts.length < 2 || !parts[0].equals("manufacturer") && !parts[0].equals("stock"))) {
            fail(page < 1 ? "Invalid page" : "Unknown filter " + filter, out);
            return;
        }
        List<Rec> shown = new ArrayList<>();
        for (Rec product : products) {
            String value = parts == null ? null : parts[0].equals("stock") ? (product.num("quantity") > 0 ? "1" : "0") : product.get("manufacturer");
            if (parts == null || value.equals(parts[1])) {
                shown.add(product);
            }
        }
        Comparator<Rec> order = null;
        if ("price".equals(request.param("orderby"))) {
            order = Comparator.comparingDouble(product -> product.amount("price"));
        } else if ("name".equals(request.param("orderby"))) {
            order = Comparator.comparing(product -> product.get("name"));
        }
        if (order != null) {
            shown.sort("desc".equals(request.param("orderway")) ? order.reversed() : order);
        }
        List<Rec> onPage = shown.subList(Math.min((page - 1) * PAGE_SIZE, shown.size()), Math.min(page * PAGE_SIZE, shown.size()));
        out.leaf("status", "success").leaf("module_blockwishlist", data.all("config").get(0).get("module_blockwishlist"))
                .leaf("showingproducts", onPage.size()).leaf("totalproducts", shown.size());
        if (filtered) {
            out.open("navigation_details").open("filters");
            for (Rec brand : data.all("manufacturer")) {
                long count = products.stream().filter(product -> product.get("manufacturer").equals(brand.get("id"))).count();
                if (count > 0) {
                    filterOption(brand.get("name") + " (" + count + ")", "manufacturer-" + brand.get("id"), out);
                }
            }
            filterOption("In stock (" + products.stream().filter(product -> product.num("quantity") > 0).count() + ")", "stock-1", out);
            out.close().close();
        }
        out.open("sort_by");
        for (String[] sort : sorted ? SORTS : new String[0][]) {
            out.open("sort_data").leaf("display_name", sort[0]).leaf("value", sort[1]).close();
        }
        out.close().open("allproducts");
        for (Rec product : onPage) {
            product(product, "product", request, out);
        }
        out.close();
    }

    private static void filterOption(String label, String selectedFilter, Xml out) {
        out.open("filter").leaf("label", label).leaf("selected_filter", selectedFilter).close();
    }

    /** The reply to a product list that can't be given: no products. */
    private static void fail(String message, Xml out) {
        out.leaf("status", "failure").leaf("message", message).leaf("showingproducts", 0).leaf("totalproducts", 0);
    }

    private static String lower(String text) {
        return text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
    }

    /** A category with each of its sub-categories as a children element, at every depth. */
    private void category(Rec category, String tag, Xml out) {
        out.open(tag).leaf("id_category", category.get("id")).leaf("name", category.get("name"))
                .leaf("img_icon", server.imageUrl("category-" + category.get("id")));
        for (Rec child : data.all("category")) {
            if (child.get("parent").equals(category.get("id"))) {
                category(child, "children", out);
            }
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
                .leaf("description", description(product))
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

    static String description(Rec product) {
        return product.kids("description").isEmpty() ? "" : product.kids("description").get(0).text;
    }

    private static String firstCombination(Rec product) {
        return product.kids("combination").isEmpty() ? "0" : product.kids("combination").get(0).get("id");
    }

    static String money(double amount) {
        return String.format(java.util.Locale.ROOT, "$%.2f", amount);
    }
}
