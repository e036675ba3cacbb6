/*
 * Sends chosen interest ids to the update endpoint for SelectedTrendsActivity, reading and writing
 * that activity's fields directly. The isFirst flag chooses what happens on success. A first call
 * marks the sent ids as selected and builds the initial grid. A later call opens MainActivity with
 * the activity's flags and closes the activity.
 */
package com.ralnotor.ralnotor.LaunchApp.SelectedYourTrends;

import android.content.Intent;

import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class SelectedYourTrendsDataCore {

    SelectedTrendsActivity activity;

    public SelectedYourTrendsDataCore(SelectedTrendsActivity interface_classs) {
        activity = interface_classs;
    }

    /**
     * Returns a new instance on each call; no instance is kept between calls.
     */
    public static SelectedYourTrendsDataCore sharedInstance(SelectedTrendsActivity activity) {
        return new SelectedYourTrendsDataCore(activity);

    }

    public void doUpdateInterests(final String resultSelectedDefault,final boolean isFirst) {

        // On the first call, getInterested has already shown loading, so only later calls show it
        // here.
        if (!isFirst)
            activity.progressActivity.showLoading();

        // Replaced with an empty list before the request; on a first call the response fills it.
        activity.categoryItems = new ArrayList<>();

        final HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, activity.sharedPreferences.getApiKey());
        params.put(API.update_interests_param, resultSelectedDefault);

        new VolleyResponse(activity, activity.progressActivity).StringVolley(params, API.key_update_interests, SelectedTrendsActivity.TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {

                if(isFirst){
                    for (int j = 0; j < activity.arrayList.size(); j++) {
                        // Every part of the sent string is compared with each item's id, and a
                        // match sets that item's flag to "1". With "4,9", the items with ids 4 and
                        // 9 are marked.
                        String[] split1 = resultSelectedDefault.split(",");
                        for (String s : split1) {
                            if (s.equals(activity.arrayList.get(j).getId()))
                                activity.arrayList.get(j).setIsSelected("1");
                        }
                    }

                    // Shows at most the first six interests.
                    for (int i = 0; i < Math.min(6, activity.arrayList.size()); i++) {
                        activity.categoryItems.add(activity.arrayList.get(i));
                    }


                    // The trailing null is the load-more placeholder, and it is added even when
                    // there are six or fewer interests.
                    activity.categoryItems.add(null);


                    // The adapter is built only here, after categoryItems is filled.
                    activity.initializingRecyclerView();

                    }else {

                    activity.progressActivity.showContent();
                    Intent intent = new Intent(activity, MainActivity.class);
                    // noSocialAccount and idTrue are read when this response arrives, so they hold
                    // whatever the social requests had set by then.
                    intent.putExtra("noSocialAccount",activity.noSocialAccount);
                    intent.putExtra("isSocialMedia",activity.idTrue);
                      intent.putExtra("type",activity.type );
                    intent.putExtra("object",activity.confirmAddAutoObject );
                    activity.startActivity(intent);
                    // Closing this activity means the back button from MainActivity does not
                    // return to the picker.
                    activity.finish();
                }



            }

            @Override
            public void onError(String msg) throws JSONException {

            }
        });
    }
}
