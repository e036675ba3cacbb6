/*
 * Dialog for sending a priced campaign proposal to a single influencer. The constructor stores the
 * influencer id and type, the campaign and a callback; onCreate sets up the window, inflates the
 * layout, then binds the views and pre-fills the price before wiring the buttons. OK builds the
 * proposal request and sends it through SendPriceProposeDataCore, and Cancel dismisses the dialog.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

public class ProposeDialog extends Dialog {

    public static final String TAG = "AddInterestDialog";

    public final Context context;
    public String key = "";
    public ShearedPreference sharedPreferences;
    public MyEditText editTextPrice;
    public Button buttonOk;
    public Button buttonCancel;
    public ProgressBar progressBar;
    public AddInterestInterface addInterestInterface;
    String getId = "", getInf_type = "";
    MyCampaignsObject campaignsObject;
    TextView title;
    TextView camp_price;
    TextView SuggestPrice;
    LinearLayout linearLayoutSuggestPrice;

    public ProposeDialog(Context context, String getId, String getInf_type, MyCampaignsObject campaignsObject, AddInterestInterface addInterestInterface) {
        super(context);
        this.context = context;
        this.addInterestInterface = addInterestInterface;
        this.getId = getId;
        this.getInf_type = getInf_type;
        this.campaignsObject = campaignsObject;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title window feature has to be requested before setContentView, which Android
        // requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only the buttons or back can close the dialog, so a touch outside does not discard an
        // entered price.
        this.setCanceledOnTouchOutside(false);
        setContentView(R.layout.send_propose_dialog);
        sharedPreferences = new ShearedPreference(context);
        initializingView();
        initializingListener();
    }

    /**
     * The request carries the API key, influencer id and type, campaign id and the price text
     * after trimming, which may be empty because the field is not checked here.
     */
    public void initializingListener() {
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //send propose now
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
                hashMap.put(API.send_camgn_invitation_param_inf_id, getId);
                hashMap.put(API.send_camgn_invitation_param_inftype, getInf_type);
                hashMap.put(API.send_camgn_invitation_param_camgn_id, campaignsObject.getId());
                hashMap.put(API.send_camgn_invitation_param_camp_price, editTextPrice.editText.getText().toString().trim());
                SendPriceProposeDataCore.sharedInstance(ProposeDialog.this).sendPricePropose(hashMap);

            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void initializingView() {
        editTextPrice = findViewById(R.id.editTextPrice);
        buttonOk = findViewById(R.id.buttonOk);
        buttonCancel = findViewById(R.id.buttonCancel);
        progressBar = findViewById(R.id.progressBar);
        title = findViewById(R.id.title);
        camp_price = findViewById(R.id.camp_price);
        SuggestPrice = findViewById(R.id.SuggestPrice);
        linearLayoutSuggestPrice = findViewById(R.id.linearLayoutSuggestPrice);
        // Number input gives a digits keyboard for the price.
        editTextPrice.editText.setInputType(InputType.TYPE_CLASS_NUMBER);



        //set value
        if (campaignsObject.getPrise_porpose() != null && !campaignsObject.getPrise_porpose().equals("")) {
            editTextPrice.editText.setText(campaignsObject.getPrise_porpose());
        }
    }

    public boolean isValidFiled() {
        if (!editTextPrice.isValid()) {
            return false;
        }
        return true;
    }

    /**
     * Callback handed in by the caller; the search fragment's implementation has an empty body.
     */
    public interface AddInterestInterface {
        void reloaded();
    }
}
