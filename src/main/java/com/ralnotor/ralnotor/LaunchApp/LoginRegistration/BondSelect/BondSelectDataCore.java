/*
 * Sends the user-type choice from BondSelectActivity to the server and, on success, stores the
 * account locally and opens the trends selection screen. It reads the activity's public fields for
 * the API key, the account details and the values to forward, so onCreate must have filled them
 * before any request is made.
 */
package com.ralnotor.ralnotor.LaunchApp.LoginRegistration.BondSelect;

import android.content.Intent;

import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.LaunchApp.SelectedYourTrends.SelectedTrendsActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BondSelectDataCore {
    BondSelectActivity activity;

    public BondSelectDataCore(BondSelectActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new instance on each call, so no state carries over between requests.
     */
    public static BondSelectDataCore sharedInstance(BondSelectActivity activity) {
        return new BondSelectDataCore(activity);
    }

    public void doChooseUserType(final String type) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(API.VariableAPI_KEY, activity.api_key);
        hashMap.put(API.ChooseUserTypeType, type);

        // The activity's progressActivity view is handed to VolleyResponse along with the request.
        VolleyResponse volleyResponse = new VolleyResponse(activity, activity.progressActivity);
        volleyResponse.StringVolley(hashMap, API.KeyChooseUserType, BondSelectActivity.TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                // Only validates that the response is a JSON object
                new JSONObject(response);
                // If the line above throws JSONException, this insert and the navigation below are
                // skipped. The type stored here is the one captured from the call, so the local
                // record matches what was sent.
                activity.insertUser(activity.id, activity.full_name, activity.userLogin,
                        activity.pass, activity.user_img, type);

                Intent intent = new Intent(activity, SelectedTrendsActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("object", activity.confirmAddAutoObject);
                intent.putExtra("BondSelect", activity.BondSelect);
                activity.startActivity(intent);
                // Finishing removes this screen from the back stack, so Back from the trends
                // screen does not return here.
                activity.finish();
            }

            @Override
            public void onError(String result) throws JSONException {

            }
        });
    }
}
