/*
 * Loads a campaign list for the dashboard, sending a save type with the request, and converts it
 * into MyCampaignsObject items for a caller. Creating the object sends the request straight away:
 * the constructor stores its arguments and calls doMyOngoing, which posts the stored API key and
 * the type to the endpoint named by keyAPI. Each result entry is flat, so every field, including
 * budget, reach and the interest counts, is read directly from it. Results go back only through
 * the MyOngoingDashbordResult listener.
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataOngoingDashbord {
    MyOngoingDashbordResult myOngoingDashbordResult;
    Context context;
    String TAG;
    ShearedPreference sharedPreferences;
    ProgressActivity progressActivity;
    /**
     * type is sent as save_type; the empty default holds only until the constructor overwrites it
     * with whatever the caller passes.
     */
    String keyAPI, type = "";

    //array list
    ArrayList<MyCampaignsObject> arrayList;

    /**
     * Fields are assigned before doMyOngoing runs, because the request and its callback read
     * them.
     */
    public GetDataOngoingDashbord(Context context, String TAG, String keyAPI, String type, ProgressActivity progressActivity, MyOngoingDashbordResult myOngoingDashbordResult) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        this.type = type;
        this.myOngoingDashbordResult = myOngoingDashbordResult;
        sharedPreferences = new ShearedPreference(context);
        doMyOngoing();
    }


    public void doMyOngoing() {

        arrayList = new ArrayList<>();

        HashMap<String, String> hash = new HashMap<>();
        hash.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        // The type the caller chose is sent as save_type alongside the API key.
        hash.put("save_type", type);

        new VolleyResponse(context, progressActivity).StringVolley(hash, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String data) throws JSONException {
                JSONObject jsonObject = new JSONObject(data);
                // A response with the error key is reported as the fixed text "error"; the return
                // is what keeps the success call below from also firing with an empty list.
                if (jsonObject.has(API.VariableError)) {
                    myOngoingDashbordResult.campaignsFailed("error");
                    return;
                } else {
                    // Results are read from the completed-object list, then from its result array.
                    JSONObject object = ParseJSON.getObject(jsonObject, API.completed_object_list);

                    if (object.has("count")) {
                        int total_records_number = Integer.parseInt(ParseJSON.getString(object, "count"));
                    }

                    JSONArray array = ParseJSON.getArray(object, API.VariableRESULT);

                    for (int x = 0; x < array.length(); x++) {
                        // Each entry is flat: all campaign fields are read from it directly, with
                        // no nested campaign or user object.
                        JSONObject jObj = array.getJSONObject(x);

                        MyCampaignsObject camp = new MyCampaignsObject();
                        camp.setId(ParseJSON.getString(jObj, API.CompletedCampId));
                        camp.setCampName(ParseJSON.getString(jObj, API.CompletedCampName));
                        camp.setBrandName(ParseJSON.getString(jObj, API.CompletedBrandName));
                        camp.setBrandIcon(ParseJSON.getString(jObj, API.CompletedBrandIcon));
                        camp.setArtImage(ParseJSON.getString(jObj, API.CompletedArtImage));
                        camp.setArtDesc(ParseJSON.getString(jObj, API.CompletedArtDesc));
                        camp.setPrice_Per(ParseJSON.getString(jObj, API.CompletedPrice_Per));
                        camp.setTitle(ParseJSON.getString(jObj, API.CompletedTitle));
                        camp.setBudget(ParseJSON.getString(jObj, API.CompletedBudget));
                        camp.setReach(ParseJSON.getString(jObj, API.CompletedReach));
                        camp.setSocialMedalName(ParseJSON.getString(jObj, API.CompletedSocialMedalName));
                        camp.setSocialMedalIcon(ParseJSON.getString(jObj, API.CompletedSocialMedalIcon));
                        camp.setIsCompleted(ParseJSON.getString(jObj, API.CompletedIsCompleted));
                        camp.setRecomendedInterest(ParseJSON.getString(jObj, API.completed_object_interested));
                        camp.setTot_interest(ParseJSON.getString(jObj, API.completed_object_tot_interest));
                        camp.setTot_invt(ParseJSON.getString(jObj, API.completed_object_tot_invt));
                        //Completed_Method
                        camp.setMethodsId(ParseJSON.getString(jObj, API.CompletedMethod));
                        camp.setPdf_brandguide_url(ParseJSON.getString(jObj, API.camp_object_cd_art_brandguide));
                        // An empty guide URL gives the name string "null", and any other URL gives
                        // a fixed label; the campaign guide below uses the same rule.
                        if (ParseJSON.getString(jObj, API.camp_object_cd_art_brandguide).equals("")) {
                            camp.setPdf_brandguide_name("null");
                        } else
                            camp.setPdf_brandguide_name("Brand Guidine file");
                        camp.setPdf_cmpguide_url(ParseJSON.getString(jObj, API.camp_object_cd_art_campguide));
                        if (ParseJSON.getString(jObj, API.camp_object_cd_art_campguide).equals("")) {
                            camp.setPdf_cmpguide_name("null");
                        } else
                            camp.setPdf_cmpguide_name("Campaign Guidine file");

                        // Codes "1", "2" and "3" each set one label; any other code leaves
                        // CompletedMethod unset, while MethodsId still holds the raw code.
                        String complete_method = ParseJSON.getString(jObj, API.CompletedMethod);
                        if (complete_method.equals("1")) {
                            camp.setCompletedMethod("Let Influencer select price quote");
                        }
                        if (complete_method.equals("2")) {
                            camp.setCompletedMethod("Set a price per Campaigns");
                        }
                        if (complete_method.equals("3")) {
                            camp.setCompletedMethod("Let us do the work for you");
                        }

                        camp.setStory(ParseJSON.getString(jObj, API.CompletedCamp_Story));
                        camp.setLocation(ParseJSON.getString(jObj, API.CompletedLocation));
                        camp.setLocation_text(ParseJSON.getString(jObj, API.Completedlocation_text));
                        camp.setWishlistTitel(ParseJSON.getString(jObj, API.CompletedWishlistTitel));
                        // Four goals in fixed order: title, question, option title, option value,
                        // added even when empty.
                        ArrayList<ObjectivesObject> GoalsList = new ArrayList<>();
                        GoalsList.add(new ObjectivesObject(ParseJSON.getString(jObj, API.CompletedTitle)));
                        GoalsList.add(new ObjectivesObject(ParseJSON.getString(jObj, API.Completedcamgn_quetion)));
                        GoalsList.add(new ObjectivesObject(ParseJSON.getString(jObj, API.Completedcamgn_quetion_optn_title)));
                        GoalsList.add(new ObjectivesObject(ParseJSON.getString(jObj, API.Completedcamgn_quetion_optn_value)));
                        camp.setArrayListMarketingGoal(GoalsList);


                        //task_lists
                        ArrayList<TasksObject> TaskList = new ArrayList<>();
                        JSONArray task_lists_array = ParseJSON.getArray(jObj, API.task_lists);
                        for (int s = 0; s < task_lists_array.length(); s++) {
                            JSONObject task_array = task_lists_array.getJSONObject(s);
                            TasksObject tasksObject = new TasksObject();
                            // Tasks with blank details are skipped; kept ones carry only a name
                            // and a date, with no proof or id.
                            if (!ParseJSON.getString(task_array, API.CompletedTaskDetails).trim().equals("")) {
                                tasksObject.setName(ParseJSON.getString(task_array, API.CompletedTaskDetails));
                                tasksObject.setDate(ParseJSON.getString(task_array, API.CompletedTaskDate));
                                TaskList.add(tasksObject);
                            }
                        }
                        camp.setArrayListTasks(TaskList);

                        ArrayList<String> TodoDataList = new ArrayList<>();
                        ArrayList<String> TodoAvoidList = new ArrayList<>();
                        JSONArray todosArray = ParseJSON.getArray(jObj, API.todos);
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
                        // This flat layout reads the wishlist from its own array key; every
                        // element becomes one ObjectivesObject, empty values included.
                        JSONArray WishlistArray = ParseJSON.getArray(jObj, API.camgn_wishlist_data_array);
                        for (int w = 0; w < WishlistArray.length(); w++) {
                            JSONObject WishlistDetails = WishlistArray.getJSONObject(w);
                            ObjectivesObject WishList_Object=new ObjectivesObject();
                            WishList_Object.setUrl(ParseJSON.getString(WishlistDetails,API.InterestSelected));
                            WishlistDataList.add(WishList_Object);
                        }

                        camp.setArrayListIntrested(WishlistDataList);

                        arrayList.add(camp);
                    }
                }
                // Reached only on the success path, after all entries are parsed; an empty result
                // array still reports success with an empty list.
                myOngoingDashbordResult.campaignsSccess(arrayList);
            }

            @Override
            public void onError(String data) throws JSONException {
                myOngoingDashbordResult.campaignsFailed(data);
            }
        });
    }

    /**
     * Success gets the parsed list; failure gets either "error" for a server error response or the
     * text that VolleyResponse reports.
     */
    public interface MyOngoingDashbordResult {
        void campaignsSccess(ArrayList<MyCampaignsObject> arrayList);

        void campaignsFailed(String msg);
    }

}
