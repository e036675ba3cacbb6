/*
 * Fetches recommended campaigns from the server and turns each result into a MyCampaignsObject.
 * The request is sent as soon as an instance is built, and it carries only the API key that
 * ShearedPreference stores. The JSON reply is walked inside the VolleyResponse success callback.
 * For each entry it copies scalar fields, builds the goal, task, do/avoid and interest lists, and
 * attaches the nested user profile. The finished list goes to
 * MyRecommendedCampaignsResult.campaignsSccess. A body with an error key, or a failed request,
 * goes to campaignsFailed instead.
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
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.UserBasicInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataRecommendedCamp {

    Context context;

    ProgressActivity progressActivity;
    /**
     * Result list, rebuilt empty by each doMyRecommended call. It gets one MyCampaignsObject per
     * element of the results array, in server order, and is then handed to campaignsSccess.
     */
    ArrayList<MyCampaignsObject> arrayList;
    ArrayList<ObjectivesObject> arrayListMarketingGoal;
    ArrayList<TasksObject> arrayListTasks;
    ArrayList<DoAvoidObject> arrayListToDO;
    ArrayList<DoAvoidObject> arrayListAvoid;
    ArrayList<ObjectivesObject> arrayListIntrested;
    /**
     * Both values are passed unchanged to StringVolley on every request: keyAPI right after the
     * header map, and TAG after it.
     */
    String TAG, keyAPI;
    ShearedPreference sharedPreferences;
    /**
     * Callback that receives the outcome of each request, either the parsed list or a failure
     * message.
     */
    MyRecommendedCampaignsResult myRecommendedCampaignsResult;

    /**
     * Building the object starts the network call right away, so the listener must be ready to
     * receive callbacks before the constructor returns.
     */
    public GetDataRecommendedCamp(Context context, String TAG, String keyAPI, ProgressActivity progressActivity, MyRecommendedCampaignsResult myRecommendedCampaignsResult) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        this.myRecommendedCampaignsResult = myRecommendedCampaignsResult;

        // This must run before doMyRecommended, because the request header reads the API key from
        // this preference store.
        sharedPreferences = new ShearedPreference(context);
        doMyRecommended();

    }

    /**
     * Sends the request and parses the reply. The lists are reset first, so calling this again
     * starts from empty results rather than adding to the last ones.
     */
    public void doMyRecommended() {
        arrayList = new ArrayList<>();
        arrayListMarketingGoal = new ArrayList<>();
        arrayListTasks = new ArrayList<>();
        arrayListToDO = new ArrayList<>();
        arrayListAvoid = new ArrayList<>();
        arrayListIntrested = new ArrayList<>();

        HashMap<String, String> mapHeader = new HashMap<String, String>();

        // The API key is the only header, stored under the name API.VariableAPI_KEY.
        mapHeader.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());

        // The progressActivity is handed to VolleyResponse together with the context, and the
        // outcome arrives through the OnResponse callbacks below.
        new VolleyResponse(
                this.context,
                progressActivity
        ).StringVolley(mapHeader,keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                // A body that is not valid JSON throws JSONException here, before any listener
                // call.
                JSONObject jsonObject=new JSONObject(response);
                // The mere presence of the error key counts as failure. The listener then gets the
                // literal text "error", not the server's message, and the early return skips
                // campaignsSccess.
                if (jsonObject.has(API.VariableError)){
                    myRecommendedCampaignsResult.campaignsFailed("error");
                    return;
                }else {
                    // The campaigns sit in a wrapper object, and the results array inside it is
                    // what the loop walks.
                    JSONObject object_recommended_cmgns = ParseJSON.getObject(jsonObject,API.VariableRecomended_cmgns);
                    if (object_recommended_cmgns.has("count")){
                        Integer.parseInt(ParseJSON.getString(object_recommended_cmgns,"count"));
                    }
                    JSONArray array_results = ParseJSON.getArray(object_recommended_cmgns,API.VariableRESULTS);
                    for (int i=0; i<array_results.length(); i++){
                        // Each result gets a fresh MyCampaignsObject, so no state carries over
                        // between entries.
                        JSONObject object_results_single =  array_results.getJSONObject(i);
                        MyCampaignsObject myCampaignsObject = new MyCampaignsObject();
                        myCampaignsObject.setId(ParseJSON.getString(object_results_single,API.CompletedCampId));
                        myCampaignsObject.setCampName(ParseJSON.getString(object_results_single,API.CompletedCampName));
                        myCampaignsObject.setBrandName(ParseJSON.getString(object_results_single,API.CompletedBrandName));
                        myCampaignsObject.setBrandIcon(ParseJSON.getString(object_results_single,API.CompletedBrandIcon));
                        myCampaignsObject.setArtImage(ParseJSON.getString(object_results_single,API.CompletedArtImage));
                        myCampaignsObject.setArtDesc(ParseJSON.getString(object_results_single,API.CompletedArtDesc));
                        myCampaignsObject.setPrice_Per(ParseJSON.getString(object_results_single,API.CompletedPrice_Per));
                        myCampaignsObject.setTitle(ParseJSON.getString(object_results_single,API.CompletedTitle));
                        myCampaignsObject.setSocialMedalName(ParseJSON.getString(object_results_single,API.CompletedSocialMedalName));
                        myCampaignsObject.setSocialMedalIcon(ParseJSON.getString(object_results_single,API.CompletedSocialMedalIcon));
                        myCampaignsObject.setIsCompleted(ParseJSON.getString(object_results_single,API.CompletedIsCompleted));

                        myCampaignsObject.setRecomendedInterest(ParseJSON.getString(object_results_single,API.RecommendedInterest));

                        myCampaignsObject.setMethodsId(ParseJSON.getString(object_results_single,API.CompletedMethod));

                        // The method code is read again into a local, and the display label is
                        // chosen from it further down.
                        String method = ParseJSON.getString(object_results_single,API.CompletedMethod);


                        // The guide URL is stored as is. The file name depends only on whether the
                        // URL is empty: an empty URL gives an empty name, and any other URL gives
                        // the same fixed file name string.
                        myCampaignsObject.setPdf_brandguide_url(ParseJSON.getString(object_results_single,API.camp_object_cd_art_brandguide));
                        if (ParseJSON.getString(object_results_single,API.camp_object_cd_art_brandguide).equals("")){
                            myCampaignsObject.setPdf_brandguide_name("");
                        }else {
                            myCampaignsObject.setPdf_brandguide_name("620de3d81207d34a423bde25.pdf");
                        }
                        // Works the same way as the brand guide: an empty URL gives an empty name,
                        // otherwise a fixed name is set.
                        myCampaignsObject.setPdf_cmpguide_url(ParseJSON.getString(object_results_single,API.camp_object_cd_art_campguide));
                        if (ParseJSON.getString(object_results_single,API.camp_object_cd_art_campguide).equals("")){
                            myCampaignsObject.setPdf_cmpguide_name("");
                        }else {
                            myCampaignsObject.setPdf_cmpguide_name("900de3d8987d34a423bde70.pdf");
                        }

                        // The code maps to a readable label: "1", "2" and "3" each give their own
                        // text. For example, "2" gives "Set a price per Campaigns". Any other code
                        // leaves the label unset.
                        if (method.equals("1")){
                            myCampaignsObject.setCompletedMethod("Let Influencer select price quote");
                        }

                        if (method.equals("2")){
                            myCampaignsObject.setCompletedMethod("Set a price per Campaigns");
                        }

                        if (method.equals("3")){
                            myCampaignsObject.setCompletedMethod("Let us do the work for you");
                        }
                        myCampaignsObject.setStory(ParseJSON.getString(object_results_single,API.CompletedCamp_Story));
                        myCampaignsObject.setLocation(ParseJSON.getString(object_results_single,API.CompletedLocation));
                        myCampaignsObject.setLocation_text(ParseJSON.getString(object_results_single,API.Completedlocation_text));
                        myCampaignsObject.setWishlistTitel(ParseJSON.getString(object_results_single,API.CompletedWishlistTitel));

                        // The goal list always has four entries in a fixed order: title, question,
                        // option title, option value. Code that reads it by position relies on
                        // this order.
                        ArrayList<ObjectivesObject> objectivesObjectArrayList = new ArrayList<>();
                        objectivesObjectArrayList.add(new ObjectivesObject(ParseJSON.getString(object_results_single,API.CompletedTitle)));
                        objectivesObjectArrayList.add(new ObjectivesObject(ParseJSON.getString(object_results_single,API.Completedcamgn_quetion)));
                        objectivesObjectArrayList.add(new ObjectivesObject(ParseJSON.getString(object_results_single,API.Completedcamgn_quetion_optn_title)));
                        objectivesObjectArrayList.add(new ObjectivesObject(ParseJSON.getString(object_results_single,API.Completedcamgn_quetion_optn_value)));

                        myCampaignsObject.setArrayListMarketingGoal(objectivesObjectArrayList);

                        // The user profile comes from a nested data object, not from the result
                        // entry itself.
                        JSONObject data_object = ParseJSON.getObject(object_results_single,API.dadvs_data);
                        UserBasicInfo userBasicInfo=new UserBasicInfo();
                        userBasicInfo.setUserName(ParseJSON.getString(data_object,API.CompletedUserName));
                        userBasicInfo.setUserImage(ParseJSON.getString(data_object,API.CompletedUserImage));
                        userBasicInfo.setUserEmail(ParseJSON.getString(data_object,API.CompletedUserEmail));
                        userBasicInfo.setUserCompany(ParseJSON.getString(data_object,API.CompletedUserCompany));
                        userBasicInfo.setUserAddress(ParseJSON.getString(data_object,API.CompletedUserAddress));
                        userBasicInfo.setUserzip(ParseJSON.getString(data_object,API.CompletedUserzip));
                        userBasicInfo.setUserFullName(ParseJSON.getString(data_object,API.CompletedUserFullName));
                        userBasicInfo.setUserMobile(ParseJSON.getString(data_object,API.CompletedUserMobile));
                        userBasicInfo.setUserdob(ParseJSON.getString(data_object,API.CompletedUserdob));
                        userBasicInfo.setUserGender(ParseJSON.getString(data_object,API.CompletedUserGender));
                        myCampaignsObject.setUserBasicInfo(userBasicInfo);
                        ArrayList<TasksObject> tasksObjectArrayList=new ArrayList<>();

                        // A task is kept only if its details text is non-blank after trimming.
                        // Blank entries are dropped, so the list can be shorter than the array.
                        JSONArray array_tasks = ParseJSON.getArray(object_results_single,API.task_lists);
                        for (int h=0; h<array_tasks.length(); h++){
                            JSONObject object_tasks =  array_tasks.getJSONObject(h);
                            TasksObject tasksObject = new TasksObject();
                            if (!ParseJSON.getString(object_tasks,API.CompletedTaskDetails).toString().trim().equals("")) {
                                tasksObject.setName(ParseJSON.getString(object_tasks, API.CompletedTaskDetails));
                                tasksObject.setDate(ParseJSON.getString(object_tasks, API.CompletedTaskDate));
                                tasksObjectArrayList.add(tasksObject);
                            }
                        }
                        myCampaignsObject.setArrayListTasks(tasksObjectArrayList);

                        ArrayList<String> ArrayListTodo=new ArrayList<>();
                        ArrayList<String> ArrayListAvoid=new ArrayList<>();

                        // Blank descriptions are skipped. A status of exactly "1" sends the text
                        // to the do list, and any other status sends it to the avoid list. For
                        // example, {desc "Tag us", status "0"} lands in avoid.
                        JSONArray array_todos = ParseJSON.getArray(object_results_single,API.todos);
                        for (int j=0; j<array_todos.length(); j++){
                            JSONObject object_Todo =  array_todos.getJSONObject(j);
                            DoAvoidObject tasksObject = new DoAvoidObject();
                            if (!ParseJSON.getString(object_Todo,API.CompletedTodoDesc).trim().equals("")) {
                                tasksObject.setName(ParseJSON.getString(object_Todo, API.CompletedTodoDesc));
                                if (ParseJSON.getString(object_Todo,API.CompletedTodoStatus).equals("1")) {
                                    // do
                                    ArrayListTodo.add(ParseJSON.getString(object_Todo, API.CompletedTodoDesc));
                                }else {
                                    // avoid
                                    ArrayListAvoid.add(ParseJSON.getString(object_Todo, API.CompletedTodoDesc));

                                }
                            }
                        }
                        // The campaign stores plain description strings in both lists.
                        myCampaignsObject.setArrayListAvoid(ArrayListAvoid);
                        myCampaignsObject.setArrayListToDO(ArrayListTodo);

                        // This local list, not the field with the same name, is the one attached
                        // to the campaign.
                        ArrayList<ObjectivesObject> arrayListIntrested=new ArrayList<>();
                        JSONArray array_interests =  ParseJSON.getArray(object_results_single,API.camgn_wishlist_data);
                        for (int k=0; k<array_interests.length(); k++){
                            JSONObject object_interests =  array_interests.getJSONObject(k);
                            ObjectivesObject objectivesObject = new ObjectivesObject();
                            // Each wishlist entry's selected value is stored through setUrl with
                            // no filtering, so blank values are kept.
                            objectivesObject.setUrl(ParseJSON.getString(object_interests,API.InterestSelected));

                            arrayListIntrested.add(objectivesObject);
                        }
                        myCampaignsObject.setArrayListIntrested(arrayListIntrested);

                        // Reaching this line means the whole entry parsed; a JSONException earlier
                        // ends the callback before this point.
                        arrayList.add(myCampaignsObject);
                    }
                }

                // Reached only when the body has no error key.
                myRecommendedCampaignsResult.campaignsSccess(arrayList);
            }

            // Request-level errors are forwarded to the listener as a failure.
            @Override
            public void onError(String Message) throws JSONException {
                // The request-level message is passed on unchanged.
                myRecommendedCampaignsResult.campaignsFailed(Message);
            }
        });
    }

    /**
     * Listener for one request's outcome. campaignsSccess gets the full parsed list, which can be
     * empty when the results array is empty.
     */
    public interface MyRecommendedCampaignsResult {
        void campaignsSccess(ArrayList<MyCampaignsObject> arrayListMyCampaigns);

        void campaignsFailed(String error);
    }

}
