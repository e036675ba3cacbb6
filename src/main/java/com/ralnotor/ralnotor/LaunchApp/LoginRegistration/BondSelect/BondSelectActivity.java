/*
 * Screen where a newly signed-in user picks one of two account types, influencer ("1") or
 * advertiser ("2"). onCreate reopens the shared Room database, binds the views, attaches the tap
 * listeners and copies the account details from the launching Intent into public fields. A tap
 * opens a confirmation dialog. Confirming asks BondSelectDataCore to send the choice, marks the
 * chosen tile and saves the type in preferences. BondSelectDataCore reads the public fields and,
 * on success, calls back insertUser to store the account locally before it moves on to the next
 * screen.
 */
package com.ralnotor.ralnotor.LaunchApp.LoginRegistration.BondSelect;

import android.annotation.SuppressLint;
import android.arch.persistence.room.Room;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.LaunchApp.ChoosedSavedAccount.AccountItem;
import com.ralnotor.ralnotor.LaunchApp.UserType;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto.ConfirmDialog.ConfirmAddAutoObject;
import com.ralnotor.ralnotor.R;
import com.ralnotor.ralnotor.dbRoom.MyAppDataBase;

public class BondSelectActivity extends RalnoTorActivity {
    public static final String TAG = "BondSelectActivity";
    public LinearLayout linearItem;
    public TextView textViewTitle;
    public LinearLayout linearLayoutBack, linearLayoutSave;
    public ProgressBar progressBarInfluencer, progressBarAdvertiser;
    /**
     * Static, so every instance of this activity shares one database handle; onCreate closes the
     * previous handle before it builds a new one, so no more than one stays open through this
     * field.
     */
    public static MyAppDataBase dataBase;
    public ShearedPreference shearedPreference;
    public UserType userType;
    public ProgressActivity progressActivity;
    public LinearLayout linearLayoutInfluencer, linearLayoutAdvertiser;
    ConfirmAddAutoObject confirmAddAutoObject;
    /**
     * These "" defaults do not survive onCreate, because getStringExtra replaces each one and
     * gives null for any extra the Intent lacks.
     */
    public String id = "", full_name = "", userLogin = "", pass = "", user_img = "", api_key = "", BondSelect = "";
    public boolean isLoginSocialMedia = false;

    @Override
    public LinearLayout getLinearNoInternet() {
        return findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bond_select);
        if (dataBase != null)
            dataBase.close();
        // allowMainThreadQueries lets insertUser run its insert on whatever thread calls it,
        // including the main thread; without it Room throws on main-thread queries.
        dataBase = Room.databaseBuilder(getApplicationContext(),
                MyAppDataBase.class, "ralnotor.db")
                .allowMainThreadQueries()
                .build();

