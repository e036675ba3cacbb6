/*
 * Fetches one page of discover results per call and passes the parsed rows to a MyDiscoverBrands
 * callback. doMyCampaigns sends the stored API key, the current page as the start parameter and
 * any filter entries through VolleyResponse. The reply is parsed into DiscoverObject rows, two
 * empty-id placeholders are added when the page has rows, and page is advanced. The caller reads
 * and resets page and isNextPage directly to drive paging, so one instance holds the state of one
 * paging run.
 */
package com.ralnotor.ralnotor.Main.Brands_Infl.DiscoverBrands;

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

public class GetDataDiscoverBrands {
    ArrayList<DiscoverObject> arrayList;
    /**
     * Next page number to request: it starts at 1 and grows by one after each reply that parses,
     * including a reply carrying the error key.
     */
    int page = 1;
    /**
     * False from the start of a request until a reply parses. It stays false after a network error
     * or a JSON failure, so the list's nextPage callback stops fetching.
     */
    boolean isNextPage = false;
    int total_count = 0;
    ShearedPreference sharedPreferences;

    String TAG = "";
    Context context;
    String keyAPI = "";
    ProgressActivity progressActivity;
    /**
     * Optional filter entries; with null, only the key and the page are sent.
     */
    HashMap<String, String> getParam;

    public GetDataDiscoverBrands(Context context, String TAG, HashMap<String, String> getParam, String keyAPI, ProgressActivity progressActivity) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        this.getParam = getParam;
        sharedPreferences = new ShearedPreference(context);
    }

    public void doMyCampaigns(final MyDiscoverBrands myDiscoverBrands) {
        arrayList = new ArrayList<>();
        isNextPage = false;
        HashMap<String, String> params = new HashMap<>();

        // With a filter map, that same map object gets the key and start entries and is sent as
        // is, so the caller's map gains them; otherwise a new map holds just these two.
        if (getParam != null) {
            getParam.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
            getParam.put(API.discover_param_start, String.valueOf(page));

            params = getParam;
        } else {
            params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
            params.put(API.discover_param_start, String.valueOf(page));
        }

        VolleyResponse volleyResponse = new VolleyResponse(context, progressActivity);
        volleyResponse.StringVolley(params, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    // A reply with the error key counts as no more results: the page list stays
                    // empty, and the empty state is shown only when it was the first page.
                    if (jsonObject.has(API.VariableError)) {
                        arrayList = new ArrayList<>();
                        isNextPage = false;
                        if (page == 1) {
                            progressActivity.showEmpty(
                                    context.getResources().getString(R.string.progressActivityEmptyTitlePlaceholder),
                                    context.getResources().getString(R.string.progressActivityEmptyContentPlaceholder));
                        }
                    } else {
                        JSONArray jsonArray = ParseJSON.getArray(jsonObject, API.discover_object);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                            DiscoverObject discoverObject = new DiscoverObject();
                            discoverObject.setDiscover_id(ParseJSON.getString(jsonObject2, API.discover_object_id));
                            discoverObject.setDiscover_name(ParseJSON.getString(jsonObject2, API.discover_object_name));
                            discoverObject.setDiscover_image(ParseJSON.getString(jsonObject2, API.discover_object_image));
                            // Location and interest arrive as the text "null" when the server has
                            // no value, and those are stored as empty strings; for example, a
                            // location of "null" becomes "".
                            discoverObject.setDiscover_location(ParseJSON.getString(jsonObject2, API.discover_object_location).equals("null") ? "" : ParseJSON.getString(jsonObject2, API.discover_object_location));
                            discoverObject.setDiscover_interest(ParseJSON.getString(jsonObject2, API.discover_object_interest).equals("null") ? "" : ParseJSON.getString(jsonObject2, API.discover_object_interest));
                            discoverObject.setDiscover_is_added_fav(ParseJSON.getString(jsonObject2, API.discover_object_is_added_fav));

                            arrayList.add(discoverObject);
                        }
                    }

                    page++;
                    // two empty rows act as loading placeholders at the end of the list
                    if (arrayList.size() > 0) {
                        arrayList.add(new DiscoverObject(""));
                        arrayList.add(new DiscoverObject(""));
                    }
                    // Set after parsing whether or not rows came back, so the next nextPage call
                    // still sends a request.
                    isNextPage = true;

                    myDiscoverBrands.campaignsSccess(arrayList);
                } catch (JSONException e) {
                    // The callback is told that the page failed to load.
                    myDiscoverBrands.campaignsFailed(e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) throws JSONException {
                myDiscoverBrands.campaignsFailed(error);
            }
        });
    }

    /**
     * campaignsSccess gets the page's rows with two placeholders at the end, or an empty list when
     * the page had no rows; campaignsFailed gets the network error text or the JSON exception
     * message.
     */
    public interface MyDiscoverBrands {
        void campaignsSccess(ArrayList<DiscoverObject> arrayList);
        void campaignsFailed(String error);
    }
}
