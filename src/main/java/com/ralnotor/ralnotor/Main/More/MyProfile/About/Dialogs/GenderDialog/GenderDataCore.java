/*
 * Sends the gender chosen in MyProfileGenderDialog to the profile update endpoint and writes the
 * reply back onto that dialog. It reads the dialog's public fields directly. selectGender decides
 * the value sent and which progress bar spins, the session manager supplies the API key, and the
 * result goes back through selectGenderListener. Empty, error and failed replies hide both
 * progress bars and restore the OK button, while a reply carrying the success key also closes the
 * dialog and notifies the listener.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.GenderDialog;

import android.view.View;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GenderDataCore {

    /**
     * The dialog whose widgets and selection this instance reads and updates; it is set once in
     * the constructor and never replaced.
     */
    MyProfileGenderDialog dialog;

    public GenderDataCore(MyProfileGenderDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Builds a new instance on every call, so despite the name nothing is shared between requests.
     */
    public static GenderDataCore sharedInstance(MyProfileGenderDialog dialog) {
        return new GenderDataCore(dialog);
    }


    public void doUpdateUserInfo() {
        String gender = "";

        // "1" is sent for male, "2" for female
        if (dialog.selectGender) {
            dialog.progressBarMale.setVisibility(View.VISIBLE);
            gender = "1";
        } else {
            dialog.progressBarFemale.setVisibility(View.VISIBLE);
            gender = "2";
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, dialog.userSessionManager.getApiKey());
        params.put(API.ProfileUpdatesParamGender, gender);

        new VolleyResponse(dialog.context, null).StringVolley(params, API.KeyProfileUpdates, MyProfileGenderDialog.TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {
                // An empty body is handled like a network failure: it shows the generic error
                // text, hides both spinners and restores the OK button so the user can retry.
                if (result.equals("")) {
                    CommonFunc.alert(dialog.context, dialog.context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                    dialog.progressBarFemale.setVisibility(View.GONE);
                    dialog.progressBarMale.setVisibility(View.GONE);
                    dialog.buttonOk.setEnabled(true);
                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                    return;
                }

                JSONObject object = new JSONObject(result);

                // A server-side rejection shows the message under the error key as it is. A reply
                // with neither the error key nor the success key changes nothing on screen.
                if (object.has(API.VariableError)) {
                    String error = object.getString(API.VariableError);
                    CommonFunc.alert(dialog.context, error);
                    dialog.buttonOk.setEnabled(true);
                    dialog.progressBarFemale.setVisibility(View.GONE);
                    dialog.progressBarMale.setVisibility(View.GONE);
                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                } else if (object.has(API.VariableSUCESS)) {
                    dialog.progressBarFemale.setVisibility(View.GONE);
                    dialog.progressBarMale.setVisibility(View.GONE);
                    dialog.buttonOk.setEnabled(true);
                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));

                    // The dialog is closed before the listener receives selectGender (true for
                    // male, false for female), so the caller learns the saved choice only after a
                    // success reply.
                    dialog.dismiss();
                    dialog.selectGenderListener.getGender(dialog.selectGender);

                }
            }

            @Override
            public void onError(String result) throws JSONException {
                // Transport failures get the same handling as an empty body, with the generic
                // message and the OK button restored.
                CommonFunc.alert(dialog.context, dialog.context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                dialog.progressBarFemale.setVisibility(View.GONE);
                dialog.progressBarMale.setVisibility(View.GONE);
                dialog.buttonOk.setEnabled(true);
                dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
            }
        });
    }
}