        // initLayout must run before initListener, because the listeners are attached to views
        // that initLayout looks up; in the other order setOnClickListener would be called on null.
        initLayout();
        initListener();
        shearedPreference = new ShearedPreference(this);
        // getSerializableExtra gives null when "object" is absent, and BondSelectDataCore forwards
        // whatever ends up here to the next screen as is.
        confirmAddAutoObject = (ConfirmAddAutoObject) getIntent().getSerializableExtra("object");
        id = getIntent().getStringExtra("id");
        full_name = getIntent().getStringExtra("full_name");
        userLogin = getIntent().getStringExtra("userLogin");
        pass = getIntent().getStringExtra("pass");
        user_img = getIntent().getStringExtra("user_img");
        api_key = getIntent().getStringExtra("api_key");
        BondSelect = getIntent().getStringExtra("BondSelect");
        isLoginSocialMedia = getIntent().getBooleanExtra("isLoginSocialMedia", false);

    }

    void initLayout() {
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewTitle.setText(getResources().getString(R.string.select_bond_title));
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);
        linearLayoutSave = (LinearLayout) findViewById(R.id.linearLayoutSave);
        progressBarInfluencer = (ProgressBar) findViewById(R.id.progressBarInfluencer);
        progressBarAdvertiser = (ProgressBar) findViewById(R.id.progressBarAdvertiser);

        linearLayoutBack.setVisibility(View.GONE);
        linearLayoutSave.setVisibility(View.GONE);

        linearLayoutAdvertiser = findViewById(R.id.linearLayoutAdvertiser);
        linearLayoutInfluencer = findViewById(R.id.linearLayoutInfluencer);
        linearItem = findViewById(R.id.linearItem);
        progressActivity = findViewById(R.id.progressActivity);

    }

    void initListener() {

        linearLayoutAdvertiser.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                // "2" is the code sent for advertiser, and the dialog's OK branch treats any code
                // other than "1" the same way.
                alertDialog(getResources().getString(R.string.alert_decider_title_adv),
                        getResources().getString(R.string.alert_decider_desc_adv),
                        "2");
            }
        });

        linearLayoutInfluencer.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                // "1" is the code sent for influencer.
                alertDialog(getResources().getString(R.string.alert_decider_title_inf),
                        getResources().getString(R.string.alert_decider_desc_inf),
                        "1");
            }
        });


    }


    /**
     * Builds a confirm/cancel dialog whose OK button commits the given type code; cancel only
     * closes the dialog and leaves the screen as it was.
     */
    void alertDialog(String title, String desc, String type) {
        MyAlertDialog alertDialogFragment = new MyAlertDialog(BondSelectActivity.this, "", "");
        alertDialogFragment.setTitlel(title);
        alertDialogFragment.setMessage(desc);
        alertDialogFragment.addButtonOK(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The container is disabled before the request goes out, then the request is
                // started, then the dialog closes.
                linearItem.setEnabled(false);
                BondSelectDataCore.sharedInstance(BondSelectActivity.this).doChooseUserType(type);
                alertDialogFragment.dismiss();
                // For the chosen tile the "_off" drawable is shown along with its progress bar,
                // while the other tile gets its plain drawable back. The type is saved to
                // preferences in this same click; nothing on this screen changes it back if the
                // request later fails.
                if (type.equals("1")) {
                    linearLayoutInfluencer.setBackground(getResources().getDrawable(R.drawable.sb_inf_off));
                    linearLayoutAdvertiser.setBackground(getResources().getDrawable(R.drawable.sb_adv));
                    progressBarInfluencer.setVisibility(View.VISIBLE);
                    progressBarAdvertiser.setVisibility(View.GONE);
                    shearedPreference.setUserType("1");
                } else {
                    linearLayoutAdvertiser.setBackground(getResources().getDrawable(R.drawable.sb_adv_off));
                    linearLayoutInfluencer.setBackground(getResources().getDrawable(R.drawable.sb_inf));
                    progressBarInfluencer.setVisibility(View.GONE);
                    progressBarAdvertiser.setVisibility(View.VISIBLE);
                    shearedPreference.setUserType("2");
                }


            }
        });
        alertDialogFragment.addButtonCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogFragment.dismiss();
            }
        });
        alertDialogFragment.show();
    }


    @Override
    public void onResumeNetwork() {

    }

    /**
     * Called by BondSelectDataCore once the server accepts the choice, with userType equal to the
     * code that was sent. Integer.parseInt throws NumberFormatException for a null or non-numeric
     * id; "42", for example, becomes uid 42.
     */
    void insertUser(String id, String full_name, String userLogin, String password, String user_img, String userType) {
        AccountItem accountItem = new AccountItem();
        accountItem.setUid(Integer.parseInt(id));
        accountItem.setName(full_name);
        accountItem.setEmail(userLogin);
        accountItem.setPass(password);
        // The social-login flag is stored as the string "1" or "0".
        accountItem.setIsLoginSocialMedia(isLoginSocialMedia ? "1" : "0");
        accountItem.setUrl_image(user_img);
        accountItem.setUserType(userType);
        dataBase.accountDao().insertAll(accountItem);
    }

    @Override
    public void onPause() {
        // The TAG passed here is the same tag BondSelectDataCore gives its request.
        AppController.getInstance().cancelPendingRequests(TAG);
        CommonFunc.hideKeyboard(BondSelectActivity.this);
        super.onPause();
    }

}
