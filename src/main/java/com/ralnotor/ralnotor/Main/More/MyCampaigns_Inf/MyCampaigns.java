/*
 * Loads the current user's campaigns from one endpoint and turns the JSON into MyCampaignsObject
 * instances for a caller-supplied listener. Building an instance starts the request at once;
 * doMyCampaigns can also be called again later to reload, and each call resets every list field
 * first. The response holds a container under one of three keys, and that container has a result
 * array. Each element of the array becomes one campaign object with its advertiser info, marketing
 * goals, tasks, do/avoid lists and wishlist. Results reach the caller through MyCampaignsResult:
 * the full list on success, or the raw error string when the request itself fails.
 */
package com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.DoAvoid.DoAvoidObject;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.Objectives.ObjectivesObject;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.Tasks.TasksObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCampaigns {
    Context context;
    /**
     * TAG is passed through to VolleyResponse as the request tag, and keyAPI selects the endpoint,
     * so one class can serve several campaign screens.
     */
    String TAG, keyAPI;
    MyCampaignsResult myCampaignsResult;
    ShearedPreference sharedPreferences;
    ArrayList<MyCampaignsObject> arrayList;
    ArrayList<ObjectivesObject> arrayListMarketingGoal;
    ArrayList<TasksObject> arrayListTasks;
    ArrayList<String> arrayListToDO;
    ArrayList<String> arrayListAvoid;
    /**
     * These list fields are working buffers; during parsing each one is replaced with a new list
     * for every campaign, so after a load they hold only the last campaign's data.
     */
    ArrayList<ObjectivesObject> arrayListIntrested;
    ProgressActivity progressActivity;


    /**
     * The web request is sent from inside this constructor, so every field must be assigned before
     * doMyCampaigns runs; moving the call above these assignments would make it use a null context
     * or preferences.
     */
    public MyCampaigns(Context context,
                       String TAG,
                       String keyAPI,
                       ProgressActivity progressActivity,
                       MyCampaignsResult myCampaignsResult) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        this.myCampaignsResult = myCampaignsResult;
        this.sharedPreferences = new ShearedPreference(context);

        // start web service to load the campaigns
        doMyCampaigns();
    }


    public void doMyCampaigns() {
        // All buffers are recreated here so that a repeated call starts from empty lists and does
        // not append to results from an earlier load.
        arrayList = new ArrayList<MyCampaignsObject>();
        arrayListMarketingGoal = new ArrayList<ObjectivesObject>();
        arrayListTasks = new ArrayList<TasksObject>();
        arrayListToDO = new ArrayList<String>();
        arrayListAvoid = new ArrayList<String>();
        arrayListIntrested = new ArrayList<ObjectivesObject>();


        final HashMap<String, String> param = new HashMap<String, String>();

        param.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());

        VolleyResponse volleyResponse = new VolleyResponse(context, progressActivity);
        volleyResponse.StringVolley(param, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {

                JSONObject resultJSON = new JSONObject(result);

                // An error key in the body shows the empty-state view. Execution then still
                // reaches campaignsSccess below with the empty list, because arrayList was reset
                // at the start.
                if (resultJSON.has(API.VariableError)) {
                    progressActivity.showEmpty(context.getResources().getString(R.string.progressActivityEmptyTitlePlaceholder),
                            context.getResources().getString(R.string.progressActivityEmptyContentPlaceholder));

                } else {
                    // Only the first key found among the three container keys is used. If none is
                    // present, the empty object created here is passed on to ParseJSON.getArray.
                    JSONObject objects = new JSONObject();
                    if (resultJSON.has(API.VariableCmgns_list)) {
                        objects = resultJSON.getJSONObject(API.VariableCmgns_list);
                    } else if (resultJSON.has(API.VariableAccept_invites_cmgns)) {
                        objects = resultJSON.getJSONObject(API.VariableAccept_invites_cmgns);

                    } else if (resultJSON.has(API.VariableInvites_cmgns)) {
                        objects = resultJSON.getJSONObject(API.VariableInvites_cmgns);
                    }

                     JSONArray jARARY = ParseJSON.getArray(objects, API.VariableRESULT);
                     for (int lengthIndex = 0; lengthIndex < jARARY.length(); lengthIndex++) {
                        JSONObject object = jARARY.getJSONObject(lengthIndex);
                            JSONObject objectsss = new JSONObject();
                            // Campaign fields may sit under either of two keys, with the first one
                            // preferred. If neither exists, every getter below reads from an empty
                            // object.
                            if (object.has(API.CompletedObjectCampData)) {
                                objectsss = object.getJSONObject(API.CompletedObjectCampData);

                            } else if (object.has(API.CompletedObjectCampgnData)) {
                                objectsss = object.getJSONObject(API.CompletedObjectCampgnData);
                            }
                        MyCampaignsObject myCampaignsObject = new MyCampaignsObject();
                        myCampaignsObject.setId(ParseJSON.getString(objectsss, API.CompletedCampId));
                        myCampaignsObject.setCampName(ParseJSON.getString(objectsss, API.CompletedCampName));
                        myCampaignsObject.setBrandName(ParseJSON.getString(objectsss, API.CompletedBrandName));
                        myCampaignsObject.setBrandIcon(ParseJSON.getString(objectsss, API.CompletedBrandIcon));
                        myCampaignsObject.setArtImage(ParseJSON.getString(objectsss, API.CompletedArtImage));
                        myCampaignsObject.setArtDesc(ParseJSON.getString(objectsss, API.CompletedArtDesc));
                        myCampaignsObject.setPrice_Per(ParseJSON.getString(objectsss, API.CompletedPrice_Per));
                        myCampaignsObject.setBudget(ParseJSON.getString(objectsss, API.CompletedBudget));
                        myCampaignsObject.setReach(ParseJSON.getString(objectsss, API.CompletedReach));
                        myCampaignsObject.setOther(ParseJSON.getString(objectsss, API.CompletedOther));
                        myCampaignsObject.setTitle(ParseJSON.getString(objectsss, API.CompletedTitle));
                        myCampaignsObject.setSocialMedalName(ParseJSON.getString(objectsss, API.CompletedSocialMedalName));
                        myCampaignsObject.setSocialMedalIcon(ParseJSON.getString(objectsss, API.CompletedSocialMedalIcon));
                        myCampaignsObject.setIsCompleted(ParseJSON.getString(objectsss, API.CompletedIsCompleted));
                        String var = ParseJSON.getString(objectsss, API.CompletedMethod);
                        // Only the codes "1", "2" and "3" get a readable label. For example, "2"
                        // becomes "Set a price per Campaigns". Any other value leaves the
                        // completed method unset.
                        if (var.equals("1")) {
                            myCampaignsObject.setCompletedMethod("Let Influencer select price quote");
                        }
                        if (var.equals("2")) {
                            myCampaignsObject.setCompletedMethod("Set a price per Campaigns");
                        }
                        if (var.equals("3")) {
                            myCampaignsObject.setCompletedMethod("Let us do the work for you");
                        }
                        myCampaignsObject.setStory(ParseJSON.getString(objectsss, API.CompletedCamp_Story));
                        myCampaignsObject.setLocation(ParseJSON.getString(objectsss, API.CompletedLocation));
                        myCampaignsObject.setWishlistTitel(ParseJSON.getString(objectsss, API.CompletedWishlistTitel));

                        // A new list is created for each campaign; reusing one list would make
                        // every campaign share the same goals. The list always has four entries,
                        // in order: title, question, option title and option value.
                        arrayListMarketingGoal = new ArrayList<ObjectivesObject>();
                        arrayListMarketingGoal.add(new ObjectivesObject(ParseJSON.getString(objectsss, API.CompletedTitle)));
                        arrayListMarketingGoal.add(new ObjectivesObject(ParseJSON.getString(objectsss, API.Completedcamgn_quetion)));
                        arrayListMarketingGoal.add(new ObjectivesObject(ParseJSON.getString(objectsss, API.Completedcamgn_quetion_optn_title)));
                        arrayListMarketingGoal.add(new ObjectivesObject(ParseJSON.getString(objectsss, API.Completedcamgn_quetion_optn_value)));

                        myCampaignsObject.setArrayListMarketingGoal(arrayListMarketingGoal);
                        //   set adv object

                            JSONObject objectdadv = new JSONObject();
                            // Advertiser details come from either of two keys, with the first
                            // preferred. Without either, the UserBasicInfo is filled from an empty
                            // object.
                            if (object.has(API.dadv_data)) {
                                objectdadv = object.getJSONObject(API.dadv_data);

                            } else if (object.has(API.dadvs_data)) {
                                objectdadv = object.getJSONObject(API.dadvs_data);
                            }

                            UserBasicInfo userBasicInfo = new UserBasicInfo();

                            userBasicInfo.setUserName(ParseJSON.getString(objectdadv,API.CompletedUserName));
                            userBasicInfo.setUserImage(ParseJSON.getString(objectdadv,API.CompletedUserImage));
                            userBasicInfo.setUserEmail(ParseJSON.getString(objectdadv,API.CompletedUserEmail));
                            userBasicInfo.setUserCompany(ParseJSON.getString(objectdadv,API.CompletedUserCompany));
                            userBasicInfo.setUserAddress(ParseJSON.getString(objectdadv,API.CompletedUserAddress));
                            userBasicInfo.setUserzip(ParseJSON.getString(objectdadv,API.CompletedUserzip));
                            userBasicInfo.setUserFullName(ParseJSON.getString(objectdadv,API.CompletedUserFullName));
                            userBasicInfo.setUserMobile(ParseJSON.getString(objectdadv,API.CompletedUserMobile));
                            userBasicInfo.setUserdob(ParseJSON.getString(objectdadv,API.CompletedUserdob));
                            userBasicInfo.setUserGender(ParseJSON.getString(objectdadv,API.CompletedUserGender));

                        myCampaignsObject.setUserBasicInfo(userBasicInfo);



                        // EnD  AdV Object

                        // set tasks list

                        arrayListTasks = new ArrayList<TasksObject>();
                        // Tasks are gathered into a new list for this campaign.
                        JSONArray jArray = ParseJSON.getArray(objectsss, API.task_lists);

                        for (int lengthIndex1 = 0; lengthIndex1 < jArray.length(); lengthIndex1++) {

                            JSONObject jsonObject1 = jArray.getJSONObject(lengthIndex1);
                            TasksObject tasksObject = new TasksObject();

                            String des = ParseJSON.getString(jsonObject1, API.CompletedTaskDetails).toString().trim();
                            // Entries whose details are blank after trimming are skipped, so the
                            // task list can be shorter than the JSON array. For example, details
                            // of "  " add nothing.
                            if (des.equals("")) {

                            }else {
                                tasksObject.setName(ParseJSON.getString(jsonObject1, API.CompletedTaskDetails));
                                tasksObject.setDate(ParseJSON.getString(jsonObject1, API.CompletedTaskDate));
                                arrayListTasks.add(tasksObject);
                            }



                        }
                        myCampaignsObject.setArrayListTasks(arrayListTasks);

                        // Both lists are recreated per campaign for the same reason as the goals
                        // list above.
                        arrayListToDO = new ArrayList<String>();
                        arrayListAvoid = new ArrayList<String>();
                        JSONArray jArraytodos = ParseJSON.getArray(objectsss, API.todos);

                        for (int lengthIndex1 = 0; lengthIndex1 < jArraytodos.length(); lengthIndex1++) {

                            JSONObject jsonObject2 = jArraytodos.getJSONObject(lengthIndex1);
                            DoAvoidObject doAvoidObject = new DoAvoidObject();
                            String desss = ParseJSON.getString(jsonObject2, API.CompletedTodoDesc).toString().trim();
                            // Blank descriptions are skipped here, just as blank task details are.
                            if (desss.equals("")) {

                            }else {
                                doAvoidObject.setName(ParseJSON.getString(jsonObject2, API.CompletedTodoDesc));
                                String status = ParseJSON.getString(jsonObject2, API.CompletedTodoStatus);

                                // Only a status of exactly "1" marks a do item. Every other
                                // status, including "0" or an empty string, sends the description
                                // to the avoid list.
                                if (status.equals("1")) {
                                    arrayListToDO.add(ParseJSON.getString(jsonObject2, API.CompletedTodoDesc));
                                } else {
                                    arrayListAvoid.add(ParseJSON.getString(jsonObject2, API.CompletedTodoDesc));
                                }
                            }

                        }
                        myCampaignsObject.setArrayListAvoid(arrayListAvoid);
                        myCampaignsObject.setArrayListToDO(arrayListToDO);

                        // set Interest list
                        arrayListIntrested = new ArrayList<ObjectivesObject>();
                        // Each wishlist entry adds exactly one ObjectivesObject holding only the
                        // selected-interest value as its URL, with no blank check.
                        JSONArray jArrayWishList = ParseJSON.getArray(objectsss, API.camgn_wishlist_data);
                        for (int lengthIndex2 = 0; lengthIndex2 < jArrayWishList.length(); lengthIndex2++) {
                            JSONObject jsonObject = jArrayWishList.getJSONObject(lengthIndex2);
                            ObjectivesObject objectivesObject = new ObjectivesObject();
                            objectivesObject.setUrl(ParseJSON.getString(jsonObject,API.InterestSelected));
                            arrayListIntrested.add(objectivesObject);

                        }
                        myCampaignsObject.setArrayListIntrested(arrayListIntrested);


                        arrayList.add(myCampaignsObject);

                    }

                }

                // This runs after both branches, so in the error-key case the listener receives an
                // empty list right after the empty view is shown.
                myCampaignsResult.campaignsSccess(arrayList);

            }

            @Override
            public void onError(String error) throws JSONException {
                // Only transport-level failures from VolleyResponse reach here. Server-reported
                // errors in a successful response are handled in onSuccess instead.
                myCampaignsResult.campaignsFailed(error);
                       }
        });
    }

    /**
     * Callers implement this to receive the parsed campaigns or the raw error text. The method
     * names are used exactly as spelled.
     */
    public interface MyCampaignsResult {
        void campaignsSccess(ArrayList<MyCampaignsObject> arrayList);

        void campaignsFailed(String data);


    }
}
