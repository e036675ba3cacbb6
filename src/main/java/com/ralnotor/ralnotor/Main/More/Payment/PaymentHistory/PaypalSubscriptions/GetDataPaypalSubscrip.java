/*
 * Fetches the user's PayPal subscription history from the web service and turns the JSON reply
 * into PaypalSubscriptionsObject items for a callback the caller supplies. doMyHistory shows the
 * loading state, posts the stored API key through VolleyResponse to the endpoint given to the
 * constructor, and parses the reply in onSuccess. Each subscription carries its agreement id,
 * status, cancel time, package name and a flat list of label/value rows built from its payments.
 * The result list lives in the arrayList field, which each call to doMyHistory replaces.
 */
package com.ralnotor.ralnotor.Main.More.Payment.PaymentHistory.PaypalSubscriptions;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.Payment.PaymentHistory.PaymentDetails.PaymentDetailsObject;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataPaypalSubscrip {
    public Context context;
    /**
     * TAG is the Volley request tag, so a caller can cancel this request by the same tag; keyAPI
     * selects the endpoint passed to StringVolley.
     */
    public String TAG, keyAPI;
    public ProgressActivity progressActivity;
    /**
     * Source of the API key sent with each request.
     */
    public ShearedPreference sharedPreferences;
    public ArrayList<PaypalSubscriptionsObject> arrayList;

    public GetDataPaypalSubscrip(Context context, String tag, String keyAPI, ProgressActivity progressActivity) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = tag;
        this.keyAPI = keyAPI;
        this.sharedPreferences = new ShearedPreference(context);
    }

    /**
     * Results arrive through campaignsSccess. It receives an empty list when the reply has the
     * error key, and a partly filled list when parsing stops on a JSONException.
     */
    public interface MyHistoryResult {
        void campaignsSccess(ArrayList<PaypalSubscriptionsObject> campaignsObjectArrayList);

        void campaignsFailed(String error);
    }


    public void doMyHistory(final MyHistoryResult myHistoryResult) {
        progressActivity.showLoading();
        // A fresh list for each call, so subscriptions from an earlier fetch are not mixed in.
        arrayList = new ArrayList<>();

        HashMap<String, String> params = new HashMap<String, String>();
        // The only request parameter is the API key read from shared preferences.
        params.put(API.VariableAPI_KEY, this.sharedPreferences.getApiKey());
        new VolleyResponse(context, progressActivity).StringVolley(params, this.keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) {
                // The loading view is swapped for content before parsing, so the callback alone
                // decides whether to show an empty state.
                progressActivity.showContent();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Any reply with the error key counts as no subscriptions: the list stays
                    // empty and is still delivered through campaignsSccess.
                    if (jsonObject.has( API.VariableError)) {
                        arrayList = new ArrayList<>();
                    } else {
                        JSONArray jsonArray = ParseJSON.getArray(jsonObject,  API.paypal_transaction_list_array_success);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            PaypalSubscriptionsObject subscriptionsObject = new PaypalSubscriptionsObject();

                            String agreement_id = ParseJSON.getString(object, API.paypal_transaction_list_object_agreement_id);
                            subscriptionsObject.setAgreement_id(agreement_id);

                            String status = ParseJSON.getString(object, API.paypal_transaction_list_object_status);
                            subscriptionsObject.setStatus(status);

                            String cancel_time = ParseJSON.getString(object, API.paypal_transaction_list_object_cancel_time);
                            subscriptionsObject.setCancel_time(cancel_time);

                            /** parse packages **/

                            JSONObject jsonObjectPackage = object.getJSONObject(API.transaction_list_array_package);

                            String package_name = ParseJSON.getString(jsonObjectPackage, API.transaction_list_object_package_name);
                            subscriptionsObject.setPackage_name(package_name);

                            /** parse view more **/

                            ArrayList<PaymentDetailsObject> objectArrayListViewMore = new ArrayList<>();
                            /** parse payments, add them to the viewMore array and set it in the subscriptionsObject  **/

                            JSONArray arrayTransactions_list = ParseJSON.getArray(object, API.transaction_list_array_payments);
                            // Each payment appends five rows in a fixed order: transaction id,
                            // amount, status, date time and IP address. A subscription with two
                            // payments therefore gets ten rows (id, amount, status, date, IP, then
                            // the same five again) in one flat list that the detail dialog shows.
                            for (int j = 0; j < arrayTransactions_list.length(); j++) {

                                JSONObject objectTransaction_result = arrayTransactions_list.getJSONObject(j);
                                /** Get Id */
                                String id = ParseJSON.getString(objectTransaction_result, API.transaction_list_id);
                                PaymentDetailsObject idObject = new PaymentDetailsObject("Transaction id", id);
                                objectArrayListViewMore.add(idObject);

                                /** Get Amount */
                                String amount = ParseJSON.getString(objectTransaction_result, API.transaction_list_amount);
                                PaymentDetailsObject amountObject = new PaymentDetailsObject("Amount", amount);
                                objectArrayListViewMore.add(amountObject);

                                /** Get Status */
                                String statusPayments = ParseJSON.getString(objectTransaction_result, API.transaction_list_status);
                                PaymentDetailsObject statusObject = new PaymentDetailsObject("Status", statusPayments);
                                objectArrayListViewMore.add(statusObject);

                                /** Get pp_dtime */
                                String pp_dtime = ParseJSON.getString(objectTransaction_result, "pp_dtime");
                                PaymentDetailsObject pp_dtimeObject = new PaymentDetailsObject("Date time", pp_dtime);
                                objectArrayListViewMore.add(pp_dtimeObject);

                                /** Get pp_iptraced */
                                String pp_iptraced = ParseJSON.getString(objectTransaction_result, "pp_iptraced");
                                PaymentDetailsObject pp_iptracedObject = new PaymentDetailsObject("Ip address", pp_iptraced);
                                objectArrayListViewMore.add(pp_iptracedObject);


                            }

                            // With no payments this list is empty, and that later stops the row
                            // from opening the detail dialog.
                            subscriptionsObject.setArrayListViewMore(objectArrayListViewMore);

                            arrayList.add(subscriptionsObject);
                        }
                    }

                    // Reached only after every subscription has parsed.
                    myHistoryResult.campaignsSccess(arrayList);

                } catch (JSONException e) {
                    // org.json throws here when, for example, the package object is missing.
                    // Parsing stops, and the subscriptions added before that point are still
                    // delivered.
                    myHistoryResult.campaignsSccess(arrayList);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) throws JSONException {

            }
        });
    }

}
