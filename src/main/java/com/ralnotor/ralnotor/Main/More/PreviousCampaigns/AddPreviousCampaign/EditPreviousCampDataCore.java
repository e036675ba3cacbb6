/*
 * Sends an edit request for a previous campaign and turns the server's reply into UI feedback on
 * the owning activity. doEditPreviousCampaign posts the parameter map through VolleyResponse to
 * the edit endpoint, tagged with the activity's TAG so that the activity's onPause cancellation
 * covers it. The reply text is passed to preparingDataEditPreviousCampaign. That method stops the
 * activity's progress button, shows either the server's error or a success dialog, and returns to
 * the list screen when the user confirms.
 */
package com.ralnotor.ralnotor.Main.More.PreviousCampaigns.AddPreviousCampaign;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.PreviousCampaigns.PreviousCampaignsActivity;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPreviousCampDataCore {
    AddPreviousCampaignActivity activity;

    public EditPreviousCampDataCore(AddPreviousCampaignActivity activity) {
        this.activity = activity;
    }

    /**
     * Creates a new instance on every call; no state is shared between calls.
     */
    public static EditPreviousCampDataCore sharedInstance(AddPreviousCampaignActivity addPreviousCampaignActivity) {
        return new EditPreviousCampDataCore(addPreviousCampaignActivity);

    }

    void doEditPreviousCampaign(HashMap<String, String> params) {
        // The activity's ProgressActivity view is handed to VolleyResponse along with the params,
        // the endpoint key and the tag.
        new VolleyResponse(activity, activity.progressActivity).StringVolley(
                params, API.KeyEditPrevious,
                AddPreviousCampaignActivity.TAG,
                new VolleyResponse.OnResponse() {
                    @Override
                    public void onSuccess(String response) throws JSONException {
                        preparingDataEditPreviousCampaign(response);
                    }

                    @Override
                    public void onError(String error) throws JSONException {
                    }
                });

    }

    /**
     * The error key is checked before success, so a reply carrying both is treated as an error. A
     * reply with neither key only stops the button animation. A parse failure is printed, stops
     * the button animation and alerts the user.
     */
    public void preparingDataEditPreviousCampaign(String response) {
        try {

            JSONObject jsonObject = new JSONObject(response);
            // Reverting right after a successful parse stops the spinner on every branch,
            // including a reply that has neither key.
            activity.progressButtonAddPrevious.revertAnimation();
            if (jsonObject.has(API.VariableError)) {
                activity.progressButtonAddPrevious.revertAnimation();
                String errors = jsonObject.getString(API.VariableError);
                CommonFunc.alert(activity, errors);

            } else if (jsonObject.has(API.Variablesuccess)) {
                MyAlertDialog alertDialogFragment = new MyAlertDialog(activity, "", "Ok");
                alertDialogFragment.setTitlel(activity.getResources().getString(R.string.Alert));
                alertDialogFragment.setMessage("Successfully Edit");

                // OK shows a toast, opens the list screen and finishes the form. Cancel only
                // closes the dialog, leaving the form open for further edits.
                alertDialogFragment.addButtonOK(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(activity, "Successfully Edit", Toast.LENGTH_SHORT).show();
                        activity.startActivity(new Intent(activity, PreviousCampaignsActivity.class));
                        activity.finish();
                    }
                });
                alertDialogFragment.addButtonCancel(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialogFragment.dismiss();
                    }
                });
                alertDialogFragment.show();
                activity.progressButtonAddPrevious.revertAnimation();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.progressButtonAddPrevious.revertAnimation();
            CommonFunc.alert(activity, activity.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
        }

    }
}
