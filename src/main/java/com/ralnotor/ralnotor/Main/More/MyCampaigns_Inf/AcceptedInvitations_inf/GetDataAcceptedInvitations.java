/*
 * Fetches one page of accepted-invitation campaigns from a web service and turns each result into
 * a MyCampaignsObject with its tasks, do and avoid lists, objectives, wishlist and user details. A
 * caller passes a MyAcceptedInvitations callback to doMyCampaigns, which sends the stored API key
 * and the current page through VolleyResponse and parses the reply in the success callback. The
 * fields page, isNextPage and total_count keep their values between calls, so one instance can
 * page through results while callers read or reset them. Results or an error message go back only
 * through the callback's two methods.
 */
package com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.AcceptedInvitations_inf;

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

/**
 * Holds the paging state for one list; reuse the same instance across calls so that page and
 * total_count carry over.
 */
public class GetDataAcceptedInvitations {
    /**
     * Neither value is read here; both are only passed on to VolleyResponse.StringVolley with each
     * request.
     */
    String TAG, keyAPI;
    Context context;
    ProgressActivity progressActivity;
    ShearedPreference sharedPreferences;
    /**
     * Starts at 1. It only advances once a response parses in full, so a response that fails to
     * parse leaves the same page to be requested again.
     */
    int page = 1;
    /**
     * Cleared at the start of every doMyCampaigns call and set again only after a response is
     * handled without a parse error, so it stays false while a request is running and after any
     * failure.
     */
    boolean isNextPage = false;
    /**
     * Holds the last "count" the server sent; a response without it, or with an error key, leaves
     * the previous value in place.
     */
    int total_count = 0;
    /**
     * Replaced on every call, so it only ever holds the current page's items, never earlier pages.
     */
    ArrayList<MyCampaignsObject> arrayList;

