/*
 * Sends the add-product request on behalf of an AddMyProductsDialog. It builds the parameters from
 * the API key in the dialog's preferences plus the name, description and image name. It posts them
 * through VolleyResponse, tagged with the dialog's TAG and shown through the dialog's
 * progressActivity. sharedInstance builds a new object on every call, so nothing carries over
 * between requests.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyProducts;

import android.view.View;

import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddProductsDataCore {

    AddMyProductsDialog dialog;

    public AddProductsDataCore(AddMyProductsDialog dialog) {
        this.dialog = dialog;
    }

    public static AddProductsDataCore sharedInstance(AddMyProductsDialog dialog) {
        return new AddProductsDataCore(dialog);
    }

    public void doAddProducts(String name, String desc, String image) {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put(API.VariableAPI_KEY, dialog.sharedPreferences.getApiKey());
        parmas.put(API.AddProductParamName, name);
        parmas.put(API.AddProductParamDesc, desc);
        // image is an empty string when the user chose no image or removed it.
        parmas.put(API.AddProductParamImage, image);

        new VolleyResponse(dialog.context, dialog.progressActivity)
                .StringVolley(
                        parmas,
                        API.KeyAddProduct ,
                        AddMyProductsDialog.TAG,
                        new VolleyResponse.OnResponse() {
                            @Override
                            public void onSuccess(String result) throws JSONException {
                                JSONObject jsonObject = new JSONObject(result);
                                // Only the presence of the success key is checked; its value is
                                // not read here.
                                if (jsonObject.has(API.Variablesuccess)) {
                                    dialog.progressBarDescription.setVisibility(View.GONE);
                                    dialog.progressBar.setVisibility(View.GONE);
                                    dialog.buttonOk.setEnabled(true);
                                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                                    // Passes position 0 and a null object, so the listener gets
                                    // only the signal to reload, not the new product.
                                    dialog.addMyBrandListInterface.myBrandListInterface(0, null);
                                    // Dismissed after the listener has run, so the listener still
                                    // sees the dialog open.
                                    dialog.dismiss();
                                }
                            }

                            // On an error response the dialog leaves its in-progress state so the
                            // user can try again.
                            @Override
                            public void onError(String result) throws JSONException {
                                dialog.progressBarDescription.setVisibility(View.GONE);
                                dialog.progressBar.setVisibility(View.GONE);
                                dialog.buttonOk.setEnabled(true);
                                dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                            }
                        });
    }
}
