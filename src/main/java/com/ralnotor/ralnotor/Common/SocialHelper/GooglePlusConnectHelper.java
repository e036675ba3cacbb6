package com.ralnotor.ralnotor.Common.SocialHelper;

import android.Manifest;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;

/**
 * Google sign-in. login() signs in for the profile; referrer() also asks to read the contacts.
 * Both then fetch an OAuth access token for the signed-in account and pass everything to the
 * listener. The host must forward onActivityResult (request code 70) and
 * onRequestPermissionsResult (request code 666).
 */
public class GooglePlusConnectHelper {

    private static final int RC_SIGN_IN = 70;
    private static final int RC_PERMISSION = 666;
    private static final String SCOPE_PROFILE = "profile email";
    private static final String SCOPE_CONTACTS = "https://www.google.com/m8/feeds";

    private final Activity activity;
    private final OnGoogleSignInListener listener;
    private final String tag;
    private String scope = SCOPE_PROFILE;

    public GooglePlusConnectHelper(Activity activity, OnGoogleSignInListener listener, String tag) {
        this.activity = activity;
        this.listener = listener;
        this.tag = tag;
    }

    public void login() {
        scope = SCOPE_PROFILE;
        signIn();
    }

    /**
     * Signs in with read access to the contacts, for the referral list.
     */
    public void referrer() {
        scope = SCOPE_CONTACTS;
        signIn();
    }

    /**
     * The token is fetched through the device's accounts, so GET_ACCOUNTS is asked for first.
     * signOut makes the account chooser show again on every sign-in.
     */
    private void signIn() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.GET_ACCOUNTS}, RC_PERMISSION);
            return;
        }
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail();
        if (scope.equals(SCOPE_CONTACTS)) {
            builder.requestScopes(new Scope(SCOPE_CONTACTS));
        }
        GoogleSignInClient client = GoogleSignIn.getClient(activity, builder.build());
        client.signOut();
        activity.startActivityForResult(client.getSignInIntent(), RC_SIGN_IN);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != RC_PERMISSION) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            signIn();
        } else {
            listener.OnGSignError("Permission to read the accounts was not granted");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        try {
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            requestAccessToken(account);
        } catch (ApiException e) {
            Log.d(tag, "Google sign-in failed: " + e.getStatusCode());
            listener.OnGSignError(String.valueOf(e.getStatusCode()));
        }
    }

    /**
     * The listener gets (account, id token, OAuth access token, account id). The id token is ""
     * because no server client id is requested.
     */
    private void requestAccessToken(final GoogleSignInAccount account) {
        AccountManager.get(activity).getAuthToken(account.getAccount(), "oauth2:" + scope, null, activity,
                new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            String accessToken = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                            String idToken = account.getIdToken() == null ? "" : account.getIdToken();
                            listener.OnGSignSuccess(account, idToken, accessToken, account.getId());
                        } catch (Exception e) {
                            Log.d(tag, "Google access token failed: " + e.getMessage());
                            listener.OnGSignError(e.getMessage());
                        }
                    }
                }, null);
    }

    public interface OnGoogleSignInListener {
        void OnGSignSuccess(GoogleSignInAccount account, String idToken, String accessToken, String userId);

        void OnGSignError(String error);
    }
}
