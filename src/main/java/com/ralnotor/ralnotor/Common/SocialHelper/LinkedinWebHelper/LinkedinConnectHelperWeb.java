/*
 * connect builds the authorization URL with the openid, profile and email scopes and starts
 * WebViewSocialActivity for a result. onActivityResult accepts only its own request code with
 * RESULT_OK, trims the returned code and starts a chain of two Volley requests. The chain runs on
 * one queue shared by every instance. The token reply's access_token feeds requestProfile, whose
 * JSON fields become a one-item ConfirmAddAutoObject together with the socialName and socialId
 * given to the constructor.
 */
package com.ralnotor.ralnotor.Common.SocialHelper.LinkedinWebHelper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ralnotor.ralnotor.Common.SelectList.ItemObject;
import com.ralnotor.ralnotor.Common.SocialHelper.WebViewSocialActivity;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto.ConfirmDialog.ConfirmAddAutoObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Links a LinkedIn account through the web: WebViewSocialActivity shows LinkedIn's sign-in page
 * and returns the authorization code, which is exchanged for an access token; the profile is then
 * read and passed to the listener as a ConfirmAddAutoObject. The host must forward
 * onActivityResult. Failures are only logged.
 */
public class LinkedinConnectHelperWeb {

    /**
     * Checked in onActivityResult, so the host can forward every result here and results with
     * other codes are ignored.
     */
    private static final int REQUEST_CODE = 72;
    private static final String CLIENT_ID = "YOUR_LINKEDIN_CLIENT_ID";
    private static final String CLIENT_SECRET = "YOUR_LINKEDIN_CLIENT_SECRET";
    private static final String REDIRECT_URL = "YOUR_LINKEDIN_REDIRECT_URL";
    private static final String AUTHORIZATION_URL = "https://www.linkedin.com/oauth/v2/authorization";
    private static final String ACCESS_TOKEN_URL = "https://www.linkedin.com/oauth/v2/accessToken";
    private static final String PROFILE_URL = "https://api.linkedin.com/v2/userinfo";

    /**
     * socialName titles the web page and, with socialId, is copied into the ConfirmAddAutoObject.
     */
    public String socialName = "";
    public String socialId = "";

    private final Activity activity;
    private final OnLinkedinSignInListener listener;
    private final RequestQueue requestQueue;
    private static RequestQueue sharedRequestQueue;

    public LinkedinConnectHelperWeb(Activity activity, String socialName, String socialId, OnLinkedinSignInListener listener) {
        this.activity = activity;
        this.socialName = socialName;
        this.socialId = socialId;
        this.listener = listener;
        requestQueue = getSharedRequestQueue(activity);
    }

    /**
     * Synchronized lazy creation on the application context, so concurrent first calls still build
     * a single queue that all instances share.
     */
    private static synchronized RequestQueue getSharedRequestQueue(Activity activity) {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    public void connect() {
        // The redirect URI and scope are URL-encoded, so the scope is sent as
        // openid%20profile%20email.
        String url = AUTHORIZATION_URL + "?response_type=code&client_id=" + CLIENT_ID
                + "&redirect_uri=" + Uri.encode(REDIRECT_URL) + "&scope=" + Uri.encode("openid profile email");
        Intent intent = new Intent(activity, WebViewSocialActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", socialName);
        intent.putExtra("mCallbackUrl", REDIRECT_URL);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * WebViewSocialActivity returns the text after the first "=" of the callback URL, so any
     * further parameter ("&state=...") is cut off here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String code = data.getStringExtra("onComplete");
        if (code != null) {
            // Splitting on & or # keeps only the code: "abc&state=xyz" becomes "abc", and a value
            // with neither character is kept whole.
            requestAccessToken(code.split("[&#]")[0]);
        }
    }

    private void requestAccessToken(final String code) {
        // A POST StringRequest sends getParams as a form-encoded body; a reply without
        // access_token throws JSONException and is logged instead of going on to the profile.
        requestQueue.add(new StringRequest(Request.Method.POST, ACCESS_TOKEN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    requestProfile(new JSONObject(response).getString("access_token"));
                } catch (JSONException e) {
                    Log.d("LinkedinConnectHelperWeb", "access token: " + response);
                }
            }
        }, errorListener) {
            // redirect_uri must be the same value sent in connect, as OAuth 2.0 requires when a
            // code is exchanged.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("grant_type", "authorization_code");
                params.put("code", code);
                params.put("redirect_uri", REDIRECT_URL);
                params.put("client_id", CLIENT_ID);
                params.put("client_secret", CLIENT_SECRET);
                return params;
            }
        });
    }

    /**
     * LinkedIn shares no connection count here, so the account's count is "".
     */
    private void requestProfile(final String accessToken) {
        requestQueue.add(new StringRequest(Request.Method.GET, PROFILE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString makes sub required, so a profile without it is only logged; name,
                    // email and picture use optString and become "" when missing.
                    String id = jsonObject.getString("sub");
                    String name = jsonObject.optString("name");
                    String email = jsonObject.optString("email");
                    String image = jsonObject.optString("picture");

                    ArrayList<ItemObject> itemObjects = new ArrayList<>();
                    itemObjects.add(new ItemObject(id, name, image, ""));
                    listener.onLinkedinSuccess(new ConfirmAddAutoObject(id, image, email, name, socialName, socialId, itemObjects));
                } catch (JSONException e) {
                    Log.d("LinkedinConnectHelperWeb", "profile: " + response);
                }
            }
        }, errorListener) {
            // The access token is sent as a Bearer token in the Authorization header rather than
            // in the URL.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + accessToken);
                return headers;
            }
        });
    }

    /**
     * One listener serves both requests. A VolleyError's message can be null, and String.valueOf
     * turns that into the text "null" before logging.
     */
    private final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.d("LinkedinConnectHelperWeb", String.valueOf(error.getMessage()));
        }
    };

    /**
     * Called from a Volley response listener, which the default queue delivers on the main thread.
     */
    public interface OnLinkedinSignInListener {
        void onLinkedinSuccess(ConfirmAddAutoObject confirmAddAutoObject);
    }
}
