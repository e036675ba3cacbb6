/*
 * Saves the address dialog's contents with two sequential requests to the profile-update endpoint.
 * The first sends country, state, city and address; the phone number is sent only after a success
 * body arrives. No state is kept apart from the dialog reference, whose public fields and views
 * are read and updated directly. Any error answer or failed request shows an alert and runs
 * restoreUi. Full success dismisses the dialog and passes the saved values to its
 * basicInfoListener.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.MyAddress;

import android.view.View;
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserDataCore {
    MyAddressDialog addressDialog;

    public UpdateUserDataCore(MyAddressDialog addressDialog) {
        this.addressDialog = addressDialog;
    }

    /**
     * Returns a new object on every call, so nothing is shared between saves.
     */
    public static UpdateUserDataCore sharedInstance(MyAddressDialog addressDialog) {
        return new UpdateUserDataCore(addressDialog);
    }

    public void doUpdateUserInfo() {
        HashMap<String, String> mParams = new HashMap<>();
        // The ids come from the dialog's current selections. An empty ItemObject yields an empty
        // id.
        String country = addressDialog.countryObject.getId();
        String state = addressDialog.stateObject.getId();
        String city = addressDialog.cityObject.getId();
        // Progress bars replace the picker icons while the save runs. They are swapped back when
        // a request fails or the server answers with an error, or after the phone update completes.
        addressDialog.progressBarCity.setVisibility(View.VISIBLE);
        addressDialog.progressBarState.setVisibility(View.VISIBLE);
        addressDialog.progressBarCountry.setVisibility(View.VISIBLE);
        addressDialog.progressBarAddress.setVisibility(View.VISIBLE);
        addressDialog.imageCity.setVisibility(View.GONE);
        addressDialog.imageCountry.setVisibility(View.GONE);
        addressDialog.imageState.setVisibility(View.GONE);
        mParams.put(API.VariableAPI_KEY, addressDialog.sharedPreferences.getApiKey());
        // Country and state/city handle unset differently. A null country is sent as "", while a
        // null or empty state or city is sent as "0". Example: state "" and city null send "0" and
        // "0", and country "" stays "".
        mParams.put(API.ProfileUpdatesParamCountry, country == null ? "" : country);
        mParams.put(API.ProfileUpdatesParamState, (state == null || state.equals("")) ? "0" : state);
        mParams.put(API.ProfileUpdatesParamCity, (city == null || city.equals("")) ? "0" : city);
        mParams.put(API.ProfileUpdatesParamAddress, addressDialog.editTextAddress.editText.getText().toString().trim());

        // Sends the first request. Only its success handler leads to the phone request, so the
        // phone is never saved when the address save fails.
        new VolleyResponse(addressDialog.context, null).StringVolley(mParams, API.KeyProfileUpdates, MyAddressDialog
                .TAG, new VolleyResponse.OnResponse() {


            @Override
            public void onSuccess(String result) throws JSONException {
                // The raw body is parsed in preparingDataUpdateUserInfo, which decides between the
                // phone step and restoring the UI.
                preparingDataUpdateUserInfo(result);

            }

            // The message is shown and the button and icons are restored.
            @Override
            public void onError(String msg) throws JSONException {
                CommonFunc.alert(addressDialog.context, msg);
                restoreUi();
            }


        });
    }

    /**
     * A body with the success key moves on to the phone update. A body with the error key shows
     * the message and restores the button and icons. A body with neither changes nothing, and
     * unparsable JSON is logged and restores the button and icons.
     */
    public void preparingDataUpdateUserInfo(String result) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            if (jsonObject.has(API.VariableSUCESS)) {
                // The number is taken untrimmed from the edit text and the prefix from the label
                // text. Both reflect any country change made in the dialog.
                doUpdatePhoneNumber(addressDialog.editTextPhoneNumber.editText.getText().toString(),
                        addressDialog.textViewPrefixNumber.getText().toString());

            } else if (jsonObject.has(API.VariableError)) {
                String error = jsonObject.getString(API.VariableError);
                CommonFunc.alert(addressDialog.context, error);
                restoreUi();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            restoreUi();
        }
    }

    /**
     * Reverses the busy state set in doUpdateUserInfo and re-enables OK, so the user can try again
     * after an error.
     */
    private void restoreUi() {
        addressDialog.buttonOk.setEnabled(true);
        addressDialog.buttonOk.setBackground(addressDialog.context.getResources().getDrawable(R.drawable.button_adv));
        addressDialog.progressBarCity.setVisibility(View.GONE);
        addressDialog.progressBarState.setVisibility(View.GONE);
        addressDialog.progressBarCountry.setVisibility(View.GONE);
        addressDialog.progressBarAddress.setVisibility(View.GONE);
        addressDialog.imageCity.setVisibility(View.VISIBLE);
        addressDialog.imageCountry.setVisibility(View.VISIBLE);
        addressDialog.imageState.setVisibility(View.VISIBLE);
    }

    private void doUpdatePhoneNumber(String number, String prefixNumber) {
        HashMap<String, String> mParams = new HashMap<>();
        mParams.put(API.VariableAPI_KEY, addressDialog.sharedPreferences.getApiKey());
        // The prefix and number are joined with no separator. Example: prefix "+12" and number
        // "3456" are sent as "+123456".
        mParams.put(API.ProfileUpdatesParamMobile, prefixNumber + number);
        new VolleyResponse(addressDialog.context, null).StringVolley(mParams, API.KeyProfileUpdates,
                MyAddressDialog.TAG, new VolleyResponse.OnResponse() {

                    @Override
                    public void onSuccess(String result) throws JSONException {
                        JSONObject jsonObject = null;
                        result.equals("");
                        jsonObject = new JSONObject(result);
                        if (jsonObject.has("error")) {
                            String error = jsonObject.getString(API.VariableError);
                            CommonFunc.alert(addressDialog.context, error);
                            restoreUi();
                        } else {
                            // Success path: the button and icons are reset, a toast is shown, the
                            // dialog is dismissed and the listener receives the values read from
                            // the dialog's views.
                            addressDialog.buttonOk.setEnabled(true);
                            addressDialog.buttonOk.setBackground(addressDialog.context.getResources().getDrawable(R.drawable.button_adv));
                            Toast.makeText(addressDialog.context, "success", Toast.LENGTH_LONG).show();
                            addressDialog.dismiss();
                            addressDialog.progressBarCity.setVisibility(View.GONE);
                            addressDialog.progressBarState.setVisibility(View.GONE);
                            addressDialog.progressBarCountry.setVisibility(View.GONE);
                            addressDialog.progressBarAddress.setVisibility(View.GONE);
                            addressDialog.imageCity.setVisibility(View.VISIBLE);
                            addressDialog.imageCountry.setVisibility(View.VISIBLE);
                            addressDialog.imageState.setVisibility(View.VISIBLE);
                            addressDialog.basicInfoListener.getUpdate(addressDialog.editTextAddress.editText.getText().toString().trim(), addressDialog.countryObject, addressDialog.stateObject, addressDialog.cityObject, addressDialog.editTextPhoneNumber.editText.getText().toString(), addressDialog.textViewPrefixNumber.getText().toString().trim());
                        }

                    }

                    @Override
                    public void onError(String msg) throws JSONException {
                        CommonFunc.alert(addressDialog.context, msg);
                        restoreUi();
                    }
                });

    }
}
