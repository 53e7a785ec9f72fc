/*
 * Part of the shop server stand-in (see ShopServer): the marketplace. Its sellers and their shops, and the chat
 * backend that the chat screens call on their own host (JSON under chat/, see ShopServer.chatUrl): the customers
 * who chat with the shop with their unread counts, a chat user's details (with the push key), and a customer's
 * unread count. The chats themselves live in the app's Firebase database (the in-memory one of this process):
 * messages/<customer id> and data1/<customer id>/{timestamp, customerData/{buyer_unread, admin_unread}}, which
 * the backend reads as the real one reads its database.
 */
package shopserver;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import shopserver.ShopData.Rec;
import shopserver.ShopServer.Request;

final class MarketplaceApi {
    private final ShopServer server;
    private final ShopData data;

    private MarketplaceApi(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    static void register(ShopServer server) {
        MarketplaceApi api = new MarketplaceApi(server);
        server.on("getsellers", api::sellers);
        server.http.createContext("/chat/", api::chat);
    }

    /** The seller whose account is this customer's, or null. */
    static Rec sellerOf(ShopData data, String customerId) {
        for (Rec seller : data.all("seller")) {
            if (seller.get("customer").equals(customerId)) {
                return seller;
            }
        }
        return null;
    }

    /** The marketplace's sellers with their shops. */
    private void sellers(Request request, Xml out) {
        out.open("sellers");
        for (Rec seller : data.all("seller")) {
            out.open("seller").leaf("id_seller", seller.get("id")).leaf("seller_name", seller.get("name"))
                    .leaf("shop_name", seller.get("shop_name")).leaf("shop_img", server.imageUrl("seller-" + seller.get("id")))
                    .leaf("id_customer", seller.get("customer")).close();
        }
        out.close();
    }

    /** A call of the chat backend: getChatList, updateNotificationKey or getChatCount; JSON both ways. */
    private void chat(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/chat/".length());
        Object answer;
        int status = 200;
        try {
            Request request = new Request(exchange.getRequestURI().getRawQuery(), exchange.getRequestBody().readAllBytes());
            // Read before taking the shop's lock: the database answers on the app's main thread.
            Map<String, Object> chats = path.equals("updateNotificationKey") ? null : chats();
            synchronized (data) {
                if (path.equals("getChatList")) {
                    answer = chatList(chats);
                } else if (path.equals("getChatCount")) {
                    answer = Collections.singletonMap("buyer_unread", counter(chats, request.param("id_customer"), "buyer_unread"));
                } else if (path.equals("updateNotificationKey")) {
                    answer = saveChatUser(JsonParser.parseString(new String(request.raw, StandardCharsets.UTF_8)).getAsJsonObject());
                } else {
                    status = 404;
                    answer = Collections.singletonMap("error", "Unknown path " + path);
                }
            }
        } catch (Exception e) {
            status = 500;
            answer = Collections.singletonMap("error", String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ShopServer.send(exchange, status, new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** The chat users the backend knows, each with the unread counts and the time of the last message of its chat. */
    private Map<String, Object> chatList(Map<String, Object> chats) {
        List<Object> customers = new ArrayList<>();
        for (Rec user : data.all("chat_user")) {
            Map<String, Object> client = new LinkedHashMap<>();
            client.put("id", user.num("id"));
            client.put("name", user.get("name"));
            client.put("email", user.get("email"));
            client.put("buyer_unread", counter(chats, user.get("id"), "buyer_unread"));
            client.put("admin_unread", counter(chats, user.get("id"), "admin_unread"));
            Object chat = chats.get(user.get("id"));
            client.put("timestamp", chat instanceof Map ? ((Map<?, ?>) chat).get("timestamp") : null);
            customers.add(Collections.singletonMap("client", client));
        }
        return Collections.singletonMap("customers", customers);
    }

    /** Keeps a chat user's details and push key, by the user's id. */
    private Map<String, Object> saveChatUser(JsonObject user) {
        Rec saved = data.find("chat_user", user.get("id").getAsString());
        if (saved == null) {
            saved = data.add("chat_user").set("id", user.get("id").getAsString());
        }
        saved.set("name", user.get("name").getAsString()).set("email", user.get("email").getAsString())
                .set("notification_key", user.get("notificationKey").getAsString());
        return Collections.singletonMap("id", saved.num("id"));
    }

    /** One unread counter of a customer's chat; 0 when it was never set. */
    private static long counter(Map<String, Object> chats, String customerId, String name) {
        Object chat = chats.get(customerId);
        Object counters = chat instanceof Map ? ((Map<?, ?>) chat).get("customerData") : null;
        Object count = counters instanceof Map ? ((Map<?, ?>) counters).get(name) : null;
        return count instanceof Long ? (Long) count : 0;
    }

    /** The database's data1: the chats by customer id. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> chats() throws Exception {
        CompletableFuture<Object> value = new CompletableFuture<>();
        FirebaseDatabase.getInstance().getReference().child("data1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value.complete(snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
                value.complete(null);
            }
        });
        Object chats = value.get(10, TimeUnit.SECONDS);
        return chats == null ? Collections.emptyMap() : (Map<String, Object>) chats;
    }
}
