/*
 * Requests one page of suggested brands over Volley, posting the stored API key and the page
 * number, and turns each result into a DiscoverBrandsObject. The list and a total count go to the
 * caller's MySuggestBrands, and request failures go to campaignsFailed. The page counter, list and
 * count live in the instance, so consecutive calls share them. page advances once for each
 * response that parses as JSON, and total_count carries over between calls until a response
 * supplies a new count.
 */
package com.ralnotor.ralnotor.Main.Brands_Infl.SuggestBrands;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.Brands_Infl.DiscoverBrands.DiscoverBrandsObject;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches suggested brands one page at a time from the endpoint named by keyAPI and hands the
 * parsed items to a MySuggestBrands listener. page starts at 1 and moves forward here; the
 * fragment sets it back to 1 to reload from the first page.
 */
public class GetDataSuggestBrands {

    ShearedPreference sharedPreferences;
    /**
     * Page number sent with the next request. It grows by one for every response that parses as a
     * JSON object, including responses carrying an error key, so after pages 1 and 2 are handled
     * the next call asks for 3.
     */
    int page = 1;
    /**
     * Set false when a request starts and true once a response is handled without a JSONException.
     * A response that fails to parse leaves it false.
     */
    boolean isNextPage = false;
    /**
     * Last count reported by the server. A response without a count keeps the previous value, and
     * that value is passed to the listener again.
     */
    int total_count = 0;
    /**
     * Replaced at the start of each call, so each listener call receives only the items of one
     * page, not an accumulated list.
     */
    ArrayList<DiscoverBrandsObject> arrayList;
    Context context;
    ProgressActivity progressActivity;
    String TAG;
    String keyAPI;


    public GetDataSuggestBrands(Context context, String TAG, String keyAPI, ProgressActivity progressActivity) {

        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        sharedPreferences = new ShearedPreference(context);
    }

    /**
     * Posts the stored API key and the current page number. A failed request reaches the
     * listener through campaignsFailed.
     */
    public void doMyCampaigns(final MySuggestBrands mySuggestBrands) {


        // A fresh list is made before the request, so a JSONException caught below hands over an
        // empty or partly filled list rather than the previous page's items.
        arrayList = new ArrayList<>();
        isNextPage = false;

        final HashMap<String, String> param = new HashMap<>();
        param.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        param.put(API.VariablePage, String.valueOf(page));

        new VolleyResponse(context, progressActivity).StringVolley(param, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The page advances before the error check and before the items are read. A
                    // response with an error key, or one that fails further down, still moves on
                    // to the next page; only a body that is not a JSON object leaves page
                    // unchanged.
                    page++;
                    // An error key yields an empty list, which the listener still receives through
                    // campaignsSccess rather than campaignsFailed.
                    if (jsonObject.has(API.VariableError)) {

                        arrayList = new ArrayList<>();
                        isNextPage = false;
                    } else {
                        JSONObject Suggested_obj = ParseJSON.getObject(jsonObject, API.suggested_object_sugg_brand);
                        if (Suggested_obj.has("count"))
                            total_count = Integer.parseInt(ParseJSON.getString(Suggested_obj, "count"));

                        // Each element of the result array becomes one DiscoverBrandsObject, kept
                        // in the same order.
                        final JSONArray array = ParseJSON.getArray(Suggested_obj, API.VariableRESULT);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            DiscoverBrandsObject discoverBrandsObject = new DiscoverBrandsObject();
                            discoverBrandsObject.setSuggested_id(ParseJSON.getString(object, API.suggested_object_id));
                            discoverBrandsObject.setSuggested_image(ParseJSON.getString(object, API.suggested_object_image));
                            discoverBrandsObject.setSuggested_name(ParseJSON.getString(object, API.suggested_object_name));
                            discoverBrandsObject.setSuggested_location(ParseJSON.getString(object, API.suggested_object_location));
                            discoverBrandsObject.setSuggested_url(ParseJSON.getString(object, API.suggested_object_url));
                            discoverBrandsObject.setSuggested_offer(ParseJSON.getString(object, API.suggested_object_offer));
                            discoverBrandsObject.setSuggested_date(ParseJSON.getString(object, API.suggested_object_date));
                            discoverBrandsObject.setSuggested_term(ParseJSON.getString(object, API.suggested_object_term));
                            discoverBrandsObject.setSuggested_intrsted(ParseJSON.getString(object, API.suggested_object_intrsted));
                            discoverBrandsObject.setSuggested_sub_image_name(ParseJSON.getString(object, API.suggested_object_sub_image_name));
                            discoverBrandsObject.setSuggested_sub_image_name(ParseJSON.getString(object, API.suggested_object_sub_image_name));

                            String suggested_status = ParseJSON.getString(object, API.suggested_object_status);
                            // Status code 1 maps to pending and 2 to accepted. Any other code
                            // leaves setSuggested_status uncalled for that item.
                            if (suggested_status.equals("1"))
                                discoverBrandsObject.setSuggested_status("pending");
                            else if (suggested_status.equals("2"))
                                discoverBrandsObject.setSuggested_status("accepted");

                            arrayList.add(discoverBrandsObject);
                        }
                    }
                    isNextPage = true;
                    mySuggestBrands.campaignsSccess(arrayList, total_count);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // The listener still gets the items parsed before the exception, together with
                    // the total_count held at that point.
                    mySuggestBrands.campaignsSccess(arrayList, total_count);
                }
            }

            @Override
            public void onError(String error) throws JSONException {
                // Request-level failures skip parsing entirely and pass the error text through
                // unchanged.
                mySuggestBrands.campaignsFailed(error);
            }
        });
    }

    /**
     * Receives the outcome of doMyCampaigns: the parsed items with the total count, or an error
     * message.
     */
    public interface MySuggestBrands {
        /**
         * @param arrayList this list of suggested brands if response is success
         */
        void campaignsSccess(ArrayList<DiscoverBrandsObject> arrayList, int total_count);

        /**
         * @param message this message if response is failed
         */
        void campaignsFailed(String message);
    }
}
