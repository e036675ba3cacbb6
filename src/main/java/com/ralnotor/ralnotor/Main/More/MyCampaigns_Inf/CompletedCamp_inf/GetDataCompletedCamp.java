/*
 * Fetches one page of the user's completed campaigns from the keyAPI endpoint and turns the JSON
 * into MyCampaignsObject entries for a MyCompleted listener. Each doMyCampaigns call sends the
 * stored API key and the current page number through VolleyResponse. It then parses each result's
 * nested campaign data, advertiser info, tasks, to-do and avoid items and wishlist entries. The
 * page, total_count and isNextPage fields carry state between calls, so successive calls walk
 * forward through pages, and the list passed back holds only the page just parsed.
 */
package com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.CompletedCamp_inf;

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

public class GetDataCompletedCamp {
    Context context;
    ProgressActivity progressActivity;
    String keyAPI, TAG;
    ShearedPreference sharedPreferences;
    /**
     * Rebuilt at the start of each call, so it never accumulates earlier pages.
     */
    ArrayList<MyCampaignsObject> arrayList;
    /**
     * The first request asks for page 1. Each response that parses in full moves this on by one.
     */
    int page = 1;
    /**
     * Set from the server's count when the response carries one; otherwise the value from an
     * earlier page stays.
     */
    int total_count = 0;
    /**
     * False while a request is out and true only once a response has been parsed without a
     * JSONException; a network error leaves it false.
     */
    boolean isNextPage = false;


