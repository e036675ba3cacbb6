/*
 * Sends the add-previous-campaign form to the server and turns the reply into feedback on the
 * owning AddPreviousCampaignActivity. doAddPreviousCampaign posts the field map through
 * VolleyResponse, which is given the activity's progress view. It hands a successful reply to
 * preparingDataAddPreviousCampaign. That method reads the activity's progress button and
 * resources, so it must run while the activity and its views still exist.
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

public class AddPreviousCampDataCore {
    /**
     * The screen this helper updates; every path through the reply parser reverts its
     * progressButtonAddPrevious and shows alerts or dialogs on it.
     */
    AddPreviousCampaignActivity activity;

    public AddPreviousCampDataCore(AddPreviousCampaignActivity activity) {
        this.activity = activity;
    }

    /**
     * Despite the name, each call builds a new helper bound to the given activity; nothing is
     * cached or shared between calls.
     */
    public static AddPreviousCampDataCore sharedInstance(AddPreviousCampaignActivity activity) {
        return new AddPreviousCampDataCore(activity);
    }

    /**
     * The map holds the form fields sent to the API.KeyAddPrevious endpoint, with the activity
     * name passed as the request tag; only the success callback forwards the reply for parsing.
     */
    void doAddPreviousCampaign(HashMap<String, String> map) {
        VolleyResponse VolleyResponse = new VolleyResponse(activity, activity.progressActivity);
        VolleyResponse.StringVolley(map, API.KeyAddPrevious, "AddPreviousCampaignActivity", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {
                preparingDataAddPreviousCampaign(result);
            }

            @Override
            public void onError(String result) throws JSONException {

            }
        });
    }

    /**
     * The reply is a JSON object. If it has the error key, that branch wins even when the success
     * key is also present. If it has neither key, only the button animation is reverted. A reply
     * that is not JSON reverts the animation and alerts the user.
     */
    public void preparingDataAddPreviousCampaign(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Reverting before any key check means every reply that parses as JSON ends the
            // button's loading animation, including one that has neither the error key nor the
            // success key.
            activity.progressButtonAddPrevious.revertAnimation();
            if (jsonObject.has(API.VariableError)) { // error
                activity.progressButtonAddPrevious.revertAnimation();
                String errorMsg = jsonObject.getString(API.VariableError);
                CommonFunc.alert(activity, errorMsg);

            } else if (jsonObject.has(API.Variablesuccess)) {
                // The OK button reopens the campaign list and finishes this screen, so Back does
                // not return to the submitted form; the cancel button only dismisses the dialog
                // and leaves the user on the form.
                final MyAlertDialog alertDialogFragment = new MyAlertDialog(activity, "", "Ok");
                alertDialogFragment.setTitlel(activity.getResources().getString(R.string.Alert));
                alertDialogFragment.setMessage(activity.getResources().getString(R.string.SuccessfullyAdd));
                alertDialogFragment.addButtonOK(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.SuccessfullyAdd), Toast.LENGTH_SHORT).show();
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
            // Reached when the reply is not a JSON object, for example an HTML error page, so the
            // user still gets a generic error alert.
            e.printStackTrace();
            activity.progressButtonAddPrevious.revertAnimation();
            CommonFunc.alert(activity, activity.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
        }

    }
}
