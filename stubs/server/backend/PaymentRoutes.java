/*
 * The payment area's endpoints of the server's replacement (see Backend): packages and add-ons, billing accounts,
 * balance recharge and claims with their comments, payment history; and the account settings ("who can collaborate"),
 * help and support, and referral endpoints.
 *
 * Billing answers unpaid: a PayPal link leads to a page that confirms nothing, recharge and claim requests are stored
 * and stay pending, and no reply here adds a paid package (only a free one becomes the current plan). Packages are
 * bought by PayPal only; the balance pays only for add-ons, and only as far as it goes.
 *
 * Also the plain stand-in for Google's contacts feed, which ReferListActivity reaches through the "google.contacts.url"
 * setting: it answers the contacts given to it in store.list("google_contacts") as {access_token, name, emails[]}.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * register wires four route groups onto the Backend, and they share state only through the Store:
 * per-user lists such as billing_accounts, balance, claims, recharges and comments<cr_id>, plus
 * the store-wide support_inquiries and google_contacts lists.
 */
final class PaymentRoutes {

    private PaymentRoutes() {
    }

    static void register(Backend b) {
        packages(b, b.store);
        billing(b, b.store);
        requests(b, b.store);
        account(b, b.store);
    }

    private static void packages(Backend b, Store s) {
        b.route("packages/get_allpackages_new", r -> new JSONObject().put("packages", packs(b, r.user())));

        b.route("packages/payment_methods", r -> {
            r.user();
            return new JSONObject().put("pay_methods", payMethods(b, true));
        });

        b.route("packages/current_plan", r -> {
            Store.User u = r.user();
            JSONObject plan = plan(b, u);
            return new JSONObject().put("myplan", plan == null ? "false" : plan).put("addons_added", new JSONArray(u.list("addons_added")));
        });

        b.route("packages/subscribe_package_new", r -> {
            Store.User u = r.user();
            JSONObject pack = byKey(packs(b, u), "pap_id", r.get("pack_id"));
            if (pack == null) throw Backend.fail("Choose a package");
            if (pack.getJSONArray("prices").length() == 0) {
                u.list("plan").clear();
                u.list("plan").add(myPlan(pack, ""));
                return new JSONObject().put("success", "You are on the " + pack.getString("pap_name") + " package");
            }
            if (byKey(payMethods(b, true), "ps_id", r.get("pay_method")) == null) throw Backend.fail("Choose a payment method");
            JSONObject price = byKey(pack.getJSONArray("price_alldata"), "pkey", r.get("pkey"));
            if (price == null || !price.getString("price").equals(r.get("price"))) throw Backend.fail("Choose a billing plan");
            String agreement = "I-" + s.code(12, false).toUpperCase();
            u.list("paypal_agreements").add(0, new JSONObject().put("pps_paypal_aggr_id", agreement)
                    .put("pps_paypal_status", "Pending").put("cancel_time", "").put("payments", new JSONArray())
                    .put("package", new JSONObject().put("pap_name", pack.getString("pap_name"))));
            return new JSONObject().put("paypal_url", checkout(b, agreement));
        });

        b.route("packages/list_addons", r -> {
            r.user();
            return new JSONObject().put("success", new JSONObject().put("addons", b.list("addons"))
                    .put("onlinepayment", payMethods(b, false)));
        });

        b.route("packages/paypal_buy_addon", r -> {
            addon(b, r, "addon_id");
            return new JSONObject().put("success", checkout(b, "A-" + s.code(12, false).toUpperCase()));
        });

        b.route("packages/buy_addons_by_balance", r -> {
            JSONObject addon = addon(b, r, "id");
            Store.User u = r.user();
            double price = Double.parseDouble(addon.getString("pa_price")), balance = Double.parseDouble(u.balance);
            if (price > balance)
                throw Backend.fail("Your balance ($" + u.balance + ") is less than the price ($" + addon.getString("pa_price") + "). Recharge your balance first.");
            u.balance = money(balance - price);
            u.list("balance").add(0, new JSONObject().put("c_amount", money(-price)).put("bt_date_added", now())
                    .put("requestdate", now()).put("bt_name", "Add-on").put("bt_desc", addon.getString("pa_name")));
            u.list("addons_added").add(new JSONObject().put("pa_name", addon.getString("pa_name"))
                    .put("pua_count", addon.getString("pa_count")).put("remaining", addon.getString("pa_count")));
            return new JSONObject().put("success", "Add-on bought");
        });

        // Where a PayPal link leads: nothing can be paid from here.
        b.route("/paypal/checkout", r -> "<html><body><h3>PayPal</h3><p>PayPal can't be reached from here, so nothing has"
                + " been paid. Order " + r.get("token").replaceAll("[^A-Za-z0-9-]", "") + " stays pending.</p></body></html>");
    }

