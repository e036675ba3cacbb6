/*
 * Sends the request that puts one account into a group. It takes the session API key from the
 * fragment and uses the fragment's activity as the request context. A response carrying the
 * success key triggers the caller's DataSetChanged callback. Any other response, and any error, is
 * dropped without a message. Each call to sharedInstance makes a new instance, so no state is
 * shared between requests.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile.SocialMediaAccounts;

import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddToGroupGroupDataCore {
    SocialMediaAccountsFragment dialog;
    public AddToGroupGroupDataCore(SocialMediaAccountsFragment dialog){
        this.dialog = dialog;
    }

    public static AddToGroupGroupDataCore sharedInstance(SocialMediaAccountsFragment dialog){
        return new AddToGroupGroupDataCore(dialog);
    }

    /**
     * This Api to Add an account to a group
     *
     */
    public void doAddGroup(String group_id, String account_id, int item, String stgIsNew, DataSetChanged dataSetChanged){
                /**
                 * Param
                 * group_id
                 * accounts_id
                 */
                HashMap<String, String> params = new HashMap<>();
                // Only the API key and the two ids are sent; the item and stgIsNew arguments are
                // not used in the request.
                params.put(API.VariableAPI_KEY, dialog.userSessionManager.getApiKey());
                params.put(API.add_to_group_param_group_id,group_id);
                params.put(API.add_to_group_param_accounts_id, account_id);

                // getActivity returns null while the fragment is not attached to an activity.
                VolleyResponse volleyResponse = new VolleyResponse(dialog.getActivity(),null);
                volleyResponse.StringVolley(params, API.key_add_to_group, "SocialMediaAccountsFragment", new VolleyResponse.OnResponse() {
                    @Override
                    public void onSuccess(String result) throws JSONException {

                        JSONObject results = new JSONObject(result);
                        // Only the presence of the success key is checked, not its value.
                        if(results.has(API.Variablesuccess)){
                           dataSetChanged.notifyData();
                        }

                    }
                    @Override
                    public void onError(String s) throws JSONException {

                    }
                });

    }


    /**
     * Implemented by the caller to redraw its list after an add is confirmed.
     */
    public interface DataSetChanged{
        void notifyData();
    }
}
