/*
 * Dialog that shows an automatically fetched social account and lets the user confirm adding it.
 * onCreate inflates the layout, binds the views, wires the listeners and fills in the social name
 * and email. When there is exactly one target account, it also fills the user name, follower info
 * and image. With several targets, tapping the user-name row opens a SelectListDialog, and the
 * item picked there becomes targetAccount. The Add button hands this dialog to
 * AddSocialAutomaticDataCore, which drives its progress bars, reads its session manager and
 * dismisses it on success.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto.ConfirmDialog;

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
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.SelectList.ItemObject;
import com.ralnotor.ralnotor.Common.SelectList.ListType;
import com.ralnotor.ralnotor.Common.SelectList.SelectListDialog;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto.AddSocialAutomaticDataCore;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class ConfirmDialog extends Dialog {

    public ShearedPreference userSessionManager;
    private final Context context;
    public Button buttonCancel, buttonAdd;
    public LinearLayout linearLayoutUserName;
    public UploadImage imageViewSocial;
    public TextView textViewUserName, textViewSocialName, textViewEmail, textViewFanCount;
    public ImageView imageViewDown;
    public static String TAG = "ConfirmDialog";
    /**
     * Page id sent with the request; it is recomputed on each Add tap.
     */
    String page = "";
    public ProgressBar progressBarFanCount, progressBarEmail, progressBarSocialName, progressBarUserName;
    public ConfirmAddAutoObject socialInfoObject;
    /**
     * Target account currently chosen; the Add button sends its name, info and image.
     */
    public ItemObject targetAccount;

    public ConfirmDialog(Context context, ConfirmAddAutoObject socialInfoObject) {
        super(context);
        this.context = context;
        this.socialInfoObject = socialInfoObject;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window tweaks are applied before setContentView so that the no-title feature request is
        // accepted.
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.confirm_dialog);
        initializingView();
        initializingListener();

        // Created after the listeners are wired. This works because the Add handler reads it only
        // when tapped.
        userSessionManager = new ShearedPreference(context);
        if (socialInfoObject != null) {
            targetAccount = new ItemObject();
            textViewSocialName.setText(socialInfoObject.getSocialName());
            textViewEmail.setText(socialInfoObject.getEmail());
            // With a single target there is nothing to choose, so the drop-down arrow is hidden
            // and that target is preselected. With zero or several targets, targetAccount stays
            // the empty ItemObject from above until a pick is made.
            if (socialInfoObject.getArrayTargetAccount().size() == 1) {
                imageViewDown.setVisibility(View.GONE);
                if (!socialInfoObject.getArrayTargetAccount().get(0).getImage().equals("")) {
                    imageViewSocial.setImageUrl(socialInfoObject.getArrayTargetAccount().get(0).getImage());
                }
                targetAccount = socialInfoObject.getArrayTargetAccount().get(0);
                textViewUserName.setText(targetAccount.getName());
                // getInfo() returns an object that is shown through toString(), the same text
                // later sent as the follower count.
                textViewFanCount.setText(targetAccount.getInfo().toString());
                if (!targetAccount.getImage().equals("")) {
                    imageViewSocial.setImageUrl(targetAccount.getImage());
                }
            } else {
                // The arrow signals that the user-name row opens a picker, which the row's
                // listener does only when the list has more than one entry.
                imageViewDown.setVisibility(View.VISIBLE);
            }

        }
    }

    private void initializingView() {
        buttonCancel = findViewById(R.id.buttonCancel);
        buttonAdd = findViewById(R.id.buttonAdd);
        linearLayoutUserName = findViewById(R.id.linearLayoutUserName);
        textViewUserName = findViewById(R.id.textViewUserName);
        textViewSocialName = findViewById(R.id.textViewSocialName);
        textViewEmail = findViewById(R.id.textViewEmail);
        textViewFanCount = findViewById(R.id.textViewFanCount);
        imageViewSocial = findViewById(R.id.imageViewSocial);
        imageViewDown = findViewById(R.id.imageViewDown);
        progressBarFanCount = findViewById(R.id.progressBarFanCount);
        progressBarEmail = findViewById(R.id.progressBarEmail);
        progressBarSocialName = findViewById(R.id.progressBarSocialName);
        progressBarUserName = findViewById(R.id.progressBarUserName);
    }


    private void initializingListener() {
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (targetAccount != null) {
                    // An id is required before sending. The empty ItemObject created in onCreate
                    // relies on this check to show the "please target your account" message
                    // instead.
                    if (targetAccount.getId() != null) {
                        // For example, with accId "42", choosing target "42" sends page "" (the
                        // account itself), while choosing target "7" sends page "7".
                        if (targetAccount.getId().equals(socialInfoObject.getAccId())) {
                            page = "";
                        } else {
                            page = targetAccount.getId();
                        }
                        // The account-id argument is always the id of the first entry in the
                        // target list, whichever target is chosen.
                        AddSocialAutomaticDataCore.sharedInstance(ConfirmDialog.this).doAddAccount(socialInfoObject.getSocialId(), targetAccount.getName(), socialInfoObject.getEmail(), targetAccount.getInfo().toString(), targetAccount.getImage(), socialInfoObject.getArrayTargetAccount().get(0).getId(), page);

                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.target_please_your_account), Toast.LENGTH_LONG).show();

                    }
                }

            }
        });
        linearLayoutUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With one or no targets, the row does nothing, matching the hidden arrow.
                if (socialInfoObject.getArrayTargetAccount().size() > 1) {
                    ArrayList<ItemObject> collect = new ArrayList<>();
                    // The current choice is passed as the preselected entry, so the picker opens
                    // with it marked.
                    collect.add(targetAccount);
                    new SelectListDialog(context, 0, ListType.FilterInf, socialInfoObject.getArrayTargetAccount(), "", collect, false, false, "Social Media", new SelectListDialog.SelectListInterface() {
                        @Override
                        public void onClickListener(int position, ArrayList<ItemObject> collect) {
                            // An empty selection leaves the previous targetAccount and its
                            // displayed name, info and image unchanged.
                            if (collect.size() > 0) {
                                targetAccount = collect.get(0);
                                textViewUserName.setText(targetAccount.getName());
                                textViewFanCount.setText(targetAccount.getInfo().toString());
                                if (!targetAccount.getImage().equals("")) {
                                    imageViewSocial.setImageUrl(targetAccount.getImage());
                                }
                            }
                        }
                    }).show();
                }


            }
        });
    }
}
