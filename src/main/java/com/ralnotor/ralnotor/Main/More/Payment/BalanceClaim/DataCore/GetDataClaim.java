/*
 * Loads the data for the balance-claim screen through three requests chained from each success
 * callback. doMyRecharge fills arrayList with claim history, getall_manual_payment fills
 * arrayListPayment with payment options, and doMyBillingAccounts works out whether any billing
 * source exists. The constructor starts the chain at once, and the caller receives all results
 * together through MyClaimResult.campaignsSccess. The lists are kept in fields because earlier
 * steps fill them and the last step hands them over. progressActivity shows loading when the chain
 * starts and content when the last reply arrives.
 */
package com.ralnotor.ralnotor.Main.More.Payment.BalanceClaim.DataCore;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.Payment.BalanceRecharge.BalanceRechargeObject;
import com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.AddPaymentOptionsDialog.AddPaymentOptionsObject;
import com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.AddPaymentOptionsDialog.PaymentType;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataClaim {
    public String keyAPI;
    /**
     * Claim history entries; reset to a new list at the start of doMyRecharge and again when the
     * reply carries an error key.
     */
    public ArrayList<BalanceRechargeObject> arrayList;
    /**
     * Payment options; index 0 is always a placeholder with an empty id, the value that
     * isValidFields in ClaimYourBalanceDialog rejects.
     */
    public ArrayList<AddPaymentOptionsObject> arrayListPayment;
    public String TAG;
    public Context context;
    public ShearedPreference sharedPreferences;
    public ProgressActivity progressActivity;
    public MyClaimResult myClaimResult;


    /**
     * The key argument is the endpoint used for the history request. Because doMyRecharge is
     * called here, requests start as soon as the object is built, so progressActivity and
     * myClaimResult must be ready before construction.
     */
    public GetDataClaim(final Context context, String tag, String key, ProgressActivity progressActivity, MyClaimResult myClaimResult) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = tag;
        this.myClaimResult = myClaimResult;
        keyAPI = key;
        sharedPreferences = new ShearedPreference(context);
        doMyRecharge();

    }

    public void doMyRecharge() {
        progressActivity.showLoading();
        arrayList = new ArrayList<>();
        final HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());//your api key
        VolleyResponse volleyResponse = new VolleyResponse(context, progressActivity);
        volleyResponse.StringVolley(params, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A reply with an error key leaves the history empty, but the chain still
                    // moves on to the payment list.
                    if (jsonObject.has(API.VariableError)) {
                        arrayList = new ArrayList<>();
                    } else {
                        // Each element of the success array becomes one BalanceRechargeObject,
                        // with every field read as a string.
                        JSONArray jsonArray = ParseJSON.getArray(jsonObject, API.recharge_request_array_success);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject rechargeJSONObject = jsonArray.getJSONObject(i);
                            BalanceRechargeObject rechargeObject = new BalanceRechargeObject();
                            rechargeObject.setStatus(ParseJSON.getString(rechargeJSONObject, API.recharge_request_object_status));
                            rechargeObject.setPaymentMethod(ParseJSON.getString(rechargeJSONObject, API.recharge_request_object_ps_name));
                            rechargeObject.setDate(ParseJSON.getString(rechargeJSONObject, API.recharge_request_object_date_added));
                            rechargeObject.setReffId(ParseJSON.getString(rechargeJSONObject, API.recharge_request_object_reff_id));
                            rechargeObject.setPrice(ParseJSON.getString(rechargeJSONObject, API.recharge_request_object_cr_amount));
                            rechargeObject.setCr_id(ParseJSON.getString(rechargeJSONObject, API.recharge_request_object_cr_id));
                            rechargeObject.setCurrent_stauts(ParseJSON.getString(rechargeJSONObject, API.recharge_request_object_currentstauts));
                            rechargeObject.setReffId(ParseJSON.getString(rechargeJSONObject, "cr_id"));
                            arrayList.add(rechargeObject);
                        }
                    }
                    // The payment list is requested next; after a JSONException it is requested
                    // with the entries parsed so far, so the chain still reaches myClaimResult.
                    getall_manual_payment();
                } catch (JSONException e) {
                    e.printStackTrace();
                    getall_manual_payment();
                }
            }

            @Override
            public void onError(String json) throws JSONException {

            }
        });
    }

    public void getall_manual_payment() {
        // The list is rebuilt on each call, with the placeholder added first so the spinner shows
        // the prompt at position 0.
        arrayListPayment = new ArrayList<>();
        arrayListPayment.add(new AddPaymentOptionsObject("",context.getResources().getString(R.string.SelectPaymentMethods), null));
        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());//your api key
        VolleyResponse volleyResponse = new VolleyResponse(context, progressActivity);
        volleyResponse.StringVolley(params, API.key_billing_accounts_list, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A reply without the data object throws here. The catch only logs it, so
                    // doMyBillingAccounts is not reached and no result is delivered.
                    JSONObject data_jsonObject = jsonObject.getJSONObject(API.billing_accounts_list_object_data);
                    JSONArray jsonArray = ParseJSON.getArray(data_jsonObject, API.billing_accounts_list_array_list);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonSourceObject = jsonArray.getJSONObject(i);
                        // Each list element wraps its payment fields in a source object, which
                        // holds the name, id, short code and manual payment id.
                        JSONObject object = jsonSourceObject.getJSONObject(API.billing_accounts_list_object_source);
                        AddPaymentOptionsObject addPaymentOptionsObject = new AddPaymentOptionsObject();
                        addPaymentOptionsObject.setName(ParseJSON.getString(object, API.get_all_payment_object_ps_name));
                        addPaymentOptionsObject.setId(ParseJSON.getString(object, API.get_all_payment_object_ps_id));
                        addPaymentOptionsObject.setPs_shotcode(ParseJSON.getString(object, API.get_all_payment_object_ps_shotcode));
                        String ps_id = ParseJSON.getString(object, API.manual_payment_id);
                        // The manual payment id selects the PaymentType; for example "4" gives
                        // Bank and "5" gives Paypal. Ids with no case here leave the type as the
                        // object was constructed.
                        switch (ps_id) {
                            case "3":
                                addPaymentOptionsObject.setType(PaymentType.Cash);
                                addPaymentOptionsObject.setType(PaymentType.Western);
                                break;
                            case "2":
                                addPaymentOptionsObject.setType(PaymentType.Western);
                                break;
                            case "4":
                                addPaymentOptionsObject.setType(PaymentType.Bank);
                                break;
                            case "1":
                                addPaymentOptionsObject.setType(PaymentType.Paypal_manual);
                                break;
                            case "5":
                                addPaymentOptionsObject.setType(PaymentType.Paypal);
                                break;
                        }
                        arrayListPayment.add(addPaymentOptionsObject);
                    }
                    // The next request starts only after every entry has parsed, so
                    // arrayListPayment is complete when the final step reads it.
                    doMyBillingAccounts();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String json) throws JSONException {

            }
        });
    }

    /**
     * Requests the billing accounts list and sets have_source to true only when the data object's
     * list is non-empty. An error key in the reply gives false, and the lists collected earlier
     * are still delivered.
     */
    public void doMyBillingAccounts() {
        final HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());//your api key
        VolleyResponse volleyResponse = new VolleyResponse(context, progressActivity);
        volleyResponse.StringVolley(params, API.key_billing_accounts_list, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String json) {
                // Content is shown before parsing, so the loading screen clears even when the
                // parse below throws.
                progressActivity.showContent();
                try {
                    boolean c = false;
                    JSONObject billing_account_jsonObject = new JSONObject(json);
                    if (!billing_account_jsonObject.has(API.VariableError)) {
                        JSONObject data_jsonObject = billing_account_jsonObject.getJSONObject(API.billing_accounts_list_object_data);
                        ParseJSON.getString(data_jsonObject, API.billing_accounts_list_object_preff_acc);
                        JSONArray jsonArray = ParseJSON.getArray(data_jsonObject, API.billing_accounts_list_array_list);
                        // For example, a list of two accounts gives true, while an empty list
                        // gives false.
                        if (jsonArray.length() == 0) {
                            c = false;
                        } else {
                            c = true;
                        }
                    }
                    // Hands over the history, the payment options with their placeholder, and the
                    // source flag in a single call.
                    myClaimResult.campaignsSccess(arrayList, arrayListPayment, c);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String json) throws JSONException {

            }
        });
    }

    public interface MyClaimResult {
        /**
         * Receives the claim history, the payment options with the placeholder at index 0, and
         * whether any billing source exists.
         */
        void campaignsSccess(ArrayList<BalanceRechargeObject> arrayList, ArrayList<AddPaymentOptionsObject> arrayListPayment, boolean have_source);

        void campaignsFailed(String msg);
    }

}
