/*
 * Submits the code typed into VerifyNowDialog to the mobile-verification endpoint and updates the
 * dialog from the reply. doVerifyMobile shows the dialog's progress bar, then posts the stored API
 * key together with the code through VolleyResponse. On success the message is toasted and the
 * dialog is dismissed. On an error key, an empty body or a transport error the dialog stays open
 * with an alert. Each of these outcomes hides the progress bar, enables buttonOk and resets its
 * background to button_adv.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.VerifyNow.DataCore;

import android.view.View;
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.VerifyNow.VerifyNowDialog;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyMobileDataCore {

    VerifyNowDialog dialog;

    public VerifyMobileDataCore(VerifyNowDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Returns a new object on every call, holding the dialog by reference.
     */
    public static VerifyMobileDataCore sharedInstance(VerifyNowDialog dialog) {
        return new VerifyMobileDataCore(dialog);
    }

    /**
     * The code is sent as given; this method does not check it for emptiness or format.
     */
    public void doVerifyMobile(String code) {
        //show progress
        dialog.progressBar.setVisibility(View.VISIBLE);

        HashMap<String, String> postParam = new HashMap<>();
        postParam.put(API.VariableAPI_KEY, dialog.sharedPreferences.getApiKey());
        postParam.put(API.verify_mobile_code_param_code, code);

        new VolleyResponse(dialog.context, dialog.progressActivity).StringVolley(postParam, API.key_verify_mobile_code, "VerifyNowDialog", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {

                // An empty body is handled before parsing, since new JSONObject("") would throw
                // JSONException.
                if (response.equals("")) {

                    CommonFunc.alert(dialog.context, dialog.context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                    dialog.progressBar.setVisibility(View.GONE);
                    dialog.buttonOk.setEnabled(true);
                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                    return;
                }
                JSONObject jsonObject = new JSONObject(response);


                // Only this branch dismisses the dialog; the UI is restored first, and the server
                // message is shown as a long toast.
                if (jsonObject.has(API.Variablesuccess)) {

                    dialog.progressBar.setVisibility(View.GONE);
                    dialog.buttonOk.setEnabled(true);
                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                    Toast.makeText(dialog.context, jsonObject.getString(API.Variablesuccess), Toast.LENGTH_LONG).show();// show the success msg
                    dialog.dismiss();

                } else if (jsonObject.has(API.VariableError)) {

                    // The dialog stays open with buttonOk enabled again, so another code can be
                    // entered and sent.
                    String error = jsonObject.getString(API.VariableError);
                    CommonFunc.alert(dialog.context, error);
                    dialog.buttonOk.setEnabled(true);

                    //hide the progress
                    dialog.progressBar.setVisibility(View.GONE);
                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));

                }

            }

            @Override
            public void onError(String error) throws JSONException {

                // Unlike the error-key branch, this path does not show the transport error text;
                // it alerts the generic placeholder string instead.
                CommonFunc.alert(dialog.context, dialog.context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                dialog.progressBar.setVisibility(View.GONE);
                dialog.buttonOk.setEnabled(true);
                dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
            }
        });
    }
}
