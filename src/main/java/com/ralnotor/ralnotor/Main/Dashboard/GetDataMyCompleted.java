/*
 * Fetches the user's completed campaigns from a web service and turns them into MyCampaignsObject
 * instances for a caller. The constructor stores its inputs and starts the request at once, so
 * building the object is what triggers the call; results arrive later through
 * MySavedCampaignsResult, as campaignsSccess with the whole list or as campaignsFailed. The
 * request sends the API key read from shared preferences to the endpoint named by key, through
 * VolleyResponse with the given ProgressActivity. Each JSON result item is mapped field by field,
 * and its nested arrays become task, to-do, avoid and interest lists.
 */
package com.ralnotor.ralnotor.Main.Dashboard;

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

public class GetDataMyCompleted {

    Context context;
    ShearedPreference sharedPreferences;
    String TAG;
    String keyAPI;
    MySavedCampaignsResult mySavedCampaignsResult;
    ProgressActivity progressActivity;
    /**
     * Rebuilt by each doMyCompleted call and handed whole to campaignsSccess.
     */
    ArrayList<MyCampaignsObject> arrayList;

    ArrayList<ObjectivesObject> arrayListMarketingGoal;
    ArrayList<TasksObject> arrayListTasks;
    ArrayList<DoAvoidObject> arrayListToDO;
    ArrayList<DoAvoidObject> arrayListAvoid;
    ArrayList<ObjectivesObject> arrayListIntrested;

    /**
     * key names the endpoint given to VolleyResponse, and TAG is passed along with the request.
     */
    public GetDataMyCompleted(Context context, String TAG, String key, ProgressActivity progressActivity, MySavedCampaignsResult mySavedCampaignsResult) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = key;
        this.mySavedCampaignsResult = mySavedCampaignsResult;
        // Must be created before doMyCompleted runs, since the request reads the API key from it.
        sharedPreferences = new ShearedPreference(this.context);

