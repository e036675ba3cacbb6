/*
 * Posts a group id and the API key to the delete-group endpoint for SocialGroupsFragment. By this
 * point the fragment has already taken the row out of its local list. The reply is parsed, but
 * neither the success branch nor onError does anything with it.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile.SocialGroups.DataCore;

import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialGroups.SocialGroupsFragment;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteGroupDataCore {


    /**
     * Despite its name, this holds the fragment. Its activity is the request context, and its
     * preferences give the API key.
     */
    SocialGroupsFragment dialog;

    public DeleteGroupDataCore(SocialGroupsFragment dialog) {
        this.dialog = dialog;

    }

    public static DeleteGroupDataCore sharedInstance(SocialGroupsFragment dialog) {
        return new DeleteGroupDataCore(dialog);
    }


    public void doDeleteGroup(String groupId) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put(API.VariableAPI_KEY, dialog.sharedPreferences.getApiKey());
        params.put(API.delete_group_param_group_id, groupId);

        // The tag string equals SocialGroupsFragment.TAG, the tag the fragment passes to
        // cancelPendingRequests on pull-to-refresh.
        new VolleyResponse(dialog.getActivity(), null).StringVolley(params, API.key_delete_group, "SocialGroupsFragment", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String s) throws JSONException {

                JSONObject response = new JSONObject(s);
                if (response.has(API.Variablesuccess)) {


                }
            }

            @Override
            public void onError(String s) throws JSONException {

            }
        });
    }


}
