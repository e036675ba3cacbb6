/*
 * Sends the dialog's edit-group request and reflects the reply on the dialog's views.
 * doEditFavorite shows the progress bar and posts the map to the edit-wishlist endpoint through
 * VolleyResponse. A reply holding the success key dismisses the dialog, and any other reply or an
 * error keeps it open. Unlike the add path it does not call the dialog's listener, since the
 * dialog already passed the edited row on before sending.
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

public class EditFavoriteDataCore {

    AddMyFavoriteDialog dialog;

    public EditFavoriteDataCore(AddMyFavoriteDialog dialog) {
        this.dialog = dialog;

    }

    /**
     * Creates a fresh core on each call, so no state survives between edits.
     */
    public static EditFavoriteDataCore sharedInstance(AddMyFavoriteDialog dialog) {
        return new EditFavoriteDataCore(dialog);
    }

    public void doEditFavorite(HashMap<String, String> data) {

        dialog.progressBar.setVisibility(View.VISIBLE);
        VolleyResponse ob = new VolleyResponse(dialog.context, dialog.progressActivity);
        ob.StringVolley(data, API.Key_edit_wishlist, "AddMyFavoriteDialog", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                // Only a response containing the success key dismisses the dialog. Any other body
                // hides the progress bar, re-enables OK and tells the user.
                if (jsonObject.has(API.Variablesuccess)) {
                    // Every branch hides the progress bar and re-enables OK; only this one also
                    // closes the dialog.
                    dialog.progressBar.setVisibility(View.GONE);
                    dialog.buttonOk.setEnabled(true);
                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                    dialog.dismiss();
                    Toast.makeText(dialog.context, "success", Toast.LENGTH_LONG).show();

                } else {
                    // A reply without the success key keeps the dialog open with the entered
                    // values, so the user can retry.
                    dialog.progressBar.setVisibility(View.GONE);
                    dialog.buttonOk.setEnabled(true);
                    dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                    Toast.makeText(dialog.context, "error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(String response) throws JSONException {
                dialog.progressBar.setVisibility(View.GONE);
                dialog.buttonOk.setEnabled(true);
                dialog.buttonOk.setBackground(dialog.context.getResources().getDrawable(R.drawable.button_adv));
                Toast.makeText(dialog.context, "error", Toast.LENGTH_LONG).show();
            }
        });
    }


}
