/*
 * Sends a wishlist-add request for one row of the search fragment's list and clears that row's
 * loading flag when the reply arrives. It reads the fragment's activity, progress view, item list
 * and adapter directly, so the fragment must have these set before doAddInfl is called.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch;

import android.widget.Toast;

import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DoAddInfluencerDataCore {

    InfluencerSearchFragment fragment;

    public DoAddInfluencerDataCore(InfluencerSearchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds a new instance on every call; no instance is kept between calls.
     */
    public static DoAddInfluencerDataCore sharedInstance(InfluencerSearchFragment influencerSearchFragment) {
        return new DoAddInfluencerDataCore(influencerSearchFragment);
    }

    /**
     * Both callbacks index the fragment's list with position_infl, so that index must still be
     * valid when the reply arrives; params are handed to the request as given.
     */
    public void doAddInfl(HashMap<String, String> params, final int position_infl) {
        VolleyResponse volleyResponse = new VolleyResponse(fragment.getActivity(), fragment.progressActivity);
            volleyResponse.StringVolley(params, API.Key_add_wishlist, "InfluencerSearchFragment", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                // The row is updated when the body has the success key, and in onError when the
                // request fails. Any other body leaves the row loading.
                if (jsonObject.has(API.Variablesuccess)) {
                    Toast.makeText(fragment.getActivity(), "success", Toast.LENGTH_SHORT).show();
                    fragment.searchInfluencerItemArrayList.get(position_infl).setLoading(false);
                    fragment.adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error) throws JSONException {
                Toast.makeText(fragment.getActivity(), "Could not add to wishlist", Toast.LENGTH_SHORT).show();
                fragment.searchInfluencerItemArrayList.get(position_infl).setLoading(false);
                fragment.adapter.notifyDataSetChanged();
            }
        });
        }

}
