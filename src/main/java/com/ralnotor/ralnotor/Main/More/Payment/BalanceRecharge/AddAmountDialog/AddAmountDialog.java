/*
 * Shows a dialog where the user picks a payment method and enters an amount to recharge their
 * balance. On creation it asks the server for the available methods. It adds them to a list that
 * the spinner adapter shares, after a placeholder entry. Picking an entry shows that method's
 * options in a recycler view and shows or hides extra sections by type. OK validates the choice
 * and amount, then sends either an amount-only request that opens a returned link or a recharge
 * request with the method id and comments. On success the caller's ReloadeInterface is told to
 * reload and the dialog closes.
 */
package com.ralnotor.ralnotor.Main.More.Payment.BalanceRecharge.AddAmountDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Common.WebViewActivity;
import com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.AddPaymentOptionsDialog.AddPaymentOptionsObject;
import com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.AddPaymentOptionsDialog.AddPaymentOptionsSpinnerAdapter;
import com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.AddPaymentOptionsDialog.PaymentType;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAmountDialog extends Dialog {
    public final Context context;
    /**
     * Used only for the influencer check that picks the spinner's selected-border drawable; built
     * in the constructor.
     */
    public ShearedPreference userSessionManager;
    public Spinner spinner;
    public RecyclerView recyclerView;
    public Button buttonCancel, buttonOk;
    private AddPaymentOptionsSpinnerAdapter addPaymentOptionsSpinnerAdapter;
    /**
     * Backing list for the spinner; getall_manual_payment replaces it, so the list given to the
     * constructor is not the one shown. After that call, index 0 holds the placeholder entry.
     */
    public ArrayList<AddPaymentOptionsObject> arrayList;
    /**
     * Supplied by the caller and called after a successful request, before the dialog closes.
     */
    public ReloadeInterface reloadeInterface;
    /**
     * Entry last chosen in the spinner; the OK handler reads it to validate and to pick which
     * request to send.
     */
    AddPaymentOptionsObject item;
    private LinearLayout linearLayoutSpinner;
    LinearLayout linearLayoutPaymentOption, linearLayoutMoreInformation, linearLayoutButton;
    ProgressBar progressBar;
    /**
     * Second preference wrapper, created in onCreate, that supplies the API key for every request
     * here.
     */
    public ShearedPreference sharedPreferences;
    private MyEditText editTextAmount, editMoreInformation;
    AddOptionsAdapter accountsAdapter;
    LinearLayout linearItemLoading, linearLayoutITem;
    /**
     * Passed as the tag to every VolleyResponse call made by this dialog.
     */
    public static String TAG = "BalanceRechargeActivity";

    public AddAmountDialog(Context context, ArrayList<AddPaymentOptionsObject> arrayList, ReloadeInterface reloadeInterfacex) {
        super(context);
        this.context = context;
        this.arrayList = arrayList;
        this.reloadeInterface = reloadeInterfacex;
        userSessionManager = new ShearedPreference(context);
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Must run before setContentView, as Android requires window features to be requested
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.add_amount_dialog);

        // Must be set before initializingView, because that call starts getall_manual_payment,
        // which reads the API key from this field.
        sharedPreferences = new ShearedPreference(context);

        initializingView();
        initializingListener();
        // Both sections start hidden; the spinner listener reveals them only for Paypal_manual or
        // Cash entries.
        linearLayoutPaymentOption.setVisibility(View.GONE);
        linearLayoutMoreInformation.setVisibility(View.GONE);
    }

    public void initializingView() {
        spinner = findViewById(R.id.spinner);
        linearLayoutSpinner = findViewById(R.id.linearLayoutSpinner);
        editTextAmount = findViewById(R.id.editTextAmount);
        buttonCancel = findViewById(R.id.buttonCancel);
        buttonOk = findViewById(R.id.buttonOk);
        progressBar = findViewById(R.id.progressBar);
        linearLayoutPaymentOption = findViewById(R.id.linearLayoutPaymentOption);
        linearLayoutMoreInformation = findViewById(R.id.linearLayoutMoreInformation);
        editMoreInformation = findViewById(R.id.editMoreInformation);
        recyclerView = findViewById(R.id.recyclerView);
        linearItemLoading = findViewById(R.id.linearItemLoading);
        linearLayoutITem = findViewById(R.id.linearLayoutITem);
        linearLayoutButton = findViewById(R.id.linearLayoutButton);

        // Buttons and content stay hidden behind the loading view until the payment list request
        // succeeds.
        linearLayoutButton.setVisibility(View.GONE);
        linearLayoutITem.setVisibility(View.GONE);
        linearItemLoading.setVisibility(View.VISIBLE);
        // Runs before the adapter is built, so the adapter gets the freshly created list that the
        // asynchronous response later appends to.
        getall_manual_payment();

        addPaymentOptionsSpinnerAdapter = new AddPaymentOptionsSpinnerAdapter(context, arrayList);
        spinner.setAdapter(addPaymentOptionsSpinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the shared list directly; position 0 is the placeholder,
                // whose type is null, so it skips the block below.
                item = arrayList.get(i);
                if (item.getType() != null) {
                    // A new adapter is installed on each selection, listing the chosen method's
                    // options.
                    initializingRecyclerView(arrayList.get(i).getArrayListOptions());
                    switch (item.getType()) {
                        case Paypal_manual:
                        case Cash:
                            linearLayoutPaymentOption.setVisibility(View.VISIBLE);
                            linearLayoutMoreInformation.setVisibility(View.VISIBLE);
                            linearLayoutMoreInformation.setVisibility(View.VISIBLE);
                            break;
                        // Types not named in this switch leave the sections as they were.
                        case Paypal:
                            linearLayoutPaymentOption.setVisibility(View.GONE);
                            linearLayoutMoreInformation.setVisibility(View.GONE);
                            break;
                    }
                }
                // The placeholder gets the unselected border; any real choice gets the selected
                // border, with a separate drawable for influencers.
                if (i == 0) {
                    linearLayoutSpinner.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_unselected_edittext));
                } else if (userSessionManager.isInfluencer()) {
                    linearLayoutSpinner.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_selected_edittext_inf));
                } else {
                    linearLayoutSpinner.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_selected_edittext));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    public void initializingListener() {
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isValidFields()) {
                    // OK stays disabled while the request runs; the success, error and empty-body
                    // handlers re-enable it and restore the button_adv background.
                    buttonOk.setEnabled(false);
                    buttonOk.setBackground(context.getResources().getDrawable(R.drawable.button_enabled));

                    // Entries whose short code equals the literal "PP-G" take the amount-only
                    // path; any other code sends the method id along with the amount.
                    if (item.getPs_shotcode().equals("PP-G")) {
                        doAmount(editTextAmount.editText.getText().toString().trim());

                    } else {
                        doAddAmount(item.getId(), editTextAmount.editText.getText().toString().trim());

                    }

                }

            }
        });
    }

    /**
     * Sends only the API key and amount to key_getallsbondpayment; a reply with a success value is
     * opened as a link, and an error value is shown in an alert.
     */
    private void doAmount(String amount) {
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        hashMap.put(API.add_recharge_request_param_amount, amount);
        VolleyResponse.OnResponse requestInterface = new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                if (response.equals("")) {
                    CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                    progressBar.setVisibility(View.GONE);
                    buttonOk.setEnabled(true);
                    buttonOk.setBackground(context.getResources().getDrawable(R.drawable.button_adv));
                }
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("success")) {
                    progressBar.setVisibility(View.GONE);
                    buttonOk.setEnabled(true);
                    buttonOk.setBackground(context.getResources().getDrawable(R.drawable.button_adv));
                    // The caller reloads before the link opens and the dialog is dismissed.
                    reloadeInterface.reloade();
                    try {
                        // The success value is parsed as a URI and handed to whatever activity can
                        // view it; if starting it throws, the error is only logged and the dialog
                        // still closes.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jsonObject.getString("success")));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Log.d("", e.toString());
                    }
                        dismiss();

                } else if (jsonObject.has(API.VariableError)) {
                    String errorMessage = jsonObject.getString(API.VariableError);
                    CommonFunc.alert(context, errorMessage);
                    buttonOk.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    buttonOk.setBackground(context.getResources().getDrawable(R.drawable.button_adv));
                }
            }

            @Override
            public void onError(String error) throws JSONException {

            }
        };
        new VolleyResponse(context, null).StringVolley(hashMap, API.key_getallsbondpayment, TAG, requestInterface);
    }

    /**
     * Opens WebViewActivity with the given url and title passed as intent extras.
     */
    public void goWebView(String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Posts the method id, amount and comments to key_add_recharge_request; on success shows the
     * server's message, reloads the caller and closes.
     */
    public void doAddAmount(String paymentMethods_id, String amount) {
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        hashMap.put(API.add_recharge_request_param_ps_id, paymentMethods_id);
        hashMap.put(API.add_recharge_request_param_amount, amount);
        // Comments are sent untrimmed, while the caller trims the amount before passing it in.
        hashMap.put(API.add_recharge_request_param_comments, editMoreInformation.editText.getText().toString());

        VolleyResponse.OnResponse requestInterface = new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                if (response.equals("")) {
                    CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                    progressBar.setVisibility(View.GONE);
                    buttonOk.setEnabled(true);
                    buttonOk.setBackground(context.getResources().getDrawable(R.drawable.button_adv));
                }
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("success")) {
                    progressBar.setVisibility(View.GONE);
                    buttonOk.setEnabled(true);
                    buttonOk.setBackground(context.getResources().getDrawable(R.drawable.button_adv));
                    // The server's success text is shown directly to the user.
                    Toast.makeText(context, jsonObject.getString("success"), Toast.LENGTH_LONG).show();
                    reloadeInterface.reloade();
                    dismiss();

                } else if (jsonObject.has(API.VariableError)) {
                    String errorMessage = jsonObject.getString(API.VariableError);
                    CommonFunc.alert(context, errorMessage);
                    buttonOk.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    buttonOk.setBackground(context.getResources().getDrawable(R.drawable.button_adv));
                }
            }

            @Override
            public void onError(String error) throws JSONException {

            }
        };
        new VolleyResponse(context, null).StringVolley(hashMap, API.key_add_recharge_request, TAG, requestInterface);
    }

    /**
     * Returns false when no real method is chosen or the amount field fails its own check; only
     * the first case shows an alert from here.
     */
    private boolean isValidFields() {
        // Only the placeholder entry is built here with an empty id, so this catches the "nothing
        // chosen" state.
        if (item.getId().equals("")) {
            MyAlertDialog alertDialogFragment = new MyAlertDialog(context, "", "");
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
     * Builds a fresh layout manager and adapter each time, replacing the previous method's
     * options.
     */
    private void initializingRecyclerView(ArrayList<OptionsObject> arrayList) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        accountsAdapter = new AddOptionsAdapter(arrayList, context);
        recyclerView.setAdapter(accountsAdapter);
    }

    /**
     * Resets the list to the placeholder alone, then fills it asynchronously from
     * key_get_all_payment.
     */
    public void getall_manual_payment() {
        arrayList = new ArrayList<>();
        AddPaymentOptionsObject item_s = new AddPaymentOptionsObject("", context.getResources().getString(R.string.SelectPaymentMethods), null);
        arrayList.add(item_s);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        new VolleyResponse(context, null).StringVolley(hashMap, API.key_get_all_payment, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) {
                // The UI is revealed before parsing, so a malformed body still leaves a usable
                // dialog with just the placeholder.
                linearLayoutButton.setVisibility(View.VISIBLE);
                linearLayoutITem.setVisibility(View.VISIBLE);
                linearItemLoading.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray array = ParseJSON.getArray(jsonObject, API.get_all_payment_array_success);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        AddPaymentOptionsObject item = new AddPaymentOptionsObject();
                        item.setName(ParseJSON.getString(obj, API.get_all_payment_object_ps_name));
                        item.setId(ParseJSON.getString(obj, API.get_all_payment_object_ps_id));
                        item.setPs_shotcode(ParseJSON.getString(obj, API.get_all_payment_object_ps_shotcode));
                        String number = ParseJSON.getString(obj, API.manual_payment_id);
                        // Maps "1" to Paypal_manual, "3" to Cash and "5" to Paypal; other values
                        // set no type here.
                        switch (number){
                            case "1":
                                item.setType(PaymentType.Paypal_manual);
                                break;
                            case "3":
                                item.setType(PaymentType.Cash);
                                break;
                            case "5":
                                item.setType(PaymentType.Paypal);
                                break;
                        }
                        // This local list shadows the field, which is why the append below names
                        // AddAmountDialog.this explicitly.
                        ArrayList<OptionsObject> arrayList = new ArrayList<>();
                        JSONArray option_array = ParseJSON.getArray(obj, API.get_all_payment_array_options);
                        for (int j = 0; j < option_array.length(); j++) {//option
                            JSONObject option_obj = option_array.getJSONObject(j);
                            OptionsObject optionsObject = new OptionsObject();
                            optionsObject.setId(ParseJSON.getString(option_obj, API.options_id));
                            optionsObject.setEmail(ParseJSON.getString(option_obj, API.options_optvalue));
                            optionsObject.setName(ParseJSON.getString(option_obj, API.options_ps_opt_name));
                            arrayList.add(optionsObject);
                        }
                        item.setArrayListOptions(arrayList);
                        AddAmountDialog.this.arrayList.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) throws JSONException {

            }
        });
    }

    /**
     * Callback the caller supplies to refresh its own data after a recharge request succeeds.
     */
    public interface ReloadeInterface {
        void reloade();
    }
}
