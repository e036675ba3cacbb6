/*
 * Fetches the task list of one campaign and turns it into a list of InfoUserObject, one per user
 * entry in the response, each carrying its own list of TasksObject. Constructing the object is
 * enough to start the request, because the constructor calls doCampTasks at once. The request is
 * posted through VolleyResponse with the stored API key and the campaign id. On success the JSON
 * is walked in two nested loops and the finished list is handed to MyTasksResult.campaignsSccess.
 * The ProgressActivity passed in is switched to loading before the request and to content or empty
 * inside the response handler.
 */
package com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Tasks;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDateTasks {


    Context context;
    ShearedPreference sharedPreferences;
    /**
     * Receives the parsed list; only campaignsSccess is called from this class.
     */
    MyTasksResult myTasksResult;
    String keyAPI, idCamp, TAG;
    ProgressActivity progressActivity;
    /**
     * Rebuilt for each user entry during parsing, so after a response it holds only the last
     * user's tasks.
     */
    ArrayList<TasksObject> arrayListTasks;
    ArrayList<InfoUserObject> arrayList;

    public GetDateTasks(Context context, String TAG, String idCamp, String keyAPI, ProgressActivity progressActivity, MyTasksResult myTasksResult) {

        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        this.myTasksResult = myTasksResult;
        this.idCamp = idCamp;
        sharedPreferences = new ShearedPreference(context);

        // The request starts here, so every new GetDateTasks issues one request; a caller
        // refetches by constructing another instance or by calling doCampTasks again.
        doCampTasks();


    }


    public void doCampTasks() {

        progressActivity.showLoading();
        // Both lists are replaced on each call, so a repeated fetch starts from empty instead of
        // adding to earlier results.
        arrayList = new ArrayList<>();

        arrayListTasks = new ArrayList<>();

        HashMap<String, String> params = new HashMap<String, String>();
        // The API key comes from ShearedPreference, not from the keyAPI argument, which is handed
        // to StringVolley separately together with TAG.
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        params.put(API.camp_tasks_param_id, idCamp);


        new VolleyResponse(context, progressActivity).StringVolley(params,

                keyAPI, TAG,
                new VolleyResponse.OnResponse() {

                    @Override
                    public void onSuccess(String response) throws JSONException {
                        JSONObject jsonObject = new JSONObject(response);

                        // showContent runs before the error check so that, when the response has
                        // the error field, the empty placeholder shown next is what stays on
                        // screen.
                        progressActivity.showContent();


                        // Parsing below still runs after the placeholder is shown, so
                        // campaignsSccess is still called with whatever entries the array yields.
                        if (jsonObject.has(API.VariableError)) {
                            progressActivity.showEmpty(context.getResources().getString(R.string.progressActivityEmptyTitlePlaceholder), context.getResources().getString(R.string.progressActivityEmptyContentPlaceholder));
                        }

                        JSONArray JSONArraycampaigns_object = ParseJSON.getArray(jsonObject, API.camp_tasks_object);
                        for (int i = 0; i < JSONArraycampaigns_object.length(); i++) {
                            JSONObject job = JSONArraycampaigns_object.getJSONObject(i);

                            InfoUserObject infoUserObject = new InfoUserObject();
                            infoUserObject.setPrice(ParseJSON.getString(job, API.camp_tasks_object_price));
                            infoUserObject.setCdc_datetime(ParseJSON.getString(job, API.camp_tasks_object_date));
                            infoUserObject.setStatus(ParseJSON.getString(job, API.camp_tasks_object_status));

                            // Unlike the ParseJSON reads, org.json's getJSONObject throws
                            // JSONException when the entry lacks this object, which ends the loop
                            // before campaignsSccess is reached.
                            JSONObject camp_tasks_object_inf_data = job.getJSONObject(API.camp_tasks_object_inf_data);
                            infoUserObject.setUserName(ParseJSON.getString(camp_tasks_object_inf_data, API.camp_tasks_object_inf_name));
                            infoUserObject.setUserImage(ParseJSON.getString(camp_tasks_object_inf_data, API.camp_tasks_object_inf_image));
                            infoUserObject.setUserId(ParseJSON.getString(camp_tasks_object_inf_data, "user_id"));


                            // A new list per user entry keeps users from sharing one task list;
                            // without it every user would hold all tasks collected so far.
                            arrayListTasks = new ArrayList<>();
                            JSONArray JSONArraycampaigns_object2 = ParseJSON.getArray(job, API.camp_tasks_object_cmgn_tasks);
                            for (int i2 = 0; i2 < JSONArraycampaigns_object2.length(); i2++) {
                                JSONObject job2 = JSONArraycampaigns_object2.getJSONObject(i2);
                                TasksObject tasksObject = new TasksObject();


                                // Tasks without details are skipped
                                if (!ParseJSON.getString(job2, API.camp_tasks_object_cmgn_tasks_details).toString().trim().equals("")) {
                                    // Reached only for non-blank details: of three tasks where one
                                    // has details made only of spaces, trim turns that one into ""
                                    // and two TasksObject are added.
                                    tasksObject.setDetails(ParseJSON.getString(job2, API.camp_tasks_object_cmgn_tasks_details));
                                    tasksObject.setDate(ParseJSON.getString(job2, API.camp_tasks_object_cmgn_tasks_date));
                                    tasksObject.setProof(ParseJSON.getString(job2, API.camp_tasks_object_cmgn_tasks_proof));
                                    arrayListTasks.add(tasksObject);
                                }
                            }


                            // Every user starts selected, so TasksCampAdapter first shows each row
                            // with its task list expanded.
                            infoUserObject.setSelected(true);
                            infoUserObject.setArrayListTasks(arrayListTasks);
                            arrayList.add(infoUserObject);


                        }

                        // Called once per successful response, after all entries have been parsed.
                        myTasksResult.campaignsSccess(arrayList);

                    }

                    @Override
                    public void onError(String response) throws JSONException {


                    }
                });
    }

    public interface MyTasksResult {
        void campaignsSccess(ArrayList<InfoUserObject> arrayListCamp);

        void campaignsFailed(String valueError);

    }
}
