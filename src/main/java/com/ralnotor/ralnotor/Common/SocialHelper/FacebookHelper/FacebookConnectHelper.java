/*
 * Signs the user in to Facebook, reads their profile and managed pages through the Graph API, and
 * hands the result with the access token to a listener. connect() clears any earlier session,
 * registers a login callback on this helper's CallbackManager and starts the login. The host must
 * pass its onActivityResult calls to onActivityResult here, or that callback never fires. A
 * successful login leads to graphRequestFacebook, whose asynchronous callback builds a
 * ConfirmAddAutoObject and either calls the listener or, when no email came back, shows a
 * permission dialog. Every path through that callback ends with a Facebook logout.
 */
package com.ralnotor.ralnotor.Common.SocialHelper.FacebookHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.SelectList.ItemObject;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto.ConfirmDialog.ConfirmAddAutoObject;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookConnectHelper {

    /**
     * Copied unchanged into the ConfirmAddAutoObject when the Graph response arrives, so a change
     * made before then is what the listener receives.
     */
    public String socialName = "";
    public String socialId = "";

    /**
     * Created once per helper and shared by every connect() call; login results reach the callback
     * only through onActivityResult below.
     */
    private final CallbackManager mCallbackManager;
    private final OnFacebookConnectListener mOnFacebookConnectListener;
    private final Activity mActivity;



    public FacebookConnectHelper(Activity mActivity, String socialName, String socialId, OnFacebookConnectListener onFacebookConnectListener) {
        this.mActivity = mActivity;
        this.socialName = socialName;
        this.socialId = socialId;
        this.mOnFacebookConnectListener = onFacebookConnectListener;
        mCallbackManager = CallbackManager.Factory.create();
    }

    public void connect() {
        // Clears any session left by an earlier run so each connect starts a fresh login.
        LoginManager.getInstance().logOut();
        // Uses the installed Facebook app when there is one and falls back to a web login
        // otherwise.
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        // The callback is registered on every connect() call and is tied to this helper's
        // CallbackManager.
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d("onSuccessLogin", "Login");
                AccessToken accessToken = loginResult.getAccessToken();
                graphRequestFacebook(accessToken);
            }

            @Override
            public void onCancel() {
                Toast.makeText(mActivity, "Login Cancel", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(FacebookException exception) {
                Toast.makeText(mActivity, exception.getMessage(), Toast.LENGTH_LONG).show();
                Log.d("FacebookException", exception.getMessage());
            }
        });
        // Email is asked for because an empty email later stops the flow with a dialog instead of
        // reaching the listener.
        LoginManager.getInstance().logInWithReadPermissions(
                mActivity,
                Arrays.asList("public_profile", "user_friends", "email", "pages_show_list"));
    }

    /**
     * The request targets the user id from the login result but is signed with the SDK's current
     * access token. The token string passed to the listener comes from the parameter.
     */
    public void graphRequestFacebook(final AccessToken accessToken) {
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), accessToken.getUserId(), null, HttpMethod.GET, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                JSONObject jsonObject = response.getJSONObject();
                try {
                    try {
                        Log.i("facebook", jsonObject.toString());
                        String id = ParseJSON.getString(jsonObject, "id");
                        String profile_pic = ParseJSON.getString(ParseJSON.getObject(ParseJSON.getObject(jsonObject, "picture"), "data"), "url");
                        String name = ParseJSON.getString(jsonObject, "name");
                        String email = ParseJSON.getString(jsonObject, "email");
                        // The friend total is kept as text, as read from
                        // friends.summary.total_count.
                        String friends_total_count = ParseJSON.getString(ParseJSON.getObject(ParseJSON.getObject(jsonObject, "friends"), "summary"), "total_count");


                        //accounts
                        JSONArray jsonArray = ParseJSON.getArray(ParseJSON.getObject(jsonObject, "accounts"), "data");
                        // The user's own profile is always the first item. One item per page
                        // follows, in the order of the accounts array, with the page's fan count
                        // in the count slot.
                        ArrayList<ItemObject> itemObjects = new ArrayList<>();
                        itemObjects.add(new ItemObject(id, name, profile_pic, friends_total_count));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectData = jsonArray.getJSONObject(i);
                            String accounts_id = ParseJSON.getString(jsonObjectData, "id");
                            String accounts_name = ParseJSON.getString(jsonObjectData, "name");
                            String accounts_fanCount = ParseJSON.getString(jsonObjectData, "fan_count");
                            String accounts_profile_pic = ParseJSON.getString(ParseJSON.getObject(ParseJSON.getObject(jsonObjectData, "picture"), "data"), "url");
                            itemObjects.add(new ItemObject(accounts_id, accounts_name, accounts_profile_pic, accounts_fanCount));
                        }

                        // The email and name are sent both as fields and inside the first list
                        // item.
                        ConfirmAddAutoObject confirmAddAutoObject = new ConfirmAddAutoObject(id, profile_pic, email, name, socialName, socialId, itemObjects);

                        // When the email is empty the listener is not called and only the dialog
                        // is shown. logOut runs after either branch.
                        if (email.equals(""))
                            myAlertDialog();
                        else
                            mOnFacebookConnectListener.OnFacebookSuccess(confirmAddAutoObject, accessToken.getToken());
                        LoginManager.getInstance().logOut();
                    } catch (JSONException e) {
                        // A JSONException from reading the page array stops the flow before the
                        // listener is called, tells the user and logs out.
                        e.printStackTrace();
                        Toast.makeText(mActivity, "Facebook connect failed", Toast.LENGTH_LONG).show();
                        LoginManager.getInstance().logOut();
                    }
                } catch (Throwable e) {
                    // An error anywhere above ends the flow here: the listener is not called, the
                    // user is told and logOut still runs.
                    StringWriter sw = new StringWriter();
                    e.printStackTrace(new PrintWriter(sw));
                    Log.d("FacebookGraph", sw.toString());
                    Toast.makeText(mActivity, "Facebook connect failed", Toast.LENGTH_LONG).show();
                    LoginManager.getInstance().logOut();
                }
            }
        });
        Bundle parameters = new Bundle();
        // picture.type(large) asks for the large picture for both the user and each page. The
        // braces list the fields wanted for each entry under accounts.
        parameters.putString("fields", "id,locale,name,first_name,last_name,email,friends,picture.type(large),accounts{fan_count,name,picture.type(large)}");
        request.setParameters(parameters);
        // Returns at once; all parsing and the listener call happen later in onCompleted.
        request.executeAsync();
    }

    /**
     * Must be called from the host activity's onActivityResult with its unchanged arguments.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The dialog has only a cancel button, which dismisses it. The user has to call connect()
     * again to retry.
     */
    private void myAlertDialog() {
        final MyAlertDialog alertDialogFragment;
        alertDialogFragment = new MyAlertDialog(mActivity, "", "");
        alertDialogFragment.setTitlel("Email Permission not granted.");
        alertDialogFragment.setMessage("can not login using facebook without accept email permission" + "\n");
        alertDialogFragment.addButtonCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogFragment.dismiss();
            }
        });
        alertDialogFragment.show();
    }

    /**
     * Called only after the Graph response parses and the email is not empty.
     */
    public interface OnFacebookConnectListener {
        void OnFacebookSuccess(ConfirmAddAutoObject confirmAddAutoObject, String access_token);
    }
}
