/*
 * Collects follower details (a country, a fan count and a gender) and hands them to an
 * AddFollowerListener when Add is tapped. onCreate sets up the window and inflates the layout,
 * then binds the views and attaches the listeners. This order matters, because the listeners use
 * the bound views. Add only reports the values when all three are non-empty, and then closes the
 * dialog. Cancel closes it without calling the listener.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Manual.AddFollowerDetails;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.FilterInfluencerSearch.FiltrationCriteriaItem;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Manual.Congratulations.CongratulationsObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class AddFollowerDetailsDialog extends Dialog {

    private final Context context;
    /**
     * This listener gets the details, and the dialog does not keep them after it closes.
     */
    AddFollowerListener addFollowerListener;
    public ArrayList<CongratulationsObject> arrayList;
    Button buttonCancel, buttonAdd;
    MyEditText editTextFanCount;
    LinearLayout linearLayoutSelectCountry, linearLayoutSelectGender;
    TextView textViewCountry, textViewGender;
    FiltrationCriteriaItem itemGander, itemLocation;
    /**
     * Both values start empty, and the Add button won't report anything while either one stays
     * empty.
     */
    String Country = "", Gender = "";
    ShearedPreference userSessionManager;


    public AddFollowerDetailsDialog(Context context, AddFollowerListener addFollowerListener) {
        super(context);
        this.context = context;
        this.addFollowerListener = addFollowerListener;
        // The session store is built in the constructor, so it exists before onCreate runs.
        userSessionManager = new ShearedPreference(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the dialog are ignored, so it can only be closed with Cancel or a
        // successful Add.
        setCanceledOnTouchOutside(false);
        // The window feature and animation are set before setContentView, because
        // requestWindowFeature must be called before content is added.
        setContentView(R.layout.add_follower_details_dialog);

        arrayList = new ArrayList<>();
        initializingView();
        initializingListener();

    }


    /**
     * Finds views in the layout set by onCreate. Running it earlier would give nulls.
     */
    void initializingView() {
        buttonCancel = (Button) findViewById(R.id.buttonCancel);
        buttonAdd = (Button) findViewById(R.id.buttonAdd);
        linearLayoutSelectCountry = (LinearLayout) findViewById(R.id.linearLayoutSelectCountry);
        linearLayoutSelectGender = (LinearLayout) findViewById(R.id.linearLayoutSelectGender);
        editTextFanCount = (MyEditText) findViewById(R.id.editTextFanCount);
        textViewCountry = (TextView) findViewById(R.id.textViewCountry);
        textViewGender = (TextView) findViewById(R.id.textViewGender);

        // Focus goes to the fan count field, because it is the only free-text input.
        editTextFanCount.setFocusableInTouchMode(true);
        editTextFanCount.requestFocus();
    }

    void initializingListener() {

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The emptiness check reads the raw text of the fan count, and the value passed on
                // is trimmed. Nothing is sent and the dialog stays open when any of the three
                // values is empty.
                if (!Country.equals("") && !editTextFanCount.editText.getText().toString().equals("") && !Gender.equals("")) {
                    addFollowerListener.onClickAdd(Country, editTextFanCount.editText.getText().toString().trim(), Gender);
                    dismiss();
                }

            }
        });

        linearLayoutSelectCountry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        linearLayoutSelectGender.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
    }

    /**
     * The callback gets the country, the trimmed fan count and the gender, in that order.
     */
    public interface AddFollowerListener {
        void onClickAdd(String CountryId, String FanCount, String GanderId);
    }


}
