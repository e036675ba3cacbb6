/*
 * Shows the influencers saved in one favorites group and lets the user remove them. The group name
 * and id come from the launching Intent; onCreate looks up the views and reads them, wires the
 * back button, then getData passes the id to GetDateMyFavoriteInfluencer with a callback. On
 * success, that callback fills the list and builds the RecyclerView with ListMyFavoriteAdapter.
 * When the adapter reports a "remove" choice, the row is marked loading and a delete request with
 * the API key, group id, influencer id and type goes out through VolleyResponse.
 */
package com.ralnotor.ralnotor.Main.More.MyFavorite.ListMyFavorite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.SearchInfluencerItem;
import com.ralnotor.ralnotor.Main.More.MyFavorite.GetDateMyFavoriteInfluencer;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ListMyFavoriteActivity  extends RalnoTorActivity {

    /**
     * Supplies the base activity with the layout of id linearLayoutInternetConnections.
     */
    @Override
    public LinearLayout getLinearNoInternet() {
        return findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    public void onResumeNetwork() {

    }

    ProgressActivity progressActivity;

    static final String TAG = "ListMyFavoriteActivity";
    public TextView textViewTitle;
    LinearLayout linearLayoutBack;
    /**
     * Intent extra keys that callers must use to pass the group's display name and its id.
     */
    public static final String GroupNameKey = "GroupName";
    public static final String FavoriteId = "id";

    RecyclerView recyclerView;
    ArrayList<SearchInfluencerItem> searchInfluencerItemArrayList;
    ListMyFavoriteAdapter adapter;

    /**
     * Favorites group id from the Intent; used for the fetch and as the group id of every delete
     * request.
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_my_favorite);

        // initLayout must run before getData, because getData reads id and progressActivity, which
        // initLayout sets.
        initLayout();
        initListeners();
        getData();
    }

    void initLayout() {
        textViewTitle = findViewById(R.id.textViewTitle);
        linearLayoutBack = findViewById(R.id.linearLayoutBack);

        Intent intent = getIntent();
        String groupName = intent.getStringExtra(GroupNameKey);
        id = intent.getStringExtra(FavoriteId);
        textViewTitle.setText(groupName);

        recyclerView = findViewById(R.id.recyclerView);
        progressActivity = findViewById(R.id.progressActivity);

    }

    void initListeners() {
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    GetDateMyFavoriteInfluencer getDateMyFavoriteInfluencer;

    void getData() {
        searchInfluencerItemArrayList = new ArrayList<>();

        getDateMyFavoriteInfluencer = new GetDateMyFavoriteInfluencer(this, TAG, API.Key_get_wishlist, id, progressActivity,
                new GetDateMyFavoriteInfluencer.MyInfluencerSearchResult() {
                    @Override
                    public void campaignsSccess(ArrayList<SearchInfluencerItem> searchInfluencerItemArrayListRes) {
                        // The same list object is handed to the adapter below, so the field and
                        // the adapter share one list.
                        searchInfluencerItemArrayList = searchInfluencerItemArrayListRes;
                        initializingRecyclerView(searchInfluencerItemArrayListRes);
                    }

                    @Override
                    public void campaignsFailed(String error) {

                    }


                });
    }


    /**
     * Each call builds a new adapter over the given list; its callback runs when a row's first
     * popup entry is picked.
     */
    void initializingRecyclerView(ArrayList<SearchInfluencerItem> ArrayList) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListMyFavoriteAdapter(ListMyFavoriteActivity.this, ArrayList, new ListMyFavoriteAdapter.ListMyFavoriteInterface() {
            @Override
            public void getObject(ArrayList<SearchInfluencerItem> searchInfluencerItemArrayList, int position) {
                // Marking the item loading and notifying makes its row show a spinner with the
                // menu hidden and disabled, so it cannot be chosen again while the request is
                // pending.
                searchInfluencerItemArrayList.get(position).setLoading(true);

                String inf_type = searchInfluencerItemArrayList.get(position).getInf_type();
                String inf_id = searchInfluencerItemArrayList.get(position).getId();

                HashMap<String, String> hashMap = new HashMap<>();

                // userSessionManager is inherited from the base activity.
                hashMap.put(API.VariableAPI_KEY, userSessionManager.getApiKey());
                hashMap.put(API.delete_wishlist_param_group_id, id);
                hashMap.put(API.delete_wishlist_param_inf_id, inf_id);
                hashMap.put(API.delete_wishlist_param_inf_type, inf_type);


                dodeleteInfl(hashMap, position, searchInfluencerItemArrayList);
                adapter.notifyDataSetChanged();


            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Removes the item captured when its menu was tapped, and only after the server
     * confirms.
     */
    void dodeleteInfl(HashMap<String, String> hashMap, int position_infl, ArrayList<SearchInfluencerItem> searchInfluencerItemArrayList) {
        // The item is taken before the request so the later removal works by object, not by
        // position: if the list shifts while the request is in flight, the position would point at
        // a different row.
        final SearchInfluencerItem item_infl = searchInfluencerItemArrayList.get(position_infl);
        VolleyResponse volleyResponse = new VolleyResponse(ListMyFavoriteActivity.this, progressActivity);

        volleyResponse.StringVolley(hashMap, API.Key_delete_wishlist, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {

                JSONObject jsonObject = new JSONObject(result);
                // A response without the success field leaves the list unchanged.
                if (jsonObject.has(API.Variablesuccess)) {
                    String res = jsonObject.getString(API.Variablesuccess);
                    Toast.makeText(ListMyFavoriteActivity.this, res, Toast.LENGTH_SHORT).show();
                    item_infl.setLoading(false);
                    // The list is the adapter's own list, so removing from it and notifying is
                    // enough to drop the row.
                    searchInfluencerItemArrayList.remove(item_infl);
                    adapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onError(String result) throws JSONException {

            }
        });


    }

}
