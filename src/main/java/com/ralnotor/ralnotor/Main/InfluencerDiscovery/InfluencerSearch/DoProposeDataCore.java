/*
 * Sends a campaign invitation for one row of the search fragment's list and cleans up afterwards.
 * The cleanup clears that row's propose-loading flag, dismisses the fragment's own dialog and
 * refreshes the adapter. A success body shows the server's text as a toast. An error body opens a
 * new dialog, and the row is cleared only when its OK or Cancel button is pressed.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch;

import android.view.View;
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DoProposeDataCore {

    InfluencerSearchFragment fragment;

    public DoProposeDataCore(InfluencerSearchFragment fragment) {
        this.fragment = fragment;
    }

    public static DoProposeDataCore sharedInstance(InfluencerSearchFragment influencerSearchFragment) {
        return new DoProposeDataCore(influencerSearchFragment);
    }

    /**
     * position_infl must still index the fragment's list when the reply arrives, since every path
     * below reads that row.
     */
    public void sendInvitation(HashMap<String, String> params, final int position_infl) {

        VolleyResponse volleyResponse = new VolleyResponse(fragment.getActivity(), fragment.progressActivity);
        volleyResponse.StringVolley(params, API.key_send_camgn_invitation, "InfluencerSearchFragment", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                // The toast shows the value stored under the success key, not a fixed message.
                if (jsonObject.has(API.Variablesuccess)) {
                    Toast.makeText(fragment.getActivity(), jsonObject.getString(API.Variablesuccess), Toast.LENGTH_SHORT).show();
                    fragment.searchInfluencerItemArrayList.get(position_infl).setStartLoadingPropose(false);
                    fragment.alertDialogFragment.dismiss();
                    fragment.adapter.notifyDataSetChanged();
                }
                // This is a separate check, not an else, so a body holding both keys runs both
                // branches. A body with neither key leaves the row's flag set and the fragment's
                // dialog open.
                if (jsonObject.has("error")) {
                    // This local dialog shares its name with the fragment's field; inside the
                    // listeners below, the bare name refers to this local one.
                    MyAlertDialog alertDialogFragment = new MyAlertDialog(fragment.getActivity(), "", "");
                    alertDialogFragment.setMessage(jsonObject.getString("error"));
                    alertDialogFragment.addButtonOK(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragment.searchInfluencerItemArrayList.get(position_infl).setStartLoadingPropose(false);
                            fragment.alertDialogFragment.dismiss();
                            fragment.adapter.notifyDataSetChanged();
                            alertDialogFragment.dismiss();
                        }
                    });
                    alertDialogFragment.addButtonCancel(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragment.searchInfluencerItemArrayList.get(position_infl).setStartLoadingPropose(false);
                            fragment.alertDialogFragment.dismiss();
                            fragment.adapter.notifyDataSetChanged();
                            alertDialogFragment.dismiss();
                        }
                    });
                    alertDialogFragment.show();
                    // The fragment's dialog closes as soon as the error dialog is shown, but the
                    // row stays flagged until one of the error dialog's buttons is pressed.
                    fragment.alertDialogFragment.dismiss();
                }
            }

            @Override
            public void onError(String error) throws JSONException {
                // A failed request gets the same cleanup as a success, followed by a toast of the
                // error text.
                fragment.searchInfluencerItemArrayList.get(position_infl).setStartLoadingPropose(false);
                fragment.alertDialogFragment.dismiss();
                fragment.adapter.notifyDataSetChanged();
                Toast.makeText(fragment.getActivity(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }


}
