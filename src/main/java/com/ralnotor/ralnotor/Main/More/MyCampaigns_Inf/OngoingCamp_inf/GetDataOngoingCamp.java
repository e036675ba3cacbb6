/*
 * Fetches one page of the user's ongoing campaigns and turns the JSON reply into MyCampaignsObject
 * entries, which it hands to a MyOngoing callback. Each entry holds campaign details, the
 * advertiser's user info, tasks, to-do and avoid lists, and wishlist items. doMyCampaigns sends
 * the API key and the current page number through VolleyResponse.StringVolley. The fields page,
 * isNextPage, total_count and arrayList are shared with the calling fragment, which reads them and
 * resets them between calls. To start over at the first page, a caller sets page back to 1 before
 * calling doMyCampaigns again.
 */
package com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.OngoingCamp_inf;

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

public class GetDataOngoingCamp {

    public ProgressActivity progressActivity;
    public Context context;
    public String TAG, keyAPI;
    public ShearedPreference sharedPreferences;
    /**
     * One-based page number for the next request. A parsed reply moves it up by one; callers set
     * it back to 1 to restart.
     */
    public int page = 1;
    /**
     * False from the start of a request until a reply has fully parsed, so the caller can use it
     * to avoid starting a second request while one is pending.
     */
    public boolean isNextPage = false;
    public ArrayList<MyCampaignsObject> arrayList;
    /**
     * Last "count" sent by the server. It is kept from the previous reply when a reply lacks the
     * field, and it is unchanged after an error reply.
     */
    public int total_count = 0;