    private static void billing(Backend b, Store s) {
        b.route("payment/list_paymt_options", r -> {
            r.user();
            JSONArray types = b.list("billing_types"), out = new JSONArray();
            for (int i = 0; i < types.length(); i++)
                out.put(new JSONObject().put("ps_id", types.getJSONObject(i).getString("ps_id")).put("ps_name", types.getJSONObject(i).getString("ps_name")));
            return new JSONObject().put("data", out);
        });

        b.route("payment/list_paymt_from_avail_by_options", r -> {
            r.user();
            JSONObject type = byKey(b.list("billing_types"), "ps_id", r.get("pay_type"));
            if (type == null) throw Backend.fail("Choose a payment type");
            return new JSONObject().put("data", type.getJSONArray("options"));
        });

        b.route("payment/billing_accounts_list", r -> {
            Store.User u = r.user();
            JSONArray list = new JSONArray();
            String preferred = "";
            for (JSONObject account : u.list("billing_accounts")) {
                JSONObject type = byKey(b.list("billing_types", "imlink"), "ps_id", account.getString("ps_id"));
                JSONArray fields = type.getJSONArray("options"), options = new JSONArray();
                for (int i = 0; i < fields.length(); i++)
                    options.put(new JSONObject().put("ps_opt_name", fields.getJSONObject(i).getString("ps_opt_name"))
                            .put("optvalue", account.getJSONObject("values").getString(fields.getJSONObject(i).getString("id"))));
                list.put(new JSONObject().put("options", options).put("source", new JSONObject().put("ps_id", type.getString("ps_id"))
                        .put("ps_name", type.getString("ps_name")).put("ps_shotcode", type.getString("ps_shotcode"))
                        .put("date_added", account.getString("date_added")).put("imlink", new JSONObject().put("mlink", type.getString("imlink")))));
                if (account.optBoolean("preferred")) preferred = account.getString("ps_id");
            }
            return new JSONObject().put("data", new JSONObject().put("preff_acc", preferred).put("list", list));
        });

        // pay_option_data is {"<option id>": "<value>"}: the type is the one whose fields are all filled in.
        b.route("payment/add_billing_account", r -> {
            Store.User u = r.user();
            JSONObject given;
            try {
                given = new JSONObject(r.get("pay_option_data"));
            } catch (JSONException e) {
                throw Backend.fail("Choose a payment type");
            }
            JSONArray types = b.list("billing_types");
            JSONObject type = null;
            String missing = "Choose a payment type";
            for (int t = 0; t < types.length() && type == null; t++) {
                JSONArray fields = types.getJSONObject(t).getJSONArray("options");
                String gap = null;
                boolean sent = false;
                for (int i = 0; i < fields.length(); i++) {
                    JSONObject field = fields.getJSONObject(i);
                    String value = given.optString(field.getString("id")).trim();
                    sent |= given.has(field.getString("id"));
                    if (gap == null && (value.isEmpty() || field.getString("field_type").equals("email") && !value.contains("@")))
                        gap = "Please enter " + field.getString("ps_opt_name");
                }
                if (sent && gap == null) type = types.getJSONObject(t);
                else if (sent) missing = gap;
            }
            if (type == null) throw Backend.fail(missing);
            JSONObject values = new JSONObject(), old = account(u, type.getString("ps_id"));
            JSONArray fields = type.getJSONArray("options");
            for (int i = 0; i < fields.length(); i++)
                values.put(fields.getJSONObject(i).getString("id"), given.getString(fields.getJSONObject(i).getString("id")).trim());
            u.list("billing_accounts").remove(old);
            u.list("billing_accounts").add(new JSONObject().put("ps_id", type.getString("ps_id")).put("date_added", now())
                    .put("values", values).put("preferred", old != null && old.optBoolean("preferred")));
            return new JSONObject().put("success", type.getString("ps_name") + " account saved");
        });

        b.route("payment/update_preffered_account", r -> {
            Store.User u = r.user();
            JSONObject account = account(u, r.get("acc"));
            if (account == null) throw Backend.fail("No such billing account");
            if (r.get("action").equals("add")) {
                for (JSONObject a : u.list("billing_accounts")) a.put("preferred", a == account);
            } else if (r.get("action").equals("remove")) {
                account.put("preferred", false);
            } else {
                throw Backend.fail("Unknown action");
            }
            return new JSONObject().put("success", "Preferred account updated");
        });

        b.route("payment/delete_user_payment_options", r -> {
            Store.User u = r.user();
            if (!u.list("billing_accounts").remove(account(u, r.get("ps_id")))) throw Backend.fail("No such billing account");
            return new JSONObject().put("success", "Billing account deleted");
        });
    }

