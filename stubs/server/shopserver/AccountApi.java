/*
 * Part of the shop server stand-in (see ShopServer): the customers' accounts. A customer registers with the shop's
 * form (the mobile number confirmed by a texted code when the shop asks for it) and logs in with an e-mail
 * address or a mobile number and a password, or with a code the shop texts to the mobile (the texts are kept, as
 * the phone would show them); a forgotten password is replaced after such a code. Logging in hands the customer
 * the cart the app had; the shop's employee logs in the same way, as the admin. At checkout, a customer may instead
 * give just a name and an e-mail address: a guest account, which can't log in.
 */
package shopserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import shopserver.ShopData.Rec;
import shopserver.ShopServer.Request;

final class AccountApi {
    /** The registration form's settings, as the shop's configuration holds them. */
    private static final String[] FORM_FLAGS = {"display_name_field", "display_email_field", "display_mobile_field",
            "display_gender_field", "display_dob_field", "display_optin_field", "display_newsletter_field", "display_map_field",
            "display_cust_type_field", "display_business_field", "display_otp_field", "is_otp_verification_required",
            "is_mobile_required", "is_email_required"};

    private final ShopServer server;
    private final ShopData data;
    private final Random random = new Random();

    private AccountApi(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    static void register(ShopServer server) {
        AccountApi api = new AccountApi(server);
        server.on("getcustomerform", api::customerForm);
        server.on("savecustomer", api::saveCustomer);
        server.on("login", api::login);
        server.on("forgotpassword", api::forgotPassword);
        server.on("sendverificationotp", api::sendOtp);
        server.on("verifyotp", api::verifyOtp);
        server.on("registergcmuser", api::registerPushToken);
        server.on("logout", api::logout);
    }

    /**
     * The registration form: which fields it shows and which it requires (the shop's settings), its consent text,
     * the social titles, the countries with their calling codes and the customer types.
     */
    private void customerForm(Request request, Xml out) {
        Rec config = data.all("config").get(0);
        Rec customer = data.find("customer", request.param("id_customer"));
        out.leaf("status", "1");
        if (customer != null) {
            String[] date = birthday(customer).isEmpty() ? new String[] {"0000", "00", "00"} : birthday(customer).split("-");
            out.open("customer_details");
            for (String field : new String[] {"firstname", "lastname", "email", "newsletter", "optin", "business_name", "mobile", "id_gender"}) {
                out.leaf(field, customer.get(field));
            }
            out.leaf("years", date[0]).leaf("months", date[1]).leaf("days", date[2]).close();
        }
        for (String flag : FORM_FLAGS) {
            out.leaf(flag, config.get(flag));
        }
        out.leaf("consent_box", config.get("consent_box"));
        for (Rec gender : data.all("gender")) {
            out.open("gender").leaf("id", gender.get("id")).leaf("name", gender.get("name")).close();
        }
        out.open("countries");
        for (Rec country : data.all("country")) {
            String selected = customer == null ? country.get("selected") : country.get("id").equals(customer.get("country")) ? "1" : "0";
            out.open("country").leaf("id_country", country.get("id")).leaf("name", country.get("name"))
                    .leaf("call_prefix", country.get("call_prefix")).leaf("selected", selected).close();
        }
        out.close().open("customer_types");
        for (Rec type : data.all("customer_type")) {
            out.open("customer_type").leaf("id_group", type.get("id")).leaf("name", type.get("name"))
                    .leaf("selected", customer == null ? type.get("selected") : type.get("id").equals(customer.get("customer_type")) ? "1" : "0").close();
        }
    }

    /** The customer's birth date as yyyy-mm-dd, or empty when none is known. */
    static String birthday(Rec customer) {
        return customer.num("years") == 0 ? "" : String.format("%04d-%02d-%02d", customer.num("years"), customer.num("months"), customer.num("days"));
    }

    /**
     * Registers a customer and logs the new customer in. The required fields must be filled, the e-mail address
     * must be new and, when the shop asks for it, the mobile number verified by a texted code.
     */
    private void saveCustomer(Request request, Xml out) {
        Rec config = data.all("config").get(0);
        if (data.find("customer", request.field("id_customer")) != null) {
            updateCustomer(data.find("customer", request.field("id_customer")), config, request, out);
            return;
        }
        Map<String, String> errors = new LinkedHashMap<>();
        // The checkout's customer form (is_guest) asks for no mobile number; where the shop allows guest checkout,
        // it makes a guest account when no password is given.
        boolean checkout = "1".equals(request.field("is_guest"));
        for (String field : new String[] {"firstname", "lastname", "email", "passwd", "mobile"}) {
            String setting = field.endsWith("name") ? "display_name_field" : "is_" + field + "_required";
            String value = request.field(field);
            boolean required = field.equals("passwd") ? !checkout || !config.get("guest_checkout").equals("1")
                    : config.get(setting).equals("1") && !(checkout && field.equals("mobile"));
            if (required && (value == null || value.isEmpty())) {
                errors.put(field, "This field is required");
            }
        }
        String message = errors.isEmpty() ? null : "Please fill in the required fields";
        if (message == null && customer(request.field("email")) != null) {
            errors.put("email", message = "An account with this e-mail address already exists");
        }
        Rec verified = verifiedMobile(request);
        if (message == null && !checkout && config.get("is_otp_verification_required").equals("1") && verified == null) {
            errors.put("mobile", message = "Please verify your mobile number");
        }
        if (message != null) {
            fieldErrors(message, errors, out);
            return;
        }
        data.all("verified_mobile").remove(verified);
        Rec customer = data.add("customer").set("country", request.field("id_country"));
        for (String field : new String[] {"id_gender", "firstname", "lastname", "email", "passwd", "mobile", "years", "months",
                "days", "newsletter", "optin", "business_name", "customer_type", "lat", "long"}) {
            customer.set(field, request.field(field) == null ? "" : request.field(field));
        }
        loggedIn(customer, request.field("id_cart"), out);
    }

    /**
     * Changes a customer's details (the profile form): the current password must be given; the e-mail address must be
     * free, a new mobile number verified by a texted code when the shop asks for it, and a new password confirmed.
     */
    private void updateCustomer(Rec customer, Rec config, Request request, Xml out) {
        Rec other = customer(String.valueOf(request.field("email")));
        Rec verified = verifiedMobile(request);
        String[] error = !customer.get("passwd").equals(request.field("passwd")) ? new String[] {"passwd", "The password is not correct"}
                : other != null && other != customer ? new String[] {"email", "An account with this e-mail address already exists"}
                : config.get("is_otp_verification_required").equals("1") && !customer.get("mobile").equals(request.field("mobile"))
                && verified == null ? new String[] {"mobile", "Please verify your mobile number"}
                : request.field("new_passwd") != null && !request.field("new_passwd").equals(request.field("confirm_passwd"))
                ? new String[] {"confirm_passwd", "The passwords do not match"} : null;
        if (error != null) {
            out.leaf("status", "0").leaf("field_name", error[0]).leaf("message", error[1]);
            return;
        }
        data.all("verified_mobile").remove(verified);
        for (String field : new String[] {"id_gender", "firstname", "lastname", "email", "mobile", "years", "months", "days",
                "newsletter", "optin", "business_name", "customer_type"}) {
            customer.set(field, request.field(field) == null ? "" : request.field(field));
        }
        customer.set("country", request.field("id_country"));
        if (request.field("new_passwd") != null) {
            customer.set("passwd", request.field("new_passwd"));
        }
        out.leaf("status", "1").leaf("message", "Your information has been updated");
    }

    /** The confirmation of the form's mobile number by a texted code (its token in the form), or null. */
    private Rec verifiedMobile(Request request) {
        Rec verified = null;
        for (Rec each : data.all("verified_mobile")) {
            verified = each.get("token").equals(request.field("validated_mobile_no_token"))
                    && each.get("mobile").equals(request.field("mobile")) ? each : verified;
        }
        return verified;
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
        for (Rec employee : data.all("employee")) {
            if (employee.get("email").equalsIgnoreCase(String.valueOf(request.field("email"))) && employee.get("passwd").equals(request.field("password"))) {
                // The shop's employee logs in as its admin, without a customer account.
                out.leaf("status", "1").leaf("message", "Welcome, " + employee.get("firstname")).leaf("id_customer", "0")
                        .leaf("id_admin", employee.get("id")).leaf("email", employee.get("email"))
                        .leaf("firstname", employee.get("firstname")).leaf("lastname", employee.get("lastname"));
                return;
            }
        }
        Rec customer = customer(String.valueOf(request.field("email")));
        if (customer == null || customer.get("passwd").isEmpty() || !customer.get("passwd").equals(request.field("password"))) {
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
        if (customer.get("gdpr_token").isEmpty()) {
            customer.set("gdpr_token", UUID.randomUUID());
        }
        out.leaf("psgdpr_token", customer.get("gdpr_token")).leaf("customer_profile_image", customer.get("photo").isEmpty() ? ""
                : server.imageUrl(customer.get("photo")));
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
     * reset) or confirms the number (with a token that a registration then sends). With the reset token, it changes
     * the password instead.
     */
    private void verifyOtp(Request request, Xml out) {
        if (request.field("reset_pwd_token") != null) {
            changePassword(request, out);
            return;
        }
        // The registration form sends the number without the token of its code.
        Rec otp = null;
        String token = request.field("sent_otp_token");
        for (Rec each : data.all("otp")) {
            otp = (token == null || each.get("token").equals(token)) && each.get("mobile").equals(request.field("mobile")) ? each : otp;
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
            Rec verified = data.add("verified_mobile").set("token", UUID.randomUUID()).set("mobile", otp.get("mobile"));
            out.leaf("status", "1").leaf("message", "Your mobile number is verified").leaf("validated_mobile_no_token", verified.get("token"));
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

    /** A refused form: the message, and each field's error (by field name) for the app to show on that field. */
    static void fieldErrors(String message, Map<String, String> errors, Xml out) {
        out.leaf("status", "0").leaf("message", message).open("error_messages");
        errors.forEach((field, text) -> out.open("error_message").leaf("field_name", field).leaf("message", text).close());
        out.close();
    }

    private static void fail(String message, Xml out) {
        out.leaf("status", "0").leaf("message", message);
    }
}
