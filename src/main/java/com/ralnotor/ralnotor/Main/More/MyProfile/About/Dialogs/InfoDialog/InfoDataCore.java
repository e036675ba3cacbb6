/*
 * Submits one profile field edited in MyProfileInfoDialog and applies the server's reply to that
 * dialog. The caller passes the API parameter name and the trimmed value, and the API key comes
 * from the dialog's preferences. The progress bar and OK button are restored on any reply handled
 * in onSuccess. On success the dialog is dismissed and its BasicInfoListener is told which item
 * changed.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.InfoDialog;

import android.view.View;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.MyProfileInfoItem;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoDataCore {

    MyProfileInfoDialog dialog;

    public InfoDataCore(MyProfileInfoDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Returns a new instance on every call, so no state is kept between submissions.
     */
    public static InfoDataCore sharedInstance(MyProfileInfoDialog dialog) {
        return new InfoDataCore(dialog);
    }

    public void doUpdateUserInfo(String setKey,String setValue) {
            dialog.progressBar.setVisibility(View.VISIBLE);

        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, dialog.sharedPreferences.getApiKey());
        // Phone numbers are sent with the dialog's prefix placed in front. For example, prefix
        // "+1" and value "5551234" are sent as "+15551234".
        if (dialog.infoItem.equals(MyProfileInfoItem.phone)) {
            params.put(setKey, dialog.prefix + setValue);
        } else {
            params.put(setKey, setValue);
        }

        new VolleyResponse(dialog.context, dialog.progressActivity).StringVolley(params, API.KeyProfileUpdates, MyProfileInfoDialog.TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {
                // An empty body shows the generic error text and gives the OK button back, so the
                // user can retry.
                if (result.equals("")) {
                    CommonFunc.alert(dialog.context, dialog.context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                    dialog.progressBar.setVisibility(View.GONE);
                    dialog.buttonOk.setEnabled(true);
                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                    return;
                }
                JSONObject object = new JSONObject(result);
                // Any JSON reply without the error key is treated as success.
                if (object.has("error")) {
                    String error = object.getString(API.VariableError);
                    CommonFunc.alert(dialog.context, error);
                    dialog.buttonOk.setEnabled(true);
                    dialog.progressBar.setVisibility(View.GONE);
                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                } else {
                    dialog.progressBar.setVisibility(View.GONE);
                    dialog.buttonOk.setEnabled(true);
                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                    dialog.dismiss();
                    // The listener gets the trimmed text from the edit field rather than the value
                    // that was sent, so for a phone number it receives the digits without the
                    // prefix.
                    dialog.basicInfoListener.getUpdate(dialog.infoItem,dialog.textAddress.editText.getText().toString().trim());
                }
            }

            @Override
            public void onError(String result) throws JSONException {
            }
        });
    }
}
