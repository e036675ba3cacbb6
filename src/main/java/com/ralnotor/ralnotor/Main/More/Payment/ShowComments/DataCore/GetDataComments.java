package com.ralnotor.ralnotor.Main.More.Payment.ShowComments.DataCore;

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

public class GetDataComments {

    public Context context;
    public ProgressActivity progressActivity;
    public String TAG;
    public ShearedPreference sharedPreferences;
    public ArrayList<MyCollaborationsObject> arrayList;
    public String keyAPI;
    String id = "";

    public GetDataComments(Context context, String TAG, String id, String keyAPI, ProgressActivity progressActivity) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.id = id;
        this.keyAPI = keyAPI;
        sharedPreferences = new ShearedPreference(context);
    }

    public void doAllMyCollaborations(final MyCommentsResult myTabsResult) {
        arrayList = new ArrayList<>();
        progressActivity.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        params.put(API.view_claim_comments_param_cr_id, id);

        new VolleyResponse(context, progressActivity).StringVolley(params, keyAPI, TAG,
                new VolleyResponse.OnResponse() {

                    @Override
                    public void onSuccess(String jsonString) {
                        progressActivity.showContent();

                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            String comments = "", comment_date = "", crc_id = "", status = "", username = "", type_commentsby = "";
                            if (jsonObject.has(API.VariableError)) {
                                arrayList = new ArrayList<>();
                            } else {
                                JSONArray jsonArray = ParseJSON.getArray(jsonObject, API.view_claim_comments_array_success);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject = jsonArray.getJSONObject(i);

                                    comments = ParseJSON.getString(jsonObject, API.view_claim_comments_object_comments);
                                    comments = removeHTML(comments);
                                    comment_date = ParseJSON.getString(jsonObject, API.view_claim_comments_object_comment_date);
                                    crc_id = ParseJSON.getString(jsonObject, API.view_claim_comments_object_crc_id);
                                    status = ParseJSON.getString(jsonObject, API.view_claim_comments_object_status);

                                    JSONObject subJsonObject = jsonObject.getJSONObject(API.commets_details_object);

                                    username = ParseJSON.getString(subJsonObject, API.commets_details_object_username);
                                    type_commentsby = ParseJSON.getString(jsonObject, "type_commentsby");

                                    if (type_commentsby.equals("1")){
                                        arrayList.add(new MyCollaborationsObject(crc_id, username, comment_date, comments, "", status, MyCollaborationsType.You));
                                    }else {
                                        String image = ParseJSON.getString(subJsonObject, API.commets_details_object_user_img);
                                        arrayList.add(new MyCollaborationsObject(crc_id, username, comment_date, comments, image, status, MyCollaborationsType.Me));
                                    }
                                }
                            }

                            myTabsResult.campaignsSccess(arrayList);
                        } catch (JSONException e) {
                            myTabsResult.campaignsSccess(arrayList);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String volleyError) throws JSONException {
                    }

                });
    }

    public interface MyCommentsResult {
        public void campaignsSccess(ArrayList<MyCollaborationsObject> arrayList);

        public void campaignsFailed(String errorMessage);
    }
    public static String removeHTML(String text){
        text = text.replaceAll("\\<.*?\\>", "");
        text = text.replaceAll("\r", "<br/>");
        text = text.replaceAll("<([bip])>.*?</\u0001>", "");
        text = text.replaceAll("\n", " ");
        text = text.replaceAll("&quot;","\"");
        text = text.replaceAll("<(.*?)\\>", " ");//Replaces all items in brackets with a space
        text = text.replaceAll("<(.*?)\\\n", " ");
        text = text.replaceFirst("^/?\\w+/?\\>", " ");

        text = text.replaceAll("&nbsp;", " ");
        text = text.replaceAll("&amp;", "&");
        return text;
    }
}
