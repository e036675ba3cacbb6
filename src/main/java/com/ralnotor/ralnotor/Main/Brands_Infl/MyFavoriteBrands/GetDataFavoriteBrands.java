/*
 * Fetches the user's favorite brands from the web service and returns them as DiscoverObject items
 * through the MyFavoriteBrands callback. Creating an instance starts the request at once: the
 * constructor stores the context, progress view, request key and listener, loads the saved API
 * key, and then calls doMyCampaigns. A successful response is parsed into a fresh list and passed
 * to campaignsSccess. A transport failure is passed to campaignsFailed with its error text.
 */
package com.ralnotor.ralnotor.Main.Brands_Infl.MyFavoriteBrands;

import android.content.Context;
import android.view.View;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.Brands_Infl.BrandsInflFragment;
import com.ralnotor.ralnotor.Main.Brands_Infl.DiscoverBrands.DiscoverObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataFavoriteBrands {
    Context context;
    ProgressActivity progressActivity;
    String TAG ;
    /**
     * Key handed to VolleyResponse.StringVolley to select the request; the fragment passes
     * API.KeyFavorite.
     */
    String keyAPI ;
    MyFavoriteBrands myFavoriteBrands ;
    /**
     * Result list, recreated on every doMyCampaigns call so a repeated call never adds to an
     * earlier result.
     */
    ArrayList<DiscoverObject> arrayList;
    ShearedPreference sharedPreferences;

    /**
     * Callback pair the caller implements: the success method gets the parsed list, and the
     * failure method gets the error text from VolleyResponse.
     */
    public interface MyFavoriteBrands{
        void campaignsSccess(ArrayList<DiscoverObject> arrayList) ;
        void campaignsFailed(String error) ;
    }

    public GetDataFavoriteBrands(Context context, String TAG, String keyAPI, ProgressActivity progressActivity ,MyFavoriteBrands myFavoriteBrands){
        this.context=context;
        this.progressActivity=progressActivity;
        this.TAG=TAG;
        this.keyAPI=keyAPI;
        this.myFavoriteBrands=myFavoriteBrands;
        // Supplies the stored API key that doMyCampaigns sends, so it has to be built before the
        // request below starts.
        sharedPreferences=new ShearedPreference(context);
        // The request fires from the constructor, so creating the object is enough; calling
        // doMyCampaigns again repeats it with a new list.
        doMyCampaigns();
    }
    public void doMyCampaigns(){
        arrayList=new ArrayList<>();
        //Create Map Parameters
        HashMap<String, String> hashMapParams = new HashMap<>();
        // The saved API key is the only parameter sent.
        hashMapParams.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        //Do Volley Request
        new VolleyResponse(context, progressActivity).StringVolley(hashMapParams, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject responseJSON = new JSONObject(response);
                // A response that carries the error key gets an error placeholder in the progress
                // view, whose button moves the shared pager back to its first page.
                if (responseJSON.has(API.VariableError)) {
                    progressActivity.showError(
                            context.getResources()
                                    .getDrawable(R.drawable.alert_error),
                            context.getResources().getString(R.string.progressActivityEmptyTitlePlaceholder),
                            context.getResources().getString(R.string.progressActivityEmptyContentPlaceholder),
                            context.getResources().getString(R.string.add_previous),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //Go back to the first page
                                    BrandsInflFragment.viewPager.setCurrentItem(0);
                                }
                            });
                } else {
                    // Each element of the favorites array becomes one DiscoverObject, in server
                    // order; for example, a three-element array gives a list of three items.
                    JSONArray myCampaignsArray = ParseJSON.getArray(responseJSON, API.favorite_object);
                    for (int i = 0; i < myCampaignsArray.length(); i++) {
                        JSONObject campaignObjectJSON = myCampaignsArray.getJSONObject(i);
                        //Parsing Campaign Object
                        DiscoverObject campaignObject = new DiscoverObject();
                        campaignObject.setDiscover_id(ParseJSON.getString(campaignObjectJSON, API.favorite_object_id));
                        campaignObject.setDiscover_name(ParseJSON.getString(campaignObjectJSON, API.favorite_object_name));
                        campaignObject.setDiscover_image(ParseJSON.getString(campaignObjectJSON, API.favorite_object_image));
                        campaignObject.setDiscover_location(ParseJSON.getString(campaignObjectJSON, API.favorite_object_location));
                        campaignObject.setDiscover_interest(ParseJSON.getString(campaignObjectJSON, API.favorite_object_interest));
                        campaignObject.setDiscover_is_added_fav(ParseJSON.getString(campaignObjectJSON, API.favorite_object_is_added_fav));

                        arrayList.add(campaignObject);

                    }

                }
                    // Sits outside the if/else, so the listener is called in both cases; after an
                    // error response it receives the still-empty list.
                    myFavoriteBrands.campaignsSccess(arrayList);
            }

            @Override
            public void onError(String error) throws JSONException {
                // Failures pass the error text through unchanged, and the progress view is left to
                // the caller.
                myFavoriteBrands.campaignsFailed(error);
            }
        });
    }
}
