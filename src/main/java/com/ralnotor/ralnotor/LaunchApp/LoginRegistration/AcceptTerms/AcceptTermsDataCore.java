/*
 * Requests both kinds of terms from the server and hands the caller the one matching a type flag.
 * VolleyResponse makes the call with the activity's progress view. The success handler parses the
 * JSON and passes one string to the SetData callback.
 */
package com.ralnotor.ralnotor.LaunchApp.LoginRegistration.AcceptTerms;

import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AcceptTermsDataCore {
    AcceptTermsActivity activity;
    public SetData setData;

    public AcceptTermsDataCore(AcceptTermsActivity activity) {
        this.activity = activity;
    }


    /**
     * Despite the name, returns a new instance on every call; nothing is cached.
     */
    public static AcceptTermsDataCore sharedInstance(AcceptTermsActivity activity) {
        return new AcceptTermsDataCore(activity);
    }

    public void doAcceptTerms(final String termsType, final SetData setData) {
        // No parameters are sent; the choice between the two texts is made here after the response
        // arrives.
        final HashMap<String, String> params = new HashMap<>();
        new VolleyResponse(activity, activity.progressActivity).StringVolley(params, API.key_terms, "AcceptTermsActivity", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) {
                try {
                    final JSONObject root = new JSONObject(result);
                    if (root.has(API.key_terms_object)) {
                        JSONObject object = root.getJSONObject(API.key_terms_object);
                        String adv_term_data = object.getString("adv_term_data");
                        String inf_term_data = object.getString("inf_term_data");

                        // termsType "1" selects adv_term_data; any other value selects
                        // inf_term_data.
                        if (termsType.equals("1"))
                            setData.setData(adv_term_data);

                        else
                            setData.setData(inf_term_data);
                    }
                } catch (JSONException e) {
                    // A missing field or a malformed body ends up here, and the callback is then
                    // never invoked.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String e) {

            }
        });
    }

    public interface SetData {
        void setData(String s);
    }


}
