/*
 * Fetches the influencers interested in one campaign from the web service and returns them as
 * InterstedObject items. doMyInterstedCamps posts the API key and campaign id to the endpoint
 * named by keyAPI and parses the reply in its onSuccess callback. Every outcome is reported
 * through campaignsSccess: an API.VariableError key or a failed request gives an empty list, and a
 * parse failure gives whatever parsed before it. campaignsFailed is declared in the callback
 * interface but is not called here.
 */
package com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Dialog.Intersted;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataInterstedCamps {
    Context context;
    ProgressActivity progressActivity;
    /**
     * Rebuilt at the start of each fetch and filled as elements parse; a parse failure hands over
     * whatever was added so far.
     */
    ArrayList<InterstedObject> arrayList;
    ShearedPreference sharedPreferences;
    /**
     * id holds the campaign id sent as the interest_list campaign parameter.
     */
    String keyAPI, TAG, id = "";

    public GetDataInterstedCamps(Context context, String TAG, String keyAPI,
                                 String id, ProgressActivity progressActivity) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        this.id = id;
        sharedPreferences = new ShearedPreference(context);
    }

    public void doMyInterstedCamps(final MyInterstedCampsResult myInterstedCampsResult) {
        arrayList = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        map.put(API.interest_list_param_camgn_id, id);

        // progressActivity is passed straight through to VolleyResponse together with the
        // parameters and tag.
        new VolleyResponse(context, progressActivity).StringVolley(map,
                keyAPI, TAG, new VolleyResponse.OnResponse() {

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject result = new JSONObject(s);

                            // An error key produces an empty list through the success callback,
                            // not a failure callback.
                            if (result.has(API.VariableError)) {
                                arrayList = new ArrayList<>();
                            } else {

                                JSONArray array = ParseJSON.getArray(result, API.interest_list_array_success);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    InterstedObject item = new InterstedObject();
                                    item.setId(ParseJSON.getString(object, API.interest_list_object_cdi_id));
                                    item.setStatus(ParseJSON.getString(object, API.interest_list_object_cdi_status));
                                    item.setDate(ParseJSON.getString(object, API.interest_list_object_cd_dtime));
                                    item.setPrice_set_by(ParseJSON.getString(object, API.interest_list_object_price_set_by));
                                    item.setCd_method(ParseJSON.getString(object, API.interest_list_object_cd_method));

                                    // The price source depends on cd_method. For "1" it is the
                                    // influencer's interest price; for any other value it is the
                                    // campaign's per-campaign price.
                                    if (item.getCd_method().equals("1")) {
                                        item.setPrice(ParseJSON.getString(object, API.interest_list_object_cdi_interest_price));
                                    } else {
                                        item.setPrice(ParseJSON.getString(object, API.interest_list_object_cd_price_per_campgn));
                                    }

                                    // getJSONObject throws if inf_detail is missing, and the catch
                                    // then reports the items parsed before it. For example, a
                                    // failure at index 2 returns the items from indexes 0 and 1.
                                    JSONObject inf_detail = object.getJSONObject(API.interest_list_object_inf_detail);
                                    item.setInf_name(ParseJSON.getString(inf_detail, API.interest_list_object_inf_detail_full_name));
                                    item.setInf_pic(ParseJSON.getString(inf_detail, API.interest_list_object_inf_detail_influ_pic));
                                    item.setInf_id(ParseJSON.getString(inf_detail, "id"));
                                    item.setInf_type(ParseJSON.getString(inf_detail, "inf_type"));
                                    arrayList.add(item);

                                }
                            }
                            myInterstedCampsResult.campaignsSccess(arrayList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            myInterstedCampsResult.campaignsSccess(arrayList);
                        }
                    }

                    @Override
                    public void onError(String result) throws JSONException {
                        // A failed request is reported as an empty list, so callers treat it the
                        // same as having no results.
                        myInterstedCampsResult.campaignsSccess(new ArrayList<InterstedObject>());
                    }
                });
    }

    public interface MyInterstedCampsResult {
        void campaignsSccess(ArrayList<InterstedObject> arrayList);

        void campaignsFailed(String result);
    }
}
