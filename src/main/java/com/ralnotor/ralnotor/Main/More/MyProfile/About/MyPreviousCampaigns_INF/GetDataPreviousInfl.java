/*
 * Fetches the user's previous campaigns from an endpoint chosen by the caller and hands them to a
 * listener as a list of PreviousCapmObject. The constructor stores the arguments, creates a
 * ShearedPreference for the API key and immediately calls doMyPrevious, which posts that key
 * through VolleyResponse. A reply without an error key is read as an object holding a result
 * array, and each element is copied field by field into a new item. MyPreviousResult then receives
 * either the filled list or the error text, which comes from the reply or from the transport.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About.MyPreviousCampaigns_INF;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.PreviousCampaigns.PreviousCapmObject;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataPreviousInfl {

    Context context;
    ShearedPreference sharedPreferences;
    ProgressActivity progressActivity;
    /**
     * Replaced with a new list at the start of every request; this same list is the one handed to
     * campaignsSccess.
     */
    ArrayList<PreviousCapmObject> arrayList;
    String TAG;
    /**
     * Endpoint name passed to StringVolley, so the same class serves whichever campaigns endpoint
     * the caller picks.
     */
    String keyAPI;
    MyPreviousResult myPreviousResult;

    public GetDataPreviousInfl(Context context, String TAG, String keyAPI, ProgressActivity progressActivity, MyPreviousResult myPreviousResult) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        this.myPreviousResult = myPreviousResult;
        sharedPreferences = new ShearedPreference(context);

        // The request starts inside the constructor, so the listener must be ready before
        // construction; calling doMyPrevious again sends another request.
        doMyPrevious();
    }

    public void doMyPrevious() {

        // Because each call makes a new list, a list already given to the listener is not appended
        // to by a later request.
        arrayList = new ArrayList<>();
        HashMap<String, String> postParam = new HashMap<>();
        postParam.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        new VolleyResponse(context, progressActivity).StringVolley(postParam, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {

                JSONObject jsonObject = new JSONObject(response);
                // A reply carrying an error key skips parsing and is reported through
                // campaignsFailed.
                if (!jsonObject.has(API.VariableError)) {

                    // getJSONObject throws JSONException if this key is absent, which leaves
                    // onSuccess before either listener method runs.
                    JSONObject object = jsonObject.getJSONObject(API.PreviousObject);
                    JSONArray resultArr = ParseJSON.getArray(object, API.VariableRESULT);
                    // Order is kept: element i of the result array becomes position i of the list,
                    // so an array of 3 gives a list of size 3.
                    for (int i = 0; i < resultArr.length(); i++) {
                        JSONObject jsonObjectChild = resultArr.getJSONObject(i);

                        PreviousCapmObject item = new PreviousCapmObject();
                        item.setPreviousId(ParseJSON.getString(jsonObjectChild, API.PreviousId));
                        item.setName(ParseJSON.getString(jsonObjectChild, API.PreviousName));
                        item.setImage(ParseJSON.getString(jsonObjectChild, API.PreviousImage));
                        item.setDate(ParseJSON.getString(jsonObjectChild, API.PreviousDate));
                        item.setBrandName(ParseJSON.getString(jsonObjectChild, API.PreviousBrandName));
                        item.setBrandImage(ParseJSON.getString(jsonObjectChild, API.PreviousBrandImage));
                        item.setLink(ParseJSON.getString(jsonObjectChild, API.PreviousLink));
                        item.setLikes(ParseJSON.getString(jsonObjectChild, API.PreviousLikes));
                        item.setComments(ParseJSON.getString(jsonObjectChild, API.PreviousComments));
                        item.setRate(ParseJSON.getString(jsonObjectChild, API.PreviousRate));

                        item.setSocialMedalName(ParseJSON.getString(jsonObjectChild, API.PreviousSocialMedalName));

                        item.setImageName(ParseJSON.getString(jsonObjectChild, API.PreviousImageName));
                        item.setImageNameBrand(ParseJSON.getString(jsonObjectChild, API.PreviousImageNameBrand));
                        item.setSocialMedalImage(ParseJSON.getString(jsonObjectChild, API.PreviousSocialMedalIcon));
                        item.setSocialId(ParseJSON.getString(jsonObjectChild, API.PreviousSocialMedalId));

                        arrayList.add(item);
                    }
                } else {
                    myPreviousResult.campaignsFailed(ParseJSON.getString(jsonObject, API.VariableError));
                    return;
                }
                // Reached only on the parsed path, so an empty list means no campaigns.
                myPreviousResult.campaignsSccess(arrayList);

            }

            @Override
            public void onError(String error) throws JSONException {
                myPreviousResult.campaignsFailed(error);
            }
        });
    }

    /**
     * For each reply handled without an exception, one method is called: campaignsSccess with the
     * list, or campaignsFailed with the message.
     */
    public interface MyPreviousResult {

        public void campaignsSccess(ArrayList<PreviousCapmObject> arrayList);

        public void campaignsFailed(String message);

    }

}
