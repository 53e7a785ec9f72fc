/*
 * Stand-in for the shop's web-service module, which can't be had here. A small HTTP server on this machine
 * (127.0.0.1, a free port) that answers the paths the app calls, api/lansalor/<name>, with the XML that the app's
 * own parsing code reads (a download path answers with the file). Every answer is computed from an in-memory
 * shop (ShopData), seeded from stubs/server/shop-data.xml, and from the request; the state changes as the app
 * posts. It also serves the shop's pictures as plain one-colour placeholders under img/.
 * Start: ShopServer.start(), then point the app at baseUrl() (system property "shop.api", read by WebService).
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

public final class ShopServer {
    /** One path of the API. */
    interface Handler {
        void handle(Request request, Xml out);
    }

    /** A path that answers with a file: its bytes, or null when there is no such file. */
    interface FileHandler {
        byte[] file(Request request);
    }

    /** A call: its query parameters and, for a POST, its XML body (or its raw bytes, for an upload). */
    static final class Request {
        final Map<String, String> params = new HashMap<>();
        final Element body;
        final byte[] raw;

        Request(String query, byte[] raw) throws Exception {
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
            }
            this.raw = raw;
            this.body = raw.length == 0 || raw[0] != '<' ? null : DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(raw)).getDocumentElement();
        }

        String param(String name) {
            return params.get(name);
        }

        int intParam(String name) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
        }

        /** Text of the first body element of that name, or null. */
        String field(String name) {
            if (body == null || body.getElementsByTagName(name).getLength() == 0) {
                return null;
            }
            return body.getElementsByTagName(name).item(0).getTextContent().trim();
        }
    }

    final ShopData data;
    final HttpServer http;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, FileHandler> files = new HashMap<>();
    /** Paths whose next call a test has broken (see breakNext). */
    private final java.util.Set<String> broken = new java.util.HashSet<>();
    /** Paths whose next answer a test holds back (see holdNext). */
    private final Map<String, CountDownLatch> held = new HashMap<>();

    private ShopServer(ShopData data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/api/lansalor/", this::api);
        http.createContext("/img/", this::image);
        CatalogApi.register(this);
        ContainerApi.register(this);
        ProductApi.register(this);
        CartApi.register(this);
        AccountApi.register(this);
        AddressApi.register(this);
        CheckoutApi.register(this);
        WishlistApi.register(this);
        ProfileApi.register(this);
        OrderApi.register(this);
        ContentApi.register(this);
        MarketplaceApi.register(this);
        http.start();
    }

    public static ShopServer start() throws Exception {
        return new ShopServer(ShopData.load(new java.io.File("stubs/server/shop-data.xml")));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    /** Address of the chat backend of this server (see MarketplaceApi): system properties "chat.api" and "functions.api". */
    public String chatUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/chat/";
    }

    /** Address of the app store's page of an app, without the app's id (see ContentApi): system property "store.page". */
    public String storeUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/store/apps/details?id=";
    }

    /** Address of a placeholder picture of this server. */
    String imageUrl(String name) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/img/" + name + ".png";
    }

    /** The last text message the shop sent to this mobile number, as the phone shows it, or null. */
    public String lastTextTo(String mobile) {
        synchronized (data) {
            String text = null;
            for (ShopData.Rec message : data.all("text_message")) {
                text = message.get("mobile").equals(mobile) ? message.text : text;
            }
            return text;
        }
    }

    /**
     * For a test only: the next call of this path (as "savecustomer") changes nothing and answers with the error
     * page of a shop whose PHP fails, which is not XML.
     */
    public void breakNext(String path) {
        synchronized (broken) {
            broken.add(path);
        }
    }

    /**
     * For a test only: the next call of this path is answered once the returned latch counts down (within 20 s),
     * as from a slow shop; the other calls wait behind it.
     */
    public CountDownLatch holdNext(String path) {
        CountDownLatch answer = new CountDownLatch(1);
        synchronized (held) {
            held.put(path, answer);
        }
        return answer;
    }

    /** The push token the app registered for this customer, or null. */
    public String pushToken(String customerId) {
        synchronized (data) {
            ShopData.Rec customer = data.find("customer", customerId);
            return customer == null ? null : customer.get("push_token");
        }
    }

    public void stop() {
        http.stop(0);
    }

    void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    void onFile(String path, FileHandler handler) {
        files.put(path, handler);
    }

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/lansalor/".length());
        boolean failing;
        synchronized (broken) {
            failing = broken.remove(path);
        }
        CountDownLatch release;
        synchronized (held) {
            release = held.remove(path);
        }
        try {
            if (release != null) {
                release.await(20, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failing) {
            exchange.getRequestBody().readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
            send(exchange, 200, "<br />\n<b>Fatal error</b>: the module failed<br />".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Handler handler = handlers.get(path);
        byte[] answer;
        int status = 200;
        try {
            if (files.containsKey(path)) {
                byte[] file;
                synchronized (data) {
                    file = files.get(path).file(new Request(exchange.getRequestURI().getRawQuery(), new byte[0]));
                }
                if (file != null) {
                    exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    send(exchange, 200, file);
                    return;
                }
                status = 404;
                answer = new Xml().leaf("status", "failure").leaf("message", "Unknown file").toString()
                        .getBytes(StandardCharsets.UTF_8);
            } else if (handler == null) {
                status = 404;
                answer = new Xml().leaf("status", "failure").leaf("message", "Unknown path " + path).toString()
                        .getBytes(StandardCharsets.UTF_8);
            } else {
                Request request = new Request(exchange.getRequestURI().getRawQuery(), exchange.getRequestBody().readAllBytes());
                Xml out = new Xml();
                synchronized (data) {
                    handler.handle(request, out);
                }
                answer = out.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            answer = new Xml().leaf("status", "failure").leaf("message", String.valueOf(e)).toString()
                    .getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
        send(exchange, status, answer);
    }

    /** A customer's uploaded photo (see ProfileApi), or else a one-colour square whose colour follows from the picture's name. */
    private void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] photo = null;
        synchronized (data) {
            for (ShopData.Rec customer : data.all("customer")) {
                if (path.equals("/img/" + customer.get("photo") + ".png")) {
                    photo = java.util.Base64.getDecoder().decode(customer.get("photo_data"));
                }
            }
        }
        if (photo != null) {
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            send(exchange, 200, photo);
            return;
        }
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        float hue = (path.hashCode() & 0xffff) / 65535f;
        int rgb = Color.HSBtoRGB(hue, 0.55f, 0.85f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        send(exchange, 200, png.toByteArray());
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server on its own, for trying the API by hand. */
    public static void main(String[] args) throws Exception {
        System.out.println(start().baseUrl());
    }
}
