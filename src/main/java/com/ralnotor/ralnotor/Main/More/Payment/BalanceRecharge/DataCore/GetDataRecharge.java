/*
 * Loads the user's balance recharge history and the available payment methods in two chained web
 * requests, then hands both lists to one callback. Constructing the object starts the chain at
 * once, so the caller must supply the progress view and the callback up front. doMyRecharge fills
 * arrayList and then calls getall_manual_payment, which builds arrayListPayment and passes both
 * lists to campaignsSccess. Both requests share the fields, the TAG and the API key saved in
 * preferences.
 */
package com.ralnotor.ralnotor.Main.More.Payment.BalanceRecharge.DataCore;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.Payment.BalanceRecharge.AddAmountDialog.OptionsObject;
import com.ralnotor.ralnotor.Main.More.Payment.BalanceRecharge.BalanceRechargeObject;
import com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.AddPaymentOptionsDialog.AddPaymentOptionsObject;
import com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.AddPaymentOptionsDialog.PaymentType;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataRecharge {

    public String TAG;
    public ArrayList<BalanceRechargeObject> arrayList;
    public Context context;
    public ProgressActivity progressActivity;
    public ArrayList<AddPaymentOptionsObject> arrayListPayment;
    public ShearedPreference sharedPreferences;
    /**
     * Selects the endpoint for the history request; the payment-method request always uses
     * API.key_get_all_payment in the same argument position.
     */
    public String keyAPI;
    /**
     * Receives the finished chain: campaignsSccess is called once, after the payment-method
     * response has been parsed.
     */
    public MyRechargeResult myRechargeResult;

    /**
     * Callback for the whole chain; campaignsSccess gets the history list first and the
     * payment-method list second.
     */
    public interface MyRechargeResult {
        void campaignsSccess(ArrayList<BalanceRechargeObject> _arrayList, ArrayList<AddPaymentOptionsObject> _arrayListPayment);
        void campaignsFailed(String userMessage);
    }

    public GetDataRecharge(Context context, String TAG, String _keyAPI, ProgressActivity progressActivity, MyRechargeResult myRechargeResult) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.myRechargeResult = myRechargeResult;
        this.keyAPI = _keyAPI;
        sharedPreferences = new ShearedPreference(context);
        // The request starts inside the constructor, so each new instance issues a fresh pair of
        // requests. Calling doMyRecharge again on the same instance repeats the chain and replaces
        // both lists.
        doMyRecharge();

    }

    /**
     * The loading view is shown here and only switched to content when the second request answers.
     * A JSONException while parsing this response keeps the entries parsed so far and still runs
     * the payment-method request, so the callback fires.
     */
    public void doMyRecharge() {
        progressActivity.showLoading();
        // A new list for each call, so entries from an earlier chain are not carried over.
        arrayList = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        // Both requests authenticate with the API key stored in preferences. keyAPI only selects
        // which request is made.
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        VolleyResponse volleyResponse = new VolleyResponse(context, progressActivity);
        volleyResponse.StringVolley(params, keyAPI, TAG,
                new VolleyResponse.OnResponse() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject mainJson = new JSONObject(response);
                            // A response carrying the error key counts as an empty history. The
                            // list is emptied, but the chain still goes on to the payment methods,
                            // so the caller receives an empty history rather than a failure.
                            if (mainJson.has(API.VariableError)) {
                                arrayList = new ArrayList<>();
                            } else {

                                // Each array element becomes one BalanceRechargeObject. For
                                // example, a response with three entries ends with three objects,
                                // in server order.
                                JSONArray jsonArray = ParseJSON.getArray(mainJson, API.recharge_request_array_success);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonData = jsonArray.getJSONObject(i);
                                    BalanceRechargeObject balanceRechargeObject = new BalanceRechargeObject();
                                    balanceRechargeObject.setStatus(ParseJSON.getString(jsonData, API.recharge_request_object_status));
                                    balanceRechargeObject.setPaymentMethod(ParseJSON.getString(jsonData, API.recharge_request_object_ps_name));
                                    balanceRechargeObject.setDate(ParseJSON.getString(jsonData, API.recharge_request_object_date_added));
                                    balanceRechargeObject.setReffId(ParseJSON.getString(jsonData, API.recharge_request_object_reff_id));
                                    balanceRechargeObject.setPrice(ParseJSON.getString(jsonData, API.recharge_request_object_cr_amount));
                                    balanceRechargeObject.setCr_id(ParseJSON.getString(jsonData, API.recharge_request_object_cr_id));
                                    balanceRechargeObject.setCurrent_stauts(ParseJSON.getString(jsonData, API.recharge_request_object_currentstauts));
                                    balanceRechargeObject.setReffId(ParseJSON.getString(jsonData, "reff_id"));

                                    arrayList.add(balanceRechargeObject);
                                }

                            }

                            // The second request is issued only from here, so the payment list is
                            // always built after the history has been parsed.
                            getall_manual_payment();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            getall_manual_payment();
                        }
                    }

                    @Override
                    public void onError(String userMessage) throws JSONException {
                    }
                });
    }

    public void getall_manual_payment() {


        // The list always starts with a placeholder whose id is empty and whose name is the
        // select-payment-methods string, so the server's methods begin at index 1. With two
        // methods from the server, the list holds three entries.
        arrayListPayment = new ArrayList<>();
        arrayListPayment.add(new AddPaymentOptionsObject("", context.getResources().getString(R.string.SelectPaymentMethods) , null));
        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        VolleyResponse volleyResponse = new VolleyResponse(context, progressActivity);
        volleyResponse.StringVolley(params, API.key_get_all_payment, TAG,
                new VolleyResponse.OnResponse() {
                    @Override
                    public void onSuccess(String response) {
                        // Content is shown before parsing starts, so the loading view ends even if
                        // parsing fails below.
                        progressActivity.showContent();
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            JSONArray jsonArray = ParseJSON.getArray(mainObject, API.get_all_payment_array_success);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                AddPaymentOptionsObject addPaymentOptionsObject = new AddPaymentOptionsObject();
                                addPaymentOptionsObject.setName(ParseJSON.getString(jsonObject, API.get_all_payment_object_ps_name));
                                addPaymentOptionsObject.setId(ParseJSON.getString(jsonObject, API.get_all_payment_object_ps_id));
                                addPaymentOptionsObject.setPs_shotcode(ParseJSON.getString(jsonObject, API.get_all_payment_object_ps_shotcode));
                                // The manual_payment_id value picks the type: "1" gives
                                // Paypal_manual, "5" gives Paypal and "3" gives Cash. Any other
                                // value leaves the type as the no-argument constructor set it.
                                switch (ParseJSON.getString(jsonObject, API.manual_payment_id)) {
                                    case "1":
                                        addPaymentOptionsObject.setType(PaymentType.Paypal_manual);
                                        break;
                                    case "5":
                                        addPaymentOptionsObject.setType(PaymentType.Paypal);
                                        break;

                                    case "3":
                                        addPaymentOptionsObject.setType(PaymentType.Cash);
                                        break;

                                }

                                ArrayList<OptionsObject> arrayListOptions = new ArrayList<>();
                                // Each method carries its own options list, and each option's
                                // optvalue field is stored through setEmail.
                                JSONArray arrayListOptions_json = ParseJSON.getArray(jsonObject, API.get_all_payment_array_options);
                                for (int k = 0; k < arrayListOptions_json.length(); k++) {
                                    JSONObject secondJsonObject = arrayListOptions_json.getJSONObject(k);
                                    OptionsObject option_object = new OptionsObject();
                                    option_object.setId(ParseJSON.getString(secondJsonObject, API.options_id));
                                    option_object.setEmail(ParseJSON.getString(secondJsonObject, API.options_optvalue));
                                    option_object.setName(ParseJSON.getString(secondJsonObject, API.options_ps_opt_name));

                                    arrayListOptions.add(option_object);
                                }
                                addPaymentOptionsObject.setArrayListOptions(arrayListOptions);

                                arrayListPayment.add(addPaymentOptionsObject);

                            }

                            myRechargeResult.campaignsSccess(arrayList, arrayListPayment);
                        } catch (JSONException e) {
                            // On a parse error the caller still receives both lists. The payment
                            // list holds the placeholder plus every method completed before the
                            // failing entry.
                            myRechargeResult.campaignsSccess(arrayList, arrayListPayment);
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(String userMessage) throws JSONException {
                    }
                });

    }

}
