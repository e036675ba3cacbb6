/*
 * Shows a two-choice dialog in which the user picks an automatic or a manual way to add a social
 * account, then hands off to the chosen flow. The choice is held in the automatic and manual
 * flags, which the two row listeners flip together while swapping the check images. OK reads the
 * flags and either launches the AddSocialAccountDialog activity or opens a ManualDialog whose
 * completion calls the caller's ReloadData and then closes this dialog. The check icon colour
 * follows whether the stored session is an influencer.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto.AddSocialAccountDialog;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Manual.ManualDialog;
import com.ralnotor.ralnotor.R;

public class AddSocialDialog extends Dialog {

    /**
     * Caller's callback, run only after a manual add completes and just before this dialog
     * dismisses.
     */
    public  ReloadData reloadData;
    private final Context context;
    Button buttonOk, buttonCancel;

    /**
     * Once onCreate finishes, exactly one of these two flags is true, because both row listeners
     * always set them as a pair.
     */
    boolean automatic = false;
    boolean manual = false;
    LinearLayout linearLayoutAutomatic, linearLayoutManual;
    ImageView imageViewAutomatic, imageViewManual;
    ShearedPreference userSessionManager;

    public interface ReloadData {
        void reload();
    }

    public AddSocialDialog(Context context,ReloadData reloadData) {
        super(context);
        this.context = context;
        this.reloadData = reloadData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView below, since Android rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        // Created before initializingView because that method reads the influencer flag to pick
        // the check icon.
        userSessionManager = new ShearedPreference(this.context);
        setContentView(R.layout.add_social_groups_dialog);
        initializingView();
        initializingListener();
        // Automatic is the default selection, which matches the checked image that
        // initializingView sets.
        automatic = true;
    }

    void initializingView() {
        buttonOk = (Button) findViewById(R.id.buttonOk);
        buttonCancel = (Button) findViewById(R.id.buttonCancel);
        linearLayoutAutomatic = (LinearLayout) findViewById(R.id.linearLayoutAutomatic);
        linearLayoutManual = (LinearLayout) findViewById(R.id.linearLayoutManual);
        imageViewAutomatic = (ImageView) findViewById(R.id.imageViewAutomatic);
        imageViewManual = (ImageView) findViewById(R.id.imageViewManual);

        // Only the automatic icon is set here, so it starts as the checked option, in the colour
        // for the session's role.
        if (userSessionManager.isInfluencer()) {
            imageViewAutomatic.setImageResource(R.drawable.check_inf2);
        } else {
            imageViewAutomatic.setImageResource(R.drawable.check_adv2);
        }
    }

    void initializingListener() {
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The automatic path opens the account-picker activity and closes this dialog at
                // once. The manual path keeps this dialog open behind ManualDialog and closes it
                // only from the completion callback, after the caller has reloaded.
                if (automatic){
                    Intent intent = new Intent(context,AddSocialAccountDialog.class);
                    context.startActivity(intent);
                    dismiss();
                }else if (manual){
                    new ManualDialog(context, new ManualDialog.ManualDialogInterface() {
                        @Override
                        public void reloadData() {
                            reloadData.reload();
                            dismiss();
                        }
                    }).show();
                }
            }
        });


        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        linearLayoutAutomatic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userSessionManager.isInfluencer()) {
                    imageViewAutomatic.setImageResource(R.drawable.check_inf2);
                } else {
                    imageViewAutomatic.setImageResource(R.drawable.check_adv2);
                }
                imageViewManual.setImageResource(R.drawable.uncheck2);
                automatic = true;
                manual = false;


           }
        });

        linearLayoutManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userSessionManager.isInfluencer()) {
                    imageViewManual.setImageResource(R.drawable.check_inf2);
                } else {
                    imageViewManual.setImageResource(R.drawable.check_adv2);
                }
                imageViewAutomatic.setImageResource(R.drawable.uncheck2);
                automatic = false;
                manual = true;
            }
        });

    }
}
