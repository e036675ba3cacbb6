/*
 * Requests the current user's campaigns from the web service and hands the parsed list to a
 * MyCampaigns callback. Construction starts the request at once through doMyCampaigns, which sends
 * the stored API key and passes keyAPI and TAG to VolleyResponse. Each object in the response's
 * campaigns array becomes a CamaignsItem holding an id, title, description and image. Errors from
 * the request are handed back as text through campaignsFailed.
 */
package com.ralnotor.ralnotor.Main.Campaigns;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataCampaigns {

    Context context;
    ShearedPreference sharedPreferences;
    ProgressActivity progressActivity;
    ArrayList<CamaignsItem> arrayList;
    MyCampaigns myCampaigns;
    String TAG, keyAPI;

    public GetDataCampaigns(final Context context,
                            final String TAG,
                            String keyAPI,
                            final ProgressActivity progressActivity,
                            MyCampaigns myCampaigns) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        this.myCampaigns = myCampaigns;
        sharedPreferences = new ShearedPreference(context);
        // The request is sent from the constructor, so creating an instance is enough to start
        // loading; callers need not call doMyCampaigns themselves.
        doMyCampaigns();
    }


    public void doMyCampaigns() {

        // A fresh list on each call keeps a repeated request from appending to earlier results.
        arrayList = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        new VolleyResponse(context, progressActivity).StringVolley(params, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String value) throws JSONException {
                JSONObject result = new JSONObject(value);
                // An error key means there are no campaigns: the empty placeholder is shown, and
                // the success callback below still fires, with an empty list.
                if (result.has(API.VariableError)) {
                    progressActivity.showContent();
                    progressActivity.showEmpty(context.getResources()
                                    .getString(R.string.progressActivityEmptyTitlePlaceholder),
                            context.getResources()
                                    .getString(R.string.progressActivityEmptyContentPlaceholder));
                } else {
                    JSONArray dataArry = ParseJSON.getArray(result, API.Campaigns_object);
                    for (int i = 0; i < dataArry.length(); i++) {
                        JSONObject jsonObject = dataArry.getJSONObject(i);
                        CamaignsItem item = new CamaignsItem();
                        item.setId(ParseJSON.getString(jsonObject, API.Campaigns_object_id));
                        item.setTitle(ParseJSON.getString(jsonObject, API.Campaigns_object_title));
                        item.setDetails(ParseJSON.getString(jsonObject, API.Campaigns_object_desc));
                        item.setImage(ParseJSON.getString(jsonObject, API.Campaigns_object_image));
                        arrayList.add(item);
                    }
                }
                // Reached from both branches, so every parsed response reaches the caller as a
                // list, empty or filled. A body that is not valid JSON throws from the JSONObject
                // constructor above before this point.
                myCampaigns.campaignsSccess(arrayList);
            }

            @Override
            public void onError(String error) throws JSONException {
                // Request failures are passed on as error text; the progress view is not changed
                // here.
                myCampaigns.campaignsFailed(error);
            }
        });
    }


    /**
     * Implemented by the caller to receive either the parsed list or the error message.
     */
    public interface MyCampaigns {

        void campaignsSccess(ArrayList<CamaignsItem> arrayList);

        void campaignsFailed(String error);

    }
}
