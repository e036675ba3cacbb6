/*
 * Loads one page of campaign invitations from the web service and converts each entry into a
 * MyCampaignsObject for a MyLatestInvitations callback. doMyCampaigns posts the stored API key and
 * the current page number, and the parser advances the page counter and records the server's total
 * count, so repeated calls walk through the pages in order. Each result merges fields from the
 * outer entry, its nested campaign data and an overview object, and builds task, do, avoid,
 * marketing-goal and wishlist lists. Request errors reach campaignsFailed, while parse failures
 * still report success with what was built.
 */
package com.ralnotor.ralnotor.Main.More.LatestInvitations;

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

public class GetDataLatestInvitations {

    ShearedPreference sharedPreferences;
    Context context;
    ProgressActivity progressActivity;
    String TAG;
    String keyAPI;
    /**
     * Replaced at the start of each call, so every callback gets only the items of the page just
     * fetched, not a running collection.
     */
    ArrayList <MyCampaignsObject>arrayList;

    /**
     * Kept between calls: if a later response has no "count" field, the value from the previous
     * page is delivered again.
     */
    int total_count =0;
    /**
     * One-based page to request next. It starts at 1 and only moves forward; nothing here resets
     * it.
     */
    int page =1;
    boolean isNextPage =false;

    public GetDataLatestInvitations(Context context, String TAG, String keyAPI, ProgressActivity progressActivity) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        sharedPreferences = new ShearedPreference(context);
    }

    /**
     * Called once per page. Each call sends the page number left behind by the previous parsed
     * response.
     */
    public void doMyCampaigns(final MyLatestInvitations brandSponsorshipResult) {
        arrayList = new ArrayList<>();
        isNextPage = false;
        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        params.put(API.VariablePage, String.valueOf(page));

        VolleyResponse volleyResponse = new VolleyResponse(context, progressActivity);
        volleyResponse.StringVolley(params, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) {

                try {
                    JSONObject obj = new JSONObject(response);
                    // The page is advanced only after the body parses as JSON, so a non-JSON reply
                    // keeps the same page for the next call, while a reply carrying the error key
                    // still moves on. For example, two successful calls request pages 1 and then
                    // 2, leaving the counter at 3.
                    page=page+1;
                    // A response carrying the error key yields an empty list for this page instead
                    // of parsed results.
                    if (obj.has(API.VariableError)){
                        arrayList=new ArrayList<>();
                        isNextPage=false;
                    }else{
                        JSONObject data_Subjects = ParseJSON.getObject(obj, API.VariableInvites_cmgns);

                        if(data_Subjects.has("count")){
                            // The count arrives as a string and is parsed to an int; for example,
                            // "25" sets total_count to 25.
                            total_count=Integer.parseInt(ParseJSON.getString(data_Subjects,"count"));
                        }

                        JSONArray jsonArray = ParseJSON.getArray(data_Subjects, API.VariableRESULT);


                        for (int i=0;i<jsonArray.length();i++) {
                            JSONObject jObject = jsonArray.getJSONObject(i);
                            // Most campaign fields are read from this nested object, while the
                            // invitation id, the invited price and the wishlist come from the
                            // outer entry.
                            JSONObject jObjectCompletedData = ParseJSON.getObject(jObject, API.CompletedObjectCampgnData);
                            MyCampaignsObject brandSponsorshipObject = new MyCampaignsObject();

                            brandSponsorshipObject.setId(ParseJSON.getString(jObject,API.CompletedCampIdaccept));
                            brandSponsorshipObject.setCampName(ParseJSON.getString(jObjectCompletedData,API.CompletedCampName));
                            brandSponsorshipObject.setBrandName(ParseJSON.getString(jObjectCompletedData,API.CompletedBrandName));
                            brandSponsorshipObject.setBrandIcon(ParseJSON.getString(jObjectCompletedData,API.CompletedBrandIcon));
                            brandSponsorshipObject.setArtImage(ParseJSON.getString(jObjectCompletedData,API.CompletedArtImage));
                            brandSponsorshipObject.setArtDesc(ParseJSON.getString(jObjectCompletedData,API.CompletedArtDesc));
                            brandSponsorshipObject.setTitle(ParseJSON.getString(jObjectCompletedData,API.CompletedTitle));
                            brandSponsorshipObject.setSocialMedalName(ParseJSON.getString(jObjectCompletedData,API.CompletedSocialMedalName));
                            brandSponsorshipObject.setSocialMedalIcon(ParseJSON.getString(jObjectCompletedData,API.CompletedSocialMedalIcon));
                            brandSponsorshipObject.setIsCompleted(ParseJSON.getString(jObjectCompletedData,API.CompletedIsCompleted));
                            brandSponsorshipObject.setPrice_Per(ParseJSON.getString(jObject,API.Completedcdi_invite_price));
                            brandSponsorshipObject.setPdf_brandguide_url(ParseJSON.getString(jObjectCompletedData,API.camp_object_cd_art_brandguide));
                            // A guide's display name is filled only when its URL is non-empty;
                            // otherwise the name is set empty to match.
                            if(ParseJSON.getString(jObjectCompletedData,API.camp_object_cd_art_brandguide).equals("")){
                                brandSponsorshipObject.setPdf_brandguide_name("");
                            }else{
                                brandSponsorshipObject.setPdf_brandguide_name("Brand Guidine file");
                            }
                            brandSponsorshipObject.setPdf_cmpguide_url(ParseJSON.getString(jObjectCompletedData,API.camp_object_cd_art_campguide));
                            if(ParseJSON.getString(jObjectCompletedData,API.camp_object_cd_art_campguide).equals("")){
                                brandSponsorshipObject.setPdf_cmpguide_name("");
                            }else{
                                brandSponsorshipObject.setPdf_cmpguide_name("Campaign Guidine file");
                            }

                            // The raw method id is stored unchanged, and ids 1, 2 and 3 also get a
                            // fixed description. Any other id leaves the description unset.
                            String methodId=ParseJSON.getString(jObjectCompletedData,API.CompletedMethod);
                            brandSponsorshipObject.setMethodsId(methodId);

                            if(methodId.equals("1")){
                                brandSponsorshipObject.setCompletedMethod("Let Influencer select price quote");
                            }
                            if(methodId.equals("2")){
                                brandSponsorshipObject.setCompletedMethod("Set a price per Campaigns");
                            }
                            if(methodId.equals("3")){
                                brandSponsorshipObject.setCompletedMethod("Let us do the work for you");
                            }


                            brandSponsorshipObject.setStory(ParseJSON.getString(jObjectCompletedData,API.CompletedCamp_Story));
                            brandSponsorshipObject.setLocation(ParseJSON.getString(jObjectCompletedData,API.CompletedLocation));
                            brandSponsorshipObject.setLocation_text(ParseJSON.getString(jObjectCompletedData,API.Completedlocation_text));
                            brandSponsorshipObject.setWishlistTitel(ParseJSON.getString(jObjectCompletedData,API.CompletedWishlistTitel));
                            // The marketing-goal list is always built with four entries in this
                            // order: title, campaign question, option title and option value, even
                            // when some of them are empty.
                            ArrayList<ObjectivesObject>arrayListMarketingGoal = new ArrayList<>();
                            ObjectivesObject objectivesObject = new ObjectivesObject(ParseJSON.getString(jObjectCompletedData,API.CompletedTitle));
                            arrayListMarketingGoal.add(objectivesObject);
                            ObjectivesObject objectivesObject4 = new ObjectivesObject(ParseJSON.getString(jObjectCompletedData,API.Completedcamgn_quetion));
                            arrayListMarketingGoal.add(objectivesObject4);
                            ObjectivesObject objectivesObject2 = new ObjectivesObject(ParseJSON.getString(jObjectCompletedData,API.Completedcamgn_quetion_optn_title));
                            arrayListMarketingGoal.add(objectivesObject2);
                            ObjectivesObject objectivesObject3 = new ObjectivesObject(ParseJSON.getString(jObjectCompletedData,API.Completedcamgn_quetion_optn_value));
                            arrayListMarketingGoal.add(objectivesObject3);
                            brandSponsorshipObject.setArrayListMarketingGoal(arrayListMarketingGoal);

                            // User details come from the overview object on the outer entry, not
                            // from the campaign data.
                            JSONObject jObjectOverView = ParseJSON.getObject(jObject, API.dadvs_data);

                            UserBasicInfo userBasicInfo = new UserBasicInfo();
                            userBasicInfo.setUserName(ParseJSON.getString(jObjectOverView, API.CompletedUserName));
                            userBasicInfo.setUserImage(ParseJSON.getString(jObjectOverView, API.CompletedUserImage));
                            userBasicInfo.setUserEmail(ParseJSON.getString(jObjectOverView, API.CompletedUserEmail));
                            userBasicInfo.setUserCompany(ParseJSON.getString(jObjectOverView, API.CompletedUserCompany));
                            userBasicInfo.setUserAddress(ParseJSON.getString(jObjectOverView, API.CompletedUserAddress));
                            userBasicInfo.setUserzip(ParseJSON.getString(jObjectOverView, API.CompletedUserzip));
                            userBasicInfo.setUserFullName(ParseJSON.getString(jObjectOverView, API.CompletedUserFullName));
                            userBasicInfo.setUserMobile(ParseJSON.getString(jObjectOverView, API.CompletedUserMobile));
                            userBasicInfo.setUserdob(ParseJSON.getString(jObjectOverView, API.CompletedUserdob));
                            userBasicInfo.setUserGender(ParseJSON.getString(jObjectOverView, API.CompletedUserGender));
                            userBasicInfo.setUserId(ParseJSON.getString(jObjectOverView, API.Completeduser_id));
                            brandSponsorshipObject.setUserBasicInfo(userBasicInfo);

                            ArrayList<TasksObject> arrayListTasks = new ArrayList();
                            JSONArray jsonArrayTasks = ParseJSON.getArray(jObjectCompletedData, API.task_lists);
                            for (int ii = 0; ii < jsonArrayTasks.length(); ii++) {
                                JSONObject jObjectTaskData = jsonArrayTasks.getJSONObject(ii);


                                TasksObject tasksObject = new TasksObject();

                                // Tasks whose details are blank after trimming are dropped, so the
                                // list can be shorter than the JSON array; for example, three
                                // tasks with one blank give two.
                                if (!ParseJSON.getString(jObjectTaskData,API.CompletedTaskDetails).toString().trim().equals("")) {
                                    tasksObject.setName(ParseJSON.getString(jObjectTaskData,API.CompletedTaskDetails));
                                    tasksObject.setDate(ParseJSON.getString(jObjectTaskData,API.CompletedTaskDate));
                                    arrayListTasks.add(tasksObject);
                                }
                            }
                            brandSponsorshipObject.setArrayListTasks(arrayListTasks);

                            ArrayList<String> arrayListToDO = new ArrayList();
                            ArrayList<String> arrayListAvoid = new ArrayList();
                            JSONArray jsonArrayDoAvoid = ParseJSON.getArray(jObjectCompletedData, API.todos);
                            for (int ii = 0; ii < jsonArrayDoAvoid.length(); ii++) {
                                JSONObject jObjectDoAvoid = jsonArrayDoAvoid.getJSONObject(ii);


                                DoAvoidObject doAvoidObject = new DoAvoidObject();
                                // Blank descriptions are skipped. The rest are split by status:
                                // exactly "1" makes a do item, and any other status makes an avoid
                                // item.
                                if (!ParseJSON.getString(jObjectDoAvoid,API.CompletedTodoDesc).trim().equals("")) {
                                    doAvoidObject.setName(ParseJSON.getString(jObjectDoAvoid,API.CompletedTodoDesc));

                                    if(ParseJSON.getString(jObjectDoAvoid,API.CompletedTodoStatus).equals("1")){
                                        arrayListToDO.add(ParseJSON.getString(jObjectDoAvoid,API.CompletedTodoDesc));
                                    }else{
                                        arrayListAvoid.add(ParseJSON.getString(jObjectDoAvoid,API.CompletedTodoDesc));
                                    }
                                }

                            }


                            brandSponsorshipObject.setArrayListAvoid(arrayListAvoid);
                            brandSponsorshipObject.setArrayListToDO(arrayListToDO);

                            ArrayList<ObjectivesObject>arrayListIntrested = new ArrayList<>();
                            // Wishlist entries come from the outer entry and keep only the
                            // selected-interest value, which is stored as the object's url.
                            JSONArray  jsonArrayArrayListIntrested = ParseJSON.getArray(jObject, API.camgn_wishlist_arr);
                            for (int ii = 0; ii < jsonArrayArrayListIntrested.length(); ii++) {
                                JSONObject jObjectArrayListIntrested = jsonArrayArrayListIntrested.getJSONObject(ii);
                                ObjectivesObject objectivesObject1 = new ObjectivesObject();
                                objectivesObject1.setUrl(ParseJSON.getString(jObjectArrayListIntrested,API.InterestSelected));
                                arrayListIntrested.add(objectivesObject1);

                            }
                            brandSponsorshipObject.setArrayListIntrested(arrayListIntrested);

                            arrayList.add(brandSponsorshipObject);
                        }
                    }

                    isNextPage=true;
                    // The callback receives this page's list together with total_count, which may
                    // have been carried over from an earlier page.
                    brandSponsorshipResult.campaignsSccess(arrayList,total_count);
                } catch (JSONException e) {
                    // A JSONException mid-loop still reports success with the items built before
                    // it. If the failure comes after the body parsed, the page counter has already
                    // advanced.
                    e.printStackTrace();
                    brandSponsorshipResult.campaignsSccess(arrayList,total_count);
                }

            }

            @Override
            public void onError(String err) throws JSONException {
                // Request failures are forwarded as a message, and the page counter is not
                // advanced on this path.
                brandSponsorshipResult.campaignsFailed(err);
            }
        });

    }

    /**
     * Implemented by the caller. mTotal carries the server's count, not the size of the list
     * passed alongside it.
     */
    public interface MyLatestInvitations {
        void campaignsSccess(ArrayList <MyCampaignsObject>arrayList,int mTotal);
        void campaignsFailed(String err);
    }

}
