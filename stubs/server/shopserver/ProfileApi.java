/*
 * Part of the shop server stand-in (see ShopServer): the customer's account page. The dashboard lists the account's
 * tabs (the marketplace's too) and where the profile photo goes; a photo is uploaded as a multipart form
 * (id_customer, profile) and served under img/ from then on; the personal data export is a PDF or a CSV of the
 * customer's details and addresses, for the customer's GDPR token (given at login).
 */
package shopserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import shopserver.ShopData.Rec;
import shopserver.ShopServer.Request;

final class ProfileApi {
    /** The account's tabs: code and name. */
    private static final String[][] TABS = {{"personal_info", "Personal information"}, {"addresses", "My addresses"},
            {"wishlists", "My wishlists"}, {"orders", "Order history"}, {"merchandise_returns", "Merchandise returns"},
            {"credit_slips", "Credit slips"}, {"vouchers", "Vouchers"}};

    private final ShopServer server;
    private final ShopData data;

    private ProfileApi(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    static void register(ShopServer server) {
        ProfileApi api = new ProfileApi(server);
        server.on("mydashboard", api::dashboard);
        server.on("uploadprofileimage", api::uploadPhoto);
        server.onFile("getcustomerdata", api::export);
    }

    /** The account's dashboard, for a customer who is logged in. */
    private void dashboard(Request request, Xml out) {
        if (data.find("customer", request.param("id_customer")) == null) {
            out.leaf("status", "0").leaf("message", "Please log in first");
            return;
        }
        out.leaf("status", "1").leaf("file_upload_url", server.baseUrl() + "lansalor/uploadprofileimage").open("ps_tabs");
        for (String[] tab : TABS) {
            out.open("tab_row").leaf("code", tab[0]).leaf("name", tab[1]).close();
        }
        // The marketplace's tabs: its sellers for every customer; a seller's chat with the shop, and the seller's id.
        Rec seller = MarketplaceApi.sellerOf(data, request.param("id_customer"));
        out.close().open("mp_tabs").open("tab_row").leaf("code", "marketplace").leaf("name", "Marketplace").close();
        if (seller != null) {
            out.open("tab_row").leaf("code", "chat").leaf("name", "Chat with the shop").close().close().leaf("id_seller", seller.get("id"));
        } else {
            out.close();
        }
        out.leaf("gdpr_info", "1").leaf("access_my_data_text", "Download a copy of your personal data")
                .leaf("erase_my_data_text", "Ask the shop to erase your personal data");
    }

    /** The photo of a multipart form: the customer's id and the picture's bytes. */
    private void uploadPhoto(Request request, Xml out) {
        String form = new String(request.raw, StandardCharsets.ISO_8859_1);
        String boundary = form.substring(0, form.indexOf("\r\n"));
        Rec customer = null;
        byte[] picture = null;
        for (String part : form.split(java.util.regex.Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n") + 4;
            if (part.contains("name=\"id_customer\"")) {
                customer = data.find("customer", part.substring(start, part.lastIndexOf("\r\n")));
            } else if (part.contains("name=\"profile\"")) {
                picture = Arrays.copyOfRange(request.raw, form.indexOf(part) + start, form.indexOf(part) + part.lastIndexOf("\r\n"));
            }
        }
        if (customer == null || picture == null || picture.length == 0) {
            out.leaf("status", "0").leaf("message", customer == null ? "Please log in first" : "The picture is missing");
            return;
        }
        customer.set("photo", "customer-" + customer.get("id") + "-" + (customer.num("photos") + 1))
                .set("photos", customer.num("photos") + 1).set("photo_data", Base64.getEncoder().encodeToString(picture));
        out.leaf("status", "1").leaf("file_name", server.imageUrl(customer.get("photo"))).leaf("message", "Your picture has been saved");
    }

    /** The customer's data as a PDF or a CSV file; none without the customer's GDPR token. */
    private byte[] export(Request request) {
        Rec customer = data.find("customer", request.param("id_customer"));
        if (customer == null || customer.get("gdpr_token").isEmpty() || !customer.get("gdpr_token").equals(request.param("psgdpr_token"))) {
            return null;
        }
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[] {"First name", customer.get("firstname")});
        rows.add(new String[] {"Last name", customer.get("lastname")});
        rows.add(new String[] {"E-mail", customer.get("email")});
        rows.add(new String[] {"Mobile", customer.get("mobile")});
        rows.add(new String[] {"Birth date", AccountApi.birthday(customer)});
        for (Rec address : data.all("address")) {
            if (address.get("customer").equals(customer.get("id"))) {
                rows.add(new String[] {"Address " + address.get("alias"), address.get("address1") + ", " + address.get("postcode")
                        + " " + address.get("city")});
            }
        }
        StringBuilder csv = new StringBuilder("\"Field\",\"Value\"\n");
        List<String> lines = new ArrayList<>();
        for (String[] row : rows) {
            csv.append("\"" + row[0] + "\",\"" + row[1].replace("\"", "\"\"") + "\"\n");
            lines.add(row[0] + ": " + row[1]);
        }
        return request.param("file_type").equals("csv") ? csv.toString().getBytes(StandardCharsets.UTF_8) : pdf(lines);
    }

    /** A one-page PDF that writes these lines, one under the other. */
    static byte[] pdf(List<String> lines) {
        StringBuilder content = new StringBuilder("BT /F1 11 Tf 50 800 Td 16 TL");
        for (String line : lines) {
            content.append(" (").append(line.replaceAll("([\\\\()])", "\\\\$1")).append(") '");
        }
        content.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
