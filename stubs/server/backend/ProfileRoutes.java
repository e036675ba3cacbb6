/*
 * The profile area's endpoints of the server's replacement (see Backend): the profile's edits (written into User.info
 * under the keys user/get_user_info gives), its completion, the password change, the mobile number's verification
 * by SMS code, the one-at-a-time interest toggle, the country/state/city pickers, an advertiser's products and brands
 * (User.list("products") and User.list("brands"), as their list replies give them), who viewed my profile, and the
 * public profile page at API.URLShowProfile + username.
 *
 * Mobile number in User.info: mobile_number as sent (dial code + number), phonecode (the country's dial code),
 * phonenumber (the number without it), mobile_verify ("1": a new number waits for its code, "0": nothing to verify),
 * mobile_tsent ("0": no code sent for it yet). The code sent is kept in User.list("mobile_code").
 * A profile viewed through inf_marketing/public_profile records {"by": viewer id, "at": time} in the viewed user's
 * User.list("profile_views").
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class ProfileRoutes {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final int PAGE_SIZE = 10;
    /** The fields user/profileupdate takes (one group a request). */
    static final List<String> EDITS = List.of("username", "fullname", "zip", "company", "about", "price_val", "gender", "dob",
            "country", "mobile", "profile_pic");

    private ProfileRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store;

        b.route("user/profileupdate", r -> {
            Store.User u = r.user();
            JSONObject info = u.info;
            if (Collections.disjoint(r.fields.keySet(), EDITS)) return Backend.error("Nothing to update");
            if (r.fields.containsKey("username")) {
                String name = r.get("username").trim();
                if (!name.matches("[A-Za-z0-9._-]{3,30}"))
                    return Backend.error("A username has 3 to 30 letters, digits, dots, dashes or underscores");
                if (byUsername(s, name) != null && byUsername(s, name) != u) return Backend.error("This username is taken");
                info.put("username", name);
            }
            if (r.fields.containsKey("fullname")) {
                if (r.get("fullname").trim().isEmpty()) return Backend.error("Enter your full name");
                info.put("full_name", r.get("fullname").trim());
            }
            for (String[] k : new String[][]{{"zip", "zip"}, {"company", "company"}, {"about", "user_desc"}})
                if (r.fields.containsKey(k[0])) info.put(k[1], r.get(k[0]).trim());
            if (r.fields.containsKey("price_val")) {
                String price = r.get("price_val").trim();
                if (!price.matches("\\d+(\\.\\d{1,2})?")) return Backend.error("Enter the price as a number");
                info.put("user_price", price);
            }
            if (r.fields.containsKey("gender")) {
                if (!r.get("gender").matches("[12]")) return Backend.error("Choose male or female");
                info.put("gender", r.get("gender"));
            }
            if (r.fields.containsKey("dob")) {
                try {
                    if (LocalDate.parse(r.get("dob")).isAfter(LocalDate.now()))
                        return Backend.error("The date of birth can't be in the future");
                } catch (DateTimeParseException e) {
                    return Backend.error("Enter the date of birth as yyyy-MM-dd");
                }
                info.put("dob", r.get("dob"));
            }
            if (r.fields.containsKey("country")) {
                String c = r.get("country"), st = r.get("state").replaceAll("^0$", ""), ci = r.get("city").replaceAll("^0$", "");
                JSONObject country = Backend.find(b.list("countries"), c), state = Backend.find(b.list("states"), st),
                        city = Backend.find(b.list("cities"), ci);
                if (!c.isEmpty() && country == null) return Backend.error("Choose a country from the list");
                if (!st.isEmpty() && (state == null || !state.getString("country_id").equals(c)))
                    return Backend.error("Choose a state of the country");
                if (!ci.isEmpty() && (city == null || !city.getString("state_id").equals(st)))
                    return Backend.error("Choose a city of the state");
                info.put("country", c).put("country_name", country == null ? "" : country.getString("name"))
                        .put("phonecode", country == null ? "" : country.getString("phone_code"))
                        .put("state", st).put("state_name", state == null ? "" : state.getString("name"))
                        .put("city", ci).put("city_name", city == null ? "" : city.getString("name"))
                        .put("address", r.get("address").trim());
            }
            if (r.fields.containsKey("mobile")) {
                String m = r.get("mobile").replaceAll("[ -]", ""), code = info.optString("phonecode");
                if (!m.matches("\\+?\\d{6,15}")) return Backend.error("Enter a valid mobile number");
                if (!m.equals(info.optString("mobile_number")))
                    info.put("mobile_number", m).put("mobile_verify", "1").put("mobile_tsent", "0");
                info.put("phonenumber", !code.isEmpty() && m.startsWith(code) ? m.substring(code.length()) : m);
            }
            if (r.fields.containsKey("profile_pic")) {
                byte[] image;
                try {
                    image = Base64.getMimeDecoder().decode(r.get("profile_pic"));
                } catch (IllegalArgumentException e) {
                    image = new byte[0];
                }
                if (image.length == 0) return Backend.error("No image received");
                String name = r.get("imagename").isEmpty() ? "profile.png" : r.get("imagename");
                info.put("user_img", b.imageUrl(s.saveFile(name, image)));
            }
            return new JSONObject().put("sucess", "Your profile has been updated");
        });

        b.route("user/profilecompletion", r -> {
            Store.User u = r.user();
            String[] keys = {"full_name", "username", "user_img", "gender", "dob", "country_name", "address", "zip",
                    "mobile_number", "user_desc", u.type.equals("1") ? "user_price" : "company"};
            int filled = 0;
            for (String k : keys) if (!u.info.optString(k).isEmpty()) filled++;
            return new JSONObject().put("profilecompletion",
                    new JSONObject().put("total_percentage", String.valueOf(Math.round(100f * filled / keys.length))));
        });

        b.route("user/change_pass", r -> {
            Store.User u = r.user();
            if (!u.pass.equals(r.get("old_pw"))) return Backend.error("Your old password is wrong");
            if (r.get("new_pw").length() < 6) return Backend.error("The new password needs at least 6 characters");
            u.pass = r.get("new_pw");
            return new JSONObject().put("success", "Your password has been changed");
        });

        b.route("user/send_verify_code", r -> {
            Store.User u = r.user();
            String m = u.info.optString("mobile_number");
            if (m.isEmpty()) return Backend.error("Add your mobile number first");
            if (!u.info.optString("mobile_verify").equals("1")) return Backend.error("Your mobile number is already verified");
            u.list("mobile_code").clear();
            u.list("mobile_code").add(new JSONObject().put("code", s.send("sms", m, "mobile verification code", s.code(6, true))));
            u.info.put("mobile_tsent", "1");
            return new JSONObject().put("success", "We have sent a verification code to " + m);
        });

        b.route("user/verify_mobile_code", r -> {
            Store.User u = r.user();
            List<JSONObject> sent = u.list("mobile_code");
            if (sent.isEmpty() || !sent.get(0).getString("code").equals(r.get("actv_code").trim()))
                return Backend.error("Wrong verification code");
            sent.clear();
            u.info.put("mobile_verify", "0");
            return new JSONObject().put("success", "Your mobile number is verified");
        });

        b.route("user/updatewishlist_one", r -> {
            Store.User u = r.user();
            String id = r.get("wishlist_id"), action = r.get("action");
            if (Backend.find(b.list("interests"), id) == null || !action.matches("[01]"))
                return Backend.error("Unknown interest");
            if (action.equals("1")) u.wishlist.add(id);
            else u.wishlist.remove(id);
            return new JSONObject().put("success", "Interests saved");
        });

        b.route("user/get_countries", r -> new JSONObject().put("countries", b.list("countries")));
        b.route("user/getstates", r -> new JSONObject().put("states", children(b.list("states"), "country_id", r.get("country_id"))));
        b.route("user/getcities", r -> new JSONObject().put("cities", children(b.list("cities"), "state_id", r.get("state_id"))));

        ownRecords(b, "product", "prd", "products");
        ownRecords(b, "brand", "brand", "brands");

        b.route("inf_marketing/who_viewed_profile", r -> {
            List<JSONObject> views = r.user().list("profile_views");
            JSONArray recent = new JSONArray(), days = new JSONArray();
            Set<String> seen = new HashSet<>();
            for (int i = views.size() - 1; i >= 0; i--) {
                Store.User by = byId(s, views.get(i).getString("by"));
                if (by == null || !seen.add(by.id)) continue;
                String p = by.type.equals("1") ? "inf" : "adv";
                recent.put(new JSONObject().put("wvp_view_by_type", by.type).put(p + "_id", by.id)
                        .put(p + "_name", by.info.optString("full_name")).put(p + "_username", by.info.optString("username"))
                        .put(p.equals("inf") ? "influ_pic" : "adv_pic", picture(b, by))
                        .put("wvp_datetime", views.get(i).getString("at")));
            }
            int total = 0;
            for (int d = 29; d >= 0; d--) {
                String day = LocalDate.now().minusDays(d).toString();
                int n = 0;
                for (JSONObject v : views) if (v.getString("at").startsWith(day)) n++;
                total += n;
                days.put(new JSONObject().put("tots", String.valueOf(n)).put("wvp_datetime", day));
            }
            return new JSONObject().put("recent_views", recent).put("graph_views", new JSONObject()
                    .put("last_30_per_day_count", days).put("last_30_days_count", String.valueOf(total)));
        });

        Set<String> pages = new HashSet<>();
        b.route("inf_marketing/public_profile", r -> {
            Store.User me = r.user(), u = byId(s, r.get("profile_id"));
            if (u == null) return Backend.error("No such profile");
            if (u != me) u.list("profile_views").add(new JSONObject().put("by", me.id).put("at", LocalDateTime.now().format(TIME)));
            String name = u.info.optString("username");
            if (pages.add(name)) b.route("/" + name, x -> page(b, byUsername(s, name)));
            return new JSONObject().put("success", new JSONObject().put("username", name)
                    .put("full_name", u.info.optString("full_name")).put("influ_pic", picture(b, u)));
        });
    }

    /** List, add, edit and delete of an advertiser's own records: request fields <param>_id/_name/_desc/_image,
     *  records and replies under <key>_id/_name/_desc/_image (URL)/_image_name/_status/_datetime. */
    private static void ownRecords(Backend b, String param, String key, String list) {
        String what = Character.toUpperCase(param.charAt(0)) + param.substring(1);
        b.route("inf_marketing/" + param + "_list", r -> {
            List<JSONObject> all = r.user().list(list);
            int page = r.get("page").matches("[1-9]\\d{0,5}") ? Integer.parseInt(r.get("page")) : 1;
            JSONArray result = new JSONArray();
            for (int i = (page - 1) * PAGE_SIZE; i < all.size() && i < page * PAGE_SIZE; i++) result.put(all.get(i));
            return new JSONObject().put(list, new JSONObject().put("total_count", String.valueOf(all.size())).put("result", result));
        });
        b.route("inf_marketing/add_" + param, r -> {
            Store.User u = r.user();
            if (!u.type.equals("2")) return Backend.error("Only advertisers add " + list);
            JSONObject rec = new JSONObject().put(key + "_id", b.store.nextId(param)).put(key + "_status", "1")
                    .put(key + "_datetime", LocalDateTime.now().format(TIME));
            String error = fill(b, rec, r, param, key);
            if (error != null) return Backend.error(error);
            u.list(list).add(0, rec);
            return new JSONObject().put("success", what + " added");
        });
        b.route("inf_marketing/edit_" + param, r -> {
            JSONObject rec = record(r.user().list(list), key + "_id", r.get(param + "_id"));
            if (rec == null) return Backend.error("No such " + param);
            String error = fill(b, rec, r, param, key);
            if (error != null) return Backend.error(error);
            return new JSONObject().put("success", what + " updated");
        });
        b.route("inf_marketing/delete_" + param, r -> {
            List<JSONObject> all = r.user().list(list);
            if (!all.remove(record(all, key + "_id", r.get(param + "_id")))) return Backend.error("No such " + param);
            return new JSONObject().put("success", what + " deleted");
        });
    }

    /** Writes the request's name, description and image (a file uploaded before, or none) into the record; returns
     *  the error message of a missing or unknown value (writing nothing then), or null. */
    private static String fill(Backend b, JSONObject rec, Request r, String param, String key) throws Exception {
        String name = r.get(param + "_name").trim(), desc = r.get(param + "_desc").trim(), image = r.get(param + "_image");
        if (name.isEmpty()) return "Enter the " + param + "'s name";
        if (desc.isEmpty()) return "Enter the " + param + "'s description";
        if (!image.isEmpty() && !b.store.files.containsKey(image)) return "Upload the image again";
        rec.put(key + "_name", name).put(key + "_desc", desc).put(key + "_image_name", image)
                .put(key + "_image", image.isEmpty() ? "" : b.imageUrl(image));
        return null;
    }

    private static JSONObject record(List<JSONObject> list, String idKey, String id) {
        for (JSONObject rec : list) if (rec.optString(idKey).equals(id)) return rec;
        return null;
    }

    /** The items of a reference list under the given parent id, without the parent key. */
    private static JSONArray children(JSONArray all, String parentKey, String parent) throws Exception {
        JSONArray a = new JSONArray();
        for (int i = 0; i < all.length(); i++)
            if (all.getJSONObject(i).remove(parentKey).equals(parent)) a.put(all.getJSONObject(i));
        return a;
    }

    /** The user's picture, or the default one. */
    static String picture(Backend b, Store.User u) {
        return u.info.optString("user_img").isEmpty() ? b.imageUrl("user_default.png") : u.info.optString("user_img");
    }

    static Store.User byId(Store s, String id) {
        for (Store.User u : s.users) if (u.id.equals(id)) return u;
        return null;
    }

    static Store.User byUsername(Store s, String name) {
        for (Store.User u : s.users) if (!name.isEmpty() && name.equals(u.info.optString("username"))) return u;
        return null;
    }

    /** The public profile page: what the user shows everyone, and an advertiser's brands and products. */
    private static String page(Backend b, Store.User u) {
        if (u == null) return "<html><body><h1>No such profile</h1></body></html>";
        JSONObject i = u.info;
        StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(esc(i.optString("full_name")))
                .append("</title></head><body>");
        h.append("<img src=\"").append(esc(picture(b, u))).append("\" width=\"96\">");
        h.append("<h1>").append(esc(i.optString("full_name"))).append("</h1><p>@").append(esc(i.optString("username")))
                .append(u.type.equals("1") ? " · Influencer" : " · Advertiser").append("</p><p>").append(esc(i.optString("user_desc")))
                .append("</p><p>").append(esc(String.join(", ", i.optString("city_name"), i.optString("state_name"),
                        i.optString("country_name")).replaceAll("^(, )+|(, )+$", ""))).append("</p>");
        if (u.type.equals("1") && !i.optString("user_price").isEmpty())
            h.append("<p>Price starting at $").append(esc(i.optString("user_price"))).append("</p>");
        for (String[] l : new String[][]{{"brands", "brand", "Brands"}, {"products", "prd", "Products"}}) {
            if (u.list(l[0]).isEmpty()) continue;
            h.append("<h2>").append(l[2]).append("</h2><ul>");
            for (JSONObject rec : u.list(l[0]))
                h.append("<li><b>").append(esc(rec.optString(l[1] + "_name"))).append("</b> ").append(esc(rec.optString(l[1] + "_desc"))).append("</li>");
            h.append("</ul>");
        }
        return h.append("</body></html>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
