/*
 * Fetches one page of the user's completed campaigns from the server and turns the JSON reply into
 * MyCampaignsObject items handed to a callback. Each doMyCompletedCampaigns call starts a fresh
 * list and posts the stored API key and the current page number through VolleyResponse. On reply
 * it parses each campaign's fields, its task list, its to-do and avoid items and its wishlist
 * interests. page and total_count live on the instance across calls, so calling again on the same
 * object asks for the next page, while the list passed back holds only the items of the latest
 * reply.
 */
package com.ralnotor.ralnotor.Main.More.CompletedCampaigns_adv;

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

public class GetDataMyCompletedCampaigns {

    /**
     * campaignsSccess receives the parsed list and the server's total count, including after a
     * JSON parse failure; campaignsFailed receives the string VolleyResponse passes to onError.
     */
    public interface MySavedCampaignsResult {
        void campaignsSccess(ArrayList<MyCampaignsObject> arraylist,int total_count);

        void campaignsFailed(String error);
    }

    ArrayList<MyCampaignsObject> arrayList;

    /**
     * One-based page number sent with the next request; onSuccess advances it after each reply
     * that parses as JSON, and nothing here resets it, so a new instance is needed to start again
     * from the first page.
     */
    int page = 1;
    /**
     * Cleared when each request starts and on replies with an error key; set true when a reply has
     * no error key.
     */
    boolean isNextPage = false;
    /**
     * Last "count" read from the server; when a reply lacks that key, the previous value is kept
     * and passed back again.
     */
    int total_count = 0;

