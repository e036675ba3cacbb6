/*
 * Lets the user get their referral link from the server, copy it to the clipboard, and refer
 * friends through a single Google Contacts entry. onCreate finds the views and sets listeners,
 * then requests the link with the session's API key and applies the user-type button style. On
 * success, the link is stored in url and a one-entry list is built. Tapping that entry creates the
 * Google helper on first use and starts its referrer flow. The helper gets the sign-in result
 * through onActivityResult and permission results through onRequestPermissionsResult. This
 * activity is registered as the helper's sign-in listener, so a successful sign-in opens
 * ReferListActivity with the access token.
 */
package com.ralnotor.ralnotor.Main.More.ReferToFriends;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Common.SocialHelper.GooglePlusConnectHelper;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.ReferToFriends.ReferList.ReferListActivity;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferToFriendsActivity extends RalnoTorActivity implements GooglePlusConnectHelper.OnGoogleSignInListener {

    /**
     * Used as the tag for the referral-link request and passed to the Google helper.
     */
    private static final String TAG = "ReferToFriendsActivity";
    RecyclerView recyclerView;
    ReferAdapter adapter;
    ArrayList<ReferObject> arrayList;
    LinearLayout linearLayoutBack;
    public TextView textViewTitle;
    ProgressActivity progressActivity;
    Button buttonCopyLink;
    /**
     * Stays empty until the referral response arrives, so copying earlier puts empty text on the
     * clipboard.
     */
    String url = "";

    @Override
    public LinearLayout getLinearNoInternet() {
        // The view is looked up again on every call instead of being cached.
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_to_friends);
        initLayout();
        initListener();
        // getDate and UpdateViewUserType both use views found in initLayout and the
        // userSessionManager field inherited from the base activity, so they must run after it.
        getDate();
        UpdateViewUserType();

    }

    void initLayout() {
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);

        textViewTitle.setText(getResources().getString(R.string.more_refere_to_friend));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        buttonCopyLink = (Button) findViewById(R.id.buttonCopyLink);
        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);
    }

    void initListener() {
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        buttonCopyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClipboard(ReferToFriendsActivity.this, url);
            }
        });

    }

    void getDate() {
        // The loading state stays on screen until the success handler switches to content.
        progressActivity.showLoading();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(API.VariableAPI_KEY, userSessionManager.getApiKey());
        new VolleyResponse(this, progressActivity).StringVolley(hashMap, API.key_refferal_link, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String message) {
                try {
                    // Content is shown before parsing, so a bad response leaves the screen showing
                    // content but with no list built.
                    progressActivity.showContent();
                    JSONObject jsonObject = new JSONObject(message);
                    // The link is read from the success key. If that key is missing, a
                    // JSONException is thrown and caught below, and url keeps its previous value.
                    url = jsonObject.getString("success");
                    arrayList = new ArrayList<>();
                    // The list always holds exactly this one fixed entry.
                    arrayList.add(new ReferObject("Google Contacts", "Refer Social bond to your google contacts.", R.drawable.google_contact));
                    initializingRecyclerView();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    @SuppressWarnings("deprecation")
    private void setClipboard(Context context, String text) {
        // Below API 11, android.content.ClipboardManager and ClipData do not exist, so the older
        // text clipboard is used instead.
        if (Build.VERSION.SDK_INT < 11) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        }
        else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData
                    .newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
        }
        // The confirmation toast appears after either clipboard branch.
        Toast.makeText(this, "Copy Link", Toast.LENGTH_LONG).show();
    }

    void initializingRecyclerView() {
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // A new adapter is built each time this runs, and its callback ignores which row was
        // tapped.
        adapter = new ReferAdapter(arrayList, this, new ReferAdapter.ReferInter() {
            @Override
            public void OnClick() {
                // The helper is created on the first tap and reused afterwards. The result and
                // permission callbacks below depend on it.
                if (googlePlusConnectHelper == null)
                    googlePlusConnectHelper = new GooglePlusConnectHelper(ReferToFriendsActivity.this, ReferToFriendsActivity.this, TAG);
                googlePlusConnectHelper.referrer();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);


    }

    /**
     * Resources.getDrawable(int) is used because it exists on every API level, unlike
     * Context.getDrawable(int), which exists from API 21.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void UpdateViewUserType() {
        // The background is picked once at creation from the session's user type.
        if (userSessionManager.isInfluencer()) {
            buttonCopyLink.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_inf));
        } else {
            buttonCopyLink.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_adv));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void OnGSignSuccess(GoogleSignInAccount account, String tokenId, String accessToken, String userId) {
        // Only the access token is passed on, under the key accessToken, which the list screen
        // must read with that same key.
        Intent intent = new Intent(ReferToFriendsActivity.this, ReferListActivity.class);
        intent.putExtra("accessToken", accessToken);
        startActivity(intent);
    }

    @Override
    public void OnGSignError(String error) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 70: Google sign-in request
        if (resultCode == Activity.RESULT_OK && requestCode == 70) {
            // Only OK results are forwarded, so a cancelled sign-in reaches neither callback.
            // There is no null check here, so this relies on the helper having been created by the
            // row callback before the sign-in started.
            googlePlusConnectHelper.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Stays null until the first row tap creates it.
     */
    private GooglePlusConnectHelper googlePlusConnectHelper;


    @Override
    public void onResumeNetwork() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 666: permission request made by the Google helper
        if (requestCode != 666) {
            return;
        }
        // The result is forwarded only when the first permission is granted. A denial is dropped
        // without notice.
        if (googlePlusConnectHelper != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            googlePlusConnectHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


}
