/*
 * The ongoing area's endpoints of the server's replacement (see Backend): an advertiser's favourite groups of
 * influencers, an influencer's previous campaigns, and the collaboration messages between users.
 * - Favourite groups: the advertiser's list "fav_groups" {infg_id, infg_name, infg_image_name, members[{inf_id,
 *   inf_type}]}; inf_type is the member's account type ("1" influencer).
 * - Previous campaigns: the influencer's list "prev_campaigns" {mpc_id, mpc_name, mpc_image_name, mpc_cdate, mpc_bname,
 *   mpc_blogo_name, mpc_link, mpc_likes, mpc_comments, mpc_rate, mpc_smedia}.
 * - Collaborations: the shared list "collab_msgs" {cc_id, from, to, cc_msg, cc_dtime, brand}, one thread per pair of
 *   users; a thread is a brand thread when an influencer opened it with a brand collaboration message. An advertiser
 *   writes only with the collaborations feature paid, and may open at most "collab_quota" threads (backend-data.json);
 *   collab_validate checks the advertiser against the influencer's "who can collaborate" settings.
 * Lists that the caller pages come 10 a page; without a page all items come at once.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OngoingRoutes {

    private static final int PAGE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private OngoingRoutes() {
    }

    static void register(Backend b) {
        favourites(b);
        previous(b);
        collaborations(b);
    }

    private static void favourites(Backend b) {
        Store s = b.store;

        b.route("inf_marketing/wishlist", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : advertiser(r).list("fav_groups")) {
                String image = g.getString("infg_image_name");
                rows.add(new JSONObject().put("infg_id", g.getString("infg_id")).put("infg_name", g.getString("infg_name"))
                        .put("infg_image", image.isEmpty() ? "" : b.imageUrl(image)).put("infg_image_name", image)
                        .put("infg_influ_count", String.valueOf(g.getJSONArray("members").length())));
            }
            return new JSONObject().put("wishlists", page(r, rows));
        });

        b.route("inf_marketing/add_wishlist", r -> {
            Store.User u = advertiser(r);
            JSONObject g = new JSONObject().put("infg_id", s.nextId("fav_group")).put("members", new JSONArray());
            u.list("fav_groups").add(0, group(s, r, g));
            return new JSONObject().put("success", "Group created");
        });

        b.route("inf_marketing/edit_wishlist", r -> {
            group(s, r, find(advertiser(r).list("fav_groups"), "infg_id", r.get("group_id"), "No such group"));
            return new JSONObject().put("success", "Group updated");
        });

        b.route("inf_marketing/delete_wishlist", r -> {
            Store.User u = advertiser(r);
            u.list("fav_groups").remove(find(u.list("fav_groups"), "infg_id", r.get("group_id"), "No such group"));
            return new JSONObject().put("success", "Group deleted");
        });

        b.route("inf_marketing/view_wishlist_influencers", r -> {
            JSONObject g = find(advertiser(r).list("fav_groups"), "infg_id", r.get("group_id"), "No such group");
            JSONArray members = g.getJSONArray("members"), list = new JSONArray();
            for (int i = 0; i < members.length(); i++) {
                Store.User inf = user(s, members.getJSONObject(i).getString("inf_id"));
                if (inf != null) list.put(influencer(b, inf));
            }
            if (list.length() == 0) return Backend.error("No influencers in this group yet");
            return new JSONObject().put("success", list);
        });

        b.route("inf_marketing/delete_inf_wishlist", r -> {
            JSONObject g = find(advertiser(r).list("fav_groups"), "infg_id", r.get("group_id"), "No such group");
            JSONArray members = g.getJSONArray("members");
            for (int i = 0; i < members.length(); i++)
                if (members.getJSONObject(i).getString("inf_id").equals(r.get("inf_id"))
                        && members.getJSONObject(i).getString("inf_type").equals(r.get("inf_type"))) {
                    members.remove(i);
                    return new JSONObject().put("success", "Removed from the group");
                }
            return Backend.error("This influencer is not in the group");
        });
    }

    /** Sets a group's name and image from the request (an image must be an uploaded file). */
    private static JSONObject group(Store s, Request r, JSONObject g) throws Exception {
        String name = r.get("group_name").trim(), image = r.get("group_image");
        if (name.isEmpty()) throw Backend.fail("The group name is required");
        if (!image.isEmpty() && !s.files.containsKey(image)) throw Backend.fail("Upload the group image again");
        return g.put("infg_name", name).put("infg_image_name", image);
    }

    private static void previous(Backend b) {
        Store s = b.store;

        b.route("inf_marketing/prev_camgn_list", r -> {
            JSONArray networks = b.list("social_networks", "mlink");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : influencer(r).list("prev_campaigns")) {
                JSONObject network = Backend.find(networks, c.getString("mpc_smedia"));
                rows.add(new JSONObject(c.toString()).put("mpc_image", b.imageUrl(c.getString("mpc_image_name")))
                        .put("mpc_blogo", b.imageUrl(c.getString("mpc_blogo_name")))
                        .put("sm_name", network == null ? "" : network.getString("sm_name"))
                        .put("sm_logo", network == null ? "" : network.getString("mlink")));
            }
            return new JSONObject().put("prev_camgn", page(r, rows));
        });

        b.route("inf_marketing/add_prev_camgn", r -> {
            Store.User u = influencer(r);
            u.list("prev_campaigns").add(0, previous(b, r, new JSONObject().put("mpc_id", s.nextId("prev_campaign"))));
            return new JSONObject().put("success", "Previous campaign added");
        });

        b.route("inf_marketing/edit_prev_camgn", r -> {
            previous(b, r, find(influencer(r).list("prev_campaigns"), "mpc_id", r.get("camp_id"), "No such campaign"));
            return new JSONObject().put("success", "Previous campaign updated");
        });

        b.route("inf_marketing/delete_prev_camgn", r -> {
            Store.User u = influencer(r);
            u.list("prev_campaigns").remove(find(u.list("prev_campaigns"), "mpc_id", r.get("camp_id"), "No such campaign"));
            return new JSONObject().put("success", "Previous campaign deleted");
        });
    }

    /** Checks the add/edit form of a previous campaign and writes it into c. */
    private static JSONObject previous(Backend b, Request r, JSONObject c) throws Exception {
        String name = r.get("camgn_name").trim(), brand = r.get("brand_name").trim(), date = r.get("camp_date");
        if (name.isEmpty() || brand.isEmpty()) throw Backend.fail("The campaign and brand names are required");
        if (!b.store.files.containsKey(r.get("camp_image")) || !b.store.files.containsKey(r.get("camp_brand_image")))
            throw Backend.fail("Upload the campaign screenshot and the brand logo");
        try {
            if (LocalDate.parse(date).isAfter(LocalDate.now())) throw Backend.fail("The campaign date can't be in the future");
        } catch (java.time.format.DateTimeParseException e) {
            throw Backend.fail("Enter the campaign date");
        }
        if (Backend.find(b.list("social_networks"), r.get("camp_smedia")) == null) throw Backend.fail("Choose a social media");
        for (String k : new String[]{"camp_likes", "camp_comments", "camp_rate"})
            if (!r.get(k).trim().matches("\\d+(\\.\\d+)?")) throw Backend.fail("Likes, comments and engagement must be numbers");
        if (!r.get("camp_link").trim().matches("(?i)(https?://)?[^\\s/]+\\.[^\\s]+")) throw Backend.fail("Invalid URL");
        return c.put("mpc_name", name).put("mpc_bname", brand).put("mpc_cdate", date)
                .put("mpc_image_name", r.get("camp_image")).put("mpc_blogo_name", r.get("camp_brand_image"))
                .put("mpc_smedia", r.get("camp_smedia")).put("mpc_link", r.get("camp_link").trim())
                .put("mpc_likes", r.get("camp_likes").trim()).put("mpc_comments", r.get("camp_comments").trim())
                .put("mpc_rate", r.get("camp_rate").trim());
    }

    private static void collaborations(Backend b) {
        Store s = b.store;
        List<JSONObject> msgs = s.list("collab_msgs");

        b.route("inf_discovery/my_collaboration", r -> {
            Store.User me = r.user();
            Map<String, List<JSONObject>> threads = new LinkedHashMap<>();
            for (int i = msgs.size() - 1; i >= 0; i--) {
                JSONObject m = msgs.get(i);
                if (m.getString("from").equals(me.id) || m.getString("to").equals(me.id))
                    threads.computeIfAbsent(m.getString("from").equals(me.id) ? m.getString("to") : m.getString("from"),
                            k -> new ArrayList<>()).add(m);
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, List<JSONObject>> t : threads.entrySet()) {
                Store.User you = user(s, t.getKey());
                JSONObject row = new JSONObject().put("is_brand", t.getValue().get(t.getValue().size() - 1).getString("brand"))
                        .put("your_data", person(b, you).put("inf_type", you.type)).put("your_msg", "");
                for (JSONObject m : t.getValue()) {
                    String key = m.getString("from").equals(me.id) ? "me_msg" : "your_msg";
                    if (!row.has(key) || row.get(key).equals(""))
                        row.put(key, new JSONObject().put("cc_msg", m.getString("cc_msg")).put("cc_dtime", m.getString("cc_dtime")));
                }
                list.put(row);
            }
            return new JSONObject().put("collab_list", new JSONObject().put("count", String.valueOf(list.length()))
                    .put("result", new JSONObject().put("me_data", person(b, me)).put("collab_list", list)));
        });

        b.route("inf_marketing/collab_validate", r -> {
            Store.User me = r.user(), you = receiver(s, r, "receiver_id");
            JSONArray rules = criteria(b, me, you);
            for (int i = 0; i < rules.length(); i++)
                if (rules.getJSONObject(i).getString("valid").equals("0"))
                    return new JSONObject().put("valid_error", new JSONObject().put("valid_res", rules));
            return new JSONObject().put("success", new JSONObject().put("valid_res", "1"));
        });

        Backend.Handler load = r -> {
            Store.User me = r.user(), you = receiver(s, r, "get_for_id");
            JSONArray data = new JSONArray();
            for (int i = msgs.size() - 1; i >= 0; i--)
                if (between(msgs.get(i), me, you)) data.put(new JSONObject().put("cc_userid", msgs.get(i).getString("from"))
                        .put("cc_msg", msgs.get(i).getString("cc_msg")).put("cc_dtime", msgs.get(i).getString("cc_dtime")));
            String quota = me.type.equals("2") ? String.valueOf(quota(b, me)) : "";
            if (data.length() == 0) return Backend.error("No messages yet").put("quota_count", quota);
            return new JSONObject().put("quota_count", quota).put("collab_list", new JSONObject()
                    .put("your_data", person(b, you)).put("me_data", person(b, me)).put("collab_data", data));
        };
        b.route("inf_discovery/load_all_collaboration", load);
        b.route("inf_discovery/load_all_brand_collaboration", load);

        b.route("inf_discovery/send_collaboration_msg", r -> send(b, r, false));
        b.route("inf_discovery/brand_collaboration_msg", r -> send(b, r, true));
    }

    /** Stores one message; a new thread needs the sender allowed to open it (see the header). */
    private static JSONObject send(Backend b, Request r, boolean brand) throws Exception {
        Store.User me = r.user(), you = receiver(b.store, r, "reciever_id");
        String text = r.get("msg_val").trim();
        if (text.isEmpty()) return Backend.error("Type a message first");
        if (me.type.equals(you.type)) return Backend.error("Messages go between advertisers and influencers");
        boolean open = false;
        for (JSONObject m : b.store.list("collab_msgs")) open |= between(m, me, you);
        if (me.type.equals("2")) {
            if (!paid(me, "4")) return Backend.error("Upgrade your package to collaborate with influencers");
            if (!open && quota(b, me) <= 0) return Backend.error("You have used all your collaborations");
        }
        if (brand && !me.type.equals("1")) return Backend.error("Only influencers write to brands");
        if (brand && !open && !paid(me, "17")) return Backend.error("Upgrade your package to collaborate with brands");
        b.store.list("collab_msgs").add(new JSONObject().put("cc_id", b.store.nextId("collab_msg")).put("from", me.id)
                .put("to", you.id).put("cc_msg", text).put("cc_dtime", LocalDateTime.now().format(TIME))
                .put("brand", open ? brandThread(b.store, me, you) : brand ? "1" : "0"));
        return new JSONObject().put("success", "Message sent");
    }

    private static String brandThread(Store s, Store.User a, Store.User c) throws Exception {
        for (JSONObject m : s.list("collab_msgs")) if (between(m, a, c)) return m.getString("brand");
        return "0";
    }

    /** The threads an advertiser may still open: the quota less the threads they opened. */
    private static int quota(Backend b, Store.User adv) throws Exception {
        List<String> seen = new ArrayList<>();
        int opened = 0;
        for (JSONObject m : b.store.list("collab_msgs")) {
            boolean from = m.getString("from").equals(adv.id);
            String other = from ? m.getString("to") : m.getString("from");
            if ((from || m.getString("to").equals(adv.id)) && !seen.contains(other)) {
                seen.add(other);
                if (from) opened++;
            }
        }
        return Math.max(0, Integer.parseInt(b.object("ongoing").getString("collab_quota")) - opened);
    }

    /** What an influencer asks of the advertisers who write to them, from their "who can collaborate" settings (the
     *  user's list "collaborate", kept by the settings endpoints): each rule set, with whether the sender meets it. */
    private static JSONArray criteria(Backend b, Store.User me, Store.User you) throws Exception {
        JSONArray rules = new JSONArray();
        JSONObject set = you.type.equals("1") && !you.list("collaborate").isEmpty() ? you.list("collaborate").get(0) : new JSONObject();
        if (set.optString("wcci_must_campaign").equals("1"))
            rules.put(rule("Has run a campaign", !Campaigns.of(b, me, false, false).isEmpty() || !Campaigns.of(b, me, false, true).isEmpty()));
        if (set.optJSONArray("wcci_located_in") != null && set.getJSONArray("wcci_located_in").length() > 0)
            rules.put(rule("Located in one of the influencer's countries", any(set.getJSONArray("wcci_located_in"), List.of(me.info.optString("country")))));
        if (set.optJSONArray("wcci_interests") != null && set.getJSONArray("wcci_interests").length() > 0)
            rules.put(rule("Shares one of the influencer's interests", any(set.getJSONArray("wcci_interests"), me.wishlist)));
        if (set.optString("wcci_mailbox_loc").equals("1"))
            rules.put(rule("Has a mailing address", !me.info.optString("address").trim().isEmpty()));
        return rules;
    }

    private static boolean any(JSONArray ids, java.util.Collection<String> mine) throws Exception {
        for (int i = 0; i < ids.length(); i++) if (mine.contains(ids.getString(i))) return true;
        return false;
    }

    private static JSONObject rule(String title, boolean met) throws Exception {
        return new JSONObject().put("title", title).put("valid", met ? "1" : "0");
    }

    private static boolean between(JSONObject m, Store.User a, Store.User c) throws Exception {
        return m.getString("from").equals(a.id) && m.getString("to").equals(c.id)
                || m.getString("from").equals(c.id) && m.getString("to").equals(a.id);
    }

    private static boolean paid(Store.User u, String feature) throws Exception {
        for (JSONObject p : u.list("paid_packages"))
            for (int i = 0; i < p.getJSONArray("features").length(); i++)
                if (p.getJSONArray("features").getString(i).equals(feature)) return true;
        return false;
    }

    private static Store.User receiver(Store s, Request r, String field) {
        Store.User me = r.user(), you = user(s, r.get(field));
        if (you == null || you == me) throw Backend.fail("No such user");
        return you;
    }

    /** A user's id, name and picture as the collaboration replies give them. */
    private static JSONObject person(Backend b, Store.User u) throws Exception {
        String name = u.info.optString("full_name").trim();
        return new JSONObject().put("id", u.id).put("name", name.isEmpty() ? u.info.optString("username") : name)
                .put("user_img", image(b, u.info.optString("user_img")));
    }

    /** An influencer as the search rows show one. */
    private static JSONObject influencer(Backend b, Store.User u) throws Exception {
        JSONArray accounts = new JSONArray(), interests = b.list("interests");
        long reach = 0;
        for (JSONObject a : u.list("ind_accounts")) {
            JSONObject network = a.getJSONObject("smedia_detail");
            reach += Long.parseLong(a.getString("total_followers"));
            accounts.put(new JSONObject().put("id", a.getString("id")).put("name", network.getString("sm_name"))
                    .put("reach", a.getString("total_followers")).put("sm_link", a.getString("external_url"))
                    .put("icons", new JSONObject().put("color", "").put("icon", b.imageUrl(network.getString("smedia_image")))));
        }
        List<String> terms = new ArrayList<>();
        for (String id : u.wishlist) if (Backend.find(interests, id) != null) terms.add(Backend.find(interests, id).getString("term"));
        JSONObject p = person(b, u);
        return new JSONObject().put("id", u.id).put("name", p.getString("name")).put("influ_email", u.email)
                .put("influ_pic", p.getString("user_img")).put("influ_price_per_campaign", "0")
                .put("influ_categories", String.join(", ", terms)).put("influ_language", "")
                .put("influ_country", u.info.optString("country_name")).put("influ_social_bond_rank", "0")
                .put("influ_social_reach", String.valueOf(reach)).put("influ_engagement_rate", "0")
                .put("influ_country_flag", "").put("inf_type", u.type)
                .put("influ_social_media_account_info", accounts).put("influ_brand_affinity", new JSONArray());
    }

    private static String image(Backend b, String name) {
        return name.isEmpty() || name.startsWith("http") ? name : b.imageUrl(name);
    }

    /** {count, result} for the page asked for (all items when no page is sent). */
    private static JSONObject page(Request r, List<JSONObject> rows) throws Exception {
        int from = 0, to = rows.size();
        if (!r.get("page").isEmpty()) {
            if (!r.get("page").matches("0*[1-9]\\d{0,6}")) throw Backend.fail("Pages start at 1");
            int p = Integer.parseInt(r.get("page"));
            from = Math.min(rows.size(), (p - 1) * PAGE);
            to = Math.min(rows.size(), from + PAGE);
        }
        return new JSONObject().put("count", String.valueOf(rows.size())).put("result", new JSONArray(rows.subList(from, to)));
    }

    private static Store.User user(Store s, String id) {
        for (Store.User u : s.users) if (u.id.equals(id)) return u;
        return null;
    }

    private static Store.User advertiser(Request r) {
        Store.User u = r.user();
        if (!u.type.equals("2")) throw Backend.fail("Only advertisers have this");
        return u;
    }

    private static Store.User influencer(Request r) {
        Store.User u = r.user();
        if (!u.type.equals("1")) throw Backend.fail("Only influencers have this");
        return u;
    }

    private static JSONObject find(List<JSONObject> list, String key, String value, String missing) throws Exception {
        for (JSONObject o : list) if (o.getString(key).equals(value)) return o;
        throw Backend.fail(missing);
    }
}
