/*
 * The plan check of the server's replacement (see Backend): a feature (type_id) is allowed only when a package the
 * user has paid for lists it. Billing answers unpaid, so no run of the app itself ever adds a paid package.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

final class PlanRoutes {

    private PlanRoutes() {
    }

    static void register(Backend b) {
        b.route("inf_marketing/check_allow", r -> {
            String type = r.get("type_id");
            boolean allow = false;
            for (JSONObject paid : r.user().list("paid_packages")) {
                JSONArray features = paid.getJSONArray("features");
                for (int i = 0; i < features.length(); i++) allow |= features.getString(i).equals(type);
            }
            return new JSONObject().put("success", new JSONObject().put("allow", allow ? "1" : "0"));
        });
    }
}
