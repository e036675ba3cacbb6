/*
 * Sends a proof URL to the add-proof endpoint on behalf of an UpProofDialog and updates that
 * dialog from the reply. It reads the API key, context, progress bar, OK button and callback
 * straight from the dialog's fields, so the dialog must have these set before doUpdateUserInfo is
 * called. An empty reply, an error key or a failed request hides the progress bar and re-enables
 * the OK button with its normal background. A success key does the same, and also passes the URL
 * to the dialog's callback, shows a toast and closes the dialog.
 */
package com.ralnotor.ralnotor.Main.More.CampaignDetails.Tasks;

import android.view.View;
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.UpProofDialog;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpProofDataCore {
    UpProofDialog dialog;

    public UpProofDataCore(UpProofDialog upProofDialog) {
        dialog = upProofDialog;
    }

    /**
     * Builds a new instance on each call; no instance is kept between calls.
     */
    public static UpProofDataCore sharedInstance(UpProofDialog dialog) {
        return new UpProofDataCore(dialog);
    }
    /**
     * url is sent as the proof and, on success, passed unchanged to the dialog callback, which in
     * TasksAdapter stores it as the task proof.
     */
    public void doUpdateUserInfo(String id, final String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, dialog.sharedPreferences.getApiKey());
        params.put(API.add_camgn_proof_param_id, id);
        params.put(API.add_camgn_proof_param_url, url);
        VolleyResponse volleyResponse = new VolleyResponse(dialog.context, null);
        volleyResponse.StringVolley(params, API.key_add_camgn_proof, UpProofDialog.TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                // An empty body is treated as a failure before parsing, since new JSONObject would
                // throw on it.
                if (response.equals("")) {
                    //error
                    CommonFunc.alert(dialog.context, dialog.context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                    dialog.progressBar.setVisibility(View.GONE);
                    dialog.buttonOk.setEnabled(true);
                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                    return;
                }
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has(API.Variablesuccess)) {
                    dialog.progressBar.setVisibility(View.GONE);
                    dialog.buttonOk.setEnabled(true);
                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                    // Passes the URL that was sent, not a value from the reply.
                    dialog.upProofDialogInterface.updateData(url);
                    Toast.makeText(dialog.context, "success", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                } else if (jsonObject.has(API.VariableError)) {
                    String error =jsonObject.getString(API.VariableError);
                    CommonFunc.alert(dialog.context,error);
                    dialog.buttonOk.setEnabled(true);
                    dialog.progressBar.setVisibility(View.GONE);
                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                }
            }
            @Override
            public void onError(String volleyError) throws JSONException {
                // A failed request shows the generic error text from resources and re-enables the
                // button so the upload can be tried again.
                CommonFunc.alert(dialog.context, dialog.context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                dialog.progressBar.setVisibility(View.GONE);
                dialog.buttonOk.setEnabled(true);
                dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
            }
        });
    }
}
