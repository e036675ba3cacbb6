/*
 * The social area's endpoints of the server's replacement (see Backend): an influencer's social accounts (added
 * through a network's sign-in or by hand) and the groups they sort them into. Every account is kept in the user's
 * list "ind_accounts" with its group in "acc_group_id" ("0": none); the list reply puts grouped accounts under their
 * group and the others under "ind_accounts". Groups are kept in the user's list "social_groups". Icons and pictures
 * are kept by file name and given as URLs.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.List;

final class SocialRoutes {

    private SocialRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store;

        b.route("social_profiles/listmysocailmedias", r -> {
            Store.User u = r.user();
            JSONArray groups = new JSONArray(), single = new JSONArray();
            for (JSONObject g : u.list("social_groups")) {
                JSONArray in = new JSONArray();
                for (JSONObject a : u.list("ind_accounts"))
                    if (a.optString("acc_group_id").equals(g.getString("uag_id"))) in.put(shown(b, a));
                String image = g.getString("uag_image");
                groups.put(new JSONObject(g.toString()).put("uag_image", image.isEmpty() ? "" : b.imageUrl(image))
                        .put("grouped_account", in));
            }
            for (JSONObject a : u.list("ind_accounts"))
                if (a.optString("acc_group_id", "0").equals("0")) single.put(shown(b, a));
            return new JSONObject().put("account_data", new JSONObject().put("groups", groups).put("ind_accounts", single));
        });

        b.route("social_profiles/add_accounts", r -> {
            Store.User u = r.user();
            boolean api = r.get("is_api").equals("1");
            JSONObject network = Backend.find(b.list("social_networks"), r.get("smedia"));
            if (network == null || api && !network.getString("api").equals("1")) return Backend.error("Choose a social media");
            String name = r.get("name").trim(), email = r.get("email").trim(), followers = r.get("followers").trim();
            String domain = r.get("domain_val").trim();
            if (name.isEmpty()) return Backend.error("The account name is required");
            if (!api && email.isEmpty()) return Backend.error("The account email is required");
            if (api && followers.isEmpty()) followers = "0";
            if (!followers.matches("\\d+")) return Backend.error("The fan count must be a number");
            if (network.getString("id").equals("8") && domain.isEmpty()) return Backend.error("The domain is required");
            if (api && r.get("acc_id").isEmpty()) return Backend.error("The network did not confirm the account");
            String source = network.getString("id") + ":" + (api ? r.get("acc_id") + ":" + r.get("page_id") : name.toLowerCase());
            for (JSONObject a : u.list("ind_accounts"))
                if (a.optString("source").equals(source)) return Backend.error("This account is already added");
            u.list("ind_accounts").add(new JSONObject().put("id", s.nextId("social_account")).put("source", source)
                    .put("smedia_uname", name).put("mail_id", email).put("total_followers", followers).put("status", "1")
                    .put("added_date", LocalDate.now().toString()).put("account_image", api ? r.get("image") : "")
                    .put("added_method", api ? "1" : "2").put("acc_group_id", "0").put("external_url", domain)
                    .put("smedia_detail", new JSONObject().put("sm_name", network.getString("sm_name"))
                            .put("smedia_image", network.getString("mlink"))));
            return new JSONObject().put("success", "Account added");
        });

        b.route("social_profiles/delete_account", r -> {
            Store.User u = r.user();
            JSONObject a = find(u.list("ind_accounts"), "id", r.get("acc_id"), "No such account");
            if (!a.getString("added_method").equals("2")) return Backend.error("Only accounts added by hand can be deleted");
            u.list("ind_accounts").remove(a);
            return new JSONObject().put("success", "Account deleted");
        });

        b.route("social_profiles/add_to_group", r -> {
            Store.User u = r.user();
            JSONObject g = find(u.list("social_groups"), "uag_id", r.get("group_id"), "No such group");
            JSONObject a = find(u.list("ind_accounts"), "id", r.get("acc_id"), "No such account");
            if (!a.getString("acc_group_id").equals("0")) return Backend.error("The account is already in a group");
            a.put("acc_group_id", g.getString("uag_id"));
            return new JSONObject().put("success", "Added to the group");
        });

        b.route("social_profiles/removefromgroup", r -> {
            Store.User u = r.user();
            JSONObject g = find(u.list("social_groups"), "uag_id", r.get("group_id"), "No such group");
            JSONObject a = find(u.list("ind_accounts"), "id", r.get("acc_id"), "No such account");
            if (!a.getString("acc_group_id").equals(g.getString("uag_id"))) return Backend.error("The account is not in this group");
            a.put("acc_group_id", "0");
            return new JSONObject().put("success", "Removed from the group");
        });

        b.route("social_profiles/manage_group", r -> {
            Store.User u = r.user();
            String name = r.get("name").trim(), image = r.get("image");
            if (name.isEmpty()) return Backend.error("The group name is required");
            if (!image.isEmpty() && !s.files.containsKey(image)) return Backend.error("The image was not uploaded");
            JSONObject g;
            if (r.get("group_id").isEmpty()) {
                g = new JSONObject().put("uag_id", s.nextId("social_group")).put("uag_image", "");
                u.list("social_groups").add(g);
            } else {
                g = find(u.list("social_groups"), "uag_id", r.get("group_id"), "No such group");
            }
            g.put("uag_name", name);
            if (!image.isEmpty()) g.put("uag_image", image);
            return new JSONObject().put("success", "Group saved");
        });

        b.route("social_profiles/delete_group", r -> {
            Store.User u = r.user();
            JSONObject g = find(u.list("social_groups"), "uag_id", r.get("group_id"), "No such group");
            u.list("social_groups").remove(g);
            for (JSONObject a : u.list("ind_accounts"))
                if (a.getString("acc_group_id").equals(g.getString("uag_id"))) a.put("acc_group_id", "0");
            return new JSONObject().put("success", "Group deleted");
        });
    }

    /** An account as the list gives it: its network's icon name turned into the icon's URL. */
    private static JSONObject shown(Backend b, JSONObject a) throws Exception {
        JSONObject copy = new JSONObject(a.toString()), network = copy.getJSONObject("smedia_detail");
        network.put("smedia_image", b.imageUrl(network.getString("smedia_image")));
        return copy;
    }

    /** The record of the user's list whose key has the value; else replies {"error": missing}. */
    private static JSONObject find(List<JSONObject> list, String key, String value, String missing) throws Exception {
        for (JSONObject o : list) if (o.getString(key).equals(value)) return o;
        throw Backend.fail(missing);
    }
}
