/*
 * Sends the request that deletes one social media account, using the API key from the fragment's
 * session, and handles the reply. A reply without the success key is sent down the same path as a
 * failed request. That path shows the message and asks the fragment to load its list again.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile.SocialMediaAccounts.DataCore;

import android.widget.Toast;

import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialMediaAccounts.SocialMediaAccountsFragment;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteAccountDataCore {

    /**
     * Supplies the session, the activity used for the request and toasts, and the list reload run
     * on error.
     */
    SocialMediaAccountsFragment fragment;

    public DeleteAccountDataCore(SocialMediaAccountsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a new object on every call, each bound to the given fragment.
     */
    public static DeleteAccountDataCore sharedInstance(SocialMediaAccountsFragment fragment) {
        return new DeleteAccountDataCore(fragment);
    }

    public void doDeleteGroup(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put(API.VariableAPI_KEY, fragment.userSessionManager.getApiKey());
        map.put(API.delete_account_param_accounts_id, id);
        VolleyResponse response = new VolleyResponse(fragment.getActivity(), null);

        // The request carries the fragment's TAG, the same tag the fragment passes to
        // cancelPendingRequests.
        response.StringVolley(map, API.key_delete_account, SocialMediaAccountsFragment.TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {
                JSONObject jsonRootObject = new JSONObject(result);

                if (jsonRootObject.has(API.Variablesuccess)) {

                } else {
                    // A reply without the success key is treated as a failure; its error text goes
                    // to onError, and that text is an empty string when the error key is missing
                    // too.
                    onError(jsonRootObject.optString(API.VariableError));
                }


            }

            @Override
            public void onError(String volleyError) throws JSONException {
                // The row was removed before the request: the list is loaded again so a refused
                // delete shows the account again.
                Toast.makeText(fragment.getActivity(), volleyError, Toast.LENGTH_LONG).show();
                fragment.getData();

            }
        });

    }

}
