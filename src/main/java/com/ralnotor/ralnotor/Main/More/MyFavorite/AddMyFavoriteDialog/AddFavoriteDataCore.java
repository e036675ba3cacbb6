/*
 * Sends the dialog's create-group request and reflects the reply on the dialog's views.
 * doAddFavorite shows the progress bar and posts the parameter map through VolleyResponse to the
 * add-wishlists endpoint. A reply holding the success key dismisses the dialog and notifies its
 * listener, while any other reply or an error goes through restoreDialog. The dialog's public
 * views are read directly, so its view must already be created.
 */
package com.ralnotor.ralnotor.Main.More.MyFavorite.AddMyFavoriteDialog;

import android.view.View;
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFavoriteDataCore {
    AddMyFavoriteDialog dialog;

    public AddFavoriteDataCore(AddMyFavoriteDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Returns a new core on every call, so nothing is kept between requests.
     */
    public static AddFavoriteDataCore sharedInstance(AddMyFavoriteDialog dialog) {
        return new AddFavoriteDataCore(dialog);
    }

    public void doAddFavorite(HashMap<String, String> data) {

        dialog.progressBar.setVisibility(View.VISIBLE);
        VolleyResponse ob = new VolleyResponse(dialog.context, dialog.progressActivity);
        ob.StringVolley(data, API.Key_add_wishlists, "AddMyFavoriteDialog", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                // Only a response that contains the success key closes the dialog. Any other body
                // hides the progress bar, re-enables the OK button and tells the user.
                if (jsonObject.has(API.Variablesuccess)) {
                    dialog.buttonOk.setEnabled(true);
                    dialog.progressBar.setVisibility(View.GONE);
                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                    dialog.dismiss();
                    Toast.makeText(dialog.context, "success", Toast.LENGTH_LONG).show();
                    // Called only after success, with position 0 and a null object, since a newly
                    // created group has no row data here.
                    dialog.addMyBrandListInterface.onClickListener(0, null);
                } else {
                    restoreDialog();
                    Toast.makeText(dialog.context, "failed", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(String response) throws JSONException {
                restoreDialog();
                Toast.makeText(dialog.context, "failed", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shared by the non-success and error paths, so both leave OK usable for a retry.
     */
    private void restoreDialog() {
        dialog.buttonOk.setEnabled(true);
        dialog.progressBar.setVisibility(View.GONE);
        dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
    }


}