    public GetDataCompletedCamp(Context context, String TAG, String keyAPI, ProgressActivity progressActivity) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        // Supplies the API key read fresh on each request.
        sharedPreferences = new ShearedPreference(context);
    }

    /**
     * isNextPage turns false here and stays false until this response is parsed, so callers can
     * check it before asking for another page.
     */
    public void doMyCampaigns(final MyCompleted myCompleted) {
        arrayList = new ArrayList<>();
        isNextPage = false;
        // Saved so the catch block can roll page back, because page is bumped before parsing
        // finishes.
        final int requestedPage = page;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        // The page number is taken when the request is built, not when the response arrives.
        hashMap.put(API.VariablePage, String.valueOf(page));
        new VolleyResponse(context, progressActivity).StringVolley(hashMap, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The increment comes before the error check, so a server error reply also
                    // moves on a page, and only a JSONException rolls it back. Example: a call
                    // made with page 3 leaves page at 4 after a good list or an error reply, and
                    // back at 3 after a malformed body.
                    page++;
                    if (!jsonObject.has(API.VariableError)) {
                        //count
                        JSONObject jsonObjectCmgns_list = ParseJSON.getObject(jsonObject, API.VariableCmgns_list);
                        if (jsonObjectCmgns_list.has("count")) {
                            // The count arrives as a string and is parsed to an int, then reported
                            // to the listener with this page's items.
                            total_count = Integer.parseInt(ParseJSON.getString(jsonObjectCmgns_list, "count"));
                        }
                        JSONArray jsonArray = ParseJSON.getArray(jsonObjectCmgns_list, API.VariableRESULT);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectParent = jsonArray.getJSONObject(i);
                            // Each result row holds top-level fields such as id, price and
                            // advertiser, plus a nested object with the campaign's own data; both
                            // are read below.
                            JSONObject jsonObjectChield = ParseJSON.getObject(jsonObjectParent, API.CompletedObjectCampData);
                            MyCampaignsObject campaignsObject = new MyCampaignsObject();
                            campaignsObject.setId(ParseJSON.getString(jsonObjectParent, API.CompletedID));
                            campaignsObject.setCampName(ParseJSON.getString(jsonObjectChield, API.CompletedCampName));
                            campaignsObject.setBrandName(ParseJSON.getString(jsonObjectChield, API.CompletedBrandName));
                            campaignsObject.setBrandIcon(ParseJSON.getString(jsonObjectChield, API.CompletedBrandIcon));
                            campaignsObject.setArtImage(ParseJSON.getString(jsonObjectChield, API.CompletedArtImage));
                            campaignsObject.setArtDesc(ParseJSON.getString(jsonObjectChield, API.CompletedArtDesc));
                            campaignsObject.setTitle(ParseJSON.getString(jsonObjectChield, API.CompletedTitle));
                            campaignsObject.setSocialMedalName(ParseJSON.getString(jsonObjectChield, API.CompletedSocialMedalName));
                            campaignsObject.setSocialMedalIcon(ParseJSON.getString(jsonObjectChield, API.CompletedSocialMedalIcon));
                            campaignsObject.setIsCompleted(ParseJSON.getString(jsonObjectChield, API.CompletedIsCompleted));
                            campaignsObject.setPrice_Per(ParseJSON.getString(jsonObjectParent, API.Completedcdcdc_price));
                            campaignsObject.setPdf_brandguide_url(ParseJSON.getString(jsonObjectChield, API.camp_object_cd_art_brandguide));
                            // An empty guide URL stores the literal text "null" as the name, and
                            // any other value gets a fixed label; the campaign guide below follows
                            // the same rule.
                            if (ParseJSON.getString(jsonObjectChield, API.camp_object_cd_art_brandguide).equals("")) {
                                campaignsObject.setPdf_brandguide_name("null");
                            } else {
                                campaignsObject.setPdf_brandguide_name("Brand Guidine file");
                            }
                            campaignsObject.setPdf_cmpguide_url(ParseJSON.getString(jsonObjectChield, API.camp_object_cd_art_campguide));
                            if (ParseJSON.getString(jsonObjectChield, API.camp_object_cd_art_campguide).equals("")) {
                                campaignsObject.setPdf_cmpguide_name("null");
                            } else {
                                campaignsObject.setPdf_cmpguide_name("Campaign Guidine file");
                            }
                            String Methode = ParseJSON.getString(jsonObjectChield, API.CompletedMethod);
                            // Method codes "1" to "3" map to display labels; any other value
                            // leaves the completed method unset on the object.
                            if (Methode.equals("1"))
                                campaignsObject.setCompletedMethod("Let Influencer select price quote");
                            if (Methode.equals("2"))
                                campaignsObject.setCompletedMethod("Set a price per Campaigns");
                            if (Methode.equals("3"))
                                campaignsObject.setCompletedMethod("Let us do the work for you");
                            campaignsObject.setStory(ParseJSON.getString(jsonObjectChield, API.CompletedCamp_Story));
                            campaignsObject.setLocation(ParseJSON.getString(jsonObjectChield, API.CompletedLocation));
                            campaignsObject.setLocation_text(ParseJSON.getString(jsonObjectChield, API.Completedlocation_text));
                            campaignsObject.setWishlistTitel(ParseJSON.getString(jsonObjectChield, API.CompletedWishlistTitel));
                            //Goal Reason
                            ArrayList<ObjectivesObject> arrayListReason = new ArrayList<>();
                            // The marketing-goal list has exactly four entries in this fixed
                            // order: title, question, option title, option value.
                            arrayListReason.add(new ObjectivesObject(ParseJSON.getString(jsonObjectChield, API.CompletedTitle)));
                            arrayListReason.add(new ObjectivesObject(ParseJSON.getString(jsonObjectChield, API.Completedcamgn_quetion)));
                            arrayListReason.add(new ObjectivesObject(ParseJSON.getString(jsonObjectChield, API.Completedcamgn_quetion_optn_title)));
                            arrayListReason.add(new ObjectivesObject(ParseJSON.getString(jsonObjectChield, API.Completedcamgn_quetion_optn_value)));
                            campaignsObject.setArrayListMarketingGoal(arrayListReason);
                            //dadv_data object
                            JSONObject jsonObjectUser = ParseJSON.getObject(jsonObjectParent, API.dadv_data);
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
                            campaignsObject.setUserBasicInfo(userBasicInfo);
                            //TasksObject
                            ArrayList<TasksObject> arrayListTasks = new ArrayList<>();
                            JSONArray jsonArrayTask = ParseJSON.getArray(jsonObjectChield, API.task_lists_proof);
                            for (int j = 0; j < jsonArrayTask.length(); j++) {
                                JSONObject jsonObjectTask = jsonArrayTask.getJSONObject(j);
                                TasksObject tasksObject = new TasksObject();
                                // Tasks whose title is blank after trimming are dropped, so the
                                // task list can be shorter than the JSON array.
                                if (!ParseJSON.getString(jsonObjectTask, API.CompletedTaskTitel).toString().trim().equals("")) {
                                    tasksObject.setName(ParseJSON.getString(jsonObjectTask, API.CompletedTaskTitel));
                                    tasksObject.setDate(ParseJSON.getString(jsonObjectTask, API.CompletedTaskDate_Prooof));
                                    tasksObject.setTaskProof(ParseJSON.getString(jsonObjectTask, API.CompletedTaskProof));
                                    tasksObject.setId(ParseJSON.getString(jsonObjectTask, "cdft_id"));
                                    arrayListTasks.add(tasksObject);
                                }
                            }
                            campaignsObject.setArrayListTasks(arrayListTasks);
                            //ToDo / Avoid: status "1" is a to-do, anything else is to avoid
                            ArrayList<String> arryAvoid = new ArrayList<>();
                            ArrayList<String> arryTodo = new ArrayList<>();
                            JSONArray jsonArrayTodos = ParseJSON.getArray(jsonObjectChield, API.todos);
                            for (int k = 0; k < jsonArrayTodos.length(); k++) {
                                JSONObject jsonObjectDoAvoid = jsonArrayTodos.getJSONObject(k);
                                DoAvoidObject doAvoidObject = new DoAvoidObject();
                                // Entries with a blank description are skipped before being sorted
                                // into the two lists.
                                if (!ParseJSON.getString(jsonObjectDoAvoid, API.CompletedTodoDesc).trim().equals("")) {
                                    doAvoidObject.setName(ParseJSON.getString(jsonObjectDoAvoid, API.CompletedTodoDesc));
                                    if (ParseJSON.getString(jsonObjectDoAvoid, API.CompletedTodoStatus).equals("1")) {
                                        arryTodo.add(ParseJSON.getString(jsonObjectDoAvoid, API.CompletedTodoDesc));
                                    } else {
                                        arryAvoid.add(ParseJSON.getString(jsonObjectDoAvoid, API.CompletedTodoDesc));
                                    }
                                }
                            }
                            campaignsObject.setArrayListAvoid(arryAvoid);
                            campaignsObject.setArrayListToDO(arryTodo);
                            //IntrestObject
                            ArrayList<ObjectivesObject> arrayListIntrest = new ArrayList<>();
                            JSONArray jsonArrayIntrest = ParseJSON.getArray(jsonObjectChield, API.camgn_wishlist_data);
                            // Every wishlist entry is kept, with only its selected-interest value
                            // set as the URL.
                            for (int j = 0; j < jsonArrayIntrest.length(); j++) {
                                JSONObject jsonObjectIntrest = jsonArrayIntrest.getJSONObject(j);
                                ObjectivesObject intrestObject = new ObjectivesObject();
                                intrestObject.setUrl(ParseJSON.getString(jsonObjectIntrest, API.InterestSelected));
                                arrayListIntrest.add(intrestObject);
                            }
                            campaignsObject.setArrayListIntrested(arrayListIntrest);
                            arrayList.add(campaignsObject);
                        }
                    } else {
                        // A response carrying an error key yields an empty list through the
                        // success callback, not campaignsFailed.
                        arrayList = new ArrayList<>();
                    }
                    // Set only after the whole page has parsed, just before the listener runs.
                    isNextPage = true;
                    myCompleted.campaignsSccess(arrayList, total_count);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The page is restored so the next call asks for it again, and the failure is
                    // reported.
                    page = requestedPage;
                    myCompleted.campaignsFailed(e.getMessage());
                }
            }

            @Override
            public void onError(String message) throws JSONException {
                // Network or transport failures arrive here; page was never advanced on this path,
                // so a retry asks for the same page.
                myCompleted.campaignsFailed(message);
            }
        });
    }

    /**
     * campaignsSccess gets the parsed page and the latest total count; campaignsFailed gets a
     * message from the network layer or from JSON parsing.
     */
    public interface MyCompleted {
        void campaignsSccess(ArrayList<MyCampaignsObject> campaignsObjects, int total_count);

        void campaignsFailed(String message);
    }
}
