/*
 * Sends the edit-product request for an AddMyProductsDialog that was opened in update mode. It
 * posts the API key, the product id, the name, the description and the image name through
 * VolleyResponse, using the dialog's context and progressActivity. On a success response it
 * restores the OK button, tells the listener to reload, shows the server's success text as a toast
 * and closes the dialog. sharedInstance returns a new instance on every call.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyProducts;

import android.view.View;
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProductsDataCore {
    AddMyProductsDialog dialog;

    public EditProductsDataCore(AddMyProductsDialog dialog) {
        this.dialog = dialog;
    }

    public static EditProductsDataCore sharedInstance(AddMyProductsDialog dialog) {
        return new EditProductsDataCore(dialog);
    }

    public void doEditProducts(String id,String name ,  String desc,String image) {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put(API.VariableAPI_KEY, dialog.sharedPreferences.getApiKey());
        // id is the dialog's idBrand, which is empty if the dialog was opened without a product.
        parmas.put(API.EditProductsDetailParamId,id );
        parmas.put(API.EditProductsDetailParamName,name );
        parmas.put(API.EditProductsDetailParamDesc, desc);
        // An empty image name is sent when the user removed the picture or the product had none.
        parmas.put(API.EditProductsDetailParamImage, image);

        new VolleyResponse(dialog.context, dialog.progressActivity)
                .StringVolley(
                        parmas,
                        API.KeyEditProducts ,
                        AddMyProductsDialog.TAG,
                        new VolleyResponse.OnResponse() {
                            @Override
                            public void onSuccess(String result) throws JSONException {
                                JSONObject jsonObject = new JSONObject(result);
                                // The response counts as a success only if it contains the success
                                // key; the toast below shows that key's string value.
                                if (jsonObject.has(API.Variablesuccess)) {
                                    dialog.buttonOk.setEnabled(true);
                                    dialog.progressBarDescription.setVisibility(View.GONE);
                                    dialog.progressBar.setVisibility(View.GONE);
                                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                                    // Position 0 and null tell the listener only to reload; the
                                    // edited values are not passed back.
                                    dialog.addMyBrandListInterface.myBrandListInterface(0, null);
                                    // Uses the dialog's stored context rather than the fragment's
                                    // activity, so the toast still appears while the dialog is
                                    // being dismissed.
                                    Toast.makeText(dialog.context, jsonObject.getString(API.Variablesuccess), Toast.LENGTH_LONG).show();
                                    dialog.dismiss();
                                }
                            }

                            // When the request fails the dialog leaves its in-progress state so
                            // the user can try again.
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
