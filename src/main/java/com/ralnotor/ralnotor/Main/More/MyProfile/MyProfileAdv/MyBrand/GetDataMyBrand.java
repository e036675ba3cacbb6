/*
 * Loads one page of brand records from the server and hands it to a MyBrandResult callback.
 * doMyBrand sends the stored API key and the current page number to the endpoint named by keyAPI.
 * It then parses the response into MyProfileAdvBrandObject rows. The page counter, the isNextPage
 * flag and the last total_count stay on the instance across calls. The caller reads and resets
 * page and isNextPage directly to restart from the first page.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyBrand;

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

public class GetDataMyBrand {
    Context activity;
    /**
     * Next page to request. It starts at 1, goes up by one on every successful response, including
     * an error response, and is set back to 1 by the caller to reload.
     */
    int page = 1;
    /**
     * False while a request is in flight and true after any success. The caller may clear it again
     * when no further page exists.
     */
    boolean isNextPage = false;
    ProgressActivity progressActivity;
    ArrayList<MyProfileAdvBrandObject> arrayList;
    String TAG;
    String keyAPI;
    ShearedPreference sharedPreferences;
    /**
     * Total reported by the server. It keeps its previous value when a response has no
     * total_count.
     */
    int total_count = 0;

    public GetDataMyBrand(final Context activity, final String TAG, final String keyAPI, final ProgressActivity progressActivity) {
        this.activity = activity;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        sharedPreferences = new ShearedPreference(activity);
    }

    public void doMyBrand(final MyBrandResult myBrandResult) {
        // The result list is rebuilt on each call. Clearing isNextPage here means a nextPage
        // request made during the round trip fails the caller's check and is ignored.
        arrayList = new ArrayList<>();
        isNextPage = false;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        params.put(API.VariablePage, String.valueOf(page));
        new VolleyResponse(activity, progressActivity).StringVolley(params, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                //Traitement des données
                JSONObject object = new JSONObject(response);
                // The page advances even when the response carries an error, so the next call asks
                // for the following page.
                page++;
                // An error key gives an empty list. The callback below still runs, with the old
                // total_count.
                if (object.has(API.VariableError)) {
                    arrayList = new ArrayList<>();
                    isNextPage = false;
                } else {
                    /*
                     *  Find Result Array.
                     * */
                    JSONObject objectBrands = object.optJSONObject(API.ObjectBrands);
                    if (objectBrands.has("total_count")) {
                        // total_count is read as a string and parsed with Integer.parseInt, so a
                        // non-numeric value throws NumberFormatException.
                        total_count = Integer.parseInt(ParseJSON.getString(objectBrands, "total_count"));
                    }
                    JSONArray array = ParseJSON.getArray(objectBrands, API.VariableRESULT);
                    // Each element of the result array becomes one row, read by the API field
                    // keys. An empty array gives an empty list.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        MyProfileAdvBrandObject objectArray = new MyProfileAdvBrandObject();
                        objectArray.setId(ParseJSON.getString(jsonObject, API.brand_id));
                        objectArray.setProductsName(ParseJSON.getString(jsonObject, API.brand_name));
                        objectArray.setBrand_image(ParseJSON.getString(jsonObject, API.brand_image));
                        objectArray.setDec(ParseJSON.getString(jsonObject, API.brand_desc));
                        objectArray.setBrand_status(ParseJSON.getString(jsonObject, API.brand_status));
                        objectArray.setDate(ParseJSON.getString(jsonObject, API.brand_datetime));
                        objectArray.setBrand_image_name(ParseJSON.getString(jsonObject, API.brand_brand_image_name));
                        arrayList.add(objectArray);
                    }
                }
                // Set on every success. The fragment overrides it to false when the list is
                // complete.
                isNextPage = true;
                myBrandResult.campaignsSccess(arrayList, total_count);
            }


            @Override
            public void onError(String error) throws JSONException {
            }
        });
    }

    /**
     * Implemented by the fragment. campaignsSccess receives the parsed page and the server's total
     * count.
     */
    public interface MyBrandResult {
        void campaignsSccess(ArrayList<MyProfileAdvBrandObject> arrayList, int total_count);

        void campaignsFailed(String error);
    }
}
