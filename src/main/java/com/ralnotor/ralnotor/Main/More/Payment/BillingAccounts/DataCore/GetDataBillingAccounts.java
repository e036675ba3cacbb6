/*
 * Loads a user's billing accounts and then the list of available payment option types, and hands
 * both to a caller-supplied callback. The constructor starts the work at once. It shows the
 * loading state and posts the stored API key to the endpoint named by keyAPI. The accounts
 * response fills arrayList, and only then is the second request sent, so the two calls always run
 * in sequence. The second response fills arrayListOptions, and both lists are delivered together
 * through campaignsSccess. The two fields are shared state between the two response handlers.
 */
package com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.DataCore;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.AddPaymentOptionsDialog.AddPaymentOptionsObject;
import com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.AddPaymentOptionsDialog.PaymentType;
import com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.BillingAccountsObject;
import com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.PaymentOptionsList.PaymentOptionsObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataBillingAccounts {
    public Context context;
    public ProgressActivity progressActivity;
    public String TAG;
    public String keyAPI;
    /**
     * Receives the results once the second request has answered.
     */
    public MyBillingAccountsResult myRechargeResult;
    public ShearedPreference sharedPreferences;
    /**
     * Written by the accounts response and read later by the options response, so it must survive
     * between the two asynchronous calls.
     */
    ArrayList<BillingAccountsObject> arrayList;
    /**
     * Its index 0 holds a placeholder entry unless the server returns an error.
     */
    ArrayList<AddPaymentOptionsObject> arrayListOptions;

    /**
     * Construction alone triggers the network work, so every dependency passed in must be ready
     * before this call.
     */
    public GetDataBillingAccounts(Context context, String TAG, String keyAPI, ProgressActivity progressActivity, MyBillingAccountsResult myRechargeResult) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        this.myRechargeResult = myRechargeResult;
        sharedPreferences = new ShearedPreference(context);
        doMyBillingAccounts();
    }

    /**
     * campaignsSccess carries the accounts first and the payment types second.
     */
    public interface MyBillingAccountsResult {
        void campaignsSccess(ArrayList<BillingAccountsObject> arrayList, ArrayList<AddPaymentOptionsObject> arrayListOptions);

        void campaignsFailed(String msgCode);
    }

    /**
     * Sends the API key to the keyAPI endpoint and turns the JSON reply into BillingAccountsObject
     * items, each with its own nested option list.
     */
    public void doMyBillingAccounts() {
        progressActivity.showLoading();
        arrayList = new ArrayList<>();
        final HashMap<String, String> hashMap = new HashMap<String, String>();//Creating an object for our parameters
        hashMap.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        VolleyResponse volleyResponse = new VolleyResponse(context, progressActivity);
        volleyResponse.StringVolley(hashMap, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // An error reply still continues to the payment-types request, just with no
                    // accounts.
                    if (object.has(API.VariableError)) {
                        arrayList = new ArrayList<>();
                    } else {
                        object = object.getJSONObject(API.billing_accounts_list_object_data);
                        // The preferred account id is compared with every account's id to set the
                        // favorite flag. For example, preferred "7" marks only the account whose
                        // id is "7".
                        String direct_binFavoritId = ParseJSON.getString(object, API.billing_accounts_list_object_preff_acc);
                        JSONArray arrayData = ParseJSON.getArray(object, API.billing_accounts_list_array_list);
                        for (int i = 0; i < arrayData.length(); i++) {
                            JSONObject objectData = arrayData.getJSONObject(i);
                            JSONObject objectSource = objectData.getJSONObject(API.billing_accounts_list_object_source);
                            BillingAccountsObject billingAccountsObject = new BillingAccountsObject();
                            billingAccountsObject.setId(ParseJSON.getString(objectSource, API.billing_accounts_list_object_ps_id));
                            billingAccountsObject.setFavorite(direct_binFavoritId.equals(billingAccountsObject.getId()));
                            billingAccountsObject.setPaymentName(ParseJSON.getString(objectSource, API.billing_accounts_list_object_ps_name));
                            billingAccountsObject.setDate(ParseJSON.getString(objectSource, API.billing_accounts_list_object_date_added));
                            // The image path sits one level deeper, inside the imlink object.
                            // getJSONObject throws JSONException if that object is absent.
                            String imagePath = ParseJSON.getString(objectSource.getJSONObject(API.billing_accounts_list_object_imlink), API.billing_accounts_list_object_image);
                            billingAccountsObject.setIcon(imagePath);
                            JSONArray arrayOptions = ParseJSON.getArray(objectData, API.billing_accounts_list_array_options);
                            // A fresh list is made per account, so accounts never share option
                            // lists. The setter runs only inside the loop, so an account with an
                            // empty options array never has it called.
                            ArrayList<PaymentOptionsObject> arrayListPaymentOptions = new ArrayList<>();
                            for (int j = 0; j < arrayOptions.length(); j++) {
                                JSONObject objectOption = arrayOptions.getJSONObject(j);
                                PaymentOptionsObject paymentOptionsObject = new PaymentOptionsObject();
                                paymentOptionsObject.setName(ParseJSON.getString(objectOption, API.billing_accounts_list_object_ps_opt_name));
                                paymentOptionsObject.setDesc(ParseJSON.getString(objectOption, API.billing_accounts_list_object_optvalue));
                                arrayListPaymentOptions.add(paymentOptionsObject);
                                billingAccountsObject.setArrayListPaymentOptions(arrayListPaymentOptions);
                            }
                            arrayList.add(billingAccountsObject);
                        }
                    }
                    // Starting the second request here chains it after the first. The loading view
                    // stays up until that request's success calls showContent.
                    getPaymentOptions();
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
     * Seeds the list with a placeholder whose id is empty, whose label is the "select payment
     * type" string and whose type is null. It then fetches the real payment types and appends them
     * after it.
     */
    public void getPaymentOptions() {
        arrayListOptions = new ArrayList<>();
        arrayListOptions.add(new AddPaymentOptionsObject("", context.getResources().getString(R.string.select_payment_type), null));
        final HashMap<String, String> hashMap = new HashMap<String, String>();//Creating an object for our parameters
        hashMap.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        VolleyResponse volleyResponse = new VolleyResponse(context, progressActivity);
        volleyResponse.StringVolley(hashMap, API.key_list_paymt_options, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) {
                // Any successful reply ends the loading state before parsing begins.
                progressActivity.showContent();
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.has(API.VariableError)) {
                        // This replaces the list, so the placeholder is dropped and the callback
                        // gets an empty list.
                        arrayListOptions = new ArrayList<>();
                    } else {
                        JSONArray arrayData = ParseJSON.getArray(object, API.list_paymt_options_array_data);
                        for (int i = 0; i < arrayData.length(); i++) {
                            JSONObject objectData = arrayData.getJSONObject(i);
                            AddPaymentOptionsObject addPaymentOptionsObject = new AddPaymentOptionsObject();
                            addPaymentOptionsObject.setId(ParseJSON.getString(objectData, API.list_paymt_options_object_ps_id));
                            addPaymentOptionsObject.setName(ParseJSON.getString(objectData, API.list_paymt_options_object_ps_name));
                            // Maps the id string to a PaymentType. Ids other than "1" to "4",
                            // including "5", leave no type set, and the option is still added.
                            switch (ParseJSON.getString(objectData, API.list_paymt_options_object_ps_id)) {
                                case "1":
                                    addPaymentOptionsObject.setType(PaymentType.Paypal);
                                    break;
                                case "2":
                                    addPaymentOptionsObject.setType(PaymentType.Western);
                                    break;
                                case "3":
                                    addPaymentOptionsObject.setType(PaymentType.Cash);
                                    break;
                                case "4":
                                    addPaymentOptionsObject.setType(PaymentType.Bank);
                                    break;
                            }
                            arrayListOptions.add(addPaymentOptionsObject);
                        }
                    }
                    // Delivers the accounts saved by the first request together with the types
                    // gathered here.
                    myRechargeResult.campaignsSccess(arrayList, arrayListOptions);
                } catch (JSONException e) {
                    // The callback still fires on a parse error, with the options parsed up to the
                    // failing entry.
                    myRechargeResult.campaignsSccess(arrayList, arrayListOptions);
                    e.printStackTrace();
                }
            }


            @Override
            public void onError(String error) throws JSONException {
            }
        });
    }

}
