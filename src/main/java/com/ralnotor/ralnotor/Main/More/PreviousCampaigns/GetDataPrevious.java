/*
 * Fetches one page of the user's previous campaigns from the web service and turns the reply into
 * PreviousCapmObject items for a MyPreviousResult callback. The caller reads and resets page and
 * isNextPage directly. doMyPrevious sends the current page number, advances page once a reply
 * parses as JSON, and sets isNextPage after the reply is handled. Each call starts a fresh
 * arrayList, so a callback receives only that page's items, together with the last total count the
 * server reported.
 */
package com.ralnotor.ralnotor.Main.More.PreviousCampaigns;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataPrevious {


    /**
     * Page number sent with the next request. It starts at 1 and is advanced by onSuccess, so a
     * caller restarting the list must set it back to 1.
     */
    int page = 1;
    /**
     * Cleared at the start of each request and set again once a reply has been handled, so a
     * caller that checks it will not start a second request while one is pending.
     */
    boolean isNextPage = false;
    ArrayList<PreviousCapmObject> arrayList;
    /**
     * Kept across calls: a reply without a count leaves the previous page's value in place.
     */
    int total_count = 0;
    Context context;
    ProgressActivity progressActivity;
    String TAG;
    String keyAPI;
    ShearedPreference sharedPreferences;

    public GetDataPrevious(Context context, String TAG, String keyAPI, ProgressActivity progressActivity) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        sharedPreferences = new ShearedPreference(context);
    }

    public void doMyPrevious(final MyPreviousResult myPreviousResult) {
        arrayList = new ArrayList<>();
        isNextPage = false;
        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        params.put(API.VariablePage, page + "");


        new VolleyResponse(context, progressActivity).StringVolley(params, keyAPI, TAG,
                new VolleyResponse.OnResponse() {

                    @Override
                    public void onSuccess(String jsonString) {

                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            // Advanced for any reply that parses, including an error reply. A
                            // reply that is not JSON leaves page unchanged, because the
                            // constructor above throws first.
                            page++;
                            if (jsonObject.has(API.VariableError)) {
                                arrayList = new ArrayList<>();
                                isNextPage = false;
                            } else {
                                // A missing campaigns object throws JSONException, which sends the
                                // still-empty list to the callback from the catch block.
                                jsonObject = jsonObject
                                        .getJSONObject(API.PreviousObject);

                                if (jsonObject.has("count")) {
                                    // A count that is not a number throws NumberFormatException,
                                    // which the catch below does not intercept.
                                    total_count = Integer
                                            .parseInt(ParseJSON.getString(jsonObject, "count"));

                                }
                                JSONArray jsonArray = ParseJSON
                                        .getArray(jsonObject, API.VariableRESULT);

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    PreviousCapmObject previousCapmObject = new PreviousCapmObject();

                                    previousCapmObject.setPreviousId(ParseJSON.getString(jsonObject, API.PreviousId));
                                    previousCapmObject.setName(ParseJSON.getString(jsonObject, API.PreviousName));
                                    previousCapmObject.setImage(ParseJSON.getString(jsonObject, API.PreviousImage));
                                    previousCapmObject.setDate(ParseJSON.getString(jsonObject, API.PreviousDate));
                                    previousCapmObject.setBrandName(ParseJSON.getString(jsonObject, API.PreviousBrandName));
                                    previousCapmObject.setBrandImage(ParseJSON.getString(jsonObject, API.PreviousBrandImage));
                                    previousCapmObject.setLink(ParseJSON.getString(jsonObject, API.PreviousLink));
                                    previousCapmObject.setLikes(ParseJSON.getString(jsonObject, API.PreviousLikes));
                                    previousCapmObject.setComments(ParseJSON.getString(jsonObject, API.PreviousComments));
                                    previousCapmObject.setRate(ParseJSON.getString(jsonObject, API.PreviousRate));
                                    previousCapmObject.setSocialMedalName(ParseJSON.getString(jsonObject, API.PreviousSocialMedalName));
                                    previousCapmObject.setImageName(ParseJSON.getString(jsonObject, API.PreviousImageName));
                                    previousCapmObject.setImageNameBrand(ParseJSON.getString(jsonObject, API.PreviousImageNameBrand));
                                    previousCapmObject.setSocialMedalImage(ParseJSON.getString(jsonObject, API.PreviousSocialMedalIcon));
                                    previousCapmObject.setSocialId(ParseJSON.getString(jsonObject, API.PreviousSocialMedalId));

                                    arrayList.add(previousCapmObject);

                                }
                            }
                            // Set after both branches, so it is true even after an error reply.
                            // The activity clears it again when the page it receives is empty.
                            isNextPage = true;
                            myPreviousResult.campaignsSccess(arrayList,total_count);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            myPreviousResult.campaignsSccess(arrayList,total_count);
                        }
                    }

                    @Override
                    public void onError(String volleyError) throws JSONException {
                    }

                });
    }

    public interface MyPreviousResult {
        public void campaignsSccess(ArrayList<PreviousCapmObject> arrayList, int total_count);

        public void campaignsFailed(String errorMessage);
    }
}
