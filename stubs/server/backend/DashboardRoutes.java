/*
 * The dashboard area's endpoints of the server's replacement (see Backend): the dashboard's counts and
 * recommendations, the notifications (the other areas make them through notify where something happens to a user),
 * and the campaign calendar with the campaign details it opens. An influencer's campaigns are those with a collab of
 * theirs (ongoing while its status is "1"); an advertiser's are their published ones (see Campaigns).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public final class DashboardRoutes {

    static final int PAGE_SIZE = 10;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private DashboardRoutes() {
    }

    /** Tells `to` what `from` did. redirect names the screen it opens: home, latest_invitations, accpt_invitations,
     *  collaborations, or ongoing_campaigns with the tab that lists the campaign (OngoingRoutes.tab). Newest first. */
    public static void notify(Backend b, Store.User to, Store.User from, String title, String redirect,
                              String campMethod) throws Exception {
        String picture = from.info.optString("user_img");
        to.list("notifications").add(0, new JSONObject().put("sn_id", b.store.nextId("notification"))
                .put("sn_title", title).put("sn_desc", title).put("sn_link", "")
                .put("sn_datetime", LocalDateTime.now().format(TIME)).put("redirect", redirect)
                .put("camp_method", campMethod).put("inf_data", new JSONObject()
                        .put("influ_pic", picture.isEmpty() ? b.imageUrl("user_default.png") : picture).put("username", from.info.optString("username"))));
    }

    /** The 1-based page the request asks for (1 when it names none). */
    static int page(Request r) {
        try {
            return Math.max(1, Integer.parseInt(r.get("page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** The campaigns of the user with, for an influencer, the user's collab on each (null for an advertiser). */
    static List<JSONObject[]> campaigns(Backend b, Store.User u) throws Exception {
        List<JSONObject[]> list = new ArrayList<>();
        for (JSONObject c : Campaigns.all(b)) {
            JSONObject collab = u.type.equals("1") ? Campaigns.partOf(c, "collabs", u) : null;
            if (collab != null || c.getString("cd_owner").equals(u.id) && c.getString("cd_is_draft").equals("0"))
                list.add(new JSONObject[]{c, collab});
        }
        return list;
    }

    /** Whether a campaign of the user is completed: by the influencer for their collab, else by the advertiser. */
    static boolean completed(JSONObject[] campaign) throws Exception {
        return campaign[1] != null ? campaign[1].getString("status").equals("2") : campaign[0].getString("cd_is_completed").equals("1");
    }

    static void register(Backend b) {
        b.route("user/get_dashboard", r -> {
            Store.User u = r.user();
            List<JSONObject[]> all = campaigns(b, u);
            int completed = 0;
            for (JSONObject[] c : all) if (completed(c)) completed++;
            boolean incomplete = false;
            for (String k : new String[]{"full_name", "user_img", "address", "mobile_number"}) incomplete |= u.info.optString(k).isEmpty();
            boolean noBalance = u.type.equals("2") && Double.parseDouble(u.balance.isEmpty() ? "0" : u.balance) <= 0;
            JSONArray recommendations = new JSONArray(), listed = b.list("dashboard_recommendations", "icon");
            for (int i = 0; i < listed.length(); i++) {
                JSONObject rec = listed.getJSONObject(i);
                String to = rec.getString("redirect");
                if (to.equals("profile_page") && !incomplete || to.equals("addpayment") && !noBalance) continue;
                boolean important = to.equals("profile_page") || to.equals("addpayment");
                recommendations.put(rec.put("is_important", important ? "1" : "0"));
            }
            return new JSONObject().put("success", new JSONObject().put("total_camp", String.valueOf(all.size()))
                    .put("ongoing_camp_count", String.valueOf(all.size() - completed))
                    .put("completed_camp_count", String.valueOf(completed)).put("recommandation", recommendations));
        });

        // The notifications not read yet, a page at a time; count (absent when there are none) is how many, which
        // the badges show and the list pages up to.
        b.route("inf_marketing/notification_list", r -> {
            List<JSONObject> unread = new ArrayList<>();
            for (JSONObject n : r.user().list("notifications")) if (!n.has("read")) unread.add(n);
            JSONArray result = new JSONArray();
            int from = (page(r) - 1) * PAGE_SIZE;
            for (int i = from; i < unread.size() && i < from + PAGE_SIZE; i++) result.put(unread.get(i));
            JSONObject list = new JSONObject().put("result", result);
            if (!unread.isEmpty()) list.put("count", String.valueOf(unread.size()));
            return new JSONObject().put("list", list);
        });

        b.route("user/view_notification", r -> {
            for (JSONObject n : r.user().list("notifications"))
                if (n.getString("sn_id").equals(r.get("notif_id"))) {
                    n.put("read", "1");
                    return new JSONObject().put("success", "Notification read");
                }
            return Backend.error("No such notification");
        });

        // One item a task of each of the user's campaigns, on the task's date; "null" when there is none.
        Backend.Handler calendar = r -> {
            JSONArray items = new JSONArray();
            for (JSONObject[] c : campaigns(b, r.user())) {
                JSONArray tasks = c[0].getJSONArray("task_lists");
                for (int i = 0; i < tasks.length(); i++)
                    items.put(new JSONObject().put("draf_id", c[0].getString("cd_id"))
                            .put("title", c[0].getString("cd_name") + ": " + tasks.getJSONObject(i).getString("cdtd_details"))
                            .put("start", tasks.getJSONObject(i).getString("cdtd_dtime"))
                            .put("final_camgn_id", c[1] == null ? "" : c[1].getString("id")));
            }
            return new JSONObject().put("success", items.length() == 0 ? "null" : items);
        };
        b.route("inf_marketing/inf_calender_camgn", calendar);
        b.route("inf_marketing/adv_calender_camgn", calendar);

        // A campaign the influencer works on (final_camgn_id: their collab), with the collab's price.
        b.route("inf_marketing/inf_camgn_detail", r -> {
            JSONObject[] found = Campaigns.findPart(b, "collabs", r.get("final_camgn_id"));
            if (!found[0].getString("cd_id").equals(r.get("camgn_id")) || !found[1].getString("inf_id").equals(r.user().id))
                return Backend.error("No such campaign");
            String price = found[1].getString("price");
            return new JSONObject().put("success", Campaigns.json(b, found[0])
                    .put("camgn_price", price.isEmpty() ? found[0].getString("cd_price_per_campgn") : price));
        });

        b.route("inf_marketing/adv_camgn_detail", r -> {
            JSONObject c = Campaigns.find(b, r.get("camgn_id"));
            if (!c.getString("cd_owner").equals(r.user().id)) return Backend.error("No such campaign");
            return new JSONObject().put("success", Campaigns.json(b, c));
        });
    }
}
