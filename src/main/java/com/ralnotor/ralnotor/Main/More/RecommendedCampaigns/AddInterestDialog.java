/*
 * Shows a dialog where the user enters or reviews a price for a campaign and submits it. The
 * constructor stores the campaign, a caller key and a callback. onCreate then styles the window,
 * inflates the layout, looks up the views, wires the buttons and finally adapts the texts to the
 * key. Pressing OK shows the progress bar and hands the campaign id and the trimmed price text to
 * InvitationDataCore, while Cancel just dismisses the dialog.
 */
package com.ralnotor.ralnotor.Main.More.RecommendedCampaigns;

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
import com.ralnotor.ralnotor.Main.More.LatestInvitations.DataCore.InvitationDataCore;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.R;

public class AddInterestDialog extends Dialog {

    public static final String TAG = AddInterestDialog.class.getSimpleName();
    public final Context context;
    public Button buttonOk, buttonCancel;
    public MyEditText editTextPrice;
    public ShearedPreference sharedPreferences;

    /**
     * The campaign whose id, per-price and method id drive both the texts shown and the request
     * sent on OK.
     */
    public MyCampaignsObject item;
    /**
     * Caller key: only the exact value "LatestInvitationsActivity" switches the dialog into
     * invitation mode in onCreate, and every other value gets the offer layout.
     */
    public String key = "";
    TextView title, camp_price, SuggestPrice;
    LinearLayout linearLayoutSuggestPrice;
    public ProgressBar progressBar;
    public AddInterestInterface addInterestInterface;


    public AddInterestDialog(Context context, MyCampaignsObject item, String key, AddInterestInterface addInterestInterface) {
        super(context);
        this.context = context;
        this.addInterestInterface = addInterestInterface;
        this.item = item;
        this.key = key;
    }


    public interface AddInterestInterface {
        public void reloaded();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is set, so these window
        // settings run ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.recommended_add_intrestind_dailog);
        sharedPreferences = new ShearedPreference(context);
        // Views must be looked up before the listeners and the key branch below use them, or those
        // fields would still be null.
        initializingView();
        initializingListener();


        // Invitation mode shows the campaign's per-price in the suggested-price row, while any
        // other key hides that row and asks for the user's own offer.
        if (key.equals("LatestInvitationsActivity")) {
            title.setText(context.getResources().getString(R.string.accept_this_campaign_invitation));
            camp_price.setText(context.getResources().getString(R.string.Campaign_Price));
            SuggestPrice.setText(item.getPrice_Per());
            linearLayoutSuggestPrice.setVisibility(View.VISIBLE);
        } else {
            camp_price.setText(context.getResources().getString(R.string.Enter_your_offers_Price));
            linearLayoutSuggestPrice.setVisibility(View.GONE);

        }
    }

    void initializingView() {
        editTextPrice = (MyEditText) findViewById(R.id.editTextPrice);
        buttonOk = (Button) findViewById(R.id.buttonOk);
        buttonCancel = (Button) findViewById(R.id.buttonCancel);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        title = (TextView) findViewById(R.id.title);
        camp_price = (TextView) findViewById(R.id.camp_price);
        SuggestPrice = (TextView) findViewById(R.id.SuggestPrice);
        linearLayoutSuggestPrice = (LinearLayout) findViewById(R.id.linearLayoutSuggestPrice);
        // Restricts the wrapped field to numeric input, so the keyboard offers digits for the
        // price.
        editTextPrice.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }


    void initializingListener() {
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only method "1" validates the field first. For other methods the trimmed text is
                // sent unchecked, even if empty.
                if (item.getMethodsId().equals("1")) {
                    //المستخدم يحدد السعر
                    if (isValidFiled()) {
                        progressBar.setVisibility(View.VISIBLE);
                        // The second argument is "1" in both branches. The progress bar is made
                        // visible here, but nothing in this class hides it again.
                        InvitationDataCore.sharedInstance(AddInterestDialog.this).doUpdateUserInfo(item.getId(), "1", editTextPrice.editText.getText().toString().trim());
                    }

                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    InvitationDataCore.sharedInstance(AddInterestDialog.this).doUpdateUserInfo(item.getId(), "1", editTextPrice.editText.getText().toString().trim());
                }


            }
        });


        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without sending a request and without calling addInterestInterface.
                dismiss();
            }
        });
    }


    /**
     * Returns whatever the custom field's own isValid check reports, so the validation rules live
     * in MyEditText.
     */
    public boolean isValidFiled() {
        if (!editTextPrice.isValid()) {
            return false;
        }
        return true;
    }


}
