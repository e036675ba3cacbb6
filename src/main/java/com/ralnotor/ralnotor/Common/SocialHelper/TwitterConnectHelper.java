/*
 * Signs the user in to Twitter and passes their account details, email and auth token to a
 * listener. connect() chains three asynchronous calls: authorize, then verifyCredentials for the
 * user record, then requestEmail. Only the success of the last one builds the ConfirmAddAutoObject
 * and calls the listener. When requestEmail returns, whether it succeeded or failed, the session
 * cookies and the active Twitter session are cleared so the next connect authorizes again. The
 * host must pass its onActivityResult calls to this helper for authorize to complete.
 */
package com.ralnotor.ralnotor.Common.SocialHelper;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ralnotor.ralnotor.Common.SelectList.ItemObject;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto.ConfirmDialog.ConfirmAddAutoObject;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TwitterConnectHelper {

    /**
     * Empty unless the Activity constructor sets them, so a helper built from a Fragment reports
     * "" for both.
     */
    public String socialName = "";
    public String socialId = "";

    private OnTwitterSignInListener twitterSignInListener;

    /**
     * Set only by the Fragment constructor. When it is set, connect() takes the fragment's
     * activity at call time.
     */
    private Fragment fragment;
    private TwitterAuthClient twitterAuthClient;
    private Activity activity;

    /**
     * socialName and socialId are passed through into the ConfirmAddAutoObject.
     */
    public TwitterConnectHelper(Activity activity, String socialName, String socialId, OnTwitterSignInListener twitterSignInListener) {
        this.activity = activity;
        this.socialName = socialName;
        this.socialId = socialId;
        twitterAuthClient = new TwitterAuthClient();
        this.twitterSignInListener = twitterSignInListener;
    }

    public TwitterConnectHelper(Fragment fragment, OnTwitterSignInListener twitterSignInListener) {
        this.fragment = fragment;
        twitterAuthClient = new TwitterAuthClient();
        this.twitterSignInListener = twitterSignInListener;
    }

    public void connect() {
        if (fragment != null) {
            // Read at connect time, not at construction, so connect should run while the fragment
            // is attached to an activity.
            activity = fragment.getActivity();
        }
        twitterAuthClient.authorize(activity, new com.twitter.sdk.android.core.Callback<TwitterSession>() {
            @Override
            public void success(com.twitter.sdk.android.core.Result<TwitterSession> twitterSessionResult) {

                AccountService accountService = TwitterCore.getInstance().getApiClient().getAccountService();
                // Arguments are includeEntities, skipStatus and includeEmail. Asking for the email
                // here fills user.email, which goes into the result object.
                accountService.verifyCredentials(true, false, true).enqueue(new Callback<User>() {
                    @Override
                    public void failure(TwitterException exc) {
                        // A failure here is only logged. The listener is not called and the
                        // session is not cleared.
                        Log.d("failure", exc.getMessage());
                    }

                    @Override
                    public void success(com.twitter.sdk.android.core.Result<User> userResult) {
                        try {
                            final User user = userResult.data;

                            // The active session is the one that authorize just stored.
                            TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
                            // result.data is the email from this call. It is passed to the
                            // listener separately from user.email, which goes into the object.
                            twitterAuthClient.requestEmail(session, new Callback<String>() {
                                @Override
                                public void success(com.twitter.sdk.android.core.Result<String> result) {

                                    Log.d("imageurl", user.profileImageUrl);
                                    Log.d("name", user.name);
                                    Log.d("email", user.email);
                                    Log.d("des", user.description);
                                    Log.d("followers ", String.valueOf(user.friendsCount));
                                    Log.d("createdAt", user.createdAt);

                                    try {
                                        JSONArray jsonArray = new JSONArray();
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("name", user.screenName);
                                        jsonObject.put("email", user.email);
                                        jsonObject.put("fanCount", user.friendsCount);
                                        jsonObject.put("id", "");
                                        jsonObject.put("idSocial", "TW");
                                        jsonArray.put(jsonObject);

                                        // The numeric user id is turned into text for both the
                                        // account id and the single list item.
                                        String id = String.valueOf(user.id);
                                        String followers = String.valueOf(user.followersCount);

                                        ConfirmAddAutoObject confirmAddAutoObject = new ConfirmAddAutoObject();
                                        ArrayList<ItemObject> itemObjects = new ArrayList<>();
                                        // The list holds exactly one item: the user's display
                                        // name, profile image and follower count.
                                        itemObjects.add(new ItemObject(id, user.name, user.profileImageUrl, followers));
                                        confirmAddAutoObject.setArrayTargetAccount(itemObjects);

                                        confirmAddAutoObject.setAccId(id);
                                        confirmAddAutoObject.setEmail(user.email);
                                        confirmAddAutoObject.setImage(user.profileImageUrl);
                                        confirmAddAutoObject.setSocialName(socialName);
                                        confirmAddAutoObject.setSocialId(socialId);

                                        // Only the token part of the session's auth token is
                                        // passed, without its secret.
                                        twitterSignInListener.onTwitterSuccess(confirmAddAutoObject, result.data, twitterSessionResult.data.getAuthToken().token);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // Runs after the listener call, and also after a JSONException
                                    // that skipped it.
                                    CookieSyncManager.createInstance(activity);
                                    CookieManager cookieManager = CookieManager.getInstance();
                                    cookieManager.removeSessionCookie();
                                    TwitterCore.getInstance().getSessionManager().clearActiveSession();

                                }

                                @Override
                                public void failure(TwitterException exc) {
                                    Log.d("failure", exc.getMessage());

                                    // Cleans up the same way as the success path, but the listener
                                    // is never told about the failure.
                                    CookieSyncManager.createInstance(activity);
                                    CookieManager cookieManager = CookieManager.getInstance();
                                    cookieManager.removeSessionCookie();
                                    TwitterCore.getInstance().getSessionManager().clearActiveSession();

                                }
                            });
                        } catch (Exception e) {
                            // An exception while getting the session or starting the email request
                            // is only printed. The listener is not called.
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void failure(TwitterException e) {
                // A failed authorization is only logged. Nothing is cleared and the listener is
                // not called.
                Log.d("failure", e.getMessage());
            }
        });
    }

    /**
     * Skipped when there is no auth client, although both constructors create one.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (twitterAuthClient != null) {
            twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    public interface OnTwitterSignInListener {
        /**
         * email is the address from requestEmail. aToken is the session's OAuth token.
         */
        void onTwitterSuccess(ConfirmAddAutoObject confirmAddAutoObject, String email, String aToken);
    }

}
