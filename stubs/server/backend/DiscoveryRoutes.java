/*
 * The discovery area's endpoints of the server's replacement (see Backend).
 *
 * Influencer side (Brands tab):
 * - The brands advertisers have added (User.list("brands") of ProfileRoutes). A brand's location is its advertiser's
 *   country and its interests are the advertiser's interests; the list is filtered by interest ids (brd_interest)
 *   and country names (brd_location), 10 a page.
 * - Favourite brands: the influencer's User.list("fav_brands") {brand_id}, newest first.
 * - Asking to collaborate: the influencer is checked against the "who can collaborate" settings of the brand's
 *   advertiser (User.list("collaborate") of PaymentRoutes); the brand threads an influencer may still open are
 *   "brand_collab_quota" less the brand threads they opened ("collab_msgs" of OngoingRoutes).
 * - Suggested brands: the influencer's User.list("suggested_brands") {sb_id, sb_name, sb_cat (an interest id), sb_loc,
 *   sb_web, sb_offer, sb_image_name (an uploaded file), sb_dtime, sb_status ("1" pending, "2" accepted)}.
 * Advertiser side (Discovery tab), behind the paid features "9" (search) and "5" (audience demography):
 * - Influencer search, 10 a page, filtered and ordered as FiltrationCriteriaActivity sends it; a search (its first
 *   page) uses one of the "search_quota" searches, kept in the advertiser's User.list("searches").
 * - An influencer as a search row: reach is the sum of the accounts' followers, the engagement rate the mean of their
 *   previous campaigns' rates, the social bond rank the share (0-100) of these done: picture, full name, country,
 *   price and a social account; brand affinities are their favourite brands.
 * - Audience demography: what the influencer's own flows brought, the first record of their User.list("audience")
 *   in the shape get_audience_demography gives it ({gendersplit {male, female}, audience_credibility,
 *   age [{name, male, female}], interest, brands, ethnicity, language, country, state, city [{name, value}]}).
 *   Advertisers' requests for one: the influencer's User.list("audience_requests") {by}. Viewing one uses one of the
 *   "demography_quota" views the first time (the advertiser's User.list("demography_views") {inf_id}).
 * - Favourite groups are OngoingRoutes' "fav_groups"; invitations are Campaigns' "invites".
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class DiscoveryRoutes {

    private static final int PAGE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private DiscoveryRoutes() {
    }

    static void register(Backend b) {
        brands(b);
        suggestions(b);
        search(b);
        demography(b);
    }

    private static void brands(Backend b) {
        b.route("inf_marketing/load_more_discover_brand_list", r -> {
            Store.User me = r.user();
            Set<String> interests = set(r.get("brd_interest")), places = set(r.get("brd_location"));
            List<JSONObject> rows = new ArrayList<>();
            for (Store.User adv : b.store.users)
                for (JSONObject brand : adv.list("brands"))
                    if ((interests.isEmpty() || !disjoint(interests, adv.wishlist))
                            && (places.isEmpty() || places.contains(adv.info.optString("country_name"))))
                        rows.add(brandRow(b, me, adv, brand));
            return new JSONObject().put("discover_brands", new JSONArray(page(rows, r.get("start"))));
        });

        b.route("inf_marketing/brand_filter_data", r -> {
            r.user();
            return new JSONObject().put("discover_brands", new JSONObject().put("brand_search", new JSONObject()
                    .put("categories", new JSONObject().put("influencer_categories", interests(b)))));
        });

        b.route("inf_marketing/fav_brand_action", r -> {
            Store.User me = r.user();
            String id = r.get("brand_id");
            JSONObject fav = record(me.list("fav_brands"), "brand_id", id);
            if (r.get("status").equals("1")) {
                if (brand(b, id) == null) return Backend.error("No such brand");
                if (fav == null) me.list("fav_brands").add(0, new JSONObject().put("brand_id", id));
                return new JSONObject().put("success", "Brand added to your favourites");
            }
            if (!r.get("status").equals("0") || fav == null) return Backend.error("This brand is not in your favourites");
            me.list("fav_brands").remove(fav);
            return new JSONObject().put("success", "Brand removed from your favourites");
        });

        b.route("inf_marketing/fav_brand_list", r -> {
            Store.User me = r.user();
            JSONArray rows = new JSONArray();
            for (JSONObject fav : me.list("fav_brands")) {
                Object[] brand = brand(b, fav.getString("brand_id"));
                if (brand != null) rows.put(brandRow(b, me, (Store.User) brand[0], (JSONObject) brand[1]));
            }
            return new JSONObject().put("fav_brands", rows);
        });

        b.route("inf_marketing/brand_collab_validate", r -> {
            Store.User me = r.user();
            Object[] brand = brand(b, r.get("brand_id"));
            if (brand == null) return Backend.error("No such brand");
            if (!me.type.equals("1")) return Backend.error("Only influencers ask brands to collaborate");
            JSONArray rules = criteria(me, (Store.User) brand[0]);
            for (int i = 0; i < rules.length(); i++)
                if (rules.getJSONObject(i).getString("valid").equals("0"))
                    return new JSONObject().put("valid_error", new JSONObject().put("valid_res", rules));
            return new JSONObject().put("success", new JSONObject().put("valid_res", rules));
        });

        b.route("inf_discovery/brand_collab_quota", r -> {
            Store.User me = r.user();
            Set<String> opened = new HashSet<>();
            for (JSONObject m : b.store.list("collab_msgs"))
                if (m.getString("from").equals(me.id) && m.getString("brand").equals("1")) opened.add(m.getString("to"));
            int left = Math.max(0, quota(b, "brand_collab_quota") - opened.size());
            return new JSONObject().put("success", new JSONObject().put("quota_count", String.valueOf(left)));
        });
    }

    /** The influencer against the advertiser's "who can collaborate" settings that are set: one {title, valid} each. */
    private static JSONArray criteria(Store.User inf, Store.User adv) throws Exception {
        JSONObject set = adv.list("collaborate").isEmpty() ? new JSONObject() : adv.list("collaborate").get(0);
        JSONArray rules = new JSONArray();
        JSONArray places = set.optJSONArray("wcca_located_in"), wanted = set.optJSONArray("wcca_interests");
        if (places != null && places.length() > 0)
            rule(rules, "Located in one of the advertiser's countries", strings(places).contains(inf.info.optString("country")));
        if (wanted != null && wanted.length() > 0)
            rule(rules, "Shares one of the advertiser's interests", !disjoint(strings(wanted), inf.wishlist));
        if (set.optString("wcca_must_instagram").equals("1")) rule(rules, "An Instagram account", followers(inf, "Instagram") >= 0);
        if (!set.optString("wcca_inst_followers").isEmpty())
            rule(rules, "At least " + set.getString("wcca_inst_followers") + " Instagram followers",
                    followers(inf, "Instagram") >= Long.parseLong(set.getString("wcca_inst_followers")));
        if (set.optString("wcca_snap_account").equals("1")) rule(rules, "A Snapchat account", followers(inf, "Snapchat") >= 0);
        if (set.optString("wcca_valid_mob").equals("1"))
            rule(rules, "A verified mobile number", !inf.info.optString("mobile_number").isEmpty() && !inf.info.optString("mobile_verify").equals("1"));
        if (!set.optString("wcca_sbond_rank", "0").equals("0"))
            rule(rules, "A social bond rank of " + set.getString("wcca_sbond_rank"), rank(inf) >= Integer.parseInt(set.getString("wcca_sbond_rank")));
        if (!set.optString("wcca_eng_rate", "0").equals("0"))
            rule(rules, "An engagement rate of " + set.getString("wcca_eng_rate") + " %", engagement(inf) >= Double.parseDouble(set.getString("wcca_eng_rate")));
        if (set.optString("wcca_follow_demographics").equals("1")) rule(rules, "Audience demographics", !inf.list("audience").isEmpty());
        return rules;
    }

    private static void rule(JSONArray rules, String title, boolean valid) throws Exception {
        rules.put(new JSONObject().put("title", title).put("valid", valid ? "1" : "0"));
    }

    private static void suggestions(Backend b) {
        b.route("inf_marketing/sugg_brand_list", r -> {
            List<JSONObject> all = r.user().list("suggested_brands"), rows = new ArrayList<>();
            for (JSONObject s : all) {
                JSONObject interest = Backend.find(b.list("interests"), s.getString("sb_cat"));
                rows.add(new JSONObject(s.toString()).put("sb_image", b.imageUrl(s.getString("sb_image_name")))
                        .put("term", interest == null ? "" : interest.getString("term")));
            }
            return new JSONObject().put("sugg_brands", new JSONObject().put("count", String.valueOf(all.size()))
                    .put("result", new JSONArray(page(rows, r.get("page")))));
        });

        b.route("inf_marketing/add_sugg_brand", r -> {
            Store.User me = r.user();
            if (!me.type.equals("1")) return Backend.error("Only influencers suggest brands");
            JSONObject s = new JSONObject().put("sb_id", b.store.nextId("suggested_brand")).put("sb_status", "1")
                    .put("sb_dtime", LocalDateTime.now().format(TIME));
            suggestion(b, r, s);
            me.list("suggested_brands").add(0, s);
            return new JSONObject().put("success", "Thank you, your brand suggestion was sent");
        });

        b.route("inf_marketing/edit_sugg_brand", r -> {
            JSONObject s = record(r.user().list("suggested_brands"), "sb_id", r.get("sb_id"));
            if (s == null) return Backend.error("No such suggestion");
            suggestion(b, r, s);
            return new JSONObject().put("success", "Suggestion updated");
        });

        b.route("inf_marketing/delete_sugg_brand", r -> {
            List<JSONObject> all = r.user().list("suggested_brands");
            if (!all.remove(record(all, "sb_id", r.get("sb_id")))) return Backend.error("No such suggestion");
            return new JSONObject().put("success", "Suggestion deleted");
        });
    }

    /** Checks the request's suggestion fields and writes them into s (nothing is written when one is wrong). */
    private static void suggestion(Backend b, Request r, JSONObject s) throws Exception {
        String name = r.get("sb_name").trim(), loc = r.get("sb_loc").trim(), web = r.get("sb_web").trim(),
                offer = r.get("sb_offer").trim(), image = r.get("sb_image");
        if (name.isEmpty() || loc.isEmpty() || offer.isEmpty()) throw Backend.fail("Enter the brand's name, location and offer");
        if (Backend.find(b.list("interests"), r.get("sb_cat")) == null) throw Backend.fail("Choose the brand's category");
        if (!b.store.files.containsKey(image)) throw Backend.fail("Upload the brand's logo");
        if (!web.isEmpty() && !web.matches("(?i)(https?://)?[^\\s/]+\\.[^\\s]+")) throw Backend.fail("Invalid URL");
        s.put("sb_name", name).put("sb_cat", r.get("sb_cat")).put("sb_loc", loc).put("sb_web", web).put("sb_offer", offer)
                .put("sb_image_name", image);
    }

    private static void search(Backend b) {
        b.route("inf_discovery/load_more_target_influencer", r -> {
            Store.User me = advertiser(r, "9", "Upgrade your package to search influencers");
            boolean audience = r.get("demography").equals("1");
            List<Store.User> found = new ArrayList<>();
            for (Store.User u : b.store.users)
                if (u.type.equals("1") && u.activated && (!audience || !u.list("audience").isEmpty()) && matches(b, u, r))
                    found.add(u);
            sort(found, r.get("inf_reach"), u -> (double) reach(u));
            sort(found, r.get("inf_sb_rank"), u -> (double) rank(u));
            List<JSONObject> searches = me.list("searches");
            int left = quota(b, "search_quota") - searches.size();
            if (number(r.get("start")) == 1) {
                if (left <= 0) return Backend.error("You have used all your searches");
                searches.add(new JSONObject().put("at", LocalDateTime.now().format(TIME)));
                left--;
            }
            List<JSONObject> rows = new ArrayList<>();
            for (Store.User u : found) rows.add(influencer(b, u));
            return new JSONObject().put("quota_count", String.valueOf(left)).put("total_inf", String.valueOf(found.size()))
                    .put("influ_list", new JSONArray(page(rows, r.get("start"))));
        });

        b.route("inf_discovery/influencer_search_data", r -> {
            r.user();
            JSONArray networks = new JSONArray(), brands = new JSONArray(), all = b.list("social_networks", "mlink");
            for (int i = 0; i < all.length(); i++)
                networks.put(new JSONObject().put("id", all.getJSONObject(i).getString("id")).put("name", all.getJSONObject(i)
                        .getString("sm_name")).put("icons", new JSONObject().put("icon", all.getJSONObject(i).getString("mlink"))));
            for (Store.User adv : b.store.users)
                for (JSONObject brand : adv.list("brands"))
                    brands.put(new JSONObject().put("brand_id", brand.getString("brand_id")).put("name", brand.getString("brand_name")));
            JSONArray genders = b.object("discovery").getJSONArray("genders");
            return new JSONObject().put("search_attr_res", new JSONObject()
                    .put("categories", new JSONObject().put("influencer_categories", interests(b)).put("audience_interests", interests(b)))
                    .put("social_media", networks).put("brands", brands)
                    .put("influencer_gender", genders).put("target_audience_gender", genders));
        });

        b.route("inf_marketing/add_wishlist_influencer", r -> {
            Store.User me = r.user(), inf = Campaigns.user(b, r.get("inf_id"));
            JSONObject group = record(me.list("fav_groups"), "infg_id", r.get("group_id"));
            if (group == null) return Backend.error("No such group");
            if (inf == null || !inf.type.equals("1")) return Backend.error("No such influencer");
            JSONArray members = group.getJSONArray("members");
            for (int i = 0; i < members.length(); i++)
                if (members.getJSONObject(i).getString("inf_id").equals(inf.id)) return Backend.error("Already in this group");
            members.put(new JSONObject().put("inf_id", inf.id).put("inf_type", inf.type));
            return new JSONObject().put("success", "Added to " + group.getString("infg_name"));
        });

        b.route("inf_discovery/send_camgn_invitation", r -> {
            Store.User me = r.user(), inf = Campaigns.user(b, r.get("inf_id"));
            JSONObject camp = Campaigns.find(b, r.get("camgn_id"));
            if (!camp.getString("cd_owner").equals(me.id) || !camp.getString("cd_is_draft").equals("0")
                    || !camp.getString("cd_is_completed").equals("0")) return Backend.error("This campaign is not running");
            if (inf == null || !inf.type.equals("1")) return Backend.error("No such influencer");
            if (Campaigns.partOf(camp, "invites", inf) != null || Campaigns.partOf(camp, "collabs", inf) != null)
                return Backend.error("This influencer is already invited to the campaign");
            String price = r.get("camp_price").trim();
            if (price.isEmpty()) price = camp.getString("cd_price_per_campgn");
            else if (!price.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(price) <= 0) return Backend.error("Enter the price as a number");
            Campaigns.addPart(b, camp, "invites", inf, price).put("status", "0");
            DashboardRoutes.notify(b, inf, me, camp.getString("cd_name") + ": you are invited to this campaign",
                    "latest_invitations", camp.getString("cd_method"));
            return new JSONObject().put("success", "Invitation sent");
        });
    }

    /** The influencer against the search's filters (see FiltrationCriteriaAdapter for what each sends). */
    private static boolean matches(Backend b, Store.User u, Request r) throws Exception {
        JSONObject aud = u.list("audience").isEmpty() ? new JSONObject() : u.list("audience").get(0);
        Set<String> networks = new HashSet<>(), favs = new HashSet<>(), audInterests = names(aud, "interest");
        for (JSONObject a : u.list("ind_accounts")) networks.add(a.getJSONObject("smedia_detail").getString("sm_name"));
        for (JSONObject f : u.list("fav_brands")) favs.add(f.getString("brand_id"));
        for (String id : set(r.get("aud_interest"))) {
            JSONObject i = Backend.find(b.list("interests"), id);
            if (i != null && audInterests.contains(i.getString("term"))) audInterests.add(id);
        }
        JSONObject split = aud.optJSONObject("gendersplit");
        String audGender = split == null ? "" : number(split.optString("male")) >= number(split.optString("female")) ? "Male" : "Female";
        return has(r, "inf_interest", u.wishlist) && has(r, "inf_location", Set.of(u.info.optString("country_name")))
                && has(r, "inf_socialmedia", networks) && has(r, "inf_brand", favs)
                && has(r, "inf_gender", Set.of(gender(b, u.info.optString("gender")))) && has(r, "aud_interest", audInterests)
                && has(r, "aud_location", names(aud, "country")) && has(r, "aud_gender", Set.of(audGender));
    }

    /** True when the filter is not sent, or one of its values is among the influencer's. */
    private static boolean has(Request r, String filter, Set<String> values) {
        return set(r.get(filter)).isEmpty() || !disjoint(set(r.get(filter)), values);
    }

    private static void sort(List<Store.User> list, String order, java.util.function.Function<Store.User, Double> key) {
        if (order.equals("high_low")) list.sort(Comparator.comparing(key).reversed());
        else if (order.equals("low_high")) list.sort(Comparator.comparing(key));
    }

    /** An influencer as the search rows, the about screen and the favourite lists read one (see the header). */
    static JSONObject influencer(Backend b, Store.User u) throws Exception {
        JSONArray accounts = new JSONArray(), affinity = new JSONArray();
        JSONObject colors = b.object("discovery").getJSONObject("network_colors");
        JSONArray networks = b.list("social_networks");
        for (JSONObject a : u.list("ind_accounts")) {
            JSONObject detail = a.getJSONObject("smedia_detail");
            String network = "";
            for (int i = 0; i < networks.length(); i++)
                if (networks.getJSONObject(i).getString("sm_name").equals(detail.getString("sm_name"))) network = networks.getJSONObject(i).getString("id");
            accounts.put(new JSONObject().put("id", a.getString("id")).put("name", detail.getString("sm_name"))
                    .put("reach", a.getString("total_followers")).put("sm_link", a.optString("external_url"))
                    .put("icons", new JSONObject().put("color", colors.optString(network, "#000000"))
                            .put("icon", b.imageUrl(detail.getString("smedia_image")))));
        }
        for (JSONObject f : u.list("fav_brands")) {
            Object[] brand = brand(b, f.getString("brand_id"));
            if (brand != null) affinity.put(new JSONObject().put("id", f.getString("brand_id"))
                    .put("name", ((JSONObject) brand[1]).getString("brand_name")).put("imagelink", ((JSONObject) brand[1]).optString("brand_image")));
        }
        String name = u.info.optString("full_name").trim(), price = u.info.optString("user_price");
        double rate = engagement(u);
        return new JSONObject().put("id", u.id).put("name", name.isEmpty() ? u.info.optString("username") : name)
                .put("influ_email", u.email).put("influ_pic", u.info.optString("user_img"))
                .put("influ_price_per_campaign", price.isEmpty() ? "0" : price).put("influ_categories", terms(b, u.wishlist))
                .put("influ_language", "").put("influ_country", u.info.optString("country_name"))
                .put("influ_social_bond_rank", String.valueOf(rank(u))).put("influ_social_reach", String.valueOf(reach(u)))
                .put("influ_engagement_rate", rate == Math.floor(rate) ? String.valueOf((long) rate) : String.format("%.1f", rate))
                .put("influ_country_flag", "").put("inf_type", u.type)
                .put("influ_social_media_account_info", accounts).put("influ_brand_affinity", affinity);
    }

    private static long reach(Store.User u) {
        long reach = 0;
        for (JSONObject a : u.list("ind_accounts")) reach += number(a.optString("total_followers"));
        return reach;
    }

    private static int rank(Store.User u) {
        int done = u.list("ind_accounts").isEmpty() ? 0 : 1;
        for (String k : new String[]{"user_img", "full_name", "country_name", "user_price"})
            if (!u.info.optString(k).trim().isEmpty()) done++;
        return done * 20;
    }

    private static double engagement(Store.User u) {
        double sum = 0;
        for (JSONObject c : u.list("prev_campaigns")) sum += number(c.optString("mpc_rate"));
        return u.list("prev_campaigns").isEmpty() ? 0 : sum / u.list("prev_campaigns").size();
    }

    /** The followers of the influencer's account on the network, or -1 without one. */
    private static long followers(Store.User u, String network) throws Exception {
        for (JSONObject a : u.list("ind_accounts"))
            if (a.getJSONObject("smedia_detail").getString("sm_name").equals(network)) return number(a.getString("total_followers"));
        return -1;
    }

    private static void demography(Backend b) {
        b.route("inf_discovery/get_age_gender_split", r -> {
            Store.User me = r.user(), inf = influencer(b, r);
            JSONArray ages = new JSONArray();
            if (!inf.list("audience").isEmpty()) ages = inf.list("audience").get(0).optJSONArray("age");
            return new JSONObject().put("success", new JSONObject()
                    .put("new_request", record(inf.list("audience_requests"), "by", me.id) == null ? "1" : "0")
                    .put("demography", inf.list("audience").isEmpty() ? "0" : "1")
                    .put("api_agegendersplit_res", ages == null ? new JSONArray() : ages));
        });

        b.route("inf_marketing/submit_aud_request", r -> {
            Store.User me = r.user(), inf = influencer(b, r);
            if (!inf.list("audience").isEmpty()) return Backend.error("This influencer's audience demographics are ready to view");
            if (record(inf.list("audience_requests"), "by", me.id) != null) return Backend.error("You have already asked for them");
            inf.list("audience_requests").add(new JSONObject().put("by", me.id));
            return new JSONObject().put("success", "Your request was sent");
        });

        b.route("inf_marketing/get_audience_demography", r -> {
            Store.User me = advertiser(r, "5", "Upgrade your package to see audience demographics"), inf = influencer(b, r);
            if (inf.list("audience").isEmpty()) return Backend.error("No audience demographics for this influencer yet");
            List<JSONObject> views = me.list("demography_views");
            int left = quota(b, "demography_quota") - views.size();
            if (record(views, "inf_id", inf.id) == null) {
                if (left <= 0) return Backend.error("You have used all your audience demographics");
                views.add(new JSONObject().put("inf_id", inf.id));
                left--;
            }
            return new JSONObject().put("success", new JSONObject().put("quota_count", String.valueOf(left))
                    .put("audidem_res", inf.list("audience").get(0)));
        });

        b.route("inf_marketing/download_demography", r -> {
            Store.User me = advertiser(r, "5", "Upgrade your package to see audience demographics"), inf = influencer(b, r);
            if (record(me.list("demography_views"), "inf_id", inf.id) == null) return Backend.error("View the audience demographics first");
            JSONObject aud = inf.list("audience").get(0);
            List<String> lines = new ArrayList<>(List.of("Audience demographics of " + influencer(b, inf).getString("name"),
                    "Male " + aud.getJSONObject("gendersplit").optString("male") + ", female "
                            + aud.getJSONObject("gendersplit").optString("female")));
            for (String k : new String[]{"age", "interest", "brands", "ethnicity", "language", "country", "state", "city"}) {
                JSONArray a = aud.optJSONArray(k);
                for (int i = 0; a != null && i < a.length(); i++)
                    lines.add(k + ": " + a.getJSONObject(i).optString("name") + " " + (a.getJSONObject(i).has("value")
                            ? a.getJSONObject(i).getString("value") : "male " + a.getJSONObject(i).optString("male")
                            + ", female " + a.getJSONObject(i).optString("female")));
            }
            return new JSONObject().put("success", b.imageUrl(b.store.saveFile("demography_" + inf.id + ".pdf", pdf(lines))));
        });
    }

    /** A one-page PDF with the lines as text. */
    private static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 800 Td 14 TL");
        for (String l : lines) text.append(" (").append(l.replaceAll("[\\\\()]", "\\\\$0").replaceAll("[^ -~]", "?")).append(") '");
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(StandardCharsets.ISO_8859_1));
    }

    /** The signed-in advertiser, when paid for the feature. */
    private static Store.User advertiser(Request r, String feature, String unpaid) throws Exception {
        Store.User u = r.user();
        if (!u.type.equals("2")) throw Backend.fail("Only advertisers have this");
        if (PlanRoutes.allows(u, feature)) return u;
        throw Backend.fail(unpaid);
    }

    /** The influencer named by inf_id. */
    private static Store.User influencer(Backend b, Request r) {
        Store.User u = Campaigns.user(b, r.get("inf_id"));
        if (u == null || !u.type.equals("1")) throw Backend.fail("No such influencer");
        return u;
    }

    /** The brand with the id and its advertiser, or null. */
    private static Object[] brand(Backend b, String id) throws Exception {
        for (Store.User adv : b.store.users) {
            JSONObject brand = record(adv.list("brands"), "brand_id", id);
            if (brand != null) return new Object[]{adv, brand};
        }
        return null;
    }

    private static JSONObject brandRow(Backend b, Store.User me, Store.User adv, JSONObject brand) throws Exception {
        String id = brand.getString("brand_id");
        return new JSONObject().put("brand_id", id).put("name", brand.getString("brand_name"))
                .put("image", brand.optString("brand_image")).put("location", adv.info.optString("country_name"))
                .put("interest", terms(b, adv.wishlist))
                .put("is_added_as_fav", record(me.list("fav_brands"), "brand_id", id) == null ? "0" : "1");
    }

    /** The interests of the data file as {id, name}. */
    private static JSONArray interests(Backend b) throws Exception {
        JSONArray all = b.list("interests"), a = new JSONArray();
        for (int i = 0; i < all.length(); i++)
            a.put(new JSONObject().put("id", all.getJSONObject(i).getString("id")).put("name", all.getJSONObject(i).getString("term")));
        return a;
    }

    private static String terms(Backend b, Set<String> ids) throws Exception {
        List<String> terms = new ArrayList<>();
        for (String id : ids) if (Backend.find(b.list("interests"), id) != null) terms.add(Backend.find(b.list("interests"), id).getString("term"));
        return String.join(", ", terms);
    }

    private static String gender(Backend b, String id) throws Exception {
        JSONObject g = Backend.find(b.object("discovery").getJSONArray("genders"), id);
        return g == null ? "" : g.getString("name");
    }

    /** The "name"s of a demography section. */
    private static Set<String> names(JSONObject audience, String section) throws Exception {
        Set<String> names = new HashSet<>();
        JSONArray a = audience.optJSONArray(section);
        for (int i = 0; a != null && i < a.length(); i++) names.add(a.getJSONObject(i).optString("name"));
        return names;
    }

    private static int quota(Backend b, String key) throws Exception {
        return Integer.parseInt(b.object("discovery").getString(key));
    }

    /** The rows of the 1-based page (the first when none is sent). */
    private static List<JSONObject> page(List<JSONObject> rows, String page) {
        int from = Math.min(rows.size(), (int) Math.max(0, (number(page) - 1) * PAGE));
        return rows.subList(from, Math.min(rows.size(), from + PAGE));
    }

    /** The number in the text ("%" and spaces aside), or 0. */
    private static long number(String s) {
        try {
            return (long) Double.parseDouble(s.replace("%", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A comma-joined value as a set, without blanks. */
    private static Set<String> set(String joined) {
        Set<String> s = new HashSet<>(Arrays.asList(joined.split("\\s*,\\s*")));
        s.remove("");
        return s;
    }

    private static Set<String> strings(JSONArray a) throws Exception {
        Set<String> s = new HashSet<>();
        for (int i = 0; i < a.length(); i++) s.add(a.getString(i));
        return s;
    }

    private static boolean disjoint(Set<?> a, Set<?> c) {
        for (Object o : a) if (c.contains(o)) return false;
        return true;
    }

    private static JSONObject record(List<JSONObject> list, String key, String value) {
        for (JSONObject o : list) if (o.optString(key).equals(value)) return o;
        return null;
    }
}
