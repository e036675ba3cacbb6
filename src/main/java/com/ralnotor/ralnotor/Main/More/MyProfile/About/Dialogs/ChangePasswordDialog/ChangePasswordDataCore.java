/*
 * Sends the old and new passwords to the change-password endpoint and applies the outcome to the
 * dialog that asked for it. All three field spinners are shown for the request, and the error
 * paths hide them and re-enable OK through restoreUi. On success the new password is written to
 * shared preferences and to the local account row before the dialog closes, so both stores hold
 * the same value.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.ChangePasswordDialog;

import android.view.View;
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordDataCore {

    MyProfileChangePasswordDialog dialog;

    public ChangePasswordDataCore(MyProfileChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Returns a fresh instance on each call; no state is kept between requests.
     */
    public static ChangePasswordDataCore sharedInstance(MyProfileChangePasswordDialog dialog) {
        return new ChangePasswordDataCore(dialog);
    }


    /**
     * Only new_password is final because the success callback needs it later to update local
     * storage.
     */
    public void doChangePassword(String old_password,final String new_password) {
        this.dialog.progressBarPassword.setVisibility(View.VISIBLE);
        this.dialog.progressBarRePassword.setVisibility(View.VISIBLE);
        this.dialog.progressBarOldPassword.setVisibility(View.VISIBLE);

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put(API.VariableAPI_KEY, this.dialog.sharedPreferences.getApiKey());

        parameters.put(API.ChangePasswordOld, old_password);
        parameters.put(API.ChangePasswordNew, new_password);

        VolleyResponse volleyResponse = new VolleyResponse(this.dialog.context, null);
        volleyResponse.StringVolley(parameters, API.KeyChangePassword, MyProfileChangePasswordDialog.TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                // An empty body is caught before parsing because new JSONObject("") throws a
                // JSONException.
                if (response.equals("")) {
                    CommonFunc.alert(dialog.context, dialog.context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));

                    restoreUi();
                    return;
                }

                JSONObject responseObject = new JSONObject(response);

                // The success key is checked before the error key, so a reply holding both is
                // treated as success.
                if (responseObject.has(API.Variablesuccess)) {
                    dialog.progressBarPassword.setVisibility(View.GONE);
                    dialog.progressBarRePassword.setVisibility(View.GONE);
                    dialog.progressBarOldPassword.setVisibility(View.GONE);
                    dialog.buttonOk.setEnabled(true);

                    dialog.sharedPreferences.setPassword(new_password);
                    // Updates the stored account by numeric user id. Integer.parseInt throws
                    // NumberFormatException if the stored id is not a whole number, e.g. "42"
                    // works but "" does not. The query runs on the calling thread, which the
                    // dialog's Room setup permits.
                    MyProfileChangePasswordDialog.dataBase.accountDao().updatePassword(Integer.parseInt(dialog.sharedPreferences.getUserId()),new_password);
                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                    // The server's own success text becomes the toast message.
                    Toast.makeText(dialog.context, responseObject.getString(API.Variablesuccess), Toast.LENGTH_LONG).show();
                    dialog.dismiss();

                } else if (responseObject.has(API.VariableError)) {
                    String responseError = responseObject.getString(API.VariableError);
                    CommonFunc.alert(dialog.context, responseError);
                    restoreUi();

                }

            }

            @Override
            public void onError(String result) throws JSONException {
                // Failures show a generic string resource instead of the result text.
                CommonFunc.alert(dialog.context, dialog.context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));

                restoreUi();
            }

        });

    }

    /**
     * Puts the form back into its editable state: spinners hidden, OK enabled with its normal
     * background.
     */
    private void restoreUi() {
        dialog.progressBarPassword.setVisibility(View.GONE);
        dialog.progressBarRePassword.setVisibility(View.GONE);
        dialog.progressBarOldPassword.setVisibility(View.GONE);
        dialog.buttonOk.setEnabled(true);
        dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
    }
}
