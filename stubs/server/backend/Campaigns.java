/*
 * The campaigns of the server's replacement (see Backend), shared by every area that reads or changes them.
 *
 * A campaign is a JSONObject in b.store.list("campaigns"), kept under the keys the app's campaign readers use:
 *   cd_id; cd_owner (the advertiser's user id); cd_purpose_id (the goal: "campaign_goals" of backend-data.json);
 *   cd_que_id (the promote option: "promote_options"), cd_que_optn_id (its answer, cqo_id), cd_que_optn_desc (the
 *   address typed, or "");
 *   cd_name, cd_brand_name, cd_brandlogo_name (an uploaded file's name), cd_story, cd_location (a location id, see
 *   location());
 *   cd_smediaid (an id of "social_networks"), cd_categories (ids of "interests", comma-joined, e.g. "1,3");
 *   cd_art_name (uploaded image or video), cd_art_desc, cd_art_brandguide_name, cd_art_campguide_name (uploaded PDFs;
 *   "null" when none);
 *   task_lists [{cdtd_id, cdtd_details, cdtd_dtime "yyyy-MM-dd HH:mm"}], todos [{cdt_desc, cdt_todo: "1" do, "0" avoid}];
 *   cd_method ("1" influencers quote, "2" a set price, "3" budget and reach), cd_price_per_campgn, cd_budget,
 *   cd_reach;
 *   cd_is_draft ("1" a saved draft, "0" published), cd_is_completed ("0" ongoing, "1" completed by the advertiser);
 *   cd_save_type (how the wizard saved it: "1" draft, "2" publish, "3" publish and invite; absent on test records);
 *   and the influencers' parts, arrays of records with an "id" and the influencer's "inf_id":
 *     interests [{id, inf_id, price}]: shown interest (price: the offer, "" when the campaign's own price stands);
 *     invites [{id, inf_id, price, status: "0" sent, "1" accepted, "2" declined}];
 *     collabs [{id, inf_id, price, status: "1" ongoing, "2" completed by the influencer, proofs [{cdft_id (the
 *       task's cdtd_id), cdft_proof (url)}]}]: the influencers working on it (cdc_id in the app).
 *
 * json(b, camp) gives the campaign as the app reads it: every stored key plus the ones made from them (image and
 * file URLs, the goal's and network's names, interests as text and icons, the advertiser as advs_data/adv_data,
 * the interest and invite counts). Areas wrap it as their endpoint needs (e.g. under camp_data).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class Campaigns {

    private Campaigns() {
    }

    public static List<JSONObject> all(Backend b) {
        return b.store.list("campaigns");
    }

    /** The campaign with this cd_id; an unknown id replies {"error"}. */
    public static JSONObject find(Backend b, String id) throws JSONException {
        for (JSONObject c : all(b)) if (c.getString("cd_id").equals(id)) return c;
        throw Backend.fail("No such campaign");
    }

    /** The advertiser's campaigns, newest first, that are drafts (draft) or published and completed or not. */
    public static List<JSONObject> of(Backend b, Store.User adv, boolean draft, boolean completed) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : all(b))
            if (c.getString("cd_owner").equals(adv.id) && c.getString("cd_is_draft").equals(draft ? "1" : "0")
                    && (draft || c.getString("cd_is_completed").equals(completed ? "1" : "0"))) list.add(0, c);
        return list;
    }

    /** A new published, ongoing campaign of adv with the first goal, promote option, network and interest, an
     *  uploaded logo and art work, one task and a do and an avoid line; method "1", "2" (price) or "3" (price is the
     *  budget, reach 1000). */
    public static JSONObject create(Backend b, Store.User adv, String name, String method, String price) throws JSONException {
        JSONObject option = b.list("promote_options").getJSONObject(0);
        JSONObject c = empty(b, adv).put("cd_purpose_id", option.getString("cc_parent_id"))
                .put("cd_que_id", option.getString("cc_id"))
                .put("cd_que_optn_id", option.getJSONArray("ques_optns").getJSONObject(0).getString("cqo_id"))
                .put("cd_name", name).put("cd_brand_name", name + " brand").put("cd_story", "The story of " + name)
                .put("cd_location", "countries:1").put("cd_smediaid", "1").put("cd_categories", "1")
                .put("cd_art_desc", "Art work of " + name).put("cd_method", method)
                .put("cd_brandlogo_name", upload(b, "logo.png")).put("cd_art_name", upload(b, "art.png"))
                .put("cd_price_per_campgn", method.equals("2") ? CampaignRoutes.price(price, true) : "0.00")
                .put("cd_budget", method.equals("3") ? CampaignRoutes.price(price, true) : "").put("cd_reach", method.equals("3") ? "1000" : "")
                .put("cd_is_draft", "0")
                .put("todos", new JSONArray().put(todo("Tag the brand", true)).put(todo("Swear words", false)));
        c.getJSONArray("task_lists").put(task(b, "Post a photo", "2030-01-01 10:00"));
        all(b).add(c);
        return c;
    }

    /** An uploaded copy of a picture of the data (as the wizard's uploads leave one). */
    private static String upload(Backend b, String name) {
        try (java.io.InputStream in = Campaigns.class.getResourceAsStream("/images/goal_product.png")) {
            return b.store.saveFile(name, in.readAllBytes());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new campaign record of adv with every key empty (not yet in the store). */
    public static JSONObject empty(Backend b, Store.User adv) throws JSONException {
        JSONObject c = new JSONObject().put("cd_id", b.store.nextId("campaign")).put("cd_owner", adv.id);
        for (String k : new String[]{"cd_purpose_id", "cd_que_id", "cd_que_optn_id", "cd_que_optn_desc", "cd_name",
                "cd_brand_name", "cd_brandlogo_name", "cd_story", "cd_location", "cd_smediaid", "cd_categories",
                "cd_art_name", "cd_art_desc", "cd_method", "cd_price_per_campgn", "cd_budget", "cd_reach"})
            c.put(k, "");
        c.put("cd_art_brandguide_name", "null").put("cd_art_campguide_name", "null");
        for (String k : new String[]{"task_lists", "todos", "interests", "invites", "collabs"}) c.put(k, new JSONArray());
        return c.put("cd_is_draft", "1").put("cd_is_completed", "0");
    }

    public static JSONObject task(Backend b, String details, String dateTime) throws JSONException {
        return new JSONObject().put("cdtd_id", b.store.nextId("task")).put("cdtd_details", details).put("cdtd_dtime", dateTime);
    }

    public static JSONObject todo(String text, boolean doIt) throws JSONException {
        return new JSONObject().put("cdt_desc", text).put("cdt_todo", doIt ? "1" : "0");
    }

    /** The record of a part (interests, invites, collabs) for this influencer, or null. */
    public static JSONObject partOf(JSONObject camp, String part, Store.User inf) throws JSONException {
        JSONArray a = camp.getJSONArray(part);
        for (int i = 0; i < a.length(); i++) if (a.getJSONObject(i).getString("inf_id").equals(inf.id)) return a.getJSONObject(i);
        return null;
    }

    /** Adds a record to a part (interests, invites, collabs) for this influencer, with a new id. */
    public static JSONObject addPart(Backend b, JSONObject camp, String part, Store.User inf, String price) throws JSONException {
        JSONObject p = new JSONObject().put("id", b.store.nextId(part)).put("inf_id", inf.id).put("price", price);
        camp.getJSONArray(part).put(p);
        return p;
    }

    /** The campaign and the part record (of interests, invites or collabs) with this id; unknown replies {"error"}. */
    public static JSONObject[] findPart(Backend b, String part, String id) throws JSONException {
        for (JSONObject c : all(b)) {
            JSONArray a = c.getJSONArray(part);
            for (int i = 0; i < a.length(); i++) if (a.getJSONObject(i).getString("id").equals(id)) return new JSONObject[]{c, a.getJSONObject(i)};
        }
        throw Backend.fail("No such campaign");
    }

    public static Store.User user(Backend b, String id) {
        for (Store.User u : b.store.users) if (u.id.equals(id)) return u;
        return null;
    }

    /** A user as the campaign readers take advs_data / adv_data. */
    public static JSONObject userJson(Backend b, Store.User u) throws JSONException {
        JSONObject j = new JSONObject().put("user_id", u.id).put("email", u.email)
                .put("mobile_string", u.info.optString("mobile_number")).put("user_img", ProfileRoutes.picture(b, u));
        for (String k : new String[]{"username", "company", "address", "zip", "full_name", "dob", "gender"})
            j.put(k, u.info.optString(k));
        return j;
    }

    /** The campaign as the app reads it (see the header). */
    public static JSONObject json(Backend b, JSONObject camp) throws JSONException {
        JSONObject j = new JSONObject(camp.toString());
        j.put("cd_brandlogo", url(b, camp.getString("cd_brandlogo_name")))
                .put("cd_art_id", url(b, camp.getString("cd_art_name")))
                .put("cd_art_brandguide", url(b, camp.getString("cd_art_brandguide_name")))
                .put("cd_art_campguide", url(b, camp.getString("cd_art_campguide_name")));
        JSONObject goal = Backend.find(idAs(b.list("campaign_goals"), "cc_id"), camp.getString("cd_purpose_id"));
        JSONObject option = Backend.find(idAs(b.list("promote_options"), "cc_id"), camp.getString("cd_que_id"));
        JSONObject answer = option == null ? null : Backend.find(idAs(option.getJSONArray("ques_optns"), "cqo_id"), camp.getString("cd_que_optn_id"));
        j.put("cc_title", goal == null ? "" : goal.getString("cc_title"))
                .put("camgn_quetion", option == null ? "" : option.getString("cc_title"))
                .put("camgn_quetion_optn_title", option == null ? "" : option.getString("cq_title"))
                .put("camgn_quetion_optn_value", answer == null ? "" : answer.getString("cpo_text"));
        JSONObject network = Backend.find(b.list("social_networks", "mlink"), camp.getString("cd_smediaid"));
        j.put("sm_name", network == null ? "" : network.getString("sm_name")).put("sm_logo", network == null ? "" : network.getString("mlink"));
        j.put("location_text", location(b, camp.getString("cd_location")));
        JSONArray interests = b.list("interests", "mlink"), icons = new JSONArray();
        StringBuilder names = new StringBuilder();
        for (String id : camp.getString("cd_categories").split(",")) {
            JSONObject i = Backend.find(interests, id);
            if (i == null) continue;
            names.append(names.length() == 0 ? "" : ", ").append(i.getString("term"));
            icons.put(new JSONObject().put("mlink", i.getString("mlink")));
        }
        j.put("camgn_wishlist_list", names.toString()).put("wishlist_data", names.toString())
                .put("camgn_wishlist_data", icons).put("wishlist_data_array", icons).put("camgn_wishlist_list_arr", icons);
        Store.User owner = user(b, camp.getString("cd_owner"));
        JSONObject adv = owner == null ? new JSONObject() : userJson(b, owner);
        j.put("advs_data", adv).put("adv_data", adv)
                .put("tot_interest", String.valueOf(camp.getJSONArray("interests").length()))
                .put("tot_invt", String.valueOf(camp.getJSONArray("invites").length()));
        return j;
    }

    /** The name of a location id ("countries:1", "states:4", "cities:2") with the state and country it lies in,
     *  e.g. "Kuwait City, Al Asimah, Kuwait"; "" for an unknown id. */
    public static String location(Backend b, String id) throws JSONException {
        String[] kind = id.split(":");
        if (kind.length != 2 || !List.of("countries", "states", "cities").contains(kind[0])) return "";
        JSONObject place = Backend.find(b.list(kind[0]), kind[1]);
        if (place == null) return "";
        if (place.has("state_id")) return place.getString("name") + ", " + location(b, "states:" + place.getString("state_id"));
        if (place.has("country_id")) return place.getString("name") + ", " + location(b, "countries:" + place.getString("country_id"));
        return place.getString("name");
    }

    /** A file's URL, or "" for none ("" or "null"). */
    static String url(Backend b, String name) {
        return name.isEmpty() || name.equals("null") ? "" : b.imageUrl(name);
    }

    /** The list with each item's idKey copied to "id", for Backend.find. */
    static JSONArray idAs(JSONArray a, String idKey) throws JSONException {
        for (int i = 0; i < a.length(); i++) a.getJSONObject(i).put("id", a.getJSONObject(i).getString(idKey));
        return a;
    }
}
