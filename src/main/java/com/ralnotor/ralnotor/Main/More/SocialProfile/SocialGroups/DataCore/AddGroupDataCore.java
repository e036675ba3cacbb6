/*
 * Sends a new group's name and encoded image, with the API key from the dialog's preferences, to
 * the add-group endpoint. It then drives the owning AddGroupsDialog from the reply. A reply with
 * the success key hides the progress bar, re-enables and restyles OK, reports an add to the
 * dialog's listener and dismisses the dialog. An error reply only resets the progress bar and
 * button. sharedInstance returns a fresh object on every call, so no state carries over between
 * requests.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile.SocialGroups.DataCore;

import android.view.View;

import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialGroups.AddGroupsDialog;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddGroupDataCore {


    /**
     * Supplies the context, preferences, progress bar, OK button and listener, so each must be set
     * on the dialog before doAddGroup runs.
     */
    AddGroupsDialog dialog;

    public AddGroupDataCore(AddGroupsDialog dialog) {
        this.dialog = dialog;

    }

    public static AddGroupDataCore sharedInstance(AddGroupsDialog dialog) {
        return new AddGroupDataCore(dialog);
    }

    public void doAddGroup(String nameGroup, String imageEncoded) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put(API.VariableAPI_KEY, dialog.sharedPreferences.getApiKey());
        params.put(API.add_group_param_name, nameGroup);
        params.put(API.add_group_param_image,imageEncoded);


        new VolleyResponse(dialog.context, null).StringVolley(params, API.key_add_group, "AddGroupsDialog", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String s) throws JSONException {

                JSONObject response = new JSONObject(s);
                // A reply without the success key changes nothing, leaving the progress bar and
                // button as they were. Text that is not JSON makes the JSONObject constructor
                // throw JSONException out of onSuccess.
                if (response.has(API.Variablesuccess)) {

                    dialog.progressBar.setVisibility(View.GONE);
                    dialog.buttonOk.setEnabled(true);
                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));

                    // Position 0, a null object and false mark an add rather than an edit.
                    dialog.addGroupsListener.onClickListener(0, null, false);

                    dialog.dismiss();

                }
            }

            @Override
            public void onError(String s) throws JSONException {
                dialog.progressBar.setVisibility(View.GONE);
                dialog.buttonOk.setEnabled(true);
                dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
            }
        });
    }
}
