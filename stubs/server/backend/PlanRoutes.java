/*
 * The plan check of the server's replacement (see Backend): a feature (type_id) is allowed only when a package the
 * user has paid for lists it. Billing answers unpaid, so no run of the app itself ever adds a paid package.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PlanRoutes {

    private PlanRoutes() {
    }

    static void register(Backend b) {
        b.route("inf_marketing/check_allow", r -> new JSONObject().put("success",
                new JSONObject().put("allow", allows(r.user(), r.get("type_id")) ? "1" : "0")));
    }

    /** Whether a package the user has paid for lists the feature (a check_allow type id). */
    static boolean allows(Store.User u, String feature) throws JSONException {
        for (JSONObject paid : u.list("paid_packages")) {
            JSONArray features = paid.getJSONArray("features");
            for (int i = 0; i < features.length(); i++) if (features.getString(i).equals(feature)) return true;
        }
        return false;
    }
}
