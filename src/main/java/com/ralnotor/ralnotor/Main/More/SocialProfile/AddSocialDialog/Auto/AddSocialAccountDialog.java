/*
 * Runs the screen where the user picks a social network from a list and signs in to it so the
 * account can be added. onCreate sets up views and listeners, prepares the Google, Twitter and
 * Instagram helpers, reads an optional MainActivity extra, then requests the social list and
 * attaches the adapter, whose selection callback stores the chosen ItemObject in item. OK
 * dispatches on item's id to a network helper, and onActivityResult forwards results to the helper
 * that matches item. Each success callback builds or passes on a ConfirmAddAutoObject to
 * confirmDialog, and the manual link, back, OK and Cancel controls can end the screen, some
 * returning a doLoading result.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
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
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddAccountToGroup.ListSocialDataCore;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto.ConfirmDialog.ConfirmAddAutoObject;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto.ConfirmDialog.ConfirmDialog;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Manual.ManualDialog;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialGroups.AddGroupsDialog;
import com.ralnotor.ralnotor.R;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

import java.util.ArrayList;

/**
 * Implements each helper's listener so every helper reports straight back to this activity.
 */
public class AddSocialAccountDialog extends RalnoTorActivity implements
        FacebookConnectHelper.OnFacebookConnectListener,
        GooglePlusConnectHelper.OnGoogleSignInListener,
        TwitterConnectHelper.OnTwitterSignInListener,
        LinkedinConnectHelper.OnLinkedinSignInListener,
        InstagramResponse, LinkedinConnectHelperWeb.OnLinkedinSignInListener {


    public static String TAG = "AddSocialAccountDialog";
    Context context = this;
    public GooglePlusConnectHelper googlePlusConnectHelper;
    public TwitterConnectHelper twitterConnectHelper;
    public LinkedinConnectHelper linkedinConnectHelper;
    public LinkedinConnectHelperWeb linkedinConnectHelperWeb;
    public FacebookConnectHelper facebookConnectHelper;
    public InstagramHelper2 mInstagramHelper;
    public LinearLayout linearItemLoading;
    public LinearLayout linearItemEmpty;
    /**
     * Holds the MainActivity extra, normalised to an empty string so the equals checks in the
     * button listeners never see null.
     */
    String fromMainActivity = "";
    /**
     * The network the user selected; null until the adapter reports a non-null row.
     */
    ItemObject item;
    public ShearedPreference sharedPreferences;
    public RecyclerView recyclerView;
    public AddSocialAccountAdapter addSocialAccountAdapter;
    public ArrayList<ItemObject> arrayList;
    LinearLayout linearLayoutBack, linearLayoutSave, linearManual;
    public TextView textViewTitle, textViewDone;

    public Button buttonOk, buttonCancel;

    @Override
    public LinearLayout getLinearNoInternet() {
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_social_account_dialog);
        sharedPreferences = new ShearedPreference(this);

        // Views must be found before listeners are attached and before getData builds the
        // recycler, since both use these fields.
        initializingView();
        initializingListener();
        initializingGooglePlus();
        twitterConfig();
        initializingInstagtam();

        // A missing extra yields null, which is replaced with an empty string just below.
        fromMainActivity = getIntent().getStringExtra("MainActivity");
        if (fromMainActivity == null)
            fromMainActivity = "";

        getData();

    }

    private void initializingView() {
        buttonOk = (Button) findViewById(R.id.buttonOk);
        buttonCancel = (Button) findViewById(R.id.buttonCancel);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        linearItemEmpty = (LinearLayout) findViewById(R.id.linearItemEmpty);
        linearItemLoading = (LinearLayout) findViewById(R.id.linearItemLoading);
        linearManual = (LinearLayout) findViewById(R.id.linearManual);
        // The screen starts with the loading view shown and the list hidden.
        linearItemLoading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewDone = (TextView) findViewById(R.id.textViewDone);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);
        linearLayoutSave = (LinearLayout) findViewById(R.id.linearLayoutSave);

        textViewTitle.setText(getResources().getString(R.string.titelAddSocialAccount));

    }

    private void initializingListener() {

        linearManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A completed manual add finishes this activity, returning RESULT_OK with
                // doLoading set to true.
                new ManualDialog(context, new ManualDialog.ManualDialogInterface() {
                    @Override
                    public void reloadData() {
                        Intent intent = new Intent();
                        intent.putExtra("doLoading", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }).show();


            }
        });
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (item != null) {

                    // The item id selects the sign-in helper. Ids 1, 2 and 5 build a fresh helper
                    // on each tap, while 4 and 10 reuse helpers built in onCreate; any other id
                    // does nothing. These ids must stay in step with the switch in
                    // onActivityResult.
                    switch (item.getId()) {
                        case "1":
                            facebookConnectHelper = new FacebookConnectHelper(AddSocialAccountDialog.this, item.getName(), item.getId(), AddSocialAccountDialog.this);
                            facebookConnectHelper.connect();
                            break;
                        case "2":
                            twitterConnectHelper = new TwitterConnectHelper(AddSocialAccountDialog.this, item.getName(), item.getId(), AddSocialAccountDialog.this);
                            twitterConnectHelper.connect();
                            break;
                        case "4":
                            mInstagramHelper.performSignIn(AddSocialAccountDialog.this, item.getName(), item.getId());
                            break;
                        case "5":
                            linkedinConnectHelperWeb = new LinkedinConnectHelperWeb(AddSocialAccountDialog.this, item.getName(), item.getId(), AddSocialAccountDialog.this);
                            linkedinConnectHelperWeb.connect();
                            break;
                        case "10":
                            googlePlusConnectHelper.login();
                            break;
                    }


                } else {
                    // With no selection, OK behaves like Cancel: when launched with MainActivity
                    // set to 1 it returns RESULT_OK with doLoading set to true, otherwise it
                    // finishes without setting a result.
                    if (fromMainActivity.equals("1")) {
                        Intent intent = new Intent();
                        intent.putExtra("doLoading", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    finish();
                }


            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (fromMainActivity.equals("1")) {
                    Intent intent = new Intent();
                    intent.putExtra("doLoading", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                finish();
            }
        });

    }

    private void getData() {
        // Starts the social list request on the shared ListSocialDataCore, then builds the
        // recycler around arrayList.
        ListSocialDataCore.sharedInstance(this).doListSocial();
        initializingRecyclerView();

    }


    private void initializingRecyclerView() {

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(manager);
        addSocialAccountAdapter = new AddSocialAccountAdapter(arrayList, AddSocialAccountDialog.this, new AddSocialAccountAdapter.AddSocialAccountInterface() {
            @Override
            public void getData(ItemObject object) {
                // Nulls are dropped, and the adapter reports null for every unselected row, so
                // deselecting a row leaves item holding the previous choice.
                if (object != null) {
                    item = object;
                }
            }
        });

        recyclerView.setAdapter(addSocialAccountAdapter);

    }


    private void twitterConfig() {

        // Twitter is initialised with consumer credentials read from string resources, with debug
        // logging on, before TwitterConnectHelper is used from OK.
        TwitterConfig config = new TwitterConfig.Builder(this)
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig(getResources().getString(R.string.com_twitter_sdk_android_CONSUMER_KEY), getResources().getString(R.string.com_twitter_sdk_android_CONSUMER_SECRET)))
                .debug(true)
                .build();
        Twitter.initialize(config);
    }

    private void initializingInstagtam() {

        // Built once from the client credentials and callback URL in the resources; this activity
        // is both its context and its InstagramResponse listener.
        mInstagramHelper = new InstagramHelper2(
                getResources().getString(R.string.instagram_client_id),
                getResources().getString(R.string.instagram_client_secret),
                getResources().getString(R.string.instagram_callback_url),
                this, this);

    }

    private void initializingGooglePlus() {

        // Built at startup rather than on OK, so OK can call login directly and onActivityResult
        // can forward results to it.
        googlePlusConnectHelper = new GooglePlusConnectHelper(this, this, TAG);

    }


    @Override
    public void OnGSignSuccess(GoogleSignInAccount account, String token, String secretToken, String refreshToken) {

        // Google sign-in returns an account rather than a ready object, so one is built here. It
        // holds one target account with the id, display name, photo and token, plus the selected
        // network's name and id taken from item.
        ConfirmAddAutoObject object = new ConfirmAddAutoObject();
        ArrayList<ItemObject> arrayList = new ArrayList<>();

        // String.valueOf turns a missing photo URL into the text "null".
        arrayList.add(new ItemObject(account.getId(), account.getDisplayName(), String.valueOf(account.getPhotoUrl()), token));
        object.setArrayTargetAccount(arrayList);

        object.setAccId(account.getId());
        object.setEmail(account.getEmail());
        object.setImage(String.valueOf(account.getPhotoUrl()));
        object.setSocialName(item.getName());
        object.setSocialId(item.getId());

        confirmDialog(object);

    }

    @Override
    public void OnGSignError(String code) {

    }

    @Override
    public void OnFacebookSuccess(ConfirmAddAutoObject confirmAddAutoObject, String tempToken) {
        // Null results are dropped, so in that case no confirm dialog appears; the other success
        // callbacks follow the same rule.
        if (confirmAddAutoObject != null)
            confirmDialog(confirmAddAutoObject);

    }


    @Override
    public void onInstagramSignInSuccess(ConfirmAddAutoObject confirmAddAutoObject) {
        if (confirmAddAutoObject != null)
            confirmDialog(confirmAddAutoObject);
    }

    @Override
    public void onInstagramSignInFail(String error) {

    }

    @Override
    public void onLinkedinSuccess(ConfirmAddAutoObject confirmAddAutoObject) {
        if (confirmAddAutoObject != null)
            confirmDialog(confirmAddAutoObject);
    }

    @Override
    public void onTwitterSuccess(ConfirmAddAutoObject confirmAddAutoObject, String email, String aToken) {
        if (confirmAddAutoObject != null) {
            confirmDialog(confirmAddAutoObject);
        }
    }


    @Override
    public void onResumeNetwork() {

    }


    public void confirmDialog(ConfirmAddAutoObject object) {


        // Posting to the UI thread lets a caller on any thread use this method, since Android
        // dialogs must be shown from the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                new ConfirmDialog(AddSocialAccountDialog.this, object).show();

            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Only request code 666 is handled; it is forwarded to the Google helper when that
            // helper exists, and other codes are ignored.
            case 666:
                if (googlePlusConnectHelper != null) {
                    googlePlusConnectHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with code PICK_FROM_IMAGE_Groups go to AddGroupsDialog's static imageViewGroup.
        // The network switch below still runs for the same result.
        if (requestCode == AddGroupsDialog.PICK_FROM_IMAGE_Groups) {
            AddGroupsDialog.imageViewGroup.onActivityResult(requestCode, resultCode, data);
        }

        // Results are routed by the current selection, so the helper for item's id must be the one
        // that started the flow. Nothing is forwarded when item is null.
        if (item != null) {
            switch (item.getId()) {

                case "1":
                    facebookConnectHelper.onActivityResult(requestCode, resultCode, data);
                    break;
                case "2":
                    twitterConnectHelper.onActivityResult(requestCode, resultCode, data);
                    break;
                case "10":
                    googlePlusConnectHelper.onActivityResult(requestCode, resultCode, data);
                    break;
                case "4":
                    mInstagramHelper.onActivityResult(requestCode, resultCode, data);
                    break;
                case "5":
                    linkedinConnectHelperWeb.onActivityResult(requestCode, resultCode, data);
                    break;

            }
        }


    }

}