    /**
     * The ShearedPreference built here supplies the API key sent with every request.
     */
    public GetDataAcceptedInvitations(Context context, String TAG, String keyAPI, ProgressActivity progressActivity) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        this.sharedPreferences = new ShearedPreference(context);

    }

    /**
     * Runs asynchronously: it returns at once, and the callback fires later from the Volley
     * response.
     */
    public void doMyCampaigns(final MyAcceptedInvitations myAcceptedInvitations) {
        arrayList = new ArrayList<>();
        isNextPage = false;
        // Captured before the request so the catch block can undo the increment made during
        // parsing.
        final int requestedPage = page;
        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        params.put(API.VariablePage, String.valueOf(page));

        new VolleyResponse(context, progressActivity).StringVolley(params, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) {

                try {
                    JSONObject jsonResponse = new JSONObject(response);

                    // Incremented before parsing, so a response carrying an error key also moves
                    // on to the next page.
                    page++;
                    // An error key is treated as an empty page and still reported through
                    // campaignsSccess, not campaignsFailed.
                    if (jsonResponse.has(API.VariableError)) {
                        arrayList = new ArrayList<>();
                    } else {

                        JSONObject jsonObject = ParseJSON.getObject(jsonResponse, API.VariableAccept_invites_cmgns);

                        if (jsonObject.has("count"))
                            total_count = Integer.parseInt(ParseJSON.getString(jsonObject, "count"));

                        JSONArray jArray = ParseJSON.getArray(jsonObject, API.VariableRESULT);
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject job = jArray.getJSONObject(i);
                            // Campaign fields come from this nested object, while the id, invite
                            // price and wishlist are read from job itself.
                            JSONObject jobPart0 = ParseJSON.getObject(job, API.CompletedObjectCampgnData);

                            MyCampaignsObject myCampaignsObject = new MyCampaignsObject();
                            myCampaignsObject.setId(ParseJSON.getString(job, API.CompletedCampIdaccept));
                            myCampaignsObject.setCampName(ParseJSON.getString(jobPart0, API.CompletedCampName));
                            myCampaignsObject.setBrandName(ParseJSON.getString(jobPart0, API.CompletedBrandName));
                            myCampaignsObject.setBrandIcon(ParseJSON.getString(jobPart0, API.CompletedBrandIcon));
                            myCampaignsObject.setArtImage(ParseJSON.getString(jobPart0, API.CompletedArtImage));
                            myCampaignsObject.setArtDesc(ParseJSON.getString(jobPart0, API.CompletedArtDesc));
                            myCampaignsObject.setTitle(ParseJSON.getString(jobPart0, API.CompletedTitle));
                            myCampaignsObject.setSocialMedalName(ParseJSON.getString(jobPart0, API.CompletedSocialMedalName));
                            myCampaignsObject.setSocialMedalIcon(ParseJSON.getString(jobPart0, API.CompletedSocialMedalIcon));
                            myCampaignsObject.setIsCompleted(ParseJSON.getString(jobPart0, API.CompletedIsCompleted));
                            myCampaignsObject.setPrice_Per(ParseJSON.getString(job, API.Completedcdi_invite_price));

                            myCampaignsObject.setPdf_brandguide_url(ParseJSON.getString(jobPart0, API.camp_object_cd_art_brandguide));
                            // When the URL is empty the name is set to the literal text "null";
                            // otherwise it gets a fixed label. The campaign guide below follows
                            // the same rule.
                            if (ParseJSON.getString(jobPart0, API.camp_object_cd_art_brandguide).equals("")) {
                                myCampaignsObject.setPdf_brandguide_name("null");
                            } else {
                                myCampaignsObject.setPdf_brandguide_name("Brand Guidine file");
                            }

                            myCampaignsObject.setPdf_cmpguide_url(ParseJSON.getString(jobPart0, API.camp_object_cd_art_campguide));
                            if (ParseJSON.getString(jobPart0, API.camp_object_cd_art_campguide).equals("")) {
                                myCampaignsObject.setPdf_cmpguide_name("null");
                            } else {
                                myCampaignsObject.setPdf_cmpguide_name("Campaign Guidine file");
                            }

                            // Only codes "1", "2" and "3" are mapped to text; any other value
                            // leaves completedMethod unset.
                            String method = ParseJSON.getString(jobPart0, API.CompletedMethod);
                            if (method.equals("1"))
                                myCampaignsObject.setCompletedMethod("Let Influencer select price quote");
                            if (method.equals("2"))
                                myCampaignsObject.setCompletedMethod("Set a price per Campaigns");
                            if (method.equals("3"))
                                myCampaignsObject.setCompletedMethod("Let us do the work for you");

                            myCampaignsObject.setStory(ParseJSON.getString(jobPart0, API.CompletedCamp_Story));
                            myCampaignsObject.setLocation(ParseJSON.getString(jobPart0, API.CompletedLocation));
                            myCampaignsObject.setLocation_text(ParseJSON.getString(jobPart0, API.Completedlocation_text));
                            myCampaignsObject.setWishlistTitel(ParseJSON.getString(jobPart0, API.CompletedWishlistTitel));


                            // Always four entries, in this order: title, question, option title,
                            // option value. The title is also stored separately through setTitle.
                            ArrayList<ObjectivesObject> arrayListMarketingGoal = new ArrayList<>();
                            arrayListMarketingGoal.add(new ObjectivesObject(ParseJSON.getString(jobPart0, API.CompletedTitle)));
                            arrayListMarketingGoal.add(new ObjectivesObject(ParseJSON.getString(jobPart0, API.Completedcamgn_quetion)));
                            arrayListMarketingGoal.add(new ObjectivesObject(ParseJSON.getString(jobPart0, API.Completedcamgn_quetion_optn_title)));
                            arrayListMarketingGoal.add(new ObjectivesObject(ParseJSON.getString(jobPart0, API.Completedcamgn_quetion_optn_value)));

                            myCampaignsObject.setArrayListMarketingGoal(arrayListMarketingGoal);


                            // User fields are read from a second nested object of job and copied
                            // one by one into UserBasicInfo.
                            JSONObject jobPart1 = ParseJSON.getObject(job, API.dadvs_data);
                            UserBasicInfo userBasicInfo = new UserBasicInfo();
                            userBasicInfo.setUserName(ParseJSON.getString(jobPart1, API.CompletedUserName));
                            userBasicInfo.setUserImage(ParseJSON.getString(jobPart1, API.CompletedUserImage));
                            userBasicInfo.setUserEmail(ParseJSON.getString(jobPart1, API.CompletedUserEmail));
                            userBasicInfo.setUserCompany(ParseJSON.getString(jobPart1, API.CompletedUserCompany));
                            userBasicInfo.setUserAddress(ParseJSON.getString(jobPart1, API.CompletedUserAddress));
                            userBasicInfo.setUserzip(ParseJSON.getString(jobPart1, API.CompletedUserzip));
                            userBasicInfo.setUserFullName(ParseJSON.getString(jobPart1, API.CompletedUserFullName));
                            userBasicInfo.setUserMobile(ParseJSON.getString(jobPart1, API.CompletedUserMobile));
                            userBasicInfo.setUserdob(ParseJSON.getString(jobPart1, API.CompletedUserdob));
                            userBasicInfo.setUserGender(ParseJSON.getString(jobPart1, API.CompletedUserGender));
                            userBasicInfo.setUserId(ParseJSON.getString(jobPart1, API.Completeduser_id));
                            myCampaignsObject.setUserBasicInfo(userBasicInfo);

                            JSONArray jArray1 = ParseJSON.getArray(jobPart0, API.task_lists);

                            ArrayList<TasksObject> arrayList1 = new ArrayList<>();
                            for (int j = 0; j < jArray1.length(); j++) {
                                JSONObject job1 = jArray1.getJSONObject(j);
                                TasksObject tasksObject = new TasksObject();

                                // Tasks whose details are blank after trimming are dropped; for
                                // example, details of "  " adds nothing, while "Post photo" adds a
                                // task with its date.
                                if (!ParseJSON.getString(job1, API.CompletedTaskDetails).toString().trim().equals("")) {
                                    tasksObject.setName(ParseJSON.getString(job1, API.CompletedTaskDetails));
                                    tasksObject.setDate(ParseJSON.getString(job1, API.CompletedTaskDate));
                                    arrayList1.add(tasksObject);
                                }
                            }
                            myCampaignsObject.setArrayListTasks(arrayList1);


                            JSONArray jArray2 = ParseJSON.getArray(jobPart0, API.todos);

                            ArrayList<String> arrayListDo = new ArrayList<>();
                            ArrayList<String> arrayListAvoid = new ArrayList<>();

                            for (int k = 0; k < jArray2.length(); k++) {
                                JSONObject job2 = jArray2.getJSONObject(k);
                                DoAvoidObject doAvoidObject = new DoAvoidObject();


                                // Entries with a blank description are skipped; a status of
                                // exactly "1" puts the text in the do list, and any other status,
                                // empty included, puts it in the avoid list.
                                if (!ParseJSON.getString(job2, API.CompletedTodoDesc).trim().equals("")) {
                                    doAvoidObject.setName(ParseJSON.getString(job2, API.CompletedTodoDesc));
                                    if (ParseJSON.getString(job2, API.CompletedTodoStatus).equals("1")) {
                                        arrayListDo.add(ParseJSON.getString(job2, API.CompletedTodoDesc));
                                    } else {
                                        arrayListAvoid.add(ParseJSON.getString(job2, API.CompletedTodoDesc));
                                    }
                                }
                            }
                            myCampaignsObject.setArrayListAvoid(arrayListAvoid);
                            myCampaignsObject.setArrayListToDO(arrayListDo);

                            ArrayList<ObjectivesObject> arrayListInterestedList = new ArrayList<>();

                            // Each wishlist entry contributes only its URL to an ObjectivesObject.
                            JSONArray j4 = ParseJSON.getArray(job, API.camgn_wishlist_arr);
                            for (int l = 0; l < j4.length(); l++) {
                                JSONObject job4 = j4.getJSONObject(l);
                                ObjectivesObject interestedObject = new ObjectivesObject();
                                interestedObject.setUrl(ParseJSON.getString(job4, API.InterestSelected));


                                arrayListInterestedList.add(interestedObject);
                            }
                            myCampaignsObject.setArrayListIntrested(arrayListInterestedList);

                            arrayList.add(myCampaignsObject);

                        }

                    }
                    // Reached for both a normal page and an error-key response, so either one
                    // allows another page to be requested.
                    isNextPage = true;
                    // Only this page's items are passed on; merging them with earlier pages is
                    // left to the callback.
                    myAcceptedInvitations.campaignsSccess(arrayList, total_count);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // If parsing fails partway, the page is restored so the next call asks for it
                    // again, and the failure is reported.
                    page = requestedPage;
                    myAcceptedInvitations.campaignsFailed(e.getMessage());
                }
            }

            @Override
            public void onError(String error) throws JSONException {
                // A transport error does not touch page, so the next call asks for the same page
                // again, and isNextPage stays false.
                myAcceptedInvitations.campaignsFailed(error);
            }
        });
    }

    /**
     * Exactly one of these methods is called for each doMyCampaigns request that gets a response.
     */
    public interface MyAcceptedInvitations {
        void campaignsSccess(ArrayList<MyCampaignsObject> list, int total_count);

        void campaignsFailed(String message);
    }
}
