/*
 * Builds the edit request from the API key, group id, name and encoded image, and posts it through
 * VolleyResponse under the "AddGroupsDialog" tag. On a success reply it hands the dialog's own
 * position and object back to the listener with isEdit true. When the success key is absent, the
 * reply is routed through onError and its error text is shown in a toast. onError itself only
 * resets the progress bar and button and never dismisses the dialog, so the user can press OK
 * again.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile.SocialGroups.DataCore;

import android.view.View;
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialGroups.AddGroupsDialog;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a changed name and encoded image for an existing group. On success it resets the OK button,
 * tells the listener and closes the dialog.
 */
public class EditGroupDataCore {


    /**
     * Must carry the position and GroupsObject of the row being edited, because both are echoed
     * back to the listener unchanged.
     */
    AddGroupsDialog dialog;

    public EditGroupDataCore(AddGroupsDialog dialog) {
        this.dialog = dialog;

    }

    public static EditGroupDataCore sharedInstance(AddGroupsDialog dialog) {
        return new EditGroupDataCore(dialog);
    }

    public void doEditGroup(String groupId,String nameGroup, String imageEncoded) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put(API.VariableAPI_KEY, dialog.sharedPreferences.getApiKey());
        params.put(API.edit_group_param_group_id, groupId);
        params.put(API.edit_group_param_name, nameGroup);
        params.put(API.edit_group_param_image,imageEncoded);


        new VolleyResponse(dialog.context, null).StringVolley(params, API.key_add_group, "AddGroupsDialog", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String s) throws JSONException {

                JSONObject response = new JSONObject(s);
                // Only a reply with the success key closes the dialog. An error reply leaves it
                // open with OK usable again and says why.
                if (response.has(API.Variablesuccess)) {

                    dialog.progressBar.setVisibility(View.GONE);
                    dialog.buttonOk.setEnabled(true);
                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                    // Passing true lets the listener tell an edit from an add.
                    // SocialGroupsFragment reloads the whole list in both cases.
                    dialog.addGroupsListener.onClickListener(dialog.position, dialog.object, true);

                    dialog.dismiss();

                } else {
                    // Calling onError directly reuses its reset of the progress bar and button.
                    // optString returns an empty string when the error key is missing, so the
                    // toast can then be blank.
                    onError(response.optString(API.VariableError));
                    Toast.makeText(dialog.context, response.optString(API.VariableError), Toast.LENGTH_LONG).show();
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
