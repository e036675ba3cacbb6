/*
 * The campaign area's endpoints of the server's replacement (see Backend; the stored campaign is described in
 * Campaigns): the goals, promote options, locations, social networks and methods the wizard offers; saving a new
 * campaign or a draft; the advertiser's drafts and completed campaigns; the influencer's recommended campaigns,
 * interest, invitations and own status of a campaign worked on.
 * Saving a campaign needs the plan feature of a new campaign ("3", as check_allow), like the wizard's own check.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Campaign endpoints in three groups, each a set of b.route handlers. No state is kept in this
 * class: every campaign lives in the list Campaigns.all(b) returns and is changed there in place,
 * so edits show up in every later request.
 */
final class CampaignRoutes {

    /** The plan feature (check_allow type_id) of a new campaign. */
    static final String NEW_CAMPAIGN = "3";

    private CampaignRoutes() {
    }

    /**
     * Called once from Backend's constructor through AREAS; a path registered here and also by
     * another area makes b.route throw, so the server does not start.
     */
    static void register(Backend b) {
        wizard(b);
        advertiser(b);
        influencer(b);
    }

    private static void wizard(Backend b) {
        b.route("inf_marketing/inf_marketing_goals_list", r -> {
            // The user is fetched only for its check: an unknown api_key ends the request with an
            // error reply before any data is sent.
            r.user();
            return new JSONObject().put("catg_data", b.list("campaign_goals", "cc_image_path"));
        });

        b.route("inf_marketing/campaign_promote_options", r -> {
            r.user();
            // b.list gives a fresh copy, so putting the URL into each option does not touch the
            // data file. Options are kept when their cc_parent_id equals catg_id: catg_id "2"
            // keeps every option whose cc_parent_id is "2".
            JSONArray all = b.list("promote_options"), options = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject o = all.getJSONObject(i);
                if (!o.getString("cc_parent_id").equals(r.get("catg_id"))) continue;
                options.put(o.put("cc_image_path", Campaigns.url(b, o.getString("cc_image_path"))));
            }
            // An unknown goal and a goal without options both give this error, since nothing here
            // tells them apart.
            if (options.length() == 0) return Backend.error("No such campaign goal");
            return new JSONObject().put("scatg_data", options);
        });

        // Countries, states and cities whose name holds the search text (all of them for none).
        b.route("inf_marketing/list_of_location", r -> {
            r.user();
            // Trimmed and lowercased, as each name is below, so the match ignores case. The ids
            // returned have the form kind:id, as in "cities:" followed by a city's id, and
            // Campaigns.location turns that id back into the name.
            String search = r.get("search").trim().toLowerCase();
            JSONArray found = new JSONArray();
            for (String kind : new String[]{"countries", "states", "cities"}) {
                JSONArray list = b.list(kind);
                for (int i = 0; i < list.length(); i++) {
                    String id = kind + ":" + list.getJSONObject(i).getString("id"), name = Campaigns.location(b, id);
                    if (name.toLowerCase().contains(search)) found.put(new JSONObject().put("id", id).put("NAME", name));
                }
            }
            return new JSONObject().put("locations", found);
        });

        b.route("inf_marketing/list_of_social_medias", r -> {
            // There is no r.user() call here, so the list is served without a signed-in user; the
            // "api" key is dropped from each copied network before the reply.
            JSONArray networks = b.list("social_networks", "mlink");
            for (int i = 0; i < networks.length(); i++) networks.getJSONObject(i).remove("api");
            return new JSONObject().put("smedias", networks);
        });

        b.route("inf_marketing/camgn_methods_and_types_list", r -> {
            r.user();
            return new JSONObject().put("all", b.list("campaign_methods"));
        });

        b.route("inf_marketing/new_campaign", r -> {
            // fill throws Fail at the first bad field, so a failing request adds nothing; the
            // campaign is added only after every check has passed.
            JSONObject c = fill(b, r, Campaigns.empty(b, advertiser(r)));
            Campaigns.all(b).add(c);
            return new JSONObject().put("success", saved(c)).put("id", c.getString("cd_id"));
        });

