/*
 * Sends a new brand's name, description and image name to the add-brands endpoint and reports the
 * outcome back into the AddMyBrandDialog that created it. It reads the dialog's preferences,
 * context, progress view, OK button and listener, so it only works once the dialog's onCreateView
 * has bound them. On success it restores the button, shows the server's message, signals the
 * listener and closes the dialog; on error it restores the button and shows the error text.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyBrand;

import android.widget.Toast;

import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBrandDataCore {
    AddMyBrandDialog dialog;

    public AddBrandDataCore(AddMyBrandDialog dialog) {
        this.dialog = dialog;
    }
    /** Return Instance of Class*/
    public static AddBrandDataCore sharedInstance(AddMyBrandDialog dialog){
        // Each call builds a fresh instance bound to the given dialog, so no state is kept between
        // requests.
        return new AddBrandDataCore(dialog);
    }

    /** Add Brand */
    public void doAddBrand(String getBrandName,String getBrandDescription,String getBrandImage){
        final HashMap<String, String> parameter = new HashMap<>();
        parameter.put(API.VariableAPI_KEY, dialog.sharedPreferences.getApiKey());
        parameter.put(API.AddBrandsParamName, getBrandName);
        parameter.put(API.AddBrandsParamDesc, getBrandDescription);
        parameter.put(API.AddBrandsParamImage, getBrandImage);


        VolleyResponse response = new VolleyResponse(dialog.context, dialog.progressActivity);
        // The request is tagged with the dialog's TAG, the same tag EditBrandDataCore uses.
        response.StringVolley(parameter, API.KeyAddBrands, AddMyBrandDialog.TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {
                JSONObject res = new JSONObject(result);
                // The dialog is only updated when the reply carries the success key; any other
                // reply leaves the button disabled and the dialog open.
                if(res.has(API.Variablesuccess)){
                    dialog.buttonOk.setEnabled(true);
                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                    Toast.makeText(dialog.context,res.getString(API.Variablesuccess),Toast.LENGTH_LONG).show();
                    // Position 0 with a null object tells the listener that the list changed,
                    // rather than passing the added brand.
                    dialog.addMyBrandListInterface.brandListInterface(0,null);
                    dialog.dismiss();
                }

            }
            @Override
            public void onError(String result) throws JSONException {
                // Undoes the disabled look the OK click applied, so the user can retry.
                dialog.buttonOk.setEnabled(true);
                dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                Toast.makeText(dialog.context,result,Toast.LENGTH_LONG).show();
            }
        });
    }
}
