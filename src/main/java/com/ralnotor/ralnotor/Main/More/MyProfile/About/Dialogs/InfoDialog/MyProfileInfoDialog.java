/*
 * A reusable single-field editor for the profile items handled in the OK switch. The constructor's
 * strings configure it: hint becomes the title, missingAler becomes the field hint and its
 * missing-value message, text pre-fills the field, type picks the keyboard, and prefix labels a
 * phone number. On OK the field is validated, infoItem is mapped to an API parameter name, and
 * InfoDataCore sends the value. The reply closes the dialog and reaches basicInfoListener.
 * InfoDataCore reads several public fields here directly, so they must be set before OK is
 * pressed.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.InfoDialog;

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
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.MyProfileInfoItem;
import com.ralnotor.ralnotor.R;

public class MyProfileInfoDialog extends Dialog {

    public final static String TAG = "MyProfileInfoDialog";
    public final Context context;
    public Button buttonCancel, buttonOk;
    public View.OnClickListener onClickListenerOk;
    public TextView textViewTitle;
    TextView textViewPrefixNumber;
    public MyEditText textAddress;
    public ProgressBar progressBar;
    public ProgressActivity progressActivity;
    public ShearedPreference sharedPreferences;
    public String prefix;
    LinearLayout linearLayoutPrefixNumber;
    public String hint;
    public String text;
    public String missingAler;
    public MyProfileInfoItem infoItem;
    public BasicInfoListener basicInfoListener;
    public String type;
    /**
     * The API parameter name for the current item. The OK handler fills it in; it starts empty.
     */
    public String setKey = "";

    public MyProfileInfoDialog(Context context, String type, String hint, String text, String missingAler, MyProfileInfoItem infoItem, String prefix, BasicInfoListener basicInfoListener) {
        super(context);
        this.context = context;
        this.type = type;
        this.hint = hint;
        this.text = text;
        this.prefix = prefix;
        this.missingAler = missingAler;
        this.infoItem = infoItem;
        this.basicInfoListener = basicInfoListener;
        sharedPreferences = new ShearedPreference(context);
    }


    public interface BasicInfoListener {
        void getUpdate(MyProfileInfoItem infoItem, String info);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCanceledOnTouchOutside(false);
        setContentView(R.layout.my_profile_basic_info_dailog);
        initializingView();
        // This runs after updateInputType, so an empty prefix hides the prefix row even when type
        // "phone" has made it visible.
        if (prefix.equals("")) {
            linearLayoutPrefixNumber.setVisibility(View.GONE);
        }
        textViewPrefixNumber.setText(prefix);

    }

    private void initializingView() {
        textViewTitle = (TextView) findViewById(R.id.title);
        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        textViewTitle.setText(hint);
        textAddress = (MyEditText) findViewById(R.id.textAddress);
        // missingAler serves both as the input hint and as the message MyEditText keeps for a
        // missing value.
        textAddress.editText.setHint(missingAler);
        textAddress.editText.setText(text);
        textAddress.MissingAlertMessage = missingAler;
        textViewPrefixNumber = (TextView) findViewById(R.id.textViewPrefixNumber);
        linearLayoutPrefixNumber = (LinearLayout) findViewById(R.id.linearLayoutPrefixNumber);
        // Needs linearLayoutPrefixNumber and textAddress to be looked up first, because it sets
        // the row's visibility and the field's input type.
        updateInputType(type);

        buttonCancel = (Button) findViewById(R.id.buttonCancel);
        buttonCancel.setVisibility(View.VISIBLE);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        buttonOk = (Button) findViewById(R.id.buttonOk);
        buttonOk.setVisibility(View.VISIBLE);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidFiled()) {

                    // Maps the edited item to its request parameter. For an item not listed here,
                    // setKey keeps whatever value it held before.
                    switch (infoItem) {
                        case FullName:
                            setKey = API.ProfileUpdatesParamFullname;
                            break;
                        case UserName:
                            setKey = API.ProfileUpdatesParamUsername;
                            break;
                        case Zip:
                            setKey = API.ProfileUpdatesParamZIP;
                            break;
                        case Company:
                            setKey = API.ProfileUpdatesParamCompany;
                            break;
                        case Place:
                            setKey = API.ProfileUpdatesParamAddress;
                            break;
                        case phone:
                            setKey = API.ProfileUpdatesParamMobile;
                            break;

                    }
                    // The button is disabled and switched to the button_enabled drawable before
                    // the request, so repeated taps cannot send duplicates. InfoDataCore restores
                    // it when onSuccess handles the reply.
                    buttonOk.setEnabled(false);
                    buttonOk.setBackground(context.getResources().getDrawable(R.drawable.button_enabled));
                    InfoDataCore.sharedInstance(MyProfileInfoDialog.this).doUpdateUserInfo(setKey, textAddress.editText.getText().toString().trim());
                }
            }
        });

    }

    /**
     * Company always passes, so it can be saved empty. Every other item must pass MyEditText's own
     * isValid check.
     */
    public boolean isValidFiled() {

        if (infoItem.equals(MyProfileInfoItem.Company)) {
            return true;
        } else {
            if (textAddress.isValid()) {
                return true;
            }
            return false;
        }
    }

    public void addButtonOK(View.OnClickListener onClickListener) {
        this.onClickListenerOk = onClickListener;
    }

    /**
     * Only "phone" shows the prefix row; the other recognised types hide it. An unrecognised
     * string leaves both the row and the input type as the layout set them.
     */
    public void updateInputType(String inputType) {

        switch (inputType) {
            case "name":
                linearLayoutPrefixNumber.setVisibility(View.GONE);
                textAddress.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case "email":
                linearLayoutPrefixNumber.setVisibility(View.GONE);
                textAddress.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case "phone":
                linearLayoutPrefixNumber.setVisibility(View.VISIBLE);
                textAddress.editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case "number":
                linearLayoutPrefixNumber.setVisibility(View.GONE);
                textAddress.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;

        }
    }


}
