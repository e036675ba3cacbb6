/*
 * Loads the user's balance history from the server and turns it into PaymentHistoryObject items
 * for a MyHistoryResult listener. doMyHistory shows the loading state, then posts the stored API
 * key through VolleyResponse to the endpoint named by keyAPI, using the caller's TAG. On success
 * it parses the JSON array, giving each item a list of label and value rows built from an optional
 * package object. Those rows drive the view-more label in the list and the rows of the details
 * dialog.
 */
package com.ralnotor.ralnotor.Main.More.Payment.PaymentHistory.DataCore;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.Payment.PaymentHistory.BalancePayment.PaymentHistoryObject;
import com.ralnotor.ralnotor.Main.More.Payment.PaymentHistory.PaymentDetails.PaymentDetailsObject;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataHistory {
    /**
     * Rebuilt at the start of each doMyHistory call and then handed to the listener, so results
     * from an earlier call are never reused.
     */
    public ArrayList<PaymentHistoryObject> arrayList;
    public String TAG;
    public Context context;
    public ProgressActivity progressActivity;
    public String keyAPI;

    public ShearedPreference sharedPreferences;

    public GetDataHistory(Context context, String TAG, String keyAPI, ProgressActivity progressActivity) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        sharedPreferences = new ShearedPreference(context);
    }

    /**
     * This class only ever calls campaignsSccess, including when parsing fails.
     */
    public interface MyHistoryResult {
        void campaignsSccess(ArrayList<PaymentHistoryObject> data);

        void campaignsFailed(String error);
    }

    public void doMyHistory(final MyHistoryResult camResult) {
        progressActivity.showLoading();

        arrayList = new ArrayList<>();
        HashMap<String, String> data = new HashMap<>();
        // The only request parameter is the API key kept in ShearedPreference.
        data.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        new VolleyResponse(context, progressActivity).StringVolley(data, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) {
                // Content is shown before parsing starts, so the caller's callback decides whether
                // to swap it for the empty state.
                progressActivity.showContent();
                try {
                    JSONObject json = new JSONObject(result);
                    // A response carrying the error key yields an empty list rather than a failure
                    // call, so the caller shows its empty placeholder.
                    if (json.has(API.VariableError)) {
                        arrayList = new ArrayList<PaymentHistoryObject>();
                    } else {

                        JSONArray array = ParseJSON.getArray(json, API.all_my_balance_array_success);

                        for (int i = 0; i < array.length(); i++) {

                            JSONObject jsonObject = array.getJSONObject(i);

                            PaymentHistoryObject object = new PaymentHistoryObject();

                            String amount = ParseJSON.getString(jsonObject, API.all_my_balance_amount);
                            object.setAmount(amount);

                            String date = ParseJSON.getString(jsonObject, API.all_my_balance_date);
                            object.setDate(date);

                            date = ParseJSON.getString(jsonObject, API.recharge_request_object_date_added);
                            object.setDate(date);

                            String paymentType = ParseJSON.getString(jsonObject, API.all_my_balance_bt_name);
                            object.setPaymentType(paymentType);

                            String description = ParseJSON.getString(jsonObject, API.all_my_balance_bt_desc);
                            object.setDescription(description);

                            ArrayList<PaymentDetailsObject> arrayListViewMore = new ArrayList<>();

                            // Only entries with a package object get details. The four rows are
                            // added in a fixed order (package name, days, addedon, expiry date)
                            // and appear in that order in the dialog's list.
                            if(jsonObject.has("package")){
                                JSONObject jsonObjectPackage = jsonObject.getJSONObject("package");

                                String name = ParseJSON.getString(jsonObjectPackage, "packagename");
                                arrayListViewMore.add(new PaymentDetailsObject("package name", name));

                                name = ParseJSON.getString(jsonObjectPackage, "days");
                                arrayListViewMore.add(new PaymentDetailsObject("days", name));

                                name = ParseJSON.getString(jsonObjectPackage, "addedon");
                                arrayListViewMore.add(new PaymentDetailsObject("addedon", name));

                                name = ParseJSON.getString(jsonObjectPackage, "expiry_date");
                                arrayListViewMore.add(new PaymentDetailsObject("expiry date", name));
                            }

                            // Entries without a package still get an empty list, never null, so
                            // the adapter's size checks work on every item.
                            object.setArrayListViewMore(arrayListViewMore);

                            arrayList.add(object);
                        }
                    }
                    camResult.campaignsSccess(arrayList);
                } catch (JSONException e) {
                    // On a JSON error, the items parsed before the failing entry are still
                    // delivered. For example, if the third of five entries is malformed, the
                    // listener gets two items. If the whole response fails to parse, it gets the
                    // empty list created at the start.
                    camResult.campaignsSccess(arrayList);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) throws JSONException {

            }
        });
    }
}
