/*
 * Sends a social sign-in to the server and acts on the reply for RegistrationActivity, working
 * directly on that activity's public fields. doLoginSocial posts the session token, an OS marker,
 * the provider id, the provider token and the device name through VolleyResponse. On success it
 * passes the response text to preparingDataLogin. That method parses the JSON: an error with
 * ACTIVE "0" offers account activation, and any other error is shown in an alert. An API key
 * counts as a successful login, which opens the splash screen and saves the key.
 */
package com.ralnotor.ralnotor.LaunchApp.LoginRegistration.Register;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.LaunchApp.ActivationAccount.ActivationAccountActivity;
import com.ralnotor.ralnotor.LaunchApp.SplachScreen.SplashScreenActivity;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationSocialDataCore {


    RegistrationActivity activity;

    public RegistrationSocialDataCore(RegistrationActivity activity) {
        this.activity = activity;
    }


    /**
     * Each call builds a new instance bound to the given activity; nothing is kept between calls.
     */
    public static RegistrationSocialDataCore sharedInstance(RegistrationActivity mActivity) {

        return new RegistrationSocialDataCore(mActivity);
    }




    /**
     * id is the tapped row's provider id; id_string is the token or id string returned by that
     * provider's helper.
     */
    public void doLoginSocial(String id, String id_string) {

        HashMap<String, String> params = new HashMap<String, String>();
        // The session token comes from the activity's userSessionManager.
        params.put(API.login_reg_social_param_token, activity.userSessionManager.getToken());
        params.put(API.login_reg_social_param_os, API.VariableAndroid);
        params.put(API.login_reg_social_param_social_id, id);

        params.put(API.login_reg_social_param_id_string, id_string);
        String deviceName = getDeviceName();
        params.put(API.login_reg_social_param_name, deviceName);


        // Shows the loading view while the request runs; preparingDataLogin switches back to
        // content once the reply is parsed.
        activity.progressActivity.showLoadingDownload(" Please wait");
        activity.progressButtonSignUp.revertAnimation();

        // activity.TAG is passed as the request tag, so RegistrationActivity.onPause cancels this
        // request too.
        new VolleyResponse(activity, activity.progressActivity).StringVolley(params, API.key_login_reg_social, activity.TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) {
                preparingDataLogin(response);
            }

            @Override
            public void onError(String strError) {

            }
        });

    }

    /**
     * If parsing fails the exception is printed, the loading view is hidden and an alert is
     * shown. A response with neither key only hides the loading view.
     */
    public void preparingDataLogin(String responseServer) {
        try {
            JSONObject jsonObject = new JSONObject(responseServer);

            activity.progressActivity.showContent();
            // The error key is checked first, so a reply carrying both an error and an API key is
            // treated as an error.
            if (jsonObject.has(API.VariableError)) {
// error

                if (jsonObject.has(API.VariableACTIVE)) {
                    String active = ParseJSON.getString(jsonObject, API.VariableACTIVE);

                    // Only ACTIVE "0" shows the activation prompt, whose cancel button opens
                    // activation with the typed email. Any other ACTIVE value shows the error.
                    if (active.equals("0")) {

                        activity.progressButtonSignUp.revertAnimation();
                        final MyAlertDialog myAlertDialog = new MyAlertDialog(activity, activity.getResources().getString(R.string.activate)
                                , "");
                        myAlertDialog.setTitlel(activity.getResources().getString(R.string.alert_signup_success));
                        myAlertDialog.setMessage(activity.getResources().getString(R.string.alert_signup_success_need_active));

                        myAlertDialog.addButtonCancel(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent i = new Intent(activity, ActivationAccountActivity.class);
                                i.putExtra("Email", activity.editTextEmail.editText.getText().toString().trim());
                                activity.startActivity(i);
                                activity.finish();
                            }
                        });

                        myAlertDialog.show();

                    } else {
                        CommonFunc.alert(activity, ParseJSON.getString(jsonObject, API.VariableError));
                    }
                } else {

                    // An error without ACTIVE is shown as-is, and the sign-up button is reset.
                    String error = ParseJSON.getString(jsonObject, API.VariableError);

                    CommonFunc.alert(activity, error);
                    activity.progressButtonSignUp.revertAnimation();
                }

            } else if (jsonObject.has(API.VariableAPI_KEY)) {
                // login success

                Intent intent = new Intent(activity, SplashScreenActivity.class);
                // The splash screen gets a login flag, the typed password and email, a
                // social-login flag and the stored profile object.
                intent.putExtra("LoginActivity", true);
                intent.putExtra("pass", activity.editTextPassword.editText.getText().toString().trim());
                intent.putExtra("userLogin", activity.editTextEmail.editText.getText().toString().trim());
                intent.putExtra("isLoginSocialMedia", true);
                intent.putExtra("confirmAddAutoObject", activity.confirmAddAutoObject);
                activity.startActivity(intent);
                activity.finish();
                activity.progressButtonSignUp.revertAnimation();

                // finish() only schedules the activity to close, so this method keeps running and
                // the API key is still saved.
                String apiKey = ParseJSON.getString(jsonObject, API.VariableAPI_KEY);
                activity.sharedPreferences.setKeyApi(apiKey);


            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.progressActivity.showContent();
            activity.progressButtonSignUp.revertAnimation();
            CommonFunc.alert(activity, "Unexpected server response");
        }


    }

    /**
     * Avoids repeating the brand in the name: manufacturer "Acme" with model "Acme X1" gives "Acme
     * X1", and with model "X1" gives "Acme X1".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // startsWith is case-sensitive, so manufacturer "Acme" with model "ACME X1" gives "Acme
        // ACME X1".
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }




}
