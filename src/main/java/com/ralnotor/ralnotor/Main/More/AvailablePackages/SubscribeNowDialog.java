/*
 * Shows one package's details in a dialog, lets the user pick a payment method and a plan, and
 * sends a subscribe request for it. The constructor only stores the item, the two lists and the
 * reload callback. onCreate builds and fills the views, attaches the list adapters, and hides both
 * pickers when the package has no month text. Taps on either list set a selected flag on exactly
 * one entry. On OK those flags are read into the request fields, Cancel is locked, and
 * doBuyPackage sends the request. Its handlers unlock Cancel and then show an error alert, show a
 * success alert that triggers the reload callback, or open a returned payment URL.
 */
package com.ralnotor.ralnotor.Main.More.AvailablePackages;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.MyTextView;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.RecyclerItemClickListener;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Common.WebViewActivity;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.DetailsPackage.DetailsPackageActivity;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.FavouritePlan.FavouritePlanAdapter;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.FavouritePlan.FavouritePlanObject;
import com.ralnotor.ralnotor.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeNowDialog extends Dialog {
    public static final String TAG = "SubscribeNowDialog";
    public final Context context;
    /**
     * The package on show. Its month text decides whether payment is chosen here, and its fields
     * fill the header text views.
     */
    public AvailablePackagesObject item;
    public Reloade reloade;
    /**
     * Both are built the same way. Within this class only sharedPreferences is read, for the API
     * key, and it is created in onCreate rather than in the constructor.
     */
    public ShearedPreference userSessionManager , sharedPreferences;
    public SubscribeNowAdapter adapter;
    private RecyclerView recyclerViewMethod, recyclerViewFavouritePlan;
    /**
     * The caller's list is held by reference and also backs favouritePlanAdapter. Selection flags
     * set on its items by the touch listener are what the OK handler reads back.
     */
    private ArrayList<FavouritePlanObject> arrayListPlan;
    private List<PaymentMethodsObject> arrayListPaymentMethods;
    private CircularProgressButton progressButtonOk;
    private Button buttonCancel, buttonMoreInfo;
    private TextView textViewDesc, textViewPriceDisc,
            textViewPrice, textViewMonth, textViewDolar, title;
    public MyTextView textViewTitle;
    /**
     * These keep their last assigned value across OK taps. They start as "", pay_method becomes
     * "0" for month-less packages, and each is overwritten only when a selected entry is found.
     */
    private String pay_method = "", pack_id = "", nameMethod = "";
    public String price = "" , pkey = "";
    private LinearLayout linearPaymentMethod , linearFavouritePlan;
    private FavouritePlanObject favouritePlanObject;
    private FavouritePlanAdapter favouritePlanAdapter;
    /**
     * No views exist yet, so only references are stored. Everything that touches the layout waits
     * for onCreate.
     */
    public SubscribeNowDialog(@NonNull Context context, AvailablePackagesObject itemList, List<PaymentMethodsObject> arrayListPaymentMethods,  ArrayList<FavouritePlanObject> arrayListPlan , Reloade reloade) {
        super(context);
        this.context = context;
        this.arrayListPlan = arrayListPlan;
        this.reloade = reloade;
        this.arrayListPaymentMethods = arrayListPaymentMethods;
        userSessionManager = new ShearedPreference(context);
        this.item = itemList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before setContentView adds content, so
        // this must stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getWindow() is declared nullable, so requireNonNull fails fast with a
        // NullPointerException instead of failing later on the background call.
        Objects.requireNonNull(getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.subscribe_now_dialog);
        sharedPreferences = new ShearedPreference(context);
        // These steps depend on the views found by initializingView, so they must run after
        // setContentView and after it.
        initializingView();
        initializingListener();
        getDataFavouritePlan();
        pack_id = item.getId();
        // An empty month marks a package bought without choosing a method or plan. For example,
        // month "" sends pay_method "0" with price and pkey still "".
        if (item.getMonth().equals("")) {
            pay_method = "0";
            linearPaymentMethod.setVisibility(View.GONE);
            linearFavouritePlan.setVisibility(View.GONE);
        } else {
            linearPaymentMethod.setVisibility(View.VISIBLE);
            linearFavouritePlan.setVisibility(View.VISIBLE);
            // With a null method list no adapter is attached, so the method list stays empty.
            if (arrayListPaymentMethods != null)
                initializingRecyclerView();
        }
    }

    /**
     * Call only after setContentView, or every lookup returns null. The header text is copied from
     * item once and is not refreshed later.
     */
    public void initializingView() {
        progressButtonOk = findViewById(R.id.progressButtonOk);
        buttonCancel = findViewById(R.id.buttonCancel);
        recyclerViewMethod = findViewById(R.id.recyclerViewMethod);
        recyclerViewFavouritePlan = findViewById(R.id.recyclerViewFavouritePlan);
        title = findViewById(R.id.title);
        textViewTitle = findViewById(R.id.textViewTitle);
        textViewDesc = findViewById(R.id.textViewDesc);
        textViewDolar = findViewById(R.id.textViewDolar);
        textViewPrice = findViewById(R.id.textViewPrice);
        textViewMonth = findViewById(R.id.textViewMonth);
        textViewPriceDisc = findViewById(R.id.textViewPriceDisc);
        linearFavouritePlan = findViewById(R.id.linearFavouritePlan);
        buttonMoreInfo = findViewById(R.id.buttonMoreInfo);
        linearPaymentMethod = findViewById(R.id.linearPaymentMethod);
        textViewTitle.setText(item.getTitle());
        textViewDesc.setText(item.getDesc());
        textViewPrice.setText(item.getPrice());
        textViewMonth.setText(item.getMonth());
        textViewDolar.setText(item.getDolar());
        textViewPriceDisc.setText(item.getPriceDisc());
    }

    public void initializingListener() {
        progressButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loops keep the last selected entry they meet. The touch listeners allow one
                // selection per list, so that is the only one. If none is selected, pay_method,
                // price and pkey keep their earlier values.
                if (!item.getMonth().equals("")) {
                    if (arrayListPaymentMethods != null)
                    for (int i = 0; i < arrayListPaymentMethods.size(); i++) {
                        if (arrayListPaymentMethods.get(i).isSelected()) {
                            pay_method = arrayListPaymentMethods.get(i).getId();
                            nameMethod = arrayListPaymentMethods.get(i).getName();
                        }
                    }
                    // Unlike the method list, the plan list is read here without a null check.
                    for (int i = 0; i < arrayListPlan.size(); i++) {
                        if (arrayListPlan.get(i).isSelected()) {
                            price = arrayListPlan.get(i).getPrise();
                            pkey = arrayListPlan.get(i).getPkey();
                        }
                    }
                }
                // Cancel stays disabled until the request answers, so the dialog cannot be closed
                // with its button while the request is pending.
                progressButtonOk.startAnimation();
                buttonCancel.setEnabled(false);
                // The Cancel background is swapped while the request runs. Both response handlers
                // put the button_inf drawable back when the request ends.
                buttonCancel.setBackground(context.getResources().getDrawable(R.drawable.button_enabled));
                doBuyPackage(pack_id, pay_method, price, pkey);
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buttonMoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the package detail screen with the item's list under "arrayList" and its
                // name under "title". The cast throws ClassCastException if that list is not
                // Serializable.
                Intent intent = new Intent(context, DetailsPackageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("arrayList", (Serializable) item.getArrayList());
                intent.putExtra("title", item.getName());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        recyclerViewFavouritePlan.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Single-choice selection: the tapped row is marked and all others are cleared.
                // notifyDataSetChanged then redraws every row with its new state.
                favouritePlanObject = arrayListPlan.get(position);
                for (int i = 0; i < arrayListPlan.size(); i++) {
                    if (position == i) {
                        arrayListPlan.get(i).setSelected(true);
                    } else {
                        arrayListPlan.get(i).setSelected(false);
                    }
                }
                favouritePlanAdapter.notifyDataSetChanged();
            }
        }));
        recyclerViewMethod.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same single-choice pattern as the plan list, for payment methods. Selection
                // lives on the shared list objects, which the OK handler scans.
                PaymentMethodsObject item = arrayListPaymentMethods.get(position);
                for (int i = 0; i < arrayListPaymentMethods.size(); i++) {
                    if (position == i) {
                        arrayListPaymentMethods.get(i).setSelected(true);
                    } else {
                        arrayListPaymentMethods.get(i).setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }));
    }

    private void initializingRecyclerView() {
        // Nested scrolling is turned off so the list scrolls with its parent instead of on its
        // own.
        recyclerViewMethod.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SubscribeNowAdapter(arrayListPaymentMethods, context);
        recyclerViewMethod.setAdapter(adapter);
        recyclerViewMethod.setNestedScrollingEnabled(false);
    }

    /**
     * Only delegates. The plan list always comes from the constructor argument, so nothing is
     * fetched here.
     */
    private void getDataFavouritePlan() {
        initializingRecyclerViewFavouritePlan();
    }

    private void initializingRecyclerViewFavouritePlan() {
        recyclerViewFavouritePlan.setLayoutManager(new LinearLayoutManager(context));
        favouritePlanAdapter = new FavouritePlanAdapter(arrayListPlan, context);
        recyclerViewFavouritePlan.setAdapter(favouritePlanAdapter);
        recyclerViewFavouritePlan.setNestedScrollingEnabled(false);
    }


    /**
     * Sends the API key, package id, method, price and plan key under the API's parameter names
     * through VolleyResponse. The endpoint is selected by API.key_subscribe_package_now, and TAG
     * names the request.
     */
    private void doBuyPackage(final String pack_id, final String pay_method, final String price, final String pkey) {
        HashMap<String, String> HashMapForURL = new HashMap<>();
        HashMapForURL.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        HashMapForURL.put(API.subscribe_package_now_param_pack_id, pack_id);
        HashMapForURL.put(API.subscribe_package_now_param_pay_method, pay_method);
        HashMapForURL.put(API.subscribe_package_now_param_price, price);
        HashMapForURL.put(API.subscribe_package_now_param_pkey, pkey);
        new VolleyResponse(context, null).StringVolley(HashMapForURL, API.key_subscribe_package_now, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {
                // The buttons are restored before anything else, so the user can retry or close
                // whatever the response holds.
                progressButtonOk.revertAnimation();
                buttonCancel.setEnabled(true);
                buttonCancel.setBackground(context.getResources().getDrawable(R.drawable.button_inf));
                 // An empty body would make new JSONObject throw JSONException, so it is caught
                 // here and shown as the generic error instead.
                 if (result.equals("")) {
                    CommonFunc.alert(context,context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                    return;
                }
                JSONObject mainJSON = new JSONObject(result);
                // The three key checks are independent ifs, not else-ifs. A body holding both the
                // error key and the success key shows both alerts.
                if (mainJSON.has(API.VariableError)) {
                    String message = ParseJSON.getString(mainJSON, API.VariableError);
                    final MyAlertDialog alertDialog = new MyAlertDialog(context, "", "Ok");
                    alertDialog.setTitlel("Alert");
                    alertDialog.setMessage(message);
                    alertDialog.addButtonOK(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.addButtonCancel(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
                if (mainJSON.has(API.Variablesuccess)) {
                    // The dialog closes first, and the success alert is built on the stored
                    // context. The list owner is asked to reload only when the user taps OK.
                    dismiss();
                    final MyAlertDialog alertDialog = new MyAlertDialog(context, "", "Ok");
                    alertDialog.setTitlel(context.getResources().getString(R.string.success_subscribe_title));
                    alertDialog.setMessage(context.getResources().getString(R.string.success_subscribe_desc));
                    alertDialog.addButtonOK(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reloade.doReloade();
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
                // The returned URL is opened through ACTION_VIEW in whatever app handles it. A
                // failure to start it, such as no matching activity, is only logged, and the
                // dialog closes either way.
                if (mainJSON.has(API.subscribe_object_paypal_url)) {
                    String url = ParseJSON.getString(mainJSON, API.subscribe_object_paypal_url);
                    try {
                        Intent sendMail = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(sendMail);
                    } catch (Exception x) {
                        Log.d("", x.toString());
                    }
                    dismiss();
                }
            }
            @Override
            public void onError(String result) throws JSONException {
                // Request-level failures restore the buttons as onSuccess does. They then show the
                // same generic alert used for an empty response.
                progressButtonOk.revertAnimation();
                buttonCancel.setEnabled(true);
                buttonCancel.setBackground(context.getResources().getDrawable(R.drawable.button_inf));
                CommonFunc.alert(context,context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
            }
        });
    }

    /**
     * Opens the given URL inside the app's own web view screen, passing the title and URL as
     * extras.
     */
    public void goWebView(String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Implemented by the caller and run from the success alert's OK button, so it can refresh
     * whatever shows the packages.
     */
    public interface Reloade {
        void doReloade();
    }
}
