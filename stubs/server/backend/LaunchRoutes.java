/*
 * The launch area's endpoints of the server's replacement (see Backend): sign-up, activation, sign-in (password and
 * social, keeping the device's push token), forgot password, the profile read at start, account type, interests,
 * terms, the sign-in providers, the social account checks the start makes, and the file upload the shared upload
 * views use.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

final class LaunchRoutes {

    private LaunchRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store;

        b.route("init/doregister", r -> {
            String email = r.get("email").trim(), pass = r.get("pass");
            if (email.isEmpty() || pass.isEmpty()) return Backend.error("Email and password are required");
            Store.User u = s.byEmail(email);
            if (u != null)
                return Backend.error(u.activated ? "Email already registered. Try login" : "Check your mail.. Waiting for activation.");
            u = s.addUser(email, pass);
            u.info.put("username", email.substring(0, Math.max(email.indexOf('@'), 0)));
            String code;
            do code = s.code(6, true); while (s.byActivationCode(code) != null);
            u.activationCode = s.send("mail", email, "activation code", code);
            return new JSONObject().put("info", new JSONObject().put("activated", "0"));
        });

        b.route("init/activateit", r -> {
            Store.User u = s.byActivationCode(r.get("code").trim());
            if (u == null) return Backend.error("Wrong activation code");
            u.activated = true;
            u.activationCode = null;
            return new JSONObject().put("user", u.email).put("password", u.pass).put("user_id", u.id);
        });

        b.route("init/apikey", r -> {
            Store.User u = s.byLogin(r.get("user").trim());
            if (u == null || u.pass.isEmpty() || !u.pass.equals(r.get("pass")))
                return Backend.error("Wrong email or password");
            return signIn(s, u, r);
        });

        b.route("init/login_reg_smedia", r -> {
            String network = r.get("smedia"), idString = r.get("id_string");
            if (Backend.find(b.list("login_providers"), network) == null)
                return Backend.error("Sign-in with this network is not available");
            if (idString.isEmpty()) return Backend.error("The network did not give an account");
            Store.User u = s.bySocialKey(network + ":" + idString);
            if (u == null) {
                u = s.addUser("", "");
                u.socialKey = network + ":" + idString;
                u.activated = true;
                u.info.put("username", "user" + u.id);
            }
            return signIn(s, u, r);
        });

        b.route("init/forgotpass", r -> {
            Store.User u = s.byEmail(r.get("email"));
            if (u == null) return Backend.error("No account with this email");
            u.pass = s.send("mail", u.email, "new password", s.code(8, false));
            return new JSONObject().put("info", "A new password has been sent to " + u.email);
        });

        b.route("init/decider_utype", r -> {
            Store.User u = r.user();
            String type = r.get("utype");
            if (!type.equals("1") && !type.equals("2")) return Backend.error("Choose influencer or advertiser");
            u.type = type;
            return new JSONObject().put("success", "Account type saved");
        });

        b.route("init/terms", r -> new JSONObject().put("term_data", b.object("terms")));

        b.route("init/listofsocialmedialogin", r -> new JSONObject().put("login_smedia", b.list("login_providers", "mlink")));

        b.route("user/get_user_info", r -> {
            Store.User u = r.user();
            JSONObject info = new JSONObject(u.info.toString()).put("id", u.id).put("type", u.type)
                    .put("user_img", ProfileRoutes.picture(b, u))
                    .put("email", u.email).put("password", u.pass).put("is_inf", u.type.equals("1") ? "1" : "0")
                    .put("balance", new JSONObject().put("c_total", u.balance));
            return new JSONObject().put("user_info", info);
        });

        b.route("inf_marketing/list_of_camgn_categoriies", r -> {
            Store.User u = r.user();
            JSONArray list = b.list("interests", "mlink", "mlink2");
            for (int i = 0; i < list.length(); i++)
                list.getJSONObject(i).put("is_user_selected", u.wishlist.contains(list.getJSONObject(i).getString("id")) ? "1" : "0");
            return new JSONObject().put("wishlists", list);
        });

        b.route("user/updatewishlist", r -> {
            Store.User u = r.user();
            Set<String> chosen = new LinkedHashSet<>(Arrays.asList(r.get("wishlist").split(",")));
            chosen.remove("");
            JSONArray all = b.list("interests");
            for (String id : chosen) if (Backend.find(all, id) == null) return Backend.error("Unknown interest " + id);
            u.wishlist.clear();
            u.wishlist.addAll(chosen);
            return new JSONObject().put("success", "Interests saved");
        });

        b.route("social_profiles/addsocailmediainitiate", r -> {
            r.user();
            JSONArray all = b.list("social_networks", "mlink"), apis = new JSONArray();
            for (int i = 0; i < all.length(); i++)
                if (all.getJSONObject(i).remove("api").equals("1")) apis.put(all.getJSONObject(i));
            return new JSONObject().put("socailmedia_apis", apis).put("socailmedia_manual", all);
        });

        b.route("inf_marketing/upload_file_new", r -> {
            r.user();
            Request.Part file = r.files.get("file");
            if (file == null || file.data.length == 0) return Backend.error("No file received");
            String name = s.saveFile(file.fileName, file.data);
            // The profile's PDFs (brand guideline "5", media kit "8") are read back at the next start.
            if (r.get("upload_type").equals("5")) r.user().info.put("brand_guideline_url", b.imageUrl(name));
            if (r.get("upload_type").equals("8")) r.user().info.put("inf_media_kit_url", b.imageUrl(name));
            return new JSONObject().put("file_name", name).put("file_url", b.imageUrl(name));
        });
    }

    /** Password and social sign-in: a key for an activated account, else the error the app turns into activation.
     *  The device's push token (d_token, with d_os and d_name) is kept in the user's "devices", once per token. */
    private static JSONObject signIn(Store s, Store.User u, Request r) throws Exception {
        if (!u.activated) return Backend.error("Your account is not activated yet").put("active", "0");
        String token = r.get("d_token");
        if (!token.isEmpty()) {
            u.list("devices").removeIf(d -> d.optString("token").equals(token));
            u.list("devices").add(new JSONObject().put("token", token).put("os", r.get("d_os")).put("name", r.get("d_name")));
        }
        return new JSONObject().put("api_key", s.apiKey(u));
    }
}
