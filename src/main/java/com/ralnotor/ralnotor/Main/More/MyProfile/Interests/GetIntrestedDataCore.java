/*
 * Fetches the list of interest items from the server and hands it to the interests fragment for
 * display. getInterested shows the loading view, replaces the fragment's list with an empty one
 * and sends the stored API key. On success, preparingDataInterested parses the reply into items,
 * sorts them and asks the fragment to rebuild its grid. On error, the grid is rebuilt from the
 * still-empty list. This class keeps no state of its own; it reads and writes the fragment's
 * public fields directly.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.Interests;

import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step2.CampWizardStep2CategoryItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetIntrestedDataCore {
    MyProfileAdvInterestsFragment fragment;

    public GetIntrestedDataCore(MyProfileAdvInterestsFragment fragment) {

        this.fragment = fragment;
    }
    /**
     * Each call builds a new instance bound to the given fragment, so nothing carries over between
     * calls.
     */
    public static GetIntrestedDataCore sharedInstance(MyProfileAdvInterestsFragment fragment) {
        return new GetIntrestedDataCore(fragment);
    }
    public void getInterested() {
        fragment.progressActivity.showLoading();
        // The list is replaced before the request, so both callbacks work on a fresh list; the
        // adapter already on screen keeps the old list until initializingRecyclerView swaps in a
        // new adapter.
        fragment.arrayListCategory = new ArrayList<>();
        HashMap<String, String> mapData = new HashMap<>();
        mapData.put(API.VariableAPI_KEY, fragment.sharedPreferences.getApiKey());
        VolleyResponse volleyResponse = new VolleyResponse(fragment.getActivity(),fragment.progressActivity);
        volleyResponse.StringVolley(mapData, API.KeyInterests, fragment.TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {
                fragment.progressActivity.showContent();
                fragment.mSwipeRefreshLayout.setRefreshing(false);
                preparingDataInterested(result);
            }

            @Override
            public void onError(String message) throws JSONException {
                fragment.mSwipeRefreshLayout.setRefreshing(false);
                fragment.initializingRecyclerView();
            }
        });
    }

    public void preparingDataInterested(String result) {
        try {


            JSONObject jsonObject = new JSONObject(result);
            // Each element of this array becomes one grid item, and icon URLs, selection flag,
            // name, rank and id are all kept as strings.
            JSONArray jsonArrayInterests = ParseJSON.getArray(jsonObject, API.InterestsWishlists);
            for (int i = 0; i < jsonArrayInterests.length(); i++) {
                JSONObject data = jsonArrayInterests.getJSONObject(i);
                CampWizardStep2CategoryItem categoryItem = new CampWizardStep2CategoryItem();
                categoryItem.setIcon_selected(ParseJSON.getString(data, API.InterestSelected));
                categoryItem.setIcon_unselected(ParseJSON.getString(data, API.InterestUnSelected));
                categoryItem.setIsSelected(ParseJSON.getString(data, API.InterestIs_user_selected));
                categoryItem.setName(ParseJSON.getString(data, API.interes_tterm));
                categoryItem.setRank(ParseJSON.getString(data, API.interest_wishlist_rank));
                categoryItem.setId(ParseJSON.getString(data, API.InterestId));
                // The per-row loading flag starts cleared, so the adapter shows the icon rather
                // than the selection spinner.
                categoryItem.setLoad(null);
                categoryItem.setLoadingSelected(false);
                fragment.arrayListCategory.add(categoryItem);

            }
            // The list is sorted twice, first by name and then by rank; because Collections.sort
            // is stable, the result is rank order with ties broken by case-insensitive name. For
            // example, ranks 2, 1, 1 with names "b", "A", "c" end up as "A"(1), "c"(1), "b"(2).
            Collections.sort(fragment.arrayListCategory, new Comparator<CampWizardStep2CategoryItem>() {
                @Override
                public int compare(CampWizardStep2CategoryItem o1, CampWizardStep2CategoryItem o2) {
                    return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
                }
            });
            Collections.sort(fragment.arrayListCategory, new Comparator<CampWizardStep2CategoryItem>() {
                @Override
                public int compare(CampWizardStep2CategoryItem o1, CampWizardStep2CategoryItem o2) {
                    // Ranks are parsed as integers here, so every rank string has to hold a
                    // number.
                    return Integer.valueOf(o1.getRank()) - Integer.valueOf(o2.getRank());
                }
            });
            fragment.initializingRecyclerView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
