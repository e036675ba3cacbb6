/*
 * Fetches one campaign's details from the server, rebuilds them as a MyCampaignsObject and hands
 * that object to CampaignDetailsActivity, then closes itself, so this screen only shows a loading
 * state while the request runs. onCreate reads the campaign ids from the launching intent and
 * calls getData when cmp_id is not empty. getData picks the endpoint and parameters by user role.
 * Its success callback parses the detail object and its task, to-do and wishlist arrays, then
 * starts the next screen. onPause cancels requests tagged with TAG and sets detailsLoadCancelled,
 * and onResume reads that flag to call getData again.
 */
package com.ralnotor.ralnotor.Main.Calendar.Day;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.CampaignDetailsActivity;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.Objectives.ObjectivesObject;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.Tasks.TasksObject;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.ralnotor.ralnotor.Common.WebServices.API.*;

public class ShowDetailsActivity extends RalnoTorActivity {
    /**
     * Volley requests are sent under this tag, so onPause can cancel exactly this screen's pending
     * load.
     */
    public static String TAG = ShowDetailsActivity.class.getSimpleName();

    ProgressActivity progressActivity;

    LinearLayout linearLayoutBack;

    TextView textViewTitle;

    @Override
    public LinearLayout getLinearNoInternet() {
        return findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    public void onResumeNetwork() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_details);

        progressActivity = findViewById(R.id.progressActivity);

        linearLayoutBack = findViewById(R.id.linearLayoutBack);

        textViewTitle = findViewById(R.id.textViewTitle);
        textViewTitle.setText(getResources().getString(R.string.CampaignDetails));

        // INVISIBLE hides the back control but keeps its space in the header, unlike GONE; this
        // screen offers no back button while it loads.
        linearLayoutBack.setVisibility(View.INVISIBLE);

        // The launching intent must supply cmp_id. final_camgn_id is only sent to the server for
        // influencers.
        cmp_id = getIntent().getStringExtra("cmp_id");
        final_camgn_id = ShowDetailsActivity.this.getIntent().getStringExtra("final_camgn_id");

