/*
 * Sends a confirmed social account to the add-accounts web service for a ConfirmDialog, showing
 * the dialog's four progress bars while the request runs. doAddAccount builds form parameters from
 * the session API key and the passed account fields, posts them through VolleyResponse, and hides
 * the bars again in both the success and the error callback. On success, the JSON reply is checked
 * for an error key. Without one, the accounts list is flagged for reload and the dialog closes.
 * The dialog must already be created, because its views and session manager are read directly.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto;

import android.view.View;
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto.ConfirmDialog.ConfirmDialog;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialMediaAccounts.SocialMediaAccountsFragment;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSocialAutomaticDataCore {

    ConfirmDialog dialog;

    public AddSocialAutomaticDataCore(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Returns a new instance on every call, bound to the given dialog; no instance is shared
     * between calls.
     */
    public static AddSocialAutomaticDataCore sharedInstance(ConfirmDialog dialog) {
        return new AddSocialAutomaticDataCore(dialog);
    }

    /**
     * accAccId goes into the account-id parameter and accPageId into the page-id parameter. The
     * caller passes an empty page id when the chosen target is the account itself.
     */
    public void doAddAccount(String socialId, String accName, String accEmail, String accFollowers, String accImage, String accAccId, String accPageId) {
        dialog.progressBarFanCount.setVisibility(View.VISIBLE);
        dialog.progressBarEmail.setVisibility(View.VISIBLE);
        dialog.progressBarSocialName.setVisibility(View.VISIBLE);
        dialog.progressBarUserName.setVisibility(View.VISIBLE);

        HashMap<String, String> Params = new HashMap<>();
        Params.put(API.VariableAPI_KEY, dialog.userSessionManager.getApiKey());
        Params.put(API.add_accounts_param_social_id, socialId);
        // Marks the account as fetched automatically from the social network rather than typed in
        // by hand.
        Params.put(API.add_accounts_param_is_api, "1");
        Params.put(API.add_accounts_param_account_name, accName);
        Params.put(API.add_accounts_param_account_email, accEmail);
        Params.put(API.add_accounts_param_account_followers, accFollowers);
        Params.put(API.add_accounts_param_account_image, accImage);
        Params.put(API.add_accounts_param_account_acc_id, accAccId);
        Params.put(API.add_accounts_param_account_page_id, accPageId);
        // ConfirmDialog.TAG is passed as the request tag, and both callbacks below touch the
        // dialog's views.
        new VolleyResponse(dialog.getContext(),null).StringVolley(Params, API.key_add_accounts, ConfirmDialog.TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) {
                try {
                    final JSONObject object = new JSONObject(response);
                    dialog.progressBarFanCount.setVisibility(View.GONE);
                    dialog.progressBarEmail.setVisibility(View.GONE);
                    dialog.progressBarSocialName.setVisibility(View.GONE);
                    dialog.progressBarUserName.setVisibility(View.GONE);
                    // The server reports failure inside a normal reply through an error key, so a
                    // successful HTTP response can still show an error toast and leave the dialog
                    // open.
                    if (object.has(API.VariableError)) {
                        String error = object.getString(API.VariableError);
                        Toast.makeText(dialog.getContext(), "" + error, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(dialog.getContext(), "Your Account Added Successfully", Toast.LENGTH_LONG).show();
                        // Static flag read by the accounts list screen so that it refetches after
                        // this dialog closes.
                        SocialMediaAccountsFragment.enableReload = true;
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON lands here after the bars were not yet
                    // hidden, so the progress bars stay visible.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) throws JSONException {
                // Hides the same four bars as the success path, so the dialog is usable again for
                // a retry.
                dialog.progressBarFanCount.setVisibility(View.GONE);
                dialog.progressBarEmail.setVisibility(View.GONE);
                dialog.progressBarSocialName.setVisibility(View.GONE);
                dialog.progressBarUserName.setVisibility(View.GONE);
                Toast.makeText(dialog.getContext(), "" + error, Toast.LENGTH_LONG).show();
            }
        });

    }
}
