/*
 * Runs the sign-up screen, which offers either email/password registration through
 * RegisterDataCore or sign-up through a social provider picked from a list that
 * ListSocialRegisterDataCore fills. Tapping a row stores it in item and starts that provider's
 * helper. The helper reports back through one of the listener callbacks, which store a
 * ConfirmAddAutoObject and, for Google, Twitter and Facebook, call
 * RegistrationSocialDataCore.doLoginSocial with the row's id and a provider token.
 * onActivityResult routes each provider's returned result to the helper of the last tapped row.
 * RegistrationSocialDataCore reads this activity's public fields directly to show progress, read
 * typed values and launch the next screen.
 */
package com.ralnotor.ralnotor.LaunchApp.LoginRegistration.Register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.linkedin.platform.internals.LIAppVersion;
import com.pinterest.android.pdk.PDKCallback;
import com.pinterest.android.pdk.PDKClient;
import com.pinterest.android.pdk.PDKException;
import com.pinterest.android.pdk.PDKResponse;
import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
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
import com.ralnotor.ralnotor.LaunchApp.LoginRegistration.AcceptTerms.AcceptTermsActivity;
import com.ralnotor.ralnotor.LaunchApp.LoginRegistration.common.SocialMediaAdapter;
import com.ralnotor.ralnotor.LaunchApp.LoginRegistration.common.SocialMediaObject;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto.ConfirmDialog.ConfirmAddAutoObject;
import com.ralnotor.ralnotor.R;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements every sign-in helper's listener interface, so this one activity receives success and
 * failure callbacks from all providers.
 */
