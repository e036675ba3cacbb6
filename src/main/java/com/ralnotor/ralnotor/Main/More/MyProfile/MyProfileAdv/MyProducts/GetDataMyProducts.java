/*
 * Fetches one page of the user's products from the endpoint named by keyAPI, sending the stored
 * API key and the current page number. It turns each entry of the result array into a
 * MyProfileAdvBrandObject. page starts at 1 and advances on every successful response, so repeated
 * doMyProducts calls on the same instance step through the pages, while a failed request leaves it
 * unchanged. Each call starts a new list, so the callback receives only that page's items together
 * with total_count.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyProducts;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyBrand.MyProfileAdvBrandObject;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataMyProducts {
    ProgressActivity progressActivity;
    Context context;
    ShearedPreference sharedPreferences;
    String TAG;
    String keyAPI;
    /**
     * The next page to request; it starts at 1 and only moves forward.
     */
    int page = 1;
    ArrayList<MyProfileAdvBrandObject> arrayList;
    /**
     * Set false when a request starts and true after any successful response, including one
     * carrying the error key.
     */
    boolean isNextPage = false;
    /**
     * Keeps the last total the server reported; it stays 0 until a response includes it.
     */
    int total_count = 0;

    public GetDataMyProducts(Context context, String TAG, String keyAPI, ProgressActivity progressActivity) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        sharedPreferences = new ShearedPreference(context);
    }

    public interface MyProductsResult {
        void campaignsSccess(ArrayList<MyProfileAdvBrandObject> arrayList, int total_count);

        void campaignsFailed(String errorCode);
    }

    public void doMyProducts(
            final MyProductsResult moreResult
    ) {
        // Results of earlier pages are not kept here; the caller has to merge each page into its
        // own list.
        arrayList = new ArrayList<>();
        isNextPage = false;
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        parmas.put(API.VariablePage, String.valueOf(page));
        new VolleyResponse(context, progressActivity)
                .StringVolley(
                        parmas,
                        keyAPI,
                        TAG,
                        new VolleyResponse.OnResponse() {
                            @Override
                            public void onSuccess(String result) throws JSONException {
                                //parse jsonData
                                JSONObject jsonObject = new JSONObject(result);
                                // page advances before the error check, so even an error-key
                                // response moves on. For example, the first call sends "1", and
                                // after its response page is 2.
                                page++;
                                // A response with the error key gives the caller an empty list.
                                if (jsonObject.has(API.VariableError)) {
                                    arrayList = new ArrayList<>();
                                    isNextPage = false;
                                } else {
                                    JSONObject jsonObject1 = jsonObject.optJSONObject(API.ObjectProducts);
                                    // total_count is optional in the response. When it is absent,
                                    // the earlier value is passed on unchanged.
                                    if (jsonObject1.has("total_count")) {
                                        total_count = Integer.parseInt(ParseJSON.getString(jsonObject1, "total_count"));
                                    }
                                    JSONArray jsonArray = ParseJSON.getArray(jsonObject1, API.VariableRESULT);
                                    JSONObject jsonObject2;
                                    MyProfileAdvBrandObject object;
                                    // Each array element becomes one object, with the product
                                    // fields mapped onto MyProfileAdvBrandObject's setters,
                                    // including the image URL and the image name.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        jsonObject2 = jsonArray.getJSONObject(i);
                                        object = new MyProfileAdvBrandObject();
                                        object.setId(ParseJSON.getString(jsonObject2, API.ProductsId));
                                        object.setProductsName(ParseJSON.getString(jsonObject2, API.ProductsName));
                                        object.setBrand_image(ParseJSON.getString(jsonObject2, API.ProductsImage));
                                        object.setDec(ParseJSON.getString(jsonObject2, API.ProductsDesc));
                                        object.setBrand_status(ParseJSON.getString(jsonObject2, API.ProductsStatus));
                                        object.setDate(ParseJSON.getString(jsonObject2, API.Productsdatetime));
                                        object.setBrand_image_name(ParseJSON.getString(jsonObject2, API.ProductsImageName));
                                        arrayList.add(object);
                                    }
                                }
                                isNextPage = true;
                                // Reached for both the error-key branch and the normal branch, so
                                // every successful response calls campaignsSccess exactly once.
                                moreResult.campaignsSccess(arrayList, total_count);
                            }

                            // On failure the error is passed on to moreResult.campaignsFailed.
                            @Override
                            public void onError(String error) throws JSONException {
                                moreResult.campaignsFailed(error);
                            }
                        });
    }

}
