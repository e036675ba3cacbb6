/*
 * Sends a social-login request for the LoginActivity that owns it and routes the JSON reply.
 * doLoginSocial posts the session token, an OS marker, the social id, its token string and a
 * device label, then passes a successful reply to preparingDataLogin. That method hides the
 * loading view and picks an outcome: an activation dialog when the reply has an error plus an
 * inactive flag, a plain alert for other errors, or a jump to the splash screen that also stores
 * the returned API key. All screen state read here lives on the activity.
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
import com.ralnotor.ralnotor.LaunchApp.SplachScreen.SplashScreenActivity;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginSocialDataCore {

    /**
     * Activity whose form fields, session manager, preferences and progress view every method here
     * reads or drives.
     */
    LoginActivity activity;
    public LoginSocialDataCore(LoginActivity activity){

        this.activity= activity;
    }
    /**
     * Each call builds a fresh instance bound to the given activity; nothing is cached between
     * calls.
     */
    public static LoginSocialDataCore sharedInstance(LoginActivity activity){


        return new LoginSocialDataCore(activity);
    }


    public void doLoginSocial(String id , String idToken){
        HashMap<String, String> param = new HashMap<>();
        param.put(API.login_reg_social_param_token,activity.userSessionManager.getToken());
        param.put(API.login_reg_social_param_os,API.VariableAndroid);
        param.put(API.login_reg_social_param_social_id,id);
        param.put(API.login_reg_social_param_id_string,idToken);
        param.put(API.login_reg_social_param_name,getDeviceName());

        // The loading view stays up until preparingDataLogin replaces it with content; the empty
        // onError leaves it as it is.
        activity.progressActivity.showLoadingDownload(" Please wait");

        VolleyResponse volleyResponse = new VolleyResponse(activity, activity.progressActivity);

        volleyResponse.StringVolley(param, API.key_login_reg_social, "LoginActivity", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) {
                preparingDataLogin(result);
            }

            @Override
            public void onError(String result) {

            }
        });

    }

    /**
     * A reply with neither an error nor an API key only hides the loading view, and a reply that
     * fails to parse reaches showContent through the catch.
     */
    public void preparingDataLogin(String response){
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);

            activity.progressActivity.showContent();

            // The error key is checked first, so a reply holding both an error and an API key is
            // handled as an error.
            if (jsonObject.has(API.VariableError)) {



                if (jsonObject.has(API.VariableACTIVE)) {

                    String active = ParseJSON.getString(jsonObject, API.VariableACTIVE);


                    // Only the exact string "0" opens the activation dialog; any other value, such
                    // as "1", falls through to the plain error alert.
                    if (active.equals("0")){
                        MyAlertDialog myAlertDialog = new MyAlertDialog(activity, activity.getResources().getString(R.string.activate), "");
                        myAlertDialog.setTitlel(activity.getResources().getString(R.string.alert_signup_success));
                        myAlertDialog.setMessage(activity.getResources().getString(R.string.alert_signup_success_need_active));


                        myAlertDialog.addButtonCancel(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(activity, ActivationAccountActivity.class);
                                // The email is taken from the login form so the activation screen
                                // receives the address the user typed.
                                intent.putExtra("Email", activity.editTextEmail.editText.getText().toString().trim());
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        });

                        myAlertDialog.show();

                    } else {
                        String error = ParseJSON.getString(jsonObject, API.VariableError);
                        CommonFunc.alert(activity,error);
                    }

                }else {

                    String error = ParseJSON.getString(jsonObject, API.VariableError);
                    CommonFunc.alert(activity,error);
                }

            } else if (jsonObject.has(API.VariableAPI_KEY)) {

                // On success the splash screen gets the typed credentials, flags marking a social
                // login, and the activity's confirmAddAutoObject value.
                Intent intent = new Intent(activity, SplashScreenActivity.class);
                intent.putExtra("LoginActivity",true);
                intent.putExtra("pass",activity.editTextPassword.editText.getText().toString().trim());
                intent.putExtra("userLogin",activity.editTextEmail.editText.getText().toString().trim());
                intent.putExtra("isLoginSocialMedia",true);
                intent.putExtra("confirmAddAutoObject",activity.confirmAddAutoObject);
                activity.startActivity(intent);
                activity.finish();
                // startActivity and finish only schedule the screen change, so the key is still
                // stored in this same callback.
                String KEY_Api = ParseJSON.getString(jsonObject,API.VariableAPI_KEY);
                activity.sharedPreferences.setKeyApi(KEY_Api);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            activity.progressActivity.showContent();

        }

    }
    /**
     * Joins maker and model unless the model already starts with the maker name: maker "ABC" with
     * model "X1" gives "ABC X1", while model "ABC X1" stays "ABC X1". The check is case-sensitive,
     * so model "abc X1" gives "ABC abc X1".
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
