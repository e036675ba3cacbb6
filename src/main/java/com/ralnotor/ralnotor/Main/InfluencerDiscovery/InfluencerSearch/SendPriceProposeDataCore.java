/*
 * Sends a campaign price proposal built by a ProposeDialog and updates that dialog with the
 * server's answer. The instance holds the dialog and reads its context, progressBar, buttonOk and
 * addInterestInterface fields from the callbacks. An empty response, a transport error or an
 * "error" key all lead to an alert and restore the OK button. A "success" key instead reloads
 * through addInterestInterface, shows the message as a toast and dismisses the dialog.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch;

import android.view.View;
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SendPriceProposeDataCore {
    ProposeDialog fragment;
    public SendPriceProposeDataCore(ProposeDialog proposeDialog){
        fragment = proposeDialog;
    }
    /**
     * Returns a new instance on every call; nothing is cached between proposals.
     */
    public static SendPriceProposeDataCore sharedInstance(ProposeDialog proposeDialog){
        return new SendPriceProposeDataCore(proposeDialog);
    }

    /**
     * Sends param unchanged to the campaign-invitation endpoint; the "AddInterestDialog" string is
     * passed to VolleyResponse as the request tag.
     */
    public void sendPricePropose(HashMap<String,String> param){
        VolleyResponse responseObj = new VolleyResponse(fragment.context, null);
        responseObj.StringVolley(param, API.key_send_camgn_invitation, "AddInterestDialog", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                // An empty body counts as a failure and follows the same restore path as onError.
                if(response.equals("")){
                    String progressActivityErrorTitlePlaceholder = fragment.context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder);

                    CommonFunc.alert(fragment.context, progressActivityErrorTitlePlaceholder);

                    fragment.progressBar.setVisibility(View.GONE);

                    fragment.buttonOk.setEnabled(true);
                    fragment.buttonOk.setBackground(fragment.context.getResources().getDrawable(R.drawable.button_adv));
                    return;

                }
                // A body that is not valid JSON makes this constructor throw JSONException out of
                // onSuccess, before any view is restored.
                final JSONObject result = new JSONObject(response);

                // The success key is checked first, so a body holding both keys is treated as a
                // success.
                if (result.has(API.Variablesuccess)) {


                    fragment.progressBar.setVisibility(View.GONE);
                    fragment.buttonOk.setEnabled(true);
                    fragment.buttonOk.setBackground(fragment.context.getResources().getDrawable(R.drawable.button_adv));
                    // addInterestInterface.reloaded runs before dismiss, while the dialog still
                    // exists.
                    fragment.addInterestInterface.reloaded();
                    Toast.makeText(fragment.context, result.getString(API.Variablesuccess), Toast.LENGTH_LONG).show();
                    fragment.dismiss();

                }else if (result.has(API.VariableError)) {

                    String Error = result.getString(API.VariableError);

                    CommonFunc.alert(fragment.context, Error);
                    fragment.buttonOk.setEnabled(true);
                    fragment.progressBar.setVisibility(View.GONE);

                    fragment.buttonOk.setBackground(fragment.context.getResources().getDrawable(R.drawable.button_adv));
                }
            }

            @Override
            public void onError(String errorResponse) throws JSONException {
                String progressActivityErrorTitlePlaceholder = fragment.context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder);

                CommonFunc.alert(fragment.context, progressActivityErrorTitlePlaceholder);

                fragment.progressBar.setVisibility(View.GONE);

                fragment.buttonOk.setEnabled(true);
                fragment.buttonOk.setBackground(fragment.context.getResources().getDrawable(R.drawable.button_adv));
            }
        });
    }
}
