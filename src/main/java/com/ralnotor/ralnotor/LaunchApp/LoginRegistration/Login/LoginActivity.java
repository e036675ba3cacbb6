/*
 * Runs the login screen: an email and password form, a list of social sign-in rows, and the SDK
 * setup each row needs. A sign-in tap validates both fields and calls LoginDataCore.doLogin. That
 * call reads the fields back from this activity and, on success, calls showAlertSavePass; either
 * dialog button ends in openSplashScreen, which stores the credentials and finishes this activity.
 * A row tap keeps the tapped row in the item field and starts the helper chosen by its id.
 * onActivityResult and the success callbacks read that same field later, so it must be set before
 * any provider result arrives.
 */
package com.ralnotor.ralnotor.LaunchApp.LoginRegistration.Login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.linkedin.platform.internals.LIAppVersion;
import com.pinterest.android.pdk.PDKCallback;
import com.pinterest.android.pdk.PDKClient;
import com.pinterest.android.pdk.PDKException;
import com.pinterest.android.pdk.PDKResponse;
import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.BottomDialogFragment;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.RecyclerItemClickListener;
import com.ralnotor.ralnotor.Common.SelectList.ItemObject;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Common.SocialHelper.FacebookHelper.FacebookConnectHelper;
import com.ralnotor.ralnotor.Common.SocialHelper.GooglePlusConnectHelper;
import com.ralnotor.ralnotor.Common.SocialHelper.LinkedinConnectHelper;
import com.ralnotor.ralnotor.Common.SocialHelper.LinkedinWebHelper.LinkedinConnectHelperWeb;
import com.ralnotor.ralnotor.Common.SocialHelper.Test.InstagramHelper2;
import com.ralnotor.ralnotor.Common.SocialHelper.TwitterConnectHelper;
import com.ralnotor.ralnotor.Common.SocialHelper.instagramSignIn.InstagramResponse;
import com.ralnotor.ralnotor.LaunchApp.LoginRegistration.Register.RegistrationActivity;
import com.ralnotor.ralnotor.LaunchApp.LoginRegistration.common.SocialMediaAdapter;
import com.ralnotor.ralnotor.LaunchApp.LoginRegistration.common.SocialMediaObject;
import com.ralnotor.ralnotor.LaunchApp.SplachScreen.SplashScreenActivity;
import com.ralnotor.ralnotor.LaunchApp.forgetPass.ForgetPasswordActivity;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto.ConfirmDialog.ConfirmAddAutoObject;
import com.ralnotor.ralnotor.R;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends RalnoTorActivity implements FacebookConnectHelper.OnFacebookConnectListener,
        GooglePlusConnectHelper.OnGoogleSignInListener,
        TwitterConnectHelper.OnTwitterSignInListener,
        LinkedinConnectHelper.OnLinkedinSignInListener,
        InstagramResponse, LinkedinConnectHelperWeb.OnLinkedinSignInListener {


    /**
     * Used as the Volley request tag that onPause cancels, as the true-valued extra key in
     * openSplashScreen, and as the tag handed to the Google helper.
     */
    public static final String TAG = "LoginActivity";
    public RecyclerView recyclerViewSocial;
    public SocialMediaAdapter adapterSocialMedia;
    /**
     * Backs adapterSocialMedia, which wraps this same instance, and is indexed by row position on
     * tap, so its order must match the adapter's rows.
     */
    public ArrayList<SocialMediaObject> arrayList;
    public MyEditText editTextEmail, editTextPassword;
    public LinearLayout linearLayoutForgetPass;
    public ProgressActivity progressActivity;
    public GooglePlusConnectHelper googlePlusConnectHelper;
    public FacebookConnectHelper facebookConnectHelper;
    public InstagramHelper2 mInstagramHelper;
    public LinkedinConnectHelperWeb linkedinConnectHelperWeb;
    public TwitterConnectHelper twitterConnectHelper;
    public LinkedinConnectHelper linkedinConnectHelper;
    public PDKClient pdkClient;
    public ConfirmAddAutoObject confirmAddAutoObject;
    Button buttonNewBonder;
    /**
     * Set by the first back press and cleared 2000 ms later by the posted Runnable; a second press
     * inside that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    LinearLayout linearItemEmpty, linearLayoutOr, linearItemLoading;
    String getEmail = "";
    /**
     * Row tapped last; its id picks the branch in onActivityResult and goes with each social login
     * request. Null until the first tap.
     */
    SocialMediaObject item;
    /**
     * Also written by LoginDataCore, which stores the API key here after a successful sign-in.
     */
    ShearedPreference sharedPreferences;
    CircularProgressButton progressButtonSignIn;
    public String id_string = "";

    /**
     * Passed to PDKClient.configureInstance in initializingPinterest.
     */
    public String appID = "YOUR_PINTEREST_APP_ID";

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
        setContentView(R.layout.activity_login);
        sharedPreferences = new ShearedPreference(this);
        // Order matters: initLayout must find the views before initListener attaches listeners to
        // them. The Google, Twitter, Pinterest and Instagram setup must also exist before
        // preparingSocialMedia shows rows that can be tapped.
        initLayout();
        initListener();
        initializingGooglePlus();
        twitterConfig();
        initializingPinterest();
        initializingInstagtam();
        preparingSocialMedia();
    }

    private void initLayout() {
        recyclerViewSocial = (RecyclerView) findViewById(R.id.recyclerViewSocial);
        editTextEmail = (MyEditText) findViewById(R.id.editTextEmail);
        editTextPassword = (MyEditText) findViewById(R.id.editTextPassowrd);
        linearLayoutForgetPass = (LinearLayout) findViewById(R.id.linearLayoutForgetPass);
        progressButtonSignIn = (CircularProgressButton) findViewById(R.id.progressButtonSignIn);
        buttonNewBonder = (Button) findViewById(R.id.buttonNewBonder);
        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);
        linearItemEmpty = (LinearLayout) findViewById(R.id.linearItemEmpty);
        linearItemLoading = (LinearLayout) findViewById(R.id.linearItemLoading);
        linearLayoutOr = (LinearLayout) findViewById(R.id.linearLayoutOr);
        // Prefills the email when the launching intent carries an "Email" extra; without one
        // getStringExtra returns null and the field keeps its text.
        getEmail = getIntent().getStringExtra("Email");
        if (getEmail != null) {
            editTextEmail.editText.setText(getEmail + "");
        }

    }

    private void initListener() {
        progressButtonSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless both fields pass their own checks; doLogin then reads the
                // field text straight from this activity.
                if (isValidFields()) {
                    LoginDataCore.sharedInstance(LoginActivity.this).doLogin();
                }
            }
        });
        buttonNewBonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, RegistrationActivity.class));
            }
        });
        linearLayoutForgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
            }
        });
        recyclerViewSocial.addOnItemTouchListener
                (new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Stored in the field, not a local, because onActivityResult and the
                        // success callbacks read it after the provider flow returns.
                        item = arrayList.get(position);
                        // Ids with no case here do nothing on tap.
                        switch (item.getId()) {
                            case "1":
                                facebookConnectHelper = new FacebookConnectHelper(LoginActivity.this,
                                        item.getName(), item.getId(), LoginActivity.this);
                                facebookConnectHelper.connect();
                                break;
                            case "2":
                                twitterConnectHelper = new TwitterConnectHelper(LoginActivity.this,
                                        item.getName(), item.getId(), LoginActivity.this);
                                twitterConnectHelper.connect();
                                break;
                            case "4":
                                mInstagramHelper.performSignIn(LoginActivity.this, item.getName(), item.getId());
                                break;
                            case "5":
                                // The native helper is built only when LIAppVersion reports the
                                // installed app as current; otherwise the web helper runs.
                                // onActivityResult routes to linkedinConnectHelper whenever it has
                                // been created.
                                if (LIAppVersion.isLIAppCurrent(LoginActivity.this)) {
                                    linkedinConnectHelper = new LinkedinConnectHelper(LoginActivity.this,
                                            item.getName(), item.getId(), LoginActivity.this);
                                    linkedinConnectHelper.connect();
                                } else {
                                    linkedinConnectHelperWeb = new LinkedinConnectHelperWeb(LoginActivity.this,
                                            item.getName(), item.getId(), LoginActivity.this);
                                    linkedinConnectHelperWeb.connect();
                                }
                                break;
                            case "6":
                                // The Google helper is built once in onCreate and reused, unlike
                                // the Facebook, Twitter and LinkedIn helpers, which are rebuilt on
                                // each tap.
                                googlePlusConnectHelper.login();
                                break;
                            case "11":
                                doGetDataPinterest();
                                break;
                        }
                    }
                }));
    }

    private void preparingSocialMedia() {
        arrayList = new ArrayList<>();
        // Shows the loading row and hides the list, starts the list request, then attaches the
        // adapter over the same arrayList.
        linearItemLoading.setVisibility(View.VISIBLE);
        recyclerViewSocial.setVisibility(View.GONE);
        ListSocialDataCore.sharedInstance(this).doListSocial();
        initializingRecyclerView();

    }

    private void initializingRecyclerView() {
        // A grid with one column, so the rows stack as a vertical list.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        adapterSocialMedia = new SocialMediaAdapter(this, arrayList);
        recyclerViewSocial.setAdapter(adapterSocialMedia);
        recyclerViewSocial.setLayoutManager(linearLayoutManager);
        recyclerViewSocial.setItemAnimator(new DefaultItemAnimator());
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring on updates.
        recyclerViewSocial.setHasFixedSize(true);
    }

    private boolean isValidFields() {
        // Returns at the first failing field, so the password is checked only after the email
        // passes.
        if (!editTextEmail.isValid()) {
            return false;
        }
        if (!editTextPassword.isValid()) {
            return false;
        }
        return true;
    }

    /**
     * Both buttons reach openSplashScreen: OK passes the trimmed password and Cancel passes an
     * empty string. That call finishes this activity before the dialog is dismissed.
     */
    public void showAlertSavePass() {
        final BottomDialogFragment bottomSheetDialog = BottomDialogFragment.getInstance();
        bottomSheetDialog.onClickListenerOk = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSplashScreen(editTextPassword.editText.getText().toString().trim());
                bottomSheetDialog.dismiss();
            }
        };
        bottomSheetDialog.onClickListenerCancel = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSplashScreen("");
                bottomSheetDialog.dismiss();
            }
        };
        bottomSheetDialog.show(getSupportFragmentManager(), "bottomSheetDialog");
    }

    /**
     * Sends the login details to the splash screen as extras, with the TAG key set to true and
     * isLoginSocialMedia set to false. It also stores the same password and trimmed email in
     * preferences, so Cancel stores an empty password. finish removes this screen from the back
     * stack.
     */
    public void openSplashScreen(String pass) {
        Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
        intent.putExtra(TAG, true);
        intent.putExtra("pass", pass);
        intent.putExtra("userLogin", editTextEmail.editText.getText().toString().trim());
        intent.putExtra("isLoginSocialMedia", false);
        sharedPreferences.setPassword(pass);
        sharedPreferences.setEmail(editTextEmail.editText.getText().toString().trim());
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Only a press within the 2000 ms window exits; otherwise the press arms the flag and
        // shows a toast.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            finish();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getResources().getString(R.string.Please_click_BACK_again_to_exit), Toast.LENGTH_SHORT).show();
            // A Handler with no arguments binds to the current (main) looper, so the reset runs on
            // the UI thread.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onPause() {
        // Cancels pending requests tagged TAG, the tag doLogin uses, and resets the sign-in
        // button's spinner before the screen leaves the foreground.
        AppController.getInstance().cancelPendingRequests(TAG);
        CommonFunc.hideKeyboard(this);
        progressButtonSignIn.revertAnimation();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK reach no helper, and nothing is forwarded when no row has
        // been tapped yet.
        if (resultCode == RESULT_OK) {
            if (item == null) {
                return;
            }
            switch (item.getId()) {
                case "6":
                    googlePlusConnectHelper.onActivityResult(requestCode, resultCode, data);
                    break;
                case "1":
                    facebookConnectHelper.onActivityResult(requestCode, resultCode, data);
                    break;
                case "2":
                    twitterConnectHelper.onActivityResult(requestCode, resultCode, data);
                    break;
                case "5":
                    // Whichever LinkedIn helper the tap created receives the result; the native
                    // one is checked first.
                    if (linkedinConnectHelper != null)
                        linkedinConnectHelper.onActivityResult(requestCode, resultCode, data);
                    else
                        linkedinConnectHelperWeb.onActivityResult(requestCode, resultCode, data);
                    break;
                case "11":
                    pdkClient.onOauthResponse(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 666 is forwarded, and only when the Google helper exists; other codes
        // are ignored here.
        if (requestCode == 666) {
            if (googlePlusConnectHelper != null)
                googlePlusConnectHelper.onRequestPermissionsResult(requestCode,
                        permissions, grantResults);
        }
    }

    /**
     * Starts the Facebook SDK and its app-event logging for this context.
     */
    private void initializingFacebookSdk() {
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
    }

    /**
     * Builds the Twitter config from the consumer key and secret resources, with debug logging,
     * and installs it through Twitter.initialize before any row tap can start a Twitter sign-in.
     */
    private void twitterConfig() {
        TwitterConfig config = new TwitterConfig.Builder(this)
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig(getResources().getString(R.string.com_twitter_sdk_android_CONSUMER_KEY),
                        getResources().getString(R.string.com_twitter_sdk_android_CONSUMER_SECRET)))
                .debug(true)
                .build();
        Twitter.initialize(config);

    }

    /**
     * Builds the Instagram helper from the client id, secret and callback URL resources, passing
     * this activity both as context and as the InstagramResponse receiver.
     */
    private void initializingInstagtam() {
        mInstagramHelper = new InstagramHelper2(getResources().getString(R.string.instagram_client_id), getResources()
                .getString(R.string.instagram_client_secret), getResources().getString(R.string.instagram_callback_url),
                this, LoginActivity.this);
    }

    /**
     * Configures the shared Pinterest client with appID and links it to this activity;
     * onActivityResult later hands OAuth replies to it for id "11".
     */
    private void initializingPinterest() {
        pdkClient = PDKClient.configureInstance(this, appID);
        pdkClient.onConnect(this);
        PDKClient.setDebugMode(true);
    }

    private void initializingGooglePlus() {
        googlePlusConnectHelper = new GooglePlusConnectHelper(this,
                this, TAG);
    }

    @Override
    public void onTwitterSuccess(ConfirmAddAutoObject confirmAddAutoObject, String email, String aToken) {
        this.confirmAddAutoObject = confirmAddAutoObject;
        LoginSocialDataCore.sharedInstance(this).doLoginSocial(item.getId(), aToken);
    }

    @Override
    public void onLinkedinSuccess(ConfirmAddAutoObject confirmAddAutoObject) {

    }

    @Override
    public void onInstagramSignInSuccess(ConfirmAddAutoObject confirmAddAutoObject) {

    }

    @Override
    public void onInstagramSignInFail(String error) {

    }

    /**
     * Requests four read and write scopes. On success it logs the reply, reads the user fields,
     * finishes this screen and logs the client out. A failure is only logged.
     */
    public void doGetDataPinterest() {
        List<String> scopes = new ArrayList<>();
        scopes.add("read_public");
        scopes.add("write_public");
        scopes.add("read_relationships");
        scopes.add("write_relationships");
        PDKCallback callback = new PDKCallback() {
            @Override
            public void onSuccess(PDKResponse response) {
                Log.d(getClass().getName(), response.getData().toString());
                String id = response.getUser().getUid();
                String name = response.getUser().getFirstName();
                String followersCount = String.valueOf(response.getUser().getFollowersCount());
                finish();
                pdkClient.logout();
            }

            @Override
            public void onFailure(PDKException exception) {
                Log.e(getClass().getName(), exception.getDetailMessage());
            }
        };
        pdkClient.login(this, scopes, callback);
    }

    /**
     * Wraps the Google account in a ConfirmAddAutoObject with one target account and sends s2 as
     * the token. String.valueOf turns a null photo Uri into the text "null" rather than throwing.
     */
    @Override
    public void OnGSignSuccess(GoogleSignInAccount googleSignInAccount, String s, String s1, String s2) {
        ConfirmAddAutoObject confirmAddAutoObject = new ConfirmAddAutoObject();
        ArrayList<ItemObject> arrayList = new ArrayList<>();
        arrayList.add(new ItemObject(googleSignInAccount.getId(), googleSignInAccount.getDisplayName(),
                String.valueOf(googleSignInAccount.getPhotoUrl()), s));
        confirmAddAutoObject.setArrayTargetAccount(arrayList);
        confirmAddAutoObject.setAccId(googleSignInAccount.getId());
        confirmAddAutoObject.setEmail(googleSignInAccount.getEmail());
        confirmAddAutoObject.setImage(String.valueOf(googleSignInAccount.getPhotoUrl()));
        // Reads item, so a Google result must follow a row tap; item is null until then.
        confirmAddAutoObject.setSocialName(item.getName());
        confirmAddAutoObject.setSocialId(item.getId());
        this.confirmAddAutoObject = confirmAddAutoObject;
        LoginSocialDataCore.sharedInstance(this).doLoginSocial(item.getId(),s2);
    }

    @Override
    public void OnGSignError(String s) {

    }

    @Override
    public void OnFacebookSuccess(ConfirmAddAutoObject confirmAddAutoObject, String s) {
        this.confirmAddAutoObject = confirmAddAutoObject;
        LoginSocialDataCore.sharedInstance(this).doLoginSocial(item.getId(),s);
    }
}
