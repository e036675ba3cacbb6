/*
 * Shows a dialog that loads the add-ons and payment methods in one request, lets the user pick one
 * of each, and buys the chosen add-on by PayPal or from balance. onCreate prepares the window,
 * binds views and listeners, copies the package id from the passed item and then calls getData.
 * The lists stay empty and both adapters unset until that request succeeds, and the button row
 * stays hidden until then. Selection lives only in each object's selected flag: the first entry of
 * each list starts selected, and a row tap leaves exactly the tapped entry selected. The OK
 * handler reads those flags and picks the purchase request from the chosen method's method string.
 */
package com.ralnotor.ralnotor.Main.More.AvailablePackages.AddOns;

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
import android.widget.Button;
import android.widget.LinearLayout;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.MyTextView;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.RecyclerItemClickListener;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Common.WebViewActivity;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.AvailablePackagesObject;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.PaymentMethodsObject;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.SubscribeNowAdapter;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class AddOnsDialog extends Dialog {
    public static final String TAG = "SubscribeNowDialog";
    public final Context context;
    public SubscribeNowAdapter adapter;
    public ShearedPreference userSessionManager, sharedPreferences;
    public MyTextView textViewTitle;
    public ProgressActivity progressActivity;
    PaymentMethodsObject paymentMethodsObject;
    /**
     * Set by the OK handler to the selected add-on's id. Because it is a field, it keeps its
     * previous value if no add-on is flagged; it starts empty.
     */
    String idAddOns = "";
    private RecyclerView recyclerViewMethod, recyclerViewFavouritePlan;
    private LinearLayout linearPaymentMethod, linearFavouritePlan, linearItemLoading, linearLayoutButton;
    private CircularProgressButton progressButtonOk;
    private Button buttonCancel;
    private String pay_method = "", pack_id = "";
    /**
     * Recreated by each getData call and filled only when the list response parses, so the OK
     * loops and row listeners work on these exact instances.
     */
    private List<PaymentMethodsObject> arrayListPaymentMethods;
    private ArrayList<AddOnsObject> arrayListAddOns;
    private AddOnsAdapter addOnsAdapter;
    public AvailablePackagesObject item;
    private String nameMethod = "";

    /**
     * Only stores the arguments; no view can be looked up until onCreate has called
     * setContentView.
     */
    public AddOnsDialog(final Context context, AvailablePackagesObject item) {
        super(context);
        this.context = context;
        userSessionManager = new ShearedPreference(context);
        this.item = item;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The window feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations =
                R.style.DialogAnimation;

        getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));

        // Taps outside the dialog do not close it; only the Cancel button, or the default back
        // handling, closes it.
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.add_ons_dialog);

        // Supplies the API key to every request, so it must exist before getData and the buy
        // methods run.
        sharedPreferences = new ShearedPreference(context);
        // Views are bound before listeners are attached to them, and pack_id is set before loading
        // starts.
        initializingView();
        initializingListener();
        pack_id = item.getId();
        getData();
    }

    public void initializingView() {
        progressButtonOk = (CircularProgressButton) findViewById(R.id.progressButtonOk);
        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);
        buttonCancel = (Button) findViewById(R.id.buttonCancel);

        // Recycler view Payment method
        recyclerViewMethod = (RecyclerView) findViewById(R.id.recyclerViewMethod);
        // Recycler view Favourite plan
        recyclerViewFavouritePlan = findViewById(R.id.recyclerViewFavouritePlan);

        linearFavouritePlan = findViewById(R.id.linearFavouritePlan);
        linearPaymentMethod = findViewById(R.id.linearPaymentMethod);
        linearItemLoading = findViewById(R.id.linearItemLoading);

        linearLayoutButton = findViewById(R.id.linearLayoutButton);

    }

    /**
     * Wires the OK and Cancel buttons and the single-choice tap handling of both lists. The lists
     * are only replaced and filled later by getData, so the handlers read the fields at tap time
     * rather than capturing them.
     */
    public void initializingListener() {
        progressButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A one-element array lets the loop set the value. If several methods were
                // flagged, the last one wins. If none is selected, the value stays empty and does
                // not equal "1", so the balance purchase runs.
                final String[] method = {""};
                for (int i = 0; i < arrayListPaymentMethods.size(); i++) {
                    if (arrayListPaymentMethods.get(i).isSelected()) {
                        pay_method = arrayListPaymentMethods.get(i).getId();
                        nameMethod = arrayListPaymentMethods.get(i).getName();
                        method[0] = arrayListPaymentMethods.get(i).getMethod();
                    }
                }
                // Like the method loop, this keeps the last flagged add-on.
                for (int i = 0; i < arrayListAddOns.size(); i++) {
                    if (arrayListAddOns.get(i).isSelected()) {
                        idAddOns = arrayListAddOns.get(i).getId();
                    }
                }
                // Cancel stays disabled while the purchase runs. The buy requests' callbacks, on
                // success and on error, re-enable it.
                progressButtonOk.startAnimation();
                buttonCancel.setEnabled(false);
                // While Cancel is disabled it shows the button_enabled drawable; the buy callbacks
                // put back button_inf.
                buttonCancel.setBackground(context.getResources().getDrawable(R.drawable.button_enabled));
                // method "1" pays by PayPal, anything else by balance
                if (method[0].equals("1")) {

                    doBuyPaypal(idAddOns);
                } else {
                    doBuybalance(idAddOns);
                }
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Radio-style choice: tapping position 2 of four add-ons leaves the flags false, false,
        // true, false. The notify call redraws every check icon.
        recyclerViewFavouritePlan.addOnItemTouchListener(
                new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {

                        for (int j = 0; j < arrayListAddOns.size(); j++) {
                            if (position == j) {
                                arrayListAddOns.get(j).setSelected(true);
                            } else {
                                arrayListAddOns.get(j).setSelected(false);
                            }
                        }

                        addOnsAdapter.notifyDataSetChanged();
                    }
                })
        );

        recyclerViewMethod.addOnItemTouchListener(
                new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        // Same single-choice rule for payment methods. It also keeps the tapped
                        // object, and it redraws through the SubscribeNowAdapter set up after
                        // loading.
                        paymentMethodsObject = arrayListPaymentMethods.get(position);
                        for (int j = 0; j < arrayListPaymentMethods.size(); j++) {
                            if (position == j) {
                                arrayListPaymentMethods.get(j).setSelected(true);
                            } else {
                                arrayListPaymentMethods.get(j).setSelected(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                })
        );

    }


    /**
     * Hides the three content sections and shows the loading row, then posts the API key to the
     * add-ons list endpoint. The sections reappear only when a response body parses as JSON.
     */
    private void getData() {
        linearPaymentMethod.setVisibility(View.GONE);
        linearFavouritePlan.setVisibility(View.GONE);
        linearLayoutButton.setVisibility(View.GONE);
        linearItemLoading.setVisibility(View.VISIBLE);


        arrayListAddOns = new ArrayList<>();
        arrayListPaymentMethods = new ArrayList<>();
        final HashMap<String, String> map = new HashMap<>();
        map.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());


        new VolleyResponse(context, null).StringVolley(map, API.key_list_addons, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String object) throws JSONException {
                JSONObject jsonObject;
                // A body that is not JSON hides the loading row and alerts. The content and button
                // rows stay hidden, so the user can still close the dialog but cannot buy.
                try {
                    jsonObject = new JSONObject(object);
                } catch (JSONException e) {
                    linearItemLoading.setVisibility(View.GONE);
                    CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                    return;
                }
                if (object.equals("")) {
                    CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                }
                // The sections are shown before the arrays are read, so a success object with
                // missing arrays still leaves the content rows visible.
                linearPaymentMethod.setVisibility(View.VISIBLE);
                linearFavouritePlan.setVisibility(View.VISIBLE);

                linearItemLoading.setVisibility(View.GONE);
                linearLayoutButton.setVisibility(View.VISIBLE);


                // Both arrays are nested under one success object, and each entry's fields are
                // copied as strings into the list objects.
                JSONObject success = ParseJSON.getObject(jsonObject, API.list_addons_object_success);
                // array AddOns
                JSONArray array_addons = ParseJSON.getArray(success, API.list_addons_array_addons);
                for (int i = 0; i < array_addons.length(); i++) {
                    JSONObject addons_object = array_addons.getJSONObject(i);
                    AddOnsObject addOnsObject = new AddOnsObject();
                    addOnsObject.setId(ParseJSON.getString(addons_object, API.addons_object_pa_id));
                    addOnsObject.setName(ParseJSON.getString(addons_object, API.addons_object_pa_name));
                    addOnsObject.setDesc(ParseJSON.getString(addons_object, API.addons_object_pa_desc));
                    addOnsObject.setPrice(ParseJSON.getString(addons_object, API.addons_object_pa_price));
                    addOnsObject.setCount(ParseJSON.getString(addons_object, API.addons_object_pa_count));

                    // Preselecting the first add-on lets OK work without a tap.
                    if (i == 0) {
                        addOnsObject.setSelected(true);
                    } else {
                        addOnsObject.setSelected(false);
                    }
                    arrayListAddOns.add(addOnsObject);
                }

                // array PaymentMethods
                JSONArray array_payment = ParseJSON.getArray(success, API.list_addons_array_payment);
                for (int i = 0; i < array_payment.length(); i++) {
                    JSONObject object_payment = array_payment.getJSONObject(i);
                    PaymentMethodsObject paymentMethodsObject = new PaymentMethodsObject();
                    paymentMethodsObject.setId(ParseJSON.getString(object_payment, API.payment_object_id));
                    paymentMethodsObject.setName(ParseJSON.getString(object_payment, API.payment_methods_object_name));
                    paymentMethodsObject.setImage(ParseJSON.getString(object_payment, API.payment_methods_object_image));
                    paymentMethodsObject.setMethod(ParseJSON.getString(object_payment, API.payment_methods_object_method));
                    // The first method is preselected for the same reason, so by default method[0]
                    // comes from the first entry returned.
                    if (i == 0) {
                        paymentMethodsObject.setSelected(true);
                    } else {
                        paymentMethodsObject.setSelected(false);
                    }
                    arrayListPaymentMethods.add(paymentMethodsObject);
                }

                // setAdapter PaymentMethods
                initializingRecyclerView();

                // setAdapter AddOns
                initializingRecyclerViewFavouritePlan();

            }

            // On a request error the loading row is hidden and the sections stay hidden, as on a
            // parse failure.
            @Override
            public void onError(String error) throws JSONException {
                linearItemLoading.setVisibility(View.GONE);
                CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
            }
        });


    }

    /**
     * Built only after the methods list is filled. Nested scrolling is off so the list scrolls
     * with the dialog content instead of on its own.
     */
    private void initializingRecyclerView() {
        recyclerViewMethod.setHasFixedSize(true);
        recyclerViewMethod.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SubscribeNowAdapter(arrayListPaymentMethods, context);
        recyclerViewMethod.setAdapter(adapter);
        recyclerViewMethod.setNestedScrollingEnabled(false);
    }

    /**
     * Called last in the success path. This is when addOnsAdapter is first assigned, so the add-on
     * tap listener depends on it being set.
     */
    private void initializingRecyclerViewFavouritePlan() {
        recyclerViewFavouritePlan.setLayoutManager(new LinearLayoutManager(context));
        addOnsAdapter = new AddOnsAdapter(arrayListAddOns, context);
        recyclerViewFavouritePlan.setAdapter(addOnsAdapter);
        recyclerViewFavouritePlan.setNestedScrollingEnabled(false);
    }

    /**
     * Posts the API key and the add-on id to the PayPal endpoint. An error key shows its text in
     * an alert. A success key closes this dialog and opens its value as a URI with ACTION_VIEW.
     * The two keys are checked separately, so a body with both does both.
     */
    private void doBuyPaypal(String addons_id) {


        final HashMap<String, String> map = new HashMap<>();
        map.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        map.put(API.buy_addons_by_paypal_param_id, addons_id);


        new VolleyResponse(context, null).StringVolley(map, API.key_buy_addons_by_paypal, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String object) throws JSONException {
                // The button state is restored first, so it resets on every outcome, including an
                // empty body.
                progressButtonOk.revertAnimation();
                buttonCancel.setEnabled(true);
                buttonCancel.setBackground(context.getResources().getDrawable(R.drawable.button_inf));
                if (object.equals("")) {
                    CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                    return;
                }
                // A non-JSON body makes this constructor throw JSONException, which leaves this
                // callback as its signature allows.
                JSONObject jsonObject = new JSONObject(object);
                if (jsonObject.has(API.VariableError)) {
                    String error = ParseJSON.getString(jsonObject, API.VariableError);
                    final MyAlertDialog alertDialogFragment = new MyAlertDialog(context, "", "Ok");
                    alertDialogFragment.setTitlel("Alert");
                    alertDialogFragment.setMessage(error);
                    alertDialogFragment.addButtonOK(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialogFragment.dismiss();
                        }
                    });
                    alertDialogFragment.addButtonCancel(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialogFragment.dismiss();
                        }
                    });
                    alertDialogFragment.show();


                }
                if (jsonObject.has("success")) {
                    dismiss();
                    String success = ParseJSON.getString(jsonObject, "success");

                    // startActivity throws if no installed app handles the URI; that exception is
                    // only logged, and the dialog has already been closed.
                    try {
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(success));
                        context.startActivity(myIntent);
                    } catch (Exception e) {
                        Log.d("", e.toString());
                    }
                }

            }

            @Override
            public void onError(String error) throws JSONException {
                progressButtonOk.revertAnimation();
                buttonCancel.setEnabled(true);
                buttonCancel.setBackground(context.getResources().getDrawable(R.drawable.button_inf));
                CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
            }
        });


    }


    /**
     * Same request and response handling as the PayPal purchase, but aimed at the balance endpoint
     * with the add-on id under the literal key "id". On success it closes this dialog and confirms
     * with a fixed success alert instead of opening a URL.
     */
    private void doBuybalance(String addons_id) {
        final HashMap<String, String> map = new HashMap<>();
        map.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        map.put("id", addons_id);

        new VolleyResponse(context, null).StringVolley(map, API.key_buy_addons_by_balance, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String object) throws JSONException {
                // Restored before the body is checked, so the user can always cancel again after a
                // reply.
                progressButtonOk.revertAnimation();
                buttonCancel.setEnabled(true);
                buttonCancel.setBackground(context.getResources().getDrawable(R.drawable.button_inf));
                if (object.equals("")) {
                    CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                    return;
                }
                // Throws JSONException out of the callback if the body is not JSON.
                JSONObject jsonObject = new JSONObject(object);
                if (jsonObject.has(API.VariableError)) {
                    String error = ParseJSON.getString(jsonObject, API.VariableError);
                    final MyAlertDialog alertDialogFragment = new MyAlertDialog(context, "", "Ok");
                    alertDialogFragment.setTitlel("Alert");
                    alertDialogFragment.setMessage(error);
                    alertDialogFragment.addButtonOK(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialogFragment.dismiss();
                        }
                    });
                    alertDialogFragment.addButtonCancel(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialogFragment.dismiss();
                        }
                    });
                    alertDialogFragment.show();


                }
                if (jsonObject.has("success")) {
                    dismiss();
                    // Built with the outer context rather than this dialog, so it still shows
                    // after the dismiss above. Both of its buttons only close it.
                    final MyAlertDialog alertDialogFragment = new MyAlertDialog(context, "", "Ok");
                    alertDialogFragment.setTitlel(context.getResources().getString(R.string.success_subscribe_title));
                    alertDialogFragment.setMessage(context.getResources().getString(R.string.success_subscribe_desc));
                    alertDialogFragment.addButtonOK(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialogFragment.dismiss();
                        }
                    });
                    alertDialogFragment.addButtonCancel(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialogFragment.dismiss();
                        }
                    });
                    alertDialogFragment.show();
                }
            }

            @Override
            public void onError(String error) throws JSONException {
                // On a network or server error the dialog stays open with its selections, so the
                // user can try again.
                progressButtonOk.revertAnimation();
                buttonCancel.setEnabled(true);
                buttonCancel.setBackground(context.getResources().getDrawable(R.drawable.button_inf));
                CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
            }
        });

    }

    /**
     * Opens WebViewActivity in-app, passing the page address and its heading as the "url" and
     * "title" extras.
     */
    public void goWebView(String title, String url) {

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
