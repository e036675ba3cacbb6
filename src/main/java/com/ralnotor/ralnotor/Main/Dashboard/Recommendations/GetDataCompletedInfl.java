/*
 * Fetches completed campaigns from the server and turns the response into a list of
 * MyCampaignsObject for a caller. Creating the class starts the request at once: the constructor
 * stores its arguments and then calls doMyCampaigns, which posts the API key held in
 * ShearedPreference to the endpoint named by keyAPI. The response callback parses each result
 * entry. It reads the entry's id and price from the entry itself, most campaign fields from a
 * nested campaign object, and the user fields from a second nested object. The outcome reaches the
 * caller only through the MyCompleted listener, as campaignsSccess with the whole list or as
 * campaignsFailed.
 */
package com.ralnotor.ralnotor.Main.Dashboard.Recommendations;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.Objectives.ObjectivesObject;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.Tasks.TasksObject;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.UserBasicInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataCompletedInfl {
    /**
     * Listener that receives the only result of the request; nothing is returned to the caller
     * directly.
     */
    MyCompleted myCompleted;
    Context context;
    String TAG;
    ShearedPreference sharedPreferences;
    ProgressActivity progressActivity;
    /**
     * Endpoint key passed to StringVolley, so the same parser can be pointed at any endpoint whose
     * response has this shape.
     */
    String keyAPI;

    //array list
    ArrayList<MyCampaignsObject> arrayList;

    public GetDataCompletedInfl(Context context, String TAG, String keyAPI, ProgressActivity progressActivity, MyCompleted myCompleted) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        this.myCompleted = myCompleted;
        // Must exist before doMyCampaigns runs, since the request body reads the API key from it.
        sharedPreferences = new ShearedPreference(context);
        // The request starts here, so creating the object is enough to fetch; calling
        // doMyCampaigns again sends a second request.
        doMyCampaigns();
    }

    public void doMyCampaigns() {
        arrayList = new ArrayList<>();

        HashMap<String, String> hash = new HashMap<>();
        // The API key is the only parameter sent.
        hash.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());

        new VolleyResponse(context, progressActivity).StringVolley(hash, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String data) throws JSONException {
                JSONObject jsonObject = new JSONObject(data);
                // A response that carries the error key counts as a failure whatever else it
                // holds, and the listener gets an empty message rather than the server text.
                if (jsonObject.has(API.VariableError))
                    myCompleted.campaignsFailed("");
                else {
                    // Results sit under the campaign-list object, and its result array is iterated
                    // rather than the top level.
                    JSONObject object = ParseJSON.getObject(jsonObject, API.VariableCmgns_list);

                    if (object.has("count")) {
                        int total_records_number = Integer.parseInt(ParseJSON.getString(object, "count"));
                    }

                    JSONArray array = ParseJSON.getArray(object, API.VariableRESULT);

                    for (int x = 0; x < array.length(); x++) {
                        JSONObject jsonObject1 = array.getJSONObject(x);
                        // Each entry keeps the campaign details in a nested object; id and price
                        // come from the entry itself, and every field read from Object_campaign
                        // comes from the nested one.
                        JSONObject Object_campaign = ParseJSON.getObject(jsonObject1, API.CompletedObjectCampData);
                        MyCampaignsObject camp = new MyCampaignsObject();
                        camp.setId(ParseJSON.getString(jsonObject1, API.CompletedID));
                        camp.setCampName(ParseJSON.getString(Object_campaign, API.CompletedCampName));
                        camp.setBrandName(ParseJSON.getString(Object_campaign, API.CompletedBrandName));
                        camp.setBrandIcon(ParseJSON.getString(Object_campaign, API.CompletedBrandIcon));
                        camp.setArtImage(ParseJSON.getString(Object_campaign, API.CompletedArtImage));
                        camp.setArtDesc(ParseJSON.getString(Object_campaign, API.CompletedArtDesc));
                        camp.setTitle(ParseJSON.getString(Object_campaign, API.CompletedTitle));
                        camp.setSocialMedalName(ParseJSON.getString(Object_campaign, API.CompletedSocialMedalName));
                        camp.setSocialMedalIcon(ParseJSON.getString(Object_campaign, API.CompletedSocialMedalIcon));
                        camp.setIsCompleted(ParseJSON.getString(Object_campaign, API.CompletedIsCompleted));
                        camp.setPrice_Per(ParseJSON.getString(jsonObject1, API.Completedcdcdc_price));
                        camp.setPdf_brandguide_url(ParseJSON.getString(Object_campaign, API.camp_object_cd_art_brandguide));
                        // An empty brand guide URL is marked by the literal string "null" as the
                        // name, and any other URL gets a fixed label; e.g. URL "" gives the name
                        // "null", while a non-empty URL gives "Brand Guidine file". The campaign
                        // guide below follows the same rule.
                        if (ParseJSON.getString(Object_campaign, API.camp_object_cd_art_brandguide).equals("")) {
                            camp.setPdf_brandguide_name("null");
                        } else
                            camp.setPdf_brandguide_name("Brand Guidine file");
                        camp.setPdf_cmpguide_url(ParseJSON.getString(Object_campaign, API.camp_object_cd_art_campguide));
                        if (ParseJSON.getString(Object_campaign, API.camp_object_cd_art_campguide).equals("")) {
                            camp.setPdf_cmpguide_name("null");
                        } else
                            camp.setPdf_cmpguide_name("Campaign Guidine file");

                        // Method codes map to display labels: "1", "2" and "3" each pick one text,
                        // and any other code, including an empty one, sets no label on the object;
                        // the ifs are separate but at most one can match.
                        String complete_method = ParseJSON.getString(Object_campaign, API.CompletedMethod);
                        if (complete_method.equals("1")) {
                            camp.setCompletedMethod("Let Influencer select price quote");
                        }
                        if (complete_method.equals("2")) {
                            camp.setCompletedMethod("Set a price per Campaigns");
                        }
                        if (complete_method.equals("3")) {
                            camp.setCompletedMethod("Let us do the work for you");
                        }

                        camp.setStory(ParseJSON.getString(Object_campaign, API.CompletedCamp_Story));
                        camp.setLocation(ParseJSON.getString(Object_campaign, API.CompletedLocation));
                        camp.setLocation_text(ParseJSON.getString(Object_campaign, API.Completedlocation_text));
                        camp.setWishlistTitel(ParseJSON.getString(Object_campaign, API.CompletedWishlistTitel));
                        // The goal list holds four entries in this order: title, question, option
                        // title, option value, even when some are empty, so readers can rely on
                        // position.
                        ArrayList<ObjectivesObject> GoalsList = new ArrayList<>();
                        GoalsList.add(new ObjectivesObject(ParseJSON.getString(Object_campaign, API.CompletedTitle)));
                        GoalsList.add(new ObjectivesObject(ParseJSON.getString(Object_campaign, API.Completedcamgn_quetion)));
                        GoalsList.add(new ObjectivesObject(ParseJSON.getString(Object_campaign, API.Completedcamgn_quetion_optn_title)));
                        GoalsList.add(new ObjectivesObject(ParseJSON.getString(Object_campaign, API.Completedcamgn_quetion_optn_value)));
                        camp.setArrayListMarketingGoal(GoalsList);

                        // User details come from a second nested object of the entry, not from the
                        // campaign object.
                        JSONObject jsonObject2 = ParseJSON.getObject(jsonObject1, API.dadv_data);
                        UserBasicInfo userBasicInfo = new UserBasicInfo();
                        userBasicInfo.setUserName(ParseJSON.getString(jsonObject2, API.CompletedUserName));
                        userBasicInfo.setUserImage(ParseJSON.getString(jsonObject2, API.CompletedUserImage));
                        userBasicInfo.setUserEmail(ParseJSON.getString(jsonObject2, API.CompletedUserEmail));
                        userBasicInfo.setUserCompany(ParseJSON.getString(jsonObject2, API.CompletedUserCompany));
                        userBasicInfo.setUserAddress(ParseJSON.getString(jsonObject2, API.CompletedUserAddress));
                        userBasicInfo.setUserzip(ParseJSON.getString(jsonObject2, API.CompletedUserzip));
                        userBasicInfo.setUserFullName(ParseJSON.getString(jsonObject2, API.CompletedUserFullName));
                        userBasicInfo.setUserMobile(ParseJSON.getString(jsonObject2, API.CompletedUserMobile));
                        userBasicInfo.setUserdob(ParseJSON.getString(jsonObject2, API.CompletedUserdob));
                        userBasicInfo.setUserGender(ParseJSON.getString(jsonObject2, API.CompletedUserGender));

                        camp.setUserBasicInfo(userBasicInfo);

                        //task_lists_proof
                        ArrayList<TasksObject> TaskList = new ArrayList<>();
                        JSONArray task_lists_proof_array = ParseJSON.getArray(Object_campaign, API.task_lists_proof);
                        for (int s = 0; s < task_lists_proof_array.length(); s++) {
                            JSONObject Proof_Array = task_lists_proof_array.getJSONObject(s);
                            TasksObject tasksObject = new TasksObject();
                            // Proof entries whose trimmed title is empty are skipped, so TaskList
                            // can be shorter than the array; kept entries carry title, date, proof
                            // and their cdft_id.
                            if (!ParseJSON.getString(Proof_Array, API.CompletedTaskTitel).toString().trim().equals("")) {
                                tasksObject.setName(ParseJSON.getString(Proof_Array, API.CompletedTaskTitel));
                                tasksObject.setDate(ParseJSON.getString(Proof_Array, API.CompletedTaskDate_Prooof));
                                tasksObject.setTaskProof(ParseJSON.getString(Proof_Array, API.CompletedTaskProof));
                                tasksObject.setId(ParseJSON.getString(Proof_Array, "cdft_id"));//cdft_id
                                TaskList.add(tasksObject);
                            }
                        }
                        camp.setArrayListTasks(TaskList);

                        ArrayList<String> TodoDataList = new ArrayList<>();
                        ArrayList<String> TodoAvoidList = new ArrayList<>();
                        JSONArray todosArray = ParseJSON.getArray(Object_campaign, API.todos);
                        for (int k = 0; k < todosArray.length(); k++) {
                            JSONObject todoDetails = todosArray.getJSONObject(k);
                            if (!ParseJSON.getString(todoDetails, API.CompletedTodoDesc).trim().equals("")) {
                                if (ParseJSON.getString(todoDetails, API.CompletedTodoStatus).equals("1")) {
                                    TodoDataList.add(ParseJSON.getString(todoDetails, API.CompletedTodoDesc));
                                } else {
                                    TodoAvoidList.add(ParseJSON.getString(todoDetails, API.CompletedTodoDesc));
                                }
                            }
                        }
                        camp.setArrayListAvoid(TodoAvoidList);
                        camp.setArrayListToDO(TodoDataList);

                        ArrayList<ObjectivesObject> WishlistDataList = new ArrayList<>();
                        JSONArray WishlistArray = ParseJSON.getArray(Object_campaign, API.camgn_wishlist_data);
                        // Wishlist entries are not filtered: each array element becomes one
                        // ObjectivesObject that holds only its selected-interest value as URL,
                        // empty or not.
                        for (int w = 0; w < WishlistArray.length(); w++) {
                            JSONObject WishlistDetails = WishlistArray.getJSONObject(w);
                            ObjectivesObject WishList_Object=new ObjectivesObject();
                            WishList_Object.setUrl(ParseJSON.getString(WishlistDetails,API.InterestSelected));
                            WishlistDataList .add(WishList_Object);
                        }

                        camp.setArrayListIntrested(WishlistDataList);


                        arrayList.add(camp);
                    }
                    // Called once, after every entry is parsed, with the whole list; an empty
                    // result array gives an empty list, not a failure.
                    myCompleted.campaignsSccess(arrayList);
                }
            }

            @Override
            public void onError(String data) throws JSONException {
                // Errors reported by VolleyResponse pass their text on unchanged.
                myCompleted.campaignsFailed(data);
            }
        });
    }

    /**
     * The two outcomes of a request: success gets the parsed list, and failure gets an error text,
     * which is empty when the server response carried the error key.
     */
    public interface MyCompleted {
        void campaignsSccess(ArrayList<MyCampaignsObject> arrayList);

        void campaignsFailed(String error);
    }


}
