/*
 * Asks the server whether the current user may open a given page and reports yes or no through a
 * callback. The constructor only stores the context, log tag, endpoint key, page key and progress
 * view. doCheckAllow reads the API key from stored preferences, posts it with the page key through
 * VolleyResponse, then parses the reply into a boolean.
 */
package com.ralnotor.ralnotor.Common;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckAllow {
    Context context;
    String TAG;
    ShearedPreference sharedPreferences;
    String keyPage = "";
    String keyAPI;
    ProgressActivity progressActivity;

    public CheckAllow(Context context, String TAG, String keyAPI, String keyPage, ProgressActivity progressActivity) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;

        this.keyPage = keyPage;
    }

    public void doCheckAllow(final CheckAllowResult checkAllowResult) {
        // Preferences are reopened on each call, so the API key sent is the one stored at the time
        // of the call.
        sharedPreferences = new ShearedPreference(context);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        map.put(API.check_allow_param_check_allow, keyPage);
        new VolleyResponse(context, progressActivity).StringVolley(map, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String responses) {
                try {
                    JSONObject jsonObject = new JSONObject(responses);
                    // Reads the success object first and then takes the allow field from inside
                    // it.
                    jsonObject = ParseJSON.getObject(jsonObject, API.check_allow_object_success);
                    String s = ParseJSON.getString(jsonObject, API.check_allow_object_allow);
                    // Only the exact string "1" counts as allowed; "0", "true" or any other text
                    // gives false.
                    if (s.equals("1")) {
                        checkAllowResult.checkAllow(true);
                    } else {
                        checkAllowResult.checkAllow(false);
                    }
                } catch (JSONException e) {
                    // When parsing fails the callback is never called, so a caller waiting on it
                    // gets no answer.
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(String error) throws JSONException {

            }
        });

    }

    public interface CheckAllowResult {
        void checkAllow(boolean result);
    }
}
