/*
 * Shows a dialog for sending a collaboration message to a brand, and opens the form only after
 * three server calls succeed in turn. onCreate first shows just the loading row and asks
 * CheckAllow whether brand collaborations are permitted. If they are not, it shows an error panel
 * whose button opens AvailablePackagesActivity. If they are, doBrand_collab_validate checks the
 * profile against the brand id, and on success getData fetches the remaining quota and reveals the
 * message field and buttons. The OK button then sends the trimmed message through
 * doUpdateUserInfo, which keeps the button disabled until the server answers.
 */
package com.ralnotor.ralnotor.Main.Brands_Infl.DiscoverBrands.BrandCollaborate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CheckAllow;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.AvailablePackagesActivity;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails.validataDialog.ValidateCollaborationDialog;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails.validataDialog.ValidateCollaborationObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields are bound in initializingView, and every network callback below writes to them,
 * so they must be bound before any request starts.
 */
public class BrandCollaborateDialog extends Dialog {

    /**
     * Passed as the request tag to CheckAllow and to every VolleyResponse call made here.
     */
    public static final String TAG = "DiscoverBrandsFragment";
    /**
     * Brand id from the constructor, sent both as the validation parameter and as the receiver id
     * of the message.
     */
    private String id = "";
    public final Context context;
    public ShearedPreference sharedPreferences;
    public ProgressBar progressBar;
    private BrandCollaborateOnClickListener basicInfoListener;
    private MyEditText editTextBiography;
    public Button buttonCancel;
    private LinearLayout linearAddress;
    private LinearLayout linearLayoutButton;
    private LinearLayout linearItemLoading;
    private LinearLayout linearLayoutRemaining;
    private TextView textViewRemaining;

    private Button errorStateButton;

    private LinearLayout errorViewRelativeLayout;

    private ArrayList<ValidateCollaborationObject> arrayListValidate;
    private TextView textViewTitle;

    private ValidateCollaborationDialog collaborationDialog;

