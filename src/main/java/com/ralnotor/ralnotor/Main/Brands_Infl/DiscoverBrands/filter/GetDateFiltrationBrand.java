/*
 * Loads the options for the brand filter and builds its two criteria rows. The constructor
 * immediately sends one request carrying the stored API key, showing the loading state until the
 * reply arrives. On success the interest categories are read from a nested JSON path. The list
 * then holds an interest row with the server's options and a location row backed by
 * ListType.Countries, and it goes to MyFiltrationResult.campaignsSccess. Errors are passed to
 * campaignsFailed unchanged.
 */
package com.ralnotor.ralnotor.Main.Brands_Infl.DiscoverBrands.filter;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.SelectList.ItemObject;
import com.ralnotor.ralnotor.Common.SelectList.ListType;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.FilterInfluencerSearch.FiltrationCriteriaItem;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDateFiltrationBrand {

    Context context;
    MyFiltrationResult myFiltrationResult;
    ProgressActivity progressActivity;
    ShearedPreference sharedPreferences;
    ArrayList<FiltrationCriteriaItem> arrayList;
    String TAG;
    String keyAPI;

    public GetDateFiltrationBrand(Context context, String tag, String keyAPI, ProgressActivity progressActivity, MyFiltrationResult myFiltrationResult) {
        this.context = context;
        this.TAG = tag;
        this.keyAPI = keyAPI;
        this.myFiltrationResult = myFiltrationResult;
        this.progressActivity = progressActivity;
        sharedPreferences = new ShearedPreference(context);
        // Every construction sends a request, so callers only create the object and wait for the
        // callback.
        doFiltrationSearch();
    }

    public void doFiltrationSearch() {
        // The list is recreated so that calling this again does not append a second copy of the
        // rows.
        arrayList = new ArrayList<>();
        progressActivity.showLoading();
        HashMap<String, String> hashMapParametter = new HashMap<>();
        hashMapParametter.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        new VolleyResponse(context, progressActivity).StringVolley(hashMapParametter, keyAPI, TAG, new VolleyResponse.OnResponse() {

            @Override
            public void onSuccess(String jsonString) throws JSONException {
                JSONObject response = new JSONObject(jsonString);
                progressActivity.showContent();

                // The categories are found by walking four nested keys in turn: discover brands,
                // brand search, categories, and influencer categories.
                JSONArray interestsArray = ParseJSON.getArray(ParseJSON.getObject(
                        ParseJSON.getObject(
                                ParseJSON.getObject(response, API.key_brand_filter_discover_brands_object),
                                API.key_brand_filter_brand_search_object), API.key_brand_filter_categories_object), API.key_brand_filter_influencer_categories_object);

                ArrayList<ItemObject> arrayListInterests = new ArrayList<>();
                // Each category element becomes an ItemObject holding its id and name, and these
                // are the options the interest dialog offers.
                for (int s = 0; s < interestsArray.length(); s++) {
                    JSONObject objectSector = interestsArray.getJSONObject(s);
                    ItemObject itemObjectInterests = new ItemObject();
                    itemObjectInterests.setId(ParseJSON.getString(objectSector, API.filtration_object_interests_id));
                    itemObjectInterests.setName(ParseJSON.getString(objectSector, API.filtration_object_interests_name));
                    arrayListInterests.add(itemObjectInterests);
                }

                // Both rows start with an empty selection and an empty display string, which the
                // adapter reads as "nothing selected". The last argument is the key that the
                // adapter matches to fill hashParam.
                arrayList.add(new FiltrationCriteriaItem(R.string.InfluencerInterests, R.string.InfluencerInterests, R.drawable.inf_interets, new ArrayList<ItemObject>(), "", true, true, arrayListInterests, ListType.FilterInf, "brd_interest"));
                // The location row passes null for its own options and names ListType.Countries as
                // its list type, and it differs from the interest row in the second flag.
                arrayList.add(new FiltrationCriteriaItem(R.string.InfluencerLocation, R.string.SelectCountry, R.drawable.inf_location, new ArrayList<ItemObject>(), "", true, false, null, ListType.Countries, "brd_location"));

                myFiltrationResult.campaignsSccess(arrayList);
            }

            @Override
            public void onError(String error) throws JSONException {
                // Nothing here switches the progress view back to its content state after an
                // error.
                myFiltrationResult.campaignsFailed(error);

            }
        });


    }


    public interface MyFiltrationResult {
        void campaignsSccess(ArrayList<FiltrationCriteriaItem> arrayList);

        void campaignsFailed(String error);

    }
}
