/*
 * Toggles one interest category on the server and mirrors the change in the fragment's category
 * list. doUpdateInterests sends the category id and action with the API key. It then marks the row
 * at position as loading and refreshes the adapter. On success it clears the loading mark, flips
 * the row's selected flag and refreshes again.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile;

import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step2.CampWizardStep2CategoryItem;
import com.ralnotor.ralnotor.Main.More.MyProfile.Interests.MyProfileAdvInterestsFragment;

import java.util.HashMap;

public class UpdateInterestsDataCore {

    MyProfileAdvInterestsFragment fragment;

    public UpdateInterestsDataCore(MyProfileAdvInterestsFragment fragment) {
        this.fragment = fragment;
    }

    public static UpdateInterestsDataCore sharedInstance(MyProfileAdvInterestsFragment fragment) {
        return new UpdateInterestsDataCore(fragment);
    }

    public void doUpdateInterests(final CampWizardStep2CategoryItem item, String id, String action, final int position) {
        HashMap<String, String> param = new HashMap<>();
        param.put(API.VariableAPI_KEY, fragment.sharedPreferences.getApiKey());
        param.put(API.UpdateInterestsParamId, id);
        param.put(API.UpdateInterestsParamAction, action);
        // position must be a valid index into arrayListCategory; it is used here and again in the
        // reply callback.
        fragment.arrayListCategory.get(position).setLoadingSelected(true);
        fragment.adapterCategory.notifyDataSetChanged();
        new VolleyResponse(fragment.getActivity(), fragment.progressActivity).StringVolley(param, API.KeyUpdateInterests, "MyProfileAdvInterestsFragment", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) {
                fragment.arrayListCategory.get(position).setLoadingSelected(false);
                // The new flag comes from item, not from the list row: an item whose flag is "0"
                // becomes "1", and any other value becomes "0".
                fragment.arrayListCategory.get(position).setIsSelected(item.getIsSelected().equals("0")?"1":"0");
                fragment.adapterCategory.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {

            }
        });
    }

}
