package com.ralnotor.ralnotor.Main.More.SocialProfile.SocialGroups.GroupAccounts;

import android.widget.Toast;

import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialMediaAccounts.SocialMediaAccountsObject;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the request that deletes one account. The activity supplies the session API key and is the
 * request context. If the server refuses or the request fails, the account is put back in the
 * group's list at its position and the message is shown.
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
    public void doDeleteGroup(SocialMediaAccountsObject account, int position){

                // The request carries only the session API key and the id of the account to
                // delete.
                HashMap<String, String> params = new HashMap<>();
                params.put(API.VariableAPI_KEY, activity.userSessionManager.getApiKey());
                params.put(API.delete_account_param_accounts_id, account.getId());

                VolleyResponse volleyResponse = new VolleyResponse(activity,null);
                volleyResponse.StringVolley(params, API.key_delete_account, GroupAccountActivity.TAG, new VolleyResponse.OnResponse() {
                    @Override
                    public void onSuccess(String result) throws JSONException {
                        JSONObject results = new JSONObject(result);
                        if(results.has(API.Variablesuccess)){

                        }else {
                            putBack(account, position, results.optString(API.VariableError));
                        }

                    }
                    @Override
                    public void onError(String s) throws JSONException {
                        putBack(account, position, s);
                    }
                });

    }

    /**
     * Puts the account back where it was removed (at the end if the list has since become shorter)
     * and shows the message.
     */
    private void putBack(SocialMediaAccountsObject account, int position, String message){
        activity.item.getAccountsArrayList().add(Math.min(position, activity.item.getAccountsArrayList().size()), account);
        activity.accountsAdapter.notifyDataSetChanged();
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

}
