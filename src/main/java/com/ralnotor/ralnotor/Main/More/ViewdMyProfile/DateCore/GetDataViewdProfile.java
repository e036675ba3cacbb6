/*
 * Fetches profile-view data through VolleyResponse and turns the JSON reply into two lists of
 * ViewedMyProfileObject plus a total string. doViewdProfile sends the stored API key to the
 * endpoint key given at construction. It parses recent views into arrayList and per-day graph
 * entries into arrayListMyprofile, then hands both lists and dayTotal to the caller's
 * ViewdProfileResult. Transport errors go to campaignsFailed, while a JSON parsing error still
 * goes to campaignsSccess with whatever had been parsed by then.
 */
package com.ralnotor.ralnotor.Main.More.ViewdMyProfile.DateCore;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.ViewdMyProfile.ViewedMyProfileObject;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataViewdProfile {
    public Context context;
    public ProgressActivity progressActivity;
    public ShearedPreference sharedPreferences;
    public ArrayList<ViewedMyProfileObject> arrayList;
    public ArrayList<ViewedMyProfileObject> arrayListMyprofile;
    /**
     * Read from the graph object and kept as a field that is not reset per call. If parsing fails
     * before this is read, the callback gets the value from an earlier call, or the initial value
     * on the first call.
     */
    String dayTotal = "";
    public String TAG = "";
    /**
     * Endpoint key passed to StringVolley, set from the constructor's key argument; TAG is passed
     * alongside it on every request.
     */
    public String keyAPI = "";

    public GetDataViewdProfile(Context context, String TAG, String key,ProgressActivity progressActivity) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        keyAPI = key;
        this.sharedPreferences = new ShearedPreference(context);
    }

    /**
     * Both lists are replaced with new objects at the start of every call, so lists handed to an
     * earlier callback are not cleared; the fields simply point at the new ones.
     */
    public void doViewdProfile(final ViewdProfileResult viewdProfileResult) {
        arrayList = new ArrayList<ViewedMyProfileObject>();
        arrayListMyprofile = new ArrayList<ViewedMyProfileObject>();

        HashMap<String, String> param = new HashMap<>();
        param.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        VolleyResponse volleyResponse = new VolleyResponse(context, progressActivity);
        volleyResponse.StringVolley(param, keyAPI,TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = ParseJSON.getArray(jsonObject, API.viewed_profile_object_recent_views);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject_ = jsonArray.getJSONObject(i);
                        ViewedMyProfileObject object = new ViewedMyProfileObject();
                        if (jsonObject_.has(API.viewed_profile_object_view_by_type)) {
                            object.setView_by_type(ParseJSON.getString(jsonObject_, API.viewed_profile_object_view_by_type));
                        }
                        // adv_id falls back to "-1" when absent, but inf_id is read after it and
                        // replaces either that fallback or a real adv_id. For example, an entry
                        // with only inf_id gets that id, and one with neither keeps "-1".
                        if (jsonObject_.has(API.viewed_profile_object_adv_id)) {
                            object.setAdv_id(ParseJSON.getString(jsonObject_, API.viewed_profile_object_adv_id));
                        }else {
                            object.setAdv_id("-1");
                        }
                        if (jsonObject_.has(API.viewed_profile_object_inf_id)) {
                            object.setAdv_id(ParseJSON.getString(jsonObject_, API.viewed_profile_object_inf_id));
                        }
                        // Name, picture and username follow the same order: the inf/influ key is
                        // applied second, so the influencer value wins when an entry has both. A
                        // field with neither key stays unset.
                        if (jsonObject_.has(API.viewed_profile_object_adv_name)) {
                            object.setAdv_name(ParseJSON.getString(jsonObject_, API.viewed_profile_object_adv_name));
                        }
                        if (jsonObject_.has(API.viewed_profile_object_inf_name)) {
                            object.setAdv_name(ParseJSON.getString(jsonObject_, API.viewed_profile_object_inf_name));
                        }
                        if (jsonObject_.has(API.viewed_profile_object_adv_pic)) {
                            object.setAdv_pic(ParseJSON.getString(jsonObject_, API.viewed_profile_object_adv_pic));
                        }
                        if (jsonObject_.has(API.viewed_profile_object_influ_pic)) {
                            object.setAdv_pic(ParseJSON.getString(jsonObject_, API.viewed_profile_object_influ_pic));
                        }
                        if (jsonObject_.has(API.viewed_profile_object_adv_username)) {
                            object.setAdv_username(ParseJSON.getString(jsonObject_, API.viewed_profile_object_adv_username));
                        }
                        if (jsonObject_.has(API.viewed_profile_object_inf_username)) {
                            object.setAdv_username(ParseJSON.getString(jsonObject_, API.viewed_profile_object_inf_username));
                        }
                        // Unlike the fields above, the date is read without a has() check.
                        object.setDate(ParseJSON.getString(jsonObject_, API.viewed_profile_object_date));
                        arrayList.add(object);
                    }
                    //// for graph
                    JSONObject jsonObject_ = jsonObject.getJSONObject(API.viewed_profile_object_graph_views);
                    // getJSONObject on the line above throws JSONException if graph_views is
                    // missing. That lands in the catch with arrayList filled and
                    // arrayListMyprofile empty.
                    JSONArray graph = ParseJSON.getArray(jsonObject_, API.viewed_profile_object_graph_last_30_per_day_count);
                    for (int i = 0; i < graph.length(); i++) {
                        JSONObject graphObject = graph.getJSONObject(i);
                        ViewedMyProfileObject object = new ViewedMyProfileObject();
                        object.setTots(ParseJSON.getString(graphObject, API.viewed_profile_object_graph_last_30_per_day_count_tots));
                        // substring(0,10) keeps only the first ten characters of the datetime and
                        // drops anything after them.
                        object.setWvp_datetime(ParseJSON.getString(graphObject, API.viewed_profile_object_graph_last_30_per_day_count_wvp_datetime).substring(0,10));
                        // Each per-day entry also copies the count field from its own graph item.
                        object.setLast_30_days_count(ParseJSON.getString(graphObject, API.viewed_profile_object_graph_last_30_days_count));
                        arrayListMyprofile.add(object);
                    }
                    dayTotal = ParseJSON.getString(jsonObject_, API.viewed_profile_object_graph_last_30_days_count);
                    viewdProfileResult.campaignsSccess(arrayList, arrayListMyprofile, dayTotal);
                } catch (JSONException e) {
                    // Partial results are still delivered as success, so the caller can tell a
                    // parse failure from a full reply only by the lists' contents.
                    e.printStackTrace();
                    viewdProfileResult.campaignsSccess(arrayList, arrayListMyprofile, dayTotal);
                }
            }
            @Override
            public void onError(String response) throws JSONException {
                // The error text from VolleyResponse is passed on unchanged.
                viewdProfileResult.campaignsFailed(response);
            }
        });
    }


    /**
     * Callbacks for doViewdProfile; campaignsSccess receives the recent-view list, the per-day
     * list and the total, in that order.
     */
    public interface ViewdProfileResult {
        void campaignsSccess(ArrayList<ViewedMyProfileObject> arrayList, ArrayList<ViewedMyProfileObject> arrayListMyProfile, String dayTotal);
        void campaignsFailed(String message);
    }

}
