/*
 * Shows the comment thread of one claim request and lets the user post a new comment. onCreate
 * reads the request id and current status from the launching intent, then GetDataComments loads
 * the existing comments. A non-empty result builds the RecyclerView with ShowCommentsAdapter, and
 * an empty one shows the empty placeholder. Tapping the send area posts the typed text, with the
 * API key, id and status, through VolleyResponse. On success the comment is appended to
 * arrayListCollaborations, the same list the adapter holds, rather than reloading the thread from
 * the server.
 */
package com.ralnotor.ralnotor.Main.More.Payment.ShowComments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails.MyCollaborationsType;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsObject;
import com.ralnotor.ralnotor.Main.More.Payment.ShowComments.DataCore.GetDataComments;
import com.ralnotor.ralnotor.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowCommentsActivity extends RalnoTorActivity {

    public static String TAG = "ShowCommentsActivity";

    //Layout Views
    public ProgressActivity progressActivity;
    public TextView textViewTitle;
    LinearLayout linearLayoutBack;

    RecyclerView recyclerView;
    LinearLayout linearLayoutSendMessage ,linearLayoutBorder;
    MyEditText myEditTextMessage;

    ShowCommentsAdapter adapter;
    ArrayList<MyCollaborationsObject> arrayList;
    AVLoadingIndicatorView loadingSend;
    ImageView imageViewSend;

    //Get showing data
    GetDataComments getDataComments;

    /**
     * Claim request id and its current status, both read from the intent extras in onCreate; every
     * posted comment sends both.
     */
    public  String id="" ,current_stauts="";

    /**
     * Comment list behind the adapter: a non-empty load replaces it with the loaded list, and each
     * successful post appends one entry to it.
     */
    ArrayList<MyCollaborationsObject> arrayListCollaborations = new ArrayList<>();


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
        setContentView(R.layout.activity_show_comments);
        // Views must be bound before GetDataComments is built, because it receives
        // progressActivity, and before getData can fill the RecyclerView.
        initLayout();
        initListeners();
        // The send listener reads id and current_stauts only when clicked, so it sends the values
        // read here even though it was attached first.
        id = getIntent().getStringExtra("id");
        current_stauts = getIntent().getStringExtra("current_stauts");
        getDataComments = new GetDataComments(this
                , TAG, id, API.key_view_claim_comments, progressActivity);
        getData();
        UpdateViewUserType();

    }



    void initLayout(){

        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);
        textViewTitle.setText(getResources().getString(R.string.Comments));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        myEditTextMessage = (MyEditText) findViewById(R.id.myEditTextMessage);
        linearLayoutSendMessage = (LinearLayout) findViewById(R.id.linearLayoutSendMessage);
        linearLayoutBorder = (LinearLayout) findViewById(R.id.linearLayoutBorder);
        imageViewSend = (ImageView) findViewById(R.id.imageViewSend);

        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);
        loadingSend = (AVLoadingIndicatorView) findViewById(R.id.loadingSend);

    }
    void initListeners(){

        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        linearLayoutSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the send icon for the spinner; each callback in doSendMessage swaps them
                // back, whether on success, server failure or error.
                loadingSend.setVisibility(View.VISIBLE);
                imageViewSend.setVisibility(View.GONE);
                HashMap<String, String > params = new HashMap<String, String>();
                params.put(API.VariableAPI_KEY, userSessionManager.getApiKey());
                params.put(API.view_claim_request_comments_param_cr_id, id);
                params.put(API.view_claim_request_comments_param_currentstauts, current_stauts);
                // The text is trimmed for the request, but the comment added on success is read
                // again, untrimmed, from the edit text.
                params.put(API.view_claim_request_comments_param_comments, myEditTextMessage.editText.getText().toString().trim());
                doSendMessage(params);
            }
        });
    }

    /**
     * Posts the comment and, on a successful reply, shows it locally with the current time instead
     * of fetching the thread again.
     */
    private void doSendMessage(HashMap<String, String> params) {

        new VolleyResponse(ShowCommentsActivity.this, null).StringVolley(params, API.key_view_claim_request_comments, TAG
                , new VolleyResponse.OnResponse() {
                    @Override
                    public void onSuccess(String result) throws JSONException {
                        JSONObject jsonObject = new JSONObject(result);
                        // Success depends on whether the success key is present, not on its value;
                        // otherwise the error field is toasted, which is an empty string if that
                        // key is absent.
                        if(jsonObject.has(API.Variablesuccess)){
                            // Hides the empty placeholder that getData shows when the thread had
                            // no comments.
                            progressActivity.showContent();
                            // Influencers' own comments are tagged You and all others Me; the
                            // adapter picks the row layout from this tag. The image is empty, so
                            // the row shows no icon.
                            if(userSessionManager.isInfluencer()){
                                arrayListCollaborations.add(new MyCollaborationsObject(userSessionManager.getUser_name(), getDateTime()
                                        , myEditTextMessage.editText.getText().toString(), "", MyCollaborationsType.You));
                            }
                            else {
                                arrayListCollaborations.add(new MyCollaborationsObject(userSessionManager.getUser_name(), getDateTime()
                                        , myEditTextMessage.editText.getText().toString(), "", MyCollaborationsType.Me));
                            }
                            // Cleared only after both branches above have copied the text into the
                            // new comment.
                            myEditTextMessage.editText.setText("");
                            loadingSend.setVisibility(View.GONE);
                            imageViewSend.setVisibility(View.VISIBLE);
                            // A size of one means the thread was empty before this post, so no
                            // adapter exists yet and the RecyclerView is built now. Otherwise the
                            // adapter already holds this list, so it is redrawn and scrolled to
                            // the new last row.
                            if(arrayListCollaborations.size() == 1){
                                initializingRecyclerView(arrayListCollaborations);
                            }
                            else {
                                adapter.setArrayList(arrayListCollaborations);
                                recyclerView.smoothScrollToPosition(arrayListCollaborations.size() - 1);
                            }
                        }
                        else {
                            Toast.makeText(ShowCommentsActivity.this, jsonObject.optString("error"), Toast.LENGTH_SHORT).show();
                            loadingSend.setVisibility(View.GONE);
                            imageViewSend.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(String result) throws JSONException {
                        Toast.makeText(ShowCommentsActivity.this, result, Toast.LENGTH_SHORT).show();
                        loadingSend.setVisibility(View.GONE);
                        imageViewSend.setVisibility(View.VISIBLE);
                    }
                });
    }
    /**
     * Device-local timestamp for a locally added comment, in year-month-day hour:minute:second
     * form with a 24-hour clock.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return dateFormat.format(date);
    }

    void getData(){
        getDataComments.doAllMyCollaborations(new GetDataComments.MyCommentsResult() {
            @Override
            public void campaignsSccess(ArrayList<MyCollaborationsObject> loadedComments) {
                // An empty thread leaves arrayListCollaborations as its initial empty list, so the
                // first posted comment brings its size to one and triggers the RecyclerView setup.
                if (loadedComments.size() == 0) {
                    progressActivity.showContent();
                    progressActivity.showEmpty(getResources().getString(R.string.progressActivityEmptyTitlePlaceholder)
                            , getResources().getString(R.string.progressActivityEmptyContentPlaceholder));
                }
                else {
                    arrayListCollaborations = loadedComments;
                    initializingRecyclerView(arrayListCollaborations);
                }
            }

            @Override
            public void campaignsFailed(String result) {

            }
        });
    }

    /**
     * Callers pass only a non-empty list, either after a non-empty load or on the first post, so
     * the scroll index size - 1 is at least zero. Each call builds a new adapter over this same
     * list.
     */
    void initializingRecyclerView(final ArrayList<MyCollaborationsObject> arrayList){

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ShowCommentsAdapter(this, arrayList, R.drawable.edit_text_border_not_selected, "ShowCommentsActivity");
        recyclerView.setAdapter(adapter);
        recyclerView.smoothScrollToPosition(arrayList.size() - 1);
        recyclerView.setNestedScrollingEnabled(false);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Picks the border drawable and the send icon tint according to whether the session user is an
     * influencer.
     */
    private void UpdateViewUserType() {
        if (userSessionManager.isInfluencer()) {
            linearLayoutBorder.setBackgroundDrawable(getResources().getDrawable(R.drawable.send_message_border_infl));
            imageViewSend.setColorFilter(getResources().getColor(R.color.colorPrimaryInfDark));
        }
        else {
            linearLayoutBorder.setBackgroundDrawable(getResources().getDrawable(R.drawable.send_message_border_adv));
            imageViewSend.setColorFilter(getResources().getColor(R.color.colorPrimaryDarkAdv));
        }
    }
}