    /** Claims and recharges: requests that stay pending, each with its comment thread (User.list("comments<cr_id>")). */
    private static void requests(Backend b, Store s) {
        b.route("payment/claim_request_list", r -> new JSONObject().put("success", new JSONArray(r.user().list("claims"))));

        b.route("payment/recharge_request_list", r -> new JSONObject().put("success", new JSONArray(r.user().list("recharges"))));

        b.route("payment/getallsbondpayment", r -> {
            r.user();
            return new JSONObject().put("success", b.list("recharge_methods"));
        });

        b.route("payment/add_claim_request", r -> {
            Store.User u = r.user();
            JSONObject account = account(u, r.get("ps_id"));
            if (account == null) throw Backend.fail("Choose a billing account");
            double amount = amount(r.get("amount"));
            if (amount > Double.parseDouble(u.balance)) throw Backend.fail("You can claim at most your balance, $" + u.balance);
            String name = byKey(b.list("billing_types"), "ps_id", account.getString("ps_id")).getString("ps_name");
            request(s, u, "claims", "CL-", name, amount, r.get("comments"));
            return new JSONObject().put("success", "Your claim has been sent and waits for review");
        });

        b.route("payment/add_recharge_request", r -> {
            Store.User u = r.user();
            JSONObject method = byKey(b.list("recharge_methods"), "ps_id", r.get("ps_id"));
            if (method == null) throw Backend.fail("Choose a payment method");
            request(s, u, "recharges", "RC-", method.getString("ps_name"), amount(r.get("amount")), r.get("comments"));
            return new JSONObject().put("success", "Your recharge request has been sent; it stays pending until the payment is checked");
        });

        b.route("payment/add_live_recharge_request", r -> {
            Store.User u = r.user();
            JSONObject method = byKey(b.list("recharge_methods"), "ps_shotcode", "PP-G");
            JSONObject request = request(s, u, "recharges", "RC-", method.getString("ps_name"), amount(r.get("amount")), "");
            return new JSONObject().put("success", checkout(b, request.getString("reff_id")));
        });

        b.route("payment/viewclaimcomments", r -> {
            Store.User u = r.user();
            String id = ownRequest(u, r.get("cr_id"));
            return new JSONObject().put("success", new JSONArray(u.list("comments" + id)));
        });

        b.route("payment/claim_request_comments", r -> {
            Store.User u = r.user();
            String id = ownRequest(u, r.get("cr_id"));
            if (r.get("comments").trim().isEmpty()) throw Backend.fail("Write a comment");
            comment(s, u, id, r.get("comments").trim(), r.get("currentstauts"));
            return new JSONObject().put("success", "Comment added");
        });

        b.route("payment/list_of_all_my_balance", r -> new JSONObject().put("success", new JSONArray(r.user().list("balance"))));

        b.route("payment/paypal_transaction_list", r -> new JSONObject().put("success", new JSONArray(r.user().list("paypal_agreements"))));
    }

    private static void account(Backend b, Store s) {
        b.route("inf_marketing/account_setting_option", r -> {
            Store.User u = r.user();
            JSONArray rows = settingRows(b, u), countries = new JSONArray(), wishlists = new JSONArray();
            JSONObject saved = saved(u);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                if (saved.has(row.getString("param"))) row.put("value", saved.get(row.getString("param")));
            }
            JSONArray all = b.list("countries"), interests = b.list("interests");
            for (int i = 0; i < all.length(); i++)
                countries.put(new JSONObject().put("id", all.getJSONObject(i).getString("id")).put("name", all.getJSONObject(i).getString("name")));
            for (int i = 0; i < interests.length(); i++)
                wishlists.put(new JSONObject().put("id", interests.getJSONObject(i).getString("id")).put("term", interests.getJSONObject(i).getString("term")));
            return new JSONObject().put("data", new JSONObject().put("countries", countries).put("wishlists", wishlists)
                    .put("who_can_collaborate", rows));
        });

