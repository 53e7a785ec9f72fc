/*
 * Part of the shop server stand-in (see ShopServer): the customers' accounts. A customer logs in with an e-mail
 * address or a mobile number and a password, or with a code the shop texts to the mobile (the texts are kept, as
 * the phone would show them); a forgotten password is replaced after such a code. Logging in hands the customer
 * the cart the app had.
 */
package shopserver;

import java.util.Random;
import java.util.UUID;

import shopserver.ShopData.Rec;
import shopserver.ShopServer.Request;

final class AccountApi {
    private final ShopData data;
    private final Random random = new Random();

    private AccountApi(ShopServer server) {
        this.data = server.data;
    }

    static void register(ShopServer server) {
        AccountApi api = new AccountApi(server);
        server.on("getcustomerform", api::customerForm);
        server.on("login", api::login);
        server.on("forgotpassword", api::forgotPassword);
        server.on("sendverificationotp", api::sendOtp);
        server.on("verifyotp", api::verifyOtp);
        server.on("registergcmuser", api::registerPushToken);
        server.on("logout", api::logout);
    }

    /** Whether the form asks for a mobile number, and the countries with their calling codes. */
    private void customerForm(Request request, Xml out) {
        out.leaf("status", "1").leaf("display_mobile_field", data.all("config").get(0).get("display_mobile_field")).open("countries");
        for (Rec country : data.all("country")) {
            out.open("country").leaf("id_country", country.get("id")).leaf("name", country.get("name"))
                    .leaf("call_prefix", country.get("call_prefix")).leaf("selected", country.get("selected")).close();
        }
    }

    /** The customer whose e-mail address or mobile number this is, or null. */
    private Rec customer(String emailOrMobile) {
        for (Rec customer : data.all("customer")) {
            if (customer.get("email").equalsIgnoreCase(emailOrMobile) || !customer.get("mobile").isEmpty()
                    && customer.get("mobile").equals(emailOrMobile)) {
                return customer;
            }
        }
        return null;
    }

    private void login(Request request, Xml out) {
        Rec customer = customer(String.valueOf(request.field("email")));
        if (customer == null || !customer.get("passwd").equals(request.field("password"))) {
            fail("Authentication failed.", out);
            return;
        }
        loggedIn(customer, request.field("id_cart"), out);
    }

    /** The answer of a login: the customer, and the cart the app had (now the customer's) or the customer's last one. */
    private void loggedIn(Rec customer, String cartId, Xml out) {
        Rec cart = data.find("cart", cartId);
        if (cart != null) {
            cart.set("customer", customer.get("id"));
        } else {
            for (Rec each : data.all("cart")) {
                cart = each.get("customer").equals(customer.get("id")) ? each : cart;
            }
        }
        out.leaf("status", "1").leaf("message", "Welcome, " + customer.get("firstname")).leaf("id_customer", customer.get("id"))
                .leaf("email", customer.get("email")).leaf("firstname", customer.get("firstname")).leaf("lastname", customer.get("lastname"))
                .leaf("id_cart", cart == null ? "" : cart.get("id")).leaf("nb_products", cart == null ? 0 : CartApi.count(cart));
    }

    private void forgotPassword(Request request, Xml out) {
        String email = String.valueOf(request.param("email"));
        if (customer(email) == null || !email.contains("@")) {
            fail("No account is registered with this e-mail address", out);
            return;
        }
        out.leaf("status", "1").leaf("message", "A link to reset your password has been sent to " + email);
    }

    /**
     * Texts a code to the mobile number. A login or a password reset (for) needs a customer with that number in that
     * country.
     */
    private void sendOtp(Request request, Xml out) {
        String mobile = String.valueOf(request.field("mobile"));
        String purpose = String.valueOf(request.field("for"));
        Rec customer = customer(mobile);
        Rec country = data.find("country", request.field("id_country"));
        String message = !mobile.matches("[0-9]{6,15}") ? "Enter a valid mobile number" : country == null ? "Choose your country"
                : (purpose.equals("login") || purpose.equals("reset")) && (customer == null || !customer.get("country").equals(country.get("id")))
                ? "No account uses this mobile number" : null;
        if (message != null) {
            out.leaf("status", "0").leaf("error_field", "mobile").leaf("message", message);
            return;
        }
        Rec otp = data.add("otp").set("token", UUID.randomUUID()).set("mobile", mobile).set("for", purpose)
                .set("customer", customer == null ? "" : customer.get("id")).set("code", String.format("%06d", random.nextInt(1000000)));
        data.add("text_message").set("mobile", mobile).text = "Your code is " + otp.get("code");
        out.leaf("status", "1").leaf("sent_otp_token", otp.get("token")).leaf("waiting_time", "30")
                .leaf("waiting_time_message", "You can ask for a new code in {time} s")
                .leaf("message", "A code has been sent to +" + country.get("call_prefix") + " " + mobile);
    }

    /**
     * Checks a texted code: it logs the customer in (for login), gives a token to change the password with (for
     * reset) or confirms the number. With that token, it changes the password instead.
     */
    private void verifyOtp(Request request, Xml out) {
        if (request.field("reset_pwd_token") != null) {
            changePassword(request, out);
            return;
        }
        Rec otp = null;
        for (Rec each : data.all("otp")) {
            otp = each.get("token").equals(request.field("sent_otp_token")) && each.get("mobile").equals(request.field("mobile")) ? each : otp;
        }
        if (otp == null || !otp.get("code").equals(request.field("otp"))) {
            out.leaf("status", "0").leaf("error_field", "otp").leaf("message", "The code is not valid");
            return;
        }
        data.all("otp").remove(otp);
        Rec customer = data.find("customer", otp.get("customer"));
        if (otp.get("for").equals("login")) {
            loggedIn(customer, request.field("id_cart"), out);
        } else if (otp.get("for").equals("reset")) {
            customer.set("reset_token", UUID.randomUUID());
            out.leaf("status", "1").leaf("message", "Choose a new password").leaf("reset_pwd_token", customer.get("reset_token"));
        } else {
            out.leaf("status", "1").leaf("message", "Your mobile number is verified");
        }
    }

    private void changePassword(Request request, Xml out) {
        Rec customer = null;
        for (Rec each : data.all("customer")) {
            customer = each.get("reset_token").equals(request.field("reset_pwd_token")) ? each : customer;
        }
        String password = String.valueOf(request.field("new_pwd"));
        String message = customer == null ? "This password reset has expired" : password.length() < 5
                ? "The password must be at least 5 characters long" : !password.equals(request.field("confirm_new_pwd"))
                ? "The passwords do not match" : null;
        if (message != null) {
            fail(message, out);
            return;
        }
        customer.set("passwd", password).values.remove("reset_token");
        out.leaf("status", "1").leaf("message", "Your password has been changed");
    }

    /** Keeps the device's push token for the customer who logged in. */
    private void registerPushToken(Request request, Xml out) {
        Rec customer = data.find("customer", request.param("id_customer"));
        if (customer != null) {
            customer.set("push_token", request.param("token"));
        }
        out.leaf("status", "1");
    }

    /** Ends the customer's session: the answer tells the app that the customer is no longer active. */
    private void logout(Request request, Xml out) {
        if (data.find("customer", request.param("id_customer")) == null) {
            fail("You are not logged in", out);
            return;
        }
        out.leaf("status", "1").leaf("message", "You are logged out").leaf("is_customer_active", "0");
    }

    private static void fail(String message, Xml out) {
        out.leaf("status", "0").leaf("message", message);
    }
}
