/*
 * Sends the user's answer to one campaign invitation to the server and updates the interest dialog
 * that started it. doUpdateUserInfo chooses one of two endpoints and matching parameter names from
 * the dialog's key. It posts the API key, invitation id, action status and price. The response
 * callbacks then work only through the dialog's public fields: context, progress bar, OK button
 * and reload listener. On success they trigger a reload and close the dialog; on failure they show
 * an alert and enable the button again so the user can retry.
 */
package com.ralnotor.ralnotor.Main.More.LatestInvitations.DataCore;

import android.view.View;
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.RecommendedCampaigns.AddInterestDialog;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitationDataCore {

    /**
     * Every piece of state this class reads or changes lives on this dialog: its context,
     * preferences, key, progress bar, OK button and reload listener.
     */
    AddInterestDialog  dialog ;

    public InvitationDataCore(AddInterestDialog  dialog) {
        this.dialog = dialog ;
    }

    /**
     * Despite its name, this builds a new instance on every call and caches nothing.
     */
    public static InvitationDataCore sharedInstance(AddInterestDialog dialog) {

        return new  InvitationDataCore(dialog) ;

    }

    public void doUpdateUserInfo(String invitId,String actions,String camgn_pric) {

        HashMap<String, String> param = new HashMap<String, String>();

        param.put(API.VariableAPI_KEY, dialog.sharedPreferences.getApiKey());
        String keyvar_invitation;

        // dialog.key must be non-null or this throws. Any value other than
        // "LatestInvitationsActivity" falls through to the interest-campaign endpoint and its own
        // parameter names.
        if (dialog.key.equals("LatestInvitationsActivity")) {

            keyvar_invitation = API.key_camgn_invitation;

            param.put(API.invitation_param_invit_id, invitId);
            param.put(API.invitation_param_act_status, actions);
            param.put(API.invitation_param_campgn_price, camgn_pric);


        }
        else {
            keyvar_invitation = API.key_intrest_camgn;
            param.put(API.intrest_camgn_param_invit_id, invitId);
            param.put(API.intrest_camgn_param_act_status, actions);
            param.put(API.intrest_camgn_param_campgn_price, camgn_pric);
        }

        // A null progress view is passed, so this request drives no ProgressActivity; the dialog's
        // own progress bar and button are restored in each callback below.
        VolleyResponse volleyResponse = new VolleyResponse(dialog.context, null);
        volleyResponse.StringVolley(param, keyvar_invitation, "AddInterestDialog", new VolleyResponse.OnResponse() {

            @Override
            public void onSuccess(String result) throws JSONException {
                // An empty body counts as a failure and gets the same alert and button reset as
                // onError.
                if (result.equals("")) {

                    CommonFunc.alert(dialog.context, dialog.context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                    dialog.progressBar.setVisibility(View.GONE);
                    dialog.buttonOk.setEnabled(true);
                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                    return;

                }


                JSONObject resultJSON = new JSONObject(result);

                // The success key is checked first, so a body carrying both success and error is
                // treated as success. A body with neither key leaves the progress bar and button
                // as they are.
                if (resultJSON.has(API.Variablesuccess)) {

                    dialog.progressBar.setVisibility(View.GONE);

                    dialog.buttonOk.setEnabled(true);
                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                    // The listener is told to reload before the dialog is dismissed, while the
                    // dialog's fields are still in use.
                    dialog.addInterestInterface.reloaded();

                    Toast.makeText(dialog.context, resultJSON.getString(API.Variablesuccess), Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                } else if (resultJSON.has(API.VariableError)) {
                    String error_result = resultJSON.getString(API.VariableError);
                    CommonFunc.alert(dialog.context, error_result);
                    dialog.buttonOk.setEnabled(true);
                    dialog.progressBar.setVisibility(View.GONE);
                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                }


            }




            @Override
            public void onError(String error) throws JSONException {
                CommonFunc.alert(dialog.context, dialog.context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                dialog.progressBar.setVisibility(View.GONE);
                dialog.buttonOk.setEnabled(true);
                dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
            }
        });
    }



}
