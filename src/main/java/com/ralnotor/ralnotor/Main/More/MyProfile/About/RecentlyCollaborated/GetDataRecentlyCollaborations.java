/*
 * Fetches the current user's recent collaborations from a web service and turns them into at most
 * three list items for a profile screen. doMyCollaborations sends the stored API key through
 * VolleyResponse to the endpoint given to the constructor. onSuccess parses the reply and hands
 * the list and the server's total count to a MyCollaborationsResult callback. The list, page and
 * total_count live in fields, so each call replaces the list, but the count carries over when a
 * reply omits it.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About.RecentlyCollaborated;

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

public class GetDataRecentlyCollaborations
{
    /**
     * Receives the outcome of doMyCollaborations. campaignsSccess gets the parsed items, normally
     * ending in a null entry, together with the total count; campaignsFailed gets the request's
     * error text.
     */
    public interface MyCollaborationsResult
    {
        public void campaignsSccess(ArrayList<MyProfileRecentlyCollaboratedItem> arrayList, int result_count);

        public void campaignsFailed(String msg);

    }


    Context context;
    ShearedPreference sharedPreferences;
    ProgressActivity progressActivity;
    String TAG,keyAPI;
    int page = 1;
    boolean isNextPage = false;
    /**
     * Holds the count from the last reply that contained one; neither doMyCollaborations nor an
     * error reply resets it.
     */
    int total_count=0;

    public GetDataRecentlyCollaborations(Context context, String TAG, String api, ProgressActivity progressActivity)
    {
        this.context=context;
        this.progressActivity=progressActivity;
        this.TAG=TAG;
        keyAPI=api;
        sharedPreferences = new ShearedPreference(context);
    }

    ArrayList<MyProfileRecentlyCollaboratedItem> arrayList;

    public void doMyCollaborations(final MyCollaborationsResult myCollaborationsResult)
    {
        // Starting a fresh list keeps items from an earlier reply out of this result.
        arrayList = new ArrayList<>();
        isNextPage = false;
        HashMap<String,String> param = new HashMap<>();
        param.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());

        new VolleyResponse(context, progressActivity).StringVolley(param, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    page = page + 1;
                    if (!jsonObject.has(API.VariableError))
                    {
                        JSONObject jsonObjectCollblist = jsonObject.getJSONObject(API.my_collaboration_collab_list_object);

                        if (jsonObjectCollblist.has(API.my_collaboration_count_object))
                            total_count = Integer.parseInt(ParseJSON.getString(jsonObjectCollblist, API.my_collaboration_count_object));

                        JSONArray jsonarray = ParseJSON.getArray(jsonObjectCollblist.getJSONObject(API.my_collaboration_result_object), API.my_collaboration_collab_list_object);

                        for (int i = 0; i < jsonarray.length(); i++)
                        {
                            JSONObject jsonObjectArray = jsonarray.getJSONObject(i);
                            MyProfileRecentlyCollaboratedItem item = new MyProfileRecentlyCollaboratedItem();

                            // An entry without the user-data object is still added, keeping the
                            // item's default fields.
                            if (jsonObjectArray.has(API.my_collaboration_your_data_object))
                            {
                                JSONObject jsonObjectUserData = jsonObjectArray.getJSONObject(API.my_collaboration_your_data_object);
                                item.setId(ParseJSON.getString(jsonObjectUserData, API.my_collaboration_your_msg_cc_id_object));

                                if (jsonObjectUserData.has(API.my_collaboration_your_data_influ_pic_object))
                                    item.setImage(ParseJSON.getString(jsonObjectUserData, API.my_collaboration_your_data_influ_pic_object));

                                // When both picture keys are present, this second one wins because
                                // it is set last.
                                if (jsonObjectUserData.has(API.my_collaboration_your_data_influ_pic))
                                    item.setImage(ParseJSON.getString(jsonObjectUserData, API.my_collaboration_your_data_influ_pic));

                                // Falls back to the account name when the name is empty; for
                                // example, name "" and account name "abc" gives "abc".
                                if (ParseJSON.getString(jsonObjectUserData, API.my_collaboration_your_data_name_object).equals(""))
                                    item.setName(ParseJSON.getString(jsonObjectUserData, API.my_collaboration_your_data_acc_name_object));
                                else
                                    item.setName(ParseJSON.getString(jsonObjectUserData, API.my_collaboration_your_data_name_object));

                                item.setInf_type(ParseJSON.getString(jsonObjectUserData,API.my_collaboration_your_data_inf_type_object));

                            }

                            // The check runs before adding, which caps the list at three items:
                            // the fourth entry triggers the break, so ten results yield three.
                            if(arrayList.size()==3)
                                break;
                            arrayList.add(item);
                        }
                    }
                    else
                    {
                        // An error reply is still reported as success: the caller gets a list
                        // holding only the trailing null and the last known total_count.
                        arrayList = new ArrayList<>();
                        isNextPage = false;
                    }
                    // trailing null marks the "load more" entry
                    arrayList.add(null);
                    myCollaborationsResult.campaignsSccess(arrayList, total_count);
                }
                catch (JSONException e)
                {
                    // On a parse error the items read so far are returned without the trailing
                    // null, so no load-more row follows them.
                    myCollaborationsResult.campaignsSccess(arrayList, total_count);
                    e.printStackTrace();
                }
            }

            // A request failure is reported through campaignsFailed.
            @Override
            public void onError(String result) throws JSONException {
                myCollaborationsResult.campaignsFailed(result);
            }

        });
    }
}
