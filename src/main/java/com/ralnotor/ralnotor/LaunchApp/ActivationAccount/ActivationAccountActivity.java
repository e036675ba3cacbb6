/*
 * Runs the account-activation screen, where the user enters a code and submits it or leaves for
 * the login screen. onCreate inflates the layout and creates the preferences helper, then finds
 * the views before attaching listeners, because the listeners and ActivationDataCore read these
 * public fields. A submit goes ahead only when the code field passes its own check, and
 * ActivationDataCore then drives the progress button and the network call. onPause cancels pending
 * requests filed under TAG, which is the same tag the activation request uses.
 */
package com.ralnotor.ralnotor.LaunchApp.ActivationAccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.LaunchApp.LoginRegistration.Login.LoginActivity;
import com.ralnotor.ralnotor.R;

public class ActivationAccountActivity extends RalnoTorActivity {
    /**
     * Tag the activation request is queued under and that onPause uses to cancel it.
     */
    public static final String TAG="ActivationAccountActivity";
    public CircularProgressButton progressButtonSubmit;
    public ProgressActivity progressActivity;
    public MyEditText editTextActivation;
    public Button buttonLogin;
    public TextView textViewActivition;
    /**
     * Written by ActivationDataCore, which stores the returned user and password here after a
     * successful activation.
     */
    public ShearedPreference sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation_account);
        // Created before any submit can happen, because a successful reply writes through this
        // helper.
        sharedPreferences = new ShearedPreference(this);
        initLayout();
        initListener();
    }

    private void initLayout() {
        editTextActivation=(MyEditText)findViewById(R.id.editTextActivation);
        textViewActivition=(TextView)findViewById(R.id.textViewActivition);
        progressButtonSubmit=(CircularProgressButton)findViewById(R.id.progressButtonSubmit);
        progressActivity=(ProgressActivity)findViewById(R.id.progressActivity);
        buttonLogin=(Button)findViewById(R.id.buttonLogin);
        // The title is formatted with the email only when the launching intent carries an "Email"
        // extra. Otherwise the layout's own text stays.
        if(getIntent().getStringExtra("Email")!=null){
            textViewActivition.setText(getResources().getString(R.string.activition_code_title,getIntent().getStringExtra("Email")));

        }

    }

    private void initListener() {

        progressButtonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An invalid code makes the click do nothing here, and no request is built.
                if(isValidFields())
                    ActivationDataCore.sharedInstance(ActivationAccountActivity.this).doActivation();

            }
        });
        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens login and finishes this screen, so pressing back does not return to
                // activation.
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                finish();
            }
        });
    }



    /**
     * Only the activation-code field is checked. True means the request may be sent.
     */
    private boolean isValidFields() {

        if(!editTextActivation.isValid()) {

            return false;
        }


        return true;
    }

    @Override
    public LinearLayout getLinearNoInternet() {
        // Hands the base activity the layout with id linearLayoutInternetConnections.
        return (LinearLayout)findViewById(R.id.linearLayoutInternetConnections);
    }
    @Override
    public void onPause() {
        // Cancels requests tagged TAG before hiding the keyboard and stopping the button spinner.
        AppController.getInstance().cancelPendingRequests(TAG);
        CommonFunc.hideKeyboard(this);
        // Resets the button so it is not left in its loading state when the user comes back.
        progressButtonSubmit.revertAnimation();
        super.onPause();
    }

    /**
     * Does nothing when the base activity reports that the network is back, so an interrupted
     * activation must be submitted again.
     */
    @Override
    public void onResumeNetwork() {

    }
}
