/*
 * Loads the user's favorite groups from the server and returns them through a MyFavoriteResult
 * callback. The constructor stores its arguments and calls doFavoriteGroups immediately, so
 * creating an instance sends the request. The loading layout is shown while the request runs and
 * hidden on both success and error. Each array entry's id, name, image and count strings are
 * copied into a MyFavoriteObject in a fresh list, which goes to campaignsSccess.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.MyFavorite.MyFavoriteObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDateFavorite {

    Context context;
    /**
     * This value is passed as the Volley request tag, so a caller can cancel the request by the
     * same string.
     */
    String TAG;
    ShearedPreference ShearedPreferences;
    LinearLayout linearItemLoading;

    MyFavoriteResult myFavoriteResult;

    String keyAPI;

    public GetDateFavorite(Context context, String TAG, String keyAPI, LinearLayout linearItemLoading, MyFavoriteResult myFavoriteResult) {
        this.context = context;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        this.myFavoriteResult = myFavoriteResult;
        this.linearItemLoading = linearItemLoading;
        ShearedPreferences = new ShearedPreference(context);

        // Because the request starts inside the constructor, the result callback and
        // linearItemLoading must already be usable when the object is built.
        doFavoriteGroups();
    }

    ArrayList<MyFavoriteObject> arrayList;

    public void doFavoriteGroups() {

        // A fresh list is created on each call, so calling doFavoriteGroups again does not append
        // to earlier results.
        arrayList = new ArrayList<>();
        linearItemLoading.setVisibility(View.VISIBLE);

        HashMap<String, String> params = new HashMap<>();

        // The only request parameter is the API key stored in shared preferences.
        params.put(API.VariableAPI_KEY, ShearedPreferences.getApiKey());

        new VolleyResponse(context, null).StringVolley(params, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String responseCode) throws JSONException {
                linearItemLoading.setVisibility(View.GONE);
                // An empty body shows an alert and returns without calling either campaignsSccess
                // or campaignsFailed.
                if (responseCode.equals("")) {
                    CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                    return;
                }
                // Malformed JSON throws JSONException out of onSuccess instead of being reported
                // through campaignsFailed.
                JSONObject Jobject = new JSONObject(responseCode);
                JSONObject object = ParseJSON.getObject(Jobject, API.wishlists_object);
                JSONArray jsonArray = ParseJSON.getArray(object, API.wishlists_object_result);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobject = jsonArray.getJSONObject(i);

                    MyFavoriteObject favoriteObject = new MyFavoriteObject();

                    favoriteObject.setWishlists_id(ParseJSON.getString(jobject, API.wishlists_object_id));
                    favoriteObject.setWishlists_name(ParseJSON.getString(jobject, API.wishlists_object_name));
                    favoriteObject.setWishlists_image(ParseJSON.getString(jobject, API.wishlists_object_image));
                    favoriteObject.setWishlists_count(ParseJSON.getString(jobject, API.wishlists_object_count));

                    arrayList.add(favoriteObject);

                }

                // The list may be empty if the array has no entries. Callers such as
                // AddFavoriteDialogActivity check for that.
                myFavoriteResult.campaignsSccess(arrayList);

            }

            @Override
            public void onError(String responseCode) throws JSONException {
                linearItemLoading.setVisibility(View.GONE);
                // The error string from VolleyResponse is passed through unchanged.
                myFavoriteResult.campaignsFailed(responseCode);
            }
        });
    }

    public interface MyFavoriteResult {
        void campaignsSccess(ArrayList<MyFavoriteObject> arrayList);

        void campaignsFailed(String error);
    }
}