    /**
     * TAG labels the Volley request and keyAPI names the endpoint, both passed straight to
     * StringVolley; progressActivity goes to VolleyResponse.
     */
    public GetDataMyCompletedCampaigns(Context context, String TAG,
                                       String keyAPI, ProgressActivity progressActivity) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        sharedPreferences = new ShearedPreference(context);
    }

    Context context;
    ProgressActivity progressActivity;

    String TAG, keyAPI;

    ShearedPreference sharedPreferences;

    public void doMyCompletedCampaigns(final MySavedCampaignsResult mySavedCampaignsResult) {
        // A new list on every call means the callback sees only this page's items, not those of
        // earlier pages.
        arrayList = new ArrayList<>();
        isNextPage = false;
        HashMap<String, String> hashMap_fragmentCampaigns = new HashMap<>();
        hashMap_fragmentCampaigns.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        hashMap_fragmentCampaigns.put(API.VariablePage, String.valueOf(page));
        VolleyResponse volleyResponse = new VolleyResponse(context, progressActivity);
        volleyResponse.StringVolley(hashMap_fragmentCampaigns, keyAPI, TAG,
                new VolleyResponse.OnResponse() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject result_json = new JSONObject(response);
                            // Incremented before the error check, so any reply that parses moves
                            // the cursor: the first call sends page=1 and leaves page at 2 for the
                            // next call.
                            page++;
                            // The mere presence of the error key, whatever its value, yields an
                            // empty list with the current total_count.
                            if (result_json.has(API.VariableError)) {
                                arrayList = new ArrayList<>();
                                isNextPage = false;
                            } else {
                                isNextPage = true;
                                result_json = ParseJSON.getObject(result_json, API.completed_object_list);
                                // The count string goes through Integer.parseInt; a non-numeric
                                // value raises NumberFormatException, which the JSONException
                                // handler below does not catch.
                                if(result_json.has("count")){
                                    total_count =  Integer.parseInt(ParseJSON.getString(result_json,
                                            "count"));
                                }
                                JSONArray array = ParseJSON.getArray(result_json, API.VariableRESULT);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    MyCampaignsObject myCampaignsObject = new MyCampaignsObject();
                                    myCampaignsObject.setId(ParseJSON.getString(object, API.CompletedCampId));
                                    myCampaignsObject.setCampName(ParseJSON.getString(object, API.CompletedCampName));
                                    myCampaignsObject.setBrandName(ParseJSON.getString(object, API.CompletedBrandName));
                                    myCampaignsObject.setBrandIcon(ParseJSON.getString(object, API.CompletedBrandIcon));
                                    myCampaignsObject.setArtImage(ParseJSON.getString(object, API.CompletedArtImage));
                                    myCampaignsObject.setArtDesc(ParseJSON.getString(object, API.CompletedArtDesc));
                                    myCampaignsObject.setPrice_Per(ParseJSON.getString(object, API.CompletedPrice_Per));
                                    myCampaignsObject.setTitle(ParseJSON.getString(object, API.CompletedTitle));
                                    myCampaignsObject.setBudget(ParseJSON.getString(object, API.CompletedBudget));
                                    myCampaignsObject.setReach(ParseJSON.getString(object, API.CompletedReach));
                                    myCampaignsObject.setSocialMedalName(ParseJSON.getString(object, API.CompletedSocialMedalName));
                                    myCampaignsObject.setSocialMedalIcon(ParseJSON.getString(object, API.CompletedSocialMedalIcon));
                                    myCampaignsObject.setIsCompleted(ParseJSON.getString(object, API.CompletedIsCompleted));
                                    myCampaignsObject.setRecomendedInterest(ParseJSON.getString(object, API.CompletedWishlistData));
                                    myCampaignsObject.setMethodsId(ParseJSON.getString(object, API.CompletedMethod));
                                    // Read a second time into a local so it can be matched against
                                    // the method ids below.
                                    String methodId = ParseJSON.getString(object, API.CompletedMethod);
                                    myCampaignsObject.setPdf_brandguide_url(ParseJSON.getString(object, API.camp_object_cd_art_brandguide));
                                    // With an empty brand guide URL the name field holds the
                                    // literal text "null"; with any URL it holds a fixed label.
                                    // The campaign guide below follows the same rule.
                                    if (ParseJSON.getString(object, API.camp_object_cd_art_brandguide).equals("")) {
                                        myCampaignsObject.setPdf_brandguide_name("null");
                                    } else {
                                        myCampaignsObject.setPdf_brandguide_name("Brand Guidine file");
                                    }
                                    myCampaignsObject.setPdf_cmpguide_url(ParseJSON.getString(object, API.camp_object_cd_art_campguide));
                                    if (ParseJSON.getString(object, API.camp_object_cd_art_campguide).equals("")) {
                                        myCampaignsObject.setPdf_cmpguide_name("null");
                                    } else {
                                        myCampaignsObject.setPdf_cmpguide_name("Campaign Guidine file");
                                    }
                                    // Maps method ids "1", "2" and "3" to their display labels;
                                    // any other value leaves the completed method unset.
                                    if (methodId.equals("1")) {
                                        myCampaignsObject.setCompletedMethod("Let Influencer select price quote");
                                    }
                                    if (methodId.equals("2")) {
                                        myCampaignsObject.setCompletedMethod("Set a price per Campaigns");
                                    }
                                    if (methodId.equals("3")) {
                                        myCampaignsObject.setCompletedMethod("Let us do the work for you");
                                    }
                                    myCampaignsObject.setStory(ParseJSON.getString(object, API.CompletedCamp_Story));
                                    myCampaignsObject.setLocation(ParseJSON.getString(object, API.CompletedLocation));
                                    myCampaignsObject.setLocation_text(ParseJSON.getString(object, API.Completedlocation_text));
                                    myCampaignsObject.setWishlistTitel(ParseJSON.getString(object, API.CompletedWishlistTitel));

                                    // The marketing goal list always has four entries in this
                                    // order: title, question, option title, option value, even
                                    // when some are empty strings.
                                    ArrayList<ObjectivesObject> objectivesObjects = new ArrayList<>();
                                    objectivesObjects.add(new ObjectivesObject(ParseJSON.getString(object, API.CompletedTitle)));
                                    objectivesObjects.add(new ObjectivesObject(ParseJSON.getString(object, API.Completedcamgn_quetion)));
                                    objectivesObjects.add(new ObjectivesObject(ParseJSON.getString(object, API.Completedcamgn_quetion_optn_title)));
                                    objectivesObjects.add(new ObjectivesObject(ParseJSON.getString(object, API.Completedcamgn_quetion_optn_value)));
                                    myCampaignsObject.setArrayListMarketingGoal(objectivesObjects);

                                    ArrayList<TasksObject> tasksObjects = new ArrayList<>();
                                    JSONArray tasksArray = ParseJSON.getArray(object, API.task_lists);
                                    // Tasks whose detail is blank after trimming are dropped; the
                                    // rest keep their detail and date.
                                    for (int k = 0; k < tasksArray.length(); k++) {
                                        JSONObject object1 = tasksArray.getJSONObject(k);
                                        TasksObject tasksObject = new TasksObject();
                                        if (!ParseJSON.getString(object1, API.CompletedTaskDetails).toString().trim().equals("")) {
                                            tasksObject.setName(ParseJSON.getString(object1, API.CompletedTaskDetails));
                                            tasksObject.setDate(ParseJSON.getString(object1, API.CompletedTaskDate));
                                        tasksObjects.add(tasksObject);
                                        }
                                    }
                                    myCampaignsObject.setArrayListTasks(tasksObjects);

                                    ArrayList<String> arrayListToDO = new ArrayList<>();
                                    ArrayList<String> arrayListAvoid = new ArrayList<>();
                                    JSONArray todosArray = ParseJSON.getArray(object, API.todos);
                                    // Entries with a blank description are dropped; status "1"
                                    // puts the description in the to-do list and any other status,
                                    // such as "0", puts it in the avoid list.
                                    for (int k = 0; k < todosArray.length(); k++) {
                                        JSONObject object1 = todosArray.getJSONObject(k);
                                        DoAvoidObject doAvoidObject = new DoAvoidObject();

                                        if (!ParseJSON.getString(object1, API.CompletedTodoDesc).trim().equals("")) {

                                            doAvoidObject.setName(ParseJSON.getString(object1, API.CompletedTodoDesc));

                                            if (ParseJSON.getString(object1, API.CompletedTodoStatus).equals("1")) {
                                                arrayListToDO.add(ParseJSON.getString(object1, API.CompletedTodoDesc));
                                            } else {
                                                arrayListAvoid.add(ParseJSON.getString(object1, API.CompletedTodoDesc));
                                            }
                                        }
                                    }
                                    myCampaignsObject.setArrayListAvoid(arrayListAvoid);
                                    myCampaignsObject.setArrayListToDO(arrayListToDO);

                                    ArrayList<ObjectivesObject> objectivesObjectsloc = new ArrayList<>();
                                    JSONArray wishlistArray = ParseJSON.getArray(object, API.camgn_wishlist_data_array);
                                    // Each wishlist entry becomes an ObjectivesObject whose url
                                    // field holds the selected interest value.
                                    for (int k = 0; k < wishlistArray.length(); k++) {
                                        JSONObject object1 = wishlistArray.getJSONObject(k);
                                        ObjectivesObject objectivesObject = new ObjectivesObject();
                                        objectivesObject.setUrl(ParseJSON.getString(object1, API.InterestSelected));
                                        objectivesObjectsloc.add(objectivesObject);
                                    }

                                    myCampaignsObject.setArrayListIntrested(objectivesObjectsloc);
                                    arrayList.add(myCampaignsObject);
                                }
                            }
                            // Reached both for error replies, with an empty list, and for normal
                            // replies.
                            mySavedCampaignsResult.campaignsSccess(arrayList,total_count);
                        } catch (JSONException e) {
                            // A JSON failure partway through still reports success, with the
                            // campaigns fully parsed before the failure and the last known count,
                            // and prints the stack trace.
                            mySavedCampaignsResult.campaignsSccess(arrayList,total_count);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String result) throws JSONException {
                        // Server or network errors go to the caller unchanged; page is not
                        // advanced on this path.
                        mySavedCampaignsResult.campaignsFailed(result);
                    }
                });

    }
}
