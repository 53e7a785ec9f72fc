/*
 * Part of the shop server stand-in (see ShopServer): the customers' addresses. The address form lists its fields
 * for a country (the state only where the country has states) and the countries; a save checks the required
 * fields, then adds the address or changes the customer's own one.
 */
package shopserver;

import java.util.LinkedHashMap;
import java.util.Map;

import shopserver.ShopData.Rec;
import shopserver.ShopServer.Request;

final class AddressApi {
    /** The form's fields in the order it shows them: name, label and whether it is required. */
    private static final String[][] FIELDS = {{"alias", "Alias", "1"}, {"firstname", "First name", "1"},
            {"lastname", "Last name", "1"}, {"company", "Company", "0"}, {"address1", "Address", "1"},
            {"address2", "Address (2)", "0"}, {"postcode", "Zip/postal code", "1"}, {"city", "City", "1"},
            {"id_state", "State", "1"}, {"id_country", "Country", "1"}, {"phone", "Phone", "0"}};

    private final ShopData data;

    private AddressApi(ShopServer server) {
        this.data = server.data;
    }

    static void register(ShopServer server) {
        AddressApi api = new AddressApi(server);
        server.on("getcustomeraddress", api::addresses);
        server.on("getaddressform", api::form);
        server.on("saveaddress", api::save);
        server.on("deleteaddress", api::delete);
    }

    /** The customer's address with that id, or null. */
    private Rec address(String id, String customerId) {
        Rec address = data.find("address", id);
        return address != null && address.get("customer").equals(customerId) ? address : null;
    }

    private void addresses(Request request, Xml out) {
        out.leaf("status", "1").open("addresses");
        for (Rec address : data.all("address")) {
            if (address.get("customer").equals(request.param("id_customer"))) {
                Rec country = data.find("country", address.get("id_country"));
                out.open("address").leaf("id_address", address.get("id"));
                for (String[] field : FIELDS) {
                    out.leaf(field[0], address.get(field[0]));
                }
                String state = "";
                for (Rec each : country.kids("state")) {
                    state = each.get("id").equals(address.get("id_state")) ? each.get("name") : state;
                }
                out.leaf("state", state).leaf("country", country.get("name")).close();
            }
        }
    }

    /** The form for a new address or for the customer's address (id_address), in the country asked for or the address's. */
    private void form(Request request, Xml out) {
        Rec address = address(request.param("id_address"), request.param("id_customer"));
        Rec country = data.find("country", request.param("id_country") != null ? request.param("id_country")
                : address != null ? address.get("id_country") : null);
        for (Rec each : data.all("country")) {
            country = country == null && each.get("selected").equals("1") ? each : country;
        }
        out.leaf("status", "1").open("address_fields");
        for (String[] field : FIELDS) {
            if (!field[0].equals("id_state") || !country.kids("state").isEmpty()) {
                out.open("field").leaf("field_name", field[0]).leaf("required", field[2])
                        .leaf("value", address == null ? "" : address.get(field[0])).leaf("display_name", field[1]).close();
            }
        }
        out.close().open("countries");
        for (Rec each : data.all("country")) {
            boolean states = !each.kids("state").isEmpty();
            out.open("country").leaf("name", each.get("name")).leaf("id_country", each.get("id"))
                    .leaf("selected", each == country ? "1" : "0").leaf("contains_states", states ? "1" : "0").open("states");
            for (Rec state : each.kids("state")) {
                out.open("state").leaf("name", state.get("name")).leaf("id_state", state.get("id")).close();
            }
            out.close().close();
        }
    }

    private void save(Request request, Xml out) {
        Rec customer = data.find("customer", request.field("id_customer"));
        Rec address = address(request.field("id_address"), request.field("id_customer"));
        if (customer == null || request.field("id_address") != null && address == null) {
            out.leaf("status", "0").leaf("message", customer == null ? "Please log in first" : "This address does not exist");
            return;
        }
        Rec country = data.find("country", request.field("id_country"));
        Map<String, String> errors = new LinkedHashMap<>();
        for (String[] field : FIELDS) {
            String value = request.field(field[0]);
            boolean asked = !field[0].equals("id_state") || country != null && !country.kids("state").isEmpty();
            if (asked && field[2].equals("1") && (value == null || value.isEmpty())) {
                errors.put(field[0], "This field is required");
            }
        }
        if (!errors.isEmpty()) {
            AccountApi.fieldErrors("Please fill in the required fields", errors, out);
            return;
        }
        if (address == null) {
            address = data.add("address").set("customer", customer.get("id"));
        }
        for (String[] field : FIELDS) {
            address.set(field[0], request.field(field[0]) == null ? "" : request.field(field[0]));
        }
        out.leaf("status", "1").leaf("message", "Address saved").leaf("id_address", address.get("id"));
    }

    private void delete(Request request, Xml out) {
        Rec address = address(request.param("id_address"), request.param("id_customer"));
        if (address == null) {
            out.leaf("status", "0").leaf("message", "This address does not exist");
            return;
        }
        data.all("address").remove(address);
        out.leaf("status", "1").leaf("message", "Address deleted");
    }
}