        b.route("inf_marketing/edit_draft", r -> {
            JSONObject draft = Campaigns.find(b, r.get("draft_id"));
            // Only the owner's campaigns whose cd_is_draft is not "0" may be edited here.
            if (!draft.getString("cd_owner").equals(advertiser(r).id) || draft.getString("cd_is_draft").equals("0"))
                return Backend.error("This campaign is not one of your drafts");
            // fill works on a copy, so a check failing halfway leaves the stored draft as it was;
            // only after success are the copy's keys written back one by one into the stored
            // object that other requests read. A save type other than "1" turns the draft into a
            // published campaign.
            JSONObject c = fill(b, r, new JSONObject(draft.toString()));
            for (java.util.Iterator<String> k = c.keys(); k.hasNext(); ) {
                String key = k.next();
                draft.put(key, c.get(key));
            }
            return new JSONObject().put("success", saved(draft)).put("id", draft.getString("cd_id"));
        });
    }

    private static void advertiser(Backend b) {
        // The two routes differ only in the flags given to Campaigns.of and in the reply keys;
        // both are paged by page below, and a user who is not an advertiser gets an error.
        b.route("inf_marketing/draft_list", r -> page(b, r, Campaigns.of(b, advertiser(r), true, false), "draft_list", "result"));

        b.route("inf_marketing/adv_completed_camgn_list", r -> page(b, r, Campaigns.of(b, advertiser(r), false, true), "cmgns_list", "result"));
    }

    private static void influencer(Backend b) {
        // Published, ongoing campaigns on the influencer's interests, not yet worked on with them; "interest" is "1"
        // while the influencer may show interest, "0" once shown.
        b.route("inf_marketing/recommanded_camgn_list", r -> {
            Store.User inf = influencer(r);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : Campaigns.all(b)) {
                // Drafts and completed campaigns are skipped, as are those where the influencer
                // already has an invite or a collaboration.
                if (c.getString("cd_is_draft").equals("1") || c.getString("cd_is_completed").equals("1")) continue;
                if (Campaigns.partOf(c, "invites", inf) != null || Campaigns.partOf(c, "collabs", inf) != null) continue;
                // cd_categories is a comma-separated id list: "4,7" is kept when the wishlist
                // holds "4" or "7" and skipped when it holds neither.
                if (Collections.disjoint(inf.wishlist, List.of(c.getString("cd_categories").split(",")))) continue;
                // Inserting at index 0 reverses the stored order, so the campaign added last is
                // listed first.
                list.add(0, c);
            }
            // The item is the rendering from Campaigns.json, so the stored campaign is looked up
            // again by cd_id to read its interests.
            return page(b, r, list, "recomended_cmgns", "results", c -> c.put("interest", Campaigns.partOf(
                    Campaigns.find(b, c.getString("cd_id")), "interests", inf) == null ? "1" : "0"));
        });

        b.route("inf_discovery/intrest_camgn_action", r -> {
            Store.User inf = influencer(r);
            JSONObject c = Campaigns.find(b, r.get("camp_id")), mine = Campaigns.partOf(c, "interests", inf);
            Store.User adv = Campaigns.user(b, c.getString("cd_owner"));
            // act_status "2" withdraws; any other value shows interest. The withdrawal comes
            // before the open check, so interest can also be withdrawn from a draft or completed
            // campaign.
            if (r.get("act_status").equals("2")) {
                if (mine == null) return Backend.error("You have not shown interest in this campaign");
                // index compares by reference, so it finds the very entry partOf returned from
                // this array and removes that one.
                c.getJSONArray("interests").remove(index(c.getJSONArray("interests"), mine));
                DashboardRoutes.notify(b, adv, inf, inf.info.optString("username") + " withdrew interest in "
                        + c.getString("cd_name"), "ongoing_campaigns", OngoingRoutes.tab(c));
                return new JSONObject().put("success", "Your interest has been withdrawn");
            }
            if (c.getString("cd_is_draft").equals("1") || c.getString("cd_is_completed").equals("1"))
                return Backend.error("This campaign is not open");
            if (mine != null) return Backend.error("You have already shown interest in this campaign");
            // A blank price gives "" unless the campaign's cd_method is "1", where a price above 0
            // is required.
            String price = price(r.get("camp_price"), c.getString("cd_method").equals("1"));
            Campaigns.addPart(b, c, "interests", inf, price);
            DashboardRoutes.notify(b, adv, inf, inf.info.optString("username") + " is interested in "
                    + c.getString("cd_name"), "ongoing_campaigns", OngoingRoutes.tab(c));
            return new JSONObject().put("success", "Your interest has been sent to the advertiser");
        });

        b.route("inf_marketing/camgn_invitation_list", r -> {
            Store.User inf = influencer(r);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : Campaigns.all(b)) {
                JSONObject invite = Campaigns.partOf(c, "invites", inf);
                // Only unanswered invites (status "0") on campaigns not completed are listed, the
                // last added first.
                if (invite != null && invite.getString("status").equals("0") && c.getString("cd_is_completed").equals("0"))
                    list.add(0, c);
            }
            JSONObject reply = page(b, r, list, "invites_cmgns", "result", null);
            JSONArray result = reply.getJSONObject("invites_cmgns").getJSONArray("result");
            // Each rendered campaign is replaced by the wrapper the app reads: the invite's id and
            // price at the top, the campaign itself under camgn_data. The invite is read from the
            // stored campaign again, since the page holds renderings.
            for (int i = 0; i < result.length(); i++) {
                JSONObject camp = result.getJSONObject(i), invite = Campaigns.partOf(Campaigns.find(b, camp.getString("cd_id")), "invites", inf);
                result.put(i, new JSONObject().put("cdi_id", invite.getString("id")).put("cdi_invite_price", invite.getString("price"))
                        .put("advs_data", camp.get("advs_data")).put("camgn_wishlist_list_arr", camp.get("camgn_wishlist_list_arr"))
                        .put("camgn_data", camp));
            }
            return reply;
        });

        // Accepting keeps the invite with the price agreed, the one offered when none is typed (status "1": the
        // influencer's accepted invitations).
        b.route("inf_discovery/camgn_invitation_action", r -> {
            Store.User inf = influencer(r);
            JSONObject[] found = Campaigns.findPart(b, "invites", r.get("camp_invit_id"));
            JSONObject c = found[0], invite = found[1];
            // Someone else's invite gets the same reply as a campaign that cannot be found.
            if (!invite.getString("inf_id").equals(inf.id)) throw Backend.fail("No such campaign");
            // Only an unanswered invite can be answered, so a second answer is refused.
            if (!invite.getString("status").equals("0")) return Backend.error("You have already answered this invitation");
            // act_status "1" accepts; any other value declines, which sets status "2" and leaves
            // the price as offered.
            boolean accept = r.get("act_status").equals("1");
            // Declining never reads campgn_price; when accepting, price can give "" only where
            // cd_method is not "1".
            String price = accept ? price(r.get("campgn_price"), c.getString("cd_method").equals("1")) : "";
            if (!price.isEmpty()) invite.put("price", price);
            invite.put("status", accept ? "1" : "2");
            DashboardRoutes.notify(b, Campaigns.user(b, c.getString("cd_owner")), inf, inf.info.optString("username")
                    + (accept ? " accepted" : " declined") + " your invitation to " + c.getString("cd_name"),
                    "ongoing_campaigns", OngoingRoutes.tab(c));
            return new JSONObject().put("success", accept ? "Invitation accepted" : "Invitation declined");
        });

        // The influencer's own status of a campaign worked on (camp_id: the collaboration's id, cdc_id).
        b.route("inf_discovery/change_camgn_status_inf", r -> {
            Store.User inf = influencer(r);
            JSONObject[] found = Campaigns.findPart(b, "collabs", r.get("camp_id"));
            // found[1] is the collaboration and found[0] its campaign; another influencer's
            // collaboration gets the reply for a missing campaign.
            if (!found[1].getString("inf_id").equals(inf.id)) throw Backend.fail("No such campaign");
            String status = r.get("status");
            // Only "1" (ongoing) and "2" (completed) are written; anything else is refused before
            // the entry changes.
            if (!status.equals("1") && !status.equals("2")) return Backend.error("Unknown status");
            found[1].put("status", status);
            return new JSONObject().put("success", status.equals("2") ? "Campaign marked completed" : "Campaign marked ongoing");
        });
    }

    /**
     * Lets a caller of page add fields to each rendered item before it goes into the reply; a null
     * Extra adds nothing.
     */
    interface Extra {
        void add(JSONObject item) throws JSONException;
    }

    private static JSONObject page(Backend b, Request r, List<JSONObject> list, String key, String items) throws JSONException {
        return page(b, r, list, key, items, null);
    }

    /** A page of the campaigns as the app reads them: {key: {count, items: [...]}}. */
    static JSONObject page(Backend b, Request r, List<JSONObject> list, String key, String items, Extra extra) throws JSONException {
        JSONArray result = new JSONArray();
        // DashboardRoutes.page(r) counts from 1: with a PAGE_SIZE of 10, page 2 starts at index 10
        // and takes items 10 to 19, fewer on the last page. count is the size of the whole list as
        // a string, so a page past the end gives an empty array with the full count.
        int from = (DashboardRoutes.page(r) - 1) * DashboardRoutes.PAGE_SIZE;
        for (int i = from; i < list.size() && i < from + DashboardRoutes.PAGE_SIZE; i++) {
            // Each item is Campaigns.json's rendering of the stored campaign, and extra works on
            // that rendering, not on the stored object.
            JSONObject item = Campaigns.json(b, list.get(i));
            if (extra != null) extra.add(item);
            result.put(item);
        }
        return new JSONObject().put(key, new JSONObject().put("count", String.valueOf(list.size())).put(items, result));
    }

    static Store.User advertiser(Request r) {
        Store.User u = r.user();
        // Type "2" is an advertiser and type "1" an influencer; any other type ends the request
        // with this error through the thrown Fail.
        if (!u.type.equals("2")) throw Backend.fail("Only advertisers have campaigns");
        return u;
    }

    static Store.User influencer(Request r) {
        Store.User u = r.user();
        if (!u.type.equals("1")) throw Backend.fail("Only influencers can do this");
        return u;
    }

    private static int index(JSONArray a, JSONObject item) {
        // Matches by ==, not by content, so two equal entries are told apart; the result is -1
        // when the object is not in the array.
        for (int i = 0; i < a.length(); i++) if (a.opt(i) == item) return i;
        return -1;
    }

    /** A price as "12.50"; "" may stand for none unless it is required. */
    static String price(String text, boolean required) {
        // Examples: "12.5" gives "12.50", " 3 " gives "3.00", and a blank text gives "" when not
        // required; "0", "-2", "abc" or a blank required price throw Fail. Locale.ROOT keeps the
        // dot as the decimal sign whatever the default locale is.
        if (text.trim().isEmpty() && !required) return "";
        try {
            double p = Double.parseDouble(text.trim());
            if (p > 0) return String.format(java.util.Locale.ROOT, "%.2f", p);
        } catch (NumberFormatException e) {
            // refused below
        }
        throw Backend.fail("Please enter a price above 0");
    }

    private static String saved(JSONObject c) throws JSONException {
        return c.getString("cd_is_draft").equals("1") ? "Campaign saved in your drafts" : "Campaign published";
    }

    /** Fills the campaign from the wizard's fields (see the API's campaign_param_*), checking each. */
    private static JSONObject fill(Backend b, Request r, JSONObject c) throws JSONException {
        // The plan check runs first, so an advertiser whose plan lacks the feature gets that error
        // whatever the fields hold; after it, the checks run in the order below and the first bad
        // field throws.
        Store.User adv = advertiser(r);
        if (!PlanRoutes.allows(adv, NEW_CAMPAIGN)) throw Backend.fail("Your package does not include new campaigns. Please upgrade it");
        // Backend.find matches on "id", so the options and their answers go through Campaigns.idAs
        // with their own id keys first; the option must also belong to the goal given as catg_id.
        JSONObject option = Backend.find(Campaigns.idAs(b.list("promote_options"), "cc_id"), r.get("ques_id"));
        if (option == null || !option.getString("cc_parent_id").equals(r.get("catg_id")))
            throw Backend.fail("Please choose what you promote");
        JSONObject answer = Backend.find(Campaigns.idAs(option.getJSONArray("ques_optns"), "cqo_id"), r.get("ques_optn_id"));
        if (answer == null) throw Backend.fail("Please choose what you promote");
        // The answer's text (ques_optn_text) is stored only when that answer has cpo_has_ship_add
        // "1"; otherwise cd_que_optn_desc is "".
        boolean address = answer.getString("cpo_has_ship_add").equals("1");
        c.put("cd_purpose_id", r.get("catg_id")).put("cd_que_id", r.get("ques_id")).put("cd_que_optn_id", r.get("ques_optn_id"))
                .put("cd_que_optn_desc", address ? r.get("ques_optn_text").trim() : "");
        // The brand logo is required (optional is false), unlike the two guideline files below.
        c.put("cd_name", required(r, "campgn_name", "the campaign name")).put("cd_brand_name", required(r, "brand_name", "the brand name"))
                .put("cd_story", required(r, "campgn_story", "the story"))
                .put("cd_brandlogo_name", file(b, r.get("brand_img"), false, "the brand logo"));
        // location_val must be a kind:id that Campaigns.location resolves to a non-empty name, the
        // form list_of_location returns.
        if (Campaigns.location(b, r.get("location_val")).isEmpty()) throw Backend.fail("Please choose the target location");
        c.put("cd_location", r.get("location_val"));
        if (Backend.find(b.list("social_networks"), r.get("social_media_id")) == null) throw Backend.fail("Please choose a social network");
        c.put("cd_smediaid", r.get("social_media_id"));
        // Every comma-separated interest id must exist; an empty field splits into one empty id,
        // which is checked like any other.
        for (String id : r.get("campgn_catg_ids").split(","))
            if (Backend.find(b.list("interests"), id) == null) throw Backend.fail("Please choose the interests");
        c.put("cd_categories", r.get("campgn_catg_ids"));
        c.put("cd_art_name", file(b, r.get("campgn_art_work"), false, "the art work"))
                .put("cd_art_desc", required(r, "campgn_art_work_desc", "the art work description"))
                .put("cd_art_brandguide_name", file(b, r.get("campgn_attach_brand_val"), true, "the brand guideline"))
                .put("cd_art_campguide_name", file(b, r.get("campgn_attach_campgn_val"), true, "the campaign guideline"));
        tasks(b, r, c);
        String method = r.get("campgn_method_id");
        JSONObject m = Backend.find(b.list("campaign_methods"), method);
        if (m == null) throw Backend.fail("Please choose how influencers are paid");
        // Method "2" needs a per-campaign price and stores "0.00" otherwise; method "3" needs a
        // budget and a reach and stores "" for both otherwise. Method "1" stores neither here; the
        // interest and invitation routes then require a price from the influencer.
        c.put("cd_method", method).put("cd_price_per_campgn", method.equals("2") ? price(r.get("price_per_campgn_val"), true) : "0.00")
                .put("cd_budget", method.equals("3") ? price(r.get("campgn_budget_val"), true) : "")
                .put("cd_reach", method.equals("3") ? reach(r.get("campgn_reach_val")) : "");
        String save = r.get("campgn_save_type");
        // The save type must be one the chosen method lists under "methods"; "1" saves a draft,
        // and any other listed value publishes.
        if (Backend.find(m.getJSONArray("methods"), save) == null) throw Backend.fail("Please choose how to save the campaign");
        return c.put("cd_is_draft", save.equals("1") ? "1" : "0").put("cd_save_type", save);
    }

    private static void tasks(Backend b, Request r, JSONObject c) throws JSONException {
        JSONArray names, dates, dos, avoids;
        try {
            // All four fields are JSON array texts; any one that does not parse gives the same
            // "add the tasks" error.
            names = new JSONArray(r.get("campgn_tasks"));
            dates = new JSONArray(r.get("campgn_task_dates"));
            dos = new JSONArray(r.get("what_to_do_data"));
            avoids = new JSONArray(r.get("what_to_avoid_data"));
        } catch (JSONException e) {
            throw Backend.fail("Please add the tasks");
        }
        // names and dates are parallel arrays, so task i takes date i, and at least one task is
        // needed; dos and avoids may be empty.
        if (names.length() == 0 || names.length() != dates.length()) throw Backend.fail("Please add at least one task with its date");
        JSONArray tasks = new JSONArray(), todos = new JSONArray();
        for (int i = 0; i < names.length(); i++) {
            try {
                // The date is parsed with DashboardRoutes.TIME only to check it; the text as sent
                // is what gets stored.
                LocalDateTime.parse(dates.getString(i), DashboardRoutes.TIME);
            } catch (DateTimeParseException e) {
                throw Backend.fail("Wrong task date " + dates.getString(i));
            }
            if (names.getString(i).trim().isEmpty()) throw Backend.fail("Please describe each task");
            // Names are stored trimmed; a whitespace-only name has already failed above.
            tasks.put(Campaigns.task(b, names.getString(i).trim(), dates.getString(i)));
        }
        for (int i = 0; i < dos.length(); i++) todos.put(Campaigns.todo(dos.getString(i), true));
        for (int i = 0; i < avoids.length(); i++) todos.put(Campaigns.todo(avoids.getString(i), false));
        c.put("task_lists", tasks).put("todos", todos);
    }

    private static String required(Request r, String field, String what) {
        // Whitespace-only counts as empty; the value returned is the trimmed text.
        if (r.get(field).trim().isEmpty()) throw Backend.fail("Please enter " + what);
        return r.get(field).trim();
    }

    /** An uploaded file's name ("null" for none, where optional). */
    private static String file(Backend b, String name, boolean optional, String what) {
        // Optional files may be sent as "" or "null" and are stored as the text "null"; any other
        // name, optional or not, must be a key of b.store.files, so the file has to be uploaded
        // before the campaign is saved.
        if (optional && (name.isEmpty() || name.equals("null"))) return "null";
        if (!b.store.files.containsKey(name)) throw Backend.fail("Please upload " + what);
        return name;
    }

    private static String reach(String text) {
        try {
            // Only a positive whole number passes, and its trimmed text is kept as sent: " 5000 "
            // gives "5000", while "0", "1.5" or a blank text throw Fail.
            if (Long.parseLong(text.trim()) > 0) return text.trim();
        } catch (NumberFormatException e) {
            // refused below
        }
        throw Backend.fail("Please enter the reach you expect");
    }

}
