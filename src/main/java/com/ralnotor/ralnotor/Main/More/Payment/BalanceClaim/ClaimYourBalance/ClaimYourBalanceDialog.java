/*
 * Shows a modal dialog where the user picks a payment option from a spinner, enters an amount and
 * optional comments, and sends a balance-claim request. onCreate sets up the window and layout,
 * initializingView binds the views and fills the spinner from the list given to the constructor,
 * and initializingListener wires the buttons and spinner. The spinner listener stores the chosen
 * entry in item. The OK handler reads item, checks the fields with isValidFields, then calls
 * doAddAmount. On a success reply the caller's ClaimYourBalanceInterface is told to reload and the
 * dialog closes.
 */
package com.ralnotor.ralnotor.Main.More.Payment.BalanceClaim.ClaimYourBalance;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.AddPaymentOptionsDialog.AddPaymentOptionsObject;
import com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.AddPaymentOptionsDialog.AddPaymentOptionsSpinnerAdapter;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ClaimYourBalanceDialog extends Dialog {
    private final Context context;
    private AddPaymentOptionsSpinnerAdapter addPaymentOptionsSpinnerAdapter;
    Spinner spinner;
    LinearLayout linearLayoutSpinner;
    MyEditText editTextAmount;
    MyEditText editMoreInformation;
    Button buttonCancel;
    Button buttonOk;
    ProgressBar progressBar;
    ShearedPreference userSessionManager;
    /**
     * Entry most recently picked in the spinner; onItemSelected writes it, and isValidFields and
     * the OK handler read its id.
     */
    AddPaymentOptionsObject item;
    /**
     * Spinner options, indexed the same as spinner positions, so arrayList.get(position) in
     * onItemSelected returns the entry the user sees.
     */
    ArrayList<AddPaymentOptionsObject> arrayList;
    /**
     * Tag passed to VolleyResponse with the claim request.
     */
    public static String TAG = "BalanceRechargeActivity";
    public ClaimYourBalanceInterface claimYourBalanceInterface;

    public ClaimYourBalanceDialog(Context context, ArrayList<AddPaymentOptionsObject> arrayList, ClaimYourBalanceInterface claimYourBalanceInterface) {
        super(context);
        this.context = context;
        this.arrayList = arrayList;
        this.claimYourBalanceInterface = claimYourBalanceInterface;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of the layout inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // A transparent window background lets only the layout's own shape and border show around
        // the dialog.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Taps outside do not dismiss the dialog; the back key still can.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.add_claim_balance_dialog);
        // Session store that supplies the API key for the request and the influencer flag used to
        // pick the spinner border style.
        userSessionManager = new ShearedPreference(context);
        // Views must be bound before initializingListener runs, because it attaches listeners to
        // these fields.
        initializingView();
        initializingListener();
    }

    private void initializingView() {
        spinner = (Spinner) findViewById(R.id.spinner);
        linearLayoutSpinner = (LinearLayout) findViewById(R.id.linearLayoutSpinner);
        editTextAmount = (MyEditText) findViewById(R.id.editTextAmount);
        buttonCancel = (Button) findViewById(R.id.buttonCancel);
        buttonOk = (Button) findViewById(R.id.buttonOk);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        editMoreInformation = (MyEditText) findViewById(R.id.editMoreInformation);
        //region Fill Your Spinner 
        addPaymentOptionsSpinnerAdapter = new AddPaymentOptionsSpinnerAdapter(context, arrayList);
        spinner.setAdapter(addPaymentOptionsSpinnerAdapter);
        //end region
    }


    private void initializingListener() {
        //region Cancel Listener
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //End Region
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidFields()) {
                    // The amount is trimmed before sending, so " 50 " goes out as "50"; the
                    // comments text in doAddAmount is sent untrimmed.
                    doAddAmount(item.getId(), editTextAmount.editText.getText().toString().trim());
                }
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                item = arrayList.get(position);
                // Position 0 gets the unselected border; any other position gets the selected
                // border, in the influencer variant when the session says so.
                if (position == 0) {
                    linearLayoutSpinner.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_unselected_edittext));
                } else {
                    if (userSessionManager.isInfluencer()) {
                        linearLayoutSpinner.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_selected_edittext_inf));
                    } else {
                        linearLayoutSpinner.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_selected_edittext));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Disables OK and shows the progress bar while the request is in flight, so repeated taps
     * cannot send a second claim. It posts the API key, payment id, amount and comments to the
     * add-claim endpoint. Every reply branch below that finishes the request hides the progress
     * bar and re-enables OK.
     */
    public void doAddAmount(String ps_id, String amount) {

        buttonOk.setEnabled(false);
        buttonOk.setBackground(context.getResources().getDrawable(R.drawable.button_enabled));
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, userSessionManager.getApiKey());//your api key
        params.put(API.add_claim_request_param_ps_id, ps_id);
        params.put(API.add_claim_request_param_amount, amount);
        params.put(API.add_recharge_request_param_comments, editMoreInformation.editText.getText().toString());
        // No progress view is passed because this dialog shows its own progressBar.
        VolleyResponse volleyResponse = new VolleyResponse(context, null);
        volleyResponse.StringVolley(params, API.key_add_claim_request, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String json) throws JSONException {
                // An empty body is treated as a failed call: a generic error alert is shown and
                // the form is made usable again.
                if (json.equals("")) {
                    CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                    progressBar.setVisibility(View.GONE);
                    buttonOk.setEnabled(true);
                    buttonOk.setBackground(context.getResources().getDrawable(R.drawable.button_adv));
                    return;
                }
                // A body that is not valid JSON throws here, out of onSuccess, which is declared
                // to throw JSONException.
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("success")) {
                    progressBar.setVisibility(View.GONE);
                    buttonOk.setEnabled(true);
                    buttonOk.setBackground(context.getResources().getDrawable(R.drawable.button_adv));
                    Toast.makeText(context, "success", Toast.LENGTH_LONG).show();
                    // The caller is told to reload before the dialog is dismissed, so its list can
                    // refresh with the new claim.
                    claimYourBalanceInterface.reloade();
                    dismiss();
                } else if (jsonObject.has(API.VariableError)) {
                    String msg_error = jsonObject.getString(API.VariableError);
                    CommonFunc.alert(context, msg_error);
                    buttonOk.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    buttonOk.setBackground(context.getResources().getDrawable(R.drawable.button_adv));
                }
            }

            @Override
            public void onError(String json) throws JSONException {

            }
        });
    }

    /**
     * Returns false in two cases. The first is when the selected option's id is empty, which shows
     * an alert asking for a payment method. The second is when the amount field's own isValid
     * check fails. Otherwise it returns true. The payment check runs first, so an empty id with a
     * bad amount only shows the payment alert.
     */
    private boolean isValidFields() {
        if (item.getId().equals("")) {
            // The dialog is built with empty title and message; the real message is set just
            // after.
            final MyAlertDialog alertDialogFragment = new MyAlertDialog(context, "", "");
            alertDialogFragment.setMessage(context.getResources().getString(R.string.Please_Select_Payment_Methods));
            alertDialogFragment.addButtonOK(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogFragment.dismiss();
                }
            });
            alertDialogFragment.show();
            return false;
        }
        if (!editTextAmount.isValid()) {
            return false;
        }
        return true;
    }

    /**
     * Callback supplied by whoever opens the dialog; reloade is invoked once after a successful
     * claim.
     */
    public interface ClaimYourBalanceInterface {
        void reloade();
    }
}
