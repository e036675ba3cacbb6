/*
 * Fetches the social sign-up options for RegistrationActivity and turns them into the activity's
 * arrayList of SocialMediaObject entries. doListSocial replaces that list with an empty one and
 * sends a request with no parameters. preparingDataListSocial then fills the list from the reply
 * and sets which of the loading, divider, empty and list views are shown. doListSocial has to run
 * first because the parse step only appends to the list.
 */
package com.ralnotor.ralnotor.LaunchApp.LoginRegistration.Register;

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

public class ListSocialRegisterDataCore {

    RegistrationActivity activity;

    public ListSocialRegisterDataCore(RegistrationActivity activity) {
        this.activity = activity;
    }
    public static ListSocialRegisterDataCore sharedInstance(RegistrationActivity activity){


        return new ListSocialRegisterDataCore(activity);
    }


    /**
     * A fresh list on each call keeps entries from an earlier fetch out of the new result.
     */
    public void doListSocial(){

        activity.arrayList = new ArrayList<>();
        HashMap<String ,String> param =new HashMap<>();

        // Passing null as the progress view leaves the loading row to the visibility changes made
        // in this class.
        VolleyResponse volleyResponse = new VolleyResponse(activity,null);

        volleyResponse.StringVolley(param, API.key_list_social_login, "RegistrationActivity", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) {
                preparingDataListSocial(result);
            }

            @Override
            public void onError(String result) throws JSONException {
                activity.linearItemLoading.setVisibility(View.GONE);
                activity.linearLayoutOr.setVisibility(View.GONE);
                activity.recyclerViewSocial.setVisibility(View.GONE);
            }


        });

    }
    public void preparingDataListSocial(String result){

        try {
            JSONObject object = new JSONObject(result);

            JSONArray jsonArray = ParseJSON.getArray(object,API.list_social_login_object);


            for (int i=0;i<jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                SocialMediaObject mediaObject = new SocialMediaObject();

                // Ids other than "1", "2" and "6" match no case and are still added, with no name
                // or icon set.
                mediaObject.setId(ParseJSON.getString(jsonObject,API.list_social_login_id));

                switch (mediaObject.getId()){
                    case "1":
                        mediaObject.setName("Sing up With Facebook");
                        mediaObject.setIcon(R.drawable.facebook_app);

                        break;
                    case "2":
                        mediaObject.setName("Sing up With Twitter");
                        mediaObject.setIcon(R.drawable.twitter_w);
                        break;
                    case "6":
                        mediaObject.setName("Sing up With Google");
                        mediaObject.setIcon(R.drawable.google_w);
                        break;
                }


                activity.arrayList.add(mediaObject);
            }
            // Empty result: hide the loading row, the divider and the list. Otherwise hide loading
            // and the empty row and show the list, while the divider keeps its current visibility.
            if (activity.arrayList.size() == 0){

                activity.linearItemLoading.setVisibility(View.GONE);
                activity.linearLayoutOr.setVisibility(View.GONE);
                activity.recyclerViewSocial.setVisibility(View.GONE);

            }else {

                activity.linearItemLoading.setVisibility(View.GONE);
                activity.linearItemEmpty.setVisibility(View.GONE);
                activity.recyclerViewSocial.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // A bad reply only hides the loading row; entries added before the failing item stay
            // in the list.
            e.printStackTrace();
            activity.linearItemLoading.setVisibility(View.GONE);
        }
    }

}
