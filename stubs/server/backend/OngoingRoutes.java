/*
 * The ongoing area's endpoints of the server's replacement (see Backend): an advertiser's favourite groups of
 * influencers, an influencer's previous campaigns, the collaboration messages between users, and the work of
 * advertisers and influencers on published campaigns.
 * - Favourite groups: the advertiser's list "fav_groups" {infg_id, infg_name, infg_image_name, members[{inf_id,
 *   inf_type}]}; inf_type is the member's account type ("1" influencer); members show as the search rows do.
 * - Previous campaigns: the influencer's list "prev_campaigns" {mpc_id, mpc_name, mpc_image_name, mpc_cdate, mpc_bname,
 *   mpc_blogo_name, mpc_link, mpc_likes, mpc_comments, mpc_rate, mpc_smedia}.
 * - Collaborations: the shared list "collab_msgs" {cc_id, from, to, cc_msg, cc_dtime, brand ("1"/"0"), brand_id}, one
 *   thread per pair of users; a brand thread is one an influencer opened with a message to a brand (an advertiser's
 *   User.list("brands") of ProfileRoutes), whose brand_id its messages keep, and the influencer sees it as the brand.
 *   An advertiser writes only with the collaborations feature paid and may open at most "collab_quota" threads
 *   (backend-data.json); an influencer opens brand threads with the brand feature paid, up to DiscoveryRoutes'
 *   "brand_collab_quota". collab_validate checks an advertiser against the influencer's "who can collaborate" settings.
 * - Campaigns (see Campaigns): an advertiser's ongoing campaigns by tab and completing one; who may be assigned
 *   (interests, and accepted invites, of influencers not yet working on it) and assigning one (a collabs record with
 *   the price agreed, cdc_datetime and proofs [{cdft_id, cdft_proof}]); the invites; the task progress. An influencer's
 *   accepted invitations not yet assigned, ongoing and completed campaigns (collab status "1"/"2"), task proofs.
 * Lists that the caller pages come 10 a page (without a page: all items; campaigns: as CampaignRoutes.page).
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
        campaigns(b);
    }

    private static void favourites(Backend b) {
        Store s = b.store;

        b.route("inf_marketing/wishlist", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : advertiser(r).list("fav_groups")) {
                String image = g.getString("infg_image_name");
                rows.add(new JSONObject().put("infg_id", g.getString("infg_id")).put("infg_name", g.getString("infg_name"))
                        .put("infg_image", b.imageUrl(image.isEmpty() ? "user_default.png" : image)).put("infg_image_name", image)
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
                Store.User inf = Campaigns.user(b, members.getJSONObject(i).getString("inf_id"));
                if (inf != null) list.put(DiscoveryRoutes.influencer(b, inf));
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
                Store.User you = Campaigns.user(b, t.getKey());
                JSONObject first = t.getValue().get(t.getValue().size() - 1);
                if (you == null) continue;
                JSONObject your = first.has("brand_id") && me.type.equals("1") ? brandPerson(b, first.getString("brand_id"))
                        .put("id", you.id) : person(b, you);
                JSONObject row = new JSONObject().put("is_brand", first.getString("brand"))
                        .put("your_data", your.put("inf_type", you.type)).put("your_msg", "");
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
            Store.User me = r.user(), you = receiver(b, r, "receiver_id");
            JSONArray rules = criteria(b, me, you);
            for (int i = 0; i < rules.length(); i++)
                if (rules.getJSONObject(i).getString("valid").equals("0"))
                    return new JSONObject().put("valid_error", new JSONObject().put("valid_res", rules));
            return new JSONObject().put("success", new JSONObject().put("valid_res", "1"));
        });

        for (boolean brand : new boolean[]{false, true})
            b.route(brand ? "inf_discovery/load_all_brand_collaboration" : "inf_discovery/load_all_collaboration", r -> {
                Store.User me = r.user();
                boolean byBrand = brand && me.type.equals("1");
                Store.User you = byBrand ? (Store.User) brand(b, r.get("get_for_id"))[0] : receiver(b, r, "get_for_id");
                JSONArray data = new JSONArray();
                for (int i = msgs.size() - 1; i >= 0; i--)
                    if (between(msgs.get(i), me, you)) data.put(new JSONObject().put("cc_userid", msgs.get(i).getString("from"))
                            .put("cc_msg", msgs.get(i).getString("cc_msg")).put("cc_dtime", msgs.get(i).getString("cc_dtime")));
                String quota = me.type.equals("2") ? String.valueOf(quota(b, me)) : "";
                if (data.length() == 0) return Backend.error("No messages yet").put("quota_count", quota);
                JSONObject your = byBrand ? brandPerson(b, r.get("get_for_id")).put("id", you.id) : person(b, you);
                return new JSONObject().put("quota_count", quota).put("collab_list", new JSONObject()
                        .put("your_data", your).put("me_data", person(b, me)).put("collab_data", data));
            });

        b.route("inf_discovery/send_collaboration_msg", r -> send(b, r, false));
        b.route("inf_discovery/brand_collaboration_msg", r -> send(b, r, true));
    }

    /** Stores one message; a new thread needs the sender allowed to open it (see the header). A brand message goes
     *  from an influencer to the advertiser of the brand (reciever_id: a brand id). */
    private static JSONObject send(Backend b, Request r, boolean brand) throws Exception {
        Store.User me = r.user();
        if (brand && !me.type.equals("1")) return Backend.error("Only influencers write to brands");
        Object[] owner = brand ? brand(b, r.get("reciever_id")) : null;
        Store.User you = brand ? (Store.User) owner[0] : receiver(b, r, "reciever_id");
        String text = r.get("msg_val").trim();
        if (text.isEmpty()) return Backend.error("Type a message first");
        if (me.type.equals(you.type)) return Backend.error("Messages go between advertisers and influencers");
        JSONObject first = null;
        for (JSONObject m : b.store.list("collab_msgs")) if (first == null && between(m, me, you)) first = m;
        if (me.type.equals("2")) {
            if (!PlanRoutes.allows(me, "4")) return Backend.error("Upgrade your package to collaborate with influencers");
            if (first == null && quota(b, me) <= 0) return Backend.error("You have used all your collaborations");
        }
        if (brand && first == null) {
            if (!PlanRoutes.allows(me, "17")) return Backend.error("Upgrade your package to collaborate with brands");
            List<String> opened = new ArrayList<>();
            for (JSONObject m : b.store.list("collab_msgs"))
                if (m.getString("from").equals(me.id) && m.getString("brand").equals("1") && !opened.contains(m.getString("to")))
                    opened.add(m.getString("to"));
            if (opened.size() >= Integer.parseInt(b.object("discovery").getString("brand_collab_quota")))
                return Backend.error("You have used all your brand collaborations");
        }
        JSONObject m = new JSONObject().put("cc_id", b.store.nextId("collab_msg")).put("from", me.id).put("to", you.id)
                .put("cc_msg", text).put("cc_dtime", LocalDateTime.now().format(TIME))
                .put("brand", first != null ? first.getString("brand") : brand ? "1" : "0");
        if (first != null ? first.has("brand_id") : brand)
            m.put("brand_id", first != null ? first.getString("brand_id") : ((JSONObject) owner[1]).getString("brand_id"));
        b.store.list("collab_msgs").add(m);
        return new JSONObject().put("success", "Message sent");
    }

    private static void campaigns(Backend b) {
        b.route("inf_marketing/adv_ongoing_camgn_list", r -> {
            Store.User adv = advertiser(r);
            if (!r.get("save_type").matches("[123]")) return Backend.error("Unknown campaign list");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : Campaigns.of(b, adv, false, false)) if (tab(c).equals(r.get("save_type"))) list.add(c);
            return CampaignRoutes.page(b, r, list, "cmgns_list", "result", null);
        });

        // status "1" completes the campaign, "0" makes it ongoing again.
        b.route("inf_discovery/change_camgn_status", r -> {
            JSONObject c = own(b, r, "camp_id");
            String status = r.get("status");
            if (!status.matches("[01]")) return Backend.error("Unknown status");
            if (c.getString("cd_is_completed").equals(status))
                return Backend.error(status.equals("1") ? "This campaign is already completed" : "This campaign is already ongoing");
            c.put("cd_is_completed", status);
            return new JSONObject().put("success", status.equals("1") ? "Campaign completed" : "Campaign is ongoing again");
        });

        b.route("inf_marketing/camgn_interest_list", r -> {
            JSONObject c = own(b, r, "camgn_id");
            JSONArray rows = new JSONArray();
            for (JSONObject p : candidates(b, c)) rows.put(row(b, c, p, p.has("status") ? "inv" + p.getString("id") : p.getString("id")));
            return new JSONObject().put("success", rows);
        });

        b.route("inf_marketing/camgn_invites_list", r -> {
            JSONObject c = own(b, r, "camgn_id");
            JSONArray rows = new JSONArray(), invites = c.getJSONArray("invites");
            for (int i = 0; i < invites.length(); i++) rows.put(row(b, c, invites.getJSONObject(i), invites.getJSONObject(i).getString("id")));
            return new JSONObject().put("success", rows);
        });

        // Assigns the campaign to an interested influencer (interestd_id: a row of camgn_interest_list).
        b.route("inf_discovery/make_draft_camgn", r -> {
            JSONObject c = own(b, r, "camgn_id");
            if (c.getString("cd_is_completed").equals("1")) return Backend.error("This campaign is completed");
            JSONObject chosen = null;
            for (JSONObject p : candidates(b, c))
                if ((p.has("status") ? "inv" + p.getString("id") : p.getString("id")).equals(r.get("interestd_id"))
                        && p.getString("inf_id").equals(r.get("inf_id"))) chosen = p;
            if (chosen == null) return Backend.error("This influencer is no longer interested");
            Store.User inf = Campaigns.user(b, chosen.getString("inf_id"));
            String price = chosen.getString("price").isEmpty() ? c.getString("cd_price_per_campgn") : chosen.getString("price");
            Campaigns.addPart(b, c, "collabs", inf, price).put("status", "1").put("proofs", new JSONArray())
                    .put("cdc_datetime", LocalDateTime.now().format(TIME));
            if (!chosen.has("status")) c.getJSONArray("interests").remove(index(c.getJSONArray("interests"), chosen));
            DashboardRoutes.notify(b, inf, r.user(), "You are assigned to " + c.getString("cd_name"), "ongoing_campaigns", tab(c));
            return new JSONObject().put("success", "Campaign assigned");
        });

        b.route("inf_discovery/delete_camgn_invitation", r -> {
            JSONObject[] found = Campaigns.findPart(b, "invites", r.get("camp_invit_id"));
            if (!found[0].getString("cd_owner").equals(r.user().id)) return Backend.error("No such campaign");
            if (Campaigns.partOf(found[0], "collabs", Campaigns.user(b, found[1].getString("inf_id"))) != null)
                return Backend.error("This influencer is already working on the campaign");
            found[0].getJSONArray("invites").remove(index(found[0].getJSONArray("invites"), found[1]));
            return new JSONObject().put("success", "Invitation deleted");
        });

        b.route("inf_discovery/view_camgn_tasks", r -> {
            JSONObject c = own(b, r, "camp_id");
            JSONArray rows = new JSONArray(), collabs = c.getJSONArray("collabs");
            for (int i = 0; i < collabs.length(); i++) {
                JSONObject p = collabs.getJSONObject(i);
                Store.User inf = Campaigns.user(b, p.getString("inf_id"));
                rows.put(new JSONObject().put("cdc_price", p.getString("price")).put("cdc_datetime", p.optString("cdc_datetime"))
                        .put("cdc_status", p.getString("status")).put("cmgn_tasks", proofs(c, p))
                        .put("inf_data", new JSONObject().put("name", inf.info.optString("username"))
                                .put("influ_pic", inf.info.optString("user_img")).put("user_id", inf.id)));
            }
            if (rows.length() == 0) return Backend.error("No influencer works on this campaign yet");
            return new JSONObject().put("campgn_tasks", rows);
        });

        // An influencer's accepted invitations not yet assigned (shaped as CampaignRoutes' invitation list).
        b.route("inf_marketing/accept_camgn_invitation_list", r -> {
            Store.User inf = influencer(r);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : Campaigns.all(b)) {
                JSONObject invite = Campaigns.partOf(c, "invites", inf);
                if (invite != null && invite.getString("status").equals("1") && Campaigns.partOf(c, "collabs", inf) == null) list.add(0, c);
            }
            return CampaignRoutes.page(b, r, list, "accept_invites_cmgns", "result", camp -> {
                JSONObject invite = Campaigns.partOf(Campaigns.find(b, camp.getString("cd_id")), "invites", inf), copy = new JSONObject(camp.toString());
                for (java.util.Iterator<String> k = copy.keys(); k.hasNext(); ) camp.remove(k.next());
                camp.put("cdi_id", invite.getString("id")).put("cdi_invite_price", invite.getString("price"))
                        .put("advs_data", copy.get("advs_data")).put("camgn_wishlist_list_arr", copy.get("camgn_wishlist_list_arr"))
                        .put("camgn_data", copy);
            });
        });

        for (String status : new String[]{"1", "2"})
            b.route(status.equals("1") ? "inf_marketing/inf_ongoing_camgn_list" : "inf_marketing/inf_completed_camgn_list", r -> {
                Store.User inf = influencer(r);
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject c : Campaigns.all(b)) {
                    JSONObject p = Campaigns.partOf(c, "collabs", inf);
                    if (p != null && p.getString("status").equals(status)) list.add(0, c);
                }
                return CampaignRoutes.page(b, r, list, "cmgns_list", "result", camp -> {
                    JSONObject c = Campaigns.find(b, camp.getString("cd_id")), p = Campaigns.partOf(c, "collabs", inf);
                    JSONObject copy = new JSONObject(camp.toString()).put("camgn_task_proof", proofs(c, p));
                    for (java.util.Iterator<String> k = copy.keys(); k.hasNext(); ) camp.remove(k.next());
                    camp.put("cdc_id", p.getString("id")).put("cdc_price", p.getString("price"))
                            .put("adv_data", copy.get("adv_data")).put("camp_data", copy);
                });
            });

        b.route("inf_marketing/add_camgn_proof", r -> {
            Store.User inf = influencer(r);
            String url = r.get("camp_proof_url").trim();
            if (!url.matches("(?i)(https?://)?[^\\s/]+\\.[^\\s]+")) return Backend.error("Invalid URL");
            for (JSONObject c : Campaigns.all(b)) {
                JSONObject p = Campaigns.partOf(c, "collabs", inf);
                JSONArray tasks = c.getJSONArray("task_lists");
                for (int t = 0; p != null && t < tasks.length(); t++)
                    if (tasks.getJSONObject(t).getString("cdtd_id").equals(r.get("task_id"))) {
                        JSONArray proofs = p.optJSONArray("proofs");
                        if (proofs == null) p.put("proofs", proofs = new JSONArray());
                        for (int i = proofs.length() - 1; i >= 0; i--)
                            if (proofs.getJSONObject(i).getString("cdft_id").equals(r.get("task_id"))) proofs.remove(i);
                        proofs.put(new JSONObject().put("cdft_id", r.get("task_id")).put("cdft_proof", url));
                        DashboardRoutes.notify(b, Campaigns.user(b, c.getString("cd_owner")), inf, inf.info.optString("username")
                                + " added a proof to " + c.getString("cd_name"), "ongoing_campaigns", tab(c));
                        return new JSONObject().put("success", "Proof saved");
                    }
            }
            return Backend.error("No such task of yours");
        });
    }

    /** The tab of an advertiser's ongoing campaign (save_type): "1" the agent's (cd_method "3"), "3" published to invite
     *  influencers (a "cd_save_type" of "3", when the wizard keeps it), else "2" live. The "camp_method" of the
     *  "ongoing_campaigns" notifications: the app opens the tab by it. */
    static String tab(JSONObject c) throws Exception {
        return c.getString("cd_method").equals("3") ? "1" : c.optString("cd_save_type").equals("3") ? "3" : "2";
    }

    /** The advertiser's own published campaign named by the field. */
    private static JSONObject own(Backend b, Request r, String field) throws Exception {
        JSONObject c = Campaigns.find(b, r.get(field));
        if (!c.getString("cd_owner").equals(advertiser(r).id) || c.getString("cd_is_draft").equals("1")) throw Backend.fail("No such campaign");
        return c;
    }

    /** Who may be assigned: interests and accepted invites of influencers not yet working on the campaign. */
    private static List<JSONObject> candidates(Backend b, JSONObject c) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (String part : new String[]{"interests", "invites"}) {
            JSONArray a = c.getJSONArray(part);
            for (int i = 0; i < a.length(); i++) {
                JSONObject p = a.getJSONObject(i);
                Store.User inf = Campaigns.user(b, p.getString("inf_id"));
                if (inf != null && Campaigns.partOf(c, "collabs", inf) == null && (!p.has("status") || p.getString("status").equals("1")))
                    list.add(p);
            }
        }
        return list;
    }

    /** An interest or invite as the interest and invite dialogs read it. */
    private static JSONObject row(Backend b, JSONObject c, JSONObject p, String id) throws Exception {
        Store.User inf = Campaigns.user(b, p.getString("inf_id"));
        String price = p.getString("price").isEmpty() ? c.getString("cd_price_per_campgn") : p.getString("price");
        return new JSONObject().put("cdi_id", id).put("cdi_status", p.optString("status", "1")).put("cd_dtime", "")
                .put("price_set_by", c.getString("cd_method").equals("1") ? "$ quoted" : "$ set").put("cd_method", c.getString("cd_method"))
                .put("cdi_interest_price", price).put("cd_price_per_campgn", price)
                .put("inf_detail", new JSONObject().put("full_name", person(b, inf).getString("name"))
                        .put("influ_pic", inf.info.optString("user_img")).put("id", inf.id).put("inf_type", inf.type));
    }

    /** The campaign's tasks with the influencer's proofs: {cdft_id, cdft_details, cdft_task, cdft_proof ("" for none)}. */
    private static JSONArray proofs(JSONObject c, JSONObject collab) throws org.json.JSONException {
        JSONArray tasks = c.getJSONArray("task_lists"), list = new JSONArray();
        JSONArray proofs = collab.optJSONArray("proofs") == null ? new JSONArray() : collab.getJSONArray("proofs");
        for (int t = 0; t < tasks.length(); t++) {
            JSONObject task = tasks.getJSONObject(t);
            String proof = "";
            for (int i = 0; i < proofs.length(); i++)
                if (proofs.getJSONObject(i).getString("cdft_id").equals(task.getString("cdtd_id"))) proof = proofs.getJSONObject(i).getString("cdft_proof");
            list.put(new JSONObject().put("cdft_id", task.getString("cdtd_id")).put("cdft_details", task.getString("cdtd_details"))
                    .put("cdft_task", task.getString("cdtd_dtime")).put("cdft_proof", proof));
        }
        return list;
    }

    private static int index(JSONArray a, JSONObject o) throws Exception {
        for (int i = 0; i < a.length(); i++) if (a.get(i) == o) return i;
        return -1;
    }

    /** The advertiser owning the brand (ProfileRoutes' User.list("brands")) and the brand; unknown replies {"error"}. */
    private static Object[] brand(Backend b, String id) throws Exception {
        for (Store.User u : b.store.users)
            for (JSONObject brand : u.list("brands")) if (brand.getString("brand_id").equals(id)) return new Object[]{u, brand};
        throw Backend.fail("No such brand");
    }

    private static JSONObject brandPerson(Backend b, String id) throws Exception {
        JSONObject brand = (JSONObject) brand(b, id)[1];
        return new JSONObject().put("brand_id", id).put("name", brand.getString("brand_name"))
                .put("user_img", image(b, brand.optString("brand_image_name")));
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

    private static Store.User receiver(Backend b, Request r, String field) {
        Store.User me = r.user(), you = Campaigns.user(b, r.get(field));
        if (you == null || you == me) throw Backend.fail("No such user");
        return you;
    }

    /** A user's id, name and picture as the collaboration replies give them. */
    private static JSONObject person(Backend b, Store.User u) throws Exception {
        String name = u.info.optString("full_name").trim();
        return new JSONObject().put("id", u.id).put("name", name.isEmpty() ? u.info.optString("username") : name)
                .put("user_img", image(b, u.info.optString("user_img")));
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
