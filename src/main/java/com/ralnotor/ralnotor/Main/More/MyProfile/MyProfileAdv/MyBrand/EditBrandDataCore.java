/*
 * Sends an existing brand's id, name, description and image name to the edit-brand endpoint and
 * reports back into the AddMyBrandDialog that created it. It uses the dialog's preferences,
 * context, progress view, OK button and listener, so the dialog must already be shown. On success
 * it restores the button, shows a fixed message, signals the listener and closes the dialog; on
 * error it restores the button and shows the error text.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyBrand;

import android.widget.Toast;

import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EditBrandDataCore {
    AddMyBrandDialog dialog;

    public EditBrandDataCore(AddMyBrandDialog dialog) {
        this.dialog = dialog;
    }
    /** Return Instance of Class*/
    public static EditBrandDataCore sharedInstance(AddMyBrandDialog dialog){
        // Each call returns a new instance, so nothing carries over between edits.
        return new EditBrandDataCore(dialog);
    }

    /** Edit Brand */
    public void doEditBrand(String id,String name,String desc,String img){
        final HashMap<String, String> parameter = new HashMap<>();
        parameter.put(API.VariableAPI_KEY, dialog.sharedPreferences.getApiKey());
        parameter.put(API.EditBrandDetailParamBrandId, id);
        parameter.put(API.EditBrandDetailParamName, name);
        parameter.put(API.EditBrandDetailParamDesc, desc);
        // img is the dialog's imageName, which is empty when no image is set or the image was
        // deleted.
        parameter.put(API.EditBrandDetailParamImage, img);
        VolleyResponse response = new VolleyResponse(dialog.context, dialog.progressActivity);
        response.StringVolley(parameter, API.KeyEditBrandDetail, AddMyBrandDialog.TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {
                JSONObject res = new JSONObject(result);
                // Only a reply with the success key updates the dialog; otherwise the OK button
                // stays disabled.
                if (res.has(API.Variablesuccess)) {
                    dialog.buttonOk.setEnabled(true);
                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                    Toast.makeText(dialog.context,"success",Toast.LENGTH_LONG).show();
                    // Position 0 with a null object only tells the listener to refresh, as after
                    // an add.
                    dialog.addMyBrandListInterface.brandListInterface(0,null);
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(String result) throws JSONException {
                // Undoes the disabled look set by the OK click so the user can retry.
                dialog.buttonOk.setEnabled(true);
                dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                Toast.makeText(dialog.context,result,Toast.LENGTH_LONG).show();
            }
        });
    }
}
