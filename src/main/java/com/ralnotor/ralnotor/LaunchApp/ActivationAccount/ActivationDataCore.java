/*
 * Sends the trimmed activation code and the device token to the activation endpoint, then handles
 * the reply for ActivationAccountActivity. It reads and animates that activity's public fields
 * directly, so it can only be used once those views are bound. A reply without the error key has
 * its user and password stored in the activity's preferences, and a dialog is shown whose OK
 * button opens the splash screen with those values. A reply with the error key, or an unparsable
 * body, is shown as an alert instead.
 */
package com.ralnotor.ralnotor.LaunchApp.ActivationAccount;

import android.content.Intent;
import android.view.View;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.LaunchApp.SplachScreen.SplashScreenActivity;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationDataCore {

      /**
       * Screen whose fields this class reads and whose button it animates.
       */
      ActivationAccountActivity activity;
    public ActivationDataCore(ActivationAccountActivity activity) {
        this.activity = activity;
    }
    /**
     * Returns a fresh instance on every call, so no state carries over between submissions.
     */
    public static ActivationDataCore sharedInstance(ActivationAccountActivity activity){
        return new ActivationDataCore(activity);
    }

    /**
     * Builds the parameters, starts the button animation, then posts the request. Both callbacks
     * revert the animation.
     */
    public void doActivation() {

        HashMap<String, String> params=new HashMap<String, String>();

        // The code is trimmed, so spaces the user typed around it are not sent.
        params.put(API.ActivateAccountParamCode,activity.editTextActivation.editText.getText().toString().trim());
        // userSessionManager comes from the base activity.
        params.put(API.ActivateAccountParamDevicetoken, activity.userSessionManager.getToken());



        activity.progressButtonSubmit.startAnimation();
        // The request is filed under the activity's TAG so the activity's onPause can cancel it.
        new VolleyResponse(activity,activity.progressActivity).StringVolley(params, API.KeyActivateAccount, ActivationAccountActivity.TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                preparingDataActivation(response);
            }

            @Override
            public void onError(String message) throws JSONException {
                // On failure only the button is reset; this class raises no alert of its own.
                activity.progressButtonSubmit.revertAnimation();
            }
        });
    }

    /**
     * Parses the server reply. If the body contains the error key, that case wins over any user
     * data in it.
     */
    public void preparingDataActivation(String response) {
        try {
            // Reverted before parsing so the button stops spinning on every outcome, including a
            // JSON failure.
            activity.progressButtonSubmit.revertAnimation();
            JSONObject jsonObject=new JSONObject(response);
            // For example, a body holding only the error key with the text "bad code" shows an
            // alert reading "bad code" and stores nothing.
            if (jsonObject.has(API.VariableError)){
                final String error = ParseJSON.getString(jsonObject, API.VariableError);
                CommonFunc.alert(activity,error);
            }else{
                final String userName;
                final String Pass;
                userName = ParseJSON.getString(jsonObject, API.ActivateAccountUser);
                Pass = ParseJSON.getString(jsonObject, API.ActivateAccountPassword);
                String ID;
                ID= ParseJSON.getString(jsonObject, API.ActivateAccountUserId);

                // The value read from the user key is saved through setEmail.
                activity.sharedPreferences.setEmail(userName);
                activity.sharedPreferences.setPassword(Pass);


                MyAlertDialog myAlertDialog=new MyAlertDialog(activity,"","Login");
                myAlertDialog.setTitlel(activity.getResources().getString(R.string.alert_activation_account));
                myAlertDialog.setMessage(activity.getResources().getString(R.string.alert_activation_account_desc));

                myAlertDialog.addButtonOK(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Extras carry a true flag keyed "ActivationAccountActivity" plus the
                        // returned password and user. The activation screen finishes afterwards.
                        Intent intent = new Intent(activity,SplashScreenActivity.class);
                        intent.putExtra("ActivationAccountActivity",true);
                        intent.putExtra("pass",Pass);
                        intent.putExtra("userLogin",userName);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                });
                myAlertDialog.show();

            }
        } catch (JSONException e) {
            // A body that is not valid JSON, or that lacks an expected key, ends here. The
            // exception message is shown as an alert.
            e.printStackTrace();
            CommonFunc.alert(activity, e.getMessage());
        }
    }
}
