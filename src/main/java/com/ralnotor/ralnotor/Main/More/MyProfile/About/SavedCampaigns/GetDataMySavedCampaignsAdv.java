/*
 * Loads the user's saved campaigns from a web service as soon as an instance is constructed. It
 * turns each JSON entry into a MyCampaignsObject with nested marketing-goal, task, to-do, avoid
 * and interest lists. The constructor stores the context, endpoint and MySavedCampaignsResult
 * callback, then calls doMySavedCampaigns, which posts the stored API key with a save_type value
 * through VolleyResponse. onSuccess builds the list in the arrayList field, appends a trailing
 * null and reports it through campaignsSccess; request errors go to campaignsFailed. Calling
 * doMySavedCampaigns again replaces the field lists and sends a new request.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About.SavedCampaigns;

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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataMySavedCampaignsAdv {

    Context context;
    ShearedPreference sharedPreferences;
    ProgressActivity progressActivity;
    String TAG;
    String keyAPI;
    ArrayList<MyCampaignsObject> arrayList;
    /**
     * Must be non-null, because both response paths call it without a check.
     */
    MySavedCampaignsResult mySavedCampaignsResult;

    public HashMap<String, String> param;
    /**
     * These are reset on every load, while the per-campaign lists are built locally and attached
     * to each MyCampaignsObject.
     */
    ArrayList<ObjectivesObject>  arrayListMarketingGoal;
    ArrayList<TasksObject> arrayListTasks;
    ArrayList<DoAvoidObject> arrayListToDO;
    ArrayList<DoAvoidObject> arrayListAvoid;
    ArrayList<ObjectivesObject>  arrayListIntrested;




    public GetDataMySavedCampaignsAdv(Context context, String TAG, String api, ProgressActivity progressActivity, MySavedCampaignsResult mySavedCampaignsResult)
    {
        this.context=context;
        this.progressActivity=progressActivity;
        this.TAG=TAG;
        keyAPI=api;
        this.mySavedCampaignsResult=mySavedCampaignsResult;
        sharedPreferences = new ShearedPreference(context);
        // The request starts here, so constructing the object is enough to trigger a load; the
        // callback field is assigned just before because the reply handler uses it.
        doMySavedCampaigns();
    }

    /*
      Loads the saved campaigns
    */
    public void doMySavedCampaigns() {
        // The lists are recreated so that a repeated call does not append to the previous result.
        arrayList = new ArrayList<>();
        arrayListMarketingGoal = new ArrayList<>();
        arrayListTasks = new ArrayList<>();
        arrayListToDO = new ArrayList<>();
        arrayListAvoid = new ArrayList<>();
        arrayListIntrested = new ArrayList<>();
        // The public param field is reset to an empty map, while the local map declared next
        // shadows it and is the one sent with the request.
        param = new HashMap<>();
        HashMap<String, String> param = new HashMap<>();
        param.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        param.put("save_type","2");
        new VolleyResponse(context, progressActivity).StringVolley(param, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException
            {
                // onSuccess declares JSONException, so a malformed body or a missing object
                // propagates to VolleyResponse instead of being caught here, and this handler then
                // calls neither callback.
                JSONObject jsonObject = new JSONObject(result);
                if (!jsonObject.has(API.VariableError))
                {
                    // Campaigns come from the result array inside the completed-list object;
                    // getJSONObject throws if that object is absent.
                    JSONArray jsonArray = ParseJSON.getArray(jsonObject.getJSONObject(API.completed_object_list), API.VariableRESULT);
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
                        MyCampaignsObject object = new MyCampaignsObject();
                        object.setId(ParseJSON.getString(jsonObjectItem, API.CompletedCampId));
                        object.setCampName(ParseJSON.getString(jsonObjectItem, API.CompletedCampName));
                        object.setBrandName(ParseJSON.getString(jsonObjectItem, API.CompletedBrandName));
                        object.setBrandIcon(ParseJSON.getString(jsonObjectItem, API.CompletedBrandIcon));
                        object.setArtImage(ParseJSON.getString(jsonObjectItem, API.CompletedArtImage));
                        object.setArtDesc(ParseJSON.getString(jsonObjectItem, API.CompletedArtDesc));
                        object.setPrice_Per(ParseJSON.getString(jsonObjectItem, API.CompletedPrice_Per));
                        object.setPrise_porpose(ParseJSON.getString(jsonObjectItem, API.CompletedPrice_Per));
                        object.setTitle(ParseJSON.getString(jsonObjectItem, API.CompletedTitle));
                        object.setBudget(ParseJSON.getString(jsonObjectItem, API.CompletedBudget));
                        object.setReach(ParseJSON.getString(jsonObjectItem, API.CompletedReach));
                        object.setSocialMedalName(ParseJSON.getString(jsonObjectItem, API.CompletedSocialMedalName));
                        object.setSocialMedalIcon(ParseJSON.getString(jsonObjectItem, API.CompletedSocialMedalIcon));
                        object.setIsCompleted(ParseJSON.getString(jsonObjectItem, API.CompletedIsCompleted));
                        object.setRecomendedInterest(ParseJSON.getString(jsonObjectItem, API.completed_object_interested));
                        object.setTot_interest(ParseJSON.getString(jsonObjectItem, API.completed_object_tot_interest));
                        object.setTot_invt(ParseJSON.getString(jsonObjectItem, API.completed_object_tot_invt));
                        object.setMethodsId(ParseJSON.getString(jsonObjectItem, API.CompletedMethod));
                        object.setPdf_brandguide_name(ParseJSON.getString(jsonObjectItem, API.camp_object_cd_art_brandguide_name));
                        object.setPdf_brandguide_url(ParseJSON.getString(jsonObjectItem, API.camp_object_cd_art_brandguide));
                        object.setPdf_cmpguide_name(ParseJSON.getString(jsonObjectItem, API.camp_object_cd_art_campguide_name));
                        object.setPdf_cmpguide_url(ParseJSON.getString(jsonObjectItem, API.camp_object_cd_art_campguide));
                        // The method id is mapped to a display label: "1", "2" and "3" each give a
                        // fixed text, so "2" gives "Set a price per Campaigns", and any other
                        // value leaves the label unset. The raw id is also stored through
                        // setMethodsId.
                        final String id = ParseJSON.getString(jsonObjectItem, API.CompletedMethod);
                        if (id.equals("1"))
                        {
                            object.setCompletedMethod("Let Influencer select price quote");
                        }
                        if (id.equals("2"))
                        {
                            object.setCompletedMethod("Set a price per Campaigns");
                        }
                        if (id.equals("3"))
                        {
                            object.setCompletedMethod("Let us do the work for you");
                        }
                        object.setStory(ParseJSON.getString(jsonObjectItem, API.CompletedCamp_Story));
                        object.setLocation(ParseJSON.getString(jsonObjectItem, API.CompletedLocation));
                        object.setLocation_text(ParseJSON.getString(jsonObjectItem, API.Completedlocation_text));
                        object.setWishlistTitel(ParseJSON.getString(jsonObjectItem, API.CompletedWishlistTitel));
                        /*
                          Marketing Goal
                          API.CompletedTitle,API.Completedcamgn_quetion,API.Completedcamgn_quetion_optn_title,API.Completedcamgn_quetion_optn_value
                         */
                        ArrayList<ObjectivesObject> arrayList1 = new ArrayList<>();
                        // There are always four entries in this order: title, question, option
                        // title, option value. They are added even when some are empty, so each
                        // value sits at a fixed index from 0 to 3.
                        arrayList1.add(new ObjectivesObject(ParseJSON.getString(jsonObjectItem, API.CompletedTitle)));
                        arrayList1.add(new ObjectivesObject(ParseJSON.getString(jsonObjectItem, API.Completedcamgn_quetion)));
                        arrayList1.add(new ObjectivesObject(ParseJSON.getString(jsonObjectItem, API.Completedcamgn_quetion_optn_title)));
                        arrayList1.add(new ObjectivesObject(ParseJSON.getString(jsonObjectItem, API.Completedcamgn_quetion_optn_value)));
                        object.setArrayListMarketingGoal(arrayList1);
                        /*
                          Task List
                          API.CompletedTaskDetails,API.CompletedTaskDate
                        */
                        ArrayList<TasksObject> arrayListTemp = new ArrayList<>();
                        JSONArray jsonArrayTemp = ParseJSON.getArray(jsonObjectItem, API.task_lists);
                        for (int j = 0; j < jsonArrayTemp.length(); j++)
                        {
                            JSONObject jsonObjectTemp = jsonArrayTemp.getJSONObject(j);
                            TasksObject objectTemp = new TasksObject();
                            // Tasks whose details are blank after trimming are skipped, and kept
                            // ones store the untrimmed text; for example, details " " is dropped
                            // while " Post " is kept as " Post ".
                            if (!ParseJSON.getString(jsonObjectTemp, API.CompletedTaskDetails).trim().equals(""))
                            {
                                objectTemp.setName(ParseJSON.getString(jsonObjectTemp, API.CompletedTaskDetails));
                                objectTemp.setDate(ParseJSON.getString(jsonObjectTemp, API.CompletedTaskDate));
                                arrayListTemp.add(objectTemp);
                            }
                        }
                        object.setArrayListTasks(arrayListTemp);


                        /*
                          To Do and Avoid List
                          API.CompletedTodoDesc,API.CompletedTodoStatus
                        */
                        ArrayList<String> arrayListTemp1 = new ArrayList<>();
                        ArrayList<String> arrayListTemp2 = new ArrayList<>();
                        JSONArray jsonArrayTemp1 = ParseJSON.getArray(jsonObjectItem, API.todos);
                        for (int k=0;k<jsonArrayTemp1.length();k++)
                        {
                            JSONObject jsonObjectTemp1 = jsonArrayTemp1.getJSONObject(k);
                            DoAvoidObject objectTemp1= new DoAvoidObject();
                            // Blank descriptions are skipped. Status "1" puts the text in the
                            // to-do list, and any other status, including an empty one, puts it in
                            // the avoid list.
                            if (!ParseJSON.getString(jsonObjectTemp1, API.CompletedTodoDesc).trim().equals("")) {
                                objectTemp1.setName(ParseJSON.getString(jsonObjectTemp1, API.CompletedTodoDesc));

                                if (ParseJSON.getString(jsonObjectTemp1, API.CompletedTodoStatus).equals("1"))
                                    arrayListTemp1.add(ParseJSON.getString(jsonObjectTemp1, API.CompletedTodoDesc));
                                else
                                    arrayListTemp2.add(ParseJSON.getString(jsonObjectTemp1, API.CompletedTodoDesc));
                            }
                        }
                        // Each campaign is given both lists, even when one or both are empty.
                        object.setArrayListAvoid(arrayListTemp2);
                        object.setArrayListToDO(arrayListTemp1);
                        /*
                        Intrested
                        */
                        ArrayList<ObjectivesObject>  arrayListTemp3 = new ArrayList<>();
                        JSONArray jsonArrayTemp2 = ParseJSON.getArray(jsonObjectItem, API.camgn_wishlist_data_array);
                        for (int l=0;l<jsonArrayTemp2.length();l++)
                        {
                            JSONObject jsonObjectTemp2 = jsonArrayTemp2.getJSONObject(l);
                            ObjectivesObject objectTemp3 = new ObjectivesObject();
                            // Every wishlist entry is kept without a blank check, with its
                            // selected-interest value stored as the url.
                            objectTemp3.setUrl(ParseJSON.getString(jsonObjectTemp2, API.InterestSelected));
                            arrayListTemp3.add(objectTemp3);
                        }
                        object.setArrayListIntrested(arrayListTemp3);

                        arrayList.add(object);
                    }
                } else {
                    // An error reply calls campaignsFailed and then still falls through to
                    // campaignsSccess with a list holding only the trailing null, so the receiver
                    // gets both calls.
                    mySavedCampaignsResult.campaignsFailed("error");
                }
                // The trailing null follows the parsed campaigns, so the receiver gets one more
                // element than there are campaigns.
                arrayList.add(null);
                mySavedCampaignsResult.campaignsSccess(arrayList);
            }
            @Override
            public void onError(String result) throws JSONException {
                // The failure text from VolleyResponse goes straight to campaignsFailed; no
                // success call follows on this path.
                mySavedCampaignsResult.campaignsFailed(result);
            }
        });
    }

    /**
     * campaignsSccess receives the campaign list ending in null and campaignsFailed an error text;
     * a single error reply triggers both.
     */
    public interface MySavedCampaignsResult
    {
        public void campaignsSccess(ArrayList<MyCampaignsObject> arrayList);
        public void campaignsFailed(String msg);
    }
}
