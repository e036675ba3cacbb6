/*
 * Sends the price typed into MyProfile_Inf_PriceDialog to the profile-update endpoint and shows
 * the outcome on that dialog. It holds only the dialog reference and reads the dialog's public
 * fields for the text, API key, progress bar and OK button, so it can run only after the dialog's
 * views are initialized. doUpdateUserInfo locks the UI and issues one request through
 * VolleyResponse. The empty-body, error and success branches then unlock the UI.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.PriceDialog;

import android.view.View;
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceDataCore {

    MyProfile_Inf_PriceDialog dialog;

    public PriceDataCore(MyProfile_Inf_PriceDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Returns a new instance on every call, so no state carries over between taps.
     */
    public static PriceDataCore sharedInstance(MyProfile_Inf_PriceDialog dialog) {
        return new PriceDataCore( dialog);
    }

    public void doUpdateUserInfo () {

        // Locking the UI before the request stops a second tap from sending a duplicate while the
        // response is pending.
        dialog.progressBar.setVisibility(View.VISIBLE);
        dialog.buttonOk.setEnabled(false);

        HashMap<String,String> data = new HashMap<>();

        data.put(API.VariableAPI_KEY,dialog.sharedPreferences.getApiKey());
        // The value is trimmed, so " 250 " is sent as "250"; the listener later receives the same
        // trimmed string.
        data.put("price_val",dialog.textAddress.editText.getText().toString().trim());

        VolleyResponse volleyResponse = new VolleyResponse(dialog.context, dialog.progressActivity);

        volleyResponse.StringVolley(data, API.KeyProfileUpdates, MyProfile_Inf_PriceDialog.TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {
                // An empty body is handled like a network failure: a generic alert is shown and
                // the UI is unlocked so the user can retry.
                if (result.equals("")) {
                    CommonFunc.alert(dialog.context, dialog.context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                    dialog.progressBar.setVisibility(View.GONE);
                    dialog.buttonOk.setEnabled(true);
                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                    return;
                }

                JSONObject jsonObject = new JSONObject(result);

                // Success is detected by the key's presence, not its value.
                if (jsonObject.has(API.VariableSUCESS)) {

                    dialog.progressBar.setVisibility(View.GONE);
                    dialog.buttonOk.setEnabled(true);
                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                    Toast.makeText(dialog.context, "success", Toast.LENGTH_LONG).show();
                    // The dialog is dismissed before the listener runs, and the value is read from
                    // the field after dismissal.
                    dialog.dismiss();
                    dialog.priceListener.getUpdate(dialog.textAddress.editText.getText().toString().trim());
                } else if (jsonObject.has(API.VariableError)) {
                    String errorMessage = jsonObject.getString(API.VariableError);
                    CommonFunc.alert(dialog.context, errorMessage);

                    dialog.buttonOk.setEnabled(true);
                    dialog.progressBar.setVisibility(View.GONE);
                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                }
            }

            @Override
            public void onError(String result) throws JSONException {
                CommonFunc.alert(dialog.context, dialog.context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                dialog.progressBar.setVisibility(View.GONE);
                dialog.buttonOk.setEnabled(true);
                dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
            }
        });
    }
}
