/*
 * Loads the user's current plan from the server and writes it into the views of the owning
 * about-screen fragment. getCurrentPlan first resets the name, end date and price views to
 * placeholders. It then posts the stored API key through VolleyResponse, and on success fills
 * those views and the add-on block from the reply. Every view and preference it touches belongs to
 * the fragment passed in, so that fragment's views must exist before the call.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About;

import android.view.View;

import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrentPlanDataCore {

    /**
     * Owner fragment, set once by the constructor; every view, preference and progress-view access
     * goes through it.
     */
    MyProfileAdvAboutFragment fragment;

    public CurrentPlanDataCore(MyProfileAdvAboutFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a fresh instance on every call; nothing is kept between calls.
     */
    public static CurrentPlanDataCore sharedInstance(MyProfileAdvAboutFragment fragment) {
        return new CurrentPlanDataCore(fragment);
    }

    public void getCurrentPlan() {
        // Placeholders go in first so values from an earlier load are not shown while the request
        // runs. They stay in place if the reply lacks the plan object.
        fragment.textViewPackageName.setText("----");
        fragment.textViewPackageDate.setText("----");
        fragment.textViewPackagePrice.setText("----");
        HashMap<String, String> param = new HashMap<>();
        param.put(API.VariableAPI_KEY, fragment.sharedPreferences.getApiKey());
        new VolleyResponse(fragment.getActivity(), fragment.progressActivity).StringVolley(param, API.KeyCurrentPlane, "MyProfileAdvAboutFragment", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has(API.current_plane_object)) {
                    JSONObject jsonObjectSub = jsonObject.getJSONObject(API.current_plane_object);
                    String name = ParseJSON.getString(jsonObjectSub, API.current_plane_object_name);
                    String endDate = ParseJSON.getString(jsonObjectSub, API.current_plane_object_date);
                    String price = ParseJSON.getString(jsonObjectSub, API.current_plane_object_price);
                    fragment.textViewPackageName.setText(name);
                    fragment.textViewPackageDate.setText(endDate);
                    fragment.textViewPackagePrice.setText(price);
                    JSONArray jsonArray = ParseJSON.getArray(jsonObject, "addons_added");
                    // An empty add-on list hides the whole add-on block, and any entry shows it.
                    if (jsonArray.length() == 0) {
                        fragment.linearLayoutPackageAddOn.setVisibility(View.GONE);
                    } else {
                        fragment.linearLayoutPackageAddOn.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectPackage = jsonArray.getJSONObject(i);
                            fragment.textViewAddOn.setText(ParseJSON.getString(jsonObjectPackage, "pa_name"));
                            fragment.textViewTotal.setText(ParseJSON.getString(jsonObjectPackage, "pua_count"));
                            fragment.textViewRemaining.setText(ParseJSON.getString(jsonObjectPackage, "remaining"));
                        }
                    }
                }
            }

            @Override
            public void onError(String error) throws JSONException {

            }
        });
    }

}
