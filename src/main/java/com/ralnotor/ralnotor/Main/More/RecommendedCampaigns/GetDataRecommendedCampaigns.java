/*
 * Fetches one page of recommended campaigns from the web service and turns the JSON into
 * MyCampaignsObject items. doMyRecommended sends the stored API key and the current page through
 * VolleyResponse, using the endpoint key given to the constructor, and parses the response on
 * success. The page counter, the running total and the next-page flag are fields that persist
 * between calls, so repeated calls walk through the pages in order. Results go back through
 * MyRecommendedCampaignsResult: campaignsSccess with the list and total, or campaignsFailed with
 * the service's error text.
 */
package com.ralnotor.ralnotor.Main.More.RecommendedCampaigns;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.DoAvoid.DoAvoidObject;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.Objectives.ObjectivesObject;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.Tasks.TasksObject;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.UserBasicInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataRecommendedCampaigns {

    ShearedPreference sharedPreferences;
    /**
     * Next page to request. It starts at 1 and advances by one after each response that parses as
     * JSON, so the second successful call asks for page 2 and then 3.
     */
    int page = 1;
    /**
     * Cleared when a request starts and set true once the response parses without a JSON
     * exception, including responses that carry an error field.
     */
    boolean isNextPage = false;
    /**
     * Total reported by the server. A response without a count field keeps the value from the
     * previous call, which is 0 before any count arrives.
     */
    int total_count = 0;
    ArrayList<MyCampaignsObject> arrayList;

    Context context;
    ProgressActivity progressActivity;
    String TAG;
    String keyAPI;

    /**
     * Callback for doMyRecommended: exactly one of its two methods fires for each response.
     */
    public interface MyRecommendedCampaignsResult {
        public void campaignsSccess(ArrayList<MyCampaignsObject> arrayList, int total_count);

        public void campaignsFailed(String errorMessge);
    }


    public GetDataRecommendedCampaigns(Context context, String TAG, String keyAPI,ProgressActivity progressActivity) {
        this.context = context;
        this.progressActivity =progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        sharedPreferences = new ShearedPreference(context);
    }


    public void doMyRecommended(MyRecommendedCampaignsResult myRecommendedCampaignsResult) {
        // A fresh list for each call, so each callback delivers only the current page's campaigns
        // instead of accumulating earlier pages.
        arrayList = new ArrayList<>();
        isNextPage = false;
        HashMap<String, String> map = new HashMap<>();
        map.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        map.put(API.VariablePage, String.valueOf(page));

        new VolleyResponse(context,progressActivity).StringVolley(map, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Incremented before the error check, so even an error response moves on to
                    // the next page. A body that is not valid JSON throws on the line above and
                    // leaves page unchanged.
                    page++;
                    // An error field yields an empty list, yet the success callback below still
                    // fires with it.
                    if (jsonObject.has(API.VariableError)) {
                        arrayList = new ArrayList<>();
                        isNextPage = false;
                    } else {
                        // A missing recommended object throws JSONException, which lands in the
                        // catch and delivers the still-empty list as a success.
                        JSONObject jsonObjectRecommended = jsonObject.getJSONObject(API.VariableRecomended_cmgns);
                        if(jsonObjectRecommended.has("count")){
                            // For example, a count of "42" sets total_count to 42 for this and
                            // later callbacks.
                            total_count = Integer.parseInt(ParseJSON.getString(jsonObjectRecommended, "count"));
                        }
                        JSONArray recomendedList = ParseJSON.getArray(jsonObjectRecommended, API.VariableRESULTS);
                        for (int i = 0; i < recomendedList.length(); i++) {
                            JSONObject jsonObjectRecomendedList = recomendedList.getJSONObject(i);
                            MyCampaignsObject myCampaignsObject = new MyCampaignsObject();
                            myCampaignsObject.setId(ParseJSON.getString(jsonObjectRecomendedList, API.CompletedCampId));
                            myCampaignsObject.setCampName(ParseJSON.getString(jsonObjectRecomendedList, API.CompletedCampName));
                            myCampaignsObject.setBrandName(ParseJSON.getString(jsonObjectRecomendedList, API.CompletedBrandName));
                            myCampaignsObject.setBrandIcon(ParseJSON.getString(jsonObjectRecomendedList, API.CompletedBrandIcon));
                            myCampaignsObject.setArtImage(ParseJSON.getString(jsonObjectRecomendedList, API.CompletedArtImage));
                            myCampaignsObject.setArtDesc(ParseJSON.getString(jsonObjectRecomendedList, API.CompletedArtDesc));
                            myCampaignsObject.setPrice_Per(ParseJSON.getString(jsonObjectRecomendedList, API.CompletedPrice_Per));
                            myCampaignsObject.setTitle(ParseJSON.getString(jsonObjectRecomendedList, API.CompletedTitle));
                            myCampaignsObject.setSocialMedalName(ParseJSON.getString(jsonObjectRecomendedList, API.CompletedSocialMedalName));
                            myCampaignsObject.setSocialMedalIcon(ParseJSON.getString(jsonObjectRecomendedList, API.CompletedSocialMedalIcon));
                            myCampaignsObject.setIsCompleted(ParseJSON.getString(jsonObjectRecomendedList, API.CompletedIsCompleted));
                            myCampaignsObject.setRecomendedInterest(ParseJSON.getString(jsonObjectRecomendedList, API.RecommendedInterest));
                            myCampaignsObject.setMethodsId(ParseJSON.getString(jsonObjectRecomendedList, API.CompletedMethod));
                            String CompletedMethod = ParseJSON.getString(jsonObjectRecomendedList, API.CompletedMethod);
                            myCampaignsObject.setMethodsId(CompletedMethod);

                            myCampaignsObject.setPdf_brandguide_url(ParseJSON.getString(jsonObjectRecomendedList, API.camp_object_cd_art_brandguide));
                            // An empty brand-guide URL stores the literal string "null" as the
                            // file name; otherwise a fixed label is used.
                            if (ParseJSON.getString(jsonObjectRecomendedList, API.camp_object_cd_art_brandguide).equals("")) {
                                myCampaignsObject.setPdf_brandguide_name("null");
                            } else {
                                myCampaignsObject.setPdf_brandguide_name("Brand Guidine file");
                            }


                            myCampaignsObject.setPdf_cmpguide_url(ParseJSON.getString(jsonObjectRecomendedList, API.camp_object_cd_art_campguide));
                            if (ParseJSON.getString(jsonObjectRecomendedList, API.camp_object_cd_art_campguide).equals("")) {
                                myCampaignsObject.setPdf_cmpguide_name("null");
                            } else {
                                myCampaignsObject.setPdf_cmpguide_name("Campaign Guidine file");
                            }


                            // Maps method ids "1", "2" and "3" to readable descriptions. Any other
                            // value leaves the completed-method text unset.
                            if (CompletedMethod.equals("1")) {
                                myCampaignsObject.setCompletedMethod("Let Influencer select price quote");
                            }

                            if (CompletedMethod.equals("2")) {
                                myCampaignsObject.setCompletedMethod("Set a price per Campaigns");
                            }

                            if (CompletedMethod.equals("3")) {
                                myCampaignsObject.setCompletedMethod("Let us do the work for you");
                            }

                            myCampaignsObject.setStory(ParseJSON.getString(jsonObjectRecomendedList, API.CompletedCamp_Story));
                            myCampaignsObject.setLocation(ParseJSON.getString(jsonObjectRecomendedList, API.CompletedLocation));
                            myCampaignsObject.setLocation_text(ParseJSON.getString(jsonObjectRecomendedList, API.Completedlocation_text));

                            myCampaignsObject.setWishlistTitel(ParseJSON.getString(jsonObjectRecomendedList, API.CompletedWishlistTitel));

                            // Always holds four entries in a fixed order (title, campaign
                            // question, option title, option value), even when some of them are
                            // empty.
                            ArrayList<ObjectivesObject> arrayListMarketingGoal = new ArrayList<>();
                            ObjectivesObject objectives1 = new ObjectivesObject(ParseJSON.getString(jsonObjectRecomendedList, API.CompletedTitle));
                            arrayListMarketingGoal.add(objectives1);
                            objectives1 = new ObjectivesObject(ParseJSON.getString(jsonObjectRecomendedList, API.Completedcamgn_quetion));
                            arrayListMarketingGoal.add(objectives1);
                            objectives1 = new ObjectivesObject(ParseJSON.getString(jsonObjectRecomendedList, API.Completedcamgn_quetion_optn_title));
                            arrayListMarketingGoal.add(objectives1);
                            objectives1 = new ObjectivesObject(ParseJSON.getString(jsonObjectRecomendedList, API.Completedcamgn_quetion_optn_value));
                            arrayListMarketingGoal.add(objectives1);
                            myCampaignsObject.setArrayListMarketingGoal(arrayListMarketingGoal);
                            // The user object is required: if it is missing, a JSONException ends
                            // the loop. Campaigns already added for this page are still delivered
                            // by the catch, but this one and later ones are dropped.
                            JSONObject jsonObjectUser = jsonObjectRecomendedList.getJSONObject(API.dadvs_data);

                            UserBasicInfo userBasicInfo = new UserBasicInfo();
                            userBasicInfo.setUserName(ParseJSON.getString(jsonObjectUser, API.CompletedUserName));
                            userBasicInfo.setUserImage(ParseJSON.getString(jsonObjectUser, API.CompletedUserImage));

                            userBasicInfo.setUserEmail(ParseJSON.getString(jsonObjectUser, API.CompletedUserEmail));
                            userBasicInfo.setUserCompany(ParseJSON.getString(jsonObjectUser, API.CompletedUserCompany));
                            userBasicInfo.setUserAddress(ParseJSON.getString(jsonObjectUser, API.CompletedUserAddress));
                            userBasicInfo.setUserzip(ParseJSON.getString(jsonObjectUser, API.CompletedUserzip));
                            userBasicInfo.setUserFullName(ParseJSON.getString(jsonObjectUser, API.CompletedUserFullName));
                            userBasicInfo.setUserMobile(ParseJSON.getString(jsonObjectUser, API.CompletedUserMobile));
                            userBasicInfo.setUserdob(ParseJSON.getString(jsonObjectUser, API.CompletedUserdob));
                            userBasicInfo.setUserGender(ParseJSON.getString(jsonObjectUser, API.CompletedUserGender));
                            userBasicInfo.setUserId(ParseJSON.getString(jsonObjectUser, API.Completeduser_id));

                            myCampaignsObject.setUserBasicInfo(userBasicInfo);


                            ArrayList<TasksObject> arrayListTasks = new ArrayList<>();
                            JSONArray tasksArray = ParseJSON.getArray(jsonObjectRecomendedList, API.task_lists);
                            for (int j = 0; j < tasksArray.length(); j++) {
                                JSONObject jsonObjectTasksArray = tasksArray.getJSONObject(j);
                                TasksObject tasksObject = new TasksObject();
                                // Tasks whose trimmed details are blank are skipped, so the task
                                // list can be shorter than the JSON array.
                                if (!ParseJSON.getString(jsonObjectTasksArray, API.CompletedTaskDetails).toString().trim().equals("")) {
                                    tasksObject.setName(ParseJSON.getString(jsonObjectTasksArray, API.CompletedTaskDetails));
                                    tasksObject.setDate(ParseJSON.getString(jsonObjectTasksArray, API.CompletedTaskDate));
                                    arrayListTasks.add(tasksObject);
                                }
                            }
                            myCampaignsObject.setArrayListTasks(arrayListTasks);


                            ArrayList<String> DO = new ArrayList<>();
                            ArrayList<String> AVOID = new ArrayList<>();

                            JSONArray todos_List = ParseJSON.getArray(jsonObjectRecomendedList, API.todos);
                            for (int j = 0; j < todos_List.length(); j++) {
                                JSONObject todosobg = todos_List.getJSONObject(j);
                                DoAvoidObject doAvoidObject = new DoAvoidObject();
                                if (!ParseJSON.getString(todosobg, API.CompletedTodoDesc).toString().trim().equals("")) {
                                    doAvoidObject.setName(ParseJSON.getString(todosobg, API.CompletedTodoDesc));
                                    // Status "1" goes to DO, and any other status, including an
                                    // empty one, goes to AVOID. Entries with a blank description
                                    // were already filtered out above.
                                    if (ParseJSON.getString(todosobg, API.CompletedTodoStatus).equals("1")) {
                                        DO.add(ParseJSON.getString(todosobg, API.CompletedTodoDesc));
                                    } else {
                                        AVOID.add(ParseJSON.getString(todosobg, API.CompletedTodoDesc));
                                    }

                                }
                            }
                            myCampaignsObject.setArrayListAvoid(AVOID);
                            myCampaignsObject.setArrayListToDO(DO);


                            ArrayList<ObjectivesObject> arrayListIntrested = new ArrayList<>();
                            JSONArray wishlist_array = ParseJSON.getArray(jsonObjectRecomendedList, API.camgn_wishlist_data);
                            // Each wishlist entry becomes an ObjectivesObject that carries only
                            // the selected-interest value, stored as its url.
                            for (int hh = 0; hh < wishlist_array.length(); hh++) {
                                JSONObject wishlist = wishlist_array.getJSONObject(hh);
                                ObjectivesObject objectivesObject = new ObjectivesObject();
                                objectivesObject.setUrl(ParseJSON.getString(wishlist, API.InterestSelected));
                                arrayListIntrested.add(objectivesObject);
                            }

                            myCampaignsObject.setArrayListIntrested(arrayListIntrested);

                            arrayList.add(myCampaignsObject);

                        }
                    }
                    // Reached both after the error branch and after normal parsing, so both count
                    // as a completed page.
                    isNextPage = true;
                    myRecommendedCampaignsResult.campaignsSccess(arrayList, total_count);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse failure the caller still receives a success callback with the
                    // partial list. isNextPage stays false, while page may already have advanced.
                    myRecommendedCampaignsResult.campaignsSccess(arrayList, total_count);
                }


            }

            @Override
            public void onError(String result) throws JSONException {
                // The service's error text is passed through unchanged, and the list and page
                // counter are left untouched.
                myRecommendedCampaignsResult.campaignsFailed(result);
            }
        });

    }


}