        // The request starts inside the constructor, so the callback must be ready before
        // construction.
        doMyCompleted();
    }

    public void doMyCompleted() {
        // Each call starts with fresh lists, so results never carry over from an earlier fetch;
        // calling this again sends a second request.
        arrayList = new ArrayList<>();

        arrayListMarketingGoal = new ArrayList<>();
        arrayListTasks = new ArrayList<>();
        arrayListToDO = new ArrayList<>();
        arrayListAvoid = new ArrayList<>();
        arrayListIntrested = new ArrayList<>();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        VolleyResponse task = new VolleyResponse(context, progressActivity);
        // onSuccess may throw JSONException from parsing, for example on a body that is not JSON;
        // it propagates out to VolleyResponse rather than reaching campaignsFailed here.
        task.StringVolley(params, keyAPI, TAG, new VolleyResponse.OnResponse() {
            public void onSuccess(String response) throws JSONException {

                JSONObject re = new JSONObject(response);

                // Any error key in the reply, whatever its value, counts as failure, and the
                // return keeps campaignsSccess from being called as well.
                if (re.has(API.VariableError)) {

                    mySavedCampaignsResult.campaignsFailed("error");
                    return;

                } else {

                    // Campaign items sit in the result array of the completed_object_list object.
                    JSONObject object = ParseJSON.getObject(re, API.completed_object_list);

                    if (object.has("count")) {
                        Integer.parseInt(ParseJSON.getString(object, "count"));
                    }

                    JSONArray array = ParseJSON.getArray(object, API.VariableRESULT);

                    // An empty array still reaches campaignsSccess, with an empty list.
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject jsonObject = array.getJSONObject(i);

                        MyCampaignsObject campaignsObject = new MyCampaignsObject();

                        campaignsObject.setId(ParseJSON.getString(jsonObject, API.CompletedCampId));

                        campaignsObject.setCampName(ParseJSON.getString(jsonObject, API.CompletedCampName));

                        campaignsObject.setBrandName(ParseJSON.getString(jsonObject, API.CompletedBrandName));

                        campaignsObject.setBrandIcon(ParseJSON.getString(jsonObject, API.CompletedBrandIcon));

                        campaignsObject.setArtImage(ParseJSON.getString(jsonObject, API.CompletedArtImage));

                        campaignsObject.setArtDesc(ParseJSON.getString(jsonObject, API.CompletedArtDesc));

                        campaignsObject.setPrice_Per(ParseJSON.getString(jsonObject, API.CompletedPrice_Per));

                        campaignsObject.setTitle(ParseJSON.getString(jsonObject, API.CompletedTitle));

                        campaignsObject.setBudget(ParseJSON.getString(jsonObject, API.CompletedBudget));

                        campaignsObject.setReach(ParseJSON.getString(jsonObject, API.CompletedReach));

                        campaignsObject.setSocialMedalName(ParseJSON.getString(jsonObject, API.CompletedSocialMedalName));

                        campaignsObject.setSocialMedalIcon(ParseJSON.getString(jsonObject, API.CompletedSocialMedalIcon));

                        campaignsObject.setIsCompleted(ParseJSON.getString(jsonObject, API.CompletedIsCompleted));

                        campaignsObject.setRecomendedInterest(ParseJSON.getString(jsonObject, API.CompletedWishlistData));

                        // CompletedMethod

                        campaignsObject.setMethodsId(ParseJSON.getString(jsonObject, API.CompletedMethod));

                        // Read into a local so the method label below can be chosen; any value
                        // other than "1", "2" or "3" leaves the completed method unset.
                        String methodId = ParseJSON.getString(jsonObject, API.CompletedMethod);


                        campaignsObject.setPdf_brandguide_url(ParseJSON.getString(jsonObject, API.camp_object_cd_art_brandguide));

                        // An empty URL gets the literal name "null" so a screen can tell there is
                        // no file; any non-empty URL gets a fixed label instead.
                        if (ParseJSON.getString(jsonObject, API.camp_object_cd_art_brandguide).equals("")) {

                            campaignsObject.setPdf_brandguide_name("null");

                        } else {

                            campaignsObject.setPdf_brandguide_name("Brand Guidine file");
                        }

                        campaignsObject.setPdf_cmpguide_url(ParseJSON.getString(jsonObject, API.camp_object_cd_art_campguide));

                        if (ParseJSON.getString(jsonObject, API.camp_object_cd_art_campguide).equals("")) {

                            campaignsObject.setPdf_cmpguide_name("null");

                        } else {

                            campaignsObject.setPdf_cmpguide_name("Campaign Guidine file");
                        }

                        // The three checks cannot overlap because methodId holds one value; for
                        // example "2" gives "Set a price per Campaigns".
                        if (methodId.equals("1")) {

                            campaignsObject.setCompletedMethod("Let Influencer select price quote");
                        }

                        if (methodId.equals("2")) {

                            campaignsObject.setCompletedMethod("Set a price per Campaigns");
                        }

                        if (methodId.equals("3")) {

                            campaignsObject.setCompletedMethod("Let us do the work for you");

                        }

                        campaignsObject.setStory(ParseJSON.getString(jsonObject, API.CompletedCamp_Story));

                        campaignsObject.setLocation(ParseJSON.getString(jsonObject, API.CompletedLocation));

                        campaignsObject.setLocation_text(ParseJSON.getString(jsonObject, API.Completedlocation_text));

                        campaignsObject.setWishlistTitel(ParseJSON.getString(jsonObject, API.CompletedWishlistTitel));

                        // marketingGoal
                        ArrayList<ObjectivesObject> objectivesObjects = new ArrayList<>();

                        // The marketing goal list always gets four entries in this order: title,
                        // question, option title and option value, even when some of them are
                        // empty.
                        ObjectivesObject objectivesObject = new ObjectivesObject(ParseJSON.getString(jsonObject, API.CompletedTitle));
                        objectivesObjects.add(objectivesObject);

                        ObjectivesObject objectivesObject1 = new ObjectivesObject(ParseJSON.getString(jsonObject, API.Completedcamgn_quetion));
                        objectivesObjects.add(objectivesObject1);

                        ObjectivesObject objectivesObject2 = new ObjectivesObject(ParseJSON.getString(jsonObject, API.Completedcamgn_quetion_optn_title));
                        objectivesObjects.add(objectivesObject2);

                        ObjectivesObject objectivesObject3 = new ObjectivesObject(ParseJSON.getString(jsonObject, API.Completedcamgn_quetion_optn_value));
                        objectivesObjects.add(objectivesObject3);

                        campaignsObject.setArrayListMarketingGoal(objectivesObjects);


                        // tasks
                        ArrayList<TasksObject> tasksObjectArrayList = new ArrayList<>();

                        JSONArray list = ParseJSON.getArray(jsonObject, API.task_lists);

                        // Tasks whose details are blank after trimming are dropped, so the task
                        // list can be shorter than the JSON array; details of "  " skip that
                        // entry.
                        for (int y = 0; y < list.length(); y++) {

                            JSONObject object1 = list.getJSONObject(y);

                            TasksObject tasksObject = new TasksObject();

                            if (!ParseJSON.getString(object1, API.CompletedTaskDetails).toString().trim().equals("")) {

                                tasksObject.setName(ParseJSON.getString(object1, API.CompletedTaskDetails));

                                tasksObject.setDate(ParseJSON.getString(object1, API.CompletedTaskDate));

                                tasksObjectArrayList.add(tasksObject);

                            }

                        }

                        campaignsObject.setArrayListTasks(tasksObjectArrayList);


                        // toDo , Avoid
                        ArrayList<String> objectArrayListToDO = new ArrayList<>();
                        ArrayList<String> objectArrayListAvoid = new ArrayList<>();

                        JSONArray listTodo = ParseJSON.getArray(jsonObject, API.todos);

                        for (int y = 0; y < listTodo.length(); y++) {

                            JSONObject object1 = listTodo.getJSONObject(y);

                            DoAvoidObject doAvoidObject = new DoAvoidObject();

                            // Entries with a blank description are skipped; status "1" puts the
                            // description in the to-do list, and any other status, such as "0" or
                            // an empty one, puts it in the avoid list.
                            if (!ParseJSON.getString(object1, API.CompletedTodoDesc).toString().trim().equals("")) {

                                doAvoidObject.setName(ParseJSON.getString(object1, API.CompletedTodoDesc));

                                if (ParseJSON.getString(object1, API.CompletedTodoStatus).equals("1")) {

                                    objectArrayListToDO.add(ParseJSON.getString(object1, API.CompletedTodoDesc));

                                } else {

                                    objectArrayListAvoid.add(ParseJSON.getString(object1, API.CompletedTodoDesc));
                                }
                            }

                        }

                        campaignsObject.setArrayListAvoid(objectArrayListAvoid);

                        campaignsObject.setArrayListToDO(objectArrayListToDO);

                        // Interested Me

                        ArrayList<ObjectivesObject> arrayListIntrestedArray = new ArrayList<>();

                        JSONArray Intrested = ParseJSON.getArray(jsonObject, API.camgn_wishlist_data_array);

                        // Every interest entry is kept, blank or not, with only its selected value
                        // stored as the URL.
                        for (int a = 0; a < Intrested.length(); a++) {

                            JSONObject object1 = Intrested.getJSONObject(a);

                            ObjectivesObject objectivesObjectArray = new ObjectivesObject();

                            objectivesObjectArray.setUrl(ParseJSON.getString(object1, API.InterestSelected));

                            arrayListIntrestedArray.add(objectivesObjectArray);

                        }

                        campaignsObject.setArrayListIntrested(arrayListIntrestedArray);


                        // Campaigns are added in the same order as the JSON array.
                        arrayList.add(campaignsObject);
                    }

                }
                // Reached only when the reply had no error key; passes the list built during this
                // call.
                mySavedCampaignsResult.campaignsSccess(arrayList);
            }

            public void onError(String response) throws JSONException {
                // Reports the same fixed "error" text as an error key in the reply, so the caller
                // cannot tell the two failures apart.
                mySavedCampaignsResult.campaignsFailed("error");
            }
        });
    }

    /**
     * Implemented by the caller to receive either the parsed campaigns or a failure message.
     */
    public interface MySavedCampaignsResult {
        void campaignsSccess(ArrayList<MyCampaignsObject> arrayList);

        void campaignsFailed(String mass);
    }
}
