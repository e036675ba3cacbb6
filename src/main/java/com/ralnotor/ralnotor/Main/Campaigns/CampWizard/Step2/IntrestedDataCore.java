/*
 * Loads both lists for CampWizardStep2Fragment in a chain. The interests request's success
 * callback parses and sorts the categories, starts the social-media request, and then builds the
 * interest list. The social list is built later, when its own response arrives. Everything is
 * written into the fragment's public fields, so its views and sharedPreferences must exist before
 * doIntrested runs. Both requests send the API key and carry the fragment's TAG, and their error
 * callbacks do nothing.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step2;

import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntrestedDataCore {
    CampWizardStep2Fragment fragment;

    public IntrestedDataCore(CampWizardStep2Fragment fragment) {
        this.fragment = fragment;
    }

    public static IntrestedDataCore sharedInstance(CampWizardStep2Fragment fragment) {
        // Returns a new object on every call; all state lives in the fragment.
        return new IntrestedDataCore(fragment);
    }

    public void doIntrested(final String categories) {
        this.fragment.progressActivity.showLoading();
        // Fresh lists replace any earlier ones, so a reload after onResume does not duplicate
        // items.
        this.fragment.arrayListCategory = new ArrayList<>();
        this.fragment.arrayListSelected = new ArrayList<>();

        HashMap<String, String> getParamsRequest = new HashMap<>();
        getParamsRequest.put(API.VariableAPI_KEY, fragment.sharedPreferences.getApiKey());

        VolleyResponse volleyResponse = new VolleyResponse(fragment.getActivity(), fragment.progressActivity);
        volleyResponse.StringVolley(getParamsRequest, API.KeyInterests, CampWizardStep2Fragment.TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                preparingDataIntrested(response, categories);
            }

            @Override
            public void onError(String response) throws JSONException {

            }
        });
    }

    public void preparingDataIntrested(String response, String categories) {
        try {
            JSONArray jsonData = ParseJSON.getArray(new JSONObject(response), API.InterestsWishlists);
            for (int i = 0; i < jsonData.length(); i++) {
                JSONObject data = jsonData.getJSONObject(i);
                CampWizardStep2CategoryItem item = new CampWizardStep2CategoryItem();
                item.setIcon_selected(ParseJSON.getString(data, API.InterestSelected));
                item.setIcon_unselected(ParseJSON.getString(data, API.InterestUnSelected));
                item.setIsSelected(ParseJSON.getString(data, API.InterestIs_user_selected));
                item.setName(ParseJSON.getString(data, API.interes_tterm));
                item.setRank(ParseJSON.getString(data, API.interest_wishlist_rank));
                item.setId(ParseJSON.getString(data, API.InterestId));

                item.setLoading(false);
                item.setLoad(null);
                fragment.arrayListCategory.add(item);
            }

            // Two sorts run in sequence: by lower-cased name, then by rank. Collections.sort is
            // stable, so items of equal rank stay in name order. For example, (rank 1 "b", rank 1
            // "A", rank 0 "c") ends as c, A, b.
            Collections.sort(fragment.arrayListCategory, new Comparator<CampWizardStep2CategoryItem>() {
                public int compare(CampWizardStep2CategoryItem obj1, CampWizardStep2CategoryItem obj2) {

                    return obj1.getName().toLowerCase().compareTo(obj2.getName().toLowerCase());
                }
            });

            Collections.sort(fragment.arrayListCategory, new Comparator<CampWizardStep2CategoryItem>() {
                @Override
                public int compare(final CampWizardStep2CategoryItem item1, final CampWizardStep2CategoryItem item2) {
                    // A rank that is not an integer string throws NumberFormatException, which the
                    // JSONException catch below does not handle.
                    int rank1 = Integer.valueOf(item1.getRank());
                    int rank2 = Integer.valueOf(item2.getRank());
                    return rank1 - rank2;
                }
            });

            // The social request starts before the interest list is built; its response arrives
            // later on its own callback.
            if (fragment.getObjectCamp != null) {
                getDateSocial(fragment.getObjectCamp.getCd_smediaid());
            } else {
                getDateSocial("");
            }

            // Sharing the list object lets getInterestedSelected see taps on these items before
            // the adapter's callback supplies another list.
            fragment.arrayListSelected = fragment.arrayListCategory;
            fragment.initializingRecyclerViewInterested(fragment.arrayListCategory, categories);

        } catch (JSONException e) {
            // After a parse failure here, nothing in this class calls showContent or loads social
            // media.
            e.printStackTrace();
        }


    }

    /**
     * socialId is the saved platform id; a matching entry's id is copied to the fragment's
     * selectedPosition before the adapter is built.
     */
    void getDateSocial(final String socialId) {
        fragment.arrayListSocial = new ArrayList<>();
        HashMap<String, String> getParams = new HashMap<>();
        getParams.put(API.VariableAPI_KEY, fragment.sharedPreferences.getApiKey());
        VolleyResponse volleyResponse = new VolleyResponse(fragment.getActivity(), fragment.progressActivity);
        volleyResponse.StringVolley(getParams, API.KeySocialMedia, CampWizardStep2Fragment.TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                // The loading state is cleared only here, on the social-media success.
                fragment.progressActivity.showContent();
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArrayInterested = ParseJSON.getArray(jsonObject, API.social_media_object);
                for (int i = 0; i < jsonArrayInterested.length(); i++) {
                    JSONObject data = jsonArrayInterested.getJSONObject(i);
                    CampWizardStep2SocialItem item = new CampWizardStep2SocialItem();
                    // JSONObject.getString throws JSONException when a key is missing, and that
                    // exception leaves onSuccess.
                    item.setSocial_media_name(data.getString(API.social_media_object_name));
                    item.setSocial_media_id(data.getString(API.social_media_object_id));
                    item.setSocial_media_image(data.getString(API.social_media_object_image));
                    item.setSm_active(data.getString("sm_active"));

                    if (socialId.equals(data.getString(API.social_media_object_id))) {
                        fragment.selectedPosition = data.getString(API.social_media_object_id);
                    }

                    // Only platforms with sm_active "1" are listed; an inactive saved platform can
                    // still set selectedPosition but has no card to highlight.
                    if (data.getString("sm_active").equals("1"))
                        fragment.arrayListSocial.add(item);

                }
                // Building the social adapter is the last step, and the fragment's onPause checks
                // it to tell whether the load finished.
                fragment.initializingRecyclerViewSocial(fragment.arrayListSocial);
            }

            @Override
            public void onError(String response) throws JSONException {

            }
        });
    }
}
