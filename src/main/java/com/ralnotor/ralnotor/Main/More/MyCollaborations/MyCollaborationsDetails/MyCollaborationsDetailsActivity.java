/*
 * Shows a collaboration message thread with one counterpart and lets the user post new messages to
 * it. onCreate reads the counterpart id, inf_type and is_brand from the Intent. Brand threads then
 * load straight through getData, while other threads first go through collab_validate, which loads
 * the thread only when the server marks the pairing valid. The send button sends non-influencers
 * through a CheckAllow package check first, and sends influencers to doSendMessageBrand or
 * doSendMessage depending on is_brand. Sent messages are appended to arrayListCollaborations,
 * which getData replaces with the server list and ListMessageAdapter displays.
 */
package com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.CheckAllow;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.AvailablePackagesActivity;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.ListMessageAdapter;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails.DataCore.GetDataAllCollaborations;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails.validataDialog.ValidateCollaborationDialog;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails.validataDialog.ValidateCollaborationObject;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsObject;
import com.ralnotor.ralnotor.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollaborationsDetailsActivity extends RalnoTorActivity {
    private static final String TAG = MyCollaborationsDetailsActivity.class.getSimpleName();
    LinearLayout linearLayoutBack, linearLayoutSendMessage, linearLayoutBorder, linearLayoutRemaining;
    /**
     * Shared by getData and both send paths: getData swaps in the server list when it is
     * non-empty, and each successful send appends to whichever list is current, so a size of 1
     * after an append means the thread was empty before.
     */
    ArrayList<MyCollaborationsObject> arrayListCollaborations = new ArrayList<>();
    public TextView textViewTitle;
    RecyclerView recyclerView;
    MyEditText myEditTextMessage;
    ProgressActivity progressActivity;
    ListMessageAdapter adapter;
    ImageView imageViewSend;
    CheckAllow checkAllow;
    TextView textViewRemaining;
    GetDataAllCollaborations getDataAllCollaborations;
    AVLoadingIndicatorView loadingSend;
    /**
     * Counterpart id read from the get_for_id_key extra; it stays as the empty string when the
     * extra is missing and is sent in every request as the receiver.
     */
    String id = "";
    String inf_type = "";
    /**
     * Intent extra key under which onCreate looks for the counterpart id.
     */
    public static String get_for_id_key = "get_for_id";
    /**
     * Picks the brand endpoints for loading and, for influencers, for sending; read from the
     * "is_brand" extra with false as default.
     */
    boolean is_brand = false;

    @Override
    public LinearLayout getLinearNoInternet() {
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collaborations_details);
        // initLayout must run first because initListeners and UpdateViewUserType use the views it
        // looks up.
        initLayout();
        initListeners();
        UpdateViewUserType();
        // The null checks keep id and inf_type as empty strings instead of null, since both go
        // straight into request parameter maps.
        if (getIntent().getStringExtra(get_for_id_key) != null) {
            id = getIntent().getStringExtra(get_for_id_key);
        }
        if (getIntent().getStringExtra("inf_type") != null) {
            inf_type = getIntent().getStringExtra("inf_type");
        }
        is_brand = getIntent().getBooleanExtra("is_brand", false);
        // Brand threads skip validation; every other thread must pass collab_validate before any
        // messages are requested.
        if (is_brand) {
            getData();
        } else {
            collab_validate();
        }
    }

    void initLayout() {
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);
        textViewTitle.setText(getResources().getString(R.string.MyCollaborations));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        myEditTextMessage = (MyEditText) findViewById(R.id.myEditTextMessage);
        linearLayoutSendMessage = (LinearLayout) findViewById(R.id.linearLayoutSendMessage);
        linearLayoutBorder = (LinearLayout) findViewById(R.id.linearLayoutBorder);
        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);
        loadingSend = (AVLoadingIndicatorView) findViewById(R.id.loadingSend);
        imageViewSend = (ImageView) findViewById(R.id.imageViewSend);
        linearLayoutRemaining = (LinearLayout) findViewById(R.id.linearLayoutRemaining);
        textViewRemaining = (TextView) findViewById(R.id.textViewRemaining);
    }

    void initListeners() {
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                ListMessageAdapter.isFirst = false;
            }
        });
        linearLayoutSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner replaces the send icon until a result arrives; every response path
                // below restores the icon.
                loadingSend.setVisibility(View.VISIBLE);
                imageViewSend.setVisibility(View.GONE);
                // Non-influencers may only send while their package allows it, so the server is
                // asked first and the message goes out only on a positive answer.
                if (!userSessionManager.isInfluencer()) {
                    checkAllow = new CheckAllow(MyCollaborationsDetailsActivity.this, "MyCollaborationsDetailsActivity", API.key_check_allow, API.check_allow_collaborations, progressActivity);
                    checkAllow.doCheckAllow(new CheckAllow.CheckAllowResult() {
                        @Override
                        public void checkAllow(boolean allowMessage) {
                            if (allowMessage) {
                                doSendMessage();
                            } else {
                                loadingSend.setVisibility(View.GONE);
                                imageViewSend.setVisibility(View.VISIBLE);
                                progressActivity.showContent();
                                // When not allowed, an error view offers a button that opens
                                // AvailablePackagesActivity so the user can change package.
                                progressActivity.showError(null, "Oops!", getResources().getString(R.string.title_upgrade_package), getResources().getString(R.string.button_upgrade_package), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(MyCollaborationsDetailsActivity.this, AvailablePackagesActivity.class));
                                    }
                                });
                            }
                        }
                    });
                } else {
                    // Influencers send without the package check, using the brand endpoint only
                    // for brand threads.
                    if (is_brand)
                        doSendMessageBrand();
                    else
                        doSendMessage();
                }
            }
        });
    }

    /**
     * Asks the server whether the current user may reach this counterpart, sending the API key,
     * receiver id and inf_type. The response is checked for a success object, an "error" string
     * and a "valid_error" object in separate ifs, so one response can trigger more than one
     * reaction.
     */
    public void collab_validate() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(API.VariableAPI_KEY, userSessionManager.getApiKey());
        hashMap.put(API.collab_validate_param_receiver_id, id);
        hashMap.put(API.collab_validate_param_inftype, inf_type);

        new VolleyResponse(MyCollaborationsDetailsActivity.this, progressActivity)
                .StringVolley(hashMap, API.key_collab_validate, TAG, new VolleyResponse.OnResponse() {
                    @Override
                    public void onSuccess(String Response) {
                        try {
                            JSONObject response = new JSONObject(Response);
                            if (response.has(API.collab_validate_success)) {
                                JSONObject data = ParseJSON.getObject(response, API.collab_validate_success);
                                // Only a valid_res of "1" loads the thread; any other value leaves
                                // the screen without messages.
                                if (data.getString(API.collab_validate_valid_res).equals("1")) {
                                    getData();
                                }
                            }
                            // A plain "error" string is shown in an alert whose only button
                            // dismisses it, leaving the activity open.
                            if (response.has("error")) {
                                final MyAlertDialog alertDialogFragment = new MyAlertDialog(MyCollaborationsDetailsActivity.this, "", "");
                                alertDialogFragment.setTitlel(response.getString("error"));
                                alertDialogFragment.addButtonCancel(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialogFragment.dismiss();
                                    }
                                });
                                alertDialogFragment.show();
                            }
                            ArrayList<ValidateCollaborationObject> validateObjectArrayList = new ArrayList<>();
                            if (response.has("valid_error")) {
                                // Each entry of the valid_error list becomes one criterion row,
                                // with its title and its valid flag, in the dialog below.
                                JSONArray data = ParseJSON.getArray(response.getJSONObject("valid_error"), API.collab_validate_valid_res);
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject object = data.getJSONObject(i);
                                    ValidateCollaborationObject validateObject = new ValidateCollaborationObject();
                                    validateObject.setName(ParseJSON.getString(object, API.brand_validate_title));
                                    validateObject.setValid(ParseJSON.getString(object, API.brand_validate_valid));
                                    validateObjectArrayList.add(validateObject);
                                }
                                // Confirming this dialog closes the activity, since the user is
                                // not allowed to reach the counterpart.
                                new ValidateCollaborationDialog(MyCollaborationsDetailsActivity.this, validateObjectArrayList, "Your Profile is not qualified to reach Influencer.", new ValidateCollaborationDialog.Validate() {
                                    @Override
                                    public void ok() {
                                        finish();
                                    }
                                }).show();
                            }
                        } catch (JSONException e) {
                            // A malformed response is only logged, so the screen stays as it is.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String message) throws JSONException {
                    }
                });

    }

    /**
     * Sends a message in a brand thread, marking it with is_brand_collab "1" on the brand message
     * endpoint. Unlike doSendMessage, an error key here wins over success because the checks are
     * chained with else-if.
     */
    public void doSendMessageBrand() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(API.VariableAPI_KEY, userSessionManager.getApiKey());
        hashMap.put(API.brand_collaboration_param_reciever_id, id);
        // The trimmed text is what gets sent. The local bubble shows the text captured here.
        final String sentText = myEditTextMessage.editText.getText().toString();
        hashMap.put(API.brand_collaboration_param_msg_val, sentText.trim());
        hashMap.put(API.brand_collaboration_param_is_brand_collab, "1");

        new VolleyResponse(MyCollaborationsDetailsActivity.this, null)
                .StringVolley(hashMap, API.key_brand_collaboration_msg, TAG, new VolleyResponse.OnResponse() {
                    @Override
                    public void onSuccess(String Response) throws JSONException {
                        JSONObject response = new JSONObject(Response);
                        if (response.has(API.VariableError)) {
                            String message = response.getString(API.VariableError);
                            loadingSend.setVisibility(View.GONE);
                            imageViewSend.setVisibility(View.VISIBLE);
                            Toast.makeText(MyCollaborationsDetailsActivity.this, message, Toast.LENGTH_LONG).show();
                        } else if (response.has("success")) {
                            progressActivity.showContent();
                            // The local bubble is stamped with device time from getDateTime, not a
                            // server time, and shows the untrimmed text captured before the
                            // request.
                            arrayListCollaborations.add(new MyCollaborationsObject(userSessionManager.getUser_name(), getDateTime(), sentText, userSessionManager.getUser_image(), MyCollaborationsType.Me));
                            // The field is cleared only if the user has not typed something new
                            // while the request was running.
                            if (myEditTextMessage.editText.getText().toString().equals(sentText))
                                myEditTextMessage.editText.setText("");
                            loadingSend.setVisibility(View.GONE);
                            imageViewSend.setVisibility(View.VISIBLE);
                            // A size of 1 means the list was empty before this send, and getData
                            // builds no adapter for an empty thread, so the RecyclerView is set up
                            // here.
                            if (arrayListCollaborations.size() == 1)
                                initializingRecyclerView(arrayListCollaborations);
                            else {
                                // With an existing adapter, the whole list is handed back and the
                                // view scrolls to the last index, e.g. position 4 for five
                                // messages.
                                adapter.setArrayList(arrayListCollaborations);
                                recyclerView.smoothScrollToPosition(arrayListCollaborations.size() - 1);
                            }
                        }
                    }

                    @Override
                    public void onError(String message) throws JSONException {
                        loadingSend.setVisibility(View.GONE);
                        imageViewSend.setVisibility(View.VISIBLE);
                    }
                });

    }

    /**
     * Sends a message on the general collaboration endpoint; inf_type is added only when the
     * sender is not an influencer.
     */
    public void doSendMessage() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(API.VariableAPI_KEY, userSessionManager.getApiKey());
        hashMap.put(API.send_collaboration_id, id);
        final String sentText = myEditTextMessage.editText.getText().toString();
        hashMap.put(API.send_collaboration_msg_val, sentText.trim());

        if (!userSessionManager.isInfluencer()) {
            hashMap.put(API.send_collaboration_inf_type, inf_type);
        }

        new VolleyResponse(MyCollaborationsDetailsActivity.this, null)
                .StringVolley(hashMap, API.key_send_collaboration, TAG, new VolleyResponse.OnResponse() {
                    @Override
                    public void onSuccess(String Response) throws JSONException {
                        JSONObject response = new JSONObject(Response);
                        // Success and error are tested separately, so a response carrying both
                        // would add the bubble and also show the error toast.
                        if (response.has(API.Variablesuccess)) {
                            progressActivity.showContent();
                            // The bubble shows the text captured when the message was sent; the
                            // field is cleared only if it still holds that text.
                            arrayListCollaborations.add(new MyCollaborationsObject(userSessionManager.getUser_name(), getDateTime(), sentText, userSessionManager.getUser_image(), MyCollaborationsType.Me));
                            if (myEditTextMessage.editText.getText().toString().equals(sentText))
                                myEditTextMessage.editText.setText("");
                            loadingSend.setVisibility(View.GONE);
                            imageViewSend.setVisibility(View.VISIBLE);
                            if (arrayListCollaborations.size() == 1)
                                initializingRecyclerView(arrayListCollaborations);
                            else {
                                adapter.setArrayList(arrayListCollaborations);
                                recyclerView.smoothScrollToPosition(arrayListCollaborations.size() - 1);
                            }
                        }
                        if (response.has(API.VariableError)) {
                            loadingSend.setVisibility(View.GONE);
                            imageViewSend.setVisibility(View.VISIBLE);
                            Toast.makeText(MyCollaborationsDetailsActivity.this, response.getString(API.VariableError), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(String message) throws JSONException {
                        loadingSend.setVisibility(View.GONE);
                        imageViewSend.setVisibility(View.VISIBLE);
                    }
                });

    }

    /**
     * Formats the current device time with the pattern year-month-day then 24-hour
     * hours:minutes:seconds, in the default time zone, for locally added bubbles.
     */
    @SuppressLint("SimpleDateFormat")
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Loads the whole thread through GetDataAllCollaborations, using the brand or general list
     * endpoint depending on is_brand. The remaining-messages row is hidden until the result
     * decides whether to show it.
     */
    void getData() {
        linearLayoutRemaining.setVisibility(View.GONE);
        String api_key = "";
        if (is_brand)
            api_key = API.key_all_brand_collaboration;
        else
            api_key = API.key_all_collaboration;

        getDataAllCollaborations = new GetDataAllCollaborations(this, TAG, id, inf_type, api_key, progressActivity, new GetDataAllCollaborations.MyCollaborationsResult() {
            @Override
            public void campaignsSccess(ArrayList<MyCollaborationsObject> arrayListCollaborations, String remaining, boolean allMessage) {
                // A null list leaves the screen unchanged; the failure callback below is empty as
                // well.
                if (arrayListCollaborations != null) {
                    // The remaining count is shown only to non-influencers, and only while
                    // allMessage is false.
                    if (userSessionManager.isInfluencer())
                        linearLayoutRemaining.setVisibility(View.GONE);
                    else {
                        textViewRemaining.setText(remaining);
                        if (allMessage)
                            linearLayoutRemaining.setVisibility(View.GONE);
                        else
                            linearLayoutRemaining.setVisibility(View.VISIBLE);
                    }
                    if (arrayListCollaborations.size() != 0) {
                        // The field is replaced by the server list, so later sends append to it
                        // and the adapter keeps showing the same list.
                        MyCollaborationsDetailsActivity.this.arrayListCollaborations = arrayListCollaborations;
                        initializingRecyclerView(MyCollaborationsDetailsActivity.this.arrayListCollaborations);
                        recyclerView.smoothScrollToPosition(arrayListCollaborations.size() - 1);
                    } else {
                        // For an empty thread the remaining row is shown to non-influencers
                        // whatever allMessage says, and the empty placeholder replaces the
                        // content.
                        progressActivity.showContent();
                        textViewRemaining.setText(remaining);
                        if (!userSessionManager.isInfluencer())
                            linearLayoutRemaining.setVisibility(View.VISIBLE);
                        progressActivity.showEmpty(getResources().getString(R.string.progressActivityEmptyTitlePlaceholder), getResources().getString(R.string.progressActivityEmptyContentPlaceholder));
                    }
                }
            }

            @Override
            public void campaignsFailed(String message) {
            }
        });
    }

    /**
     * Builds a fresh layout manager and adapter each time it is called. Both callers pass a
     * non-empty list, so size − 1 is a valid scroll position.
     */
    void initializingRecyclerView(ArrayList<MyCollaborationsObject> arrayListCollaborations) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ListMessageAdapter(this, arrayListCollaborations, R.drawable.edit_text_border_not_selected, TAG);
        recyclerView.setAdapter(adapter);
        recyclerView.smoothScrollToPosition(arrayListCollaborations.size() - 1);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onResumeNetwork() {

    }

    /**
     * Resets ListMessageAdapter.isFirst as the on-screen back button does, so both ways of leaving
     * leave the flag false.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ListMessageAdapter.isFirst = false;
        finish();
    }

    /**
     * Chooses the message box border by role: one drawable for influencers, another for everyone
     * else.
     */
    private void UpdateViewUserType() {
        if (userSessionManager.isInfluencer())
            linearLayoutBorder.setBackgroundDrawable(getResources().getDrawable(R.drawable.send_message_border_infl));
        else
            linearLayoutBorder.setBackgroundDrawable(getResources().getDrawable(R.drawable.send_message_border_adv));
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard before the activity pauses so it does not stay open over the
        // next screen.
        CommonFunc.hideKeyboard(this);
        super.onPause();
    }
}
