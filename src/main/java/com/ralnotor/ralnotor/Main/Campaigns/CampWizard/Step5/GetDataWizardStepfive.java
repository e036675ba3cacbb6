/*
 * Fetches the wizard's final-step definitions from the server and passes them to a result
 * callback. The constructor stores its dependencies and then calls doMyWizard, so the request
 * starts as soon as the object exists. doMyWizard shows a loading state and sends the stored API
 * key to the endpoint named by keyAPI. On success, each saved object in the response becomes a
 * DefineObject, and its nested methods array becomes CampWizardStep5CampleteItem entries. The
 * callback receives the list, which is empty when the response has an error key, and transport
 * failures go to campaignsFailed.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step5;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step5.DefineCampaign.DefineObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataWizardStepfive {

    Context context;
    ProgressActivity progressActivity;
    ArrayList<DefineObject> arrayList;
    String TAG;
    ShearedPreference sharedPreferences;
    String keyAPI;
    MyWizardStepOneResult myWizardStepOneResult;
    ArrayList<CampWizardStep5CampleteItem> campleteItems;

    /**
     * keyAPI names the endpoint and tag is passed through to the request. Creating the object
     * starts the network call.
     */
    public GetDataWizardStepfive(Context context, String tag, String keyAPI, ProgressActivity progressActivity,MyWizardStepOneResult myWizardStepOne) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = tag;
        this.keyAPI = keyAPI;
        this.myWizardStepOneResult=myWizardStepOne;

        // The preference helper has to exist before doMyWizard runs, because the request reads the
        // API key from it.
        sharedPreferences = new ShearedPreference(context);

        doMyWizard();
    }

    public void doMyWizard() {
        progressActivity.showLoading();

        // Both lists are recreated on every call, so calling doMyWizard again starts from empty
        // lists.
        arrayList = new ArrayList<>();
        campleteItems = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, (sharedPreferences.getApiKey()));

        VolleyResponse volleyResponseWizard = new VolleyResponse(context, progressActivity);

        volleyResponseWizard.StringVolley(params, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String strResult) throws JSONException {
                JSONObject jsonObject = new JSONObject(strResult);


                // The view switches to content first; the error branch then replaces it with the
                // empty placeholder.
                progressActivity.showContent();

                // An error key skips parsing, but campaignsSccess still runs below with the empty
                // list.
                if (jsonObject.has(API.VariableError)) {
                    progressActivity.showEmpty(context.getResources().getString(R.string.progressActivityEmptyTitlePlaceholder), context.getResources().getString(R.string.progressActivityEmptyContentPlaceholder));
                } else {

                    JSONArray jsonArraySaveObject = ParseJSON.getArray(jsonObject, API.save_object_all);

                    for (int k = 0; k < jsonArraySaveObject.length(); k++) {

                        JSONObject jsonObjectSaveObject = jsonArraySaveObject.getJSONObject(k);

                        DefineObject defineObject = new DefineObject();

                        // The saved object's id picks which group of DefineObject setters gets its
                        // id, title and description; for example, "2" fills the Prise fields. Any
                        // other id sets none of them, but that object's methods are still parsed
                        // and it is still added.
                        if (ParseJSON.getString(jsonObjectSaveObject, API.save_object_id).equals("1")) {
                            defineObject.setSave_object_idInf(ParseJSON.getString(jsonObjectSaveObject, API.save_object_id));
                            defineObject.setSave_object_titleInf(ParseJSON.getString(jsonObjectSaveObject, API.save_object_title));
                            defineObject.setSave_object_descInf(ParseJSON.getString(jsonObjectSaveObject, API.save_object_desc));
                        } else if (ParseJSON.getString(jsonObjectSaveObject, API.save_object_id).equals("2")) {
                            defineObject.setSave_object_idPrise(ParseJSON.getString(jsonObjectSaveObject, API.save_object_id));
                            defineObject.setSave_object_titlePrise(ParseJSON.getString(jsonObjectSaveObject, API.save_object_title));
                            defineObject.setSave_object_descPrise(ParseJSON.getString(jsonObjectSaveObject, API.save_object_desc));
                        } else if (ParseJSON.getString(jsonObjectSaveObject, API.save_object_id).equals("3")) {
                            defineObject.setSave_object_idBudget(ParseJSON.getString(jsonObjectSaveObject, API.save_object_id));
                            defineObject.setSave_object_titleBudget(ParseJSON.getString(jsonObjectSaveObject, API.save_object_title));
                            defineObject.setSave_object_descBudget(ParseJSON.getString(jsonObjectSaveObject, API.save_object_desc));
                        }

                        // A new list for each saved object gives every DefineObject its own items.
                        // Reusing one list would make them all share one growing list.
                        campleteItems = new ArrayList<>();
                        JSONArray jsonArrayRegistered = ParseJSON.getArray(jsonObjectSaveObject, API.methods_object);

                        // Each entry in the methods array becomes one item, keeping the server's
                        // order.
                        for (int i = 0; i < jsonArrayRegistered.length(); i++) {

                            JSONObject jsonObject1 = jsonArrayRegistered.getJSONObject(i);

                            CampWizardStep5CampleteItem campWizardStep5CampleteItem = new CampWizardStep5CampleteItem();

                            campWizardStep5CampleteItem.setMethods_object_id(ParseJSON.getString(jsonObject1,API.methods_object_id));
                            campWizardStep5CampleteItem.setMethods_object_title(ParseJSON.getString(jsonObject1,API.methods_object_title));
                            campWizardStep5CampleteItem.setMethods_object_desc(ParseJSON.getString(jsonObject1,API.methods_object_desc));

                            campleteItems.add(campWizardStep5CampleteItem);
                        }
                        defineObject.setCampleteItems(campleteItems);

                        // The object is appended whatever its id, so the result has one entry per
                        // saved object in the response.
                        arrayList.add(defineObject);
                    }
                }

                // Both the error branch and the parsed branch reach this call.
                myWizardStepOneResult.campaignsSccess(arrayList);
            }

            @Override
            public void onError(String strValue) throws JSONException {
                // The failure text is passed on unchanged for the caller to show.
                myWizardStepOneResult.campaignsFailed(strValue);
            }
        });
    }

    /**
     * The caller implements both methods; each request ends in either campaignsSccess or
     * campaignsFailed.
     */
    public interface MyWizardStepOneResult {
        void campaignsSccess(ArrayList<DefineObject> arrayListResult);
        void campaignsFailed(String message);
    }

}
