/*
 * Sends an edited biography to the profile-update endpoint and shows the result in the dialog that
 * started the request. The dialog owns every view and value used here (progress bar, OK button,
 * context, API key, listener), and this class only reads and updates them. Each response path
 * hides the progress bar and re-enables OK, and only a success reply closes the dialog and passes
 * the text on.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.BiographyDialog;

import android.view.View;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BiographyDataCore {

    /**
     * The dialog whose public views and fields the request and both callbacks read and update.
     */
    MyProfileBiographyDialog dialog;

    public BiographyDataCore(MyProfileBiographyDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Builds a new instance on each call, so nothing carries over between requests.
     */
    public static BiographyDataCore sharedInstance(MyProfileBiographyDialog dialog) {
        return new BiographyDataCore(dialog);
    }


    /**
     * setValue arrives already trimmed by the dialog; it is sent as the about parameter and, on
     * success, handed unchanged to the listener.
     */
    public void doUpdateUserInfo(final String setValue) {
        this.dialog.progressBar.setVisibility(View.VISIBLE);

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put(API.VariableAPI_KEY, this.dialog.sharedPreferences.getApiKey());

        parameters.put(API.ProfileUpdatesParamAbout,setValue);

        VolleyResponse volleyResponse = new VolleyResponse(this.dialog.context, null);
        volleyResponse.StringVolley(parameters, API.KeyProfileUpdates, MyProfileBiographyDialog.TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject rootObject = new JSONObject(response);

                // The error key is checked first, so a reply holding both keys is treated as an
                // error; the message is shown and the form is unlocked for another try.
                if (rootObject.has(API.VariableError)) {

                    String error = rootObject.getString(API.VariableError);
                    CommonFunc.alert(dialog.context, error);
                    dialog.buttonOk.setEnabled(true);
                    dialog.progressBar.setVisibility(View.GONE);
                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));

                } else if (rootObject.has(API.VariableSUCESS)) {

                    dialog.progressBar.setVisibility(View.GONE);

                    dialog.buttonOk.setEnabled(true);
                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                    // Dismiss comes before the listener call, so the listener runs with the dialog
                    // already closed.
                    dialog.dismiss();
                    dialog.basicInfoListener.getUpdate(setValue);
                }

            }

            @Override
            public void onError(String result) throws JSONException {
                dialog.progressBar.setVisibility(View.GONE);
                dialog.buttonOk.setEnabled(true);
                dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                CommonFunc.alert(dialog.context, result);
            }

        });

    }


}