    /**
     * Views do not exist yet at this point; the ShearedPreference built here supplies the API key
     * that every request below sends.
     */
    public BrandCollaborateDialog(Context context, String id,BrandCollaborateOnClickListener basicInfoListener) {
        super(context);
        this.context = context;
        this.id = id;
        this.basicInfoListener = basicInfoListener;
        sharedPreferences = new ShearedPreference(this.context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // requireNonNull throws if the dialog has no window, and the catch at the end of this
            // method then only logs it.
            Objects.requireNonNull(getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
            getWindow().setBackgroundDrawable((new ColorDrawable(Color.TRANSPARENT)));
            // Taps outside do not close the dialog; it closes only through Cancel, the error
            // button or one of the server outcomes.
            setCanceledOnTouchOutside(false);
            setContentView(R.layout.brand_collaborate_dailog);
            initializingView();
            // Start state: only the loading row is visible until a server answer decides which
            // panel replaces it.
            linearItemLoading.setVisibility(View.VISIBLE);
            linearLayoutButton.setVisibility(View.GONE);
            linearAddress.setVisibility(View.GONE);
            errorViewRelativeLayout.setVisibility(View.GONE);

            // A true result leads on to profile validation; a false result switches the dialog to
            // its error panel.
            new CheckAllow(context, TAG, API.key_check_allow, API.check_allow_brand_collaborations,
                    null).doCheckAllow(new CheckAllow.CheckAllowResult() {
                @Override
                public void checkAllow(boolean checkAllow) {
                    if (checkAllow) {
                        doBrand_collab_validate(id);
                    } else {
                        linearItemLoading.setVisibility(View.GONE);
                        textViewTitle.setVisibility(View.GONE);
                        linearLayoutButton.setVisibility(View.GONE);
                        linearAddress.setVisibility(View.GONE);
                        // The title is hidden as well, so the error panel is the only visible
                        // content.
                        errorViewRelativeLayout.setVisibility(View.VISIBLE);

                        errorStateButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                                // The dialog is dismissed before the packages screen is started
                                // from the dialog's context.
                                context.startActivity(new Intent(context, AvailablePackagesActivity.class));
                            }
                        });
                    }
                }
            });
        }catch (Exception e){
            // Any failure during setup is only logged, so the dialog can stay on screen partly set
            // up.
            Log.d("Exception",e.toString());
        }
    }

    /**
     * Initializing Widget
     */
    private void initializingView() {
        // Must run after setContentView, because findViewById searches the dialog's content layout
        // and finds nothing before it is set.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        editTextBiography = (MyEditText) findViewById(R.id.editTextBiography);
        buttonCancel = (Button) findViewById(R.id.buttonCancel);
        linearItemLoading = (LinearLayout) findViewById(R.id.linearItemLoading);
        linearAddress = (LinearLayout) findViewById(R.id.linearAddress);
        linearLayoutButton = (LinearLayout) findViewById(R.id.linearLayoutButton);
        buttonCancel.setVisibility(View.VISIBLE);
        buttonCancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                dismiss();
            }

        });
        linearLayoutRemaining = (LinearLayout)findViewById(R.id.linearLayoutRemaining);
        textViewRemaining = (TextView)findViewById(R.id.textViewRemaining);

        textViewTitle = (TextView)findViewById(R.id.textViewTitle);

        errorStateButton = (Button) findViewById(R.id.errorStateButton);
        errorViewRelativeLayout = (LinearLayout) findViewById(R.id.errorViewRelativeLayout);

        // buttonOk is declared near the end of the class but is bound here with the other views.
        buttonOk = (Button) findViewById(R.id.buttonOk);
        buttonOk.setVisibility(View.VISIBLE);
        buttonOk.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // The button is disabled and its background swapped before the request, so a
                // second tap cannot send the message twice; each response path of doUpdateUserInfo
                // restores both.
                if (isValidFiled()) {
                    buttonOk.setEnabled(false);
                    buttonOk.setBackground(context.getResources().getDrawable(R.drawable.button_enabled));
                    doUpdateUserInfo(id, editTextBiography.editText.getText().toString().trim());
                }
            }

        });
    }


    /**
     * Posts the API key and brand id, then tests the response for three keys in separate ifs, so a
     * response holding more than one key runs more than one branch. The success key leads to
     * getData. An "error" key shows an alert whose cancel closes both dialogs. A "valid_error" key
     * lists the failing checks in a new dialog.
     */
    private void doBrand_collab_validate(String brand_id){
        // The list is recreated on each call, so rows from an earlier validation never carry over.
        arrayListValidate = new ArrayList<>();

        HashMap<String, String> Params = new HashMap<>();
        Params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        Params.put(API.brand_collab_validate_param_id, brand_id);

        VolleyResponse volleyResponse = new VolleyResponse(context, null);
        volleyResponse.StringVolley(Params, API.key_brand_collab_validate, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has(API.brand_validate_success)) {
                    ParseJSON.getObject(jsonObject,API.collab_validate_success);
                    // The quota is fetched only after validation passes, and it is the quota
                    // response that reveals the form.
                    getData();
                }
                if(jsonObject.has("error")) {
                    final MyAlertDialog alertDialogFragment = new MyAlertDialog(context, "", "");
                    alertDialogFragment.setTitlel(jsonObject.getString("error"));
                    alertDialogFragment.addButtonCancel(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                            alertDialogFragment.dismiss();
                        }
                    });
                    alertDialogFragment.show();
                }
                if (jsonObject.has("valid_error")) {
                    JSONObject jsonObject1 = ParseJSON.getObject(jsonObject,"valid_error");
                    JSONArray jsonArray = ParseJSON.getArray(jsonObject1,"valid_res");
                    // Each valid_res entry becomes one row holding its title and valid strings;
                    // for example, two entries give two rows in the order received.
                    for(int x=0 ; x<jsonArray.length() ; x++){
                        JSONObject jsonObject2 = jsonArray.getJSONObject(x);
                        final ValidateCollaborationObject collaborationObject = new ValidateCollaborationObject();
                        collaborationObject.setName(ParseJSON.getString(jsonObject2,API.brand_validate_title));
                        collaborationObject.setValid(ParseJSON.getString(jsonObject2,API.brand_validate_valid));
                        arrayListValidate.add(collaborationObject);
                    }

                    // This dialog closes first, so the user sees only the list of checks the
                    // profile failed.
                    dismiss();
                    collaborationDialog = new ValidateCollaborationDialog(context, arrayListValidate, "Your Profile is not qualified to reach Advertiser", new ValidateCollaborationDialog.Validate() {
                        @Override
                        public void ok() {
                            collaborationDialog.dismiss();
                        }
                    });
                    collaborationDialog.show();
                }
            }

            @Override
            public void onError(String message) throws JSONException {
                // A transport failure shows the message and closes the dialog, and the form is
                // never revealed.
                CommonFunc.alert(context, message);
                dismiss();
            }
        });

    }

    /**
     * Posts only the API key; on success it hides the loading row and shows the form, buttons and
     * remaining-quota row before filling in the count.
     */
    private void getData(){
        HashMap<String, String> Params = new HashMap<>();
        Params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        VolleyResponse volleyResponse = new VolleyResponse(context, null);
        volleyResponse.StringVolley(Params, API.key_brand_collab_quota, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                linearItemLoading.setVisibility(View.GONE);
                linearLayoutButton.setVisibility(View.VISIBLE);
                linearAddress.setVisibility(View.VISIBLE);
                linearLayoutRemaining.setVisibility(View.VISIBLE);
                JSONObject jsonObject1 = ParseJSON.getObject(jsonObject,API.brand_collab_quota_object_success);
                // Read with getString, which turns a numeric value into text, so a quota of 3 is
                // shown as "3".
                String remaining = jsonObject1.getString("quota_count");
                textViewRemaining.setText(remaining);
            }

            @Override
            public void onError(String message) throws JSONException {
                CommonFunc.alert(context, message);
                dismiss();
            }
        });

    }


    /**
     * Send the collaboration message to the brand
     */
    public void doUpdateUserInfo(String receiverId, String msg) {
        // Posts the API key, receiver id, message and a brand-collaboration flag, and shows the
        // progress bar until the server answers.
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> Params = new HashMap<>();
        Params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        Params.put(API.brand_collaboration_param_reciever_id, receiverId);
        Params.put(API.brand_collaboration_param_msg_val, msg);
        // The flag is sent as the string "1".
        Params.put(API.brand_collaboration_param_is_brand_collab, "1");
        VolleyResponse volleyResponse = new VolleyResponse(context, null);
        volleyResponse.StringVolley(Params, API.key_brand_collaboration_msg, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has(API.VariableError)) {
                    String error = jsonObject.getString(API.VariableError);
                    CommonFunc.alert(context, error);
                    buttonOk.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    buttonOk.setBackground(context.getResources().getDrawable(R.drawable.button_adv));
                } else if (jsonObject.has("success")) {
                    progressBar.setVisibility(View.GONE);
                    buttonOk.setEnabled(true);
                    buttonOk.setBackground(context.getResources().getDrawable(R.drawable.button_adv));
                    // The dialog closes only on success, after the button is restored.
                    dismiss();
                }
            }

            @Override
            public void onError(String message) throws JSONException {
                // Transport errors keep the dialog open with the typed text, so the user can tap
                // OK again.
                CommonFunc.alert(context, message);
                buttonOk.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                buttonOk.setBackground(context.getResources().getDrawable(R.drawable.button_adv));
            }
        });
    }


    /**
     * check the all view is valid
     */
    public boolean isValidFiled() {
        // The message field is the only field checked, so the result is whatever
        // MyEditText.isValid reports for it.
        if (!editTextBiography.isValid()) {
            return false;
        }
        return true;
    }


    /**
     * Null until initializingView runs inside onCreate.
     */
    public Button buttonOk;
    public View.OnClickListener onClickListenerOk;

    /**
     * Set the OnClickListener for the OK button
     *
     * @param onClickListener
     */
    public void addButtonOK(View.OnClickListener onClickListener) {
        this.onClickListenerOk = onClickListener;
    }


    /**
     * Callback type taken by the constructor and stored in basicInfoListener.
     */
    public interface BrandCollaborateOnClickListener {
        void getUpdate();
    }


}