public class RegistrationActivity extends RalnoTorActivity implements FacebookConnectHelper.OnFacebookConnectListener,
        GooglePlusConnectHelper.OnGoogleSignInListener, TwitterConnectHelper.OnTwitterSignInListener, LinkedinConnectHelper.OnLinkedinSignInListener, InstagramResponse, LinkedinConnectHelperWeb.OnLinkedinSignInListener {


    /**
     * Also used as the Volley request tag that RegistrationSocialDataCore passes and onPause
     * cancels, and as the tag given to the Google helper.
     */
    public static final String TAG = "RegistrationActivity";
    /**
     * Rows shown in the social list; onItemClick indexes it by the tapped position, so it must
     * stay in step with the adapter's rows.
     */
    public ArrayList<SocialMediaObject> arrayList;
    public SocialMediaAdapter adapterSocialMedia;

    public MyEditText editTextEmail;
    public MyEditText editTextPassword;
    public MyEditText editTextPasswordConfirm;


    public LinearLayout linearLayoutAcceptTerms;
    public TextView textViewAcceptTerms;
    public Button buttonHaveAccount;

    public ProgressActivity progressActivity;

    public RecyclerView recyclerViewSocial;
    public LinearLayout linearItemLoading;
    public LinearLayout linearItemEmpty;
    LinearLayout linearLayoutOr;

    public InstagramHelper2 mInstagramHelper;
    public FacebookConnectHelper facebookConnectHelper;
    public TwitterConnectHelper twitterConnectHelper;
    public GooglePlusConnectHelper googlePlusConnectHelper;
    public LinkedinConnectHelper linkedinConnectHelper;
    public LinkedinConnectHelperWeb linkedinConnectHelperWeb;
    public PDKClient pdkClient;

    /**
     * Profile data from the latest successful provider callback; RegistrationSocialDataCore puts
     * it in the SplashScreenActivity intent on login success.
     */
    public ConfirmAddAutoObject confirmAddAutoObject;

    /**
     * Last tapped provider row; the success callbacks and onActivityResult read its id, so they
     * rely on a row having been tapped first.
     */
    SocialMediaObject item;

    /**
     * Passed to PDKClient.configureInstance in initializingPinterest.
     */
    public String appID = "YOUR_PINTEREST_APP_ID";
    CircularProgressButton progressButtonSignUp;
    ShearedPreference sharedPreferences;
    String activated = "";


    @Override
    public LinearLayout getLinearNoInternet() {
        // Returns the layout's internet-connection view for the base activity to use.
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initLayout, since findViewById finds nothing until the layout is
        // inflated and the setText call there would then fail.
        setContentView(R.layout.activity_registration);

        sharedPreferences = new ShearedPreference(RegistrationActivity.this);


        // Views are bound before initListener attaches listeners to them, and Twitter, Google,
        // Pinterest and Instagram are set up before the list that lets a user pick them.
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
        linearItemEmpty = (LinearLayout) findViewById(R.id.linearItemEmpty);
        linearItemLoading = (LinearLayout) findViewById(R.id.linearItemLoading);


        editTextEmail = (MyEditText) findViewById(R.id.editTextEmail);
        editTextPassword = (MyEditText) findViewById(R.id.editTextPassowrd);
        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);
        editTextPasswordConfirm = (MyEditText) findViewById(R.id.editTextPasswordConfirm);
        linearLayoutAcceptTerms = (LinearLayout) findViewById(R.id.linearLayoutAcceptTerms);
        textViewAcceptTerms = (TextView) findViewById(R.id.textViewAcceptTerms);
        // The terms label string holds HTML markup, so it is rendered through Html.fromHtml rather
        // than set as plain text.
        textViewAcceptTerms.setText(Html.fromHtml(getString(R.string.signup_label_Terms)));
        progressButtonSignUp = (CircularProgressButton) findViewById(R.id.progressButtonSignUp);
        buttonHaveAccount = (Button) findViewById(R.id.buttonHaveAccount);
        linearLayoutOr = (LinearLayout) findViewById(R.id.linearLayoutOr);

    }

    private void initListener() {
        progressButtonSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Registration starts only when all three fields pass their own MyEditText checks.
                if (isValidFields()) {
                    RegisterDataCore.sharedInstance(RegistrationActivity.this).doRegistration();
                }
            }
        });

        buttonHaveAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this screen returns to the activity that opened it.
                finish();
            }
        });

        linearLayoutAcceptTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both dialog buttons open AcceptTermsActivity; OK passes key "1" and Cancel
                // passes key "2", so the terms screen can tell which choice was made.
                final MyAlertDialog alertDialogFragment = new MyAlertDialog(RegistrationActivity.this,"Influencer","advertiser");
                alertDialogFragment.setTitlel("Accept Terms");
                alertDialogFragment.addButtonOK(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), AcceptTermsActivity.class);
                        intent.putExtra("key", "1");
                        startActivity(intent);
                        alertDialogFragment.dismiss();
                    }
                });
                alertDialogFragment.addButtonCancel(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), AcceptTermsActivity.class);
                        intent.putExtra("key", "2");
                        startActivity(intent);
                        alertDialogFragment.dismiss();
                    }
                });
                 alertDialogFragment.show();

            }
        });


        recyclerViewSocial.addOnItemTouchListener(
                new RecyclerItemClickListener(RegistrationActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                         // Kept in a field so that the later provider callbacks and
                         // onActivityResult know which provider is in progress.
                         item = arrayList.get(position);

                        // Id "1" is Facebook, "2" Twitter, "4" Instagram, "5" LinkedIn, "6" Google
                        // and "11" Pinterest; any other id does nothing. The Facebook, Twitter and
                        // LinkedIn helpers are built fresh on each tap, while Google, Instagram
                        // and Pinterest reuse objects created in onCreate.
                        switch (item.getId()){
                            case "1":


                                    facebookConnectHelper = new FacebookConnectHelper(RegistrationActivity.this, item.getName(), item.getId(), RegistrationActivity.this);
                                    facebookConnectHelper.connect();

                                break;
                            case "2":
                                twitterConnectHelper = new TwitterConnectHelper(RegistrationActivity.this, item.getName(), item.getId(), RegistrationActivity.this);
                                twitterConnectHelper.connect();

                                break;
                            case "4":
                                    mInstagramHelper.performSignIn(RegistrationActivity.this, item.getName(), item.getId());

                                break;
                            case "5":


                                // The native LinkedIn helper is used only when LIAppVersion
                                // reports the installed LinkedIn app as current; otherwise the web
                                // sign-in flow runs.
                                if (LIAppVersion.isLIAppCurrent(RegistrationActivity.this)) {
                                    linkedinConnectHelper = new LinkedinConnectHelper(RegistrationActivity.this, item.getName(), item.getId(), RegistrationActivity.this);
                                    linkedinConnectHelper.connect();

                                } else {

                                    linkedinConnectHelperWeb = new LinkedinConnectHelperWeb(RegistrationActivity.this, item.getName(), item.getId(), RegistrationActivity.this);
                                    linkedinConnectHelperWeb.connect();

                                }



                                break;

                            case "6":
                                googlePlusConnectHelper.login();

                                break;

                            case "11":
                                doGetDataPinterest();
                                break;
                            default:


                                break;
                        }

                    }
                })
        );

    }


    private void preparingSocialMedia() {
        arrayList = new ArrayList<SocialMediaObject>();
        // The loading view is shown and the list hidden while the provider list is being
        // requested.
        linearItemLoading.setVisibility(View.VISIBLE);
        recyclerViewSocial.setVisibility(View.GONE);
        ListSocialRegisterDataCore.sharedInstance(RegistrationActivity.this).doListSocial();

        // The adapter is bound to the list instance created above, after the fetch has been
        // requested.
        initializingRecyclerView();
    }


    private void initializingRecyclerView() {
        // A one-column vertical grid lays rows out like a plain vertical list.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        mGridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        adapterSocialMedia = new SocialMediaAdapter(RegistrationActivity.this, arrayList);
        recyclerViewSocial.setAdapter(adapterSocialMedia);
        recyclerViewSocial.setLayoutManager(mGridLayoutManager);
        recyclerViewSocial.setItemAnimator(new DefaultItemAnimator());
        recyclerViewSocial.setHasFixedSize(true);
    }


    /**
     * Checks email, then password, then confirmation, and returns false at the first field that
     * fails.
     */
    private boolean isValidFields() {
        boolean isValid = true;
        if (!editTextEmail.isValid()) {
            return false;
        }

        if (!editTextPassword.isValid()) {
            return false;
        }
        if (!editTextPasswordConfirm.isValid()) {
            return false;
        }

        return isValid;
    }

    @Override
    public void onPause() {
        // Cancels in-flight requests tagged with TAG, including the social login request. The
        // sign-up button is also reset from its spinner state before the screen pauses.
        AppController.getInstance().cancelPendingRequests(RegistrationActivity.TAG);
        CommonFunc.hideKeyboard(this);

        progressButtonSignUp.revertAnimation();
        super.onPause();
    }


    private void twitterConfig() {

        // Configures the Twitter SDK with a consumer key and secret read from string resources and
        // with debug logging on. Twitter.initialize has to run before TwitterConnectHelper is
        // used.
        TwitterConfig config = new TwitterConfig.Builder(RegistrationActivity.this)
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig(getResources().getString(R.string.com_twitter_sdk_android_CONSUMER_KEY),
                        getResources().getString(R.string.com_twitter_sdk_android_CONSUMER_SECRET)))
                .debug(true)
                .build();

        Twitter.initialize(config);
    }



    private void initializingInstagtam() {
        // The client id, secret and callback URL come from string resources; this activity is
        // passed as both the context and the InstagramResponse listener.
        mInstagramHelper = new InstagramHelper2(
                getResources().getString(R.string.instagram_client_id),
                getResources().getString(R.string.instagram_client_secret),
                getResources().getString(R.string.instagram_callback_url),
                RegistrationActivity.this, this);

    }

    private void initializingPinterest() {
        pdkClient = PDKClient.configureInstance(RegistrationActivity.this, appID);

        // Gives the client this activity before any Pinterest login is attempted.
        pdkClient.onConnect(this);

        PDKClient.setDebugMode(true);
    }

    private void initializingGooglePlus() {

        googlePlusConnectHelper = new GooglePlusConnectHelper(RegistrationActivity.this, RegistrationActivity.this, RegistrationActivity.TAG);
    }



    public void doGetDataPinterest() {


        // Permissions requested from Pinterest at login.
        List<String> scopes = new ArrayList<String>();
        scopes.add("read_public");
        scopes.add("write_public");
        scopes.add("read_relationships");
        scopes.add("write_relationships");
        pdkClient.login(RegistrationActivity.this, scopes, new
                PDKCallback() {
                    @Override
                    public void onSuccess(PDKResponse response) {
                        Log.d(getClass().getName(), response.
                                getData().toString());
                        //Logged in user's UID

                        response.getUser().getUid();
                        //Logged in user's name
                        response.getUser().getFirstName();
                        //Logged in user's followers count
                        String.valueOf(response.getUser().getFollowersCount());

                        // On success the response data is logged, then this screen finishes and
                        // the Pinterest session is logged out; no server login request is sent for
                        // this provider.
                        finish();
                        pdkClient.logout();
                    }
                    @Override
                    public void onFailure(PDKException exception) {
                        // Failure is logged and the screen stays open.
                        Log.e(getClass().getName(), exception.getDetailMessage());
                    }
                });
    }



    @Override
    public void OnGSignSuccess(GoogleSignInAccount acct, String accessToken, String secrete, String id_string) {



        // Builds a single target account from the Google account's id, display name, photo URL and
        // access token. String.valueOf turns a missing photo URL into the text "null".
        ConfirmAddAutoObject data = new ConfirmAddAutoObject();
        ArrayList<ItemObject> itemObjects = new ArrayList<ItemObject>();
        itemObjects.add(new ItemObject(acct.getId(), acct.getDisplayName(),
                String.valueOf(acct.getPhotoUrl()), accessToken
        ));
        data.setArrayTargetAccount(itemObjects);
        data.setAccId(acct.getId());
        data.setEmail(acct.getEmail());
        data.setImage(String.valueOf(acct.getPhotoUrl()));
        // The social name and id come from the tapped row, not from the Google account.
        data.setSocialName(item.getName());
        data.setSocialId(item.getId());

        confirmAddAutoObject = data;

         // The server login gets id_string, not the access token.
         RegistrationSocialDataCore.sharedInstance(RegistrationActivity.this).
                doLoginSocial(item.getId(), id_string);


    }

    @Override
    public void OnGSignError(String strError) {

    }





    @Override
    public void onInstagramSignInSuccess(ConfirmAddAutoObject data) {

        // Instagram success only stores the profile; unlike Google, Twitter and Facebook, no
        // server login starts here.
        confirmAddAutoObject = data;

    }

    @Override
    public void onInstagramSignInFail(String error) {

    }

    @Override
    public void onTwitterSuccess(ConfirmAddAutoObject data, String email, String aToken) {

        confirmAddAutoObject = data;

        // For Twitter, aToken is sent as the id_string.
        RegistrationSocialDataCore.sharedInstance(RegistrationActivity.this).
                doLoginSocial(item.getId(), aToken);
    }

    @Override
    public void OnFacebookSuccess(ConfirmAddAutoObject data, String token) {

        confirmAddAutoObject = data;

        // For Facebook, the token is sent as the id_string.
        RegistrationSocialDataCore.sharedInstance(RegistrationActivity.this).
                doLoginSocial(item.getId(), token);

    }

    @Override
    public void onLinkedinSuccess(ConfirmAddAutoObject confirmAddAutoObject) {



    }


    @Override
    public void onResumeNetwork() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are forwarded; cancelled or failed results stop here.
        if (resultCode == RESULT_OK) {
            if(item != null){

                    // Routes to the helper of the last tapped provider. For "5", the native
                    // LinkedIn helper receives the result if it was ever created, otherwise the
                    // web helper does. "4" receives nothing here.
                    switch (item.getId()) {
                        case "1":
                            facebookConnectHelper.onActivityResult(requestCode, resultCode, data);
                            break;
                        case "2":
                            twitterConnectHelper.onActivityResult(requestCode, resultCode, data);
                            break;
                        case "5":
                            if (linkedinConnectHelper != null)
                                linkedinConnectHelper.onActivityResult(requestCode, resultCode, data);
                            else
                                linkedinConnectHelperWeb.onActivityResult(requestCode, resultCode, data);
                            break;
                        case "6":
                            googlePlusConnectHelper.onActivityResult(requestCode, resultCode, data);
                            break;
                        case "4":
                            break;


                        case "11":
                            pdkClient.onOauthResponse(requestCode, resultCode, data);

                            break;



                    }

            }



        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Only request code 666 is forwarded, and only once the Google helper exists.
            case 666: {
                if (googlePlusConnectHelper != null) {
                    googlePlusConnectHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
            break;
        }
    }
}
