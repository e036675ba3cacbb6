/*
 * Shows the logo and a single login button. onCreate inflates the layout, binds the two views and
 * then attaches the click listener. This order is needed because initListener uses the buttonLogin
 * that initLayout finds.
 */
package com.ralnotor.ralnotor.Welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.LaunchApp.LoginRegistration.Login.LoginActivity;
import com.ralnotor.ralnotor.R;

/**
 * First-run screen, opened by SplashScreenActivity while the "is_first" preference is true. Going
 * on clears that preference, so later starts skip this screen, and opens the login screen.
 */
public class WelcomeActivity extends RalnoTorActivity {

    ImageView imageViewLogo;
    Button buttonLogin;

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
        setContentView(R.layout.activity_welcome);
        initLayout();
        initListener();
    }

    private void initLayout() {
        imageViewLogo = (ImageView) findViewById(R.id.imageViewLogo);
        buttonLogin = (Button) findViewById(R.id.buttonLogin);
        // The logo is set in code, so it overrides any image the layout itself gives
        // imageViewLogo.
        imageViewLogo.setImageResource(R.drawable.logo_v3);
    }

    private void initListener() {
        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before the login screen starts. finish() then removes this
                // screen, so Back from the login screen does not return here.
                userSessionManager.setIsFirst(false);
                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                finish();
            }
        });
    }
}