        // One setting a request, sent as <param>=<value>: "0"/"1" for a switch, ids joined by "," for a list, one of
        // the options, or text.
        b.route("inf_marketing/save_account_setting", r -> {
            Store.User u = r.user();
            JSONArray rows = settingRows(b, u);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                String param = row.getString("param"), value = r.get(param).trim();
                if (!r.fields.containsKey(param)) continue;
                if (row.get("value") instanceof JSONArray) {
                    JSONArray all = b.list(param.endsWith("located_in") ? "countries" : "interests"), ids = new JSONArray();
                    for (String id : value.split(",")) {
                        if (id.isEmpty()) continue;
                        if (Backend.find(all, id) == null) throw Backend.fail("Unknown choice " + id);
                        ids.put(id);
                    }
                    saved(u).put(param, ids);
                    return new JSONObject().put("success", "Saved");
                }
                if (row.has("options") && byValue(row.getJSONArray("options"), value) < 0)
                    throw Backend.fail("Choose one of the listed values");
                if (!row.has("options") && row.getString("value").equals("0") && !value.matches("[01]"))
                    throw Backend.fail("Send 0 or 1");
                if (param.endsWith("inst_followers") && !value.matches("\\d*")) throw Backend.fail("Enter a number of followers");
                saved(u).put(param, value);
                return new JSONObject().put("success", "Saved");
            }
            throw Backend.fail("Unknown setting");
        });

        b.route("init/help_center", r -> new JSONObject().put("info", b.list("help_center")));

        b.route("init/send_inquiry", r -> {
            Store.User u = r.user();
            for (String field : new String[]{"name", "email", "phone", "message"})
                if (r.get(field).trim().isEmpty()) throw Backend.fail("Please fill in your " + field);
            if (!r.get("email").contains("@")) throw Backend.fail("Enter a valid email");
            s.list("support_inquiries").add(new JSONObject().put("user_id", u.id).put("name", r.get("name").trim())
                    .put("email", r.get("email").trim()).put("phone", r.get("phone").trim())
                    .put("message", r.get("message").trim()).put("date", now()));
            return new JSONObject().put("success", "Your request has been submitted");
        });

        b.route("user/refferal_link", r -> new JSONObject().put("success", referralLink(b, r.user())));

        b.route("user/google_refferal_contacts", r -> {
            Store.User u = r.user();
            List<String> emails = new ArrayList<>();
            for (String email : r.get("contacts").split(",")) {
                if (email.trim().isEmpty()) continue;
                if (!email.contains("@")) throw Backend.fail("Not an email: " + email.trim());
                emails.add(email.trim());
            }
            if (emails.isEmpty()) throw Backend.fail("Choose at least one contact");
            for (String email : emails) {
                u.list("referrals").add(new JSONObject().put("email", email).put("date", now()));
                s.send("mail", email, "invitation from " + u.info.optString("username"), referralLink(b, u));
            }
            return new JSONObject().put("success", "Invitations sent to " + emails.size() + " contacts");
        });

        // The stand-in for Google's contacts feed (the entries' keys as ReferListActivity reads them).
        b.route("/m8/feeds/contacts/default/full", r -> {
            JSONArray entries = new JSONArray();
            for (JSONObject contact : s.list("google_contacts")) {
                // Google's feed refuses an unknown or expired access token with a 401 error, and
                // it answers Atom XML unless alt=json is asked for; this stub always answers JSON,
                // gives an empty entry list for a token it doesn't hold, reads no query parameter
                // but access_token, and returns every matching contact at once rather than in
                // pages.
                if (!contact.getString("access_token").equals(r.get("access_token"))) continue;
                JSONArray emails = new JSONArray(), given = contact.getJSONArray("emails");
                for (int i = 0; i < given.length(); i++) emails.put(new JSONObject().put("address", given.getString(i)));
                // Google's photo link ends in the contact's own id and carries a photo rel; this
                // stub numbers the links by the entry's position in this reply and sets only type
                // and href.
                entries.put(new JSONObject().put("title", new JSONObject().put("$t", contact.getString("name")))
                        .put("gd$email", emails).put("link", new JSONArray().put(new JSONObject().put("type", "image/*")
                                .put("href", b.baseUrl() + "m8/feeds/photos/media/default/" + entries.length()))));
            }
            return new JSONObject().put("feed", new JSONObject().put("entry", entries));
        });
    }

    /** The packages of the user's account type, as the app reads them. */
    private static JSONArray packs(Backend b, Store.User u) throws JSONException {
        JSONArray all = b.list("packages"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject pack = all.getJSONObject(i);
            if (pack.remove("utype").equals(u.type)) out.put(pack);
        }
        return out;
    }

    /** The current plan: the last paid package (only tests mark one), else the free package chosen, else null. */
    private static JSONObject plan(Backend b, Store.User u) throws JSONException {
        JSONObject plan = u.list("plan").isEmpty() ? null : u.list("plan").get(0);
        for (JSONObject paid : u.list("paid_packages")) {
            JSONObject pack = byKey(packs(b, u), "pap_id", paid.optString("id"));
            if (pack != null) plan = myPlan(pack, paid.optString("expiry"));
        }
        return plan;
    }

    private static JSONObject myPlan(JSONObject pack, String expiry) throws JSONException {
        JSONArray prices = pack.getJSONArray("prices");
        return new JSONObject().put("pu_packageid", pack.getString("pap_id")).put("packagename", pack.getString("pap_name"))
                .put("pu_expiry_date", expiry).put("price", prices.length() == 0 ? "0" : prices.getString(0));
    }

    /** PayPal only, or every method (PayPal and the balance). */
    private static JSONArray payMethods(Backend b, boolean paypalOnly) throws JSONException {
        JSONArray all = b.list("package_pay_methods", "imlink"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++)
            if (!paypalOnly || all.getJSONObject(i).getString("method").equals("1")) out.put(all.getJSONObject(i));
        return out;
    }

    /** The add-on named by the field; add-ons are for a paid package. */
    private static JSONObject addon(Backend b, Request r, String field) throws JSONException {
        JSONObject addon = byKey(b.list("addons"), "pa_id", r.get(field)), plan = plan(b, r.user());
        if (addon == null) throw Backend.fail("Choose an add-on");
        if (plan == null || plan.getString("price").equals("0")) throw Backend.fail("Add-ons are for a paid package");
        return addon;
    }

    private static String checkout(Backend b, String token) {
        return b.baseUrl() + "paypal/checkout?token=" + token;
    }

    private static String referralLink(Backend b, Store.User u) {
        return b.baseUrl() + "signup?ref=" + u.id;
    }

    private static JSONObject account(Store.User u, String psId) throws JSONException {
        return byKey(new JSONArray(u.list("billing_accounts")), "ps_id", psId);
    }

    /** A new pending request at the top of the user's list, its comment (if any) the first of its thread. */
    private static JSONObject request(Store s, Store.User u, String list, String prefix, String method, double amount,
                                      String comments) throws JSONException {
        String id = s.nextId("cr");
        JSONObject request = new JSONObject().put("cr_id", id).put("reff_id", prefix + id).put("status", "Pending")
                .put("currentstauts", "0").put("ps_name", method).put("cr_amount", money(amount)).put("requestdate", now());
        u.list(list).add(0, request);
        if (!comments.trim().isEmpty()) comment(s, u, id, comments.trim(), "0");
        return request;
    }

    private static void comment(Store s, Store.User u, String id, String text, String status) throws JSONException {
        u.list("comments" + id).add(new JSONObject().put("crc_id", s.nextId("comment")).put("comments", text)
                .put("comment_date", now()).put("status", status).put("type_commentsby", "1")
                .put("commetsdetails", new JSONObject().put("username", u.info.optString("username"))
                        .put("user_img", u.info.optString("user_img"))));
    }

    /** The id of one of the user's own claims or recharges. */
    private static String ownRequest(Store.User u, String id) throws JSONException {
        if (byKey(new JSONArray(u.list("claims")), "cr_id", id) == null && byKey(new JSONArray(u.list("recharges")), "cr_id", id) == null)
            throw Backend.fail("No such request");
        return id;
    }

    private static JSONArray settingRows(Backend b, Store.User u) throws JSONException {
        JSONArray rows = b.object("collaborate_settings").optJSONArray(u.type);
        if (rows == null) throw Backend.fail("Choose your account type first");
        return rows;
    }

    /** The user's saved settings, param to value. */
    private static JSONObject saved(Store.User u) {
        if (u.list("collaborate").isEmpty()) u.list("collaborate").add(new JSONObject());
        return u.list("collaborate").get(0);
    }

    private static double amount(String value) {
        try {
            double amount = Double.parseDouble(value.trim());
            if (amount > 0) return amount;
        } catch (NumberFormatException e) {
            // falls through to the error
        }
        throw Backend.fail("Enter an amount above 0");
    }

    private static String money(double amount) {
        return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.valueOf(amount);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static int byValue(JSONArray list, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) if (list.getString(i).equals(value)) return i;
        return -1;
    }

    private static JSONObject byKey(JSONArray list, String key, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) if (list.getJSONObject(i).optString(key).equals(value)) return list.getJSONObject(i);
        return null;
    }
}
