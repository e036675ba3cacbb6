/*
 * Requests one page of campaigns by posting the stored API key, the save type and the current page
 * number to the endpoint named by keyAPI. It turns each result entry into a MyCampaignsObject with
 * its tasks, do and avoid lists, objectives and wishlist images. It reports through
 * MyOngoingCampsResult: campaignsSccess gets this page's list and the server total, and
 * campaignsFailed gets the error response. page and isNextPage are public state the caller reads.
 * page advances once a reply parses as JSON. isNextPage is cleared when a request starts and set
 * only after the whole reply parses without a JSONException.
 */
package com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Live;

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

public class GetDataOngoingCamps {

    /**
     * Starts at 1: the first call sends 1, and once that reply parses as JSON the next call sends
     * 2, even when the reply carried an error key.
     */
    public int page = 1;
    public boolean isNextPage = false;
    /**
     * Keeps its previous value when a reply has no "count", so callers may see a stale total.
     */
    int total_count = 0;
    Context context;
    ProgressActivity progressActivity;
    String TAG, keyAPI, type = "";
    ShearedPreference sharedPreferences;
    ArrayList<MyCampaignsObject> arrayList;

    public GetDataOngoingCamps(Context context, String TAG, String keyAPI, String type, ProgressActivity progressActivity) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        this.type = type;
        sharedPreferences = new ShearedPreference(context);
    }

    /**
     * Each call starts a new list, so the result holds only this page and the caller must
     * accumulate pages.
     */
    public void doMyOngoingCamps(final MyOngoingCampsResult myOngoingCampsResult) {
        arrayList = new ArrayList<>();
        isNextPage = false;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        hashMap.put("save_type", type);
        hashMap.put(API.VariablePage, String.valueOf(page));
        // The response arrives asynchronously, so the result is delivered from the callback rather
        // than returned.
        new VolleyResponse(context, progressActivity).StringVolley(hashMap, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) {

                try {
                    // A body that is not JSON throws here, so page is not advanced and the catch
                    // delivers the still-empty list.
                    JSONObject jsonObject = new JSONObject(response);
                    //one page more
                    page++;

                    // A reply with an error key yields an empty page.
                    if (jsonObject.has(API.VariableError)) {
                        arrayList = new ArrayList<>();
                        isNextPage = false;
                    } else {
                        // A missing result object throws and goes to the catch; at that point no
                        // entries have been added.
                        JSONObject objRes = jsonObject.getJSONObject(API.completed_object_list);
                        if (objRes.has("count"))
                            total_count = Integer.parseInt(ParseJSON.getString(objRes, "count"));

                        JSONArray jsonArray = ParseJSON.getArray(objRes, API.VariableRESULT);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            MyCampaignsObject myCampaignsObject = new MyCampaignsObject();

                            myCampaignsObject.setId(ParseJSON.getString(object, API.CompletedCampId));
                            myCampaignsObject.setCampName(ParseJSON.getString(object, API.CompletedCampName));
                            myCampaignsObject.setBrandName(ParseJSON.getString(object, API.CompletedBrandName));
                            myCampaignsObject.setBrandIcon(ParseJSON.getString(object, API.CompletedBrandIcon));
                            myCampaignsObject.setArtImage(ParseJSON.getString(object, API.CompletedArtImage));
                            myCampaignsObject.setArtDesc(ParseJSON.getString(object, API.CompletedArtDesc));
                            myCampaignsObject.setPrice_Per(ParseJSON.getString(object, API.CompletedPrice_Per));
                            myCampaignsObject.setPrise_porpose(ParseJSON.getString(object, API.CompletedPrice_Per));
                            myCampaignsObject.setTitle(ParseJSON.getString(object, API.CompletedTitle));
                            myCampaignsObject.setBudget(ParseJSON.getString(object, API.CompletedBudget));
                            myCampaignsObject.setReach(ParseJSON.getString(object, API.CompletedReach));
                            myCampaignsObject.setSocialMedalName(ParseJSON.getString(object, API.CompletedSocialMedalName));
                            myCampaignsObject.setSocialMedalIcon(ParseJSON.getString(object, API.CompletedSocialMedalIcon));
                            myCampaignsObject.setIsCompleted(ParseJSON.getString(object, API.CompletedIsCompleted));
                            myCampaignsObject.setRecomendedInterest(ParseJSON.getString(object, API.completed_object_interested));
                            myCampaignsObject.setTot_interest(ParseJSON.getString(object, API.completed_object_tot_interest));
                            myCampaignsObject.setTot_invt(ParseJSON.getString(object, API.completed_object_tot_invt));
                            // The raw method code is kept here; the readable label is set
                            // separately below.
                            myCampaignsObject.setMethodsId(ParseJSON.getString(object, API.CompletedMethod));
                            myCampaignsObject.setPdf_brandguide_url(ParseJSON.getString(object, API.camp_object_cd_art_brandguide));
                            // The literal string "null" marks that no brand guide file exists;
                            // otherwise a fixed display name is used.
                            if (ParseJSON.getString(object, API.camp_object_cd_art_brandguide).equals(""))
                                myCampaignsObject.setPdf_brandguide_name("null");
                            else
                                myCampaignsObject.setPdf_brandguide_name("Brand Guidine file");

                            // Uses the same "null" marker for a missing campaign guide.
                            myCampaignsObject.setPdf_cmpguide_url(ParseJSON.getString(object, API.camp_object_cd_art_campguide));
                            if (ParseJSON.getString(object, API.camp_object_cd_art_campguide).equals(""))
                                myCampaignsObject.setPdf_cmpguide_name("null");
                            else
                                myCampaignsObject.setPdf_cmpguide_name("Campaign Guidine file");

                            // Codes 1, 2 and 3 map to fixed labels; any other code leaves the
                            // completed method unset.
                            String completedMethod = ParseJSON.getString(object, API.CompletedMethod);
                            if (completedMethod.equals("1"))
                                myCampaignsObject.setCompletedMethod("Let Influencer select price quote");
                            if (completedMethod.equals("2"))
                                myCampaignsObject.setCompletedMethod("Set a price per Campaigns");
                            if (completedMethod.equals("3"))
                                myCampaignsObject.setCompletedMethod("Let us do the work for you");

                            myCampaignsObject.setStory(ParseJSON.getString(object, API.CompletedCamp_Story));
                            myCampaignsObject.setLocation(ParseJSON.getString(object, API.CompletedLocation));
                            myCampaignsObject.setLocation_text(ParseJSON.getString(object, API.Completedlocation_text));
                            myCampaignsObject.setWishlistTitel(ParseJSON.getString(object, API.CompletedWishlistTitel));

                            // Always four objectives in this fixed order: title, question, option
                            // title, option value. Empty strings are kept as entries.
                            ArrayList<ObjectivesObject> arrayListMarketingGoal = new ArrayList<>();
                            arrayListMarketingGoal.add(new ObjectivesObject(ParseJSON.getString(object, API.CompletedTitle)));
                            arrayListMarketingGoal.add(new ObjectivesObject(ParseJSON.getString(object, API.Completedcamgn_quetion)));
                            arrayListMarketingGoal.add(new ObjectivesObject(ParseJSON.getString(object, API.Completedcamgn_quetion_optn_title)));
                            arrayListMarketingGoal.add(new ObjectivesObject(ParseJSON.getString(object, API.Completedcamgn_quetion_optn_value)));
                            myCampaignsObject.setArrayListMarketingGoal(arrayListMarketingGoal);

                            ArrayList<TasksObject> tasksObjects = new ArrayList<>();
                            JSONArray jsonArrayTasks = ParseJSON.getArray(object, API.task_lists);
                            for (int t = 0; t < jsonArrayTasks.length(); t++) {
                                JSONObject objTask = jsonArrayTasks.getJSONObject(t);
                                TasksObject tasksObject = new TasksObject();

                                // Tasks whose details are blank after trimming are skipped, but
                                // kept tasks store the untrimmed text.
                                if (!ParseJSON.getString(objTask, API.CompletedTaskDetails).trim().equals("")) {
                                    tasksObject.setName(ParseJSON.getString(objTask, API.CompletedTaskDetails));
                                    tasksObject.setDate(ParseJSON.getString(objTask, API.CompletedTaskDate));
                                    tasksObjects.add(tasksObject);
                                }
                            }
                            myCampaignsObject.setArrayListTasks(tasksObjects);

                            ArrayList<String> arrayListToDO = new ArrayList<>();
                            ArrayList<String> arrayListAvoid = new ArrayList<>();
                            JSONArray jsonArrayTodos = ParseJSON.getArray(object, API.todos);
                            for (int t = 0; t < jsonArrayTodos.length(); t++) {
                                JSONObject objTodo = jsonArrayTodos.getJSONObject(t);
                                DoAvoidObject doAvoidObject = new DoAvoidObject();

                                // Blank descriptions are dropped. Status "1" goes to the do list
                                // and any other status goes to the avoid list: status "0" or "2"
                                // both land in avoid.
                                if (!ParseJSON.getString(objTodo, API.CompletedTodoDesc).trim().equals("")) {
                                    doAvoidObject.setName(ParseJSON.getString(objTodo, API.CompletedTodoDesc));
                                    if (ParseJSON.getString(objTodo, API.CompletedTodoStatus).equals("1"))
                                        arrayListToDO.add(ParseJSON.getString(objTodo, API.CompletedTodoDesc));
                                    else
                                        arrayListAvoid.add(ParseJSON.getString(objTodo, API.CompletedTodoDesc));
                                }

                            }
                            myCampaignsObject.setArrayListAvoid(arrayListAvoid);
                            myCampaignsObject.setArrayListToDO(arrayListToDO);

                            ArrayList<ObjectivesObject> arrayListIntrested = new ArrayList<>();
                            // Each wishlist entry contributes only its selected-interest value,
                            // stored as an image url.
                            JSONArray jsonArrayImg = ParseJSON.getArray(object, API.camgn_wishlist_data_array);
                            for (int i1 = 0; i1 < jsonArrayImg.length(); i1++) {
                                JSONObject jsonObjectImg = jsonArrayImg.getJSONObject(i1);
                                ObjectivesObject objectivesObject = new ObjectivesObject();
                                objectivesObject.setUrl(ParseJSON.getString(jsonObjectImg, API.InterestSelected));
                                arrayListIntrested.add(objectivesObject);
                            }
                            myCampaignsObject.setArrayListIntrested(arrayListIntrested);

                            // Entries are appended in the order the server returned them.
                            arrayList.add(myCampaignsObject);
                        }
                    }

                    isNextPage = true;
                    myOngoingCampsResult.campaignsSccess(arrayList, total_count);

                } catch (JSONException e) {
                    e.printStackTrace();
                    myOngoingCampsResult.campaignsSccess(arrayList, total_count);
                }
            }

            @Override
            public void onError(String response) throws JSONException {
                myOngoingCampsResult.campaignsFailed(response);
            }
        });
    }

    /**
     * Implemented by the caller to receive one parsed page together with the total count, or a
     * failure message.
     */
    public interface MyOngoingCampsResult {
        void campaignsSccess(ArrayList<MyCampaignsObject> arrayListMyCamps, int total_count);

        void campaignsFailed(String message);
    }
}
