/*
 * performSignIn stores this instance in the static instagramHelper before starting
 * InstagramDialogActivity, because that activity is started without a result and reports back
 * through responseCode with a finish hook. requestAccessToken posts the code to the token
 * endpoint, and requestProfile reads the profile with the token that comes back. Each outcome ends
 * in either onInstagramSignInSuccess or, through fail, onInstagramSignInFail, followed by the
 * onDone runnable if one was given. One Volley queue on the application context is shared by all
 * instances and subclasses.
 */
package com.ralnotor.ralnotor.Common.SocialHelper.instagramSignIn;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ralnotor.ralnotor.Common.SelectList.ItemObject;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto.ConfirmDialog.ConfirmAddAutoObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Links an Instagram account. performSignIn opens InstagramDialogActivity on Instagram's sign-in
 * page; the code it returns through responseCode is exchanged for an access token, the profile is
 * read, and the result goes to the InstagramResponse.
 */
public class InstagramHelper implements InstagramActivityInterface {

    private static final String AUTHORIZATION_URL = "https://www.instagram.com/oauth/authorize";
    private static final String ACCESS_TOKEN_URL = "https://api.instagram.com/oauth/access_token";
    /**
     * The fields list is what requestProfile reads; the token is appended URL-encoded at the end.
     */
    private static final String PROFILE_URL = "https://graph.instagram.com/me?fields=user_id,username,name,profile_picture_url,followers_count&access_token=";

    /**
     * Read by InstagramDialogActivity to report the code; set by performSignIn.
     */
    static InstagramActivityInterface instagramHelper;

    protected final String clientId;
    protected final String clientSecret;
    protected final String callbackUrl;
    protected final InstagramResponse instagramResponse;
    /**
     * Both stay "" until performSignIn sets them, and they are copied into the
     * ConfirmAddAutoObject.
     */
    protected String socialName = "";
    protected String socialId = "";
    private final RequestQueue requestQueue;
    private static RequestQueue sharedRequestQueue;

    public InstagramHelper(String clientId, String clientSecret, String callbackUrl, Activity activity, InstagramResponse instagramResponse) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.callbackUrl = callbackUrl;
        this.instagramResponse = instagramResponse;
        // Created once on the application context and reused by every later instance.
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        requestQueue = sharedRequestQueue;
    }

    public void performSignIn(Activity activity, String socialName, String socialId) {
        this.socialName = socialName;
        this.socialId = socialId;
        // Must be set before the activity starts, since the dialog has no other way back to this
        // instance; a later performSignIn on another helper replaces it.
        instagramHelper = this;
        Intent intent = new Intent(activity, InstagramDialogActivity.class);
        intent.putExtra("authUrl", getAuthUrl());
        intent.putExtra("mCallbackUrl", callbackUrl);
        // startActivity, not startActivityForResult: the code arrives through responseCode, not
        // onActivityResult.
        activity.startActivity(intent);
    }

    /**
     * clientId is inserted as it is, while callbackUrl is encoded, so a space in it becomes %20
     * and ':' or '/' become %3A and %2F.
     */
    protected String getAuthUrl() {
        return AUTHORIZATION_URL + "?client_id=" + clientId + "&redirect_uri=" + Uri.encode(callbackUrl)
                + "&response_type=code&scope=instagram_business_basic";
    }

    @Override
    public void responseCode(String code, final InstagramActivityFinishInterface finishInterface) {
        // finishedActivity is called only after the whole chain ends, whether it succeeds or
        // fails.
        requestAccessToken(code, new Runnable() {
            @Override
            public void run() {
                finishInterface.finishedActivity();
            }
        });
    }

    /**
     * The code is the text after the first "=" of the callback URL; Instagram may append "#_" or
     * further parameters, which are cut off. onDone runs once the sign-in has ended either way.
     */
    protected void requestAccessToken(String code, final Runnable onDone) {
        // "AQBx#_" and "AQBx&state=1" both become "AQBx" after splitting on & or #.
        final String authorizationCode = code.split("[&#]")[0];
        // Sent as a form POST built from getParams; a reply without access_token goes to fail with
        // the raw body.
        requestQueue.add(new StringRequest(Request.Method.POST, ACCESS_TOKEN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    requestProfile(new JSONObject(response).getString("access_token"), onDone);
                } catch (JSONException e) {
                    fail("Instagram access token: " + response, onDone);
                }
            }
        }, errorListener(onDone)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("client_id", clientId);
                params.put("client_secret", clientSecret);
                params.put("grant_type", "authorization_code");
                params.put("redirect_uri", callbackUrl);
                params.put("code", authorizationCode);
                return params;
            }
        });
    }

    /**
     * Instagram shares no email, so the email is "". The account's count is its followers.
     */
    private void requestProfile(String accessToken, final Runnable onDone) {
        requestQueue.add(new StringRequest(Request.Method.GET, PROFILE_URL + Uri.encode(accessToken), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // user_id is required through getString. The other fields fall back when
                    // missing: username and picture to "", followers_count to "0".
                    String id = jsonObject.getString("user_id");
                    String name = jsonObject.optString("username");
                    String image = jsonObject.optString("profile_picture_url");
                    String followers = jsonObject.optString("followers_count", "0");

                    ArrayList<ItemObject> itemObjects = new ArrayList<>();
                    // The follower count is stored as text in the item's info, which keeps the
                    // ItemObject Serializable for the Intent that carries it.
                    itemObjects.add(new ItemObject(id, name, image, followers));
                    instagramResponse.onInstagramSignInSuccess(new ConfirmAddAutoObject(id, image, "", name, socialName, socialId, itemObjects));
                    // onDone runs after the success callback, so the listener has the result
                    // before the dialog finishes.
                    if (onDone != null) onDone.run();
                } catch (JSONException e) {
                    fail("Instagram profile: " + response, onDone);
                }
            }
        }, errorListener(onDone)));
    }

    /**
     * Each request gets its own listener bound to the same onDone, so a network error at either
     * step also ends the sign-in.
     */
    private Response.ErrorListener errorListener(final Runnable onDone) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                fail(String.valueOf(error.getMessage()), onDone);
            }
        };
    }

    /**
     * Logs, reports to the listener, then runs onDone, in that order; the null onDone passed by
     * InstagramHelper2 is skipped.
     */
    private void fail(String error, Runnable onDone) {
        Log.d("InstagramHelper", error);
        instagramResponse.onInstagramSignInFail(error);
        if (onDone != null) onDone.run();
    }
}
