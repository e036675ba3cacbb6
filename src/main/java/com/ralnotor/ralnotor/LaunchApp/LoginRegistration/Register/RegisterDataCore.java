/*
 * Sends an email-and-password sign-up for RegistrationActivity and turns the JSON reply into one
 * of several dialogs. doRegistration reads the trimmed form fields and the device token, starts
 * the sign-up button's progress animation and passes a successful reply to
 * preparingDataRegistration. That method stops the animation and checks for an error key first,
 * then an info object. Errors lead to a login prompt or a plain alert. Info leads, by its
 * activation flag, either to the splash screen or to the activation screen, and the typed email
 * goes to whichever screen opens next.
 */
package com.ralnotor.ralnotor.LaunchApp.LoginRegistration.Register;

import android.content.Intent;
import android.view.View;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.LaunchApp.ActivationAccount.ActivationAccountActivity;
import com.ralnotor.ralnotor.LaunchApp.LoginRegistration.Login.LoginActivity;
import com.ralnotor.ralnotor.LaunchApp.SplachScreen.SplashScreenActivity;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterDataCore {

    RegistrationActivity activity;

    public RegisterDataCore(RegistrationActivity activity) {
        this.activity = activity;
    }
    public static RegisterDataCore sharedInstance(RegistrationActivity activity){


        return new RegisterDataCore(activity);
    }


    /**
     * Form fields are read and trimmed here and read again in the dialog handlers, so edits made
     * while the request runs reach the next screen.
     */
    public void doRegistration(){

        HashMap<String, String> param = new HashMap<>();
        param.put(API.SignUpParamEmail,activity.editTextEmail.editText.getText().toString().trim());
        param.put(API.SignUpParamPass,activity.editTextPassword.editText.getText().toString().trim());
        param.put(API.SignUpParamDevicetoken,activity.userSessionManager.getToken());

        // The animation is reverted in every outcome: request error, parsed reply and parse
        // failure.
        activity.progressButtonSignUp.startAnimation();

        VolleyResponse volleyResponse = new VolleyResponse(activity, activity.progressActivity);

        volleyResponse.StringVolley(param, API.KeySignUp, "RegistrationActivity", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) {
                preparingDataRegistration(result);
            }

            @Override
            public void onError(String result) {
                activity.progressButtonSignUp.revertAnimation();
            }


        });

    }
    public void preparingDataRegistration(String result){

        try {
            JSONObject object = new JSONObject(result);

            // The animation stops as soon as the reply parses, before any branch runs, so a reply
            // with neither key still ends it.
            activity.progressButtonSignUp.revertAnimation();


            if (object.has(API.VariableError)){


                activity.progressButtonSignUp.revertAnimation();

                String errorStr  = ParseJSON.getString(object, API.VariableError);


                // Only these two exact server messages lead to the login prompt; any other wording
                // falls through to the generic alert.
                if (errorStr.equals("Email already registered. Try login") || errorStr.equals("Check your mail.. Waiting for activation.")){

                    MyAlertDialog myAlertDialog = new MyAlertDialog(activity, "", "Login");

                    myAlertDialog.setTitlel(activity.getResources().getString(R.string.alert_signup_error_already));
                    myAlertDialog.setMessage(activity.getResources().getString(R.string.alert_signup_error_already_desc));



                    myAlertDialog.addButtonOK(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The login screen opens with the typed email, and finish takes the
                            // sign-up screen off the back stack.
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("Email",activity.editTextEmail.editText.getText().toString().trim());

                            activity.startActivity(intent);
                            activity.finish();

                        }
                    });


                    myAlertDialog.show();
                }else {
                    CommonFunc.alert(activity,errorStr);
                }



            }else  if (object.has(API.VariableInfo)) {
                // getJSONObject throws if the info value is not an object; the catch then reverts
                // the button and shows the parser's message.
                JSONObject object1 = object.getJSONObject(API.VariableInfo);

                // An info object without an activated flag shows nothing.
                if (object1.has(API.VariableACTIVATED)) {

                    // The flag is kept on the activity as well as tested here.
                    activity.activated = object1.getString(API.VariableACTIVATED);

                    // "1" sends the user to the splash screen; any other value opens the
                    // activation prompt instead.
                    if (activity.activated.equals("1")){
                        MyAlertDialog myAlertDialog = new MyAlertDialog(activity, "", "Login");

                        myAlertDialog.setTitlel(activity.getResources().getString(R.string.alert_signup_success));

                        myAlertDialog.addButtonOK(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(activity, SplashScreenActivity.class);
                                intent.putExtra("LoginActivity",true);
                                intent.putExtra("pass",activity.editTextPassword.editText.getText().toString().trim());
                                intent.putExtra("userLogin",activity.editTextEmail.editText.getText().toString().trim());
                                // Credentials are saved to preferences only when the user taps the
                                // button, not when the reply arrives.
                                activity.sharedPreferences.setPassword(activity.editTextPassword.editText.getText().toString().trim());
                                activity.sharedPreferences.setEmail(activity.editTextEmail.editText.getText().toString().trim());

                                activity.startActivity(intent);
                                activity.finish();

                            }
                        });

                        myAlertDialog.show();

                    }else {


                        MyAlertDialog myAlertDialog = new MyAlertDialog(activity, activity.getResources().getString(R.string.activate), "");
                        myAlertDialog.setTitlel(activity.getResources().getString(R.string.alert_signup_success));
                        myAlertDialog.setMessage(activity.getResources().getString(R.string.alert_signup_success_need_active));


                        myAlertDialog.addButtonCancel(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(activity, ActivationAccountActivity.class);
                                intent.putExtra("Email",activity.editTextEmail.editText.getText().toString().trim());
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        });

                        myAlertDialog.show();

                    }


                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
            activity.progressButtonSignUp.revertAnimation();
            // The parser's own message is shown to the user, for example when the reply is not
            // valid JSON.
            CommonFunc.alert(activity, e.getMessage());
        }
    }

}
