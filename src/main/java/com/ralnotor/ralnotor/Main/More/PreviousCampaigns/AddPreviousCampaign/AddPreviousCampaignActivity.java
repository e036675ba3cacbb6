/*
 * Form screen that creates a new previous-campaign record or edits an existing one. onCreate binds
 * the views and wires the listeners, then resets the social-media choice to an empty id. If the
 * launching intent carries a "previousInfo" object, it prefills every field and reads the
 * "isUpdate" flag. The image pickers, the date dialog and the social-media list each store their
 * result in a field (getCampaignImage, getBrandImage, myDate, socialMedia). The submit handler
 * validates these fields and copies them into a parameter map. That map goes to
 * EditPreviousCampDataCore when isUpdate is set and to AddPreviousCampDataCore otherwise.
 */
package com.ralnotor.ralnotor.Main.More.PreviousCampaigns.AddPreviousCampaign;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.SelectList.ItemObject;
import com.ralnotor.ralnotor.Common.SelectList.ListType;
import com.ralnotor.ralnotor.Common.SelectList.SelectListDialog;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.More.PreviousCampaigns.PreviousCampaignsActivity;
import com.ralnotor.ralnotor.Main.More.PreviousCampaigns.PreviousCapmObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AddPreviousCampaignActivity extends RalnoTorActivity {
    public static final String TAG = AddPreviousCampaignActivity.class.getSimpleName();
    public TextView textViewTitle;
    LinearLayout linearLayoutBack;
    public TextView textViewDone;
    LinearLayout linearLayoutAdd, linearLayoutAddImage, linearLayoutSelectSocial, linearLayoutBrandLogo, linearItemCampaignDate;
    TextView textViewSocial, textViewCampaignDate;
    UploadImage imageViewCampaign, imageViewBrandLogo;
    ProgressActivity progressActivity;
    MyEditText editTextCampaignName, editTextBrandName, editTextLikes, editTextEnterComments, editTextEnagement, editTextCampaignLink;
    ItemObject socialMedia;
    /**
     * The two request codes differ so that onActivityResult and onRequestPermissionsResult can
     * send each result to the UploadImage view that started it.
     */
    private static final int PICK_FROM_CAMP = 100;
    private static final int PICK_FROM_BRAND = 110;
    Button buttonNewBonder;
    CircularProgressButton progressButtonAddPrevious;
    public String myId = "";
    PreviousCapmObject item;
    /**
     * Holds the server file name of the campaign screenshot, not its URL. An empty string means
     * nothing is uploaded, and isValidFields then blocks submission.
     */
    String getCampaignImage = "";
    String getBrandImage = "";
    /**
     * Holds a date in yyyy-MM-dd form, set by MyDateDialog or prefilled from the edited item. It
     * is also handed back to the dialog each time the dialog opens.
     */
    String myDate = "";
    /**
     * Picks which data core the submit handler uses. It stays false unless an item was passed in
     * the intent.
     */
    boolean isUpdate = false;

    @Override
    public LinearLayout getLinearNoInternet() {
        return findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    public void onResumeNetwork() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_previous_campaign);
        initLayout();
        initListeners();
        // Starts with an empty id so that isValidFields rejects the form until a social media is
        // chosen. This must run before getDatePrevious, which overwrites it with the stored id
        // when editing; if the order were swapped, the prefilled choice would be lost.
        socialMedia = new ItemObject("", null);

        // getSerializableExtra returns null when the extra is absent, which leaves the screen in
        // add mode with empty fields.
        item = (PreviousCapmObject) getIntent().getSerializableExtra("previousInfo");
        if (item != null) {
            getDatePrevious(item);
            isUpdate = getIntent().getBooleanExtra("isUpdate", false);
        }
    }

    void initLayout() {
        textViewTitle = findViewById(R.id.textViewTitle);
        linearLayoutBack = findViewById(R.id.linearLayoutBack);
        textViewTitle.setText(getResources().getString(R.string.AddPreviousCampaign));
        textViewDone = findViewById(R.id.textViewDone);
        linearLayoutAdd = findViewById(R.id.linearLayoutSave);
        linearLayoutAddImage = findViewById(R.id.linearLayoutAddImage);
        linearLayoutSelectSocial = findViewById(R.id.linearLayoutSelectSocial);
        linearLayoutBrandLogo = findViewById(R.id.linearLayoutBrandLogo);
        linearItemCampaignDate = findViewById(R.id.linearItemCampaignDate);

        imageViewCampaign = findViewById(R.id.imageViewCampaign);
        imageViewBrandLogo = findViewById(R.id.imageViewBrandLogo);
        textViewSocial = findViewById(R.id.textViewSocial);
        progressActivity = findViewById(R.id.progressActivity);
        buttonNewBonder = findViewById(R.id.buttonNewBonder);
        progressButtonAddPrevious = findViewById(R.id.progressButtonAddPrevious);
        editTextCampaignName = findViewById(R.id.editTextCampaignName);
        textViewCampaignDate = findViewById(R.id.textViewCampaignDate);
        editTextBrandName = findViewById(R.id.editTextBrandName);
        editTextLikes = findViewById(R.id.editTextLikes);
        editTextCampaignLink = findViewById(R.id.editTextCampaignLink);
        editTextEnterComments = findViewById(R.id.editTextEnterComments);
        editTextEnagement = findViewById(R.id.editTextEnagement);
        // Gives the campaign name field focus as soon as the screen opens.
        editTextCampaignName.setFocusableInTouchMode(true);
        editTextCampaignName.requestFocus();

    }

    void initListeners() {
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation opens the list screen explicitly and then finishes this one,
                // rather than only popping the stack.
                startActivity(new Intent(getApplicationContext(), PreviousCampaignsActivity.class));
                finish();
            }
        });
        linearLayoutAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // UploadImage receives the upload endpoint, the current file name, the sheet
                // texts, a callback and PICK_FROM_CAMP. The request code is what lets the picker's
                // result come back through onActivityResult below.
                imageViewCampaign.updateImage(AddPreviousCampaignActivity.this, getSupportFragmentManager(), API.UploaderPreviousCampaignImage, getCampaignImage, getResources().getString(R.string.sheetTitleCreateGroup), getResources().getString(R.string.sheetDecCreateGroup), new UploadImage.UploadImageInterface() {
                    @Override
                    public void onClickListener(String fileName, String fileUrl) {
                        // Only the file name is kept for the request; fileUrl is used only to
                        // display the image.
                        getCampaignImage = fileName;
                        imageViewCampaign.setImageUrl(fileUrl);
                        linearLayoutAddImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_selected_edittext_inf));

                    }

                    @Override
                    public void onClickListenerDelete() {
                        // Clearing the name makes validation demand a new upload before the form
                        // can be submitted.
                        getCampaignImage = "";
                    }
                }, PICK_FROM_CAMP);

            }
        });
        linearLayoutBrandLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageViewBrandLogo.updateImage(AddPreviousCampaignActivity.this, getSupportFragmentManager(), API.UploaderPreviousBrandLogo, getBrandImage, getResources().getString(R.string.sheetTitleCreateGroup), getResources().getString(R.string.sheetDecCreateGroup), new UploadImage.UploadImageInterface() {
                    @Override
                    public void onClickListener(String fileName, String fileUrl) {
                        getBrandImage = fileName;
                        imageViewBrandLogo.setImageUrl(fileUrl);
                        linearLayoutBrandLogo.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_selected_edittext_inf));

                    }

                    @Override
                    public void onClickListenerDelete() {
                        getBrandImage = "";
                    }
                }, PICK_FROM_BRAND);

            }
        });

        linearItemCampaignDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's callback parameter shadows the field of the same name. The field is
                // therefore assigned through AddPreviousCampaignActivity.this, and the picked
                // value also becomes the dialog's starting value on its next opening.
                MyDateDialog dateDialog = new MyDateDialog(AddPreviousCampaignActivity.this, myDate, new MyDateDialog.DatePickerListener() {
                    @Override
                    public void onClickListener(String myDate) {
                        AddPreviousCampaignActivity.this.myDate = myDate;
                        textViewCampaignDate.setText(myDate);
                        textViewCampaignDate.setTextColor(getResources().getColor(R.color.colorPrimaryInf));
                        linearItemCampaignDate.setBackground(getResources().getDrawable(R.drawable.border_selected_edittext_inf));
                    }
                });
                dateDialog.show();
            }
        });
        progressButtonAddPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When any field fails validation, no request is built and the button does not
                // animate.
                if (isValidFields()) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put(API.VariableAPI_KEY, userSessionManager.getApiKey());
                    params.put(API.AddPreviousParamCampName, editTextCampaignName.editText.getText().toString().trim());
                    params.put(API.AddPreviousParamBrandName, editTextBrandName.editText.getText().toString());
                    // The date is read from the label, which holds the same string as myDate after
                    // a pick or a prefill.
                    params.put(API.AddPreviousParamDate, textViewCampaignDate.getText().toString());
                    params.put(API.AddPreviousParamIdSocialMedia, socialMedia.getId());
                    params.put(API.AddPreviousParamCampLink, editTextCampaignLink.editText.getText().toString());
                    params.put(API.AddPreviousParamCampLikes, editTextLikes.editText.getText().toString());
                    params.put(API.AddPreviousParamCampComments, editTextEnterComments.editText.getText().toString());
                    params.put(API.AddPreviousParamCampRate, editTextEnagement.editText.getText().toString());
                    // The spinner keeps running until the data core's response handler calls
                    // revertAnimation.
                    progressButtonAddPrevious.startAnimation();

                    if (isUpdate) {

                        // In edit mode, an empty upload name falls back to the stored image name
                        // of the item being edited.
                        if (getCampaignImage.equals("")) {
                            params.put(API.AddPreviousParamCampImage, item.getImageName());
                        } else {
                            params.put(API.AddPreviousParamCampImage, getCampaignImage);

                        }
                        if (getBrandImage.equals("")) {
                            params.put(API.AddPreviousParamBrandImage, item.getImageNameBrand());
                        } else {
                            params.put(API.AddPreviousParamBrandImage, getBrandImage);

                        }
                        // The id of the edited record tells the edit endpoint which entry to
                        // change. It is added only in edit mode.
                        params.put(API.EditPreviousParamCampId, item.getPreviousId());
                        EditPreviousCampDataCore.sharedInstance(AddPreviousCampaignActivity.this).doEditPreviousCampaign(params);

                    } else {
                        params.put(API.AddPreviousParamCampImage, getCampaignImage);
                        params.put(API.AddPreviousParamBrandImage, getBrandImage);
                        AddPreviousCampDataCore.sharedInstance(AddPreviousCampaignActivity.this).doAddPreviousCampaign(params);

                    }
                }

            }
        });
        linearLayoutSelectSocial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current selection is handed to the dialog in a one-item list so the dialog
                // can show it as already chosen.
                ArrayList<ItemObject> list = new ArrayList<>();
                list.add(socialMedia);
                SelectListDialog selectListDialog = new SelectListDialog(
                        AddPreviousCampaignActivity.this,
                        0,
                        ListType.socialMedia, new ArrayList<ItemObject>(), "",
                        list, false, false, "Social Media", new SelectListDialog.SelectListInterface() {
                    @Override
                    public void onClickListener(int orderNum, ArrayList<ItemObject> listItemObjectIds) {
                        // Only the first returned item is used. An empty result leaves the
                        // previous choice unchanged.
                        if (listItemObjectIds.size() > 0) {
                            getValueSocial(listItemObjectIds.get(0));
                        }
                    }
                });
                selectListDialog.show();
            }
        });

    }

    /**
     * A null item is ignored. Otherwise the label, its colour and its border switch to the
     * selected state.
     */
    private void getValueSocial(ItemObject socialMedias) {
        if (socialMedias != null) {
            socialMedia = socialMedias;
            textViewSocial.setText(socialMedias.getName());
            textViewSocial.setTextColor(getResources().getColor(R.color.colorPrimaryInf));
            linearLayoutSelectSocial.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_selected_edittext_inf));

            myId = socialMedias.getId();
        }
    }

    /**
     * Fills the form from an existing record. The image names, the date and the social id are
     * copied into the same fields the pickers use, so validation passes without re-uploading or
     * re-picking anything. The social-media ItemObject gets the stored id and an empty name
     * because only its id is sent.
     */
    void getDatePrevious(PreviousCapmObject item) {

        imageViewCampaign.setImageUrlWithoutSize(item.getImage());
        imageViewBrandLogo.setImageUrlWithoutSize(item.getBrandImage());
        editTextBrandName.editText.setText(item.getBrandName());
        editTextCampaignName.editText.setText(item.getName());
        editTextCampaignLink.editText.setText(item.getLink());
        editTextLikes.editText.setText(item.getLikes());
        editTextEnterComments.editText.setText(item.getComments());
        editTextEnagement.editText.setText(item.getRate());
        textViewCampaignDate.setText(item.getDate());
        textViewCampaignDate.setTextColor(getResources().getColor(R.color.colorPrimaryInf));

        textViewSocial.setText(item.getSocialMedalName());
        socialMedia = new ItemObject(item.getSocialId(), "");
        textViewSocial.setTextColor(getResources().getColor(R.color.colorPrimaryInf));
        linearLayoutSelectSocial.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_selected_edittext_inf));
        // Relabels the submit button for edit mode. Which request is sent is still decided by
        // isUpdate.
        progressButtonAddPrevious.setText("Edit");
        getCampaignImage = item.getImageName();
        getBrandImage = item.getImageNameBrand();
        myDate = item.getDate();

    }

    /**
     * Checks run in a fixed order: screenshot, date, name, brand, logo, social media, likes,
     * comments, engagement, then link. The first failure returns false. The image, date, social
     * and link checks raise an alert here, while the MyEditText checks rely on isValid.
     */
    private boolean isValidFields() {
        if (getCampaignImage.equals("")) {
            CommonFunc.alert(this, getResources().getString(R.string.alert_please_upload_campaign_screenshot));
            return false;
        } else if (myDate.equals("")) {
            CommonFunc.alert(this, getResources().getString(R.string.alert_please_enter_campaign_date));
            return false;
        } else if (!editTextCampaignName.isValid()) {
            return false;
        }  else if (!editTextBrandName.isValid()) {
            return false;
        } else if (getBrandImage.equals("")) {
            CommonFunc.alert(this, getResources().getString(R.string.alert_please_upload_brand_logo));
            return false;
        } else if (socialMedia.getId().equals("")) {
            CommonFunc.alert(this, getResources().getString(R.string.alert_please_enter_social_media_target));
            return false;
        } else if (!editTextLikes.isValid()) {
            return false;
        } else if (!editTextEnterComments.isValid()) {
            return false;
        } else if (!editTextEnagement.isValid()) {
            return false;
        } else if (!isValidUrl(editTextCampaignLink.editText.getText().toString())) {
            CommonFunc.alert(this, "Invalid  URL");
            return false;
        } else {
            return true;
        }

    }

    private boolean isValidUrl(String url) {

        // The input is lowercased before matching, and matches() requires the whole string to fit
        // the pattern. For example, "Example.com/Page" is tested as "example.com/page".
        return Patterns.WEB_URL.matcher(url.toLowerCase()).matches();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request codes other than the two picker codes are ignored here.
        switch (requestCode) {
            case PICK_FROM_CAMP:
                if (imageViewCampaign != null)
                    imageViewCampaign.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            case PICK_FROM_BRAND:
                if (imageViewBrandLogo != null)
                    imageViewBrandLogo.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass handles the result first, and then the result is passed to the
        // UploadImage view that asked for it, which updates the matching image through its
        // callback.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case PICK_FROM_CAMP:

                if (imageViewCampaign != null)
                    imageViewCampaign.onActivityResult(requestCode, resultCode, data);
                break;
            case PICK_FROM_BRAND:
                if (imageViewBrandLogo != null)
                    imageViewBrandLogo.onActivityResult(requestCode, resultCode, data);
                break;

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Like the back control, this opens the list screen explicitly before finishing.
        startActivity(new Intent(getApplicationContext(), PreviousCampaignsActivity.class));
        finish();

    }

    @Override
    public void onPause() {
        // Cancels Volley requests tagged with TAG, which the edit core also uses, so a reply
        // cannot arrive for a screen that is no longer in front. It also hides the keyboard.
        AppController.getInstance().cancelPendingRequests(TAG);
        CommonFunc.hideKeyboard(this);
        super.onPause();
    }
}
