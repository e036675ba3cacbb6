/*
 * Shows the user's contacts from a contacts feed as a selectable list and sends the chosen email
 * addresses to the app's referral API. onCreate binds the views, wires the listeners, then starts
 * the fetch with the access token from the launching intent. getDate parses the feed into
 * arrayList and hands it to initializingRecyclerView, which builds a fresh ReferListAdapter over
 * that same list. Row taps and the check-all control change the selected flags in that shared
 * list, and the submit button joins the selected emails for doSendEmail. onPause and onResume use
 * contactsLoading and reloadContacts so that a fetch cut off by pausing is started again.
 */
package com.ralnotor.ralnotor.Main.More.ReferToFriends.ReferList;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.RecyclerItemClickListener;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferListActivity extends RalnoTorActivity {
    public static final String TAG = "ReferListActivity";
    public ReferListAdapter adapter;
    public VolleyResponse myVolley;
    public TextView textViewTitle;
    public TextView textViewCount;
    public TextView textViewCheck;
    CircularProgressButton progressButtonUploade;
    public LinearLayout linearLayoutBack;
    public RecyclerView recyclerView;
    public ArrayList<ReferListObject> arrayList;
    public ProgressActivity progressActivity;
    public LinearLayout linearLayoutCheck;
    public LinearLayout linearLayoutSubmitContacts;
    public LinearLayout linearLayoutItemCheckAll;
    public ImageView imageViewTrue;
    /**
     * True means the next tap on the check-all control selects every contact; false means it
     * clears them. Only the check-all listener flips it.
     */
    public boolean isSelectedAll = true;
    /**
     * True only while the contacts request started in getDate has not yet reached either callback.
     */
    private boolean contactsLoading = false;
    /**
     * Set in onPause from contactsLoading and read once in onResume to restart a fetch that
     * pausing cut off.
     */
    private boolean reloadContacts = false;

    @Override
    public LinearLayout getLinearNoInternet() {
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_list);

        // initLayout must run before initListener, because the listeners are attached to the views
        // it looks up.
        initLayout();
        initListener();
        // Created before getDate, which sends its request through this instance.
        myVolley = new VolleyResponse(this, null);

        // Also sets arrayList to a new empty list before returning, so the listeners never see a
        // null list, even while loading.
        getDate(getIntent().getStringExtra("accessToken"));


    }

    void initLayout() {
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);
        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);
        progressButtonUploade = (CircularProgressButton) findViewById(R.id.progressButtonUploade);
        textViewTitle.setText(getResources().getString(R.string.more_refere_to_friend));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        linearLayoutCheck = (LinearLayout) findViewById(R.id.linearLayoutCheck);
        linearLayoutItemCheckAll = (LinearLayout) findViewById(R.id.linearLayoutItemCheck);
        linearLayoutSubmitContacts = (LinearLayout) findViewById(R.id.linearLayoutSubmitContacts);
        imageViewTrue = (ImageView) findViewById(R.id.imageViewTrue);
        imageViewTrue.setColorFilter(getResources().getColor(R.color.colorLightGray));
        imageViewTrue.setImageResource(R.drawable.tru);
        textViewCount = (TextView) findViewById(R.id.textViewCount);
        textViewCheck = (TextView) findViewById(R.id.textViewCheck);

        // The check-all tick starts hidden because nothing is selected when the list first loads.
        imageViewTrue.setVisibility(View.GONE);


        // The user's role picks the accent: the inf button and colour for influencers, the adv
        // ones for everyone else. The same split repeats wherever a selected state is drawn.
        if (userSessionManager.isInfluencer()) {


            progressButtonUploade.setBackground(getResources().getDrawable(R.drawable.button_inf));
            textViewCheck.setTextColor(getResources().getColor(R.color.colorPrimaryInf));

        } else {


            progressButtonUploade.setBackground(getResources().getDrawable(R.drawable.button_adv));
            textViewCheck.setTextColor(getResources().getColor(R.color.colorPrimaryAdv));

        }

    }

    void initListener() {
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Toggles the tapped contact in the list the adapter also holds, so
                // notifyDataSetChanged below redraws it without a new adapter.
                ReferListObject object = arrayList.get(position);
                arrayList.get(position).setSelected(!object.isSelected());

                // Recounts every selected contact rather than adding or subtracting one. For
                // example, with three contacts and one already selected, tapping another
                // unselected one gives count 2 and the button reads the SubmitContacts text with
                // 2.
                int count = 0;
                for (int i = 0; i < arrayList.size(); i++) {

                    if (arrayList.get(i).isSelected()) {
                        count++;
                    }
                }

                // With nothing selected the submit bar and tick are hidden and the check box
                // returns to its unselected border.
                if (count == 0) {
                    linearLayoutCheck.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_border_not_selected));
                    imageViewTrue.setColorFilter(getResources().getColor(R.color.colorLightGray));
                    linearLayoutSubmitContacts.setVisibility(View.GONE);
                    imageViewTrue.setVisibility(View.GONE);

                } else {

                    if (userSessionManager.isInfluencer()) {

                        linearLayoutCheck.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_selected_edittext_inf));
                        imageViewTrue.setColorFilter(getResources().getColor(R.color.colorPrimaryInf));

                    } else {

                        linearLayoutCheck.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_selected_edittext));
                        imageViewTrue.setColorFilter(getResources().getColor(R.color.colorPrimaryAdv));

                    }
                    linearLayoutSubmitContacts.setVisibility(View.VISIBLE);
                    imageViewTrue.setVisibility(View.VISIBLE);
                }
                progressButtonUploade.setText(getString(R.string.SubmitContacts, count + ""));
                adapter.notifyDataSetChanged();
            }
        }));


        linearLayoutItemCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Selecting all sets the button count to the full list size, since every item is
                // now selected. Clearing does not change the button text, because the submit bar
                // is hidden.
                if (isSelectedAll) {

                    if (userSessionManager.isInfluencer()) {

                        linearLayoutCheck.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_selected_edittext_inf));
                        imageViewTrue.setColorFilter(getResources().getColor(R.color.colorPrimaryInf));

                    } else {

                        linearLayoutCheck.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_selected_edittext));
                        imageViewTrue.setColorFilter(getResources().getColor(R.color.colorPrimaryAdv));

                    }
                    imageViewTrue.setVisibility(View.VISIBLE);

                    for (int i = 0; i < arrayList.size(); i++) {

                        arrayList.get(i).setSelected(true);
                    }
                    progressButtonUploade.setText(getString(R.string.SubmitContacts, arrayList.size() + ""));
                    linearLayoutSubmitContacts.setVisibility(View.VISIBLE);
                    isSelectedAll = false;
                } else {
                    linearLayoutCheck.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_border_not_selected));
                    imageViewTrue.setVisibility(View.GONE);

                    for (int i = 0; i < arrayList.size(); i++) {

                        arrayList.get(i).setSelected(false);
                    }
                    isSelectedAll = true;
                    linearLayoutSubmitContacts.setVisibility(View.GONE);

                }
                // Builds a new adapter over the same list instead of notifying the old one, which
                // also refreshes the contact count header.
                initializingRecyclerView();
            }
        });

        progressButtonUploade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Gathers the emails of selected contacts in list order and joins them with
                // commas. For example, selected a@x and b@y give "a@x,b@y". Repeated addresses are
                // kept, and with nothing selected the string stays empty.
                ArrayList<String> arrayListEmail = new ArrayList<>();
                String email = "";
                for (int i = 0; i < arrayList.size(); i++) {


                    if (arrayList.get(i).isSelected()) {
                        arrayListEmail.add(arrayList.get(i).getEmail());

                        email = TextUtils.join(",", arrayListEmail);
                    }

                }


                doSendEmail(email);
            }
        });
    }


    /**
     * Posts the API key and the comma-separated contacts to the referral endpoint. The button
     * spins from the send until either callback reverts it.
     */
    private void doSendEmail(String contacts) {

        HashMap<String, String> map = new HashMap<>();
        map.put(API.VariableAPI_KEY, userSessionManager.getApiKey());
        map.put(API.google_refferal_contacts_param_contacts, contacts);

        progressButtonUploade.startAnimation();

        new VolleyResponse(this, null).StringVolley(map, API.key_google_refferal_contacts, "ReferListActivity", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) {

                try {
                    progressButtonUploade.revertAnimation();

                    JSONObject jsonObject = new JSONObject(result);


                    // Only a response that has a success field shows a message. Any other JSON
                    // body just stops the spinner.
                    if (jsonObject.has("success")) {

                        CommonFunc.alert(ReferListActivity.this, jsonObject.getString("success"));

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(String result) {
                progressButtonUploade.revertAnimation();
                // On error, whatever text the request layer passes back is shown to the user.
                CommonFunc.alert(ReferListActivity.this, result);
            }
        });
    }

    /**
     * Sets the count header and attaches a new layout manager and adapter each time it is called.
     * The adapter holds a reference to arrayList itself, so later changes to selection flags show
     * in it.
     */
    void initializingRecyclerView() {

        textViewCount.setText(getString(R.string.Contacts, arrayList.size() + ""));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ReferListAdapter(arrayList, this);

        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onResumeNetwork() {

    }

    public void getDate(String access_token) {

        // Starts each fetch with a new empty list, so a reload after onResume does not keep
        // entries from an earlier fetch.
        arrayList = new ArrayList<>();
        contactsLoading = true;
        progressActivity.showLoading();

        // The feed address can be overridden by a system property. The query asks for JSON, up to
        // 10000 results, and passes the token as a query parameter.
        String url = System.getProperty("google.contacts.url", "https://www.google.com/m8/feeds/contacts/default/full") + "?alt=json&max-results=10000&access_token=" + access_token;
        myVolley.SetJsonRequest(url, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {
                contactsLoading = false;

                JSONObject jsonObject = new JSONObject(result);

                if (jsonObject.has("feed")) {

                    JSONObject data = jsonObject.getJSONObject("feed");

                    if (data.has("entry")) {

                        JSONArray jSONArrayContacts = ParseJSON.getArray(data, "entry");

                        for (int i = 0; i < jSONArrayContacts.length(); i++) {

                            JSONObject contact = jSONArrayContacts.getJSONObject(i);


                            // Skips entries that lack an email, title or link, so a contact
                            // without any email address never appears.
                            if (contact.has("gd$email") && contact.has("title") && contact.has("link")) {

                                JSONObject jsonObjectTitle = contact.getJSONObject("title");

                                String name = jsonObjectTitle.getString("$t");

                                JSONArray jSONArrayLink = ParseJSON.getArray(contact, "link");

                                String image = "";

                                for (int x = 0; x < jSONArrayLink.length(); x++) {

                                    JSONObject link = jSONArrayLink.getJSONObject(x);

                                    if (link.has("type")) {

                                        if (link.getString("type").equals("image/*")) {

                                            image = link.getString("href") + "?access_token=" + access_token;
                                        }
                                    }

                                }

                                JSONArray jSONArrayEmail = ParseJSON.getArray(contact, "gd$email");

                                // Adds one row per email address. For example, a contact with two
                                // addresses gives two rows with the same name and image, each
                                // selectable on its own.
                                for (int x = 0; x < jSONArrayEmail.length(); x++) {

                                    JSONObject email = jSONArrayEmail.getJSONObject(x);

                                    String address = email.getString("address");


                                    // An empty title is shown as "No Name"; every row starts
                                    // unselected.
                                    arrayList.add(new ReferListObject(name.equals("") ? "No Name" : name, address, image, false));
                                }
                            }
                        }
                    }


                }

                // Runs even when feed or entry is missing, so the user then sees an empty list
                // with a count of 0.
                progressActivity.showContent();

                initializingRecyclerView();
            }

            @Override
            public void onError(String result) throws JSONException {
                // A failed fetch still shows the content area with whatever list exists, normally
                // empty, before the alert.
                contactsLoading = false;
                progressActivity.showContent();
                initializingRecyclerView();
                CommonFunc.alert(ReferListActivity.this, result);
            }
        }, TAG);
    }

    @Override
    public void onPause() {
        // Cancels the requests tagged with TAG, so a pending contacts fetch never calls back. That
        // is why contactsLoading is still true and is copied into reloadContacts on the next line.
        AppController.getInstance().cancelPendingRequests(TAG);
        reloadContacts = contactsLoading;
        CommonFunc.hideKeyboard(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before getDate runs, so each pause that cuts off a fetch causes only
        // one restart. The token is read again from the same intent.
        if (reloadContacts) {
            reloadContacts = false;
            getDate(getIntent().getStringExtra("accessToken"));
        }
    }
}
