/*
 * A dialog that adds a billing account in two server round trips. On creation it fetches the list
 * of payment types into the spinner, with a placeholder row first. Choosing a real type fetches
 * that type's fields and inflates one input per field into my_linear_layout. OK collects the
 * inputs into a JSON object keyed by field id and posts it; a success reply calls
 * AddPaymentInterface.reloade and closes the dialog. The fields item and arrayListOption carry the
 * chosen type and its fields from the spinner listener to the OK handler, and each request swaps
 * the content for the progress view while it waits.
 */
package com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.AddPaymentOptionsDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddPaymentOptionsDialog extends Dialog {
    Button buttonCancel, buttonOk;
    private final Context context;
    /**
     * Fields of the selected type, rebuilt by getData. It stays null until a type with a non-null
     * type has been chosen, and the OK handler then sends nothing.
     */
    ArrayList<OptionObject> arrayListOption;
    public LinearLayout linearLayoutSpinner;
    public LinearLayout linearLayoutPaymentOption;
    Spinner spinner;
    public static String TAG = "AddPaymentOptionsDialog";
    public AddPaymentOptionsSpinnerAdapter addPaymentOptionsSpinnerAdapter;
    /**
     * Spinner rows. getPaymentOptions assigns a new list here, so the list passed to the
     * constructor is not the one the adapter shows.
     */
    public ArrayList<AddPaymentOptionsObject> arrayList;
    public AddPaymentInterface addPaymentInterface;
    /**
     * Row last picked in the spinner. isValidFiled checks its type, and getData receives its id.
     */
    AddPaymentOptionsObject item;
    AVLoadingIndicatorView loadingStateProgressBar;
    /**
     * Read only for isInfluencer. The API key comes from sharedPreferences, which onCreate builds.
     */
    ShearedPreference userSessionManager;
    ShearedPreference sharedPreferences;
    LinearLayout my_linear_layout;
    LinearLayout linearItemLoading;
    LinearLayout linearLayoutPaymentType;

    public AddPaymentOptionsDialog(Context context, ArrayList<AddPaymentOptionsObject> arrayList, AddPaymentInterface addPaymentInterface) {
        super(context);
        this.context = context;
        this.arrayList = arrayList;
        this.addPaymentInterface = addPaymentInterface;
        this.userSessionManager = new ShearedPreference(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView; Android throws if it runs after.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Taps outside no longer close the dialog; Cancel, a successful save or the back key still
        // do.
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.add_payment_options_dialog);

        // Must be set before initializingView, because getPaymentOptions reads the API key from it
        // straight away.
        sharedPreferences = new ShearedPreference(context);

        initializingView();

        initializingListener();

    }

    public void initializingView() {
        spinner = (Spinner) findViewById(R.id.spinner);
        linearLayoutSpinner = (LinearLayout) findViewById(R.id.linearLayoutSpinner);
        linearLayoutPaymentOption = (LinearLayout) findViewById(R.id.linearLayoutPaymentOption);
        loadingStateProgressBar = (AVLoadingIndicatorView) findViewById(R.id.loadingStateProgressBar);
        buttonCancel = findViewById(R.id.buttonCancel);
        linearLayoutPaymentType = (LinearLayout) findViewById(R.id.linearLayoutPaymentType);
        linearItemLoading = (LinearLayout) findViewById(R.id.linearItemLoading);

        buttonOk = findViewById(R.id.buttonOk);
        my_linear_layout = findViewById(R.id.my_linear_layout);

        // The type picker stays hidden behind the loader until the list reply arrives;
        // getPaymentOptions reverses this.
        linearLayoutPaymentType.setVisibility(View.GONE);
        linearItemLoading.setVisibility(View.VISIBLE);

        // Must run before the adapter is built. It assigns a fresh arrayList holding the
        // placeholder, and the adapter and the listener below use that list. The reply later
        // appends to the same list.
        getPaymentOptions();

        addPaymentOptionsSpinnerAdapter = new AddPaymentOptionsSpinnerAdapter(context, arrayList);
        spinner.setAdapter(addPaymentOptionsSpinnerAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long p3) {
                item = arrayList.get(position);

                // Position 0 is the placeholder added by getPaymentOptions. Selecting it resets
                // the border and hides the field area.
                switch (position) {
                    case 0:
                        linearLayoutSpinner.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_unselected_edittext));
                        linearLayoutPaymentOption.setVisibility(View.GONE);
                        break;
                    default:
                        if (userSessionManager.isInfluencer()) {
                            linearLayoutSpinner.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_selected_edittext_inf));
                        } else {
                            linearLayoutSpinner.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_selected_edittext));
                        }
                }
                // The placeholder's type is null, so only real payment types trigger a field
                // fetch. getData hides the area again until its reply arrives.
                if (item.getType() != null) {
                    linearLayoutPaymentOption.setVisibility(View.VISIBLE);
                    getData(item.getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> p1) {
            }
        });

    }

    /**
     * Fetches the input fields for payment type id and rebuilds the form. arrayListOption is reset
     * and the old inputs are removed first, so fields from an earlier type never mix with the new
     * ones. The reply fills both in the same order, and each OptionObject keeps its MyEditText for
     * the OK handler.
     */
    private void getData(String id) {
        arrayListOption = new ArrayList<>();
        linearLayoutPaymentOption.setVisibility(View.GONE);
        loadingStateProgressBar.setVisibility(View.VISIBLE);

        my_linear_layout.removeAllViews();
        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        params.put(API.by_options_param_type, id);

        new VolleyResponse(context, null).StringVolley(params, API.key_by_options,
                TAG, new VolleyResponse.OnResponse() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // An error payload leaves the list empty and adds no inputs. The
                            // progress indicator stays shown, because only the other branch hides
                            // it.
                            if (jsonObject.has(API.VariableError)) {

                                arrayListOption = new ArrayList<>();
                            } else {
                                JSONArray jsonArray = ParseJSON
                                        .getArray(jsonObject, API.by_options_array_data);
                                for (int count = 0; count < jsonArray.length(); count++) {
                                    JSONObject json = jsonArray.getJSONObject(count);
                                    OptionObject object = new OptionObject();
                                    object.setId(ParseJSON.getString(json, API.by_options_object_id));
                                    object.setHint(ParseJSON.getString(json, API.by_options_object_ps_opt_name));
                                    object.setType(ParseJSON.getString(json, API.by_options_object_field_type));


                                    // One input field per option the server returns
                                    View view = LayoutInflater.from(context).inflate(R.layout.view_edittext, null);
                                    MyEditText myEditText = (MyEditText) view.findViewById(R.id.textAddress);
                                    my_linear_layout.addView(view);

                                    // For example, the hint "Email" gives "Please Enter Email".
                                    myEditText.MissingAlertMessage = "Please Enter " + object.getHint();
                                    myEditText.editText.setHint(object.getHint());
                                    // The server id becomes the view id, so it must be an integer
                                    // string. parseInt otherwise throws NumberFormatException,
                                    // which the JSONException catch does not handle.
                                    myEditText.editText.setId(Integer.parseInt(object.getId()));
                                    // Field types other than these four keep the input type of the
                                    // inflated layout.
                                    switch (object.getType()) {
                                        case "text":
                                            myEditText.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                                            break;
                                        case "number":
                                            myEditText.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                            break;
                                        case "email":
                                            myEditText.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                                            break;
                                        case "phone":
                                            myEditText.editText.setInputType(InputType.TYPE_CLASS_PHONE);
                                            break;
                                    }
                                    object.setMyEditText(myEditText);

                                    arrayListOption.add(object);
                                }

                                linearLayoutPaymentOption.setVisibility(View.VISIBLE);
                                loadingStateProgressBar.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String result) throws JSONException {
                    }
                });
    }


    /**
     * Returns true once a real payment type is selected. With the placeholder (null type) it shows
     * an alert and returns false. The contents of the fields are not checked here.
     */
    public boolean isValidFiled() {
        if (item.getType() == null) {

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
        return true;
    }

    public void initializingListener() {
        // Created once and shared by every OK click. put() overwrites the value for a repeated
        // option id, and keys added on earlier clicks remain.
        final JSONObject jsonObject = new JSONObject();

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidFiled()) {
                    // Null means no field fetch was ever started, so the click does nothing.
                    if (arrayListOption == null) {

                    } else {
                        // Option id -> entered value
                        for (int i = 0; i < arrayListOption.size(); i++) {
                            String val = arrayListOption.get(i).getMyEditText().editText.getText().toString();
                            try {
                                jsonObject.put(arrayListOption.get(i).getId(), val);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        doAddBilling(jsonObject.toString());
                    }
                }
            }
        });
    }


    /**
     * Posts the collected JSON string. Both reply branches re-enable the OK button and restore its
     * normal background. A reply with neither an error nor a success key only restores the views.
     */
    private void doAddBilling(String option_data) {
        linearLayoutPaymentOption.setVisibility(View.GONE);
        loadingStateProgressBar.setVisibility(View.VISIBLE);

        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        params.put(API.add_billing_account_param_option_data, option_data);

        new VolleyResponse(context, null).StringVolley(params, API.key_add_billing_account, TAG,
                new VolleyResponse.OnResponse() {
                    @Override
                    public void onSuccess(String result) throws JSONException {
                        JSONObject jsonObject = new JSONObject(result);

                        // The views are restored before branching, so they come back for both
                        // error and success replies.
                        linearLayoutPaymentOption.setVisibility(View.VISIBLE);
                        loadingStateProgressBar.setVisibility(View.GONE);

                        if (jsonObject.has(API.VariableError)) {
                            String error = jsonObject.getString(API.VariableError);
                            CommonFunc.alert(context, error);

                            buttonOk.setEnabled(true);
                            buttonOk.setBackground(context.getResources().getDrawable(R.drawable.button_adv));

                        } else if (jsonObject.has("success")) {

                            buttonOk.setEnabled(true);
                            buttonOk.setBackground(context.getResources().getDrawable(R.drawable.button_adv));

                            // The owner is asked to reload before the dialog closes.
                            addPaymentInterface.reloade();
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(String result) throws JSONException {

                    }
                });

    }

    /**
     * Starts the request for payment types and returns at once. The placeholder is added
     * synchronously, so the spinner has a row 0 before any reply.
     */
    public void getPaymentOptions() {

        arrayList = new ArrayList<>();

        // Placeholder entry shown as the spinner's first row
        arrayList.add(new AddPaymentOptionsObject("", context.getResources().getString(R.string.select_payment_type), null));


        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());

        new VolleyResponse(context, null).StringVolley(params, API.key_list_paymt_options, TAG,
                new VolleyResponse.OnResponse() {
                    @Override
                    public void onSuccess(String result) {

                        // Any successful HTTP reply, including an error payload, swaps the loader
                        // for the picker.
                        linearLayoutPaymentType.setVisibility(View.VISIBLE);
                        linearItemLoading.setVisibility(View.GONE);

                        try {

                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.has(API.VariableError)) {

                                // An error payload replaces arrayList with an empty list that has
                                // no placeholder row.
                                arrayList = new ArrayList<>();
                            } else {

                                JSONArray jsonArray = ParseJSON
                                        .getArray(jsonObject, API.list_paymt_options_array_data);
                                for (int count = 0; count < jsonArray.length(); count++) {
                                    JSONObject json = jsonArray.getJSONObject(count);
                                    AddPaymentOptionsObject object = new AddPaymentOptionsObject();
                                    object.setId(ParseJSON
                                            .getString(json, API.list_paymt_options_object_ps_id));
                                    object.setName(ParseJSON
                                            .getString(json, API.list_paymt_options_object_ps_name));

                                    // Ids "1" to "4" map to a PaymentType. Any other id gets no
                                    // setType call.
                                    switch (ParseJSON.getString(json, API.list_paymt_options_object_ps_id)) {
                                        case "1":
                                            object.setType(PaymentType.Paypal);
                                            break;
                                        case "2":
                                            object.setType(PaymentType.Western);
                                            break;
                                        case "3":
                                            object.setType(PaymentType.Cash);
                                            break;
                                        case "4":
                                            object.setType(PaymentType.Bank);
                                            break;
                                    }

                                    arrayList.add(object);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String result) throws JSONException {
                    }
                });
    }

    /**
     * Implemented by the owner of the dialog. reloade is called after the server confirms the new
     * account.
     */
    public interface AddPaymentInterface {
        public void reloade();
    }
}