        // With an empty id no request is made and the screen stays in its initial state.
        if (!cmp_id.equals("")) {
            getData(cmp_id);
        }

    }

    /**
     * Both ids start empty and are replaced by the intent values in onCreate; onPause and onResume
     * reuse cmp_id.
     */
    String cmp_id = "";
    String final_camgn_id = "";
    /**
     * True when onPause cancelled the details load before it finished; onResume loads again.
     */
    private boolean detailsLoadCancelled = false;

    /**
     * Shows the loading state, posts the request, and on success builds one MyCampaignsObject from
     * the nested detail object. It then starts CampaignDetailsActivity with that object and
     * finishes this activity.
     */
    private void getData(String cmp_id) {
        progressActivity.showLoading();

        // Holds the single parsed campaign; only element 0 is passed on.
        ArrayList<MyCampaignsObject> arrayListCamp;
        arrayListCamp = new ArrayList<>();

        String key;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(VariableAPI_KEY, userSessionManager.getApiKey());

        params.put("camgn_id", cmp_id);

        // The role decides both the endpoint key and whether final_camgn_id is included in the
        // parameters.
        if (userSessionManager.isInfluencer()) {
            key = key_camgn_detail;
            params.put("final_camgn_id", final_camgn_id);
        } else {
            key = key_adv_camgn_detail;
        }


        new VolleyResponse(ShowDetailsActivity.this, progressActivity).StringVolley(params, key, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) {
                try {

                    // The loading state is dropped before parsing, so a JSON error below leaves
                    // the content state showing with no navigation.
                    progressActivity.showContent();

                    JSONObject jsonObject = new JSONObject(response);

                    // Every campaign field below is read from this nested object, not from the
                    // top-level response.
                    JSONObject camp_detail_object = ParseJSON.getObject(jsonObject, camgn_detail_object_success);



                    MyCampaignsObject myCampaignsObject = new MyCampaignsObject();
                    myCampaignsObject.setId(ParseJSON.getString(camp_detail_object, CompletedCampId));
                    myCampaignsObject.setCampName(ParseJSON.getString(camp_detail_object, CompletedCampName));
                    myCampaignsObject.setBrandName(ParseJSON.getString(camp_detail_object, CompletedBrandName));
                    myCampaignsObject.setBrandIcon(ParseJSON.getString(camp_detail_object, CompletedBrandIcon));
                    myCampaignsObject.setArtImage(ParseJSON.getString(camp_detail_object, CompletedArtImage));
                    myCampaignsObject.setArtDesc(ParseJSON.getString(camp_detail_object, CompletedArtDesc));

                    // The price comes from a different field name for each role: camgn_price for
                    // influencers, cd_price_per_campgn otherwise.
                    if (userSessionManager.isInfluencer()) {
                        myCampaignsObject.setPrice_Per(ParseJSON.getString(camp_detail_object, "camgn_price"));
                    } else {
                        myCampaignsObject.setPrice_Per(ParseJSON.getString(camp_detail_object, "cd_price_per_campgn"));
                    }

                    myCampaignsObject.setTitle(ParseJSON.getString(camp_detail_object, CompletedTitle));
                    myCampaignsObject.setBudget(ParseJSON.getString(camp_detail_object, CompletedBudget));
                    myCampaignsObject.setReach(ParseJSON.getString(camp_detail_object, CompletedReach));

                    myCampaignsObject.setSocialMedalName(ParseJSON.getString(camp_detail_object, CompletedSocialMedalName));
                    myCampaignsObject.setSocialMedalIcon(ParseJSON.getString(camp_detail_object, CompletedSocialMedalIcon));
                    myCampaignsObject.setIsCompleted(ParseJSON.getString(camp_detail_object, CompletedIsCompleted));

                    myCampaignsObject.setRecomendedInterest("");

                    myCampaignsObject.setTot_interest(ParseJSON.getString(camp_detail_object, completed_object_tot_interest));
                    myCampaignsObject.setTot_invt(ParseJSON.getString(camp_detail_object, completed_object_tot_invt));

                    myCampaignsObject.setMethodsId(ParseJSON.getString(camp_detail_object, CompletedMethod));

                    myCampaignsObject.setPdf_brandguide_url(ParseJSON.getString(camp_detail_object, camp_object_cd_art_brandguide));
                    // An empty guide URL stores the literal string "null" as the file name;
                    // otherwise a fixed label is stored. The same rule is applied to the campaign
                    // guide below.
                    if (ParseJSON.getString(camp_detail_object, camp_object_cd_art_brandguide).equals("")) {
                        myCampaignsObject.setPdf_brandguide_name("null");
                    } else {
                        myCampaignsObject.setPdf_brandguide_name("Brand Guidine file");
                    }


                    myCampaignsObject.setPdf_cmpguide_url(ParseJSON.getString(camp_detail_object, camp_object_cd_art_campguide));
                    if (ParseJSON.getString(camp_detail_object, camp_object_cd_art_campguide).equals("")) {
                        myCampaignsObject.setPdf_cmpguide_name("null");
                    } else {
                        myCampaignsObject.setPdf_cmpguide_name("Campaign Guidine file");
                    }


                    // Codes 1, 2 and 3 each map to a fixed label; any other value leaves
                    // setCompletedMethod uncalled.
                    String Method = ParseJSON.getString(camp_detail_object, CompletedMethod);

                    if (Method.equals("1"))
                        myCampaignsObject.setCompletedMethod("Let Influencer select price quote");

                    if (Method.equals("2"))
                        myCampaignsObject.setCompletedMethod("Set a price per Campaigns");

                    if (Method.equals("3"))
                        myCampaignsObject.setCompletedMethod("Let us do the work for you");


                    myCampaignsObject.setStory(ParseJSON.getString(camp_detail_object, CompletedCamp_Story));
                    myCampaignsObject.setLocation(ParseJSON.getString(camp_detail_object, CompletedLocation));
                    myCampaignsObject.setLocation_text(ParseJSON.getString(camp_detail_object, Completedlocation_text));
                    myCampaignsObject.setWishlistTitel(ParseJSON.getString(camp_detail_object, CompletedWishlistTitel));

                    ArrayList<ObjectivesObject> objectivesObjects;
                    objectivesObjects = new ArrayList<>();
                    // The marketing goals are four fixed fields in this order: title, question,
                    // option title, option value. Each becomes one ObjectivesObject, even when it
                    // is empty.
                    objectivesObjects.add(new ObjectivesObject(ParseJSON.getString(camp_detail_object, CompletedTitle)));
                    objectivesObjects.add(new ObjectivesObject(ParseJSON.getString(camp_detail_object, Completedcamgn_quetion)));
                    objectivesObjects.add(new ObjectivesObject(ParseJSON.getString(camp_detail_object, Completedcamgn_quetion_optn_title)));
                    objectivesObjects.add(new ObjectivesObject(ParseJSON.getString(camp_detail_object, Completedcamgn_quetion_optn_value)));


                    myCampaignsObject.setArrayListMarketingGoal(objectivesObjects);


                    //Task

                    ArrayList<TasksObject> arrayListTask = new ArrayList<>();

                    JSONArray task_jsonarray = ParseJSON.getArray(camp_detail_object, task_lists);
                    for (int b = 0; b < task_jsonarray.length(); b++) {
                        JSONObject obj = task_jsonarray.getJSONObject(b);
                        TasksObject tasksObject = new TasksObject();
                        // Tasks whose details are blank after trimming, such as "  ", are skipped,
                        // so the task list can be shorter than the array.
                        if (!ParseJSON.getString(obj, CompletedTaskDetails).trim().equals("")) {

                            tasksObject.setName(ParseJSON.getString(obj, CompletedTaskDetails));
                            tasksObject.setDate(ParseJSON.getString(obj, CompletedTaskDate));

                            arrayListTask.add(tasksObject);
                        }
                    }

                    myCampaignsObject.setArrayListTasks(arrayListTask);

                    //To Do & Avoid
                    ArrayList<String> arrayListToDO = new ArrayList<>();
                    ArrayList<String> arrayListAvoid = new ArrayList<>();

                    JSONArray todos_jsonarray = ParseJSON.getArray(camp_detail_object, todos);
                    for (int b = 0; b < todos_jsonarray.length(); b++) {
                        JSONObject obj = todos_jsonarray.getJSONObject(b);
                        // Entries with blank descriptions are dropped. Status "1" sends an entry
                        // to the to-do list, and any other status, including empty, sends it to
                        // the avoid list.
                        if (!ParseJSON.getString(obj, CompletedTodoDesc).trim().equals("")) {
                            if (ParseJSON.getString(obj, CompletedTodoStatus).equals("1")) {
                                arrayListToDO.add(ParseJSON.getString(obj, CompletedTodoDesc));
                            } else {
                                arrayListAvoid.add(ParseJSON.getString(obj, CompletedTodoDesc));
                            }
                        }
                    }
                    myCampaignsObject.setArrayListAvoid(arrayListAvoid);
                    myCampaignsObject.setArrayListToDO(arrayListToDO);

                    //Wishlist
                    ArrayList<ObjectivesObject> arrayListInterest = new ArrayList<>();

                    JSONArray wishlist_jsonarray = ParseJSON.getArray(camp_detail_object, camgn_wishlist_data);
                    // Only the URL field of each wishlist entry is kept. Entries are added in
                    // array order with no filtering.
                    for (int b = 0; b < wishlist_jsonarray.length(); b++) {
                        JSONObject obj = wishlist_jsonarray.getJSONObject(b);
                        ObjectivesObject objectivesObject = new ObjectivesObject();

                        objectivesObject.setUrl(ParseJSON.getString(obj, InterestSelected));

                        arrayListInterest.add(objectivesObject);
                    }
                    myCampaignsObject.setArrayListIntrested(arrayListInterest);

                    arrayListCamp.add(myCampaignsObject);


                    Intent intent = new Intent(ShowDetailsActivity.this, CampaignDetailsActivity.class);
                    // The cast requires MyCampaignsObject to be Serializable for it to travel as
                    // an intent extra.
                    intent.putExtra("campObject", (Serializable) arrayListCamp.get(0));
                    // Both roles put false for is_camp_price.
                    if (userSessionManager.isInfluencer()) {
                        intent.putExtra("is_camp_price", false);
                    } else {
                        intent.putExtra("is_camp_price", false);
                    }
                    startActivity(intent);
                    // Finishing here means Back from the details screen skips this loading screen.
                    // It also makes isFinishing() true in the onPause that follows, so no reload
                    // is flagged.
                    ShowDetailsActivity.this.finish();

                } catch (JSONException e) {
                    // A parse failure is only logged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) throws JSONException {
            }
        });
    }

    @Override
    public void onPause() {
        // Pending requests under this TAG are cancelled before the activity pauses; a load cut off
        // this way is sent again in onResume.
        AppController.getInstance().cancelPendingRequests(TAG);
        // The flag is set only when the activity will come back (not finishing) and has an id to
        // load. After a successful hand-off finish() has already run, so nothing is reloaded.
        if (!isFinishing() && !cmp_id.equals("")) {
            detailsLoadCancelled = true;
        }
        CommonFunc.hideKeyboard(ShowDetailsActivity.this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before getData so a later resume does not repeat the load.
        if (detailsLoadCancelled) {
            detailsLoadCancelled = false;
            getData(cmp_id);
        }
    }


}
