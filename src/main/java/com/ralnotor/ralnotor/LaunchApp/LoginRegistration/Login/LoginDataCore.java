/*
 * Sends the email and password sign-in and turns its JSON reply into actions on the LoginActivity
 * it wraps. doLogin builds the form map, starts the button spinner and posts through
 * VolleyResponse under LoginActivity.TAG. preparingDataLogin then checks the reply keys: an error
 * with active "0" offers account activation, any other error is shown in an alert, and a reply
 * with an API key stores it and asks whether to save the password.
 */
package com.ralnotor.ralnotor.LaunchApp.LoginRegistration.Login;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.LaunchApp.ActivationAccount.ActivationAccountActivity;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDataCore {

    LoginActivity activity;

    public LoginDataCore(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    /**
     * Builds a new instance on each call, so no state carries over between login attempts.
     */
    public static LoginDataCore sharedInstance(LoginActivity activity) {
        return new LoginDataCore(activity);
    }

    public void doLogin() {
        // Both fields are sent as typed, without trimming, along with the session token, an OS
        // marker and the device name.
        HashMap<String, String> map = new HashMap<>();
        map.put(API.SingInParamUser, activity.editTextEmail.editText.getText().toString());
        map.put(API.SingInParamPass, activity.editTextPassword.editText.getText().toString());
        map.put(API.SingInParamToken, activity.userSessionManager.getToken());
        map.put(API.SingInParamOS, API.VariableAndroid);
        map.put(API.SingInParamDeviceName, getDeviceName());
        activity.progressButtonSignIn.startAnimation();
        new VolleyResponse(activity, activity.progressActivity).StringVolley(map,
                API.KeySingIn, LoginActivity.TAG, new VolleyResponse.OnResponse() {
                    @Override
                    public void onSuccess(String response) {
                        preparingDataLogin(response);
                    }

                    @Override
                    public void onError(String error) {
                        activity.progressButtonSignIn.revertAnimation();
                    }
                });
    }

    /**
     * The error key takes precedence: a reply holding both an error and an API key is treated as
     * an error.
     */
    public void preparingDataLogin(String stringResponse) {
        {
            try {
                JSONObject jObj = new JSONObject(stringResponse);
                if (jObj.has(API.VariableError)) {
                    if (jObj.has(API.VariableACTIVE)) {
                        String active = ParseJSON.getString(jObj, API.VariableACTIVE);
                        // Only the exact string "0" leads to the activation dialog; any other
                        // value shows the server's error text.
                        if (active.equals("0")) {
                            activity.progressButtonSignIn.revertAnimation();
                            MyAlertDialog myAlertDialog = new MyAlertDialog
                                    (activity, activity.getResources().getString(R.string.activate), "");
                            myAlertDialog.setTitlel(activity.getResources().getString(R.string.alert_signup_success));
                            myAlertDialog.setMessage(activity.getResources().getString(R.string.alert_signup_success_need_active));
                            // The dialog's button carries the trimmed email to the activation
                            // screen and closes this screen.
                            myAlertDialog.addButtonCancel(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(activity, ActivationAccountActivity.class);
                                    intent.putExtra("Email", activity.editTextEmail.editText.getText().toString().trim());
                                    activity.startActivity(intent);
                                    activity.finish();
                                }
                            });
                            myAlertDialog.show();
                        } else {
                            String error = ParseJSON.getString(jObj, API.VariableError);
                            CommonFunc.alert(activity, error);
                            activity.progressButtonSignIn.revertAnimation();
                        }
                    } else {
                        String error = ParseJSON.getString(jObj, API.VariableError);
                        CommonFunc.alert(activity, error);
                        activity.progressButtonSignIn.revertAnimation();
                    }
                } else {
                    // A reply with neither an error key nor an API key triggers no action here.
                    if (jObj.has(API.VariableAPI_KEY)) {
                        // To show Dialog To Save Password Or Not
                        activity.showAlertSavePass();
                        activity.progressButtonSignIn.revertAnimation();
                        // The key is stored in the same pass as showing the dialog, so it is saved
                        // before any dialog button can call openSplashScreen.
                        String keyApi = ParseJSON.getString(jObj, API.VariableAPI_KEY);
                        activity.sharedPreferences.setKeyApi(keyApi);

                    }

                }
            } catch (JSONException e) {
                // A reply that is not valid JSON only resets the button; the user sees no alert.
                e.printStackTrace();
                activity.progressButtonSignIn.revertAnimation();
            }
        }
    }

    /**
     * Omits a repeated maker prefix: maker "Maker" with model "Maker Z5" gives "Maker Z5", and
     * model "Z5" gives "Maker Z5". startsWith is case-sensitive, so "maker Z5" still gets the
     * prefix.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

}
