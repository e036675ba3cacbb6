/*
 * Fetches the user's favorite lists one page at a time and deletes a favorite through the web
 * service, using the API key stored in preferences. doMyFavorite sends the current page number,
 * builds MyFavoriteObject entries from the wishlists object in the reply and passes them with the
 * total count to the caller's MyFavoriteResult. The page, total_count and isNextPage fields
 * persist between calls, so repeated doMyFavorite calls move through later pages.
 * doDeleteMyFavorite posts caller-built params and calls NotifyDeleteResult only when the reply
 * carries a success message.
 */
package com.ralnotor.ralnotor.Main.More.MyFavorite;

import android.content.Context;
import android.widget.Toast;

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

public class GetDateMyFavorite {

    /**
     * Next page to request; it starts at 1, advances by one after each reply without an error key,
     * and is never reset here.
     */
    public int page = 1;
    String TAG;
    Context context;
    ShearedPreference sharedPreferences;
    String keyAPI;
    boolean isNextPage = false;
    ProgressActivity progressActivity;
    ArrayList<MyFavoriteObject> arrayList;
    /**
     * Last count reported by the server; it keeps its earlier value when a reply has no count.
     */
    int total_count = 0;
    public interface MyFavoriteResult{
        void campaignsFailed(String msg);
        void campaignsSccess(ArrayList<MyFavoriteObject> arrayList, int total_count);
    }

    public GetDateMyFavorite(Context context, String TAG, String keyAPI, ProgressActivity progressActivity){
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        sharedPreferences = new ShearedPreference(context);
    }

    public void doMyFavorite(final MyFavoriteResult myFavoriteResult) {
        // A new list each call, so the callback gets only this page's items, not the pages before
        // it.
        arrayList = new ArrayList<>();
        isNextPage = false;
        final HashMap<String, String> params = new HashMap<String, String>();

        //params for this service
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        params.put(API.VariablePage, String.valueOf(page));

        new VolleyResponse(context, progressActivity).StringVolley(params, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // On an error reply the page is not advanced, so the next call asks for the
                    // same page again, and the caller gets an empty list.
                    if (jsonObject.has(API.VariableError)) {
                        isNextPage = false;
                        arrayList = new ArrayList<>();
                    } else {

                        // The page advances before parsing, so if parsing then fails, the next
                        // call still moves on to the following page.
                        page = page+1;
                        JSONObject jsonObject_wishlists = jsonObject.getJSONObject(API.wishlists_object);
                        if(jsonObject_wishlists.has("count")){
                            // The count arrives as a string and is parsed to an int, for example
                            // "42" becomes 42.
                            total_count = Integer.parseInt(ParseJSON.getString(jsonObject_wishlists, "count"));}
                        JSONArray jsonArray = ParseJSON.getArray(jsonObject_wishlists, API.wishlists_object_result);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject_object = jsonArray.getJSONObject(i);

                            MyFavoriteObject myFavoriteObject = new MyFavoriteObject();
                            myFavoriteObject.setWishlists_id(ParseJSON.getString(jsonObject_object, API.wishlists_object_id));
                            myFavoriteObject.setWishlists_name(ParseJSON.getString(jsonObject_object, API.wishlists_object_name));
                            myFavoriteObject.setWishlists_image(ParseJSON.getString(jsonObject_object, API.wishlists_object_image));
                            myFavoriteObject.setWishlists_count(ParseJSON.getString(jsonObject_object, API.wishlists_object_count));
                            myFavoriteObject.setLoading(false);
                            myFavoriteObject.setInfg_image_name(ParseJSON.getString(jsonObject_object, API.wishlists_object_infg_image_name));

                            //add object to arrayList
                            arrayList.add(myFavoriteObject);
                        }
                    }
                    // Both branches reach this point, so the callback also runs after an error
                    // reply, with an empty list and the last known total_count.
                    isNextPage = true;
                    myFavoriteResult.campaignsSccess(arrayList, total_count);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) throws JSONException {

            }
        });
    }

    //do delete favorite
    public interface NotifyDeleteResult{
        void notifyDelete();
    }
    /**
     * The caller builds params, so it decides which favorite is removed; this method adds nothing
     * to them.
     */
    void doDeleteMyFavorite(HashMap<String, String> params, final NotifyDeleteResult notifyDeleteResult) {
        new VolleyResponse(context, progressActivity).StringVolley(params, API.Key_delete_favorite, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {
                JSONObject jsonObject = new JSONObject(result);
                // Without a success key in the reply, no toast is shown and the caller is not
                // notified.
                if (jsonObject.has(API.Variablesuccess)) {
                    String message = jsonObject.getString(API.Variablesuccess);

                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    notifyDeleteResult.notifyDelete();
                }
            }

            @Override
            public void onError(String msg) throws JSONException {

            }
        });
    }
}