    /**
     * keyAPI picks the endpoint passed to StringVolley. TAG goes along with each request, so the
     * caller can cancel pending requests by the same tag.
     */
    public GetDataOngoingCamp(Context context, String TAG, String keyAPI, ProgressActivity progressActivity) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        sharedPreferences = new ShearedPreference(context);
    }

    /**
     * Clears the result list and isNextPage before the request goes out. The reply then reaches
     * myOngoing: campaignsSccess after a full parse, or campaignsFailed on a JSONException or a
     * network error.
     */
    public void doMyCampaigns(final MyOngoing myOngoing) {
        this.arrayList = new ArrayList<>();

        isNextPage = false;
        // Holds the page this request asked for, because page is changed inside the asynchronous
        // callback.
        final int requestedPage = page;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        hashMap.put(API.VariablePage, String.valueOf(page));


        new VolleyResponse(context, progressActivity).StringVolley(hashMap, keyAPI, TAG,new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // page is incremented before parsing. A JSONException later in this
                    // response restores it, so the next call asks for the same page again.
                    page++;
                    // An error reply is still delivered as a success with an empty list. Page
                    // still advances and isNextPage becomes true.
                    if (object.has(API.VariableError)) {
                        arrayList = new ArrayList<>();
                    } else {
                        JSONObject cmgns_list = ParseJSON.getObject(object, API.VariableCmgns_list);

                        if (cmgns_list.has("count")) {
                            total_count = Integer.parseInt(ParseJSON.getString(cmgns_list, "count"));
                        }
                        JSONArray dcdc_array = ParseJSON.getArray(cmgns_list, API.VariableRESULT);
                        arrayList = new ArrayList<>();

                        for (int i = 0; i < dcdc_array.length(); i++) {
                            JSONObject dcdc_obj = dcdc_array.getJSONObject(i);


                            JSONObject campData = ParseJSON.getObject(dcdc_obj, API.CompletedObjectCampData);

                            MyCampaignsObject object1 = new MyCampaignsObject();

                            object1.setId(ParseJSON.getString(dcdc_obj, API.CompletedID));

                            object1.setCampName(ParseJSON.getString(campData, API.CompletedCampName));
                            object1.setBrandName(ParseJSON.getString(campData, API.CompletedBrandName));
                            object1.setBrandIcon(ParseJSON.getString(campData, API.CompletedBrandIcon));
                            object1.setArtImage(ParseJSON.getString(campData, API.CompletedArtImage));
                            object1.setArtDesc(ParseJSON.getString(campData, API.CompletedArtDesc));
                            object1.setTitle(ParseJSON.getString(campData, API.CompletedTitle));
                            object1.setSocialMedalName(ParseJSON.getString(campData, API.CompletedSocialMedalName));
                            object1.setSocialMedalIcon(ParseJSON.getString(campData, API.CompletedSocialMedalIcon));
                            object1.setIsCompleted(ParseJSON.getString(campData, API.CompletedIsCompleted));
                            object1.setPrice_Per(ParseJSON.getString(dcdc_obj, API.Completedcdcdc_price));

                            // The method code is mapped to a display label below. Only "1", "2"
                            // and "3" set a label; any other value leaves CompletedMethod unset.
                            String method = ParseJSON.getString(campData, API.CompletedMethod);
                            object1.setPdf_brandguide_url(ParseJSON.getString(campData, API.camp_object_cd_art_brandguide));
                            // An empty brand guide URL stores the literal text "null" as the name.
                            // Otherwise a fixed label is stored, never the file's real name.
                            if(ParseJSON.getString(campData, API.camp_object_cd_art_brandguide).equals("")){
                                object1.setPdf_brandguide_name("null");
                            }
                            else   object1.setPdf_brandguide_name("Brand Guidine file");


                            object1.setPdf_cmpguide_url(ParseJSON.getString(campData, API.camp_object_cd_art_campguide));
                            // Same rule as the brand guide: an empty URL gives the literal text
                            // "null", otherwise a fixed label.
                            if(ParseJSON.getString(campData, API.camp_object_cd_art_campguide).equals("")){
                                object1.setPdf_cmpguide_name("null");
                            }
                            else   object1.setPdf_cmpguide_name("Campaign Guidine file");


                            if (method.equals("1")) {
                                object1.setCompletedMethod("Let Influencer select price quote");
                            }
                            if (method.equals("2")) {
                                object1.setCompletedMethod("Set a price per Campaigns");
                            }
                            if (method.equals("3")) {
                                object1.setCompletedMethod("Let us do the work for you");
                            }

                            object1.setStory(ParseJSON.getString(campData, API.CompletedCamp_Story));
                            object1.setLocation(ParseJSON.getString(campData, API.CompletedLocation));
                            object1.setLocation_text(ParseJSON.getString(campData, API.Completedlocation_text));
                            object1.setWishlistTitel(ParseJSON.getString(campData, API.CompletedWishlistTitel));

                            ArrayList<ObjectivesObject> arrayListMarketingGoal = new ArrayList<>();

                            // Always four objectives in this fixed order: title, question, option
                            // title, option value. Empty strings are kept as entries.
                            arrayListMarketingGoal.add(new ObjectivesObject(ParseJSON.getString(campData, API.CompletedTitle)));
                            arrayListMarketingGoal.add(new ObjectivesObject(ParseJSON.getString(campData, API.Completedcamgn_quetion)));
                            arrayListMarketingGoal.add(new ObjectivesObject(ParseJSON.getString(campData, API.Completedcamgn_quetion_optn_title)));
                            arrayListMarketingGoal.add(new ObjectivesObject(ParseJSON.getString(campData, API.Completedcamgn_quetion_optn_value)));

                            object1.setArrayListMarketingGoal(arrayListMarketingGoal);




                            // Advertiser details come from the result item itself, not from
                            // campData.
                            JSONObject dadvObject = ParseJSON.getObject(dcdc_obj, API.dadv_data);

                            UserBasicInfo basicInfo = new UserBasicInfo();
                            basicInfo.setUserName(ParseJSON.getString(dadvObject, API.CompletedUserName));
                            basicInfo.setUserImage(ParseJSON.getString(dadvObject, API.CompletedUserImage));
                            basicInfo.setUserEmail(ParseJSON.getString(dadvObject, API.CompletedUserEmail));
                            basicInfo.setUserCompany(ParseJSON.getString(dadvObject, API.CompletedUserCompany));
                            basicInfo.setUserAddress(ParseJSON.getString(dadvObject, API.CompletedUserAddress));
                            basicInfo.setUserzip(ParseJSON.getString(dadvObject, API.CompletedUserzip));

                            basicInfo.setUserFullName(ParseJSON.getString(dadvObject, API.CompletedUserFullName));
                            basicInfo.setUserMobile(ParseJSON.getString(dadvObject, API.CompletedUserMobile));
                            basicInfo.setUserdob(ParseJSON.getString(dadvObject, API.CompletedUserdob));
                            basicInfo.setUserGender(ParseJSON.getString(dadvObject, API.CompletedUserGender));
                            basicInfo.setUserId(ParseJSON.getString(dadvObject, API.Completeduser_id));

                            object1.setUserBasicInfo(basicInfo);

                            JSONArray taskData = ParseJSON.getArray(campData, API.task_lists_proof);
                            ArrayList<TasksObject> arrayListTsk = new ArrayList<>();
                            for (int j = 0; j < taskData.length(); j++) {
                                JSONObject taskObject = taskData.getJSONObject(j);
                                TasksObject tasksObject = new TasksObject();

                                // Tasks whose title is blank after trimming are skipped. The task
                                // list can therefore be shorter than taskData: three items with
                                // one blank title give two tasks.
                                if (!ParseJSON.getString(taskObject, API.CompletedTaskTitel).toString().trim().equals("")) {
                                    tasksObject.setName(ParseJSON.getString(taskObject, API.CompletedTaskTitel));
                                    tasksObject.setDate(ParseJSON.getString(taskObject, API.CompletedTaskDate_Prooof));
                                    tasksObject.setTaskProof(ParseJSON.getString(taskObject, API.CompletedTaskProof));
                                    tasksObject.setId(ParseJSON.getString(taskObject, "cdft_id"));
                                    arrayListTsk.add(tasksObject);
                                }



                            }
                            object1.setArrayListTasks(arrayListTsk);

                            ArrayList<String> arrayListToDo = new ArrayList<>();
                            ArrayList<String> arrayListAvoid = new ArrayList<>();

                            JSONArray todos_array = ParseJSON.getArray(campData, API.todos);
                            for (int j = 0; j < todos_array.length(); j++) {
                                JSONObject todos_object = todos_array.getJSONObject(j);
                                DoAvoidObject doAvoidObject = new DoAvoidObject();
                                // Blank descriptions are dropped. Status "1" puts the text in the
                                // to-do list; any other status, including an empty one, puts it in
                                // the avoid list.
                                if (!ParseJSON.getString(todos_object, API.CompletedTodoDesc).trim().equals("")) {
                                    doAvoidObject.setName(ParseJSON.getString(todos_object, API.CompletedTodoDesc));
                                    if (ParseJSON.getString(todos_object, API.CompletedTodoStatus).equals("1")) {
                                        arrayListToDo.add(ParseJSON.getString(todos_object, API.CompletedTodoDesc));
                                    } else
                                        arrayListAvoid.add(ParseJSON.getString(todos_object, API.CompletedTodoDesc));
                                }
                            }

                            object1.setArrayListAvoid(arrayListAvoid);
                            object1.setArrayListToDO(arrayListToDo);

                            // camgn_wishlist_data
                            ArrayList<ObjectivesObject> arrayListInterested = new ArrayList<>();
                            JSONArray arrayListInterestedData = ParseJSON.getArray(campData, API.camgn_wishlist_data);
                            for (int j = 0; j < arrayListInterestedData.length(); j++) {
                                JSONObject objedsData = arrayListInterestedData.getJSONObject(j);
                                ObjectivesObject interestedObject = new ObjectivesObject();
                                // Only the InterestSelected value is kept for each wishlist item,
                                // stored as the object's url.
                                interestedObject.setUrl(ParseJSON.getString(objedsData, API.InterestSelected));
                                arrayListInterested.add(interestedObject);
                            }
                            object1.setArrayListIntrested(arrayListInterested);


                            arrayList.add(object1);

                        }

                    }

                    // Set true only after the whole page parsed. After a JSONException it stays
                    // false and the failure callback is called instead.
                    isNextPage = true;
                    // Gets the entries of this page only, not the pages before it, together with
                    // the total from the latest count.
                    myOngoing.campaignsSccess(arrayList, total_count);
                } catch (JSONException e) {
                    e.printStackTrace();
                    page = requestedPage;
                    myOngoing.campaignsFailed(e.getMessage());
                }

            }

            // A network error reaches the failure callback; isNextPage stays false until the
            // fragment resets it.
            @Override
            public void onError(String error) throws JSONException {
                // page and total_count are left as they were, so a retry asks for the same page.
                myOngoing.campaignsFailed(error);
            }
        });
    }

    /**
     * Callback pair for doMyCampaigns. It runs on whatever thread VolleyResponse uses to deliver
     * replies.
     */
    public interface MyOngoing {
        void campaignsSccess(ArrayList<MyCampaignsObject> object,int total_count);

        void campaignsFailed(String msg);
    }
}
