/*
 * Loads the list of social media types for AddSocialAccountDialog and writes the results and view
 * states straight into that dialog's fields. doListSocial replaces the dialog's list, sends a
 * request with the stored API key in a header, and parses each array entry into an ItemObject with
 * a name, id and image. It then shows the list, or the empty view when nothing was parsed. An
 * empty response or an error shows an alert and the empty view.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile.AddAccountToGroup;

import android.view.View;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.SelectList.ItemObject;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto.AddSocialAccountDialog;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListSocialDataCore {
    AddSocialAccountDialog dialog;

    public ListSocialDataCore(AddSocialAccountDialog dialog){
        this.dialog = dialog;
    }
    /**
     * Despite its name, this creates a new instance on every call; no instance is shared between
     * calls.
     */
    public static ListSocialDataCore sharedInstance(AddSocialAccountDialog dialog){
        return new ListSocialDataCore(dialog);
    }
    public void doListSocial(){
        // The list is replaced before the request is sent, so items from an earlier call are
        // dropped and the list stays empty until parsing runs.
        dialog.arrayList = new ArrayList<>();

        HashMap<String, String> header = new HashMap<>();
        // The API key comes from the dialog's stored preferences and travels only as a header.
        header.put(API.VariableAPI_KEY, dialog.sharedPreferences.getApiKey());

        VolleyResponse volleyResponse = new VolleyResponse(dialog, null);
        volleyResponse.StringVolley(header, API.key_add_socail_media_initiat, AddSocialAccountDialog.TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                // An empty response shows the alert, hides the loading view and stops parsing.
                if (response.equals("")) {
                    CommonFunc.alert(dialog, dialog.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                    dialog.linearItemLoading.setVisibility(View.GONE);
                    dialog.linearItemEmpty.setVisibility(View.VISIBLE);
                    dialog.recyclerView.setVisibility(View.GONE);
                    return;
                }

                // Each entry must have the name, id and image keys: getString throws JSONException
                // for a missing key, which leaves onSuccess before the visibility updates below.
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = ParseJSON.getArray(jsonObject, API.socailmedia_apis_object);
                JSONObject jsonObjectInerJSONObject;
                ItemObject itemObject;
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObjectInerJSONObject = jsonArray.getJSONObject(i);
                    itemObject = new ItemObject();
                    itemObject.setName(jsonObjectInerJSONObject.getString(API.social_media_object_name));
                    itemObject.setId(jsonObjectInerJSONObject.getString(API.social_media_object_id));
                    itemObject.setImage(jsonObjectInerJSONObject.getString(API.social_media_object_image));
                    dialog.arrayList.add(itemObject);
                }
                // Example: an array of three entries adds three items and shows the list, while an
                // empty array leaves the list empty and shows the empty view.
                if (dialog.arrayList.size() == 0) {
                    dialog.linearItemLoading.setVisibility(View.GONE);
                    dialog.linearItemEmpty.setVisibility(View.VISIBLE);
                    dialog.recyclerView.setVisibility(View.GONE);
                } else {
                    dialog.linearItemLoading.setVisibility(View.GONE);
                    dialog.linearItemEmpty.setVisibility(View.GONE);
                    dialog.recyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) throws JSONException {
                // On error the list view's visibility is left unchanged; only the loading and
                // empty views are switched.
                CommonFunc.alert(dialog, error);
                dialog.linearItemLoading.setVisibility(View.GONE);
                dialog.linearItemEmpty.setVisibility(View.VISIBLE);
            }

        });
    }

}
