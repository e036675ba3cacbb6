/*
 * Shows a two-option gender picker and saves the choice through GenderDataCore. onCreate styles
 * the window, inflates the layout, wires the click handlers and preselects an option from
 * setGender. Each tap on an option sets isFemale and isMale as an opposite pair and calls
 * updateView, which redraws both check images and recomputes selectGender. OK hands the whole
 * dialog to GenderDataCore, which reads the public widgets, the session manager and the listener,
 * so these fields must be populated once onCreate has run.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.GenderDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.R;

public class MyProfileGenderDialog extends Dialog {

    public final static String TAG = "MyProfileGenderDialog";
    public final Context context;
    /**
     * isFemale and isMale are always written together as opposites, by onCreate and by the two
     * option handlers; updateView tests isFemale first.
     */
    public boolean isFemale = false;
    public boolean isMale = false;
    public LinearLayout linearFemale, linearMale;
    public ImageView imageFemale, imageMale;
    public TextView textFemale, textMale, textViewTitle;
    public Button buttonCancel, buttonOk;
    public ProgressBar progressBarFemale;
    public ProgressBar progressBarMale;
    /**
     * The value sent on OK: true means male and false means female. Only updateView writes it, so
     * it stays false until updateView first runs.
     */
    public boolean selectGender;
    /**
     * The initial selection supplied by the caller, with the opposite sense of selectGender: true
     * preselects female and false preselects male. For example, setGender = true gives isFemale =
     * true, and updateView then sets selectGender = false.
     */
    public boolean setGender;
    public View.OnClickListener onClickListenerOk;
    public SelectGenderListener selectGenderListener;
    /**
     * Created in the constructor, so the API key and the influencer flag are available before any
     * view exists.
     */
    public ShearedPreference userSessionManager;

    public MyProfileGenderDialog(Context context, boolean setGender, SelectGenderListener selectGenderListener) {
        super(context);
        this.context = context;
        this.setGender = setGender;
        this.selectGenderListener = selectGenderListener;
        userSessionManager = new ShearedPreference(context);

    }

    public interface SelectGenderListener {
        void getGender(boolean selectGender);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before setContentView, which is why
        // this step comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the dialog do not close it, so Cancel is the way to leave without
        // saving.
        this.setCanceledOnTouchOutside(false);
        setContentView(R.layout.my_profile_gender_dialog);
        // The views must be looked up here before updateView below draws into imageFemale and
        // imageMale.
        initializingView();
        if (setGender) {
            isFemale = true;
            isMale = false;
        } else {
            isFemale = false;
            isMale = true;
        }
        updateView();
    }

    private void initializingView() {
        textViewTitle = (TextView) findViewById(R.id.title);

        progressBarMale = (ProgressBar) findViewById(R.id.progressBarMale);
        progressBarFemale = (ProgressBar) findViewById(R.id.progressBarFemale);

        linearFemale = (LinearLayout) findViewById(R.id.linearFemale);
        linearFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFemale = true;
                isMale = false;
                updateView();
            }
        });

        linearMale = (LinearLayout) findViewById(R.id.linearMale);
        linearMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFemale = false;
                isMale = true;
                updateView();
            }
        });

        imageFemale = (ImageView) findViewById(R.id.imageFemale);
        textFemale = (TextView) findViewById(R.id.textFemale);

        imageMale = (ImageView) findViewById(R.id.imageMale);
        textMale = (TextView) findViewById(R.id.textMale);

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
                // Each tap creates a fresh GenderDataCore and sends the current selectGender. The
                // request runs asynchronously, and the dialog stays open until a success reply
                // arrives.
                GenderDataCore.sharedInstance(MyProfileGenderDialog.this).doUpdateUserInfo();
            }
        });
    }

    /**
     * Influencer accounts get a different checked drawable from other accounts, and the unselected
     * option shows the unchecked image. If neither flag is set, both images are unchecked and
     * selectGender keeps its previous value.
     */
    public void updateView() {
        if (isFemale) {
            if (userSessionManager.isInfluencer()) {
                imageFemale.setImageDrawable(context.getResources().getDrawable(R.drawable.check_inf2));
            } else {
                imageFemale.setImageDrawable(context.getResources().getDrawable(R.drawable.check_adv2));
            }
            imageMale.setImageDrawable(context.getResources().getDrawable(R.drawable.uncheck2));
            selectGender = false;
        } else if (isMale) {
            if (userSessionManager.isInfluencer()) {
                imageMale.setImageDrawable(context.getResources().getDrawable(R.drawable.check_inf2));
            } else {
                imageMale.setImageDrawable(context.getResources().getDrawable(R.drawable.check_adv2));
            }
            imageFemale.setImageDrawable(context.getResources().getDrawable(R.drawable.uncheck2));
            selectGender = true;
        } else {
            imageFemale.setImageDrawable(context.getResources().getDrawable(R.drawable.uncheck2));
            imageMale.setImageDrawable(context.getResources().getDrawable(R.drawable.uncheck2));
        }
    }


    public void addButtonOK(View.OnClickListener onClickListener) {
        this.onClickListenerOk = onClickListener;
    }
}
