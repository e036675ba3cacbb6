package com.ralnotor.ralnotor.Main.More.SocialProfile.SocialGroups.GroupAccounts;

import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the request that deletes one account. The activity supplies the session API key and is the
 * request context.
 */
public class DeleteGroupAccountDataCore {
    GroupAccountActivity activity;
    public DeleteGroupAccountDataCore(GroupAccountActivity activity){
        this.activity = activity;
    }

    /**
     * Returns a new instance on every call, so no state is shared between callers.
     */
    public static DeleteGroupAccountDataCore sharedInstance(GroupAccountActivity activity){
        return new DeleteGroupAccountDataCore(activity);
    }

    /**
     * This Api to delete an account
     */
    public void doDeleteGroup(String account_id){

                // The request carries only the session API key and the id of the account to
                // delete.
                HashMap<String, String> params = new HashMap<>();
                params.put(API.VariableAPI_KEY, activity.userSessionManager.getApiKey());
                params.put(API.delete_account_param_accounts_id, account_id);

                VolleyResponse volleyResponse = new VolleyResponse(activity,null);
                volleyResponse.StringVolley(params, API.key_delete_account, GroupAccountActivity.TAG, new VolleyResponse.OnResponse() {
                    @Override
                    public void onSuccess(String result) throws JSONException {
                        JSONObject results = new JSONObject(result);
                        if(results.has(API.Variablesuccess)){

                        }

                    }
                    @Override
                    public void onError(String s) throws JSONException {

                    }
                });

    }

}
