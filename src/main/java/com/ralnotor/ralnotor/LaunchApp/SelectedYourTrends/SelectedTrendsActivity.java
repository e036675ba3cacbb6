/*
 * Shows the interest picker. onCreate reads the intent extras, then getInterested loads the
 * interests and sorts them. It sends the server-flagged default ids as a first update through
 * SelectedYourTrendsDataCore, whose response fills categoryItems and builds the grid.
 * getInterested also starts doListSocial, which chains into getSocailAccount; these set idTrue and
 * noSocialAccount, which are later copied into the MainActivity intent. The explore button sends
 * the ids chosen in the grid as a second update, after which the data core opens MainActivity and
 * finishes this activity. The data core reads and writes this activity's package-private fields
 * directly.
 */
package com.ralnotor.ralnotor.LaunchApp.SelectedYourTrends;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.SelectList.ItemObject;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step2.CampWizardStep2CategoryItem;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto.ConfirmDialog.ConfirmAddAutoObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectedTrendsActivity extends RalnoTorActivity {

    /**
     * Every request from this screen and from the data core carries this tag, so onPause can
     * cancel them together.
     */
    public static final String TAG = "SelectedTrendsActivity";
    RecyclerView recyclerViewCategory;
    SelectedYourTrendsAdapter adapterCategory;
    ProgressActivity progressActivity;
    public TextView textViewTitle;
    ShearedPreference sharedPreferences;
    LinearLayout linearLayoutBack, linearLayoutExploreNow, linearLayoutSave;

    /**
     * Comma-joined ids of the server's default interests. It starts as the intent extra and is
     * replaced in getInterested as soon as any item carries the default flag.
     */
    String resultSelectedDefault = "";
    /**
     * Starts from the intent and is set to true when the account list comes back empty. Nothing
     * here sets it back to false.
     */
    boolean noSocialAccount = false;
    boolean isSocialMedia = false;

    String type = "";
    String BondSelect = "";
    /**
     * arrayList holds every interest from the server in display order. categoryItems is what the
     * grid shows: the first six items, then a null entry that the adapter draws as a load-more
     * cell.
     */
    ArrayList<CampWizardStep2CategoryItem> arrayList, categoryItems;
    ConfirmAddAutoObject confirmAddAutoObject;
    /**
     * Set when a social media id from doListSocial equals the social id in confirmAddAutoObject.
     * It is passed on to MainActivity as isSocialMedia.
     */
    boolean idTrue = false;

    @Override
    public LinearLayout getLinearNoInternet() {
        return findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_trends);
        sharedPreferences = new ShearedPreference(this);

        // getExtras() must not be null here. The list read here is replaced by a new empty one in
        // getInterested before anything reads it.
        arrayList = (ArrayList<CampWizardStep2CategoryItem>) getIntent().getExtras().getSerializable("CatObject");
        resultSelectedDefault = getIntent().getStringExtra("resultSelectedDefault");
        noSocialAccount = getIntent().getBooleanExtra("noSocialAccount", false);
        isSocialMedia = getIntent().getBooleanExtra("isSocialMedia", false);
        type = getIntent().getStringExtra("type");
        BondSelect = getIntent().getStringExtra("BondSelect");
        confirmAddAutoObject = (ConfirmAddAutoObject) getIntent().getSerializableExtra("object");



        // Views and listeners are set up before the first request, because getInterested shows
        // loading on progressActivity.
        initLayout();
        initListeners();

        getInterested();

    }

    void initLayout() {
        recyclerViewCategory = findViewById(R.id.recyclerViewCategory);
        progressActivity = findViewById(R.id.progressActivity);
        textViewTitle = findViewById(R.id.textViewTitle);
        textViewTitle.setText(getResources().getString(R.string.select_trends));

        linearLayoutBack = findViewById(R.id.linearLayoutBack);
        linearLayoutSave = findViewById(R.id.linearLayoutSave);
        linearLayoutExploreNow = findViewById(R.id.linearLayoutExploreNow);
        linearLayoutBack.setVisibility(View.GONE);
        linearLayoutSave.setVisibility(View.GONE);


    }

    void initListeners() {
        linearLayoutExploreNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isFirst false, the data core shows loading and, on success, moves to
                // MainActivity.
                SelectedYourTrendsDataCore.sharedInstance(SelectedTrendsActivity.this).doUpdateInterests(getInterestedSelected(), false);
            }
        });

    }

    /**
     * Returns the comma-joined ids of items whose flag is anything but "0". For example, items 3
     * and 7 selected gives "3,7", and nothing selected gives "". An empty arrayList also
     * gives "".
     */
    public String getInterestedSelected() {

        // Removes a null last entry before the loop, so the loop never calls getIsSelected on it.
        if (!arrayList.isEmpty() && arrayList.get(arrayList.size() - 1) == null)
            arrayList.remove(arrayList.size() - 1);

        ArrayList<String> ids = new ArrayList<>();

        String result = "";
        for (int i = 0; i < arrayList.size(); i++) {

            if (!arrayList.get(i).getIsSelected().equals("0")) {
                ids.add(arrayList.get(i).getId());

                // The join is redone after each match, so result always holds every id found so
                // far.
                result = TextUtils.join(",", ids);
            }
        }
        return result;

    }

    void initializingRecyclerView() {

        // A three-column grid: the six initial items fill two rows, and the load-more cell starts
        // a third.
        recyclerViewCategory.setLayoutManager(new GridLayoutManager(this, 3));

        adapterCategory = new SelectedYourTrendsAdapter(this, categoryItems, new SelectedYourTrendsAdapter.MyProfileAdvInterface() {
            @Override
            public void onClickListener(CampWizardStep2CategoryItem catObject, int pos) {
                if (catObject != null) {
                    // Toggles the flag: "0" becomes "1", and any other value becomes "0". These
                    // item objects are shared with arrayList, so getInterestedSelected later reads
                    // the toggled value.
                    categoryItems.get(pos).setIsSelected(catObject.getIsSelected().equals("0") ? "1" : "0");
                    adapterCategory.notifyDataSetChanged();
                }
            }

            @Override
            public void getAll() {
                // Appends everything after index 5. It assumes the adapter has already removed the
                // null placeholder and that categoryItems holds arrayList's first six items. With
                // 10 interests, indexes 6 to 9 are added, giving 10 cells; with six or fewer,
                // nothing is added.
                for (int j = 6; j < arrayList.size(); j++) {
                    categoryItems.add(arrayList.get(j));
                }
                adapterCategory.notifyDataSetChanged();

            }
        });
        recyclerViewCategory.setAdapter(adapterCategory);

    }

    @Override
    public void onResumeNetwork() {

    }

    @Override
    public void onPause() {
        // Cancels in-flight requests tagged for this screen, including data core updates, when the
        // screen pauses.
        AppController.getInstance().cancelPendingRequests(TAG);
        CommonFunc.hideKeyboard(this);
        super.onPause();
    }


    private void getInterested() {
        progressActivity.showLoading();
        // Both lists are reset before the request, so the CatObject list from the intent is
        // discarded.
        categoryItems = new ArrayList<>();
        arrayList = new ArrayList<>();

        final HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());

        // Collects default-flagged ids across the whole loop.
        final ArrayList<String> listSelectedDefault = new ArrayList<>();

        new VolleyResponse(this, progressActivity).StringVolley(params, API.KeyInterests, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {
                JSONArray InterestsWishlists = ParseJSON.getArray(new JSONObject(result), API.InterestsWishlists);

                for (int i = 0; i < InterestsWishlists.length(); i++) {
                    JSONObject data = InterestsWishlists.getJSONObject(i);
                    CampWizardStep2CategoryItem campWizardStep2CategoryItem = new CampWizardStep2CategoryItem();
                    campWizardStep2CategoryItem.setIcon_selected(ParseJSON.getString(data, API.InterestSelected));
                    campWizardStep2CategoryItem.setIcon_unselected(ParseJSON.getString(data, API.InterestUnSelected));
                    campWizardStep2CategoryItem.setIsSelected(ParseJSON.getString(data, API.InterestIs_user_selected));
                    campWizardStep2CategoryItem.setName(ParseJSON.getString(data, API.interes_tterm));
                    campWizardStep2CategoryItem.setId(ParseJSON.getString(data, API.InterestId));
                    campWizardStep2CategoryItem.setRank(ParseJSON.getString(data, API.interest_wishlist_rank));
                    campWizardStep2CategoryItem.setDefault_check(ParseJSON.getString(data, API.interest_default_check));

                    String interestSelected = ParseJSON.getString(data, API.interest_default_check);
                    String InterestId = ParseJSON.getString(data, API.InterestId);

                    // An item whose default flag is "1" adds its id, and the join is redone each
                    // time: defaults 4 and 9 end as "4,9". If no item is flagged, the intent value
                    // stays.
                    if (interestSelected.equals("1")) {
                        listSelectedDefault.add(InterestId);
                        resultSelectedDefault = TextUtils.join(",", listSelectedDefault);
                    }

                    arrayList.add(campWizardStep2CategoryItem);

                }


                // The name sort runs first and the rank sort second. Collections.sort is stable,
                // so items with equal rank stay in case-insensitive name order.
                Collections.sort(arrayList, new Comparator<CampWizardStep2CategoryItem>() {
                    @Override
                    public int compare(CampWizardStep2CategoryItem s1, CampWizardStep2CategoryItem s2) {
                        return s1.getName().toLowerCase().compareTo(s2.getName().toLowerCase());
                    }
                });

                Collections.sort(arrayList, new Comparator<CampWizardStep2CategoryItem>() {
                    @Override
                    public int compare(CampWizardStep2CategoryItem a1, CampWizardStep2CategoryItem a2) {
                        // Ranks are parsed as integers, so a missing or non-numeric rank throws
                        // NumberFormatException.
                        return Integer.valueOf(a1.getRank()) - Integer.valueOf(a2.getRank()); // Ascending
                    }
                });


                // A null default string is sent as empty. This first update's response also marks
                // these ids as selected and builds the grid.
                if (resultSelectedDefault == null)
                    SelectedYourTrendsDataCore.sharedInstance(SelectedTrendsActivity.this).doUpdateInterests("", true);
                else
                    SelectedYourTrendsDataCore.sharedInstance(SelectedTrendsActivity.this).doUpdateInterests(resultSelectedDefault, true);


                // Runs as soon as the update request is sent, not after its response, so the
                // social requests and the update run at the same time.
                doListSocial();
            }

            @Override
            public void onError(String msg) throws JSONException {

            }
        });
    }


    public void doListSocial() {
        final ArrayList<ItemObject> stringsList = new ArrayList<>();
        final HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());

        new VolleyResponse(SelectedTrendsActivity.this, progressActivity).StringVolley(params, API.key_add_socail_media_initiat, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {

                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = ParseJSON.getArray(jsonObject, API.socailmedia_apis_object);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);

                    ItemObject itemObject = new ItemObject();

                    itemObject.setId(ParseJSON.getString(item, API.social_media_object_id));

                    stringsList.add(itemObject);
                    // A failed comparison, such as a null social id, is logged and the loop
                    // continues.
                    try {
                        if (confirmAddAutoObject != null) {
                            if (confirmAddAutoObject.getSocialId().equals(ParseJSON.getString(item, API.social_media_object_id)))
                                idTrue = true;
                        }
                    } catch (Exception e) {
                        Log.d("", e.toString());
                    }


                }
                // Runs once the loop ends, after idTrue has its final value for this response.
                getSocailAccount();

            }

            @Override
            public void onError(String msg) throws JSONException {

            }
        });
    }

    void getSocailAccount() {
        final HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());

        new VolleyResponse(this, progressActivity).StringVolley(params, API.key_list_social_accounts, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Content is shown on every success response, even when the parsing below
                    // fails.
                    progressActivity.showContent();

                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = ParseJSON.getObject(jsonObject, API.social_accounts_object_account_data);
                    JSONArray jsonArray = ParseJSON.getArray(data, API.social_accounts_object_ind_accounts);

                    // Only an empty individual accounts array sets the flag. A non-empty array
                    // leaves the intent value in place.
                    if (jsonArray.length() == 0)
                        noSocialAccount = true;

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(String msg) throws JSONException {

            }
        });
    }

}
