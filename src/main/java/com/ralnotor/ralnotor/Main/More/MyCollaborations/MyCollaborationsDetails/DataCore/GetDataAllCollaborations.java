package com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails.DataCore;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails.MyCollaborationsType;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsObject;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataAllCollaborations {

    Context context;
    ProgressActivity progressActivity;
    String TAG;
    String get_for_id, inf_type, quota_count = "";
    String keyAPI;
    ShearedPreference sharedPreferences;
    MyCollaborationsResult myCollaborationsResult;
    ArrayList<MyCollaborationsObject> arrayList;
    boolean MyMessage = false;

    String yourId = "", yourImage = "", yourName = "";
    String meId = "", meImage = "", meName = "";


    public GetDataAllCollaborations(Context context, String TAG, String get_for_id, String inf_type, String keyAPI, ProgressActivity progressActivity, MyCollaborationsResult myCollaborationsResult) {
        this.context = context;

        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.get_for_id = get_for_id;
        this.keyAPI = keyAPI;
        this.myCollaborationsResult = myCollaborationsResult;
        this.inf_type = inf_type;

        sharedPreferences = new ShearedPreference(context);
        doAllMyCollaborations();
    }

    private void doAllMyCollaborations() {
        progressActivity.showLoading();
        arrayList = new ArrayList<>();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        hashMap.put(API.all_collaboration_param_id, get_for_id);
        if (!sharedPreferences.isInfluencer())
            hashMap.put(API.all_collaboration_param_inf_type, inf_type);
        new VolleyResponse(context, progressActivity).StringVolley(hashMap, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) {
                progressActivity.showContent();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has(API.VariableError)) {

                        arrayList = new ArrayList<>();
                        quota_count = jsonObject.getString("quota_count");
                    } else {
                        JSONObject objCollab = ParseJSON.getObject(jsonObject, API.all_collaboration_collab_list_object);
                        if (objCollab.has(API.all_collaboration_your_data_object)) {
                            JSONObject objYour = objCollab.getJSONObject(API.all_collaboration_your_data_object);
                            yourId = ParseJSON.getString(objYour, API.all_collaboration_your_data_object_id);
                            yourImage = ParseJSON.getString(objYour, API.all_collaboration_your_data_object_user_img);
                            yourName = ParseJSON.getString(objYour, API.all_collaboration_your_data_object_name);
                        }
                        if (objCollab.has(API.all_collaboration_me_data_object)) {
                            JSONObject objMe = objCollab.getJSONObject(API.all_collaboration_me_data_object);
                            meId = ParseJSON.getString(objMe, API.all_collaboration_your_data_object_id);
                            meImage = ParseJSON.getString(objMe, API.all_collaboration_your_data_object_user_img);
                            meName = ParseJSON.getString(objMe, API.all_collaboration_your_data_object_name);
                        }

                        JSONArray array = ParseJSON.getArray(objCollab, API.all_collaboration_collab_data_object);
                        for (int x = array.length() - 1; x >= 0; x--) {
                            JSONObject object = array.getJSONObject(x);
                            String cc_msg = removeHTML(ParseJSON.getString(object, API.all_collaboration_collab_data_object_cc_msg));
                            String cc_dtime = ParseJSON.getString(object, API.all_collaboration_collab_data_object_cc_dtime);
                            String cc_username = ParseJSON.getString(object, API.all_collaboration_collab_data_object_cc_userid);
                            if (cc_username.equals(meId)) {
                                arrayList.add(new MyCollaborationsObject(meId, meName, cc_dtime, cc_msg, meImage, MyCollaborationsType.Me));
                                MyMessage = true;
                            } else {
                                arrayList.add(new MyCollaborationsObject(yourId, yourName, cc_dtime, cc_msg, yourImage, MyCollaborationsType.You));
                            }

                        }

                    }
                    myCollaborationsResult.campaignsSccess(arrayList, quota_count, MyMessage);

                    progressActivity.showContent();

                } catch (JSONException e) {
                    myCollaborationsResult.campaignsSccess(arrayList, quota_count, MyMessage);
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(String result) throws JSONException {
                myCollaborationsResult.campaignsFailed(result);
            }
        });
    }


    // Cleans HTML markup and entities out of a message text
    public static String removeHTML(final String input) {
        String result = input.replaceAll("\\<.*?\\>", "");
        result = result.replaceAll("\r", "<br/>");
        result = result.replaceAll("<([bip])>.*?</\u0001>", "");
        result = result.replaceAll("\n", " ");
        result = result.replaceAll("&quot;", "\"");
        result = result.replaceAll("<(.*?)\\>", " ");
        result = result.replaceAll("<(.*?)\\\n", " ");
        result = result.replaceFirst("^/?\\w+/?\\>", " ");
        result = result.replaceAll("&nbsp;", " ");
        result = result.replaceAll("&amp;", "&");
        return result;
    }


    public interface MyCollaborationsResult {
        void campaignsSccess(ArrayList<MyCollaborationsObject> arrayList, String quota_count, boolean MyMessage);

        void campaignsFailed(String error);
    }


}
