/*
 * Fetches the user's campaign list and converts each entry into a MyCampaignsObject. Each object
 * carries the campaign's details, the advertiser's basic info, its tasks, its to-do and avoid
 * lists, and its wishlist selections. The request starts from the constructor, and the finished
 * list goes to the MyOngoing listener passed in there. A reply carrying an error key is reported
 * as a failure with an empty message, while transport errors pass their own message on. Inside the
 * parser a single jsonObject variable serves as the cursor for the entry and for each nested array
 * in turn, so the order of reads matters.
 */
package com.ralnotor.ralnotor.Main.Dashboard.MarketingStatistics;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.Objectives.ObjectivesObject;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.Tasks.TasksObject;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.UserBasicInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataOngoingCampInfl
{

    Context context;
    String TAG;
    String keyAPI;
    /**
     * Replaced on each request and handed to the listener as is, so the listener receives a new
     * list every time rather than a shared, growing one.
     */
    ArrayList<MyCampaignsObject> arrayList;

    ProgressActivity progressActivity;
    ShearedPreference sharedPreferences;
    /**
     * Called on every path without a null check, so a non-null listener must be given to the
     * constructor.
     */
    MyOngoing myOngoing;

    public GetDataOngoingCampInfl(Context context, String TAG, String keyAPI, ProgressActivity progressActivity, MyOngoing myOngoing)
    {

        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        this.myOngoing = myOngoing;
        sharedPreferences = new ShearedPreference(context);

        // Runs last, because the callbacks depend on the context, key, tag and listener fields
        // assigned above.
        doMyCampaigns();
    }

    /**
     * Can be called again to reload. Each call starts a fresh list and a new request.
     */
    public void doMyCampaigns()
    {
        arrayList = new ArrayList<>();

        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());

        new VolleyResponse(context, progressActivity).StringVolley(hashMap, keyAPI, TAG, new VolleyResponse.OnResponse()
        {
            @Override
            public void onSuccess(String result) throws JSONException
            {
                JSONObject jsonObject = new JSONObject(result);
                // The error key is checked before any unwrapping. Failure is reported with an
                // empty message, and the early return prevents campaignsSccess from also firing.
                if (jsonObject.has(API.VariableError))
                {
                    myOngoing.campaignsFailed("");
                    return;
                } else
                {
                    // The entries sit two levels down: the campaign list object first, then its
                    // result array.
                    jsonObject = ParseJSON.getObject(jsonObject, API.VariableCmgns_list);

                    // the count is parsed but not used further
                    if (jsonObject.has("count"))
                        Integer.parseInt(ParseJSON.getString(jsonObject, "count"));

                    JSONArray jsonArray = ParseJSON.getArray(jsonObject, API.VariableRESULT);
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        // Each entry carries its own id, price and advertiser object. The campaign
                        // fields are nested one level deeper in camp_obj.
                        jsonObject = jsonArray.getJSONObject(i);

                        JSONObject camp_obj = ParseJSON.getObject(jsonObject, API.CompletedObjectCampData);

                        MyCampaignsObject myCampaignsObject = new MyCampaignsObject();
                        myCampaignsObject.setId(ParseJSON.getString(jsonObject, API.CompletedID));

                        myCampaignsObject.setCampName(ParseJSON.getString(camp_obj, API.CompletedCampName));
                        myCampaignsObject.setBrandName(ParseJSON.getString(camp_obj, API.CompletedBrandName));
                        myCampaignsObject.setBrandIcon(ParseJSON.getString(camp_obj, API.CompletedBrandIcon));
                        myCampaignsObject.setArtImage(ParseJSON.getString(camp_obj, API.CompletedArtImage));
                        myCampaignsObject.setArtDesc(ParseJSON.getString(camp_obj, API.CompletedArtDesc));
                        myCampaignsObject.setTitle(ParseJSON.getString(camp_obj, API.CompletedTitle));
                        myCampaignsObject.setSocialMedalName(ParseJSON.getString(camp_obj, API.CompletedSocialMedalName));
                        myCampaignsObject.setSocialMedalIcon(ParseJSON.getString(camp_obj, API.CompletedSocialMedalIcon));
                        myCampaignsObject.setIsCompleted(ParseJSON.getString(camp_obj, API.CompletedIsCompleted));
                        // The price comes from the entry itself, not from camp_obj.
                        myCampaignsObject.setPrice_Per(ParseJSON.getString(jsonObject, API.Completedcdcdc_price));

                        String method = ParseJSON.getString(camp_obj, API.CompletedMethod);
                        myCampaignsObject.setPdf_brandguide_url(ParseJSON.getString(camp_obj, API.camp_object_cd_art_brandguide));
                        // An empty brand guide URL stores the literal text "null" as the name.
                        // Otherwise a fixed label is stored, so the name shows whether a file
                        // exists.
                        if (ParseJSON.getString(camp_obj, API.camp_object_cd_art_brandguide).equals(""))
                            myCampaignsObject.setPdf_brandguide_name("null");
                        else
                            myCampaignsObject.setPdf_brandguide_name("Brand Guidine file");


                        myCampaignsObject.setPdf_cmpguide_url(ParseJSON.getString(camp_obj, API.camp_object_cd_art_campguide));
                        // Same rule as the brand guide: an empty URL gives the name "null", and
                        // any other value gives a fixed label.
                        if (ParseJSON.getString(camp_obj, API.camp_object_cd_art_campguide).equals(""))
                            myCampaignsObject.setPdf_cmpguide_name("null");
                        else
                            myCampaignsObject.setPdf_cmpguide_name("Campaign Guidine file");

                        // Method codes "1" to "3" map to readable labels. Any other code, for
                        // example "4", calls no setter, so the completed method is never set for
                        // that entry.
                        if (method.equals("1"))
                            myCampaignsObject.setCompletedMethod("Let Influencer select price quote");
                        if (method.equals("2"))
                            myCampaignsObject.setCompletedMethod("Set a price per Campaigns");
                        if (method.equals("3"))
                            myCampaignsObject.setCompletedMethod("Let us do the work for you");

                        myCampaignsObject.setStory(ParseJSON.getString(camp_obj, API.CompletedCamp_Story));

                        myCampaignsObject.setLocation(ParseJSON.getString(camp_obj, API.CompletedLocation));
                        myCampaignsObject.setLocation_text(ParseJSON.getString(camp_obj, API.Completedlocation_text));

                        myCampaignsObject.setWishlistTitel(ParseJSON.getString(camp_obj, API.CompletedWishlistTitel));

                        // Always exactly four goal entries, in order: title, question, option
                        // title, option value. They are added even when a field is empty.
                        ArrayList<ObjectivesObject> arrayListObjective = new ArrayList<>();
                        ObjectivesObject objectivesObject = new ObjectivesObject(ParseJSON.getString(camp_obj, API.CompletedTitle));
                        arrayListObjective.add(objectivesObject);

                        ObjectivesObject objectivesObject1=new ObjectivesObject(ParseJSON.getString(camp_obj, API.Completedcamgn_quetion));
                        arrayListObjective.add(objectivesObject1);
                        ObjectivesObject objectivesObject2=new ObjectivesObject(ParseJSON.getString(camp_obj, API.Completedcamgn_quetion_optn_title));
                        arrayListObjective.add(objectivesObject2);
                        ObjectivesObject objectivesObject3=new ObjectivesObject(ParseJSON.getString(camp_obj, API.Completedcamgn_quetion_optn_value));
                        arrayListObjective.add(objectivesObject3);
                        myCampaignsObject.setArrayListMarketingGoal(arrayListObjective);

                        // The advertiser object is read from the entry before the task loop,
                        // because the loop overwrites jsonObject. Anything read from the entry
                        // must come before this point.
                        JSONObject adv_obj = ParseJSON.getObject(jsonObject, API.dadv_data);
                        UserBasicInfo userBasicInfo = new UserBasicInfo();

                        userBasicInfo.setUserName(ParseJSON.getString(adv_obj, API.CompletedUserName));
                        userBasicInfo.setUserImage(ParseJSON.getString(adv_obj, API.CompletedUserImage));
                        userBasicInfo.setUserEmail(ParseJSON.getString(adv_obj, API.CompletedUserEmail));
                        userBasicInfo.setUserCompany(ParseJSON.getString(adv_obj, API.CompletedUserCompany));
                        userBasicInfo.setUserAddress(ParseJSON.getString(adv_obj, API.CompletedUserAddress));
                        userBasicInfo.setUserzip(ParseJSON.getString(adv_obj, API.CompletedUserzip));
                        userBasicInfo.setUserFullName(ParseJSON.getString(adv_obj, API.CompletedUserFullName));
                        userBasicInfo.setUserMobile(ParseJSON.getString(adv_obj, API.CompletedUserMobile));

                        userBasicInfo.setUserdob(ParseJSON.getString(adv_obj, API.CompletedUserdob));
                        userBasicInfo.setUserGender(ParseJSON.getString(adv_obj, API.CompletedUserGender));

                        myCampaignsObject.setUserBasicInfo(userBasicInfo);

                        ArrayList<TasksObject> arrayListTasks = new ArrayList<>();
                        // Tasks whose title is blank after trimming are skipped, so the task list
                        // can be shorter than the JSON array.
                        JSONArray jsonArrayJasksObjective = ParseJSON.getArray(camp_obj, API.task_lists_proof);
                        for (int k = 0; k < jsonArrayJasksObjective.length(); k++)
                        {
                            jsonObject = jsonArrayJasksObjective.getJSONObject(k);
                            TasksObject tasksObject = new TasksObject();
                            if (!ParseJSON.getString(jsonObject, API.CompletedTaskTitel).toString().trim().equals(""))
                            {
                                tasksObject.setName(ParseJSON.getString(jsonObject, API.CompletedTaskTitel));
                                tasksObject.setDate(ParseJSON.getString(jsonObject, API.CompletedTaskDate_Prooof));
                                tasksObject.setTaskProof(ParseJSON.getString(jsonObject, API.CompletedTaskProof));
                                tasksObject.setId(ParseJSON.getString(jsonObject, "cdft_id"));

                                arrayListTasks.add(tasksObject);
                            }
                        }
                        myCampaignsObject.setArrayListTasks(arrayListTasks);

                        ArrayList<String> arrayListToDo = new ArrayList<>();
                        ArrayList<String> arrayListAvoid = new ArrayList<>();

                        JSONArray todoJSonArray = ParseJSON.getArray(camp_obj, API.todos);
                        for (int k = 0; k < todoJSonArray.length(); k++)
                        {
                            jsonObject = todoJSonArray.getJSONObject(k);
                            // Blank descriptions are dropped. A status of "1" puts the text in the
                            // to-do list, and any other status, such as "0", puts it in the avoid
                            // list.
                            if(!ParseJSON.getString(jsonObject, API.CompletedTodoDesc).trim().equals(""))
                            {
                                if (ParseJSON.getString(jsonObject, API.CompletedTodoStatus).equals("1"))
                                    arrayListToDo.add(ParseJSON.getString(jsonObject, API.CompletedTodoDesc));
                                else
                                    arrayListAvoid.add(ParseJSON.getString(jsonObject, API.CompletedTodoDesc));
                            }
                        }
                        myCampaignsObject.setArrayListAvoid(arrayListAvoid);
                        myCampaignsObject.setArrayListToDO(arrayListToDo);

                        ArrayList<ObjectivesObject> arrayListObjectivesInterested = new ArrayList<>();
                        // Each wishlist item keeps only the selected interest value, stored in the
                        // ObjectivesObject url field.
                        JSONArray jsonArrayInterested = ParseJSON.getArray(camp_obj, API.camgn_wishlist_data);
                        for (int k = 0; k < jsonArrayInterested.length(); k++)
                        {
                            jsonObject = jsonArrayInterested.getJSONObject(k);

                            ObjectivesObject objectivesInterested = new ObjectivesObject();
                            objectivesInterested.setUrl(ParseJSON.getString(jsonObject, API.InterestSelected));

                            arrayListObjectivesInterested.add(objectivesInterested);
                        }
                        myCampaignsObject.setArrayListIntrested(arrayListObjectivesInterested);

                        // One object per result entry, added in server order.
                        arrayList.add(myCampaignsObject);
                    }
                }
                // Reached only after every entry has been parsed. A JSONException thrown while
                // parsing escapes onSuccess before this call.
                myOngoing.campaignsSccess(arrayList);
            }

            @Override
            public void onError(String result) throws JSONException
            {
                // Transport or server failures pass their message straight through, unlike the
                // empty message used for an error key.
                myOngoing.campaignsFailed(result);
            }
        });
    }

    /**
     * Listener for the constructor-started request. On each outcome exactly one of these methods
     * is called.
     */
    public interface MyOngoing
    {
        public void campaignsSccess(ArrayList<MyCampaignsObject> arrayList);

        public void campaignsFailed(String msgError);

    }
}
