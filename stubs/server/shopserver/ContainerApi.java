/*
 * Part of the shop server stand-in (see ShopServer): the category screen's containers. Main containers are its
 * tabs, sub containers the side list of a tab, and a sub container's sections list categories, products, brands,
 * banners or filters of the catalogue.
 */
package shopserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import shopserver.ShopData.Rec;
import shopserver.ShopServer.Request;

final class ContainerApi {
    private final ShopServer server;
    private final ShopData data;

    private ContainerApi(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    static void register(ShopServer server) {
        ContainerApi api = new ContainerApi(server);
        server.on("getmaincontainers", api::mainContainers);
        server.on("getsubcontainers", api::subContainers);
        server.on("getsubcontainerdata", api::subContainerData);
    }

    /** The tabs, with the side list of the selected one and the sections of its first entry. */
    private void mainContainers(Request request, Xml out) {
        out.leaf("status", "success");
        Rec selected = data.all("main_container").get(0);
        for (Rec main : data.all("main_container")) {
            out.open("main_container").leaf("title", main.get("title")).leaf("id_main_container", main.get("id"))
                    .leaf("selected", main.get("selected")).close();
            if (main.get("selected").equals("1")) {
                selected = main;
            }
        }
        subContainers(selected, out);
    }

    private void subContainers(Request request, Xml out) {
        Rec main = data.find("main_container", request.param("id_main_container"));
        if (main == null) {
            out.leaf("status", "failure").leaf("message", "Unknown main container");
            return;
        }
        out.leaf("status", "success");
        subContainers(main, out);
    }

    private void subContainerData(Request request, Xml out) {
        Rec sub = data.find("sub_container", request.param("id_sub_container"));
        if (sub == null) {
            out.leaf("status", "failure").leaf("message", "Unknown sub container");
            return;
        }
        out.leaf("status", "success");
        container(sub, out);
    }

    /** The side list of a main container and the sections of its first entry. */
    private void subContainers(Rec main, Xml out) {
        Rec first = null;
        for (Rec sub : data.all("sub_container")) {
            if (sub.get("main").equals(main.get("id"))) {
                out.open("sub_container").leaf("title", sub.get("title")).leaf("id_sub_container", sub.get("id"))
                        .leaf("container_type", sub.get("container_type")).close();
                first = first == null ? sub : first;
            }
        }
        if (first != null) {
            container(first, out);
        }
    }

    private void container(Rec sub, Xml out) {
        out.open("container").leaf("container_type", sub.get("container_type")).open("sections");
        for (Rec section : sub.kids("section")) {
            out.open("section").leaf("section_type", section.get("type")).leaf("section_title", section.get("title"));
            for (String style : new String[] {"banner_type", "background_color", "font_color", "display_type"}) {
                if (!section.get(style).isEmpty()) {
                    out.leaf(style, section.get(style));
                }
            }
            items(section, out);
            out.close();
        }
        out.close().close();
    }

    /** A section's entries, each with where a tap leads: redirect_type and id_page. */
    private void items(Rec section, Xml out) {
        switch (section.get("type")) {
            case "category_block":
                for (Rec category : data.all("category")) {
                    if (category.get("parent").equals(section.get("category"))) {
                        item("category", "category", category.get("id"), "category-" + category.get("id"), out)
                                .leaf("category_name", category.get("name")).close();
                    }
                }
                break;
            case "product_block":
                for (String id : data.find("block", section.get("block")).get("products").split(",")) {
                    item("product", "product", id, "product-" + id, out).leaf("title", data.find("product", id).get("name")).close();
                }
                break;
            case "brand_list":
                List<Rec> brands = new ArrayList<>(data.all("manufacturer"));
                brands.sort(Comparator.comparing(brand -> brand.get("name")));
                for (Rec brand : brands) {
                    item("brand", "manufacturer", brand.get("id"), "manufacturer-" + brand.get("id"), out)
                            .leaf("name", brand.get("name")).close();
                }
                break;
            case "banners":
                for (Rec banner : section.kids("banner")) {
                    Rec target = data.find(banner.get("page"), banner.get("id_page"));
                    item("banner", banner.get("page"), banner.get("id_page"), "section-banner-" + banner.get("id_page"), out)
                            .leaf("label", target.get("name")).close();
                }
                break;
            default:
                for (Rec filter : section.kids("filter")) {
                    item("filter", "category", filter.get("category"), null, out).leaf("label", filter.get("label"))
                            .leaf("sorting", filter.get("sorting")).leaf("selected_filter", filter.get("selected_filter")).close();
                }
        }
    }

    private Xml item(String tag, String redirectType, String idPage, String picture, Xml out) {
        return out.open(tag).leaf("redirect_type", redirectType).leaf("id_page", idPage)
                .leaf("image_link", picture == null ? "" : server.imageUrl(picture));
    }
}
