/*
 * Lets the user add a social account by hand. The user picks a network from a select list and
 * enters the account name, email, fan count and, for network id "8", a domain. Add checks the
 * fields, puts the button in a busy state and hands the values to AddSocialAccDataCore. That class
 * drives this dialog's public progress bars and button, and on success calls
 * ManualDialogInterface.reloadData and closes the dialog. socialId is the state shared between the
 * picker and the check: it decides whether the domain row is shown, whether the domain is checked
 * and whether it is sent.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Manual;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.SelectList.ItemObject;
import com.ralnotor.ralnotor.Common.SelectList.ListType;
import com.ralnotor.ralnotor.Common.SelectList.SelectListDialog;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.DataCore.AddSocialAccDataCore;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ManualDialog extends Dialog {

    /**
     * Used as the request tag for the add-account call.
     */
    public static String TAG = "ManualDialog";

    public final Context context;
    public Button buttonAddAccount;
    public Button buttonCancel;
    public LinearLayout linearLayoutSelectSocialMedia;
    LinearLayout linearLayoutDomain;

    public MyEditText editTextAccountName;
    public MyEditText editTextEmail;
    public MyEditText editTextFanCount;
    public MyEditText editTextDomain;
    public ProgressBar progressBarAccountName;
    public ProgressBar progressBarEmail;
    public ProgressBar progressBarFanCount;
    public ProgressBar progressBarDomain;
    public ManualDialogInterface manualDialogInterface;
    /**
     * An empty socialId means no network is chosen, and isValidFields rejects it.
     */
    public String socialId = "";
    /**
     * Holds the last selection, so reopening the picker starts from it.
     */
    public ArrayList<ItemObject> arraySelects;
    public TextView textViewSocialMedia;
    public TextView textViewCountry;
    public ShearedPreference userSessionManager;


    /**
     * Views and the session store are only set up in onCreate, so nothing here may touch them yet.
     */
    public ManualDialog(Context context, ManualDialogInterface manualDialogInterface) {
        super(context);
        this.context = context;
        this.manualDialogInterface = manualDialogInterface;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.manual_dialog);
        // The session store must exist before Add is tapped, because AddSocialAccDataCore reads
        // the API key from it.
        userSessionManager = new ShearedPreference(context);
        arraySelects = new ArrayList<>();
        // Views are bound before listeners are attached, because the listeners use the bound
        // fields.
        initializingView();
        initializingListener();

    }

    /**
     * Every public view that AddSocialAccDataCore touches is bound here. A missing id in the
     * layout would make that class fail when it runs.
     */
    void initializingView() {
        buttonAddAccount = (Button) findViewById(R.id.buttonAddAccount);
        buttonCancel = (Button) findViewById(R.id.buttonCancel);

        editTextFanCount = (MyEditText) findViewById(R.id.editTextFanCount);
        editTextEmail = (MyEditText) findViewById(R.id.editTextEmail);
        editTextAccountName = (MyEditText) findViewById(R.id.editTextAccountName);
        linearLayoutSelectSocialMedia = (LinearLayout) findViewById(R.id.linearLayoutSelectSocialMedia);
        linearLayoutDomain = (LinearLayout) findViewById(R.id.linearLayoutDomain);
        textViewSocialMedia = (TextView) findViewById(R.id.textViewSocialMedia);
        textViewCountry = (TextView) findViewById(R.id.textViewCountry);
        progressBarAccountName = (ProgressBar) findViewById(R.id.progressBarAccountName);
        progressBarEmail = (ProgressBar) findViewById(R.id.progressBarEmail);
        progressBarFanCount = (ProgressBar) findViewById(R.id.progressBarFanCount);
        progressBarDomain = (ProgressBar) findViewById(R.id.progressBarDomain);
        editTextDomain = (MyEditText) findViewById(R.id.editTextDomain);

        editTextAccountName.setFocusableInTouchMode(true);
        editTextAccountName.requestFocus();

    }

    /**
     * Wires the Add button, the Cancel button and the network picker. The domain row is shown or
     * hidden only from the picker's callback.
     */
    void initializingListener() {
        buttonAddAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValidFields()) {
                    // The button is disabled and restyled before the request goes out, so repeated
                    // taps cannot send duplicate requests until restoreUi runs.
                    buttonAddAccount.setEnabled(false);
                    buttonAddAccount.setBackground(context.getResources().getDrawable(R.drawable.button_enabled));
                    // All text is passed untrimmed. The domain is always passed, and
                    // AddSocialAccDataCore drops it unless socialId is "8".
                    AddSocialAccDataCore.sharedInstance(ManualDialog.this).doAddGroup(socialId, editTextAccountName.editText.getText().toString(),
                            editTextEmail.editText.getText().toString(), editTextFanCount.editText.getText().toString(), editTextDomain.editText.getText().toString());
                }

            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        linearLayoutSelectSocialMedia.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The current arraySelects is passed in, so the picker opens with the earlier
                // choice.
                new SelectListDialog(context, 0, ListType.add_acc_social_media, new ArrayList<ItemObject>(), "", arraySelects,
                        false, false, "Social Media", new SelectListDialog.SelectListInterface() {
                    @Override
                    public void onClickListener(int position, ArrayList<ItemObject> array) {
                        // Only the first selected item is used. An empty array resets the label to
                        // the prompt and clears socialId.
                        if (array.size() > 0) {
                            arraySelects = array;
                            textViewSocialMedia.setText(array.get(0).getName());
                            textViewSocialMedia.setTextColor(context.getResources().getColor(R.color.colorPrimaryInf));
                            socialId = array.get(0).getId();
                            // Social media id "8" needs a domain field
                            if (socialId.equals("8")) {
                                linearLayoutDomain.setVisibility(View.VISIBLE);
                            } else {
                                linearLayoutDomain.setVisibility(View.GONE);
                                // Hiding the row also hides its spinner, so no stray domain
                                // progress shows for other networks.
                                progressBarDomain.setVisibility(View.GONE);
                            }
                        } else {
                            textViewSocialMedia.setText(context.getResources().getString(R.string.SelectSocialMedia));
                            textViewSocialMedia.setTextColor(context.getResources().getColor(R.color.colorLightGray));
                            socialId = "";
                        }
                    }
                }).show();
            }
        });

    }


    /**
     * Checks stop at the first failure, so one tap reports at most one problem. For example, with
     * no network chosen, only the alert is shown and the text fields are not checked.
     */
    private boolean isValidFields() {

        if (socialId.equals("")) {
            alert(context.getResources().getString(R.string.alert_please_enter_social_media));
            return false;
        } else if (!editTextAccountName.isValid()) {
            return false;
        } else if (!editTextEmail.isValid()) {
            return false;
        } else if (!editTextFanCount.isValid()) {
            return false;
        } else if (socialId.equals("8")) {
            if (!editTextDomain.isValid()) {
                return false;
            } else if (!isValidUrl(editTextDomain.editText.getText().toString())) {
                CommonFunc.alert(context, "Invalid  URL");
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Null or empty messages are ignored, so no blank alert appears.
     */
    public void alert(String msg) {
        if (msg == null || msg.equals("")) {
            return;
        }
        final MyAlertDialog alertDialogFragment = new MyAlertDialog(context, "", "");
        alertDialogFragment.setMessage(msg);
        alertDialogFragment.addButtonOK(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogFragment.dismiss();
            }
        });
        alertDialogFragment.show();
    }


    /**
     * The whole lowercased string must match Patterns.WEB_URL, which also accepts addresses
     * without a scheme. For example, "Shop.Example.com" becomes "shop.example.com" and passes,
     * while anything with a space fails.
     */
    private boolean isValidUrl(String url) {
        Pattern p = Patterns.WEB_URL;
        Matcher m = p.matcher(url.toLowerCase());
        return m.matches();
    }


    /**
     * Called by AddSocialAccDataCore only after a reply without an error, just before the dialog
     * is closed.
     */
    public interface ManualDialogInterface {
        void reloadData();
    }

}
