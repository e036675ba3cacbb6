/*
 * Loads the social login providers from the server into LoginActivity's arrayList and switches the
 * login screen between its loading, list and hidden states. doListSocial resets the list and
 * starts the request. On success preparingDataListSocial appends one entry per provider and then
 * picks which views to show. On a request error the loading row, the "or" separator and the
 * provider list are hidden.
 */
package com.ralnotor.ralnotor.LaunchApp.LoginRegistration.Login;

import android.view.View;

import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.LaunchApp.LoginRegistration.common.SocialMediaObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListSocialDataCore {

    LoginActivity activity;

    public ListSocialDataCore(LoginActivity activity) {
        this.activity = activity;
    }

    public static ListSocialDataCore sharedInstance(LoginActivity activity) {
        return new ListSocialDataCore(activity);
    }

    public void doListSocial() {
        // The list is replaced before each request, so a repeat call starts from an empty list
        // instead of adding onto old entries.
        activity.arrayList = new ArrayList<>();
        HashMap<String, String> hashMap = new HashMap<>();
        // No progress view is passed, so any loading state here comes only from linearItemLoading.
        VolleyResponse volleyResponse = new VolleyResponse(activity, null);
        volleyResponse.StringVolley(hashMap, API.key_list_social_login, "LoginActivity", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) {
                preparingDataListSocial(response);
            }

            @Override
            public void onError(String result) throws JSONException {
                activity.linearItemLoading.setVisibility(View.GONE);
                activity.linearLayoutOr.setVisibility(View.GONE);
                activity.recyclerViewSocial.setVisibility(View.GONE);
            }
        });
    }

    public void preparingDataListSocial(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = ParseJSON.getArray(jsonObject, API.list_social_login_object);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                SocialMediaObject socialObject = new SocialMediaObject();
                socialObject.setId(ParseJSON.getString(object, API.list_social_login_id));
                // Maps the server's provider ids to a label and icon: "2" Twitter, "6" Google, "1"
                // Facebook. Any other id is still added to the list, with no name or icon set
                // here.
                switch (socialObject.getId()) {
                    case "2":
                        socialObject.setName("Login With Twitter");
                        socialObject.setIcon(R.drawable.twitter_w);
                        break;
                    case "6":
                        socialObject.setName("Login With Google");
                        socialObject.setIcon(R.drawable.google_w);
                        break;
                    case "1":
                        socialObject.setName("Login With Facebook");
                        socialObject.setIcon(R.drawable.facebook_app);
                        break;
                }
                activity.arrayList.add(socialObject);
            }
            // An empty array hides the loading row, the separator and the list, and leaves
            // linearItemEmpty as it was. A non-empty one hides loading and the empty view and
            // shows the list.
            if (activity.arrayList.size() == 0) {
                activity.linearItemLoading.setVisibility(View.GONE);
                activity.linearLayoutOr.setVisibility(View.GONE);
                activity.recyclerViewSocial.setVisibility(View.GONE);
            } else {
                activity.linearItemLoading.setVisibility(View.GONE);
                activity.linearItemEmpty.setVisibility(View.GONE);
                activity.recyclerViewSocial.setVisibility(View.VISIBLE);
            }


        } catch (JSONException e) {
            // Parsing stops at the first bad element, and entries added before it stay in
            // arrayList. If the third element is not an object, for example, the first two remain.
            // Only the loading row is hidden in this case.
            e.printStackTrace();
            activity.linearItemLoading.setVisibility(View.GONE);
        }
    }
}
