/*
 * Screen where a user enters an email to request a password reset. onCreate inflates the layout,
 * binds the views and wires the listeners, in that order. Submitting a valid email passes it to
 * ForgetPassDataCore, which reads this activity's public buttonSubmit and progressActivity fields
 * while the request runs. onPause cancels any request tagged with TAG.
 */
package com.ralnotor.ralnotor.LaunchApp.forgetPass;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.R;

public class ForgetPasswordActivity extends RalnoTorActivity {
    /**
     * Used both as the Volley request tag and in onPause to cancel pending requests for this
     * screen.
     */
    public static final String TAG = "ForgetPasswordActivity";

    /*
     *Initialize Layout Components
     **/
    public MyEditText editTextEmail;
    public CircularProgressButton buttonSubmit;
    public Button buttonLogin;
    public ProgressActivity progressActivity;

    /**
     * Supplies RalnoTorActivity with this screen's layout for the no-connection message.
     */
    @Override
    public LinearLayout getLinearNoInternet() {
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    public void onResumeNetwork() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // findViewById needs the content view to be set, and the listeners need the bound views,
        // so these calls must stay in this order.
        initLayout();
        initListener();
    }

    /* * * * *
    * BEGIN InitLayout
    * * * */
    private void initLayout() {
        editTextEmail = (MyEditText) findViewById(R.id.editTextEmail);
        buttonSubmit = (CircularProgressButton) findViewById(R.id.buttonSubmit);
        buttonLogin = (Button) findViewById(R.id.buttonLogin);
        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);
    }
    /* * * * *
    * END InitLayout
    * * * */

    /* * * * *
    * BEGIN InitListener
    * * * */
    private void initListener() {
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidFields()) {
                    // The email text is sent exactly as typed; nothing is trimmed here.
                    ForgetPassDataCore.sharedInstance(ForgetPasswordActivity.this).doForgetPass(editTextEmail.editText.getText().toString());
                }
            }
        });
        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /*
    * END InitListener
    * * */

    /* * * * *
    * BEGIN isValidFields
    * * * */
    private boolean isValidFields() {
        // Validation is delegated entirely to MyEditText.isValid.
        if (!editTextEmail.isValid()) {
            return false;
        } else return true;
    }
    /* * * * *
    * END isValidFields
    * * * */


    /* * *
    *BEGIN onPause
    * * */
    @Override
    public void onPause() {
        // Cancels pending requests that carry this screen's TAG, and resets the submit button from
        // its loading state before the screen is left.
        AppController.getInstance().cancelPendingRequests(TAG);
        CommonFunc.hideKeyboard(this);
        buttonSubmit.revertAnimation();
        super.onPause();
    }
    /* * *
    * END onPause
    * * */

}
