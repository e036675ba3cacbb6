/*
 * A dialog that takes one line of text for a setting: a follower count or extra comments, chosen
 * by a flag given at construction. onCreate runs when the dialog is first shown and builds the
 * window and views. It prefills the matching field with the current value. OK passes that field's
 * text to the AccountSettingsInterface callback and dismisses; Cancel only dismisses.
 */
package com.ralnotor.ralnotor.Main.More.AccountSettings;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.R;

import java.util.Objects;

public class AccountSettingsDialog extends Dialog {
    private final Context context;
    public AccountSettingsInterface accountSettingsInterface;
     Button buttonOk;
     Button buttonCancel;
     TextView textViewTitel;
     MyEditText editTextExtraComments;
     MyEditText editTextInstagramFollowers ;
     LinearLayout linearLayoutExtraComments;
     LinearLayout linearLayoutInstagramFollowers;

     /**
      * Chooses which of the two input sections is shown on creation and read when OK is pressed.
      */
     boolean InstagramFolloers = false;
    String title = "";
    String getText = "";

    public AccountSettingsDialog(Context context, boolean InstagramFolloers,
                                 String getText,String title, AccountSettingsInterface accountSettingsInterface) {
        super(context);
        this.context = context;
        this.InstagramFolloers = InstagramFolloers;
        this.accountSettingsInterface = accountSettingsInterface;
        this.title = title;
        this.getText = getText;

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is logged and not rethrown.
        try {
            // Must come before setContentView, because Android rejects window feature requests
            // once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
            this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Touching outside does not close the dialog. The buttons or the back key close it.
            setCanceledOnTouchOutside(false);
            setContentView(R.layout.account_settings_dailog);
            initializingView();
            initializingListener();
        } catch (Exception e) {
            Log.d("Exception",e.toString());
        }
    }


    private void initializingView() {
        buttonOk = (Button) findViewById(R.id.buttonOk);
        buttonCancel = (Button) findViewById(R.id.buttonCancel);
        textViewTitel = (TextView) findViewById(R.id.textViewTitel);
        editTextExtraComments = (MyEditText) findViewById(R.id.editTextExtraComments);
        editTextInstagramFollowers = (MyEditText) findViewById(R.id.editTextInstagramFollowers);
        linearLayoutInstagramFollowers  = (LinearLayout) findViewById(R.id.linearLayoutInstagramFollowers);
        linearLayoutExtraComments  = (LinearLayout) findViewById(R.id.linearLayoutExtraComments);

        // GONE on the hidden section means it takes no space in the layout.
        if(InstagramFolloers)
        {
            linearLayoutInstagramFollowers.setVisibility(View.VISIBLE);
            linearLayoutExtraComments.setVisibility(View.GONE);
            textViewTitel.setText(context.getResources().getString(R.string.Enter_number_of_followers));
            // Empty text leaves the field as the layout defines it instead of writing an empty
            // string into it.
            if(!getText.equals("")) editTextInstagramFollowers.editText.setText(getText);
        }else
        {
            linearLayoutInstagramFollowers.setVisibility(View.GONE);
            linearLayoutExtraComments.setVisibility(View.VISIBLE);
            textViewTitel.setText(context.getResources().getString(R.string.Enter_Your_extra_comments));

            if(!getText.equals("")) editTextExtraComments.editText.setText(getText);
        }

    }

    private void initializingListener() {

        // Reads only the visible section's field and passes its text unchanged, possibly empty.
        // The adapter treats empty text as clearing the value.
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(InstagramFolloers)
                {
                    accountSettingsInterface.getDate(editTextInstagramFollowers.editText.getText().toString());
                }else
                {
                    accountSettingsInterface.getDate(editTextExtraComments.editText.getText().toString());
                }
               dismiss();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * getDate receives the text entered when OK is pressed.
     */
    public interface AccountSettingsInterface{
        void getDate(String data);
    }
}
