/*
 * Asks the server to send a new verification code and reports the outcome inside VerifyNowDialog.
 * doResendVerification posts only the stored API key to the send-verify-code endpoint through
 * VolleyResponse, using the dialog's context, progress activity and preferences. Both callbacks
 * hide loadingProgressBarClickHere and show textViewClickHere again, but this method never shows
 * that indicator itself. A success reply is alerted and also written into textViewSMS, while an
 * error reply or an empty body is only alerted.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.VerifyNow.DataCore;

import android.view.View;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.VerifyNow.VerifyNowDialog;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ResendVerificationDataCore {

    VerifyNowDialog dialog;

    public ResendVerificationDataCore(VerifyNowDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Each call builds a fresh object around the given dialog; nothing is cached or shared between
     * calls.
     */
    public static ResendVerificationDataCore sharedInstance(VerifyNowDialog dialog) {
        return new ResendVerificationDataCore(dialog);
    }

    public void doResendVerification() {

        HashMap<String, String> postParam = new HashMap<>();
        postParam.put(API.VariableAPI_KEY, dialog.sharedPreferences.getApiKey());

        new VolleyResponse(dialog.context, dialog.progressActivity).StringVolley(postParam, API.key_send_verify_code, "VerifyNowDialog", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {

                // hide the loading indicator
                dialog.loadingProgressBarClickHere.setVisibility(View.GONE);
                // Views are restored before parsing, so the link is usable again even when the
                // body is empty or new JSONObject throws.
                dialog.textViewClickHere.setVisibility(View.VISIBLE);

                // new JSONObject("") would throw, so an empty body is caught first and shown as
                // the generic placeholder message.
                if (response.equals("")) {
                    CommonFunc.alert(dialog.context, dialog.context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                    return;
                }

                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has(API.Variablesuccess)) {
                    CommonFunc.alert(dialog.context, jsonObject.getString(API.Variablesuccess));

                    //text view visibility
                    dialog.textViewSMS.setVisibility(View.VISIBLE);
                    // The same key is read again so the message also stays in textViewSMS, not
                    // only in the alert.
                    String success = jsonObject.getString(API.Variablesuccess);
                    dialog.textViewSMS.setText(success);

                } else if (jsonObject.has(API.VariableError)) {
                    String error = jsonObject.getString(API.VariableError);

                    CommonFunc.alert(dialog.context, error);
                }

            }

            @Override
            public void onError(String error) throws JSONException {
                // The error text is ignored here; no alert is shown and only the views are
                // restored.
                dialog.loadingProgressBarClickHere.setVisibility(View.GONE);
                dialog.textViewClickHere.setVisibility(View.VISIBLE);
            }
        });
    }
}
