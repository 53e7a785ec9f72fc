/*
 * Part of the shop server stand-in (see ShopServer): the shop's content. Its CMS pages (about us, customer
 * service, privacy policy, and any page by its id), its contact page with the form that keeps a customer's
 * message for the shop, the push notifications it has sent to the app's devices, and the app's page in the app
 * store (store/..., HTML) with the version published there.
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import shopserver.ShopData.Rec;
import shopserver.ShopServer.Request;

final class ContentApi {
    private final ShopServer server;
    private final ShopData data;

    private ContentApi(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    static void register(ShopServer server) {
        ContentApi api = new ContentApi(server);
        server.on("getaboutuspage", (request, out) -> api.page(api.config("about_cms"), out));
        server.on("getcustomerservicepage", (request, out) -> api.page(api.config("customer_service_cms"), out));
        server.on("getprivacypolicypage", (request, out) -> api.page(api.config("privacy_cms"), out));
        server.on("getcontactuspage", (request, out) -> api.page(api.config("contact_cms"), out));
        server.on("getcmscontent", (request, out) -> api.page(request.param("id_cms"), out));
        server.on("submitcontactus", api::submitContact);
        server.on("getsentnotification", api::notifications);
        server.http.createContext("/store/", api::storePage);
    }

    /** The app store's page of the app named by id: its version, which the app's version check reads. */
    private void storePage(HttpExchange exchange) throws IOException {
        Rec app = null;
        synchronized (data) {
            for (Rec listed : data.all("app")) {
                // Only a query that is exactly "id=" plus the package matches here, so a request
                // with any other parameter added, such as a language, gets the not-found page. The
                // real store page takes such extra parameters and still finds the app.
                app = ("id=" + listed.get("package")).equals(exchange.getRequestURI().getQuery()) ? listed : app;
            }
        }
        String page = app == null ? "<html><body>Not found</body></html>"
                : "<html><body><div><div>Current Version</div><span>" + app.get("version") + "</span></div></body></html>";
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        ShopServer.send(exchange, app == null ? 404 : 200, page.getBytes(StandardCharsets.UTF_8));
    }

    private String config(String name) {
        return data.all("config").get(0).get(name);
    }

    /** The CMS page with that id: its HTML content. */
    private void page(String id, Xml out) {
        Rec page = data.find("cms", id);
        if (page == null) {
            out.leaf("status", "0").leaf("message", "This page does not exist");
            return;
        }
        out.leaf("status", "1").leaf("title", page.get("name")).leaf("content", page.text);
    }

    /** Keeps a message for the shop: it needs a valid e-mail address to answer to and a text. */
    private void submitContact(Request request, Xml out) {
        String email = request.field("email");
        String message = request.field("message");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || message == null || message.isEmpty()) {
            out.leaf("status", "0").leaf("message", email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
                    ? "Enter a valid e-mail address" : "Write a message first");
            return;
        }
        Rec saved = data.add("contact_message").set("email", email).set("customer", String.valueOf(request.param("id_customer")));
        saved.text = message;
        out.leaf("status", "1").leaf("message", "Your message has been sent to our team");
    }

    /** The notifications the shop has sent, newest first: what each shows and the page a tap opens. */
    private void notifications(Request request, Xml out) {
        out.leaf("status", "1").open("notifications");
        for (int i = data.all("notification").size() - 1; i >= 0; i--) {
            Rec notification = data.all("notification").get(i);
            out.open("notification").leaf("title", notification.get("title")).leaf("description", notification.text)
                    .leaf("type", notification.get("type")).leaf("id_page", notification.get("id_page"))
                    .leaf("image_link", server.imageUrl("notification-" + notification.get("id"))).close();
        }
    }
}
