/*
 * Adds a social account that was entered by hand in a ManualDialog. doAddGroup shows the dialog's
 * progress bars and builds the form fields, with the API key taken from the dialog's session. It
 * posts them through VolleyResponse and restores the dialog when the reply comes. A reply without
 * an "error" key makes the dialog's listener reload and closes the dialog. Any other outcome shows
 * an alert and leaves the dialog open. The class only reads the dialog's public views, so the
 * dialog must have been created first.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.DataCore;

import android.view.View;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Manual.ManualDialog;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSocialAccDataCore {

    ManualDialog dialog;

    public AddSocialAccDataCore(ManualDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Each call builds a new instance bound to the given dialog, so no state is carried from one
     * request to the next.
     */
    public static AddSocialAccDataCore sharedInstance(ManualDialog dialog) {
        return new AddSocialAccDataCore(dialog);
    }


    /**
     * The caller has already disabled the add button, and restoreUi turns it back on in both
     * callbacks. The domain is only put into the request when socialId is "8".
     */
    public void doAddGroup(String socialId, String accountName, String accountEmail, String fanCount, String domain) {
        dialog.progressBarAccountName.setVisibility(View.VISIBLE);
        dialog.progressBarEmail.setVisibility(View.VISIBLE);
        dialog.progressBarFanCount.setVisibility(View.VISIBLE);
        dialog.progressBarDomain.setVisibility(View.VISIBLE);

        HashMap<String, String> parms = new HashMap<>();
        parms.put(API.VariableAPI_KEY, dialog.userSessionManager.getApiKey());
        parms.put(API.add_accounts_param_social_id, socialId);
        // This path always sends "0" for this flag.
        parms.put(API.add_accounts_param_is_api, "0");
        parms.put(API.add_accounts_param_account_name, accountName);
        parms.put(API.add_accounts_param_account_email, accountEmail);
        parms.put(API.add_accounts_param_account_followers, fanCount);
        // Only social media id "8" carries a domain
        if (socialId.equals("8")) {
            parms.put("domain_val", domain);
        } else {
            // The domain spinner was shown above along with the others, so it is hidden again when
            // no domain is sent.
            dialog.progressBarDomain.setVisibility(View.GONE);
        }

        // ManualDialog.TAG is passed as the request tag, and no progress view is handed to
        // VolleyResponse because the dialog's own bars show progress.
        new VolleyResponse(dialog.context, null).StringVolley(parms, API.key_add_accounts, ManualDialog.TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String message) throws JSONException {
                JSONObject response = new JSONObject(message);
                // The UI is restored before the branch, so both the error reply and the success
                // reply hide the spinners and re-enable the button.
                restoreUi();


                // The server can send back a normal response body that holds an "error" key, and
                // that message is shown as it stands.
                if (response.has("error")) {
                    CommonFunc.alert(dialog.context, response.getString("error"));
                } else {
                    dialog.buttonAddAccount.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                    dialog.manualDialogInterface.reloadData();
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(String message) throws JSONException {
                CommonFunc.alert(dialog.context, message);
                restoreUi();
            }
        });
    }

    /**
     * Undoes the busy state set by doAddGroup and by the dialog's add handler: all four bars are
     * hidden and the button is enabled again.
     */
    private void restoreUi() {
        dialog.progressBarAccountName.setVisibility(View.GONE);
        dialog.progressBarEmail.setVisibility(View.GONE);
        dialog.progressBarFanCount.setVisibility(View.GONE);
        dialog.progressBarDomain.setVisibility(View.GONE);
        dialog.buttonAddAccount.setEnabled(true);
        dialog.buttonAddAccount.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
    }
}
