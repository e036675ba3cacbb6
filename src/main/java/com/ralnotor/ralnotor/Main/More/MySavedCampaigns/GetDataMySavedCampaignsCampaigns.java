/*
 * Fetches one page of the user's saved (draft) campaigns from the server and turns the JSON reply
 * into MyCampaignsObject rows for a caller. doMySavedCampaigns sends the stored API key and the
 * current page number through VolleyResponse. The anonymous response handler then reads the draft
 * list and builds each campaign with its marketing goal, tasks, to-do and avoid lists and
 * interests. It passes that page and the server's total count to the MySavedCampaignsResult
 * callback. The page counter and the isNextPage flag are package-visible state that the activity
 * reads and resets between calls, so paging works only while one instance is reused.
 */
package com.ralnotor.ralnotor.Main.More.MySavedCampaigns;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.Objectives.ObjectivesObject;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.Tasks.TasksObject;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataMySavedCampaignsCampaigns {
    /**
     * Holds the rows parsed from the latest reply only. It is replaced when each request starts,
     * so it never holds earlier pages.
     */
    ArrayList<MyCampaignsObject> arrayList;
    /**
     * Total number of saved campaigns, as given by the server's count field. It keeps its value
     * from the last reply that carried that field and goes to the callback so the caller can tell
     * whether more pages exist.
     */
    int total_count = 0;
    /**
     * One-based page number sent with the next request. It moves on after each reply that parses
     * as a JSON object, and the activity sets it back to 1 on refresh.
     */
    int page = 1;
    Context context;
    /**
     * Cleared when a request starts and set when its reply is handled, so the activity's nextPage
     * hook starts no second request while one is pending.
     */
    boolean isNextPage = false;
    String keyAPI, TAG;
    ShearedPreference sharedPreferences;
    ProgressActivity progressActivity;

    /**
     * keyAPI selects the endpoint, TAG labels the request so it can be cancelled by tag, and
     * progressActivity is handed to VolleyResponse with each request.
     */
    public GetDataMySavedCampaignsCampaigns(Context context, String TAG, String keyAPI, ProgressActivity progressActivity) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        sharedPreferences = new ShearedPreference(context);
    }

    /**
     * Requests the page held in page and reports the parsed rows through the callback. A reply
     * with an error key yields an empty list. A reply whose parsing fails yields the rows built
     * before it stopped. Failures reported by VolleyResponse go to campaignsFailed.
     */
    public void doMySavedCampaigns(final MySavedCampaignsResult myCampaignsResult) {
        arrayList = new ArrayList<>();
        isNextPage = false;
        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        params.put(API.VariablePage, "" + page);
        VolleyResponse volleyResponse = new VolleyResponse(context, progressActivity);
        volleyResponse.StringVolley(params, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String o) {
                MyCampaignsObject campObject;
                try {
                    JSONObject jsonObjectOuter = new JSONObject(o);
                    // The counter goes up before the error key is checked, so an error reply also
                    // moves it on. If the body is not a JSON object, the exception fires first and
                    // page stays unchanged.
                    page++;
                    if (jsonObjectOuter.has(API.VariableError)) {
                        arrayList = new ArrayList<>();
                        isNextPage = false;
                    } else {
                        JSONObject jsonObjectInner = jsonObjectOuter.getJSONObject(API.object_draft_list);
                        // The count field is optional; without it, total_count keeps the value
                        // from an earlier reply.
                        if (jsonObjectInner.has("count"))
                            total_count = Integer.parseInt(ParseJSON.getString(jsonObjectInner, "count"));

                        JSONArray jsonArray = ParseJSON.getArray(jsonObjectInner, API.VariableRESULT);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject camp = jsonArray.getJSONObject(i);
                            campObject = new MyCampaignsObject();
                            campObject.setId(ParseJSON.getString(camp, API.CompletedCampId));
                            campObject.setCd_purpose_id(ParseJSON.getString(camp, API.campaign_object_gollas_id));
                            campObject.setCampName(ParseJSON.getString(camp, API.CompletedCampName));
                            campObject.setBrandName(ParseJSON.getString(camp, API.CompletedBrandName));
                            campObject.setBrandIcon(ParseJSON.getString(camp, API.CompletedBrandIcon));
                            campObject.setCd_brandlogo_name(ParseJSON.getString(camp, "cd_brandlogo_name"));
                            campObject.setArtImage(ParseJSON.getString(camp, API.CompletedArtImage));
                            campObject.setArtDesc(ParseJSON.getString(camp, API.CompletedArtDesc));
                            campObject.setPrice_Per(ParseJSON.getString(camp, API.CompletedPrice_Per));
                            campObject.setTitle(ParseJSON.getString(camp, API.CompletedTitle));
                            campObject.setBudget(ParseJSON.getString(camp, API.CompletedBudget));
                            campObject.setReach(ParseJSON.getString(camp, API.CompletedReach));
                            campObject.setSocialMedalName(ParseJSON.getString(camp, API.CompletedSocialMedalName));
                            campObject.setSocialMedalIcon(ParseJSON.getString(camp, API.CompletedSocialMedalIcon));
                            campObject.setIsCompleted(ParseJSON.getString(camp, API.CompletedIsCompleted));
                            campObject.setRecomendedInterest(ParseJSON.getString(camp, API.CompletedWishlistData));
                            campObject.setMethodsId(ParseJSON.getString(camp, API.CompletedMethod));
                            campObject.setLocation_text((ParseJSON.getString(camp, API.Completedlocation_text)));
                            campObject.setCd_smediaid(ParseJSON.getString(camp, API.camp_object_social_media_id));
                            campObject.setCd_categories(ParseJSON.getString(camp, API.camp_object_categories_id));
                            campObject.setCd_art_name(ParseJSON.getString(camp, API.camp_object_cd_art_name));
                            campObject.setCd_owner(ParseJSON.getString(camp, API.camp_object_cd_owner));
                            campObject.setCd_que_id(ParseJSON.getString(camp, API.camp_object_cd_que_id));
                            campObject.setCd_que_optn_id(ParseJSON.getString(camp, API.camp_object_cd_que_optn_id));
                            campObject.setCd_que_optn_desc(ParseJSON.getString(camp, API.camp_object_cd_que_optn_desc));
                            campObject.setCd_method(ParseJSON.getString(camp, API.camp_object_cd_method));
                            campObject.setPdf_brandguide_name(ParseJSON.getString(camp, API.camp_object_cd_art_brandguide_name));
                            campObject.setPdf_brandguide_url(ParseJSON.getString(camp, API.camp_object_cd_art_brandguide));
                            campObject.setPdf_cmpguide_name(ParseJSON.getString(camp, API.camp_object_cd_art_campguide_name));
                            campObject.setPdf_cmpguide_url(ParseJSON.getString(camp, API.camp_object_cd_art_campguide));
                            // The method code is mapped to a display label. Codes other than 1, 2
                            // or 3 leave the label unset.
                            String method = ParseJSON.getString(camp, API.CompletedMethod);
                            if (method.equals("1")) {
                                campObject.setCompletedMethod("Let Influencer select price quote");
                            }
                            if (method.equals("2")) {
                                campObject.setCompletedMethod("Set a price per Campaigns");
                            }
                            if (method.equals("3")) {
                                campObject.setCompletedMethod("Let us do the work for you");
                            }
                            // Replaces the brand logo name set earlier from the cd_brandlogo_name
                            // key with the value under camp_object_image_brand_name, so this later
                            // key decides the stored value.
                            campObject.setCd_brandlogo_name(ParseJSON.getString(camp, API.camp_object_image_brand_name));
                            campObject.setStory(ParseJSON.getString(camp, API.CompletedCamp_Story));
                            campObject.setLocation(ParseJSON.getString(camp, API.CompletedLocation));
                            campObject.setLocation_text(ParseJSON.getString(camp, API.Completedlocation_text));
                            campObject.setWishlistTitel(ParseJSON.getString(camp, API.CompletedWishlistTitel));

//              ####################### Marketing goal #####################
                            ArrayList<ObjectivesObject> arrayListMarketingGoal = new ArrayList<>();
                            // The goal list always starts with four entries: title, question,
                            // option title and option value. A fifth, the option description, is
                            // added only when it is non-empty.
                            arrayListMarketingGoal.add(new ObjectivesObject(ParseJSON.getString(camp, API.CompletedTitle)));
                            arrayListMarketingGoal.add(new ObjectivesObject(ParseJSON.getString(camp, API.Completedcamgn_quetion)));
                            arrayListMarketingGoal.add(new ObjectivesObject(ParseJSON.getString(camp, API.Completedcamgn_quetion_optn_title)));
                            arrayListMarketingGoal.add(new ObjectivesObject(ParseJSON.getString(camp, API.Completedcamgn_quetion_optn_value)));
                            if (!ParseJSON.getString(camp, "cd_que_optn_desc").equals(""))
                                arrayListMarketingGoal.add(new ObjectivesObject(ParseJSON.getString(camp, "cd_que_optn_desc")));
                            campObject.setArrayListMarketingGoal(arrayListMarketingGoal);

//          ####################### task lists ######################
                            ArrayList<TasksObject> arrayListTasks = new ArrayList<>();
                            TasksObject objectTask;
                            JSONArray jsonArrayType = ParseJSON.getArray(camp, API.task_lists);
                            for (int j = 0; j < jsonArrayType.length(); j++) {
                                JSONObject objectType = jsonArrayType.getJSONObject(j);
                                objectTask = new TasksObject();
                                // Tasks whose details are blank after trimming are dropped, so the
                                // task list can be shorter than the task_lists array.
                                if (!ParseJSON.getString(objectType, API.CompletedTaskDetails).toString().trim().equals("")) {
                                    objectTask.setName(ParseJSON.getString(objectType, API.CompletedTaskDetails));
                                    objectTask.setDate(ParseJSON.getString(objectType, API.CompletedTaskDate));
                                    arrayListTasks.add(objectTask);
                                }
                            }
                            campObject.setArrayListTasks(arrayListTasks);

//          ####################### todos  ######################
                            ArrayList<String> arrayListToDO = new ArrayList<>();
                            ArrayList<String> arrayListAvoid = new ArrayList<>();
                            JSONArray jsonToDos = ParseJSON.getArray(camp, API.todos);
                            for (int j = 0; j < jsonToDos.length(); j++) {
                                JSONObject objectType = jsonToDos.getJSONObject(j);
                                if (!ParseJSON.getString(objectType, API.CompletedTodoDesc).trim().equals("")) {
                                    if (ParseJSON.getString(objectType, API.CompletedTodoStatus).equals("1")) {
                                        arrayListToDO.add(ParseJSON.getString(objectType, API.CompletedTodoDesc));
                                    } else {
                                        arrayListAvoid.add(ParseJSON.getString(objectType, API.CompletedTodoDesc));
                                    }
                                }
                            }
                            campObject.setArrayListAvoid(arrayListAvoid);
                            campObject.setArrayListToDO(arrayListToDO);


//          ####################### Intrested  ######################
                            JSONArray jsonArrayInter = ParseJSON.getArray(camp, API.camgn_wishlist_data_array);
                            ArrayList<ObjectivesObject> arrayListInter = new ArrayList<>();
                            for (int k = 0; k < jsonArrayInter.length(); k++) {
                                JSONObject obj = jsonArrayInter.getJSONObject(k);
                                ObjectivesObject objInter = new ObjectivesObject();
                                // Each interest keeps only its selected value, stored in the url
                                // field.
                                objInter.setUrl(ParseJSON.getString(obj, API.InterestSelected));
                                arrayListInter.add(objInter);
                            }
                            campObject.setArrayListIntrested(arrayListInter);
                            arrayList.add(campObject);
                        }
                    }
                    // Reached after both branches, so any reply that parses leaves isNextPage
                    // true, even after the error branch cleared it. The activity clears it once
                    // all rows are loaded.
                    isNextPage = true;
                    myCampaignsResult.campaignsSccess(arrayList,total_count);
                } catch (JSONException e) {
                    // When parsing fails, the rows built so far and the current total are still
                    // delivered, so the caller gets a result for every reply that reached
                    // onSuccess.
                    myCampaignsResult.campaignsSccess(arrayList,total_count);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) throws JSONException {
                // Failures reported by VolleyResponse are passed on as text, with no rows.
                myCampaignsResult.campaignsFailed(error);
            }
        });
    }


    /**
     * campaignsSccess receives only the rows of the page just fetched, not an accumulated list,
     * plus the server's total. campaignsFailed receives the error text.
     */
    public interface MySavedCampaignsResult {
        void campaignsSccess(ArrayList<MyCampaignsObject> arrayList,int total_count);

        void campaignsFailed(String error);
    }
}
