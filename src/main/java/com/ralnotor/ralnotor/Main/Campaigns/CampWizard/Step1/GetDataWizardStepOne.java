/*
 * Fetches the promote-object choices for step one of the campaign wizard and turns the JSON reply
 * into a list of CampWizardStep1Item, each holding its own QuestionObject list. The request starts
 * as soon as the object is built: the constructor stores its arguments, reads the API key through
 * ShearedPreference and calls doMyWizard. Results go back only through the MyWizardStepOneResult
 * callback. A reply carrying the error key also switches the ProgressActivity to its empty state.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step1;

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

public class GetDataWizardStepOne {

    Context context;
    ShearedPreference sharedPreferences;
    String keyAPI, TAG, id;
    ProgressActivity progressActivity;
    MyWizardStepOneResult myWizardStepOneResult;
    /**
     * Rebuilt on every doMyWizard call and handed to the callback as the final result.
     */
    ArrayList<CampWizardStep1Item> arrayList;
    ArrayList<QuestionObject> questionArrayList;

    public GetDataWizardStepOne(Context context, String TAG, String keyAPI,
                                ProgressActivity progressActivity, String id,
                                MyWizardStepOneResult myWizardStepOneResult) {

        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        this.myWizardStepOneResult = myWizardStepOneResult;
        this.id = id;

        // Must be set before doMyWizard runs, since the request reads the stored API key from it.
        sharedPreferences = new ShearedPreference(context);

        // Firing the request here means a caller gets results with no further call; calling
        // doMyWizard again sends a fresh request.
        doMyWizard();
    }

    public void doMyWizard() {

        // Fresh lists on each call, so a repeated request does not append to the items from an
        // earlier reply.
        arrayList = new ArrayList<>();
        questionArrayList = new ArrayList<>();

        // The request carries two parameters: the stored API key and the id passed to the
        // constructor.
        HashMap<String, String> getdata = new HashMap<String, String>();
        getdata.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        getdata.put(API.campaigns_param_id, id);
        VolleyResponse volleyResponse = new VolleyResponse(context, progressActivity);

        volleyResponse.StringVolley(getdata, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject jsonObjectResponse = new JSONObject(response);
                // An error key in an otherwise valid reply is not routed to campaignsFailed; the
                // empty placeholder is shown, and the success callback below still fires with the
                // empty list.
                if (jsonObjectResponse.has(API.VariableError)) {
                    progressActivity.showEmpty(context.getResources().getString(R.string.progressActivityEmptyTitlePlaceholder)
                            , context.getResources().getString(R.string.progressActivityEmptyContentPlaceholder));

                } else {
                    JSONArray jsonArray = ParseJSON.getArray(jsonObjectResponse, API.promote_object);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        CampWizardStep1Item campWizardStep1Item = new CampWizardStep1Item();
                        campWizardStep1Item.setPromote_id(ParseJSON.getString(jsonObject, API.promote_object_id));
                        campWizardStep1Item.setPromote_parent_id(ParseJSON.getString(jsonObject, API.promote_object_parent_id));
                        campWizardStep1Item.setPromote_title(ParseJSON.getString(jsonObject, API.promote_object_title));
                        campWizardStep1Item.setPromote_desc(ParseJSON.getString(jsonObject, API.promote_object_desc));
                        campWizardStep1Item.setPromote_image(ParseJSON.getString(jsonObject, API.promote_object_image));

                        // Maps known ids to bundled drawables: "9" gets products, "10"
                        // services_food, "11" vouchers and "12" tickets; any other id leaves the
                        // local image unset, so only the promote_image string is available for it.
                        switch (ParseJSON.getString(jsonObject, API.promote_object_id)) {
                            case "9":
                                campWizardStep1Item.setImage(R.drawable.products);
                                break;

                            case "10":
                                campWizardStep1Item.setImage(R.drawable.services_food);
                                break;

                            case "11":
                                campWizardStep1Item.setImage(R.drawable.vouchers);
                                break;

                            case "12":
                                campWizardStep1Item.setImage(R.drawable.tickets);
                                break;
                        }

                        campWizardStep1Item.setDialogue_title(ParseJSON.getString(jsonObject, API.promote_object_dialogue_title));

                        // A new list per item is required; reusing one list would make every item
                        // share and accumulate all the questions.
                        questionArrayList = new ArrayList<>();
                        JSONArray jsonArrayQuestion = ParseJSON.getArray(jsonObject, API.promote_object_question);
                        for (int j = 0; j < jsonArrayQuestion.length(); j++) {

                            JSONObject jsonObjectQuestion = jsonArrayQuestion.getJSONObject(j);
                            QuestionObject questionObject = new QuestionObject();

                            questionObject.setQuestion_id(
                                    ParseJSON.getString(jsonObjectQuestion, API.promote_object_question_id));
                            questionObject.setQuestion_text(
                                    ParseJSON.getString(jsonObjectQuestion, API.promote_object_question_text));
                            // Address text starts empty and is filled in later by the question
                            // list as the user types.
                            questionObject.setTextAddress("");

                            // Only the exact string "1" marks an address question; "0", "true" or
                            // any other value gives false.
                            if (ParseJSON.getString(jsonObjectQuestion, API.promote_object_question_is_address).equals("1")) {
                                questionObject.setQuestion_is_address(true);

                            } else {
                                questionObject.setQuestion_is_address(false);

                            }

                            questionArrayList.add(questionObject);
                        }

                        campWizardStep1Item.setQuestionArrayList(questionArrayList);

                        arrayList.add(campWizardStep1Item);
                    }
                }

                // Runs for both branches above, so an error reply reports success with zero items.
                myWizardStepOneResult.campaignsSccess(arrayList);
            }

            @Override
            public void onError(String response) throws JSONException {
                // Failures reported by VolleyResponse are passed through unchanged as the error
                // string.
                myWizardStepOneResult.campaignsFailed(response);
            }
        });
    }

    /**
     * Receives either the parsed items or the failure text from a request.
     */
    public interface MyWizardStepOneResult {
        void campaignsSccess(ArrayList<CampWizardStep1Item> arrayList);

        void campaignsFailed(String error);
    }
}
