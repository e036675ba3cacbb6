/*
 * Sends a forgotten-password request for an email address and turns the server's JSON reply into
 * an alert on the ForgetPasswordActivity that owns it. doForgetPass starts the submit button's
 * animation and fires a request tagged with the activity's TAG. The success callback hands the raw
 * body to preparingDataForgetPass, while the error callback and the parser both revert the button
 * animation. The class keeps only a reference to the activity and reads that activity's public
 * views directly.
 */
package com.ralnotor.ralnotor.LaunchApp.forgetPass;

import android.view.View;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassDataCore {

    ForgetPasswordActivity activity;

    public ForgetPassDataCore(ForgetPasswordActivity activity) {
        this.activity = activity;
    }


    /**
     * Returns a fresh instance bound to the given activity on every call, so nothing is shared
     * between requests.
     */
    public static ForgetPassDataCore sharedInstance(ForgetPasswordActivity activity) {
        return new ForgetPassDataCore(activity);
    }


    public void doForgetPass(String email) {
        HashMap<String, String> getParams = new HashMap<>();
        getParams.put(API.forgot_pass_param, email);
        activity.buttonSubmit.startAnimation();

        // The request is tagged with ForgetPasswordActivity.TAG so that the activity's onPause can
        // cancel it through AppController.
        new VolleyResponse(activity,activity.progressActivity).StringVolley(getParams, API.key_forgot_pass, ForgetPasswordActivity.TAG ,new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) {
                preparingDataForgetPass(result);
            }

            @Override
            public void onError(String error) {
                activity.buttonSubmit.revertAnimation();
            }
        });
    }

    /**
     * Checks the info key and the error key independently, so a reply carrying both shows two
     * dialogs and a reply carrying neither shows none; in every case the button animation is
     * reverted afterwards.
     */
    public void preparingDataForgetPass(String result) {
        try {
            final JSONObject responceObject = new JSONObject(result);
            if (responceObject.has(API.VariableInfo)) {
                final String message = ParseJSON.getString(responceObject, API.VariableInfo);
                final MyAlertDialog alertDialogFragment = new MyAlertDialog(activity, "", "");
                alertDialogFragment.setTitlel(activity.getResources().getString(R.string.alert));
                alertDialogFragment.setMessage(message);
                // Dismissing the success dialog also finishes the activity, which leaves the reset
                // screen once the message has been read.
                alertDialogFragment.addButtonCancel(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialogFragment.dismiss();
                        activity.finish();
                    }
                });
                alertDialogFragment.show();
            }

            if (responceObject.has(API.VariableError)) {
                final String message = ParseJSON.getString(responceObject, API.VariableError);
                final MyAlertDialog alertDialogFragment = new MyAlertDialog(activity, "", "");
                alertDialogFragment.setTitlel(activity.getResources().getString(R.string.alert));
                alertDialogFragment.setMessage(message);
                // The error dialog only dismisses, so the user stays on the screen to correct the
                // email and submit again.
                alertDialogFragment.addButtonCancel(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialogFragment.dismiss();
                    }
                });
                alertDialogFragment.show();
            }

            activity.buttonSubmit.revertAnimation();
        } catch (JSONException e) {
            e.printStackTrace();
            activity.buttonSubmit.revertAnimation();
            CommonFunc.alert(activity, activity.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
        }
    }
}
